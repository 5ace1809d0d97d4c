package com.qq.e.comm.plugin.adrequest;

/**
 * The placement and ad type of one paged ad load (an AdRequest) that the page loaders hand through to the parser of the ad
 * list (AdLoader2.loadAd, pagecache.AdLoader's page requests).
 */
public class PageParams extends AdRequest {
    public PageParams(String placementId, AdType adType) {
        super(placementId, adType);
    }
}
