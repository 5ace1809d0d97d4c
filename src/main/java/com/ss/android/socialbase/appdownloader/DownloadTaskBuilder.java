package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.model.NamedValue;

import org.json.JSONObject;

import java.util.List;

/**
 * Builds a new engine task from the values of an existing download (DownloadInstallUtils.enqueueDownload);
 * AppDownloadController.startDownload(builder) runs it.
 */
public class DownloadTaskBuilder {
    private final Context context;
    private final DownloadTask task;
    private boolean fromExistingTask;
    private boolean forceRestart;

    public DownloadTaskBuilder(Context context, String url) {
        this.context = context;
        this.task = Downloader.with(context).url(url);
    }

    public DownloadTaskBuilder title(String value) {
        task.title(value);
        return this;
    }

    public DownloadTaskBuilder name(String value) {
        task.name(value);
        return this;
    }

    public DownloadTaskBuilder savePath(String value) {
        task.savePath(value);
        return this;
    }

    public DownloadTaskBuilder showNotification(boolean value) {
        task.showNotification(value);
        return this;
    }

    public DownloadTaskBuilder autoInstallWithoutNotification(boolean value) {
        task.autoInstallWithoutNotification(value);
        return this;
    }

    public DownloadTaskBuilder onlyWifi(boolean value) {
        task.onlyWifi(value);
        return this;
    }

    public DownloadTaskBuilder extra(String value) {
        task.extra(value);
        return this;
    }

    public DownloadTaskBuilder mimeType(String value) {
        task.mimeType(value);
        return this;
    }

    public DownloadTaskBuilder extraHeaders(List<NamedValue> value) {
        task.extraHeaders(value);
        return this;
    }

    public DownloadTaskBuilder retryCount(int value) {
        task.retryCount(value);
        return this;
    }

    public DownloadTaskBuilder backUpUrlRetryCount(int value) {
        task.backUpUrlRetryCount(value);
        return this;
    }

    public DownloadTaskBuilder backUpUrls(List<String> value) {
        task.backUpUrls(value);
        return this;
    }

    public DownloadTaskBuilder minProgressTimeMsInterval(int value) {
        task.minProgressTimeMsInterval(value);
        return this;
    }

    public DownloadTaskBuilder maxProgressCount(int value) {
        task.maxProgressCount(value);
        return this;
    }

    public DownloadTaskBuilder needHttpsToHttpRetry(boolean value) {
        task.needHttpsToHttpRetry(value);
        return this;
    }

    public DownloadTaskBuilder packageName(String value) {
        task.packageName(value);
        return this;
    }

    public DownloadTaskBuilder md5(String value) {
        task.md5(value);
        return this;
    }

    public DownloadTaskBuilder expectFileLength(long value) {
        task.expectFileLength(value);
        return this;
    }

    public DownloadTaskBuilder needDefaultHttpServiceBackUp(boolean value) {
        task.needDefaultHttpServiceBackUp(value);
        return this;
    }

    public DownloadTaskBuilder needReuseFirstConnection(boolean value) {
        task.needReuseFirstConnection(value);
        return this;
    }

    public DownloadTaskBuilder needIndependentProcess(boolean value) {
        task.needIndependentProcess(value);
        return this;
    }

    public DownloadTaskBuilder enqueueType(EnqueueType value) {
        task.enqueueType(value);
        return this;
    }

    public DownloadTaskBuilder force(boolean value) {
        task.force(value);
        return this;
    }

    public DownloadTaskBuilder headConnectionAvailable(boolean value) {
        task.headConnectionAvailable(value);
        return this;
    }

    public DownloadTaskBuilder needRetryDelay(boolean value) {
        task.needRetryDelay(value);
        return this;
    }

    public DownloadTaskBuilder retryDelayTimeArray(String value) {
        task.retryDelayTimeArray(value);
        return this;
    }

    public DownloadTaskBuilder iconUrl(String value) {
        task.iconUrl(value);
        return this;
    }

    public DownloadTaskBuilder executorGroup(int value) {
        task.executorGroup(value);
        return this;
    }

    public DownloadTaskBuilder downloadSettings(JSONObject value) {
        task.downloadSetting(value);
        return this;
    }

    public DownloadTaskBuilder autoInstall(boolean value) {
        task.setAutoInstall(value);
        return this;
    }

    /** The values come from a stored download. */
    public DownloadTaskBuilder fromExistingTask(boolean value) {
        fromExistingTask = value;
        return this;
    }

    /** Starts the download over from the first byte instead of resuming it. */
    public DownloadTaskBuilder forceRestart(boolean value) {
        forceRestart = value;
        return this;
    }

    /** Submits the task (restarted when asked) and returns its download id. */
    public int start() {
        int id = task.download();
        if (forceRestart && id != 0) {
            Downloader.getInstance(context).restart(id);
        }
        return id;
    }
}
