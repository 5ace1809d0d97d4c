package com.qq.e.comm.plugin.adcache;

import com.qq.e.comm.plugin.pagecache.AdDataSet;

import org.json.JSONObject;

/** A placement's stored ads, as PageCache drives it (AbstractAdCache holds the common part). */
interface AdCache {
    void loadAds(AdDataSet adDataSet, boolean isSuccess);

    void updateAd(String adposId, JSONObject pending);

    void setPending(JSONObject pending);

    boolean checkAvailable(boolean isFresh);

    AdDataSet getAdList();

    void setAdList(AdDataSet adDataSet, boolean isSuccess);

    void saveCache();

    boolean containsAd(JSONObject ad);

    PageItem next();

    int size();

    int getCount();

    void add(JSONObject ad);
}
