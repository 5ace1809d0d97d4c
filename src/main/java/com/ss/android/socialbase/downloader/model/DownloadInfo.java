package com.ss.android.socialbase.downloader.model;

import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.constants.AsyncHandleStatus;
import com.ss.android.socialbase.downloader.constants.ByteInvalidRetryStatus;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.constants.RetryDelayStatus;
import com.ss.android.socialbase.downloader.exception.BaseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The record of one download: what is fetched and where to, its options, progress, status and
 * retry state. Persisted as JSON (toJson/fromJson), which is also what crosses processes.
 */
public class DownloadInfo implements Parcelable {
    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            DownloadInfo info = fromJsonString(in.readString());
            return info != null ? info : new DownloadInfo();
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };

    private int id;
    private String url;
    private String name;
    private String title;
    private String savePath;
    private String tempPath;
    private boolean onlyWifi;
    private String extra;
    private List<NamedValue> extraHeaders;
    private int retryCount = 5;
    private int backUpUrlRetryCount;
    private List<String> backUpUrls;
    private boolean showNotification;
    private String mimeType;
    private int minProgressTimeMsInterval = 1000;
    private int maxProgressCount = 100;
    private boolean force;
    private boolean autoResumed;
    private boolean showNotificationForNetworkResumed;
    private boolean needHttpsToHttpRetry;
    private boolean httpsToHttpRetryUsed;
    private String packageName;
    private String filePackageName;
    private String md5;
    private long expectFileLength;
    private boolean needRetryDelay;
    private String retryDelayTimeArray;
    private boolean needDefaultHttpServiceBackUp;
    private boolean needReuseFirstConnection;
    private boolean needReuseChunkRunnable;
    private boolean needIndependentProcess;
    private EnqueueType enqueueType = EnqueueType.ENQUEUE_NONE;
    private boolean headConnectionAvailable = true;
    private boolean needChunkDowngradeRetry;
    private boolean chunkDowngradeRetryUsed;
    private String downloadSettingString;
    private String iconUrl;
    private boolean needSDKMonitor;
    private String monitorScene;
    private int[] extraMonitorStatus;
    private int executorGroup;
    private long throttleNetSpeed;
    private boolean distinctDirectory;
    private String taskKey;
    private boolean autoInstall = true;
    private boolean autoInstallWithoutNotification;
    private boolean addListenerToSameTask;
    private int linkMode;
    private long totalBytes;
    private int chunkCount;
    private String eTag;
    private String lastModified;
    private String cacheControl;
    private long cacheExpiredTime;
    private int httpStatusCode;
    private String httpStatusMessage;
    private boolean supportPartial;
    private boolean firstDownload = true;
    private boolean firstSuccess;
    private boolean successByCache;
    private int curRetryTime;
    private int curBackUpUrlIndex;
    private boolean backUpUrlUsed;
    private RetryDelayStatus retryDelayStatus = RetryDelayStatus.NONE;
    private ByteInvalidRetryStatus byteInvalidRetryStatus = ByteInvalidRetryStatus.NONE;
    private AsyncHandleStatus asyncHandleStatus = AsyncHandleStatus.NONE;
    private boolean pauseReserveOnWifi;
    private boolean downloadFromReserveWifi;
    private int retryScheduleCount;
    private int appVersionCode;
    private int preconnectLevel;
    private int notificationVisibility = 1;
    private boolean savePathRedirected;
    private int antiHijackErrorCode = -1;
    private boolean forceIgnoreRecommendSize;
    private boolean rwConcurrent;
    private boolean forbiddenRetryed;
    private long firstSpeedTime;
    private long lastFailedResumeTime;
    private long lastUninstallResumeTime;
    private int pausedResumeCount;
    private int failedResumeCount;
    private int uninstallResumeCount;
    private long downloadTime;
    private long realDownloadTime;
    private long allConnectTime;
    private long downloadPrepareTime;
    private long lastDownloadTime;
    private int statusAtDbInit;
    private int ttMd5CheckStatus;
    private String headConnectionException;
    private String networkQuality;
    private String forbiddenBackupUrls;
    private final AtomicInteger status = new AtomicInteger(0);
    private final AtomicLong curBytes = new AtomicLong(0);
    private BaseException failedException;
    private JSONObject spData = new JSONObject();
    private transient PackageInfo packageInfo;
    private transient boolean skipStatusHandler;
    private transient long lastNotifyProgressTime;
    private transient long startDownloadTime;
    private transient long realStartDownloadTime;
    private transient long speedStartBytes;
    private transient long speedStartDownloadTime;
    private transient long speedStartRealDownloadTime;
    private transient final ConcurrentHashMap<String, Object> tempCacheData = new ConcurrentHashMap<>();

    public DownloadInfo() {
    }

    private DownloadInfo(Builder builder) {
        this.url = builder.url;
        this.name = builder.name;
        this.title = builder.title;
        this.savePath = builder.savePath;
        this.tempPath = builder.tempPath;
        this.onlyWifi = builder.onlyWifi;
        this.extra = builder.extra;
        this.extraHeaders = builder.extraHeaders;
        this.retryCount = builder.retryCount;
        this.backUpUrlRetryCount = builder.backUpUrlRetryCount;
        this.backUpUrls = builder.backUpUrls;
        this.showNotification = builder.showNotification;
        this.mimeType = builder.mimeType;
        this.minProgressTimeMsInterval = builder.minProgressTimeMsInterval;
        this.maxProgressCount = builder.maxProgressCount;
        this.force = builder.force;
        this.autoResumed = builder.autoResumed;
        this.showNotificationForNetworkResumed = builder.showNotificationForNetworkResumed;
        this.needHttpsToHttpRetry = builder.needHttpsToHttpRetry;
        this.packageName = builder.packageName;
        this.md5 = builder.md5;
        this.expectFileLength = builder.expectFileLength;
        this.needRetryDelay = builder.needRetryDelay;
        this.retryDelayTimeArray = builder.retryDelayTimeArray;
        this.needDefaultHttpServiceBackUp = builder.needDefaultHttpServiceBackUp;
        this.needReuseFirstConnection = builder.needReuseFirstConnection;
        this.needReuseChunkRunnable = builder.needReuseChunkRunnable;
        this.needIndependentProcess = builder.needIndependentProcess;
        this.enqueueType = builder.enqueueType;
        this.headConnectionAvailable = builder.headConnectionAvailable;
        this.needChunkDowngradeRetry = builder.needChunkDowngradeRetry;
        this.iconUrl = builder.iconUrl;
        this.needSDKMonitor = builder.needSDKMonitor;
        this.monitorScene = builder.monitorScene;
        this.extraMonitorStatus = builder.extraMonitorStatus;
        this.executorGroup = builder.executorGroup;
        this.throttleNetSpeed = builder.throttleNetSpeed;
        this.distinctDirectory = builder.distinctDirectory;
        this.taskKey = builder.taskKey;
        this.autoInstall = builder.autoInstall;
        this.autoInstallWithoutNotification = builder.autoInstallWithoutNotification;
        this.addListenerToSameTask = builder.addListenerToSameTask;
        this.linkMode = builder.linkMode;
        if (builder.downloadSetting != null) {
            this.downloadSettingString = builder.downloadSetting.toString();
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public boolean isOnlyWifi() {
        return onlyWifi;
    }

    public void setOnlyWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public List<NamedValue> getExtraHeaders() {
        return extraHeaders;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getBackUpUrlRetryCount() {
        return backUpUrlRetryCount;
    }

    public List<String> getBackUpUrls() {
        return backUpUrls;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getMinProgressTimeMsInterval() {
        return minProgressTimeMsInterval;
    }

    public int getMaxProgressCount() {
        return maxProgressCount;
    }

    public boolean isForce() {
        return force;
    }

    public boolean isAutoResumed() {
        return autoResumed;
    }

    public void setAutoResumed(boolean autoResumed) {
        this.autoResumed = autoResumed;
    }

    public boolean isShowNotificationForNetworkResumed() {
        return showNotificationForNetworkResumed;
    }

    public void setShowNotificationForNetworkResumed(boolean showNotificationForNetworkResumed) {
        this.showNotificationForNetworkResumed = showNotificationForNetworkResumed;
    }

    public boolean isNeedHttpsToHttpRetry() {
        return needHttpsToHttpRetry;
    }

    public boolean isHttpsToHttpRetryUsed() {
        return httpsToHttpRetryUsed;
    }

    public void setHttpsToHttpRetryUsed(boolean httpsToHttpRetryUsed) {
        this.httpsToHttpRetryUsed = httpsToHttpRetryUsed;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getFilePackageName() {
        return filePackageName;
    }

    public void setFilePackageName(String filePackageName) {
        this.filePackageName = filePackageName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getExpectFileLength() {
        return expectFileLength;
    }

    public boolean isNeedRetryDelay() {
        return needRetryDelay;
    }

    public String getRetryDelayTimeArray() {
        return retryDelayTimeArray;
    }

    public boolean isNeedDefaultHttpServiceBackUp() {
        return needDefaultHttpServiceBackUp;
    }

    public boolean isNeedReuseFirstConnection() {
        return needReuseFirstConnection;
    }

    public boolean isNeedReuseChunkRunnable() {
        return needReuseChunkRunnable;
    }

    public boolean isNeedIndependentProcess() {
        return needIndependentProcess;
    }

    public EnqueueType getEnqueueType() {
        return enqueueType;
    }

    public boolean isHeadConnectionAvailable() {
        return headConnectionAvailable;
    }

    public boolean isNeedChunkDowngradeRetry() {
        return needChunkDowngradeRetry;
    }

    public boolean isChunkDowngradeRetryUsed() {
        return chunkDowngradeRetryUsed;
    }

    public void setChunkDowngradeRetryUsed(boolean chunkDowngradeRetryUsed) {
        this.chunkDowngradeRetryUsed = chunkDowngradeRetryUsed;
    }

    public String getDownloadSettingString() {
        return downloadSettingString;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isNeedSDKMonitor() {
        return needSDKMonitor;
    }

    public String getMonitorScene() {
        return monitorScene;
    }

    public int[] getExtraMonitorStatus() {
        return extraMonitorStatus;
    }

    public int getExecutorGroup() {
        return executorGroup;
    }

    public long getThrottleNetSpeed() {
        return throttleNetSpeed;
    }

    public void setThrottleNetSpeed(long throttleNetSpeed) {
        this.throttleNetSpeed = throttleNetSpeed;
    }

    public boolean isDistinctDirectory() {
        return distinctDirectory;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public boolean isAutoInstallWithoutNotification() {
        return autoInstallWithoutNotification;
    }

    public boolean isAddListenerToSameTask() {
        return addListenerToSameTask;
    }

    public void setAddListenerToSameTask(boolean value) {
        this.addListenerToSameTask = value;
    }

    public int getLinkMode() {
        return linkMode;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public int getChunkCount() {
        return chunkCount;
    }

    public void setChunkCount(int chunkCount) {
        this.chunkCount = chunkCount;
    }

    public String geteTag() {
        return eTag;
    }

    public void seteTag(String eTag) {
        this.eTag = eTag;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public String getCacheControl() {
        return cacheControl;
    }

    public void setCacheControl(String cacheControl) {
        this.cacheControl = cacheControl;
    }

    public long getCacheExpiredTime() {
        return cacheExpiredTime;
    }

    public void setCacheExpiredTime(long cacheExpiredTime) {
        this.cacheExpiredTime = cacheExpiredTime;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public String getHttpStatusMessage() {
        return httpStatusMessage;
    }

    public void setHttpStatusMessage(String httpStatusMessage) {
        this.httpStatusMessage = httpStatusMessage;
    }

    public boolean isSupportPartial() {
        return supportPartial;
    }

    public void setSupportPartial(boolean supportPartial) {
        this.supportPartial = supportPartial;
    }

    public boolean isFirstDownload() {
        return firstDownload;
    }

    public void setFirstDownload(boolean firstDownload) {
        this.firstDownload = firstDownload;
    }

    public boolean isFirstSuccess() {
        return firstSuccess;
    }

    public void setFirstSuccess(boolean firstSuccess) {
        this.firstSuccess = firstSuccess;
    }

    public boolean isSuccessByCache() {
        return successByCache;
    }

    public void setSuccessByCache(boolean successByCache) {
        this.successByCache = successByCache;
    }

    public int getCurRetryTime() {
        return curRetryTime;
    }

    public int getCurBackUpUrlIndex() {
        return curBackUpUrlIndex;
    }

    public boolean isBackUpUrlUsed() {
        return backUpUrlUsed;
    }

    public RetryDelayStatus getRetryDelayStatus() {
        return retryDelayStatus;
    }

    public void setRetryDelayStatus(RetryDelayStatus retryDelayStatus) {
        this.retryDelayStatus = retryDelayStatus;
    }

    public ByteInvalidRetryStatus getByteInvalidRetryStatus() {
        return byteInvalidRetryStatus;
    }

    public void setByteInvalidRetryStatus(ByteInvalidRetryStatus byteInvalidRetryStatus) {
        this.byteInvalidRetryStatus = byteInvalidRetryStatus;
    }

    public AsyncHandleStatus getAsyncHandleStatus() {
        return asyncHandleStatus;
    }

    public void setAsyncHandleStatus(AsyncHandleStatus asyncHandleStatus) {
        this.asyncHandleStatus = asyncHandleStatus;
    }

    public boolean isPauseReserveOnWifi() {
        return pauseReserveOnWifi;
    }

    public boolean isDownloadFromReserveWifi() {
        return downloadFromReserveWifi;
    }

    public void setDownloadFromReserveWifi(boolean downloadFromReserveWifi) {
        this.downloadFromReserveWifi = downloadFromReserveWifi;
    }

    public int getRetryScheduleCount() {
        return retryScheduleCount;
    }

    public void setRetryScheduleCount(int retryScheduleCount) {
        this.retryScheduleCount = retryScheduleCount;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public int getPreconnectLevel() {
        return preconnectLevel;
    }

    public void setPreconnectLevel(int preconnectLevel) {
        this.preconnectLevel = preconnectLevel;
    }

    public int getNotificationVisibility() {
        return notificationVisibility;
    }

    public void setNotificationVisibility(int notificationVisibility) {
        this.notificationVisibility = notificationVisibility;
    }

    public boolean isSavePathRedirected() {
        return savePathRedirected;
    }

    public void setSavePathRedirected(boolean savePathRedirected) {
        this.savePathRedirected = savePathRedirected;
    }

    public int getAntiHijackErrorCode() {
        return antiHijackErrorCode;
    }

    public void setAntiHijackErrorCode(int antiHijackErrorCode) {
        this.antiHijackErrorCode = antiHijackErrorCode;
    }

    public boolean isForceIgnoreRecommendSize() {
        return forceIgnoreRecommendSize;
    }

    public void setForceIgnoreRecommendSize(boolean forceIgnoreRecommendSize) {
        this.forceIgnoreRecommendSize = forceIgnoreRecommendSize;
    }

    public boolean isRwConcurrent() {
        return rwConcurrent;
    }

    public void setIsRwConcurrent(boolean rwConcurrent) {
        this.rwConcurrent = rwConcurrent;
    }

    public boolean isForbiddenRetryed() {
        return forbiddenRetryed;
    }

    public long getFirstSpeedTime() {
        return firstSpeedTime;
    }

    public void setFirstSpeedTime(long firstSpeedTime) {
        this.firstSpeedTime = firstSpeedTime;
    }

    public long getLastFailedResumeTime() {
        return lastFailedResumeTime;
    }

    public void setLastFailedResumeTime(long lastFailedResumeTime) {
        this.lastFailedResumeTime = lastFailedResumeTime;
    }

    public long getLastUninstallResumeTime() {
        return lastUninstallResumeTime;
    }

    public void setLastUninstallResumeTime(long lastUninstallResumeTime) {
        this.lastUninstallResumeTime = lastUninstallResumeTime;
    }

    public int getPausedResumeCount() {
        return pausedResumeCount;
    }

    public void setPausedResumeCount(int pausedResumeCount) {
        this.pausedResumeCount = pausedResumeCount;
    }

    public int getFailedResumeCount() {
        return failedResumeCount;
    }

    public void setFailedResumeCount(int failedResumeCount) {
        this.failedResumeCount = failedResumeCount;
    }

    public int getUninstallResumeCount() {
        return uninstallResumeCount;
    }

    public void setUninstallResumeCount(int uninstallResumeCount) {
        this.uninstallResumeCount = uninstallResumeCount;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public long getRealDownloadTime() {
        return realDownloadTime;
    }

    public long getAllConnectTime() {
        return allConnectTime;
    }

    public long getDownloadPrepareTime() {
        return downloadPrepareTime;
    }

    public long getLastDownloadTime() {
        return lastDownloadTime;
    }

    public int getStatusAtDbInit() {
        return statusAtDbInit;
    }

    public int getTTMd5CheckStatus() {
        return ttMd5CheckStatus;
    }

    public String getHeadConnectionException() {
        return headConnectionException;
    }

    public void setHeadConnectionException(String headConnectionException) {
        this.headConnectionException = headConnectionException;
    }

    public String getNetworkQuality() {
        return networkQuality;
    }

    public void setNetworkQuality(String networkQuality) {
        this.networkQuality = networkQuality;
    }

    public String getForbiddenBackupUrls() {
        return forbiddenBackupUrls;
    }

    public int getStatus() {
        int value = status.get();
        // The async-handler wait is shown as downloading to callers.
        return value == 8 ? 4 : value;
    }

    public int getRealStatus() {
        return status.get();
    }

    public void setStatus(int value) {
        status.set(value);
    }

    public long getCurBytes() {
        return curBytes.get();
    }

    public void setCurBytes(long bytes) {
        curBytes.set(bytes);
    }

    public void increaseCurBytes(long bytes) {
        curBytes.addAndGet(bytes);
    }

    public BaseException getFailedException() {
        return failedException;
    }

    public void setFailedException(BaseException exception) {
        this.failedException = exception;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public ConcurrentHashMap<String, Object> getTempCacheData() {
        return tempCacheData;
    }

    public String getTargetFilePath() {
        if (TextUtils.isEmpty(savePath) || TextUtils.isEmpty(name)) {
            return null;
        }
        return new File(savePath, name).getAbsolutePath();
    }

    /** The folder of the partial file: the temp path when one is set, else the save path. */
    public String getTempPath() {
        return TextUtils.isEmpty(tempPath) ? savePath : tempPath;
    }

    public String getTempName() {
        return TextUtils.isEmpty(name) ? null : name + ".tp";
    }

    public String getTempFilePath() {
        String dir = getTempPath();
        String tempName = getTempName();
        return dir == null || tempName == null ? null : new File(dir, tempName).getAbsolutePath();
    }

    /** The URL to connect to: the current backup URL once one is in use, else the main URL. */
    public String getConnectionUrl() {
        if (backUpUrlUsed && backUpUrls != null && curBackUpUrlIndex >= 0 && curBackUpUrlIndex < backUpUrls.size()) {
            return backUpUrls.get(curBackUpUrlIndex);
        }
        return url;
    }

    public boolean hasNextBackupUrl() {
        if (backUpUrls == null || backUpUrls.isEmpty()) {
            return false;
        }
        return !backUpUrlUsed || curBackUpUrlIndex + 1 < backUpUrls.size();
    }

    /** Moves to the next backup URL and resets the retry count to the backup one. */
    public boolean trySwitchToNextBackupUrl() {
        if (!hasNextBackupUrl()) {
            return false;
        }
        if (backUpUrlUsed) {
            curBackUpUrlIndex++;
        } else {
            backUpUrlUsed = true;
            curBackUpUrlIndex = 0;
        }
        curRetryTime = 0;
        return true;
    }

    public void setForbiddenBackupUrls(List<String> urls, boolean waitingAsync) {
        JSONArray array = new JSONArray();
        if (urls != null) {
            for (String u : urls) {
                array.put(u);
            }
        }
        forbiddenBackupUrls = array.toString();
        backUpUrls = urls == null ? null : new ArrayList<>(urls);
        backUpUrlUsed = false;
        curBackUpUrlIndex = 0;
        if (waitingAsync) {
            curRetryTime = 0;
        }
    }

    public void setForbiddenRetryed() {
        forbiddenRetryed = true;
    }

    public boolean canReplaceHttpForRetry() {
        return needHttpsToHttpRetry && !httpsToHttpRetryUsed && url != null && url.startsWith("https");
    }

    public void updateCurRetryTime(int remainingRetries) {
        int max = backUpUrlUsed ? backUpUrlRetryCount : retryCount;
        curRetryTime = Math.max(0, max - remainingRetries);
    }

    public int getTotalRetryCount() {
        int total = retryCount;
        if (backUpUrls != null) {
            total += backUpUrls.size() * backUpUrlRetryCount;
        }
        return total;
    }

    /** Retries spent so far over the main URL and every backup URL used. */
    public int getCurRetryTimeInTotal() {
        if (!backUpUrlUsed) {
            return curRetryTime;
        }
        return retryCount + curBackUpUrlIndex * backUpUrlRetryCount + curRetryTime;
    }

    public boolean isChunked() {
        return totalBytes <= 0;
    }

    public boolean isDownloadOverStatus() {
        return DownloadStatus.isDownloadOver(getRealStatus());
    }

    public boolean statusInPause() {
        int value = getRealStatus();
        return value == -2 || value == -5;
    }

    /** Succeeded and the target file is still there with the whole length. */
    public boolean isDownloaded() {
        if (getRealStatus() != -3) {
            return false;
        }
        String target = getTargetFilePath();
        if (target == null) {
            return false;
        }
        File file = new File(target);
        return file.exists() && (totalBytes <= 0 || file.length() == totalBytes);
    }

    public boolean isNewTask() {
        return getRealStatus() == 0 && getCurBytes() == 0;
    }

    /** True when no url, name or save path is set, so nothing can be downloaded. */
    public boolean isEntityInvalid() {
        return TextUtils.isEmpty(url) || TextUtils.isEmpty(name) || TextUtils.isEmpty(savePath);
    }

    /** The partial file exists and is at least as long as the bytes counted, so it can be resumed. */
    public boolean isBreakpointAvailable() {
        if (getCurBytes() <= 0) {
            return false;
        }
        String temp = getTempFilePath();
        return temp != null && new File(temp).length() >= getCurBytes();
    }

    /** Same URL and the same target file. */
    public boolean equalsTask(DownloadInfo other) {
        return other != null && TextUtils.equals(url, other.url) && TextUtils.equals(savePath, other.savePath)
                && TextUtils.equals(name, other.name);
    }

    /** Takes over the progress and server data of a stored record of the same task. */
    public void copyFromCacheData(DownloadInfo cached, boolean copyStatus) {
        if (cached == null) {
            return;
        }
        setChunkCount(cached.getChunkCount());
        setTotalBytes(cached.getTotalBytes());
        setCurBytes(cached.getCurBytes());
        this.eTag = cached.eTag;
        this.lastModified = cached.lastModified;
        this.mimeType = TextUtils.isEmpty(mimeType) ? cached.mimeType : mimeType;
        this.firstDownload = cached.firstDownload;
        this.firstSuccess = cached.firstSuccess;
        this.downloadTime = cached.downloadTime;
        this.realDownloadTime = cached.realDownloadTime;
        if (copyStatus) {
            setStatus(cached.getRealStatus());
            this.failedException = cached.failedException;
        }
    }

    /** Starts over: no bytes, no chunks, no server data. */
    public void reset() {
        setCurBytes(0);
        setTotalBytes(0);
        setChunkCount(1);
        eTag = null;
        lastModified = null;
        failedException = null;
        curRetryTime = 0;
    }

    /** The server's file changed (new ETag): starts over keeping the new ETag. */
    public void resetDataForEtagEndure(String newETag) {
        reset();
        eTag = newETag;
        firstDownload = true;
    }

    /** Deletes the target and partial files and starts over. */
    public void erase() {
        String target = getTargetFilePath();
        if (target != null) {
            new File(target).delete();
        }
        String temp = getTempFilePath();
        if (temp != null) {
            new File(temp).delete();
        }
        reset();
        setStatus(0);
    }

    public boolean canShowNotification() {
        return showNotification;
    }

    public boolean canSkipStatusHandler() {
        return skipStatusHandler;
    }

    /** The next status change skips the status handler once (set while a paused task is restarted). */
    public void changeSkipStatus() {
        skipStatusHandler = !skipStatusHandler;
    }

    public boolean canReStartAsyncTask() {
        return asyncHandleStatus == AsyncHandleStatus.RESTART;
    }

    public boolean canStartRetryDelayTask() {
        return needRetryDelay && retryDelayStatus != RetryDelayStatus.DOWNLOADING;
    }

    public boolean isDeleteCacheIfCheckFailed() {
        return !TextUtils.isEmpty(md5);
    }

    public boolean isIgnoreDataVerify() {
        return TextUtils.isEmpty(md5);
    }

    /** 0 when no md5 is asked for, else the last verification result (1 matches, 2 differs). */
    public int checkMd5Status() {
        if (TextUtils.isEmpty(md5)) {
            return 0;
        }
        return ttMd5CheckStatus;
    }

    public void setTTMd5CheckStatus(int status) {
        this.ttMd5CheckStatus = status;
    }

    public boolean isExpiredRedownload() {
        return cacheExpiredTime > 0 && System.currentTimeMillis() > cacheExpiredTime;
    }

    /** A download reserved for Wi-Fi may run only on Wi-Fi. */
    public boolean isPauseReserveWithWifiValid() {
        return !pauseReserveOnWifi || NetworkState.isWifi();
    }

    /** A Wi-Fi-only download may run only on Wi-Fi. */
    public boolean isDownloadWithWifiValid() {
        return !onlyWifi || NetworkState.isWifi();
    }

    public boolean hasPauseReservedOnWifi() {
        return pauseReserveOnWifi;
    }

    public void startPauseReserveOnWifi() {
        pauseReserveOnWifi = true;
    }

    public void stopPauseReserveOnWifi() {
        pauseReserveOnWifi = false;
    }

    public boolean isNeedPostProgress() {
        return maxProgressCount > 0 || minProgressTimeMsInterval > 0;
    }

    /** Progress is posted at most every maxProgressCount-th of the total size. */
    public long getMinByteIntervalForPostToMainThread(long total) {
        int count = maxProgressCount <= 0 ? 100 : maxProgressCount;
        return total <= 0 ? 0 : total / count;
    }

    public boolean canNotifyProgress() {
        return System.currentTimeMillis() - lastNotifyProgressTime >= minProgressTimeMsInterval;
    }

    public void setLastNotifyProgressTime() {
        lastNotifyProgressTime = System.currentTimeMillis();
    }

    /** The largest size the file is known to have (clamped to an int for the HTTP service). */
    public int getMaxBytes() {
        return (int) Math.min(Integer.MAX_VALUE, Math.max(totalBytes, expectFileLength));
    }

    /** A speed limit is set for this download. */
    public boolean getOpenLimitSpeed() {
        return throttleNetSpeed > 0;
    }

    public String getTaskId() {
        return taskKey;
    }

    public boolean getIsFirstDownload() {
        return firstDownload;
    }

    public void updateStartDownloadTime() {
        startDownloadTime = System.currentTimeMillis();
        speedStartBytes = getCurBytes();
        speedStartDownloadTime = downloadTime;
        speedStartRealDownloadTime = realDownloadTime;
    }

    public void updateDownloadTime() {
        if (startDownloadTime > 0) {
            long now = System.currentTimeMillis();
            downloadTime += now - startDownloadTime;
            startDownloadTime = now;
        }
        lastDownloadTime = System.currentTimeMillis();
    }

    public void updateRealStartDownloadTime() {
        realStartDownloadTime = System.nanoTime();
    }

    public void resetRealStartDownloadTime() {
        realStartDownloadTime = 0;
    }

    public void updateRealDownloadTime(boolean end) {
        if (realStartDownloadTime > 0) {
            long now = System.nanoTime();
            realDownloadTime += (now - realStartDownloadTime) / 1000000L;
            realStartDownloadTime = end ? 0 : now;
        }
    }

    public void increaseAllConnectTime(long millis) {
        allConnectTime += millis;
    }

    public void increaseDownloadPrepareTime(long millis) {
        downloadPrepareTime += millis;
    }

    /** Bytes per second since the download (re)started. */
    public double getDownloadSpeed() {
        long realMillis = realDownloadTime - speedStartRealDownloadTime;
        long millis = realMillis > 0 ? realMillis : downloadTime - speedStartDownloadTime;
        if (millis <= 0) {
            return -1;
        }
        return (getCurBytes() - speedStartBytes) * 1000.0 / millis;
    }

    public String getErrorBytesLog() {
        return "download " + id + " curBytes=" + getCurBytes() + " totalBytes=" + totalBytes + " chunkCount=" + chunkCount;
    }

    /** A value kept with the record (counters of reports and resumes). */
    public void setSpValue(String key, String value) {
        try {
            spData.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public int getSpIntVal(String key) {
        try {
            return Integer.parseInt(spData.optString(key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void updateSpData() {
        lastDownloadTime = System.currentTimeMillis();
    }

    /** Puts a key into the per-download settings JSON. */
    public void safePutToDBJsonData(String key, Object value) {
        try {
            JSONObject json = TextUtils.isEmpty(downloadSettingString) ? new JSONObject() : new JSONObject(downloadSettingString);
            json.put(key, value);
            downloadSettingString = json.toString();
        } catch (JSONException ignored) {
        }
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("url", url);
            json.put("name", name);
            json.put("title", title);
            json.put("savePath", savePath);
            json.put("tempPath", tempPath);
            json.put("onlyWifi", onlyWifi);
            json.put("extra", extra);
            json.put("retryCount", retryCount);
            json.put("backUpUrlRetryCount", backUpUrlRetryCount);
            json.put("showNotification", showNotification);
            json.put("mimeType", mimeType);
            json.put("minProgressTimeMsInterval", minProgressTimeMsInterval);
            json.put("maxProgressCount", maxProgressCount);
            json.put("force", force);
            json.put("autoResumed", autoResumed);
            json.put("showNotificationForNetworkResumed", showNotificationForNetworkResumed);
            json.put("needHttpsToHttpRetry", needHttpsToHttpRetry);
            json.put("httpsToHttpRetryUsed", httpsToHttpRetryUsed);
            json.put("packageName", packageName);
            json.put("filePackageName", filePackageName);
            json.put("md5", md5);
            json.put("expectFileLength", expectFileLength);
            json.put("needRetryDelay", needRetryDelay);
            json.put("retryDelayTimeArray", retryDelayTimeArray);
            json.put("needDefaultHttpServiceBackUp", needDefaultHttpServiceBackUp);
            json.put("needReuseFirstConnection", needReuseFirstConnection);
            json.put("needReuseChunkRunnable", needReuseChunkRunnable);
            json.put("needIndependentProcess", needIndependentProcess);
            json.put("headConnectionAvailable", headConnectionAvailable);
            json.put("needChunkDowngradeRetry", needChunkDowngradeRetry);
            json.put("chunkDowngradeRetryUsed", chunkDowngradeRetryUsed);
            json.put("downloadSettingString", downloadSettingString);
            json.put("iconUrl", iconUrl);
            json.put("needSDKMonitor", needSDKMonitor);
            json.put("monitorScene", monitorScene);
            json.put("executorGroup", executorGroup);
            json.put("throttleNetSpeed", throttleNetSpeed);
            json.put("distinctDirectory", distinctDirectory);
            json.put("taskKey", taskKey);
            json.put("autoInstall", autoInstall);
            json.put("autoInstallWithoutNotification", autoInstallWithoutNotification);
            json.put("addListenerToSameTask", addListenerToSameTask);
            json.put("linkMode", linkMode);
            json.put("totalBytes", totalBytes);
            json.put("chunkCount", chunkCount);
            json.put("eTag", eTag);
            json.put("lastModified", lastModified);
            json.put("cacheControl", cacheControl);
            json.put("cacheExpiredTime", cacheExpiredTime);
            json.put("httpStatusCode", httpStatusCode);
            json.put("httpStatusMessage", httpStatusMessage);
            json.put("supportPartial", supportPartial);
            json.put("firstDownload", firstDownload);
            json.put("firstSuccess", firstSuccess);
            json.put("successByCache", successByCache);
            json.put("curRetryTime", curRetryTime);
            json.put("curBackUpUrlIndex", curBackUpUrlIndex);
            json.put("backUpUrlUsed", backUpUrlUsed);
            json.put("pauseReserveOnWifi", pauseReserveOnWifi);
            json.put("downloadFromReserveWifi", downloadFromReserveWifi);
            json.put("retryScheduleCount", retryScheduleCount);
            json.put("appVersionCode", appVersionCode);
            json.put("preconnectLevel", preconnectLevel);
            json.put("notificationVisibility", notificationVisibility);
            json.put("savePathRedirected", savePathRedirected);
            json.put("antiHijackErrorCode", antiHijackErrorCode);
            json.put("forceIgnoreRecommendSize", forceIgnoreRecommendSize);
            json.put("rwConcurrent", rwConcurrent);
            json.put("forbiddenRetryed", forbiddenRetryed);
            json.put("firstSpeedTime", firstSpeedTime);
            json.put("lastFailedResumeTime", lastFailedResumeTime);
            json.put("lastUninstallResumeTime", lastUninstallResumeTime);
            json.put("pausedResumeCount", pausedResumeCount);
            json.put("failedResumeCount", failedResumeCount);
            json.put("uninstallResumeCount", uninstallResumeCount);
            json.put("downloadTime", downloadTime);
            json.put("realDownloadTime", realDownloadTime);
            json.put("allConnectTime", allConnectTime);
            json.put("downloadPrepareTime", downloadPrepareTime);
            json.put("lastDownloadTime", lastDownloadTime);
            json.put("ttMd5CheckStatus", ttMd5CheckStatus);
            json.put("headConnectionException", headConnectionException);
            json.put("networkQuality", networkQuality);
            json.put("forbiddenBackupUrls", forbiddenBackupUrls);
            json.put("status", getRealStatus());
            json.put("curBytes", getCurBytes());
            json.put("enqueueType", enqueueType == null ? null : enqueueType.name());
            json.put("retryDelayStatus", retryDelayStatus == null ? null : retryDelayStatus.name());
            json.put("byteInvalidRetryStatus", byteInvalidRetryStatus == null ? null : byteInvalidRetryStatus.name());
            json.put("asyncHandleStatus", asyncHandleStatus == null ? null : asyncHandleStatus.name());
            json.put("spData", spData);
            if (backUpUrls != null) {
                json.put("backUpUrls", new JSONArray(backUpUrls));
            }
            if (extraHeaders != null) {
                JSONArray headers = new JSONArray();
                for (NamedValue header : extraHeaders) {
                    headers.put(new JSONArray().put(header.getName()).put(header.getValue()));
                }
                json.put("extraHeaders", headers);
            }
            if (extraMonitorStatus != null) {
                JSONArray statuses = new JSONArray();
                for (int value : extraMonitorStatus) {
                    statuses.put(value);
                }
                json.put("extraMonitorStatus", statuses);
            }
            if (failedException != null) {
                json.put("failedCode", failedException.getErrorCode());
                json.put("failedMessage", failedException.getErrorMessage());
            }
        } catch (JSONException ignored) {
        }
        return json;
    }

    public static DownloadInfo fromJsonString(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return fromJson(new JSONObject(text));
        } catch (JSONException e) {
            return null;
        }
    }

    public static DownloadInfo fromJson(JSONObject json) {
        DownloadInfo info = new DownloadInfo();
        info.id = json.optInt("id", info.id);
        info.url = json.has("url") ? json.optString("url") : null;
        info.name = json.has("name") ? json.optString("name") : null;
        info.title = json.has("title") ? json.optString("title") : null;
        info.savePath = json.has("savePath") ? json.optString("savePath") : null;
        info.tempPath = json.has("tempPath") ? json.optString("tempPath") : null;
        info.onlyWifi = json.optBoolean("onlyWifi", info.onlyWifi);
        info.extra = json.has("extra") ? json.optString("extra") : null;
        info.retryCount = json.optInt("retryCount", info.retryCount);
        info.backUpUrlRetryCount = json.optInt("backUpUrlRetryCount", info.backUpUrlRetryCount);
        info.showNotification = json.optBoolean("showNotification", info.showNotification);
        info.mimeType = json.has("mimeType") ? json.optString("mimeType") : null;
        info.minProgressTimeMsInterval = json.optInt("minProgressTimeMsInterval", info.minProgressTimeMsInterval);
        info.maxProgressCount = json.optInt("maxProgressCount", info.maxProgressCount);
        info.force = json.optBoolean("force", info.force);
        info.autoResumed = json.optBoolean("autoResumed", info.autoResumed);
        info.showNotificationForNetworkResumed = json.optBoolean("showNotificationForNetworkResumed", info.showNotificationForNetworkResumed);
        info.needHttpsToHttpRetry = json.optBoolean("needHttpsToHttpRetry", info.needHttpsToHttpRetry);
        info.httpsToHttpRetryUsed = json.optBoolean("httpsToHttpRetryUsed", info.httpsToHttpRetryUsed);
        info.packageName = json.has("packageName") ? json.optString("packageName") : null;
        info.filePackageName = json.has("filePackageName") ? json.optString("filePackageName") : null;
        info.md5 = json.has("md5") ? json.optString("md5") : null;
        info.expectFileLength = json.optLong("expectFileLength", info.expectFileLength);
        info.needRetryDelay = json.optBoolean("needRetryDelay", info.needRetryDelay);
        info.retryDelayTimeArray = json.has("retryDelayTimeArray") ? json.optString("retryDelayTimeArray") : null;
        info.needDefaultHttpServiceBackUp = json.optBoolean("needDefaultHttpServiceBackUp", info.needDefaultHttpServiceBackUp);
        info.needReuseFirstConnection = json.optBoolean("needReuseFirstConnection", info.needReuseFirstConnection);
        info.needReuseChunkRunnable = json.optBoolean("needReuseChunkRunnable", info.needReuseChunkRunnable);
        info.needIndependentProcess = json.optBoolean("needIndependentProcess", info.needIndependentProcess);
        info.headConnectionAvailable = json.optBoolean("headConnectionAvailable", info.headConnectionAvailable);
        info.needChunkDowngradeRetry = json.optBoolean("needChunkDowngradeRetry", info.needChunkDowngradeRetry);
        info.chunkDowngradeRetryUsed = json.optBoolean("chunkDowngradeRetryUsed", info.chunkDowngradeRetryUsed);
        info.downloadSettingString = json.has("downloadSettingString") ? json.optString("downloadSettingString") : null;
        info.iconUrl = json.has("iconUrl") ? json.optString("iconUrl") : null;
        info.needSDKMonitor = json.optBoolean("needSDKMonitor", info.needSDKMonitor);
        info.monitorScene = json.has("monitorScene") ? json.optString("monitorScene") : null;
        info.executorGroup = json.optInt("executorGroup", info.executorGroup);
        info.throttleNetSpeed = json.optLong("throttleNetSpeed", info.throttleNetSpeed);
        info.distinctDirectory = json.optBoolean("distinctDirectory", info.distinctDirectory);
        info.taskKey = json.has("taskKey") ? json.optString("taskKey") : null;
        info.autoInstall = json.optBoolean("autoInstall", info.autoInstall);
        info.autoInstallWithoutNotification = json.optBoolean("autoInstallWithoutNotification", info.autoInstallWithoutNotification);
        info.addListenerToSameTask = json.optBoolean("addListenerToSameTask", info.addListenerToSameTask);
        info.linkMode = json.optInt("linkMode", info.linkMode);
        info.totalBytes = json.optLong("totalBytes", info.totalBytes);
        info.chunkCount = json.optInt("chunkCount", info.chunkCount);
        info.eTag = json.has("eTag") ? json.optString("eTag") : null;
        info.lastModified = json.has("lastModified") ? json.optString("lastModified") : null;
        info.cacheControl = json.has("cacheControl") ? json.optString("cacheControl") : null;
        info.cacheExpiredTime = json.optLong("cacheExpiredTime", info.cacheExpiredTime);
        info.httpStatusCode = json.optInt("httpStatusCode", info.httpStatusCode);
        info.httpStatusMessage = json.has("httpStatusMessage") ? json.optString("httpStatusMessage") : null;
        info.supportPartial = json.optBoolean("supportPartial", info.supportPartial);
        info.firstDownload = json.optBoolean("firstDownload", info.firstDownload);
        info.firstSuccess = json.optBoolean("firstSuccess", info.firstSuccess);
        info.successByCache = json.optBoolean("successByCache", info.successByCache);
        info.curRetryTime = json.optInt("curRetryTime", info.curRetryTime);
        info.curBackUpUrlIndex = json.optInt("curBackUpUrlIndex", info.curBackUpUrlIndex);
        info.backUpUrlUsed = json.optBoolean("backUpUrlUsed", info.backUpUrlUsed);
        info.pauseReserveOnWifi = json.optBoolean("pauseReserveOnWifi", info.pauseReserveOnWifi);
        info.downloadFromReserveWifi = json.optBoolean("downloadFromReserveWifi", info.downloadFromReserveWifi);
        info.retryScheduleCount = json.optInt("retryScheduleCount", info.retryScheduleCount);
        info.appVersionCode = json.optInt("appVersionCode", info.appVersionCode);
        info.preconnectLevel = json.optInt("preconnectLevel", info.preconnectLevel);
        info.notificationVisibility = json.optInt("notificationVisibility", info.notificationVisibility);
        info.savePathRedirected = json.optBoolean("savePathRedirected", info.savePathRedirected);
        info.antiHijackErrorCode = json.optInt("antiHijackErrorCode", info.antiHijackErrorCode);
        info.forceIgnoreRecommendSize = json.optBoolean("forceIgnoreRecommendSize", info.forceIgnoreRecommendSize);
        info.rwConcurrent = json.optBoolean("rwConcurrent", info.rwConcurrent);
        info.forbiddenRetryed = json.optBoolean("forbiddenRetryed", info.forbiddenRetryed);
        info.firstSpeedTime = json.optLong("firstSpeedTime", info.firstSpeedTime);
        info.lastFailedResumeTime = json.optLong("lastFailedResumeTime", info.lastFailedResumeTime);
        info.lastUninstallResumeTime = json.optLong("lastUninstallResumeTime", info.lastUninstallResumeTime);
        info.pausedResumeCount = json.optInt("pausedResumeCount", info.pausedResumeCount);
        info.failedResumeCount = json.optInt("failedResumeCount", info.failedResumeCount);
        info.uninstallResumeCount = json.optInt("uninstallResumeCount", info.uninstallResumeCount);
        info.downloadTime = json.optLong("downloadTime", info.downloadTime);
        info.realDownloadTime = json.optLong("realDownloadTime", info.realDownloadTime);
        info.allConnectTime = json.optLong("allConnectTime", info.allConnectTime);
        info.downloadPrepareTime = json.optLong("downloadPrepareTime", info.downloadPrepareTime);
        info.lastDownloadTime = json.optLong("lastDownloadTime", info.lastDownloadTime);
        info.ttMd5CheckStatus = json.optInt("ttMd5CheckStatus", info.ttMd5CheckStatus);
        info.headConnectionException = json.has("headConnectionException") ? json.optString("headConnectionException") : null;
        info.networkQuality = json.has("networkQuality") ? json.optString("networkQuality") : null;
        info.forbiddenBackupUrls = json.has("forbiddenBackupUrls") ? json.optString("forbiddenBackupUrls") : null;
        info.setStatus(json.optInt("status"));
        info.statusAtDbInit = info.getRealStatus();
        info.setCurBytes(json.optLong("curBytes"));
        info.enqueueType = EnqueueType.valueOf(json.optString("enqueueType", EnqueueType.ENQUEUE_NONE.name()));
        info.retryDelayStatus = RetryDelayStatus.valueOf(json.optString("retryDelayStatus", RetryDelayStatus.NONE.name()));
        info.byteInvalidRetryStatus = ByteInvalidRetryStatus.valueOf(json.optString("byteInvalidRetryStatus", ByteInvalidRetryStatus.NONE.name()));
        info.asyncHandleStatus = AsyncHandleStatus.valueOf(json.optString("asyncHandleStatus", AsyncHandleStatus.NONE.name()));
        JSONObject sp = json.optJSONObject("spData");
        info.spData = sp != null ? sp : new JSONObject();
        JSONArray urls = json.optJSONArray("backUpUrls");
        if (urls != null) {
            info.backUpUrls = new ArrayList<>();
            for (int i = 0; i < urls.length(); i++) {
                info.backUpUrls.add(urls.optString(i));
            }
        }
        JSONArray headers = json.optJSONArray("extraHeaders");
        if (headers != null) {
            info.extraHeaders = new ArrayList<>();
            for (int i = 0; i < headers.length(); i++) {
                JSONArray pair = headers.optJSONArray(i);
                if (pair != null) {
                    info.extraHeaders.add(new NamedValue(pair.optString(0), pair.optString(1)));
                }
            }
        }
        JSONArray statuses = json.optJSONArray("extraMonitorStatus");
        if (statuses != null) {
            info.extraMonitorStatus = new int[statuses.length()];
            for (int i = 0; i < statuses.length(); i++) {
                info.extraMonitorStatus[i] = statuses.optInt(i);
            }
        }
        if (json.has("failedCode")) {
            info.failedException = new BaseException(json.optInt("failedCode"), json.optString("failedMessage"));
        }
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toJson().toString());
    }

    @Override
    public String toString() {
        return "DownloadInfo{id=" + id + ", name='" + name + "', url='" + url + "', status=" + getRealStatus()
                + ", curBytes=" + getCurBytes() + ", totalBytes=" + totalBytes + "}";
    }

    public static class Builder {
        private String url;
        private JSONObject downloadSetting;
        String name;
        String title;
        String savePath;
        String tempPath;
        boolean onlyWifi;
        String extra;
        List<NamedValue> extraHeaders;
        int retryCount = 5;
        int backUpUrlRetryCount;
        List<String> backUpUrls;
        boolean showNotification;
        String mimeType;
        int minProgressTimeMsInterval = 1000;
        int maxProgressCount = 100;
        boolean force;
        boolean autoResumed;
        boolean showNotificationForNetworkResumed;
        boolean needHttpsToHttpRetry;
        String packageName;
        String md5;
        long expectFileLength;
        boolean needRetryDelay;
        String retryDelayTimeArray;
        boolean needDefaultHttpServiceBackUp;
        boolean needReuseFirstConnection;
        boolean needReuseChunkRunnable;
        boolean needIndependentProcess;
        EnqueueType enqueueType = EnqueueType.ENQUEUE_NONE;
        boolean headConnectionAvailable = true;
        boolean needChunkDowngradeRetry;
        String iconUrl;
        boolean needSDKMonitor;
        String monitorScene;
        int[] extraMonitorStatus;
        int executorGroup;
        long throttleNetSpeed;
        boolean distinctDirectory;
        String taskKey;
        boolean autoInstall = true;
        boolean autoInstallWithoutNotification;
        boolean addListenerToSameTask;
        int linkMode;

        public Builder(String url) {
            this.url = url;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder savePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public Builder tempPath(String tempPath) {
            this.tempPath = tempPath;
            return this;
        }

        public Builder onlyWifi(boolean onlyWifi) {
            this.onlyWifi = onlyWifi;
            return this;
        }

        public Builder extra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder extraHeaders(List<NamedValue> extraHeaders) {
            this.extraHeaders = extraHeaders;
            return this;
        }

        public Builder retryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder backUpUrlRetryCount(int backUpUrlRetryCount) {
            this.backUpUrlRetryCount = backUpUrlRetryCount;
            return this;
        }

        public Builder backUpUrls(List<String> backUpUrls) {
            this.backUpUrls = backUpUrls;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public Builder mimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder minProgressTimeMsInterval(int minProgressTimeMsInterval) {
            this.minProgressTimeMsInterval = minProgressTimeMsInterval;
            return this;
        }

        public Builder maxProgressCount(int maxProgressCount) {
            this.maxProgressCount = maxProgressCount;
            return this;
        }

        public Builder force(boolean force) {
            this.force = force;
            return this;
        }

        public Builder autoResumed(boolean autoResumed) {
            this.autoResumed = autoResumed;
            return this;
        }

        public Builder showNotificationForAutoResumed(boolean showNotificationForNetworkResumed) {
            this.showNotificationForNetworkResumed = showNotificationForNetworkResumed;
            return this;
        }

        public Builder needHttpsToHttpRetry(boolean needHttpsToHttpRetry) {
            this.needHttpsToHttpRetry = needHttpsToHttpRetry;
            return this;
        }

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder md5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder expectFileLength(long expectFileLength) {
            this.expectFileLength = expectFileLength;
            return this;
        }

        public Builder needRetryDelay(boolean needRetryDelay) {
            this.needRetryDelay = needRetryDelay;
            return this;
        }

        public Builder retryDelayTimeArray(String retryDelayTimeArray) {
            this.retryDelayTimeArray = retryDelayTimeArray;
            return this;
        }

        public Builder needDefaultHttpServiceBackUp(boolean needDefaultHttpServiceBackUp) {
            this.needDefaultHttpServiceBackUp = needDefaultHttpServiceBackUp;
            return this;
        }

        public Builder needReuseFirstConnection(boolean needReuseFirstConnection) {
            this.needReuseFirstConnection = needReuseFirstConnection;
            return this;
        }

        public Builder needReuseChunkRunnable(boolean needReuseChunkRunnable) {
            this.needReuseChunkRunnable = needReuseChunkRunnable;
            return this;
        }

        public Builder needIndependentProcess(boolean needIndependentProcess) {
            this.needIndependentProcess = needIndependentProcess;
            return this;
        }

        public Builder enqueueType(EnqueueType enqueueType) {
            this.enqueueType = enqueueType;
            return this;
        }

        public Builder headConnectionAvailable(boolean headConnectionAvailable) {
            this.headConnectionAvailable = headConnectionAvailable;
            return this;
        }

        public Builder needChunkDowngradeRetry(boolean needChunkDowngradeRetry) {
            this.needChunkDowngradeRetry = needChunkDowngradeRetry;
            return this;
        }

        public Builder iconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder needSDKMonitor(boolean needSDKMonitor) {
            this.needSDKMonitor = needSDKMonitor;
            return this;
        }

        public Builder monitorScene(String monitorScene) {
            this.monitorScene = monitorScene;
            return this;
        }

        public Builder extraMonitorStatus(int[] extraMonitorStatus) {
            this.extraMonitorStatus = extraMonitorStatus;
            return this;
        }

        public Builder executorGroup(int executorGroup) {
            this.executorGroup = executorGroup;
            return this;
        }

        public Builder throttleNetSpeed(long throttleNetSpeed) {
            this.throttleNetSpeed = throttleNetSpeed;
            return this;
        }

        public Builder distinctDirectory(boolean distinctDirectory) {
            this.distinctDirectory = distinctDirectory;
            return this;
        }

        public Builder taskKey(String taskKey) {
            this.taskKey = taskKey;
            return this;
        }

        public Builder autoInstall(boolean autoInstall) {
            this.autoInstall = autoInstall;
            return this;
        }

        public Builder autoInstallWithoutNotification(boolean autoInstallWithoutNotification) {
            this.autoInstallWithoutNotification = autoInstallWithoutNotification;
            return this;
        }

        public Builder addListenerToSameTask(boolean addListenerToSameTask) {
            this.addListenerToSameTask = addListenerToSameTask;
            return this;
        }

        public Builder linkMode(int linkMode) {
            this.linkMode = linkMode;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder downloadSetting(JSONObject downloadSetting) {
            this.downloadSetting = downloadSetting;
            return this;
        }

        public DownloadInfo build() {
            return new DownloadInfo(this);
        }
    }
}
