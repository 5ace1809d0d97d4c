/*
 * Keeps a single shared front over the template store reached through TemplateCache2, used to look
 * up, add and refresh template entries by route or group. A prefetch either overwrites an entry
 * from the values it is given or, when the md5 or remote URL is missing for a new route, downloads
 * a JSON config with the GetLoader taken from the SdkConfig and builds the entry from that. Every
 * save stamps the entry with the current time and then calls trimCache, which removes the oldest
 * entries once the count passes the configured maximum. After a save, a sync is scheduled when
 * TemplateManager is not initialized or the dynamic md5 is already cached. The callback variant
 * reports its outcome through Callback2.
 */
package com.bytedance.sdk.component.adexpress.template.cache;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.utils.ExpressExecutor;
import com.bytedance.sdk.component.adexpress.core.config.DatabaseManager;
import com.bytedance.sdk.component.adexpress.core.config.SdkConfig;
import com.bytedance.sdk.component.adexpress.model.TemplateEntry;
import com.bytedance.sdk.component.adexpress.model.TemplateParams;
import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.component.download.cache.GetLoader;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.utils.Logger;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class TemplateCache3 {

    /**
     * Volatile so that a thread reading the instance outside the lock sees a fully constructed
     * object under double-checked locking.
     */
    private static volatile TemplateCache3 instance;
    /**
     * Reset to false at the end of any trim that actually deletes entries.
     */
    private AtomicBoolean trimming = new AtomicBoolean(false);

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second null
     * check stops two threads that raced past the first one from building two instances.
     */
    public static TemplateCache3 getInstance() {
        if (instance == null) {
            synchronized (TemplateCache3.class) {
                if (instance == null) {
                    instance = new TemplateCache3();
                }
            }
        }
        return instance;
    }

    private TemplateCache3() {
    }

    /**
     * A null or empty route returns null without touching the store.
     */
    public TemplateEntry getTemplate(String route) {
        if (TextUtils.isEmpty(route)) {
            return null;
        }
        return TemplateCache2.getInstance().queryTemplate(route);
    }

    /**
     * The group name goes to the store unchanged, null or empty included.
     */
    public Set<TemplateEntry> getTemplateSet(String groupName) {
        return TemplateCache2.getInstance().queryTemplatesByGroup(groupName);
    }

    /**
     * A max count of zero or less falls back to 100. With 130 entries and a limit of 100,
     * deleteCount is (int)(130 - 75.0) = 55, so the 55 oldest routes are deleted and 75 remain.
     * With 100 or fewer entries, nothing is deleted and only a log line is written.
     */
    private void trimCache() {
        if (DatabaseManager.getInstance().getConfig() == null) {
            return;
        }
        int maxCount = DatabaseManager.getInstance().getConfig().getMaxTemplateCount();
        if (maxCount <= 0) {
            maxCount = 100;
        }
        List<TemplateEntry> allTemplates = TemplateCache2.getInstance().queryAllTemplates();
        // The list is queried before this check, so a null or empty result, or a count at or below
        // the limit, ends the trim here.
        if (allTemplates == null || allTemplates.isEmpty() || maxCount >= allTemplates.size()) {
            int currentCount = allTemplates != null ? allTemplates.size() : 0;
            String logMsg = decrypt_string.decrypt(new int[]{56578, 103, 108, 102, 34, 102, 109, 65, 106, 103, 97, 105, 67, 108, 102, 70, 103, 110, 103, 118, 103, 86, 99, 113, 105, 34, 111, 99, 122, 86, 114, 110, 65, 108, 118, 46, 110, 109, 97, 99, 110, 34, 113, 107, 120, 103}) + maxCount + decrypt_string.decrypt(new int[]{40755, 31, 19, 125, 70, 94, 81, 86, 65, 19, 92, 85, 19, 71, 86, 94, 67, 95, 82, 71, 86, 64, 19, 80, 70, 65, 65, 86, 93, 71, 95, 74, 19, 64, 71, 92, 65, 86, 87}) + currentCount;
            Logger.log(decrypt_string.decrypt(new int[]{12162, 214, 239, 242, 238, 198, 235, 228, 228, 207, 227, 236, 227, 229, 231, 240}), logMsg);
            return;
        }
        // Oldest entries first, so that about three quarters of the limit remain
        Map<Long, List<TemplateEntry>> sortedByTime = new TreeMap<>();
        for (TemplateEntry entry : allTemplates) {
            List<TemplateEntry> sameTime = sortedByTime.get(entry.getUpdateTime());
            if (sameTime == null) {
                sameTime = new ArrayList<>();
                sortedByTime.put(entry.getUpdateTime(), sameTime);
            }
            sameTime.add(entry);
        }
        Set<String> toDelete = new HashSet<>();
        float overPercent = 0.75f;
        // The cast truncates toward zero, so a fractional three-quarter limit rounds the number of
        // deletions down.
        int deleteCount = (int) (allTemplates.size() - (maxCount * overPercent));
        int idx = 0;
        // The outer check stops further timestamp groups once the quota is reached, and the inner
        // check stops part-way through a group.
        for (Map.Entry<Long, List<TemplateEntry>> e : sortedByTime.entrySet()) {
            if (e == null) {
                continue;
            }
            if (idx >= deleteCount) {
                break;
            }
            long updateTime = e.getKey();
            for (TemplateEntry templateEntry : e.getValue()) {
                if (idx >= deleteCount) {
                    break;
                }
                // The counter advances before the null check, so a null entry still uses up one
                // slot of the quota.
                idx++;
                if (templateEntry == null) {
                    continue;
                }
                // Routes go into a set, so two entries with the same route cause one deletion.
                toDelete.add(templateEntry.getRoute());
            }
        }
        deleteTemplates(toDelete);
        trimming.set(false);
    }

    /**
     * Runs the GET synchronously on the calling thread. It returns parsed JSON only for a
     * successful response with a body. Every null return, whether from a missing config, a failed
     * response or a parse exception, first calls callback.onFailure once, so callers must not
     * report the failure again.
     */
    private JSONObject fetchConfigJson(String url, Callback2 callback) {
        if (DatabaseManager.getInstance().getConfig() == null) {
            callback.onFailure();
            return null;
        }
        // The loader is fetched from the config on each call and its URL is set before execution.
        GetLoader getReq = DatabaseManager.getInstance().getConfig().getRequest();
        getReq.setUrl(url);
        DownloadResponse resp = getReq.execute();
        if (resp != null) {
            try {
                if (resp.isSuccess() && resp.getBody() != null) {
                    return new JSONObject(resp.getBody());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        callback.onFailure();
        return null;
    }

    /**
     * Same download and parse as fetchConfigJson, but any failure yields null without a callback.
     */
    private JSONObject loadJsonFromCache(String url) {
        SdkConfig config = DatabaseManager.getInstance().getConfig();
        if (config == null) {
            return null;
        }
        GetLoader getReq = config.getRequest();
        getReq.setUrl(url);
        DownloadResponse resp = getReq.execute();
        if (resp != null) {
            try {
                if (resp.isSuccess() && resp.getBody() != null) {
                    return new JSONObject(resp.getBody());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Reads the template fields from templateParams, fills an empty url with the configured
     * version, and queues saveTemplate on ExpressExecutor. Null params or an empty route log a
     * warning and queue nothing.
     */
    public void prefetchTemplate(final TemplateParams templateParams, String url) {
        String tag = decrypt_string.decrypt(new int[]{30838, 34, 27, 6, 26, 50, 31, 16, 16, 59, 23, 24, 23, 17, 19, 4});
        if (templateParams == null) {
            String warnMsg = decrypt_string.decrypt(new int[]{41975, 132, 150, 129, 146, 163, 146, 154, 135, 155, 150, 131, 146, 215, 146, 133, 133, 152, 133, 205, 215, 131, 135, 155, 190, 153, 145, 152, 215, 202, 202, 215, 153, 130, 155, 155});
            Logger.warn(tag, warnMsg);
            return;
        }
        String route = templateParams.url;
        final String groupName = templateParams.dir;
        final String remoteUrl = templateParams.version;
        final String templateMd5 = templateParams.md5;
        final String dynamicMd5 = templateParams.type;
        // Without a config, a fixed fallback string is used as the version.
        String defaultVersion = DatabaseManager.getInstance().getConfig() != null ? DatabaseManager.getInstance().getConfig().getVersion() : decrypt_string.decrypt(new int[]{50668});
        url = TextUtils.isEmpty(url) ? defaultVersion : url;
        // Final copies let the anonymous task below capture the values, since url was reassigned
        // and route is not final.
        final String name = route;
        final String countryCode = groupName;
        final String url2 = remoteUrl;
        final String md5 = templateMd5;
        final String md52 = dynamicMd5;
        final String url3 = url;
        if (TextUtils.isEmpty(route)) {
            String errMsg = decrypt_string.decrypt(new int[]{11627, 24, 10, 29, 14, 63, 14, 6, 27, 7, 10, 31, 14, 75, 14, 25, 25, 4, 25, 81, 31, 6, 27, 34, 15, 75, 2, 24, 75, 14, 6, 27, 31, 18});
            Logger.warn(tag, errMsg);
            return;
        }
        ExpressExecutor.execute(new NamedTask(decrypt_string.decrypt(new int[]{35748, 215, 197, 210, 193, 240, 193, 201, 212, 200, 197, 208, 193})) {
            @Override
            public void run() {
                TemplateCache3.this.saveTemplate(name, countryCode, url2, md5, md52, url3);
            }
        }, 10);
    }

    /**
     * Synchronized on the singleton, so it runs one at a time with prefetchTemplateWithCallback.
     * An existing route with both md5 and remote URL is overwritten. An existing route missing
     * either one returns early with no sync. A new route missing either one is rebuilt from its
     * downloaded config. Otherwise a new entry is inserted.
     */
    private synchronized void saveTemplate(String route, String groupName, String remoteUrl, String templateMd5, String dynamicMd5, String url) {
        if (getTemplate(route) != null) {
            if (TextUtils.isEmpty(templateMd5) || TextUtils.isEmpty(remoteUrl)) {
                return;
            }
            insertTemplate(url, route, remoteUrl, groupName, templateMd5, dynamicMd5);
        } else if (TextUtils.isEmpty(templateMd5)) {
            restoreTemplate(groupName, url, route);
        } else if (TextUtils.isEmpty(remoteUrl)) {
            restoreTemplate(groupName, url, route);
        } else {
            insertTemplate(url, route, remoteUrl, groupName, templateMd5, dynamicMd5);
        }
        boolean cached = TemplateCache.isCached(dynamicMd5);
        // Reached on every path except the early return, including after a restore that saved
        // nothing.
        if (!TemplateManager.isInitialized() || cached) {
            SyncScheduler.getInstance().schedule(true);
        }
    }

    /**
     * The first argument is the address downloaded and stored as the config URL, the second goes
     * to setVersion, and the third goes to setRoute. A missing config, a failed download, or an
     * empty md5, dynamic md5 or url field in the JSON leaves the store unchanged.
     */
    private void restoreTemplate(String route, String groupName, String remoteUrl) {
        if (TextUtils.isEmpty(route)) {
            return;
        }
        JSONObject configJson = loadJsonFromCache(route);
        if (configJson != null) {
            String templateMd5 = configJson.optString(decrypt_string.decrypt(new int[]{41719, 154, 147, 194}));
            String dynamicMd5 = configJson.optString(decrypt_string.decrypt(new int[]{44047, 121, 106, 125, 124, 102, 96, 97}));
            String url = configJson.optString(decrypt_string.decrypt(new int[]{39141, 129, 132, 145, 132}));
            if (TextUtils.isEmpty(templateMd5) || TextUtils.isEmpty(dynamicMd5) || TextUtils.isEmpty(url)) {
                return;
            }
            // The entry carries the current time, so it sorts among the newest in trimCache's
            // ordering and is among the last to be pruned.
            TemplateEntry entryInfoModel = new TemplateEntry().setVersion(groupName).setRoute(remoteUrl).setMd5(templateMd5).setConfigUrl(route).setUrl(url).setDynamicMd5(dynamicMd5).setUpdateTime(Long.valueOf(System.currentTimeMillis()));
            TemplateCache2.getInstance().saveTemplate(entryInfoModel, false);
            trimCache();
            boolean dyn = TemplateCache.isCached(dynamicMd5);
            if (dyn) {
                entryInfoModel.setDynamicMd5(dynamicMd5);
                SyncScheduler.getInstance().schedule(true);
            }
        }
    }

    /**
     * Runs on the caller's thread and may block on a network download through
     * restoreTemplateWithCallback. It follows the same cases as saveTemplate, but an existing
     * route missing md5 or remote URL still reports onSuccess before returning without scheduling
     * a sync.
     */
    public synchronized void prefetchTemplateWithCallback(final String route, final String groupName, final String remoteUrl, final String templateMd5, final String dynamicMd5, String url, final Callback2 callback) {
        if (getTemplate(route) != null) {
            if (!TextUtils.isEmpty(templateMd5) && !TextUtils.isEmpty(remoteUrl)) {
                insertTemplate(url, route, remoteUrl, groupName, templateMd5, dynamicMd5);
                callback.onSuccess();
            } else {
                callback.onSuccess();
                return;
            }
        } else if (TextUtils.isEmpty(templateMd5)) {
            restoreTemplateWithCallback(groupName, url, route, callback);
        } else if (TextUtils.isEmpty(remoteUrl)) {
            restoreTemplateWithCallback(groupName, url, route, callback);
        } else {
            insertTemplate(url, route, remoteUrl, groupName, templateMd5, dynamicMd5);
            callback.onSuccess();
        }
        // The sync check runs even after the callback has already reported failure.
        boolean cached = TemplateCache.isCached(dynamicMd5);
        if (!TemplateManager.isInitialized() || cached) {
            SyncScheduler.getInstance().schedule(true);
        }
    }

    /**
     * Arguments map by position: the first to setVersion, second to setRoute, third to setMd5,
     * fourth to setConfigUrl, fifth to setUrl and sixth to setDynamicMd5. Callers pass (url,
     * route, remoteUrl, groupName, templateMd5, dynamicMd5) in that order.
     */
    private void insertTemplate(String url, String groupName, String route, String countryCode, String templateMd5, String dynamicMd5) {
        TemplateEntry setModel = new TemplateEntry().setVersion(url).setRoute(groupName).setMd5(route).setConfigUrl(countryCode).setUrl(templateMd5).setDynamicMd5(dynamicMd5).setUpdateTime(Long.valueOf(System.currentTimeMillis()));
        TemplateCache2.getInstance().saveTemplate(setModel, false);
        trimCache();
    }

    /**
     * Each failing path reports onFailure exactly once. When fetchConfigJson returns null it has
     * already reported failure, so this method just falls through. Success is reported only after
     * the entry is saved and trimmed.
     */
    private void restoreTemplateWithCallback(String url, String groupName, String route, Callback2 callback) {
        if (TextUtils.isEmpty(url)) {
            callback.onFailure();
            return;
        }
        JSONObject json = fetchConfigJson(url, callback);
        if (json != null) {
            String key2 = json.optString(decrypt_string.decrypt(new int[]{20250, 119, 126, 47}));
            String key3 = json.optString(decrypt_string.decrypt(new int[]{44631, 33, 50, 37, 36, 62, 56, 57}));
            String key4 = json.optString(decrypt_string.decrypt(new int[]{6440, 76, 73, 92, 73}));
            if (TextUtils.isEmpty(key2) || TextUtils.isEmpty(key3) || TextUtils.isEmpty(key4)) {
                callback.onFailure();
                return;
            }
            TemplateEntry themeModel = new TemplateEntry().setVersion(groupName).setRoute(route).setMd5(key2).setConfigUrl(url).setUrl(key4).setDynamicMd5(key3).setUpdateTime(Long.valueOf(System.currentTimeMillis()));
            // A missing database handle or an empty route after the build is treated as failure,
            // and nothing is saved.
            if (themeModel == null || DatabaseManager.getInstance().getDatabase() == null) {
                callback.onFailure();
                return;
            } else {
                if (TextUtils.isEmpty(themeModel.getRoute())) {
                    callback.onFailure();
                    return;
                } else {
                    TemplateCache2.getInstance().saveTemplate(themeModel, false);
                    trimCache();
                    boolean b = TemplateCache.isCached(key3);
                    if (b) {
                        themeModel.setDynamicMd5(key3);
                        SyncScheduler.getInstance().schedule(true);
                    }
                    callback.onSuccess();
                }
            }
        }
    }

    /**
     * On each path shown in prefetchTemplateWithCallback, exactly one of these two methods is
     * invoked, once.
     */
    public interface Callback2 {
        void onSuccess();
        void onFailure();
    }

    /**
     * Any Throwable from the store is caught and only its message is logged, so trimCache and
     * other callers continue even when deletion fails.
     */
    public void deleteTemplates(Set<String> routes) {
        try {
            TemplateCache2.getInstance().deleteTemplates(routes);
        } catch (Throwable th) {
            String msg = th.getMessage();
            String tag = decrypt_string.decrypt(new int[]{44336, 100, 93, 64, 92, 116, 89, 86, 86, 125, 81, 94, 81, 87, 85, 66});
            Logger.log(tag, msg);
        }
    }
}
