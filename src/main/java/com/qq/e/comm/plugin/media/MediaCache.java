/*
 * Wraps the preload download system for media files. A lookup returns the absolute path of an
 * already cached file for a URL, or null. A download queues a background preload request whose
 * file name is a hash of the URL, saved in the ad directory, and reports through CacheCallback. On
 * completion it looks up the path again through the cache lookup instead of using the file handed
 * to it.
 */
package com.qq.e.comm.plugin.media;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.download.DownloadCallback;
import com.qq.e.comm.plugin.download.DownloadError;
import com.qq.e.comm.plugin.preload.cache.DownloadRequest;
import com.qq.e.comm.plugin.preload.cache.PreloadManager;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.io.File;

/**
 * 媒体缓存封装，负责下载媒体素材并返回本地缓存路径
 */
class MediaCache {

    private static final String TAG = "a";

    /**
     * onReady receives a local file path, and onFailed receives the URL and the downloader's error
     * code.
     */
    interface CacheCallback {
        void onReady(String localPath);
        void onFailed(String url, int errorCode);
    }

    /**
     * 尝试从本地缓存拿文件
     */
    static String getCachedPath(String url) {
        File cacheFile = FileUtils2.getCachedFile(url);
        return cacheFile != null ? cacheFile.getAbsolutePath() : null;
    }

    /**
     * 下载到缓存，并通过回调返回结果
     */
    static void downloadToCache(AdData2 adItem, String url, final CacheCallback callback) {
        // For an empty URL neither callback method is called.
        if (TextUtils.isEmpty(url)) {
            SdkLogger.logWarning(TAG, decrypt_string.decrypt(new int[]{32633, 125066, 124904, 78194, 126980, 75336, 127580, 98421, 28, 20, 9, 13, 0, 89, 24, 12, 29, 16, 22, 89, 12, 11, 21}));
            return;
        }
        // The file name is derived from the URL, so the same URL maps to the same cached file that
        // getCachedPath later finds.
        DownloadRequest request = new DownloadRequest.Builder().setUrl(url).setFileName(FileUtils2.hashName(url)).setSaveDir(FileUtils2.getAdDir()).setBackground(true)
                .setTag(decrypt_string.decrypt(new int[]{8581, 196, 240, 225, 236, 234}))
                .setReportParams(ReportParams.from(adItem)).build();
        PreloadManager.getInstance().preload(request, new DownloadCallback() {
            @Override
            public void onFailed(DownloadError error) {
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{48330, 76601, 74843, 127681, 78775, 124411, 78319, 230, 234, 169, 165, 174, 175, 240, 234}) + error.getErrorCode() + decrypt_string.decrypt(new int[]{62297, 117, 121, 52, 42, 62, 99, 121}) + error.getErrorMessage(), error);
                // The downloader's error code is passed on unchanged.
                callback.onFailed(url, error.getErrorCode());
            }

            @Override
            public void onCompleted(File file, long fileSize) {
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{22126, 1, 0, 45, 1, 3, 30, 2, 11, 26, 11, 10}));
                // The path comes from the cache lookup, so onReady can receive null if that lookup
                // does not find the new file.
                String path = getCachedPath(url);
                callback.onReady(path);
            }
        });
    }
}
