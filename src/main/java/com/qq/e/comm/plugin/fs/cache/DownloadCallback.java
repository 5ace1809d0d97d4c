/*
 * Bridges one download's lifecycle events back to the PreloadManager that started it, for a single
 * cache key and URL. Every callback except onConnected logs and posts a Notify task carrying this
 * object to DelayedTasks, so listeners are reached from the posted task rather than inside the
 * callback. onError, onCompleted and onCancel also cancel the key's timeout timer, so a download
 * that has ended does not later run the timeout path. onConnected has to run before onCompleted
 * for the reported kilobyte size to be filled in.
 */
package com.qq.e.comm.plugin.fs.cache;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.download.DownloadError;
import com.qq.e.comm.plugin.download.DownloadListener;
import com.qq.ads.comm.plugin.util.DelayedTasks;
import com.qq.ads.comm.plugin.util.ReportHelper;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;

class DownloadCallback implements DownloadListener {

    /**
     * Package-private so the Notify tasks can reach the manager's listener map and this callback's
     * key and URL.
     */
    final PreloadManager manager;
    final String key, url;
    final AdData2 ad;
    /**
     * Stays 0 if onConnected never runs before onCompleted.
     */
    private int sizeKb;

    DownloadCallback(PreloadManager manager, String key, String url, AdData2 ad) {
        this.manager = manager;
        this.key = key;
        this.url = url;
        this.ad = ad;
    }

    @Override
    public void onStart() {
        SdkLogger.log(decrypt_string.decrypt(new int[]{37881, 191, 170, 175, 144, 157, 156, 150, 189, 150, 142, 151, 149, 150, 152, 157, 156, 139}), decrypt_string.decrypt(new int[]{12364, 35, 34, 31, 56, 45, 62, 56, 41, 40}));
        DelayedTasks.post(new NotifyStartTask(this));
    }

    @Override
    public void onProgress(long currentSize, long totalSize, int progress) {
        String tag = decrypt_string.decrypt(new int[]{18678, 176, 165, 160, 159, 146, 147, 153, 178, 153, 129, 152, 154, 153, 151, 146, 147, 132});
        String message = decrypt_string.decrypt(new int[]{30191, 139, 128, 152, 129, 131, 128, 142, 139, 134, 129, 136, 207, 153, 134, 139, 138, 128, 195, 207, 191, 157, 128, 136, 157, 138, 156, 156, 213, 207}) + progress + decrypt_string.decrypt(new int[]{28728, 29});
        SdkLogger.log(tag, message);
        DelayedTasks.post(new NotifyProgressTask(this, progress, currentSize, totalSize));
    }

    /**
     * Shifting right by 10 divides by 1024 and truncates, e.g. a length of 3,145,728 bytes gives
     * 3072; the success flag is only logged.
     */
    @Override
    public void onConnected(long length, boolean success) {
        // Size in kilobytes, reported once the download completes.
        sizeKb = (int) (length >> 10);
        SdkLogger.log(decrypt_string.decrypt(new int[]{50126, 136, 157, 152, 167, 170, 171, 161, 138, 161, 185, 160, 162, 161, 175, 170, 171, 188}), decrypt_string.decrypt(new int[]{28089, 214, 215, 250, 214, 215, 215, 220, 218, 205, 220, 221, 153, 208, 202, 235, 216, 215, 222, 220, 234, 204, 201, 201, 214, 203, 205, 131, 153}) + success + decrypt_string.decrypt(new int[]{46252, 128, 140, 216, 195, 216, 205, 192, 150, 140}) + length);
    }

    @Override
    public void onError(DownloadError error) {
        GDTLogger.w(decrypt_string.decrypt(new int[]{21103, 121769, 117502, 72804, 122130, 68446, 122698, 67, 79, 12, 0, 11, 10, 85, 79}) + error.getErrorCode() + decrypt_string.decrypt(new int[]{47962, 118, 122, 55, 41, 61, 96, 122}) + error.getErrorMessage(), null);
        DelayedTasks.post(new NotifyErrorTask(this, error));
        // Cancelling here keeps the timeout timer from also calling onReady for this key later.
        manager.cancelTimer(key);
    }

    @Override
    public void onCompleted(File file, long length) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{61474, 100, 113, 116, 75, 70, 71, 77, 102, 77, 85, 76, 78, 77, 67, 70, 71, 80}), decrypt_string.decrypt(new int[]{44432, 255, 254, 211, 255, 253, 224, 252, 245, 228, 245, 244}));
        DelayedTasks.post(new NotifyReadyTask(this));
        manager.cancelTimer(key);
        // Passes both the final byte length and the kilobyte size captured at connect time, with
        // report parameters built from the ad.
        ReportHelper.reportStatus(length, sizeKb, url, ReportParams.from(ad));
    }

    @Override
    public void onFinish(boolean finish) {
        String tag = decrypt_string.decrypt(new int[]{40109, 235, 254, 251, 196, 201, 200, 194, 233, 194, 218, 195, 193, 194, 204, 201, 200, 223});
        String message = decrypt_string.decrypt(new int[]{40781, 34, 35, 29, 44, 56, 62, 40, 41, 109}) + finish;
        SdkLogger.log(tag, message);
        // Unlike error, completion and cancel, this callback leaves the key's timer running.
        DelayedTasks.post(new NotifyFinish2Task(this, finish));
    }

    @Override
    public void onCancel() {
        SdkLogger.log(decrypt_string.decrypt(new int[]{11349, 19, 6, 3, 60, 49, 48, 58, 17, 58, 34, 59, 57, 58, 52, 49, 48, 39}), decrypt_string.decrypt(new int[]{49456, 95, 94, 115, 81, 94, 83, 85, 92}));
        DelayedTasks.post(new NotifyCancelTask(this));
        manager.cancelTimer(key);
    }

}
