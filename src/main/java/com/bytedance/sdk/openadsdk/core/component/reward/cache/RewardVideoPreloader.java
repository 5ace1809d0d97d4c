/*
 * Downloads an ad's video into a media cache file named by its MD5, then reports the outcome to an
 * optional callback and as a logged event with timing. preloadVideo records a start time for the
 * model and starts an asynchronous resumable download. The empty-URL path and each download
 * callback with a result end in reportResult, which removes the start time to compute elapsed
 * time. Models accepted by LiveMetricsReporter.canReport are skipped entirely, with no callback or
 * event.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.cache;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.component.download.cache.AbstractRequest;
import com.bytedance.sdk.component.download.cache.ResumableDownload;
import com.bytedance.sdk.component.download.callback.Callback2;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.VideoInfoWrapper;
import com.bytedance.sdk.openadsdk.core.http.NetworkManager;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.video.metrics.LiveMetricsReporter;
import com.bytedance.sdk.openadsdk.util.CacheDirectories;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RewardVideoPreloader {

    /**
     * Receives the preload result. success is true only when the downloaded file exists, and every
     * call in this class passes null as data.
     */
    public interface LoadCallback<T> {
        void onResult(boolean success, T data);
    }

    /**
     * Wrapped with Collections.synchronizedMap so that each put and remove is atomic; preloadVideo
     * adds entries and reportResult removes them.
     */
    private static final Map<AdModel, Long> startTimes = Collections.synchronizedMap(new HashMap<>());

    public static void preloadVideo(boolean isRewarded, AdModel model, final LoadCallback<Object> callback) {
        if (LiveMetricsReporter.canReport(model)) {
            return;
        }
        // Recorded before the URL check, so the empty-URL path also reports a fetch time.
        // elapsedRealtime is unaffected by wall-clock changes.
        startTimes.put(model, SystemClock.elapsedRealtime());
        String videoURL = VideoInfoWrapper.getVideoUrl(model);
        if (TextUtils.isEmpty(videoURL)) {
            if (callback != null) {
                callback.onResult(false, null);
            }
            // A null or empty URL reports failure with code -1 and a fixed message, and no
            // download is started.
            reportResult(isRewarded, false, model, -1L, decrypt_string.decrypt(new int[]{ 38270, 94, 19, 27, 10, 31, 94, 67, 67, 94, 16, 11, 18, 18, 94, 17, 12, 94, 19, 27, 10, 31, 80, 25, 27, 10, 40, 23, 26, 27, 17, 86, 87, 94, 67, 67, 94, 16, 11, 18, 18, 94 }));
            return;
        }
        String videoPath = VideoInfoWrapper.getVideoUrl(model);
        // The file sits in the media directory of the cache set chosen by the model's cache dir
        // type and is named by the video MD5, so the same MD5 maps to the same file.
        File videoFile = buildVideoFile(VideoInfoWrapper.getVideoMd5(model), model.getCacheDirType());
        ResumableDownload request = NetworkManager.getInstance().getClient().newDownloadRequest();
        request.setUrl(videoPath);
        // The target directory and file name are split out of the File built above and passed
        // separately.
        request.prepare(videoFile.getParent(), videoFile.getName());
        request.enqueue(new Callback2() {
            @Override
            public void onSuccess(AbstractRequest downloadRequest, DownloadResponse response) {
                // Success needs the response to report success and the file to exist. Anything
                // else is reported as failure with the response's code and message.
                if (response.isSuccess() && response.getFile() != null && response.getFile().exists()) {
                    if (callback != null) {
                        callback.onResult(true, null);
                    }
                    LogUtils.debug(decrypt_string.decrypt(new int[]{ 2555, 182, 158, 143, 154, 169, 158, 136, 148, 142, 137, 152, 158, 184, 154, 152, 147, 158, 182, 154, 149, 154, 156, 158, 137 }), decrypt_string.decrypt(new int[]{ 7277, 2, 3, 63, 8, 30, 29, 2, 3, 30, 8, 87, 77, 63, 8, 26, 12, 31, 9, 43, 24, 1, 1, 59, 4, 9, 8, 2, 77, 29, 31, 8, 1, 2, 12, 9, 77, 30, 24, 14, 14, 8, 30, 30, 77 }));
                    reportResult(isRewarded, true, model, response.getCode(), response.getMessage());
                    return;
                }
                if (callback != null) {
                    callback.onResult(false, null);
                }
                LogUtils.debug(decrypt_string.decrypt(new int[]{ 2555, 182, 158, 143, 154, 169, 158, 136, 148, 142, 137, 152, 158, 184, 154, 152, 147, 158, 182, 154, 149, 154, 156, 158, 137 }), decrypt_string.decrypt(new int[]{ 58581, 186, 187, 135, 176, 166, 165, 186, 187, 166, 176, 239, 245, 135, 176, 162, 180, 167, 177, 147, 160, 185, 185, 131, 188, 177, 176, 186, 245, 165, 167, 176, 185, 186, 180, 177, 245, 179, 180, 188, 185, 245 }));
                reportResult(isRewarded, false, model, response.getCode(), response.getMessage());
            }

            @Override
            public void onFailure(AbstractRequest downloadRequest, IOException e) {
                if (callback != null) {
                    callback.onResult(false, null);
                }
                LogUtils.debug(decrypt_string.decrypt(new int[]{ 17504, 45, 5, 20, 1, 50, 5, 19, 15, 21, 18, 3, 5, 35, 1, 3, 8, 5, 45, 1, 14, 1, 7, 5, 18 }), decrypt_string.decrypt(new int[]{ 47859, 156, 157, 181, 146, 154, 159, 134, 129, 150, 201, 211, 161, 150, 132, 146, 129, 151, 181, 134, 159, 159, 165, 154, 151, 150, 156, 211, 131, 129, 150, 159, 156, 146, 151, 211, 149, 146, 154, 159, 211 }));
                // I/O failures use code -2, distinct from the -1 used for a missing URL, and carry
                // the exception message as the error.
                reportResult(isRewarded, false, model, -2L, e.getMessage());
            }

            // Progress updates are ignored.
            @Override
            public void onProgress(AbstractRequest downloadRequest, long current, long total) {
            }
        });
    }

    private static void reportResult(boolean isRewarded, boolean success, AdModel model, long expVal, String exp) {
        // Removing the start time gives the duration and also drops the model's entry from the
        // map. For example, a start at 50,000 ms and a report at 53,200 ms give a fetchTime of
        // 3200.
        Long startTime = startTimes.remove(model);
        // 未记录开始时间时耗时记为 0
        long fetchTime = startTime == null ? 0L : SystemClock.elapsedRealtime() - startTime;
        String logEvent = success ? decrypt_string.decrypt(new int[]{ 14595, 111, 108, 98, 103, 92, 117, 106, 103, 102, 108, 92, 112, 118, 96, 96, 102, 112, 112 }) : decrypt_string.decrypt(new int[]{ 33254, 138, 137, 135, 130, 185, 144, 143, 130, 131, 137, 185, 131, 148, 148, 137, 148 });
        String error = null;
        // The message is forwarded as an error only on failure; on success it is dropped.
        if (!success) {
            error = exp;
        }
        Map<String, Object> extraParams = AdRuntimeUtils.buildVideoParams(success, model, fetchTime, expVal, error);
        // The event tag depends on isRewarded and the label on success. buildVideoParams receives
        // the success flag, timing, code and error.
        EventLogger.logEvent(model, (isRewarded) ? decrypt_string.decrypt(new int[]{ 52071, 21, 2, 16, 6, 21, 3, 2, 3, 56, 17, 14, 3, 2, 8 }) : decrypt_string.decrypt(new int[]{ 42424, 222, 205, 212, 212, 203, 219, 202, 221, 221, 214, 231, 209, 214, 204, 221, 202, 203, 204, 209, 204, 209, 217, 212, 231, 217, 220 }), logEvent, extraParams);
    }

    private static File buildVideoFile(String md5, int definedDir) {
        // CacheDirectories.getCache picks the directory set for the given type, and the MD5 string
        // is used as the file name as is.
        return new File(CacheDirectories.getCache(definedDir).getMediaDir(), md5);
    }

}
