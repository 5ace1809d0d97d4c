/*
 * Collects the options for one download task in a mutable builder. Each setter stores one value
 * and, except setMaxRetry, returns the same instance so calls can be chained. Lombok's @Getter
 * gives read access to the fields. The constructor takes the task key and keeps only the
 * application context. Completion handlers accumulate in a list guarded by its own lock, while the
 * disk-space handler and the install handler are single slots. Apart from the null and duplicate
 * check in addListener, nothing here validates the stored values.
 */
package com.ss.android.socialbase.appdownloader;

import android.app.Activity;
import android.content.Context;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.install.InstallHelper;
import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.depend.DiskSpaceHandler;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.DownloadDepend;
import com.ss.android.socialbase.downloader.depend.DownloadMonitorDepend;
import com.ss.android.socialbase.downloader.depend.DownloadSegmentInfo;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.downloader.RetryDelayStrategy;
import com.ss.android.socialbase.downloader.downloader.ChunkStrategy;
import com.ss.android.socialbase.downloader.downloader.ChunkAdjustCalculator;
import com.ss.android.socialbase.downloader.model.NamedValue;
import com.ss.android.socialbase.downloader.notification.NotificationConfig;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.experimental.Accessors;

import org.json.JSONObject;

/**
 * Lombok generates a getter for each field, named isX for booleans (for example isSilent()). It
 * skips activity, whose getter is written below. The setters are hand-written and return this
 * themselves.
 */
@Getter
@Accessors(chain = true)
public class DownloadRequest {

    // region 属性

    private String fileHash;
    private String downloadDir;
    private String url;
    private List<NamedValue> downloadItems;
    /**
     * Defaults to true, as do showProgress, background, enableSegment, enabled and autoSplit.
     * showProgress and enabled have no setter here, so they stay true.
     */
    private boolean needsNotify = true;
    private String packageName;
    private boolean allowSelfRetry = false;
    private boolean showProgress = true;
    private boolean enableVerbose = false;
    private IDownloadListener listener;
    private String title;
    private boolean keepAlive;
    private NotificationConfig notificationConfig;
    private ChunkStrategy downloadManager;
    private ChunkAdjustCalculator downloadSettings;
    private boolean useMultipleThreads;
    private boolean verifyPackage;
    /**
     * Written by setMaxRetry, which returns void, so it cannot sit inside a chain and must be
     * called as its own statement.
     */
    private int maxRetry;
    private String extraInfo;
    private String versionName;
    private long totalBytes;
    /**
     * Defaults to 5. setMaxConnections stores any int unchanged, so 0 or a negative number reaches
     * the getter as given; bufferSize (150) behaves the same way.
     */
    private int maxConnections = 5;
    private int versionCode;
    private boolean allowOverwrite;
    private String expectedMd5;
    private boolean autoOpen;
    private boolean background = true;
    private boolean wifiOnly;
    private RetryDelayStrategy dataStore;
    private Activity activity;
    private int bufferSize = 150;
    private int iconResId;
    private boolean allowMobile;
    private boolean notifyComplete;
    private String taskKey;
    private boolean enableSegment = true;
    /** 下载完成处理器链表 */
    private List<DownloadCompleteHandler> listeners = new ArrayList<>();
    /**
     * Starts as ENQUEUE_NONE rather than null, so the getter returns a value even when
     * setEnqueueType is never called; passing null to that setter does store null.
     */
    private EnqueueType enqueueType = EnqueueType.ENQUEUE_NONE;
    private boolean forceDownload;
    private boolean enabled = true;
    private IDownloadFileUriProvider uriProvider;
    private Context context;
    private DownloadMonitorDepend downloadPolicy;
    private DownloadSegmentInfo dbHandler;
    private IDownloadListener finishListener;
    private boolean resumable;
    private int priority;
    private long extraValue;
    private DownloadDepend eventHandler;
    private int[] retryCodes;
    private String description;
    private InstallHelper installHelper;
    /** 静默下载    */
    private boolean silent;
    private String referer;
    /**
     * The default is a decrypted constant. setUserAgent replaces it, and passing null there stores
     * null.
     */
    private String userAgent = decrypt_string.decrypt(new int[]{11880,9,24,24,4,1,11,9,28,1,7,6,71,30,6,12,70,9,6,12,26,7,1,12,70,24,9,11,3,9,15,13,69,9,26,11,0,1,30,13});
    private List<String> headers;
    private DownloadCompleteHandler installHandler;
    private boolean autoSplit = true;
    private DiskSpaceHandler diskSpaceHandler;

    private JSONObject extras;

    // endregion

    public Activity getActivity() {
        // Because this method exists, Lombok does not generate its own getter for activity.
        return this.activity;
    }

    // region 构造函数

    public DownloadRequest(Context context, String taskKey) {
        // Keeps only the application context, so a request built from an Activity does not hold on
        // to it. A null context throws NullPointerException here.
        this.context = context.getApplicationContext();
        this.taskKey = taskKey;
    }

    // endregion

    // region 标准函数

    public DownloadRequest setFileHash(String fileHash) {
        this.fileHash = fileHash;
        return this;
    }

    public DownloadRequest setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
        return this;
    }

    public DownloadRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public DownloadRequest setDownloadItems(List<NamedValue> downloadItems) {
        // Stores the caller's list itself, not a copy, so later changes to that list show through
        // getDownloadItems; setHeaders and setExtras keep references the same way.
        this.downloadItems = downloadItems;
        return this;
    }

    public DownloadRequest setNeedsNotify(boolean needsNotify) {
        this.needsNotify = needsNotify;
        return this;
    }

    public DownloadRequest setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public DownloadRequest setAllowSelfRetry(boolean allowSelfRetry) {
        this.allowSelfRetry = allowSelfRetry;
        return this;
    }

    public DownloadRequest setEnableVerbose(boolean enableVerbose) {
        this.enableVerbose = enableVerbose;
        return this;
    }

    public DownloadRequest setListener(IDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public DownloadRequest setTitle(String title) {
        this.title = title;
        return this;
    }

    public DownloadRequest setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public DownloadRequest setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
        return this;
    }

    public DownloadRequest setUseMultipleThreads(boolean useMultipleThreads) {
        this.useMultipleThreads = useMultipleThreads;
        return this;
    }

    public DownloadRequest setVerifyPackage(boolean verifyPackage) {
        this.verifyPackage = verifyPackage;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it must be called outside a chain.
     */
    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    public DownloadRequest setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public DownloadRequest setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public DownloadRequest setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
        return this;
    }

    public DownloadRequest setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
        return this;
    }

    public DownloadRequest setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public DownloadRequest setAllowOverwrite(boolean allowOverwrite) {
        this.allowOverwrite = allowOverwrite;
        return this;
    }

    public DownloadRequest setExpectedMd5(String expectedMd5) {
        this.expectedMd5 = expectedMd5;
        return this;
    }

    public DownloadRequest setAutoOpen(boolean autoOpen) {
        this.autoOpen = autoOpen;
        return this;
    }

    public DownloadRequest setBackground(boolean background) {
        this.background = background;
        return this;
    }

    public DownloadRequest setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    public DownloadRequest setAllowMobile(boolean allowMobile) {
        this.allowMobile = allowMobile;
        return this;
    }

    public DownloadRequest setNotifyComplete(boolean notifyComplete) {
        this.notifyComplete = notifyComplete;
        return this;
    }

    public DownloadRequest setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
        return this;
    }

    public DownloadRequest setIconResId(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public DownloadRequest setEnableSegment(boolean enableSegment) {
        this.enableSegment = enableSegment;
        return this;
    }

    public DownloadRequest setEnqueueType(EnqueueType enqueueType) {
        this.enqueueType = enqueueType;
        return this;
    }

    public DownloadRequest setForceDownload(boolean forceDownload) {
        this.forceDownload = forceDownload;
        return this;
    }

    public DownloadRequest setUriProvider(IDownloadFileUriProvider uriProvider) {
        this.uriProvider = uriProvider;
        return this;
    }

    public DownloadRequest setDescription(String description) {
        this.description = description;
        return this;
    }

    public DownloadRequest setReferer(String referer) {
        this.referer = referer;
        return this;
    }

    public DownloadRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public DownloadRequest setHeaders(List<String> headers) {
        this.headers = headers;
        return this;
    }

    /**
     * A single slot, separate from the list filled by addListener; setting it does not add it to
     * that list.
     */
    public DownloadRequest setInstallHandler(DownloadCompleteHandler installHandler) {
        this.installHandler = installHandler;
        return this;
    }

    public DownloadRequest setExtras(JSONObject extras) {
        this.extras = extras;
        return this;
    }

    // endregion

    // region 自定义函数

    /**
     * 添加下载完成处理器
     */
    /** Checks free space before the download writes (it may clean up and let it go on). */
    public DownloadRequest addListener(DiskSpaceHandler handler) {
        // Only one disk-space handler is kept: each call replaces the previous one and null clears
        // it. Completion handlers, by contrast, accumulate in the list.
        this.diskSpaceHandler = handler;
        return this;
    }

    public DownloadRequest addListener(DownloadCompleteHandler handler) {
        // Locks on the list so concurrent adds cannot insert the same handler twice. Null is
        // ignored, duplicates are found with equals, and the order of first addition is kept; for
        // example, adding A, B, A leaves [A, B].
        synchronized (listeners) {
            if (handler != null && !listeners.contains(handler)) {
                listeners.add(handler);
            }
        }
        return this;
    }

    /**
     * 设置是否静默下载
     * @param b 静默下载标记
     * @return 下载请求构建器
     */
    public DownloadRequest setSilent(boolean b) {
        this.silent = b;
        return this;
    }

    /**
     * autoSplit starts true, so this call matters only when passing false.
     */
    public DownloadRequest setAutoSplit(boolean b) {
        this.autoSplit = b;
        return this;
    }

    // endregion

}
