/*
 * Process-wide singleton that serves config values from a CacheStore and refreshes them from a
 * server. init must run before requestUpdate, since it creates the store, the callback list and
 * the main-looper Handler. requestUpdate queues a RefreshCallback, then uses a skip list and the
 * last update time to decide whether to notify straight away or call fetchData. fetchData writes
 * the parsed server values into the store and records the update time. Callbacks run on the main
 * thread through notifyCallbacks, which drains the queue when its posted task runs.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.manager.CookieSyncManager2;
import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.request.Downloader2;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.request.StatusInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ConfigCache {
    private Context context;
    private Handler handler;
    /**
     * A Vector, so add() from any thread and the synchronized drain in notifyCallbacks lock the
     * same monitor.
     */
    private List<RefreshCallback> callbacks;
    private CacheStore cacheStore;
    private boolean loading;
    /**
     * Refresh interval in minutes, used when the store holds no interval value; multiplied by
     * unitMillis (one minute in milliseconds), 60 gives 3,600,000 ms.
     */
    public static long defaultInterval = 60;
    public static long unitMillis = 60*1000;
    /**
     * Days after install during which no shortcut policy is fetched, unless the config says
     * otherwise.
     */
    public static final int DEFAULT_TRIAL_PERIOD = 0;
    /**
     * Milliseconds in one day, 86,400,000.
     */
    public static final long PERIOD_UNIT_MILLIS = 24L * 60 * 60 * 1000;

    // 这里需要进行单例初始化
    private static class InstanceHolder {
        /**
         * Holder idiom: the instance is created on the first getInstance call, and class
         * initialization makes that creation thread-safe.
         */
        private static final ConfigCache instance = new ConfigCache();
    }

    private ConfigCache() {}

    public static ConfigCache getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 初始化cache
     */
    public void init(Context context) {
        // Keeps the application context, so the singleton does not hold on to an Activity passed
        // in.
        this.context = context.getApplicationContext();
        cacheStore = new CacheStore(this.context);
        callbacks = new Vector<>();
        // Bound to the main looper, so onCacheUpdated runs on the UI thread whatever thread
        // requestUpdate is called from.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 根据key获取本地缓存的value
     */
    public String getValue(String key, String defValue) {
        // Before init the store is null, so callers get defValue instead of a lookup.
        if (cacheStore == null) {
            return defValue;
        }
        return cacheStore.getValue(key, defValue);
    }
    /**
     * 根据key请求网络更新缓存value，缓存仍有效时直接回调
     */
    public void requestUpdate(String key, RefreshCallback refreshCallback) {
        String tag = decrypt_string.decrypt(new int[]{33824, 117, 78, 73, 79, 78, 99, 79, 78, 70, 73, 71, 109, 65, 78, 65, 71, 69, 82});
        String logInfo = decrypt_string.decrypt(new int[]{58205, 58, 60, 48, 56, 13, 54, 58, 103}) + key;
        LOG.i(tag, logInfo);
        if (refreshCallback != null) {
            callbacks.add(refreshCallback);
        }

        //1. Skip fetching if the given key is listed
        String mods = cacheStore.getValue(decrypt_string.decrypt(new int[]{55798, 148, 154, 151, 149, 157, 154, 159, 133, 130}), decrypt_string.decrypt(new int[]{5113}));
        boolean skipFetch = false;
        // The skip list is one stored string matched with contains, so a key that is a substring
        // of any listed entry also skips the fetch; an empty key never skips.
        if (!TextUtils.isEmpty(key) && mods.contains(key)) {
            skipFetch = true;
            tag = decrypt_string.decrypt(new int[]{33824, 117, 78, 73, 79, 78, 99, 79, 78, 70, 73, 71, 109, 65, 78, 65, 71, 69, 82});
            logInfo = decrypt_string.decrypt(new int[]{61971, 113, 127, 114, 112, 120, 95, 122, 96, 103, 51, 114, 99, 99});
            LOG.i(tag, logInfo);
        }

        //2. Check whether the cache is still within the update interval
        long lastUpdate = ConfigManager.getInstance(context).getLastUpdateTime();
        boolean upToDate = false;
        try {
            String minutes = cacheStore.getValue(decrypt_string.decrypt(new int[]{19793, 56, 63, 37, 52, 35, 39, 48, 61}), String.valueOf(defaultInterval));
            // The stored interval is in minutes: "30" gives 30 * 60000 = 1,800,000 ms. A
            // non-numeric value throws NumberFormatException, which is caught below and leaves
            // upToDate false, so a fetch happens.
            long interval = Integer.parseInt(minutes) * unitMillis;
            tag = decrypt_string.decrypt(new int[]{33824, 117, 78, 73, 79, 78, 99, 79, 78, 70, 73, 71, 109, 65, 78, 65, 71, 69, 82});
            logInfo = decrypt_string.decrypt(new int[]{8164, 135, 139, 137, 137, 139, 138, 167, 139, 138, 130, 141, 131, 196, 141, 138, 144, 129, 150, 146, 133, 136, 176, 141, 137, 129, 196, 222, 196}) + interval;
            LOG.i(tag, logInfo);
            tag = decrypt_string.decrypt(new int[]{33824, 117, 78, 73, 79, 78, 99, 79, 78, 70, 73, 71, 109, 65, 78, 65, 71, 69, 82});
            logInfo = decrypt_string.decrypt(new int[]{38861, 174, 162, 160, 160, 162, 163, 142, 162, 163, 171, 164, 170, 237, 161, 172, 190, 185, 152, 189, 169, 172, 185, 168, 153, 164, 160, 168, 237, 247, 237}) + lastUpdate;
            LOG.i(tag, logInfo);
            tag = decrypt_string.decrypt(new int[]{33824, 117, 78, 73, 79, 78, 99, 79, 78, 70, 73, 71, 109, 65, 78, 65, 71, 69, 82});
            logInfo = decrypt_string.decrypt(new int[]{42912, 195, 207, 205, 205, 207, 206, 227, 207, 206, 198, 201, 199, 128, 195, 213, 210, 210, 197, 206, 212, 244, 201, 205, 197, 128, 154, 128}) + System.currentTimeMillis();
            LOG.i(tag, logInfo);
            // The cache counts as fresh while lastUpdate plus the interval lies in the future;
            // with lastUpdate 1,000,000 and a 3,600,000 ms interval, it stays fresh until time
            // 4,600,000.
            upToDate = interval + lastUpdate > System.currentTimeMillis();
        } catch (Exception exp) {
            tag = decrypt_string.decrypt(new int[]{33824, 117, 78, 73, 79, 78, 99, 79, 78, 70, 73, 71, 109, 65, 78, 65, 71, 69, 82});
            logInfo = decrypt_string.decrypt(new int[]{16480, 18, 5, 17, 21, 5, 19, 20, 35, 15, 14, 6, 9, 7, 90, 64, 9, 14, 20, 5, 18, 22, 1, 12, 64, 5, 18, 18, 15, 18, 64}) + exp;
            LOG.e(tag, logInfo);
        }

        if (upToDate || skipFetch) {
            //Current cache is used as is
            notifyCallbacks();
        } else {
            // The posted task drains the queue when it runs, so the notification after the
            // download reaches only callbacks queued after that point.
            if (lastUpdate != 0) {
                //Non-first request, tell callbacks about the current cache before downloading
                notifyCallbacks();
            }

            //Start download
            fetchData(key);
        }
    }

    /**
     * Callbacks are called outside the lock on a copy, so one that queues another callback adds it
     * for the next notification instead of changing the list being iterated.
     */
    private void notifyCallbacks() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<RefreshCallback> pending;
                // Taking and clearing the queued callbacks together is what makes each callback
                // fire only once.
                synchronized (callbacks) {
                    pending = new ArrayList<>(callbacks);
                    callbacks.clear();
                }
                Iterator<RefreshCallback> rcs = pending.iterator();
                while (rcs.hasNext()) {
                    RefreshCallback rc = rcs.next();
                    rc.onCacheUpdated();
                }
            }
        });
    }

    // 请求服务器配置并写入缓存
    private void fetchData(String key) {
        // Builds the request parameters from fixed strings, the requested key, an optional oaid
        // value and the last account from CookieSyncManager2, then downloads
        // ResourceText.configUrl, with ConfigDataParser turning the response into a map.
        LOG.d(decrypt_string.decrypt(new int[]{42943, 234, 209, 214, 208, 209, 252, 208, 209, 217, 214, 216, 242, 222, 209, 222, 216, 218, 205}), decrypt_string.decrypt(new int[]{17228, 40, 35, 30, 41, 61, 57, 41, 63, 56, 108, 47, 35, 33, 33, 35, 34, 108, 47, 35, 34, 42, 37, 43}));
        Map<String, String> params = new HashMap<>();

        params.put(decrypt_string.decrypt(new int[]{44437, 246, 250, 251, 243, 252, 242, 193, 236, 229, 240}), decrypt_string.decrypt(new int[]{8978, 97, 118, 121}));
        params.put(decrypt_string.decrypt(new int[]{26682, 74, 91, 89, 81, 91, 93, 95, 116, 91, 87, 95}), key);
        params.put(decrypt_string.decrypt(new int[]{29944, 139, 141, 136, 136, 151, 138, 140, 188, 157, 159, 138, 153, 156, 157, 174, 157, 138, 139, 145, 151, 150}), decrypt_string.decrypt(new int[]{25861, 113, 119, 112, 96}));
        if (Device.isSupportVaid()) {
            // A new store has an empty map, so this lookup goes straight to ConfigManager.
            CacheStore store = new CacheStore(context);
            String oaidL = decrypt_string.decrypt(new int[]{28547, 245, 226, 234, 231});
            String oaid = store.getValue(oaidL, decrypt_string.decrypt(new int[]{42631}));
            params.put(oaidL, oaid);
        }
        String openId = CookieSyncManager2.getInstance(context).getLastAccount();
        params.put(decrypt_string.decrypt(new int[]{14833, 158, 129, 148, 159, 152, 149}), openId);

        Downloader2.download(ResourceText.configUrl, params, new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(LoadResult result) {
                // ConfigDataParser sets a Map of String to String as the result data, which is
                // what makes this unchecked cast hold.
                Map<String, String> values = (Map<String, String>) result.getData();
                if (values != null) {
                    // Going through putAll means only changed keys are saved, and all of those
                    // saves share one ConfigManager batch.
                    cacheStore.putAll(values);
                }
                notifyCallbacks();
                ConfigManager configManager = ConfigManager.getInstance(context);
                // The update time is set only on success, so after a failed download the next
                // requestUpdate fetches again unless the key is in the skip list.
                configManager.setLastUpdateTime(System.currentTimeMillis());
                loading = false;
            }

            @Override
            public void onDataLoadFailed(StatusInfo statusInfo) {
                String tag = decrypt_string.decrypt(new int[]{4703, 10, 49, 54, 48, 49, 28, 48, 49, 57, 54, 56, 18, 62, 49, 62, 56, 58, 45});
                String logInfo = decrypt_string.decrypt(new int[]{77, 63, 40, 60, 56, 40, 62, 57, 9, 44, 57, 44, 62, 109, 40, 63, 63, 34, 63, 109, 119}) + statusInfo.toString();
                LOG.i(tag, logInfo);
                // Callbacks still run on failure and read whatever values the store already holds.
                notifyCallbacks();
                loading = false;
            }
        }, new ConfigDataParser(context));
    }

    /**
     * refresh callback
     */
    public interface RefreshCallback {
        /**
         * Called on the main thread whether the values came from the cache, a download or a failed
         * download.
         */
        void onCacheUpdated();
    }
}
