/*
 * Keeps the per-ad record of one app download as a mutable bean: identity, package and URL data,
 * display and dialog switches, counters, timestamps and progress figures. A record is built either
 * from a DownloadModel, DownloadEventConfig and DownloadController triple or, through the private
 * constructor, by fromJson. It is then turned back into builder-made AdDownloadModel,
 * AdDownloadEventConfig and AdDownloadController objects on each getModel, getEventConfig and
 * getController call. toJson and fromJson move most fields through a JSONObject under keys that
 * must match pairwise for a field to round-trip. Counters use synchronized increments and three
 * status flags are AtomicBooleans, so they can be updated from more than one thread.
 */
package com.ss.android.downloadad.api.info;

import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.download.api.util.JsonUtils;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.addownload.DownloadGlobals;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Serves as an AdBaseInfo whose model, event config and controller are rebuilt from its own fields
 * rather than held as references. Edits made here therefore show up only in objects built after
 * the edit. Getters such as getSettingsJson, getParamsJson and getTrackUrls answer with fixed null
 * values.
 */
public class AdDownloadInfo implements AdBaseInfo {

    private int linkMode;
    private int downloadMode;
    private long adId;
    private long extraValue;
    private String logExtra;
    private String packageName;
    /**
     * Starts true and stays true for any record unless a caller or fromJson sets it otherwise;
     * fromJson falls back to true when the stored value is missing.
     */
    private boolean ad = true;
    private JSONObject extra;

    private String clickButtonTag;
    private String refer;
    private boolean enableBackDialog = false;


    private String downloadUrl;

    /**
     * The initial values of complianceDialog, newActivity, enableInstallDialog, enableAh and
     * enableAm are all true, and fromJson restores the same true default for each when its key is
     * absent, so an old stored record keeps these behaviours switched on.
     */
    private boolean complianceDialog = true;
    private boolean autoDownloadOnCardShow;
    private boolean newActivity = true;
    private boolean enableInstallDialog = true;
    protected boolean enableAh = true;
    protected boolean enableAm = true;

    private String appName;
    private String appIcon;

    private int versionCode;
    private String versionName;

    /**
     * Starts at 1, and fromJson also reads it with a default of 1, so a missing key gives the same
     * open mode as a freshly built record.
     */
    private int openMode = 1;
    private String webUrl;

    /**
     * Starts at -1 and neither constructor nor fromJson assigns it, and toJson does not write it,
     * so a record restored from JSON always reports -1 until setLastClickTime is called.
     */
    private long lastClickTime = -1;

    private int modelType;

    private int actionCount = 0;
    private int eventCount = 0;

    private long createTime;
    private long resumeTime;

    private String mimeType;
    private boolean usePatchApply = false;
    /**
     * Marked transient and never written by toJson, so it is false on every record produced by
     * fromJson; it only lives for the lifetime of the in-memory object.
     */
    private transient boolean patchPending;
    private boolean autoInstall;

    private String trackUrl;
    private boolean compliant;
    private long totalSize;
    private long speed;
    private boolean linkClicked = false;
    private boolean background;
    private boolean pendingClick;
    private boolean downloaded;

    private long totalBytes;
    private int retryCount;
    private long startTime;
    private int state;
    private String filePath;

    /**
     * Initialised to 1 here, but fromJson sets it from optInt with no fallback, so a stored object
     * without this key restores it as 0.
     */
    private int displayType = 1;

    private int sourceType;
    private boolean enableV3Event;
    private int slot;
    private String openUrl;
    private boolean deepLinkOpened;

    /**
     * Public final AtomicBooleans so any thread can flip them without locking this object; toJson
     * snapshots each with get() and fromJson restores each with set(), so their values survive
     * persistence.
     */
    public final AtomicBoolean installing = new AtomicBoolean(false);
    public final AtomicBoolean opened = new AtomicBoolean(false);
    public final AtomicBoolean completed = new AtomicBoolean(false);
    /** The engine's download id of this ad, 0 until its download starts. */
    private int downloadId;
    /**
     * Like openScene, openTime, openState, failMessage, wifiOnly, sendInstall and installed, this
     * field is not written by toJson, so after fromJson it holds its Java default until set again.
     */
    private long resumeBytes;
    private int openScene;
    private long openTime;
    private int openState;
    private String failMessage;

    private boolean wifiOnly;
    private String taskKey;

    /**
     * 以下字段不用json序列化到本地
     */
    private boolean sendInstall;
    private boolean installed;


    private boolean resumable;

    private long eventTime;

    public int getActionCount() {
        return actionCount;
    }

    public void setActionCount(int actionCount) {
        this.actionCount = actionCount;
    }

    /**
     * Synchronized on this object so two concurrent increments cannot read the same old value and
     * lose one count; setActionCount and getActionCount take no lock, so a plain set racing with
     * an increment is not ordered by this method.
     */
    public synchronized void incrementActionCount() {
        actionCount++;
    }

    public int getEventCount() {
        return eventCount;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    /**
     * Same locking rule as incrementActionCount: increments are serialized on this object's
     * monitor, while the setter and getter are unsynchronized.
     */
    public synchronized void incrementEventCount() {
        eventCount++;
    }

    /**
     * Used only by fromJson, which fills every field through setters; fields it does not restore
     * keep their declared initial values or Java defaults.
     */
    private AdDownloadInfo() {
    }

    /**
     * Falls back to the creation time while no resume has been recorded, for example resumeTime 0
     * and createTime 1700 gives 1700; toJson applies the same fallback when it stores the resume
     * time.
     */
    public long getResumeTime() {
        if (resumeTime == 0) {
            return createTime;
        }
        return resumeTime;
    }

    public void setResumeTime(long resumeTime) {
        this.resumeTime = resumeTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }


    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }


    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Returns the ad id taken from DownloadModel.getId() in the constructor or set through
     * setAdId2 by fromJson.
     */
    @Override
    public long getId() {
        return adId;
    }

    /**
     * The setters with a trailing 2 in their names are the ones fromJson calls to restore values
     * that otherwise come only from the DownloadModel or event config in the constructor.
     */
    public void setAdId2(long adId) {
        this.adId = adId;
    }

    @Override
    public long getExtraValue() {
        return extraValue;
    }

    public void setExtraValue2(long extraValue) {
        this.extraValue = extraValue;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName2(String packageName) {
        this.packageName = packageName;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Ignores zero and negative values, so a 0 read back by fromJson cannot overwrite a time; on a
     * record from the private constructor createTime then stays 0, which in turn makes
     * getResumeTime return 0 when resumeTime is also 0.
     */
    public void setCreateTime(long createTime) {
        if (createTime > 0) {
            this.createTime = createTime;
        }
    }

    @Override
    public String getLogExtra() {
        return logExtra;
    }

    public void setLogExtra2(String logExtra) {
        this.logExtra = logExtra;
    }

    @Override
    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    @Override
    public JSONObject getExtra() {
        return extra;
    }

    public void setExtra2(JSONObject extra) {
        this.extra = extra;
    }


    public void setVersionCode2(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName2(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }


    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public int getSourceType() {
        return sourceType;
    }


    public void setEnableV3Event(boolean enableV3Event) {
        this.enableV3Event = enableV3Event;
    }

    @Override
    public boolean isEnableV3Event() {
        return enableV3Event;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public int getSlot() {
        return slot;
    }

    public void setOpenMode(int openMode) {
        this.openMode = openMode;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }


    @Override
    public int getOpenMode() {
        return openMode;
    }

    public void setEnableBackDialog(boolean enableBackDialog) {
        this.enableBackDialog = enableBackDialog;
    }

    public boolean getEnableBackDialog() {
        return enableBackDialog;
    }

    public void setClickButtonTag2(String clickButtonTag) {
        this.clickButtonTag = clickButtonTag;
    }

    @Override
    public String getClickButtonTag() {
        return this.clickButtonTag;
    }

    public void setRefer2(String refer) {
        this.refer = refer;
    }

    @Override
    public String getRefer() {
        return this.refer;
    }

    public void setDownloadUrl2(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public String getDownloadUrl() {
        return this.downloadUrl;
    }


    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    @Override
    public String getOpenUrl() {
        return openUrl;
    }

    public void setLastClickTime(long lastClickTime) {
        this.lastClickTime = lastClickTime;
    }

    public long getLastClickTime() {
        return this.lastClickTime;
    }

    public void setAppName2(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppIcon2(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setLinkMode2(int linkMode) {
        this.linkMode = linkMode;
    }

    public int getLinkMode() {
        return linkMode;
    }

    public void setDownloadMode2(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    public void setModelType2(int modelType) {
        this.modelType = modelType;
    }

    public void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

    public String getTrackUrl() {
        return trackUrl;
    }

    public void setTrackUrl(String trackUrl) {
        this.trackUrl = trackUrl;
    }

    /**
     * Returns the same field as isCompliant; both exist side by side, one plain getter and one
     * AdBaseInfo override.
     */
    public boolean getCompliant() {
        return compliant;
    }

    @Override
    public boolean isCompliant() {
        return compliant;
    }

    public void setCompliant(boolean compliant) {
        this.compliant = compliant;
    }

    public boolean getBackground() {
        return background;
    }

    public void setBackground(boolean background) {
        this.background = background;
    }

    public boolean getDeepLinkOpened() {
        return deepLinkOpened;
    }

    public void setDeepLinkOpened(boolean deepLinkOpened) {
        this.deepLinkOpened = deepLinkOpened;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public boolean getLinkClicked() {
        return linkClicked;
    }

    public void setLinkClicked(boolean linkClicked) {
        this.linkClicked = linkClicked;
    }


    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType2(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean getUsePatchApply() {
        return usePatchApply;
    }

    public void setUsePatchApply(boolean usePatchApply) {
        this.usePatchApply = usePatchApply;
    }

    public boolean getPatchPending() {
        return patchPending;
    }

    public void setPatchPending(boolean patchPending) {
        this.patchPending = patchPending;
    }

    public boolean getAutoInstall() {
        return autoInstall;
    }

    @Override
    public boolean isAutoInstall() {
        return autoInstall;
    }

    public void setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
    }

    public boolean getPendingClick() {
        return pendingClick;
    }

    public void setPendingClick(boolean pendingClick) {
        this.pendingClick = pendingClick;
    }

    public boolean getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean getSendInstall() {
        return sendInstall;
    }

    public void setSendInstall(boolean sendInstall) {
        this.sendInstall = sendInstall;
    }

    public boolean getInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public void setComplianceDialog(boolean complianceDialog) {
        this.complianceDialog = complianceDialog;
    }

    public void setAutoDownloadOnCardShow(boolean autoDownloadOnCardShow) {
        this.autoDownloadOnCardShow = autoDownloadOnCardShow;
    }

    @Override
    public boolean isNewActivity() {
        return newActivity;
    }

    public void setNewActivity(boolean newActivity) {
        this.newActivity = newActivity;
    }

    public void setEnableInstallDialog(boolean enableInstallDialog) {
        this.enableInstallDialog = enableInstallDialog;
    }

    public void setEnableAh(boolean enableAh) {
        this.enableAh = enableAh;
    }

    public void setEnableAm(boolean enableAm) {
        this.enableAm = enableAm;
    }

    public boolean getPendingClickFlag() {
        return resumable;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public String getTaskKey2() {
        return taskKey;
    }

    public void setTaskKey2(String taskKey) {
        this.taskKey = taskKey;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    /**
     * These AdBaseInfo getters return constants: null for the JSON objects, extra object and track
     * URL list, and -1 for the extra type, so callers must handle null from each.
     */
    @Override
    public JSONObject getSettingsJson() {
        return null;
    }

    @Override
    public JSONObject getEventExtraJson() {
        return null;
    }


    @Override
    public JSONObject getParamsJson() {
        return null;
    }

    @Override
    public Object getExtraObject() {
        return null;
    }

    @Override
    public int getExtraType() {
        return -1;
    }

    @Override
    public List<String> getTrackUrls() {
        return null;
    }

    /**
     * Each call builds a fresh AdDownloadModel from the current fields, so two calls return
     * distinct objects and changing the returned model does not change this record.
     */
    @Override
    public DownloadModel getModel() {
        return toAdDownloadModel();
    }

    @Override
    public DownloadEventConfig getEventConfig() {
        return toAdEventConfig();
    }

    @Override
    public DownloadController getController() {
        return toAdDownloadController();
    }


    /**
     * Copies identity, package, version, URL, type, MIME, app name and icon, and task key into the
     * builder; the deep link is built from openUrl and webUrl with a null third argument, whatever
     * either URL holds.
     */
    public AdDownloadModel toAdDownloadModel() {
        return new AdDownloadModel.Builder()
                .setAdId(adId)
                .setExtraValue(extraValue)
                .setLogExtra(logExtra)
                .setPackageName(packageName)
                .setExtra(extra)
                .setIsAd(ad)
                .setVersionCode(versionCode)
                .setVersionName(versionName)
                .setDownloadUrl(downloadUrl)
                .setModelType(modelType)
                .setMimeType(mimeType)
                .setAppName(appName)
                .setAppIcon(appIcon)
                .setTaskKey(taskKey)
                .setDeepLink(new DeepLink(openUrl, webUrl, null))
                .build();
    }

    /**
     * Only the click button tag, refer and the V3 event flag reach the built event config; nothing
     * else in this record is used.
     */
    public AdDownloadEventConfig toAdEventConfig() {
        return new AdDownloadEventConfig.Builder()
                .setClickButtonTag(clickButtonTag)
                .setRefer(refer)
                .setIsEnableV3Event(enableV3Event)
                .build();
    }


    /**
     * Builds the controller from six stored switches: back dialog, link mode, download mode,
     * compliance dialog, AH and AM; autoDownloadOnCardShow and newActivity are read back through
     * their own getters on this record instead.
     */
    public AdDownloadController toAdDownloadController() {
        return new AdDownloadController.Builder()
                .setIsEnableBackDialog(enableBackDialog)
                .setLinkMode(linkMode)
                .setDownloadMode(downloadMode)
                .setEnableShowComplianceDialog(complianceDialog)
                .setEnableAH(enableAh)
                .setEnableAM(enableAm)
                .build();
    }

    /**
     * Copies everything from the three inputs at once, so each of downloadModel, eventConfig and
     * downloadController must be non-null; a null one throws on its first getter call before the
     * record is complete.
     */
    public AdDownloadInfo(DownloadModel downloadModel, DownloadEventConfig eventConfig, DownloadController downloadController, int source) {
        this.adId = downloadModel.getId();
        this.extraValue = downloadModel.getExtraValue();
        this.logExtra = downloadModel.getLogExtra();
        this.packageName = downloadModel.getPackageName();
        this.extra = downloadModel.getExtra();
        this.ad = downloadModel.isAd();
        this.versionCode = downloadModel.getVersionCode();
        this.versionName = downloadModel.getVersionName();
        this.downloadUrl = downloadModel.getDownloadUrl();
        // The deep link is optional, so openUrl and webUrl stay null when the model carries none.
        if (downloadModel.getDeepLink() != null) {
            this.openUrl = downloadModel.getDeepLink().getOpenUrl();
            this.webUrl = downloadModel.getDeepLink().getWebUrl();
        }
        this.modelType = downloadModel.getModelType();
        this.appName = downloadModel.getName();
        this.appIcon = downloadModel.getAppIcon();
        this.mimeType = downloadModel.getMimeType();
        this.clickButtonTag = eventConfig.getClickButtonTag();
        this.refer = eventConfig.getRefer();
        this.enableV3Event = eventConfig.isEnableV3Event();
        this.enableBackDialog = downloadController.isEnableBackDialog();
        this.linkMode = downloadController.getLinkMode();
        this.downloadMode = downloadController.getDownloadMode();
        this.complianceDialog = downloadController.enableShowComplianceDialog();
        this.autoDownloadOnCardShow = downloadController.isAutoDownloadOnCardShow();
        this.newActivity = downloadController.enableNewActivity();
        this.enableAh = downloadController.enableAH();
        this.enableAm = downloadController.enableAM();
        this.sourceType = source;
        // Both times get the same System.currentTimeMillis value, so a new record starts with
        // resumeTime equal to createTime until setResumeTime is called.
        this.resumeTime = this.createTime = System.currentTimeMillis();
        this.usePatchApply = downloadModel.shouldDownloadWithPatchApply();
        // Only an AdDownloadModel carries a task key; any other DownloadModel leaves taskKey null.
        if (downloadModel instanceof AdDownloadModel) {
            this.taskKey = ((AdDownloadModel) downloadModel).getTaskKey();
        }
    }

    /**
     * Delegates with source type 0, so records created through this form always carry sourceType
     * 0.
     */
    public AdDownloadInfo(DownloadModel downloadModel, DownloadEventConfig eventConfig, DownloadController downloadController) {
        this(downloadModel, eventConfig, downloadController, 0);
    }


    @Override
    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    /** The message of the download's last failure, null when none is known. */
    public String getFailMessage() {
        return failMessage;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public boolean getAutoDownloadOnCardShow() {
        return autoDownloadOnCardShow;
    }

    /**
     * Reads the AtomicBoolean directly, so the result reflects the latest set from any thread
     * without locking this record.
     */
    public boolean getCompleted() {
        return completed.get();
    }

    public boolean isInstalling() {
        return installing.get();
    }

    public boolean isLaunched() {
        return opened.get();
    }

    /** The bytes already downloaded when the download was last resumed. */
    public void setResumeBytes(long resumeBytes) {
        this.resumeBytes = resumeBytes;
    }

    /** How the app was opened (scene, time, state) once installed. */
    public void setOpenScene(int openScene) {
        this.openScene = openScene;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public void setOpenState(int openState) {
        this.openState = openState;
    }

    /**
     * Writes fields in a fixed order into a new JSONObject, with keys produced at run time by
     * decrypt_string.decrypt except for the literal download_id. A field survives a toJson then
     * fromJson round trip only when its key here equals the one fromJson reads. Fields such as
     * lastClickTime, resumeBytes, openScene, openTime, openState, failMessage, wifiOnly,
     * sendInstall, installed and patchPending are not written.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{12264, 133, 161, 140}), adId);
            // Uses the same literal key that fromJson reads, so downloadId is restored exactly,
            // with 0 staying 0.
            jsonObject.put("download_id", downloadId);
            jsonObject.put(decrypt_string.decrypt(new int[]{27500, 1, 41, 20, 24, 58, 13, 0, 25, 9}), extraValue);
            jsonObject.put(decrypt_string.decrypt(new int[]{65391, 2, 35, 0, 8, 42, 23, 27, 29, 14}), logExtra);
            jsonObject.put(decrypt_string.decrypt(new int[]{7340, 193, 232, 195, 219, 194, 192, 195, 205, 200, 255, 216, 205, 216, 217, 223}), displayType);
            jsonObject.put(decrypt_string.decrypt(new int[]{42374, 235, 214, 231, 229, 237, 231, 225, 227, 200, 231, 235, 227}), packageName);
            jsonObject.put(decrypt_string.decrypt(new int[]{20466, 159, 187, 129, 179, 150}), ad);
            jsonObject.put(decrypt_string.decrypt(new int[]{52056, 53, 12, 49, 53, 61, 11, 44, 57, 53, 40}), createTime);
            jsonObject.put(decrypt_string.decrypt(new int[]{4607, 146, 186, 135, 139, 141, 158, 140}), extra);
            jsonObject.put(decrypt_string.decrypt(new int[]{10290, 95, 100, 87, 64, 65, 91, 93, 92, 113, 93, 86, 87}), versionCode);
            jsonObject.put(decrypt_string.decrypt(new int[]{63645, 240, 203, 248, 239, 238, 244, 242, 243, 211, 252, 240, 248}), versionName);
            jsonObject.put(decrypt_string.decrypt(new int[]{32110, 3, 42, 1, 25, 0, 2, 1, 15, 10, 39, 10}), sourceType);
            jsonObject.put(decrypt_string.decrypt(new int[]{52796, 81, 117, 79, 106, 15, 121, 74, 89, 82, 72}), enableV3Event);
            jsonObject.put(decrypt_string.decrypt(new int[]{19826, 31, 33, 17, 23, 28, 23}), slot);
            jsonObject.put(decrypt_string.decrypt(new int[]{49994, 39, 15, 60, 47, 36, 62, 30, 43, 45}), clickButtonTag);
            jsonObject.put(decrypt_string.decrypt(new int[]{39104, 173, 133, 182, 165, 174, 180, 146, 165, 166, 165, 178}), refer);
            jsonObject.put(decrypt_string.decrypt(new int[]{56060, 145, 184, 147, 139, 146, 144, 147, 157, 152, 169, 142, 144}), downloadUrl);
            jsonObject.put(decrypt_string.decrypt(new int[]{32382, 19, 59, 16, 31, 28, 18, 27, 60, 31, 29, 21, 58, 23, 31, 18, 17, 25}), enableBackDialog);
            // Stores the current values of the three atomic flags; another thread may change them
            // right after get(), so the JSON is a snapshot at write time.
            jsonObject.put(decrypt_string.decrypt(new int[]{5086, 182, 191, 173, 141, 187, 176, 186, 151, 176, 173, 170, 191, 178, 178, 152, 183, 176, 183, 173, 182}), installing.get());
            jsonObject.put(decrypt_string.decrypt(new int[]{62682, 178, 187, 169, 137, 191, 180, 190, 158, 181, 173, 180, 182, 181, 187, 190, 156, 187, 179, 182, 191, 190, 156, 179, 180, 187, 182, 182, 163}), opened.get());
            jsonObject.put(decrypt_string.decrypt(new int[]{23379, 59, 50, 32, 23, 60, 1, 54, 49, 60, 60, 39, 30, 50, 33, 56, 54, 39, 26, 61, 32, 39, 50, 63, 63, 21, 58, 61, 58, 32, 59, 16, 59, 54, 48, 56}), completed.get());
            jsonObject.put(decrypt_string.decrypt(new int[]{11563, 70, 103, 74, 88, 95, 109, 74, 66, 71, 78, 79, 110, 89, 89, 104, 68, 79, 78}), state);
            jsonObject.put(decrypt_string.decrypt(new int[]{10964, 185, 152, 181, 167, 160, 146, 181, 189, 184, 177, 176, 145, 166, 166, 153, 167, 179}), filePath);
            jsonObject.put(decrypt_string.decrypt(new int[]{42673, 220, 254, 193, 212, 223, 228, 195, 221}), openUrl);
            jsonObject.put(decrypt_string.decrypt(new int[]{19270, 43, 10, 47, 40, 45, 11, 41, 34, 35}), linkMode);
            jsonObject.put(decrypt_string.decrypt(new int[]{56595, 126, 87, 124, 100, 125, 127, 124, 114, 119, 94, 124, 119, 118}), downloadMode);
            jsonObject.put(decrypt_string.decrypt(new int[]{35772, 209, 241, 211, 216, 217, 208, 232, 197, 204, 217}), modelType);
            jsonObject.put(decrypt_string.decrypt(new int[]{49556, 249, 213, 228, 228, 218, 245, 249, 241}), appName);
            jsonObject.put(decrypt_string.decrypt(new int[]{41728, 109, 65, 112, 112, 73, 99, 111, 110}), appIcon);
            jsonObject.put(decrypt_string.decrypt(new int[]{2979, 206, 231, 204, 212, 205, 207, 204, 194, 199, 229, 194, 202, 207, 198, 199, 247, 202, 206, 198, 208}), actionCount);
            // Stores getResumeTime's result rather than the raw field, so a record never resumed
            // is saved with its createTime; on reload setResumeTime then receives that value, and
            // the fallback is no longer visible.
            jsonObject.put(decrypt_string.decrypt(new int[]{7494, 43, 20, 35, 37, 35, 40, 50, 2, 41, 49, 40, 42, 41, 39, 34, 20, 35, 53, 51, 43, 35, 18, 47, 43, 35}), (resumeTime == 0) ? createTime : resumeTime);
            jsonObject.put(decrypt_string.decrypt(new int[]{3809, 140, 162, 141, 136, 130, 138, 177, 128, 148, 146, 132, 181, 136, 140, 132, 146}), eventCount);
            jsonObject.put(decrypt_string.decrypt(new int[]{43558, 75, 108, 83, 75, 86, 111, 72, 85, 82, 71, 74, 74, 114, 79, 75, 67}), startTime);
            jsonObject.put(decrypt_string.decrypt(new int[]{36053, 184, 150, 180, 187, 182, 176, 185, 156, 187, 166, 161, 180, 185, 185, 129, 188, 184, 176}), totalBytes);
            jsonObject.put(decrypt_string.decrypt(new int[]{13655, 58, 27, 54, 36, 35, 17, 54, 62, 59, 50, 51, 5, 50, 36, 34, 58, 50, 20, 56, 34, 57, 35}), retryCount);
            jsonObject.put(decrypt_string.decrypt(new int[]{54750, 179, 151, 173, 139, 174, 186, 191, 170, 187, 154, 177, 169, 176, 178, 177, 191, 186}), linkClicked);
            jsonObject.put(decrypt_string.decrypt(new int[]{50444, 97, 67, 126, 101, 107, 101, 98, 65, 101, 97, 105, 88, 117, 124, 105}), mimeType);
            jsonObject.put(decrypt_string.decrypt(new int[]{52269, 64, 100, 94, 125, 76, 89, 78, 69, 108, 93, 93, 65, 84, 101, 76, 67, 73, 65, 72, 73}), usePatchApply);
            jsonObject.put(decrypt_string.decrypt(new int[]{12775, 131, 136, 144, 137, 139, 136, 134, 131, 161, 142, 137, 142, 148, 143, 181, 130, 134, 148, 136, 137}), trackUrl);
            jsonObject.put(decrypt_string.decrypt(new int[]{13111, 84, 91, 94, 84, 92, 115, 88, 64, 89, 91, 88, 86, 83, 99, 94, 90, 82}), speed);
            jsonObject.put(decrypt_string.decrypt(new int[]{8751, 76, 67, 70, 76, 68, 107, 64, 88, 65, 67, 64, 78, 75, 124, 70, 85, 74}), totalSize);
            jsonObject.put(decrypt_string.decrypt(new int[]{30185, 128, 135, 154, 157, 136, 133, 133, 168, 143, 157, 140, 155, 170, 133, 140, 136, 135, 186, 153, 136, 138, 140}), background);
            jsonObject.put(decrypt_string.decrypt(new int[]{15404, 74, 89, 66, 66, 73, 64, 120, 85, 92, 73}), openMode);
            jsonObject.put(decrypt_string.decrypt(new int[]{34605, 90, 72, 79, 120, 95, 65}), webUrl);
            jsonObject.put(decrypt_string.decrypt(new int[]{64890, 31, 20, 27, 24, 22, 31, 41, 18, 21, 13, 57, 21, 23, 10, 22, 19, 27, 20, 25, 31, 62, 19, 27, 22, 21, 29}), complianceDialog);
            jsonObject.put(decrypt_string.decrypt(new int[]{65399, 30, 4, 54, 2, 3, 24, 51, 24, 0, 25, 27, 24, 22, 19, 56, 25, 52, 22, 5, 19, 36, 31, 24, 0}), autoDownloadOnCardShow);
            // These four switches are stored as 1 or 0 rather than as booleans; fromJson turns
            // them back with optInt(key, 1) == 1, so any stored value other than 1 restores false
            // and a missing key restores true.
            jsonObject.put(decrypt_string.decrypt(new int[]{26120, 109, 102, 105, 106, 100, 109, 87, 102, 109, 127, 87, 105, 107, 124, 97, 126, 97, 124, 113}), newActivity ? 1 : 0);
            jsonObject.put(decrypt_string.decrypt(new int[]{2698, 239, 228, 235, 232, 230, 239, 213, 250, 235, 255, 249, 239}), enableInstallDialog ? 1 : 0);
            jsonObject.put(decrypt_string.decrypt(new int[]{1096, 45, 38, 41, 42, 36, 45, 23, 41, 32}), enableAh ? 1 : 0);
            jsonObject.put(decrypt_string.decrypt(new int[]{49958, 67, 72, 71, 68, 74, 67, 121, 71, 75}), enableAm ? 1 : 0);
            // putOpt skips only a null key or value, and the boxed boolean here and the boxed long
            // for eventTime are never null, so both entries are written whenever their keys are.
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{12639, 54, 49, 43, 58, 49, 43, 0, 53, 42, 50, 47, 0, 61, 45, 48, 40, 44, 58, 45, 0, 44, 42, 60, 60, 58, 44, 44}), resumable);
            jsonObject.put(decrypt_string.decrypt(new int[]{51655, 179, 166, 180, 172, 152, 172, 162, 190}), taskKey);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{28684, 97, 109, 126, 103, 105, 120, 83, 101, 98, 127, 120, 109, 96, 96, 83, 106, 101, 98, 101, 127, 100, 83, 111, 100, 105, 111, 103, 83, 127, 120, 109, 126, 120, 83, 120, 101, 97, 105, 127, 120, 109, 97, 124}), eventTime);
        } catch (Exception e) {
            // Any exception from a put stops the remaining writes; it is passed to the exception
            // listener from DownloadGlobals and the partly filled object is still returned rather
            // than thrown.
            DownloadGlobals.getExceptionListener().onException(e, decrypt_string.decrypt(new int[]{23776, 174, 129, 148, 137, 150, 133, 164, 143, 151, 142, 140, 143, 129, 132, 173, 143, 132, 133, 140, 192, 148, 143, 170, 147, 143, 142}));
        }
        // Never returns null: on failure the caller receives whatever fields were written before
        // the exception.
        return jsonObject;
    }


    /**
     * Rebuilds a record through the private constructor and setters only. The three-argument
     * constructor is not run, so createTime and resumeTime come only from the JSON and no new
     * timestamp is taken.
     */
    public static AdDownloadInfo fromJson(JSONObject jsonObject) {
        // A null input gives null, while a non-null input always gives a record, even if every key
        // is missing.
        if (jsonObject == null) {
            return null;
        }
        AdDownloadInfo adDownloadInfo = new AdDownloadInfo();
        try {
            // Values that have no fallback in the call fall back to 0 or false when their key is
            // absent. The exceptions are ad, complianceDialog, openMode, actionCount and the four
            // 1/0 switches, whose fallbacks match their declared initial values.
            adDownloadInfo.setAdId2(JsonUtils.optLong(jsonObject, decrypt_string.decrypt(new int[]{19881, 196, 224, 205})));
            adDownloadInfo.setExtraValue2(JsonUtils.optLong(jsonObject, decrypt_string.decrypt(new int[]{52047, 34, 10, 55, 59, 25, 46, 35, 58, 42})));
            adDownloadInfo.setLogExtra2(jsonObject.optString(decrypt_string.decrypt(new int[]{42196, 185, 152, 187, 179, 145, 172, 160, 166, 181})));
            adDownloadInfo.setDisplayType(jsonObject.optInt(decrypt_string.decrypt(new int[]{54723, 174, 135, 172, 180, 173, 175, 172, 162, 167, 144, 183, 162, 183, 182, 176})));
            adDownloadInfo.setPackageName2(jsonObject.optString(decrypt_string.decrypt(new int[]{9671, 170, 151, 166, 164, 172, 166, 160, 162, 137, 166, 170, 162})));
            adDownloadInfo.setAd(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{36478, 19, 55, 13, 63, 26}), true));
            // Passes through setCreateTime, which drops 0 and negatives, so a record whose stored
            // creation time is missing keeps createTime at 0.
            adDownloadInfo.setCreateTime(JsonUtils.optLong(jsonObject, decrypt_string.decrypt(new int[]{54846, 83, 106, 87, 83, 91, 109, 74, 95, 83, 78})));
            adDownloadInfo.setVersionCode2(jsonObject.optInt(decrypt_string.decrypt(new int[]{36225, 236, 215, 228, 243, 242, 232, 238, 239, 194, 238, 229, 228})));
            adDownloadInfo.setVersionName2(jsonObject.optString(decrypt_string.decrypt(new int[]{60106, 167, 156, 175, 184, 185, 163, 165, 164, 132, 171, 167, 175})));
            adDownloadInfo.setSourceType(jsonObject.optInt(decrypt_string.decrypt(new int[]{27058, 223, 246, 221, 197, 220, 222, 221, 211, 214, 251, 214})));
            adDownloadInfo.setEnableV3Event(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{47045, 168, 140, 182, 147, 246, 128, 179, 160, 171, 177})));
            // Reads the literal key that toJson writes, so the engine id is restored as saved, or
            // 0 when absent.
            adDownloadInfo.setDownloadId(jsonObject.optInt("download_id"));
            adDownloadInfo.setSlot(jsonObject.optInt(decrypt_string.decrypt(new int[]{48516, 233, 215, 231, 225, 234, 225})));
            adDownloadInfo.setClickButtonTag2(jsonObject.optString(decrypt_string.decrypt(new int[]{10697, 164, 140, 191, 172, 167, 189, 157, 168, 174})));
            adDownloadInfo.setRefer2(jsonObject.optString(decrypt_string.decrypt(new int[]{36589, 128, 168, 155, 136, 131, 153, 191, 136, 139, 136, 159})));
            adDownloadInfo.setDownloadUrl2(jsonObject.optString(decrypt_string.decrypt(new int[]{44650, 7, 46, 5, 29, 4, 6, 5, 11, 14, 63, 24, 6})));
            adDownloadInfo.setEnableBackDialog(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{29844, 249, 209, 250, 245, 246, 248, 241, 214, 245, 247, 255, 208, 253, 245, 248, 251, 243})));
            // Restores the atomic flags with set() on the existing final AtomicBoolean instances;
            // a missing key sets false, which equals their initial value.
            adDownloadInfo.installing.set(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{29310, 22, 31, 13, 45, 27, 16, 26, 55, 16, 13, 10, 31, 18, 18, 56, 23, 16, 23, 13, 22})));
            adDownloadInfo.opened.set(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{50809, 17, 24, 10, 42, 28, 23, 29, 61, 22, 14, 23, 21, 22, 24, 29, 63, 24, 16, 21, 28, 29, 63, 16, 23, 24, 21, 21, 0})));
            adDownloadInfo.completed.set(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{34785, 137, 128, 146, 165, 142, 179, 132, 131, 142, 142, 149, 172, 128, 147, 138, 132, 149, 168, 143, 146, 149, 128, 141, 141, 167, 136, 143, 136, 146, 137, 162, 137, 132, 130, 138})));
            adDownloadInfo.setState(jsonObject.optInt(decrypt_string.decrypt(new int[]{39541, 24, 57, 20, 6, 1, 51, 20, 28, 25, 16, 17, 48, 7, 7, 54, 26, 17, 16})));
            adDownloadInfo.setFilePath(jsonObject.optString(decrypt_string.decrypt(new int[]{41820, 49, 16, 61, 47, 40, 26, 61, 53, 48, 57, 56, 25, 46, 46, 17, 47, 59})));
            adDownloadInfo.setOpenUrl(jsonObject.optString(decrypt_string.decrypt(new int[]{23822, 99, 65, 126, 107, 96, 91, 124, 98})));
            adDownloadInfo.setLinkMode2(jsonObject.optInt(decrypt_string.decrypt(new int[]{32327, 42, 11, 46, 41, 44, 10, 40, 35, 34})));
            adDownloadInfo.setDownloadMode2(jsonObject.optInt(decrypt_string.decrypt(new int[]{33682, 255, 214, 253, 229, 252, 254, 253, 243, 246, 223, 253, 246, 247})));
            adDownloadInfo.setModelType2(jsonObject.optInt(decrypt_string.decrypt(new int[]{60811, 230, 198, 228, 239, 238, 231, 223, 242, 251, 238})));
            adDownloadInfo.setAppName2(jsonObject.optString(decrypt_string.decrypt(new int[]{1599, 82, 126, 79, 79, 113, 94, 82, 90})));
            adDownloadInfo.setAppIcon2(jsonObject.optString(decrypt_string.decrypt(new int[]{65476, 169, 133, 180, 180, 141, 167, 171, 170})));
            adDownloadInfo.setActionCount(jsonObject.optInt(decrypt_string.decrypt(new int[]{54922, 231, 206, 229, 253, 228, 230, 229, 235, 238, 204, 235, 227, 230, 239, 238, 222, 227, 231, 239, 249}), 0));
            // setResumeTime accepts any value, including 0, so a missing key leaves resumeTime 0
            // and getResumeTime then falls back to createTime.
            adDownloadInfo.setResumeTime(JsonUtils.optLong(jsonObject, decrypt_string.decrypt(new int[]{45943, 26, 37, 18, 20, 18, 25, 3, 51, 24, 0, 25, 27, 24, 22, 19, 37, 18, 4, 2, 26, 18, 35, 30, 26, 18})));
            adDownloadInfo.setEventCount(jsonObject.optInt(decrypt_string.decrypt(new int[]{14602, 103, 73, 102, 99, 105, 97, 90, 107, 127, 121, 111, 94, 99, 103, 111, 121})));
            adDownloadInfo.setStartTime(JsonUtils.optLong(jsonObject, decrypt_string.decrypt(new int[]{32719, 162, 133, 186, 162, 191, 134, 161, 188, 187, 174, 163, 163, 155, 166, 162, 170})));
            adDownloadInfo.setTotalBytes(JsonUtils.optLong(jsonObject, decrypt_string.decrypt(new int[]{44321, 76, 98, 64, 79, 66, 68, 77, 104, 79, 82, 85, 64, 77, 77, 117, 72, 76, 68})));
            adDownloadInfo.setRetryCount(jsonObject.optInt(decrypt_string.decrypt(new int[]{32819, 94, 127, 82, 64, 71, 117, 82, 90, 95, 86, 87, 97, 86, 64, 70, 94, 86, 112, 92, 70, 93, 71})));
            adDownloadInfo.setTrackUrl(jsonObject.optString(decrypt_string.decrypt(new int[]{52238, 106, 97, 121, 96, 98, 97, 111, 106, 72, 103, 96, 103, 125, 102, 92, 107, 111, 125, 97, 96})));
            adDownloadInfo.setTotalSize(jsonObject.optLong(decrypt_string.decrypt(new int[]{25844, 151, 152, 157, 151, 159, 176, 155, 131, 154, 152, 155, 149, 144, 167, 157, 142, 145})));
            adDownloadInfo.setSpeed(jsonObject.optLong(decrypt_string.decrypt(new int[]{43737, 186, 181, 176, 186, 178, 157, 182, 174, 183, 181, 182, 184, 189, 141, 176, 180, 188})));
            adDownloadInfo.setLinkClicked(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{3356, 113, 85, 111, 73, 108, 120, 125, 104, 121, 88, 115, 107, 114, 112, 115, 125, 120})));
            adDownloadInfo.setMimeType2(jsonObject.optString(decrypt_string.decrypt(new int[]{45571, 110, 76, 113, 106, 100, 106, 109, 78, 106, 110, 102, 87, 122, 115, 102})));
            adDownloadInfo.setUsePatchApply(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{18775, 58, 30, 36, 7, 54, 35, 52, 63, 22, 39, 39, 59, 46, 31, 54, 57, 51, 59, 50, 51})));
            adDownloadInfo.setBackground(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{27535, 230, 225, 252, 251, 238, 227, 227, 206, 233, 251, 234, 253, 204, 227, 234, 238, 225, 220, 255, 238, 236, 234})));
            // The fallback of 1 matches the field's initial value, so a missing key gives the same
            // open mode as a new record.
            adDownloadInfo.setOpenMode(jsonObject.optInt(decrypt_string.decrypt(new int[]{32415, 249, 234, 241, 241, 250, 243, 203, 230, 239, 250}), 1));
            adDownloadInfo.setWebUrl(jsonObject.optString(decrypt_string.decrypt(new int[]{5097, 158, 140, 139, 188, 155, 133})));
            adDownloadInfo.setComplianceDialog(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{4624, 117, 126, 113, 114, 124, 117, 67, 120, 127, 103, 83, 127, 125, 96, 124, 121, 113, 126, 115, 117, 84, 121, 113, 124, 127, 119}), true));
            adDownloadInfo.setAutoDownloadOnCardShow(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{30927, 166, 188, 142, 186, 187, 160, 139, 160, 184, 161, 163, 160, 174, 171, 128, 161, 140, 174, 189, 171, 156, 167, 160, 184})));
            // Reads the 1/0 form that toJson writes; for example a stored 0 gives false, a stored
            // 1 or a missing key gives true, and a stored 2 gives false.
            adDownloadInfo.setNewActivity(jsonObject.optInt(decrypt_string.decrypt(new int[]{20614, 227, 232, 231, 228, 234, 227, 217, 232, 227, 241, 217, 231, 229, 242, 239, 240, 239, 242, 255}), 1) == 1);
            adDownloadInfo.setEnableInstallDialog(jsonObject.optInt(decrypt_string.decrypt(new int[]{38303, 250, 241, 254, 253, 243, 250, 192, 239, 254, 234, 236, 250}), 1) == 1);
            adDownloadInfo.setEnableAh(jsonObject.optInt(decrypt_string.decrypt(new int[]{64991, 186, 177, 190, 189, 179, 186, 128, 190, 183}), 1) == 1);
            adDownloadInfo.setEnableAm(jsonObject.optInt(decrypt_string.decrypt(new int[]{60282, 31, 20, 27, 24, 22, 31, 37, 27, 23}), 1) == 1);
            // optJSONObject yields null when the key is absent or its value is not a JSON object,
            // so extra can be null on a restored record.
            adDownloadInfo.setExtra2(jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{17196, 65, 105, 84, 88, 94, 77, 95})));
            adDownloadInfo.setResumable(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{8892, 213, 210, 200, 217, 210, 200, 227, 214, 201, 209, 204, 227, 222, 206, 211, 203, 207, 217, 206, 227, 207, 201, 223, 223, 217, 207, 207})));
            adDownloadInfo.setTaskKey2(jsonObject.optString(decrypt_string.decrypt(new int[]{60427, 127, 106, 120, 96, 84, 96, 110, 114})));
            // Reads eventTime with JSONObject.optLong directly, like totalSize and speed, while
            // the other long fields go through JsonUtils.optLong.
            adDownloadInfo.setEventTime(jsonObject.optLong(decrypt_string.decrypt(new int[]{38550, 251, 247, 228, 253, 243, 226, 201, 255, 248, 229, 226, 247, 250, 250, 201, 240, 255, 248, 255, 229, 254, 201, 245, 254, 243, 245, 253, 201, 229, 226, 247, 228, 226, 201, 226, 255, 251, 243, 229, 226, 247, 251, 230})));
        } catch (Exception e) {
            // A failure on any key stops the remaining reads; it is reported to the
            // DownloadGlobals exception listener and the partly restored record is still returned.
            DownloadGlobals.getExceptionListener().onException(e, decrypt_string.decrypt(new int[]{23126, 24, 55, 34, 63, 32, 51, 18, 57, 33, 56, 58, 57, 55, 50, 27, 57, 50, 51, 58, 118, 48, 36, 57, 59, 28, 37, 57, 56}));
        }
        // The returned record can be partial after an exception, with unread fields left at their
        // initial values.
        return adDownloadInfo;
    }
}
