package com.ss.android.downloadlib.addownload.model;

import android.text.TextUtils;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad-download registry: the model, event config and controller that a download button
 * registered under its ad id, and the ad records (AdDownloadInfo) kept in DownloadModelStore.
 */
public class AdDownloadManager {
    /** Records older than this are dropped by expireStale. */
    private static final long STALE_MILLIS = 7L * 24 * 60 * 60 * 1000;

    private static final AdDownloadManager INSTANCE = new AdDownloadManager();

    private final ConcurrentHashMap<Long, DownloadModel> models = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, DownloadEventConfig> eventConfigs = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, DownloadController> controllers = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, AdDownloadInfo> ads = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, String> packageByUrl = new ConcurrentHashMap<>();
    private volatile boolean loaded;

    public static AdDownloadManager getInstance() {
        return INSTANCE;
    }

    /** Loads the stored records once. */
    public void initIfAbsent() {
        if (loaded) {
            return;
        }
        synchronized (this) {
            if (!loaded) {
                for (Map.Entry<Long, AdDownloadInfo> entry : DownloadModelStore.getInstance().loadAll().entrySet()) {
                    ads.putIfAbsent(entry.getKey(), entry.getValue());
                }
                loaded = true;
            }
        }
    }

    public void addModel(DownloadModel model) {
        if (model != null) {
            models.put(model.getId(), model);
        }
    }

    public void putEventConfig(long id, DownloadEventConfig config) {
        if (config != null) {
            eventConfigs.put(id, config);
        }
    }

    public void putController(long id, DownloadController controller) {
        if (controller != null) {
            controllers.put(id, controller);
        }
    }

    public DownloadModel getDownloadModel(long id) {
        return models.get(id);
    }

    public DownloadEventConfig getEventConfig(long id) {
        return eventConfigs.get(id);
    }

    public DownloadController getDownloadController(long id) {
        return controllers.get(id);
    }

    public void removeModel(long id) {
        models.remove(id);
        eventConfigs.remove(id);
        controllers.remove(id);
    }

    /** What is registered under the id; isInvalid() tells a part is missing. */
    public DownloadInfo2 getDownloadInfo(long id) {
        return new DownloadInfo2(id, models.get(id), eventConfigs.get(id), controllers.get(id));
    }

    public ModelBox getModelBox(long id) {
        return new ModelBox(id, models.get(id), eventConfigs.get(id), controllers.get(id));
    }

    /** Registers an ad record and stores it. */
    public void addInfo(AdDownloadInfo info) {
        if (info == null) {
            return;
        }
        ads.put(info.getId(), info);
        DownloadModelStore.getInstance().save(info);
    }

    public AdDownloadInfo getAdInfo(long adId) {
        initIfAbsent();
        return ads.get(adId);
    }

    /** The record of an engine download: by its download id, else by its URL. */
    public AdDownloadInfo getAdInfo(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return null;
        }
        initIfAbsent();
        for (AdDownloadInfo info : ads.values()) {
            if (info.getDownloadId() == downloadInfo.getId()) {
                return info;
            }
        }
        return getByUrl(downloadInfo.getUrl());
    }

    public AdDownloadInfo getByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        initIfAbsent();
        for (AdDownloadInfo info : ads.values()) {
            if (url.equals(info.getDownloadUrl())) {
                return info;
            }
        }
        return null;
    }

    public AdDownloadInfo findByPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        initIfAbsent();
        for (AdDownloadInfo info : ads.values()) {
            if (packageName.equals(info.getPackageName())) {
                return info;
            }
        }
        return null;
    }

    /** Remembers the package name that a download URL turned out to install. */
    public void bindPackage(String url, String packageName) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(packageName)) {
            packageByUrl.put(url, packageName);
        }
    }

    /** The records of a download URL, or of the package it installs. */
    public Map<Long, AdDownloadInfo> getAdsByUrl(String url, String packageName) {
        Map<Long, AdDownloadInfo> result = new ConcurrentHashMap<>();
        initIfAbsent();
        for (AdDownloadInfo info : ads.values()) {
            if ((!TextUtils.isEmpty(url) && url.equals(info.getDownloadUrl()))
                    || (!TextUtils.isEmpty(packageName) && packageName.equals(info.getPackageName()))) {
                result.put(info.getId(), info);
            }
        }
        return result;
    }

    public ConcurrentHashMap<Long, AdDownloadInfo> getAllAds() {
        initIfAbsent();
        return ads;
    }

    public void removeAll(Collection<Long> adIds) {
        if (adIds == null || adIds.isEmpty()) {
            return;
        }
        for (Long id : adIds) {
            ads.remove(id);
        }
        DownloadModelStore.getInstance().remove(adIds);
    }

    /** Drops the records created more than a week ago. */
    public void expireStale() {
        initIfAbsent();
        long now = System.currentTimeMillis();
        List<Long> stale = new ArrayList<>();
        for (AdDownloadInfo info : ads.values()) {
            if (info.getCreateTime() > 0 && now - info.getCreateTime() > STALE_MILLIS) {
                stale.add(info.getId());
            }
        }
        removeAll(stale);
    }
}
