package com.qq.e.comm.plugin.adrequest;

/**
 * The options of one paged ad load that the page loaders hand through to the parser of the ad
 * list (AdLoader2.loadAd, pagecache.AdLoader's page requests).
 */
public class PageParams {
}
