/*
 * Tracks the lifecycle state of one ad download and reports each state change. Every callback
 * first stores a numeric status code, then either forwards the event to another process through a
 * reusable EventReportTask on a worker thread, or calls the local EventReporter directly when the
 * process is not running in multi-process mode. The status counter is atomic so getStatus can read
 * it from any thread. The adId and logExtra given at construction travel with every forwarded
 * event.
 */
package com.bytedance.sdk.openadsdk.core.lb.download.events;

import android.text.TextUtils;

import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.openadsdk.core.multipro.ProcessUtils;
import com.bytedance.sdk.openadsdk.core.download.api.DownloadListener2;
import com.bytedance.sdk.openadsdk.core.event.download.EventReporter;
import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;

import java.util.concurrent.atomic.AtomicInteger;

public class DownloadStatusReporter implements DownloadStatusChangeListener {
    private final String adId;
    private String logExtra;
    /**
     * Starts at 1 and is overwritten by each callback with a fixed code: idle 1, start 2, active
     * 3, paused 4, failed 5, finished 6, installed 7.
     */
    protected final AtomicInteger status = new AtomicInteger(1);
    /**
     * Used only on the single-process path; every notify path returns early if it is null, so
     * events are then only reflected in the status code.
     */
    private EventReporter eventReporter;
    /**
     * Created on the first multi-process callback and reused for every later one, so a single
     * instance is handed to the executor each time.
     */
    private EventReportTask reportTask;

    public DownloadStatusReporter(String adId, String logExtra) {
        this.adId = adId;
        this.logExtra = logExtra;
        eventReporter = new EventReporter();
    }

    @Override
    public void onIdle() {
        status.set(1);
        // In multi-process mode the event is sent across processes and the local reporter is
        // skipped; the status code above has already been updated either way.
        if (ProcessUtils.isMultiProcess()) {
            submitTask(decrypt_string.decrypt(new int[]{58414, 65, 64, 103, 74, 66, 75}), 0, 0, null);
            return;
        }
        if (eventReporter == null) {
            return;
        }
        eventReporter.notifyIdle();
    }

    @Override
    public void onDownloadStart(DownloadModel downloadModel, DownloadController downloadController) {
        status.set(2);
        if (ProcessUtils.isMultiProcess()) {
            submitTask(decrypt_string.decrypt(new int[]{52533, 90, 91, 124, 81, 89, 80}), 0, 0, null);
            return;
        }
        if (eventReporter == null) {
            return;
        }
        eventReporter.notifyIdle();
    }

    @Override
    public void onDownloadActive(DownloadShortInfo downloadShortInfo, int percent) {
        status.set(3);
        if (ProcessUtils.isMultiProcess()) {
            // Passes total bytes, current bytes and file name so the receiving side gets the same
            // progress data the local notifyActive call would.
            submitTask(decrypt_string.decrypt(new int[]{30417, 190, 191, 149, 190, 166, 191, 189, 190, 176, 181, 144, 178, 165, 184, 167, 180}), downloadShortInfo.totalBytes, downloadShortInfo.currentBytes, downloadShortInfo.fileName);
            return;
        }
        if (eventReporter == null) {
            return;
        }
        eventReporter.notifyActive(downloadShortInfo.totalBytes, downloadShortInfo.currentBytes, downloadShortInfo.fileName, logExtra);
    }

    @Override
    public void onDownloadPaused(DownloadShortInfo downloadShortInfo, int percent) {
        status.set(4);
        if (ProcessUtils.isMultiProcess()) {
            submitTask(decrypt_string.decrypt(new int[]{46006, 217, 216, 242, 217, 193, 216, 218, 217, 215, 210, 230, 215, 195, 197, 211, 210}), downloadShortInfo.totalBytes, downloadShortInfo.currentBytes, downloadShortInfo.fileName);
            return;
        }
        if (eventReporter == null) {
            return;
        }
        eventReporter.notifyPaused(downloadShortInfo.totalBytes, downloadShortInfo.currentBytes, downloadShortInfo.fileName, logExtra);
    }

    @Override
    public void onDownloadFailed(DownloadShortInfo downloadShortInfo) {
        status.set(5);
        if (ProcessUtils.isMultiProcess()) {
            submitTask(decrypt_string.decrypt(new int[]{3781, 170, 171, 129, 170, 178, 171, 169, 170, 164, 161, 131, 164, 172, 169, 160, 161}), downloadShortInfo.totalBytes, downloadShortInfo.currentBytes, downloadShortInfo.fileName);
            return;
        }
        if (eventReporter == null) {
            return;
        }
        eventReporter.notifyFailed(downloadShortInfo.totalBytes, downloadShortInfo.currentBytes, downloadShortInfo.fileName, logExtra);
    }

    @Override
    public void onInstalled(DownloadShortInfo downloadShortInfo) {
        status.set(7);
        // TextUtils.isEmpty treats null as empty, so both a null and an empty file name fall back
        // to the decoded default, and both branches below receive the same name.
        String fileName = !TextUtils.isEmpty(downloadShortInfo.fileName) ? downloadShortInfo.fileName : decrypt_string.decrypt(new int[]{40352});
        if (ProcessUtils.isMultiProcess()) {
            submitTask(decrypt_string.decrypt(new int[]{20806, 41, 40, 15, 40, 53, 50, 39, 42, 42, 35, 34}), downloadShortInfo.totalBytes, downloadShortInfo.currentBytes, fileName);
            return;
        }
        if (eventReporter == null) {
            return;
        }
        eventReporter.notifyInstalled(fileName, logExtra);
    }

    @Override
    public void onDownloadFinished(DownloadShortInfo downloadShortInfo) {
        status.set(6);
        if (ProcessUtils.isMultiProcess()) {
            submitTask(decrypt_string.decrypt(new int[]{28481, 46, 47, 5, 46, 54, 47, 45, 46, 32, 37, 7, 40, 47, 40, 50, 41, 36, 37}), downloadShortInfo.totalBytes, downloadShortInfo.currentBytes, downloadShortInfo.fileName);
            return;
        }
        if (eventReporter == null) {
            return;
        }
        // Unlike the active, paused and failed paths, only the total byte count is passed locally;
        // the current byte count is still sent on the multi-process path.
        eventReporter.notifyFinished(downloadShortInfo.totalBytes, downloadShortInfo.fileName, logExtra);
    }

    // Forwards the status change to the main process on a worker thread
    private void submitTask(String statusName, long totalBytes, long currentBytes, String fileName) {
        // All fields except the tag are overwritten on reuse, while the adId given at creation
        // stays fixed. Total bytes go into the timestamp slot and current bytes into the duration
        // slot, matching the constructor's argument order; idle and start pass 0, 0 and null.
        if (reportTask == null) {
            reportTask = new EventReportTask(statusName, totalBytes, currentBytes, fileName, logExtra, adId);
        } else {
            reportTask.setEventName(statusName);
            reportTask.setTimestamp(totalBytes);
            reportTask.setDuration(currentBytes);
            reportTask.setLabel(fileName);
            reportTask.setExtra(logExtra);
        }
        PoolConfig.getExecutor().execute(reportTask);
    }

    public int getStatus() {
        return status.get();
    }

    /**
     * Does nothing if the reporter is null; otherwise the listener is set on the local reporter,
     * so it only takes effect on the single-process path.
     */
    public void setEventCallback(DownloadListener2 downloadListener) {
        if(eventReporter==null)
            return;
        eventReporter.setListener(downloadListener);
    }

    /**
     * Delegates cleanup to the local reporter; the reusable report task and the status code are
     * left unchanged.
     */
    public void release() {
        if(eventReporter==null)
            return;
        eventReporter.release();
    }
}
