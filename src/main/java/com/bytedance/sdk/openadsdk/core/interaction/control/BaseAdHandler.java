/*
 * Wires an ad click into a shared FeatureConfigItem and the AdShowHelper built over it. The
 * setters forward to that state, some under other names: setSdkInfo sets the target URL,
 * setEnabled sets deeplink, and setNeedDownload sets auto start. On each click, intercept falls
 * back to the SDK context, records click status and auto start, and posts the click listener.
 * handleReport then lets LiveManager accept or decline the click and finally calls handleAction,
 * which subclasses override. notifyResult tells the renderer afterwards.
 */
package com.bytedance.sdk.openadsdk.core.interaction.control;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.download.api.DownloadItem;
import com.bytedance.sdk.openadsdk.core.click.ui.ApkDownloadHandler;
import com.bytedance.sdk.openadsdk.core.clickintercept.BaseClickInterceptor;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.video.player.VideoPlayer;
import com.bytedance.sdk.openadsdk.render.core.view.api.AdRenderer;
import com.bytedance.sdk.openadsdk.util.ThreadUtils2;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class BaseAdHandler extends BaseClickInterceptor {
    /**
     * The two fields are package-visible so another handler can take this state and helper. The
     * helper holds its own reference to the state, so assigning state alone leaves controller on
     * the old one.
     */
    FeatureConfigItem state = new FeatureConfigItem();
    AdShowHelper controller = new AdShowHelper(state);

    public void setStatus(int flag) {
        this.state.setStatus(flag);
    }

    public void setExtraMap(Map<String, Object> pickParams) {
        this.state.setExtraMap(pickParams);
    }

    /**
     * Stored as the state's target URL.
     */
    public void setSdkInfo(String sdkInfo) {
        this.state.setTargetUrl(sdkInfo);
    }

    public void setPlayable(boolean playable) {
        this.state.setPlayable(playable);
    }

    /**
     * Kept both in the inherited field that intercept reads and in the state that the helper
     * reads.
     */
    public void setAdInfo(AdModel adModel) {
        this.adModel = adModel;
        state.setAdModel(adModel);
    }

    public void setContext(Context context) {
        this.context = context;
        state.setContext(context);
    }

    /**
     * setRenderer, setDownloadItem and setSplashAction all write the same state slot, so the last
     * call wins.
     */
    public void setRenderer(DownloadItem renderer) {
        state.setDownloadItem(renderer);
    }

    public DownloadItem getRenderer() {
        return state.getDownloadItem();
    }

    public void setState(int flag) {
        this.state.setState(flag);
    }

    public void setInteractive(boolean enable) {
        this.state.setInteractive(enable);
    }

    public void setData(Object data) {
        this.state.setData(data);
    }

    public void setSkipEnabled(boolean enable) {
        this.state.setSkipEnabled(enable);
    }

    public void setAdRenderer(AdRenderer adRenderer) {
        this.state.setAdRenderer(adRenderer);
    }

    /**
     * Sets the state's deeplink flag.
     */
    public void setEnabled(boolean enable) {
        this.state.setDeeplink(enable);
    }

    public void setListener(OnAdClickListener listener) {
        this.state.setListener(listener);
    }

    public void setVideoController(VideoPlayer controller) {
        this.state.setVideoPlayer(controller);
    }

    public FeatureConfigItem getState() {
        return state;
    }

    public AdShowHelper getController() {
        return controller;
    }

    public void setDuration(long duration) {
        this.state.setDuration(duration);
    }

    /**
     * Only an auto-play state records the click status.
     */
    protected void updateStatus(int status) {
        if (!state.isAutoPlay()) {
            return;
        }
        state.setClickStatus(status);
    }

    /**
     * Returns true without any handling when no context or ad model is available. Otherwise it
     * returns handleReport's result, after notifyResult has run.
     */
    @Override
    public boolean intercept(Map<String, Object> extraMap) {
        if (context == null) {
            context = AdSdkContext.getContext();
        }
        if (context == null || adModel == null) {
            return true;
        }

        updateStatus(adModel.getClickStatus());
        setupVideoPlayer();
        final OnAdClickListener listener = state.getListener();
        // The listener is read before posting, so a later setListener does not affect this click.
        // The callback runs through ThreadUtils2.post and may run after intercept returns, reading
        // view and the click area at that time.
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onClick(view, state.getClickArea());
                }
            }
        });

        boolean report = handleReport(extraMap);

        notifyResult();

        return report;
    }

    /**
     * Live status 1 returns false before the state is touched. A zero low byte from checkState
     * resets the state and returns false. Otherwise the report params are built, LiveManager
     * handles the click, and a non-zero result goes on to handleAction.
     */
    private boolean handleReport(Map<String, Object> extraMap) {
        LiveManager manager = LiveManager.getInstance();
        if (manager.getLiveStatus(adModel) == 1) {
            return false;
        }
        if (extraMap == null) {
            // A null map is replaced by a local one, so the caller never sees the delay entry
            // written below.
            extraMap = new HashMap<>(1);
        }
        int flag = manager.checkState(state);
        int result = flag & 0xff;
        if (result == 0) {
            state.reset();
            return false;
        }

        Map<String, Object> configMap = new HashMap<>(3);
        FeatureConfigItem currentState = this.state;
        String extra = currentState != null ? currentState.getTargetUrl() : decrypt_string.decrypt(new int[]{817});

        configMap.put(decrypt_string.decrypt(new int[]{28588, 201, 218, 201, 194, 216, 243, 216, 205, 203}), extra);
        if (extraInfo != null) {
            String extraText = this.extraInfo.getExtraText();
            if (extraText != null) {
                configMap.put(decrypt_string.decrypt(new int[]{39734, 82, 70, 87, 105, 66, 87, 81}), extraText);
            }
        }

        LiveManager.getInstance().fillReportParams(view, adModel.getLiveData(), configMap, extraMap);

        // low byte: result, second byte: delay
        int clickResult = manager.handleClick(context, adModel, configMap);
        result = clickResult & 0xff;
        // For example, a clickResult of 0x0301 gives result 1 and delay 3. The delay ranges from 0
        // to 255 and is stored only when positive.
        int delay = (clickResult & 0xff00) >> 8;
        if (delay > 0) {
            extraMap.put(decrypt_string.decrypt(new int[]{52630, 245, 250, 255, 245, 253, 201, 229, 247, 247, 229, 201, 247, 245, 226, 255, 249, 248}), delay);
        }

        if (result == 0) {
            return false;
        }
        return handleAction(extraMap);
    }

    /**
     * Only when both auto start and auto play are on, and the download item is an
     * ApkDownloadHandler, does it switch that handler to auto start.
     */
    protected void setupVideoPlayer() {
        if (!state.isAutoStartEnabled()) {
            return;
        }
        if (!state.isAutoPlay()) {
            return;
        }
        DownloadItem renderer = state.getDownloadItem();
        if (!(renderer instanceof ApkDownloadHandler)) {
            return;
        }
        ApkDownloadHandler downloadHandler = (ApkDownloadHandler) renderer;
        downloadHandler.setAutoStart(true);
    }

    /**
     * Tells the renderer the click is handled, and only for auto-play video ads that have a
     * renderer.
     */
    protected void notifyResult() {
        if (!state.isAutoPlay()) {
            return;
        }

        AdRenderer adRenderer = state.getAdRenderer();
        boolean hasVideo = AdRuntimeUtils.isVideoAd(adModel);
        if (!hasVideo || adRenderer == null) {
            return;
        }
        adRenderer.onClickHandled();
    }

    /**
     * The flag is added only when the view's tag under that id is Boolean true.
     */
    protected void putTagFlag(Map<String, Object> extraMap) {
        if (view == null) {
            return;
        }
        Object tag = view.getTag(2114387597);
        if (tag instanceof Boolean && ((Boolean) tag).booleanValue()) {
            extraMap.put(decrypt_string.decrypt(new int[]{7969, 83, 68, 86, 64, 83, 69, 126, 67, 83, 78, 86, 82, 68, 126, 67, 64, 79, 79, 68, 83, 126, 71, 83, 78, 76}), true);
        }
    }

    /**
     * The default does nothing and returns false, so handleReport returns false unless a subclass
     * overrides this.
     */
    boolean handleAction(Map<String, Object> paramValue) {
        return false;
    }

    /** The ad's event extras as the param map of handleAction (a null object gives an empty map). */
    boolean handleAction(org.json.JSONObject extra) {
        // Each key's value is copied with opt, so a JSON null arrives as JSONObject.NULL rather
        // than null.
        Map<String, Object> params = new java.util.HashMap<>();
        if (extra != null) {
            java.util.Iterator<String> keys = extra.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, extra.opt(key));
            }
        }
        return handleAction(params);
    }

    public void setDownloadItem(DownloadItem item) {
        state.setDownloadItem(item);
    }

    public void setSplashAction(DownloadItem item) {
        state.setDownloadItem(item);
    }

    /** Binds the ad object the page shows (a splash ad, an express view) as the click's data. */
    public void bindAd(Object ad) {
        state.setData(ad);
    }

    public void setAdView(View adView) {
        this.view = adView;
    }

    /** Whether the click is reported as an event of the ad. */
    public void setNeedReport(boolean needReport) {
        state.setNeedReport(needReport);
    }

    /** Whether the click may start the ad's download (auto start). */
    public void setNeedDownload(boolean needDownload) {
        state.setAutoStartEnabled(needDownload);
    }

    public interface OnAdClickListener {
        void onClick(View view, int clickArea);
    }
}
