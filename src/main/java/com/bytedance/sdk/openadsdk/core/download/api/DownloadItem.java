package com.bytedance.sdk.openadsdk.core.download.api;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.downloadnew.core.ITTDownloadAdapter;

import org.json.JSONObject;

import java.util.Map;

/**
 * The download side of one ad that a click hands on to: binds the ad and the page, starts, pauses
 * and resumes the app download, and tells listeners of its progress. ApkDownloadHandler is the base
 * that implements it; DownloadHandlerFactory makes them.
 */
public interface DownloadItem {
    void bindAd(AdModel model, JSONObject params);

    default void bind(AdModel model, JSONObject params) {
        bindAd(model, params);
    }

    /** Ties the item to the ad object the host holds (a feed ad's controller), for its state callbacks. */
    void bindController(Object controller);

    void bindActivity(Activity activity);

    void attachActivity(Activity activity);

    void setActivity(Activity activity);

    void setAdType(int adType);

    void setAdStyle(int adStyle);

    void setUserClick(boolean userClick);

    void setFromButton(boolean fromButton);

    void setMatched(boolean matched);

    void setAutoDownload(boolean autoDownload);

    void setAutoStart(boolean autoStart);

    void setWifiOnly(boolean wifiOnly);

    void setPaused(boolean paused);

    void setPopupInfo(Object popupInfo);

    void setExtraInfo(Object extraInfo);

    void setDownloadInfo(Object downloadInfo);

    void setStateSource(ProcessState.StateSource source);

    void setDownloadListener(DownloadListener2 listener);

    void setDownloadListener(DownloadListener2 listener, boolean multiProcess);

    void setEventLogHandler(int eventId, ITTDownloadAdapter.OnEventLogHandler handler);

    /** Handles a click on the ad: starts, pauses or resumes the download as its state asks. */
    void performClick();

    void performClick(JSONObject params);

    void startDownload(AdModel model, JSONObject params);

    void handleAction(AdModel model, int actionType);

    boolean handle(AdModel model, int interactionType);

    void switchState();

    Boolean isDownloaded();

    Map<String, Object> getExtraParams();

    void pause();

    void resume();

    void restart();

    void stop();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void release();
}
