package com.bytedance.sdk.openadsdk.core.interaction.control;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.download.api.DownloadItem;
import com.bytedance.sdk.openadsdk.core.video.player.VideoPlayer;
import com.bytedance.sdk.openadsdk.render.core.view.api.AdRenderer;

import java.util.HashMap;
import java.util.Map;

/**
 * The click state of one ad on one page, shared by its click handlers: the ad and page, the page's
 * source tag and id, how the ad plays (play way), the switches the page set, the download item and
 * video player it works with, and the parameters gathered for the click.
 */
public class FeatureConfigItem {
    private Context context;
    private AdModel adModel;
    /** The page's source tag (the SDK info a page hands in). */
    private String targetUrl;
    /** The page's source id (ad slot type). */
    private int status;
    /** How the ad plays on the page; Integer.MIN_VALUE when not set. */
    private int playWay = Integer.MIN_VALUE;
    private Map<String, Object> extraMap = new HashMap<>();
    private Object data;
    private boolean playable;
    private boolean interactive;
    private boolean skipEnabled;
    private boolean deeplink;
    private boolean autoStartEnabled;
    private boolean hasAdType;
    private boolean videoCheck;
    private long duration;
    private int clickStatus;
    private DownloadItem downloadItem;
    private AdRenderer adRenderer;
    private BaseAdHandler.OnAdClickListener listener;
    private VideoPlayer videoPlayer;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getMaterialId() {
        return targetUrl;
    }

    public void setMaterialId(String materialId) {
        this.targetUrl = materialId;
    }

    public String getTypeName() {
        return targetUrl;
    }

    public String getSourceId() {
        return targetUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMaterialType() {
        return status;
    }

    public Integer getSlotType() {
        return status;
    }

    public int getPlayWay() {
        return playWay;
    }

    public void setState(int playWay) {
        this.playWay = playWay;
    }

    /** Play ways 1 and 3 play the ad by themselves. */
    public boolean isAutoPlay() {
        return playWay == 1 || playWay == 3;
    }

    public Map<String, Object> getExtraMap() {
        return extraMap;
    }

    public void setExtraMap(Map<String, Object> extraMap) {
        this.extraMap = extraMap != null ? extraMap : new HashMap<String, Object>();
    }

    public Map<String, Object> getEventParams() {
        return extraMap;
    }

    public Map<String, Object> getParams() {
        return extraMap;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setPlayable(boolean playable) {
        this.playable = playable;
    }

    public boolean isVideoPlayed() {
        return playable;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public boolean isJumpToLandingPage() {
        return interactive;
    }

    public void setSkipEnabled(boolean skipEnabled) {
        this.skipEnabled = skipEnabled;
    }

    public boolean isLandingPageAllowed() {
        return skipEnabled;
    }

    public void setDeeplink(boolean deeplink) {
        this.deeplink = deeplink;
    }

    public boolean isDeeplink() {
        return deeplink;
    }

    public void setAutoStartEnabled(boolean autoStartEnabled) {
        this.autoStartEnabled = autoStartEnabled;
    }

    public boolean isAutoStartEnabled() {
        return autoStartEnabled;
    }

    public void setHasAdType(boolean hasAdType) {
        this.hasAdType = hasAdType;
    }

    public boolean hasAdType() {
        return hasAdType;
    }

    public void setVideoCheck(boolean videoCheck) {
        this.videoCheck = videoCheck;
    }

    public boolean getVideoCheck() {
        return videoCheck;
    }

    private boolean completed;
    private boolean needReport = true;

    public boolean isNeedReport() {
        return needReport;
    }

    public void setNeedReport(boolean needReport) {
        this.needReport = needReport;
    }

    /** Whether the ad's video (or its countdown) has run to its end on this page. */
    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setClickStatus(int clickStatus) {
        this.clickStatus = clickStatus;
    }

    public int getClickArea() {
        return clickStatus;
    }

    public int getClickInfo() {
        return clickStatus;
    }

    public int getClickExtra() {
        return clickStatus;
    }

    public DownloadItem getDownloadItem() {
        return downloadItem;
    }

    public void setDownloadItem(DownloadItem downloadItem) {
        this.downloadItem = downloadItem;
    }

    public AdRenderer getAdRenderer() {
        return adRenderer;
    }

    public void setAdRenderer(AdRenderer adRenderer) {
        this.adRenderer = adRenderer;
    }

    public BaseAdHandler.OnAdClickListener getListener() {
        return listener;
    }

    public BaseAdHandler.OnAdClickListener getClickListener() {
        return listener;
    }

    public void setListener(BaseAdHandler.OnAdClickListener listener) {
        this.listener = listener;
    }

    public VideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    public VideoPlayer getVideoController() {
        return videoPlayer;
    }

    public void setVideoPlayer(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    /** Ends the click: the click status and the deep-link flag go back to their defaults. */
    public void reset() {
        clickStatus = 0;
        deeplink = false;
    }
}
