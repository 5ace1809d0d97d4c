/*
 * A process-wide singleton holding state shared by the cleanup classes. It keeps a concurrent map
 * of AdDownloadAction listeners keyed by a string such as a download URL, a per-domain count map,
 * and the time of the last disk check, which DownloadProgressListener uses to space out its
 * checks. Its static helpers delete a download's saved file, gated by a per-download setting.
 */
package com.ss.android.downloadlib.addownload.cleanup;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadStateManager {
    private static volatile DownloadStateManager sInstance;
    /**
     * Empty or null keys are ignored by setListener and removeListener; a repeated key replaces
     * the earlier action.
     */
    private ConcurrentHashMap<String, AdDownloadAction> mActionMap;
    private HashMap<String, Integer> mActionCountMap;
    private List<String> mAppNameList;
    /**
     * Epoch milliseconds of the last disk check; 0 until updateLastCheckTime first runs.
     */
    private long mLastWithDrawTime = 0;

    public DownloadStateManager() {
        mActionMap = new ConcurrentHashMap<>();
        mActionCountMap = new HashMap<>();
        mAppNameList = new CopyOnWriteArrayList<>();
    }

    /**
     * Double-checked locking on the class; the volatile field lets other threads see the instance
     * once one thread has published it.
     */
    public static DownloadStateManager getInstance() {
        if (sInstance == null) {
            synchronized (DownloadStateManager.class) {
                if (sInstance == null) {
                    sInstance = new DownloadStateManager();
                }
            }
        }
        return sInstance;
    }

    public void setListener(String id, AdDownloadAction action) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        mActionMap.put(id, action);
    }

    public void removeListener(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        mActionMap.remove(key);
    }

    long getLastCheckTime() {
        return mLastWithDrawTime;
    }

    void updateLastCheckTime() {
        mLastWithDrawTime = System.currentTimeMillis();
    }

    public int getCount(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return 0;
        }
        if (mActionCountMap == null) {
            mActionCountMap = new HashMap<>();
        }
        // An empty domain or one with no entry yields 0.
        return mActionCountMap.containsKey(domain) ? mActionCountMap.get(domain) : 0;
    }

    /**
     * Only records with a positive ad id are handled. The file is located through the downloader's
     * info for the record's download id and removed by deleteFile.
     */
    public static void deleteDownloadFile(AdDownloadInfo downloaderInfo) {
        if (downloaderInfo == null) {
            return;
        }
        if (downloaderInfo.getAdId() <= 0) {
            return;
        }
        DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloaderInfo.getDownloadId());
        if (downloadInfo == null) {
            return;
        }
        deleteFile(downloadInfo);
    }

    public static void deleteFile(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        DownloadSettings settings = DownloadSettings.forDownloadId(downloadInfo.getId());
        int wifiSilenceOptimize = settings.getInt(decrypt_string.decrypt(new int[]{49590, 210, 211, 218, 211, 194, 211, 233, 208, 223, 218, 211, 233, 215, 208, 194, 211, 196, 233, 223, 216, 197, 194, 215, 218, 218}), 0);
        // Deletion happens only when the per-download setting is non-zero; under the default 0
        // nothing is removed.
        boolean optimizeDelete = wifiSilenceOptimize != 0;
        if (!optimizeDelete) {
            return;
        }
        try {
            String path = downloadInfo.getSavePath() + File.separator + downloadInfo.getName();
            if (TextUtils.isEmpty(path)) {
                return;
            }
            File file = new File(path);
            // Only an existing regular file at save path plus name is deleted; directories are
            // left alone, and exceptions are printed rather than thrown.
            if (file.isFile() && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
