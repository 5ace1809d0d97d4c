/*
 * Keeps an in-memory list of ad JSON objects for one placement, merges newly loaded batches into
 * it and writes a snapshot to an external file on a background thread. loadAds, setAdList and
 * updateAd change the list, and then either call saveCache directly or set a flag so that a later
 * successful load will save. checkAvailable and next check cached ads against a per-ad
 * time-to-live worked out in checkExpired, and report event 1407040 in some of the negative cases.
 * Subclasses supply peekAd and tryLoadAd, which decide which ad is handed out and how one ad is
 * loaded.
 */
package com.qq.e.comm.plugin.adcache;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.adconfig.ResponseWrapper;
import com.qq.e.comm.plugin.cache4.ParamsBuilder;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.dynamiclayout.DynamicComponentManager;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsConfig2;
import com.qq.e.comm.plugin.pagecache.AdDataSet;
import com.qq.e.comm.plugin.pagecache.AdLoader;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.ads.comm.plugin.util.AdTypeUtils;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

/**
 * Subclasses must implement peekAd, used by next, and tryLoadAd, used by updateAd; all list access
 * goes through the copy-on-write field, so readers iterate a stable snapshot.
 */
abstract class AbstractAdCache implements AdCache {

    protected static final String TAG = AdLoader.TAG;

    /**
     * Placement id; it keys the config lookups, the placement TTL default and the name of the
     * saved file.
     */
    private final String posId;

    /**
     * Ad type of this cache, passed to every config, report and template call.
     */
    private AdType context;

    // cachedAds会用多线程读写，使用CopyOnWriteArrayList保证原子性
    protected volatile CopyOnWriteArrayList<JSONObject> cachedAds = new CopyOnWriteArrayList<JSONObject>();

    /**
     * Wrapper exposed by getAdList; it is replaced together with cachedAds so the two stay in
     * step.
     */
    private volatile AdDataSet adList;

    /**
     * Ad recorded by setPending; updateAd checks it and then clears it, and checkAvailable can
     * accept it on its own.
     */
    protected JSONObject pendingObject;

    /**
     * Fair lock that lets only one background save run at a time, in submission order.
     */
    private final Lock lock = new ReentrantLock(true);

    /**
     * Set when a failed load added ads without saving; a later successful loadAds with an empty
     * batch then calls saveCache.
     */
    private boolean pendingSave = false;

    /**
     * Reset to 0 by setAdList; volatile because subclasses may read it from other threads.
     */
    protected volatile int loadState;

    public AbstractAdCache(String posId, AdType adType) {
        this.posId = posId;
        this.context = adType;
    }

    /**
     * When isFresh is false, returns false and never looks at the ad; otherwise it returns the
     * EdgeAnalyticsConfig2 result for a long field of the ad under this cache's type.
     */
    private boolean isExpiredAd(boolean isFresh, JSONObject ad) {
        if (!isFresh) {
            return false;
        } else {
            return EdgeAnalyticsConfig2.isNotExpired(ad.optLong(decrypt_string.decrypt(new int[]{62357, 244, 241, 199, 240,
                    225, 224, 231, 251, 193, 252, 248, 240})), context);
        }
    }

    // time elapsed past saveTime + ttl; not positive while the ad is still within its ttl
    private long calcOverdueMillis(long ttlMinutes, long saveTime) {
        long now = System.currentTimeMillis();
        // Example: ttl 30 min, saved at T, now T + 10 min gives 600000 - 1800000 = -1200000 ms.
        return now - (ttlMinutes * 60 * 1000 + saveTime);
    }

    /**
     * Linear scan that returns the first ad whose id field equals adposId, or null if none
     * matches; TextUtils.equals also matches when both sides are null.
     */
    protected JSONObject findById(String adposId) {
        for (JSONObject item : cachedAds) {
            if (TextUtils.equals(adposId,
                    item.optString(decrypt_string.decrypt(new int[]{14291, 167, 161, 178, 176, 182, 186, 183})))) {
                return item;
            }
        }
        return null;
    }

    /**
     * An empty batch adds nothing and only flushes a pending save on success. A first batch goes
     * through setAdList, which also resets loadState. Later batches are appended after the
     * existing ads without removing duplicates.
     */
    @Override
    public void loadAds(final AdDataSet adDataSet, final boolean isSuccess) {
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{31211, 138, 143, 143, 175, 138, 159, 138, 184, 132, 158,
                153, 136, 142, 199, 203, 73503, 72795, 203, 166, 142, 134, 132, 153, 146, 203, 67320, 74419}));
        List<JSONObject> ads = adDataSet.getAds();
        if (ads.isEmpty()) {
            if (isSuccess && pendingSave) {
                saveCache();
            }
            return;
        }

        // setAdList is called with false so the save decision below is made once, for both
        // branches.
        if (cachedAds.isEmpty()) {
            setAdList(adDataSet, false);
        } else {
            // Builds a new list and swaps the reference, so readers iterating the old list are not
            // disturbed; adList is rebuilt from the same list.
            CopyOnWriteArrayList<JSONObject> newCache = new CopyOnWriteArrayList<JSONObject>();
            newCache.addAll(cachedAds);
            newCache.addAll(ads);
            cachedAds = newCache;
            adList = new AdDataSet(newCache);
        }

        // A failed load keeps the ads in memory but postpones the file write until a later
        // successful call.
        if (isSuccess) {
            saveCache();
        } else {
            pendingSave = true;
        }
    }

    /**
     * Tries to load the ad with the given id plus every cached ad that passes isExpired. Note that
     * isExpired also sends the overdue report for ads past their TTL. If any tryLoadAd returns
     * true, it checks the pending ad and saves the cache.
     */
    @Override
    public void updateAd(String adposId, JSONObject pending) {

        // A set, so the ad found by id is not tried twice when it also passes the filter below.
        Set<JSONObject> loadAds = new HashSet<JSONObject>();

        JSONObject pendingAd = findById(adposId);
        if (pendingAd != null) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{18575, 253, 234, 226, 224, 249, 234, 163, 175, 251,
                    253, 238, 236, 234, 198, 235, 175, 178, 175, 170, 252, 175, 81419, 77311, 76769, 116567, 73639,
                    79772, 70615, 67234}), adposId);
            loadAds.add(pendingAd);
        } else {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{64541, 111, 120, 112, 114, 107, 120, 49, 61, 105, 111,
                    124, 126, 120, 84, 121, 61, 32, 61, 56, 110, 61, 101017, 104813, 106355, 106991, 111120, 109365,
                    99086, 108357, 111152}), adposId);
        }

        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{40519, 53, 34, 42, 40, 49, 34, 107, 103, 128647, 129442,
                129128, 117345, 129358, 70016, 129368, 125123, 114744, 117261}));

        for (JSONObject ad : cachedAds) {
            if (!isExpired(ad)) {
                loadAds.add(ad);
            }
        }

        // Only logged: three candidates give 2, and none gives 0 rather than -1.
        int queueSize = Math.max(loadAds.size() - 1, 0);

        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{6643, 129, 150, 158, 156, 133, 150, 223, 211, 94515, 95416,
                84931, 103988, 98028, 97411, 96925, 211, 214, 128, 211, 97938}), queueSize);

        boolean newAdLoaded = false;
        for (JSONObject ad : loadAds) {
            if (tryLoadAd(ad)) {
                newAdLoaded = true;
            }
        }

        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{1466, 200, 223, 215, 213, 204, 223, 150, 154, 247, 223,
                215, 213, 200, 195, 154, 90314, 91860, 88136, 97345, 103390, 89654, 93807, 129718, 91029, 86428,
                103098, 101435, 90958, 90122, 90173, 84812, 96937, 89826, 154, 135, 154, 159, 201, 154}), newAdLoaded);

        if (newAdLoaded) {
            // The stored pending ad takes priority over the argument; the argument is used only
            // when setPending stored nothing.
            JSONObject check = pendingObject;
            if (check == null) {
                check = pending;
            }

            // Cleared before the check, so each stored pending ad is considered at most once.
            pendingObject = null;
            boolean isDiscard = false;
            if (check != null) {
                isDiscard = isExpired(check);
                if (isDiscard) {
                    removeExpired(check);
                }
            }

            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{57072, 153, 158, 131, 149, 130, 132, 164, 159, 179,
                    133, 130, 130, 149, 158, 132, 185, 158, 148, 149, 136, 220, 208, 131, 132, 145, 158, 148, 146, 137,
                    180, 145, 132, 145, 112863, 101078, 113145, 113592, 208, 205, 208, 213, 131}), isDiscard);
            saveCache();

        }
    }

    @Override
    public void setPending(JSONObject pending) {
        this.pendingObject = pending;
    }

    /**
     * Returns true if the pending ad passes checkExpired and the per-placement config flag is 1,
     * even when the list is empty. Otherwise it returns true for the first cached ad that passes
     * checkExpired and is not rejected by isExpiredAd.
     */
    @Override
    public boolean checkAvailable(boolean isFresh) {
        boolean hasExpired = false;
        if (checkExpired(pendingObject, false)) {
            if ((ConfigStore.getInt5(decrypt_string.decrypt(new int[]{43221, 165, 189, 182, 188, 167, 180, 176}),
                    context.getName(), posId, 0) == 1)) {
                return true;
            }
        }

        if (cachedAds.isEmpty()) {
            return false;
        }

        // An ad passing checkExpired but rejected by isExpiredAd (only possible when isFresh is
        // true) is skipped and remembered for the report below.
        for (JSONObject ad : cachedAds) {
            if (checkExpired(ad, false)) {
                if (isExpiredAd(isFresh, ad)) {
                    hasExpired = true;
                    continue;
                } else {
                    return true;
                }
            }
        }
        // Reports event 1407040 with value 1 only when no ad was accepted and at least one was
        // skipped for that reason.
        if (hasExpired) {
            ReportParams params = new ReportParams();
            params.setAdType(context);
            params.setPosId(posId);
            ReportManager.reportEvent(1407040, params, 1);
        }
        return false;
    }

    @Override
    public AdDataSet getAdList() {
        return adList;
    }

    /**
     * Replaces both the list and its wrapper with the given data set and resets loadState to 0;
     * the file is written only when isSuccess is true.
     */
    @Override
    public void setAdList(AdDataSet adDataSet, boolean isSuccess) {
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{42129, 226, 244, 229, 213, 240, 229, 240, 194, 254, 228,
                227, 242, 244, 189, 177, 115301, 114977, 177, 220, 244, 252, 254, 227, 232, 177, 121730, 131017}));
        loadState = 0;
        adList = adDataSet;
        // Copies the data set's ads into a new copy-on-write list, so later changes to cachedAds
        // do not touch the data set.
        cachedAds = new CopyOnWriteArrayList<JSONObject>(adDataSet.getAds());
        if (isSuccess) {
            saveCache();
        }
    }

    /**
     * Clears the pending flag at once on the calling thread, then does the write on the background
     * pool under the fair lock.
     */
    @Override
    public void saveCache() {

        pendingSave = false;
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{24186, 15, 10, 30, 27, 14, 31, 60, 19, 22, 31, 57, 27, 25,
                18, 31, 86, 90, 68873, 66172, 68733, 81176, 68682, 90, 51, 53, 90, 73925, 74865, 80014, 80842, 74089,
                66850, 80893, 69772}));

        ThreadPools.BACKGROUND.execute(new Runnable() {

            @Override
            public void run() {
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{18523, 46, 43, 63, 58, 47, 62, 29, 50, 55, 62, 24,
                        58, 56, 51, 62, 119, 123, 71081, 72284, 76601, 72299, 123, 18, 20, 123, 79588, 78416, 112471,
                        78610, 71646, 117740, 72589, 122202}));
                lock.lock();
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{39695, 122, 127, 107, 110, 123, 106, 73, 102, 99,
                        106, 76, 110, 108, 103, 106, 91139, 129311, 117136, 71864, 116953, 69134}));
                try {
                    // A non-empty list is written out; an empty one deletes the placement's file,
                    // so the file does not keep ads that are no longer cached.
                    if (!cachedAds.isEmpty()) {

                        final int count = cachedAds.size();
                        for (int i = 0; i < count; i++) {
                            // Template info is merged into each cached ad object before the
                            // snapshot is serialized.
                            DynamicComponentManager.getInstance().mergeTemplateInfo(context, cachedAds.get(i));
                        }

                        // The saved JSON holds a copy of the ad list and the placement config from
                        // the runtime data store, under two keys.
                        Map<String, Object> info = new HashMap<String, Object>();
                        info.put(decrypt_string.decrypt(new int[]{39580, 240, 245, 239, 232}),
                                new ArrayList<JSONObject>(cachedAds));
                        info.put(decrypt_string.decrypt(new int[]{55261, 190, 169, 175, 177, 130, 190, 178, 179, 187,
                                180, 186}), PluginRuntime.getInstance().getDataStore().getPlacementConfig(posId));

                        JSONObject toSave = new JSONObject(info);
                        File dir = FileUtils2.getExternalPath();
                        // Creates the external directory if it is missing and logs whether that
                        // succeeded.
                        if (!dir.exists()) {
                            boolean mkdirs = dir.mkdir();
                            SdkLogger.log(decrypt_string.decrypt(new int[]{32121, 66154, 75297, 68503, 74284, 77666,
                                    74627, 66474, 72421, 67}) + mkdirs, new Object[0]);
                        }
                        FileUtils2.writeTextFile(FileUtils2.getExternalFile(posId), toSave.toString());
                        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{52340, 1, 4, 16, 21, 0, 17, 50, 29, 24, 17,
                                55, 21, 23, 28, 17, 88, 84, 109400, 108373, 108804, 110362, 109184, 108996, 110180,
                                106219, 78712, 109184, 108996, 104570, 109400, 105284, 109437, 84, 81, 7, 84, 109333,
                                108804, 110362}), count);
                    } else {
                        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{18466, 87, 82, 70, 67, 86, 71, 100, 75, 78,
                                71, 97, 67, 65, 74, 71, 112430, 111, 71, 79, 77, 80, 91, 2, 67087, 77138, 76620, 67096,
                                78424, 112430, 81622, 76679, 75303, 78424, 79665, 70522, 77221, 67284}));
                        FileUtils2.getExternalFile(posId).delete();
                    }
                } catch (Throwable e) {
                    // Any failure while writing or deleting is logged as a warning and not thrown;
                    // the lock is still released in finally.
                    SdkLogger.logWarning(TAG, decrypt_string.decrypt(new int[]{48552, 221, 216, 204, 201, 220, 205,
                            238, 193, 196, 205, 235, 201, 203, 192, 205, 136, 206, 201, 193, 196}));
                } finally {
                    SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{19399, 178, 183, 163, 166, 179, 162, 129, 174,
                            171, 162, 132, 166, 164, 175, 162, 235, 231, 71221, 76247, 72024, 121357, 77561, 122566}));
                    lock.unlock();
                }
            }
        });
    }

    /**
     * Uses the list's contains, which compares with equals.
     */
    @Override
    public boolean containsAd(JSONObject ad) {
        return cachedAds.contains(ad);
    }

    /**
     * Chooses the ad that next hands out; returning null makes next report status 2.
     */
    public abstract JSONObject peekAd();

    /**
     * Same check as checkExpired but with the report flag set, so ads past their TTL are reported.
     */
    public boolean isExpired(JSONObject ad) {
        return checkExpired(ad, true);
    }

    /**
     * Tries to load one ad; updateAd saves the cache if any call returns true.
     */
    protected abstract boolean tryLoadAd(JSONObject ad);

    /**
     * Status 1 means an empty cache and 2 means peekAd found nothing. Status 3 means
     * EdgeAnalyticsConfig2 rejected the peeked ad, and event 1407040 is reported with value 0.
     * Otherwise the ad becomes the payload.
     */
    @Override
    public PageItem next() {
        PageItem item = new PageItem();
        if (cachedAds.isEmpty()) {
            item.setStatus(1);
            return item;
        }
        JSONObject ad = peekAd();
        if (ad == null) {
            item.setStatus(2);
        } else {
            if (EdgeAnalyticsConfig2.isNotExpired(ad.optLong(decrypt_string.decrypt(new int[]{62210, 99, 102, 80, 103, 118,
                    119, 112, 108, 86, 107, 111, 103})), context)) {
                item.setStatus(3);

                ReportParams params = new ReportParams();
                params.setAdType(context);
                params.setPosId(posId);
                ReportManager.reportEvent(1407040, params, 0);

            } else {
                item.setPayload(ad);
            }
        }

        return item;
    }

    /**
     * Returns false for a null ad. Otherwise it returns true when now is at or before the saved
     * time plus the TTL. When that time has passed it logs a warning with the values used, and if
     * removeExpired is true it also reports the overdue minutes; the flag removes nothing.
     */
    public boolean checkExpired(JSONObject ad, boolean removeExpired) {

        if (ad == null) {
            return false;
        }

        // If building the wrapper from the ad's nested object throws, wrapper stays null and is
        // still passed to the placement TTL lookup.
        ResponseWrapper wrapper = null;
        try {
            wrapper = new ResponseWrapper(
                    ad.optJSONObject(decrypt_string.decrypt(new int[]{32839, 55, 40, 52, 4, 33, 32})));
        } catch (Exception e) {

            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{100, 13, 23, 50, 5, 8, 13, 0, 130920, 7, 11, 10, 2, 13,
                    3, 68, 20, 5, 22, 23, 1, 68, 1, 22, 22, 11, 22}));
        }
        // The per-ad TTL field is resolved against the placement default; both are in minutes.
        int defTTLMinutes = AdTypeUtils.getIntByPlacement(posId, wrapper, context);
        int ttlMinutes = AdTypeUtils.resolveLimit(ad.optInt(decrypt_string.decrypt(new int[]{23298, 99, 102, 93, 103,
                122, 114, 107, 112, 103})), defTTLMinutes);

        // optLong gives 0 when the field is missing, which puts the deadline long past and makes
        // the method return false.
        long saveTime = ad.optLong(decrypt_string.decrypt(new int[]{40786, 51, 54, 17, 51, 49, 58, 55, 54, 6, 59, 63,
                55}));

        long overdueMillis = calcOverdueMillis(ttlMinutes, saveTime);
        boolean expired = overdueMillis <= 0;
        if (!expired) {
            // Reports whole overdue minutes by integer division, for example 150000 ms gives 2.
            if (removeExpired) {
                ParamsBuilder builder = new ParamsBuilder(2301002);
                builder.putLongValue(overdueMillis / 1000 / 60);
                ReportManager.report(builder);
            }
            SdkLogger.logWarning(TAG, decrypt_string.decrypt(new int[]{22822, 66, 71, 82, 71, 6, 79, 85, 6, 79, 72, 80,
                    71, 74, 79, 66, 10, 6, 74, 73, 71, 66, 114, 79, 75, 67, 6, 27, 6}) + saveTime
                    + decrypt_string.decrypt(new int[]{35710, 94, 19, 13, 82, 94, 27, 6, 14, 23, 12, 27, 42, 23, 19, 27,
                    94, 67, 94}) + ttlMinutes + decrypt_string.decrypt(new int[]{50599, 135, 202, 206, 201, 139, 135,
                    196, 210, 213, 213, 194, 201, 211, 243, 206, 202, 194, 135, 154, 135}) + System.currentTimeMillis()
                    + decrypt_string.decrypt(new int[]{42282, 10, 71, 89}));
        }
        return expired;
    }

    @Override
    public int size() {
        return cachedAds.size();
    }

    /** Drops an ad that was found expired from the cached list. */
    protected void removeExpired(JSONObject ad) {
        // Removes only the first element equal to ad, and does nothing if it is absent.
        cachedAds.remove(ad);
    }
}
