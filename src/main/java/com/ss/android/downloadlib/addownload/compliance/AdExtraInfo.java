package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.downloadlib.addownload.model.DownloadItem;

import java.util.concurrent.ConcurrentHashMap;

/** The compliance items fetched in this process, by DownloadItem.getId(). */
public class AdExtraInfo {
    private static final AdExtraInfo INSTANCE = new AdExtraInfo();

    private final ConcurrentHashMap<Long, DownloadItem> items = new ConcurrentHashMap<>();

    public static AdExtraInfo getInstance() {
        return INSTANCE;
    }

    public void putItem(DownloadItem item) {
        if (item != null) {
            items.put(item.getId(), item);
        }
    }

    public DownloadItem getItem(long id) {
        return items.get(id);
    }

    /** The item of the ad, else the one fetched for the download. */
    public DownloadItem getItem(long adId, long downloadId) {
        DownloadItem item = adId > 0 ? items.get(adId) : null;
        if (item != null) {
            return item;
        }
        for (DownloadItem candidate : items.values()) {
            if (candidate.downloadId == downloadId) {
                return candidate;
            }
        }
        return null;
    }
}
