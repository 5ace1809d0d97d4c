package com.qq.e.comm.plugin.adcache;

import com.qq.e.comm.plugin.adrequest.AdType;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The plain ad cache: ads are kept in arrival order, an ad counts as loaded once loadAds has taken
 * it, and next() offers the first loaded ad that is still inside its ttl.
 */
class DefaultAdCache extends AbstractAdCache {
    private final Set<JSONObject> loaded = Collections.newSetFromMap(new ConcurrentHashMap<JSONObject, Boolean>());

    DefaultAdCache(String cacheName, AdType adType) {
        super(cacheName, adType);
    }

    @Override
    public JSONObject peekAd() {
        for (JSONObject ad : cachedAds) {
            if (loaded.contains(ad) && checkExpired(ad, false)) {
                return ad;
            }
        }
        return null;
    }

    @Override
    protected boolean tryLoadAd(JSONObject ad) {
        return ad != null && loaded.add(ad);
    }

    @Override
    public int getCount() {
        return size();
    }

    @Override
    public void add(JSONObject ad) {
        if (ad != null) {
            cachedAds.addIfAbsent(ad);
        }
    }
}
