package com.bytedance.sdk.openadsdk.core.click.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.bytedance.sdk.openadsdk.core.action.impl.callback.InstallCallback;
import com.bytedance.sdk.openadsdk.core.click.handler.DownloadHandler;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.download.api.DownloadListener2;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.downloadnew.core.ITTDownloadAdapter;

import org.json.JSONObject;

import java.util.Map;

/**
 * Base of an ad's app-download handler. The subclass (DownloadBridgeController) talks to the
 * download plugin; this base maps the DownloadItem calls that pages and click handlers make onto
 * it, and keeps the per-ad switches (auto download, auto install, preload, wifi only, sound).
 */
public abstract class ApkDownloadHandler implements DownloadHandler {

    /** The download switches of one ad. */
    public static class DownloadConfig {
        private volatile boolean autoDownload = true;
        private volatile boolean autoInstall;
        private volatile boolean preload = true;
        private volatile boolean autoStart;
        private volatile boolean wifiOnly;

        public boolean isAutoDownload() {
            return autoDownload;
        }

        public void setAutoDownload(boolean autoDownload) {
            this.autoDownload = autoDownload;
        }

        public boolean isAutoInstall() {
            return autoInstall;
        }

        public void setAutoInstall(boolean autoInstall) {
            this.autoInstall = autoInstall;
        }

        public boolean isPreload() {
            return preload;
        }

        public void setPreload(boolean preload) {
            this.preload = preload;
        }

        public boolean isAutoStart() {
            return autoStart;
        }

        public void setAutoStart(boolean autoStart) {
            this.autoStart = autoStart;
        }

        public boolean isWifiOnly() {
            return wifiOnly;
        }

        public void setWifiOnly(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
        }
    }

    /** The install step after the download: whoever waits on it sets a callback. */
    public static class InstallTask {
        private volatile InstallCallback callback;

        public void setCallback(InstallCallback callback) {
            this.callback = callback;
        }

        public InstallCallback getCallback() {
            return callback;
        }
    }

    /** Whether the download's pages play sound (the reward page's mute switch). */
    public class ApkController {
        public void updateSoundEnabled(boolean enabled) {
            soundEnabled = enabled;
        }
    }

    private final DownloadConfig config = new DownloadConfig();
    private final InstallTask installTask = new InstallTask();
    private final ApkController apkController = new ApkController();
    protected volatile boolean soundEnabled = true;
    protected volatile boolean userClick;
    protected volatile boolean fromButton;
    protected volatile boolean matched;
    protected volatile int adType;
    protected volatile int adStyle;
    protected volatile Object popupInfo;
    protected volatile Object extraInfo;
    protected volatile Object downloadInfo;
    protected volatile ProcessState.StateSource stateSource;
    protected volatile Object controller;
    protected volatile DownloadHandlerListener handlerListener;

    // ---- the plugin side, written by the subclass ----

    public abstract Object getStatusController();

    public abstract boolean handleBackPress(boolean isSystem);

    public abstract boolean isDownloadMode();

    public abstract boolean isValid();

    public abstract void refresh();

    public abstract void release();

    public abstract boolean isFinished();

    public abstract void onResume();

    public abstract boolean handleJsonEvent(JSONObject json);

    public abstract void onDestroy();

    public abstract void handleMessage(Message msg);

    public abstract void attachActivity(Activity activity);

    /** Asks the download plugin to act on the ad: start, pause or resume as its state is. */
    public abstract void requestDownload(JSONObject jsonObject);

    public abstract void resetDownloadStatus();

    public abstract void onAdUpdate(AdModel material, JSONObject adInfo);

    public abstract void addDownloadListener(DownloadListener2 listener);

    public abstract void addDownloadListener(DownloadListener2 listener, boolean isMultiProcess);

    public abstract void registerEventLogHandler(int eventId, ITTDownloadAdapter.OnEventLogHandler listener);

    public abstract void putIntExtra(int key);

    public abstract Map<String, Object> getExtras();

    public abstract void putFlagExtra(boolean enabled);

    public abstract void setStopped(boolean stopped);

    public abstract void putOptionExtra(boolean enabled);

    public abstract void setStateFlag(boolean stateFlag);

    public abstract int getDownloadStatus();

    // ---- switches ----

    public DownloadConfig getConfig() {
        return config;
    }

    public DownloadConfig getDownloadConfig() {
        return config;
    }

    public InstallTask getInstallTask() {
        return installTask;
    }

    public ApkController getApkController() {
        return apkController;
    }

    public void setAutoInstall(boolean autoInstall) {
        config.setAutoInstall(autoInstall);
    }

    @Override
    public void setAutoDownload(boolean autoDownload) {
        config.setAutoDownload(autoDownload);
        putOptionExtra(autoDownload);
    }

    @Override
    public void setAutoStart(boolean autoStart) {
        config.setAutoStart(autoStart);
    }

    @Override
    public void setWifiOnly(boolean wifiOnly) {
        config.setWifiOnly(wifiOnly);
    }

    // ---- DownloadItem ----

    @Override
    public void bindAd(AdModel model, JSONObject params) {
        onAdUpdate(model, params);
    }

    @Override
    public void bindActivity(Activity activity) {
        attachActivity(activity);
    }

    @Override
    public void setActivity(Activity activity) {
        attachActivity(activity);
    }

    @Override
    public void setAdType(int adType) {
        this.adType = adType;
    }

    @Override
    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
        putIntExtra(adStyle);
    }

    @Override
    public void setUserClick(boolean userClick) {
        this.userClick = userClick;
    }

    @Override
    public void setFromButton(boolean fromButton) {
        this.fromButton = fromButton;
        putFlagExtra(fromButton);
    }

    @Override
    public void setMatched(boolean matched) {
        this.matched = matched;
        setStateFlag(matched);
    }

    @Override
    public void setPaused(boolean paused) {
        setStopped(paused);
    }

    @Override
    public void setPopupInfo(Object popupInfo) {
        this.popupInfo = popupInfo;
    }

    @Override
    public void setExtraInfo(Object extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public void setDownloadInfo(Object downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void setStateSource(ProcessState.StateSource source) {
        this.stateSource = source;
    }

    @Override
    public void bindController(Object controller) {
        this.controller = controller;
        if (controller instanceof ProcessState.StateSource) {
            this.stateSource = (ProcessState.StateSource) controller;
        }
    }

    @Override
    public void setHandlerListener(DownloadHandlerListener listener) {
        this.handlerListener = listener;
    }

    @Override
    public void setDownloadListener(DownloadListener2 listener) {
        addDownloadListener(listener);
    }

    @Override
    public void setDownloadListener(DownloadListener2 listener, boolean multiProcess) {
        addDownloadListener(listener, multiProcess);
    }

    @Override
    public void setEventLogHandler(int eventId, ITTDownloadAdapter.OnEventLogHandler handler) {
        registerEventLogHandler(eventId, handler);
    }

    @Override
    public void performClick() {
        performClick(null);
    }

    @Override
    public void performClick(JSONObject params) {
        requestDownload(params);
    }

    @Override
    public void startDownload(AdModel model, JSONObject params) {
        if (model != null) {
            onAdUpdate(model, params);
        } else {
            requestDownload(params);
        }
    }

    @Override
    public void handleAction(AdModel model, int actionType) {
        startDownload(model, null);
    }

    @Override
    public boolean handle(AdModel model, int interactionType) {
        if (model == null || !isValid()) {
            return false;
        }
        handleAction(model, interactionType);
        return true;
    }

    /** A second click on a running download pauses it, on a paused one resumes it: the plugin decides. */
    @Override
    public void switchState() {
        requestDownload(null);
    }

    @Override
    public Boolean isDownloaded() {
        return isFinished();
    }

    @Override
    public Map<String, Object> getExtraParams() {
        return getExtras();
    }

    @Override
    public void pause() {
        setStopped(true);
    }

    @Override
    public void resume() {
        setStopped(false);
        onResume();
    }

    @Override
    public void restart() {
        setStopped(false);
        refresh();
    }

    @Override
    public void stop() {
        setStopped(true);
    }

    @Override
    public void onPause() {
        setStopped(true);
    }

    @Override
    public void onStop() {
        setStopped(true);
    }

    /**
     * The step before a download: when the ad's app is already installed it is opened instead,
     * and true tells the caller the click is taken. The tag is the caller's event tag.
     */
    protected boolean tryOpen(Context context, AdModel model, String tag) {
        if (context == null || model == null || android.text.TextUtils.isEmpty(model.getPackageName())) {
            return false;
        }
        try {
            if (!AdRuntimeUtils.isAppInstalled(context, model.getPackageName())) {
                return false;
            }
            Intent intent = AdRuntimeUtils.getLaunchIntent(context, model.getPackageName());
            if (intent == null) {
                return false;
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
