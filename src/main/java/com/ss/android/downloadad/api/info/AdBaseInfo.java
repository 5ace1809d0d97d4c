package com.ss.android.downloadad.api.info;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

import java.util.List;

/** What the ad-download library knows about one ad: ids, URLs, event settings and its model. */
public interface AdBaseInfo {
    long getId();

    long getExtraValue();

    String getPackageName();

    String getLogExtra();

    boolean isAd();

    JSONObject getExtra();

    int getSourceType();

    boolean isEnableV3Event();

    int getOpenMode();

    String getClickButtonTag();

    String getRefer();

    String getDownloadUrl();

    String getOpenUrl();

    boolean isNewActivity();

    JSONObject getSettingsJson();

    JSONObject getEventExtraJson();

    JSONObject getParamsJson();

    Object getExtraObject();

    int getExtraType();

    List<String> getTrackUrls();

    DownloadModel getModel();

    DownloadEventConfig getEventConfig();

    DownloadController getController();

    int getVersionCode();

    int getLinkMode();

    long getTotalSize();

    default long getAdId() {
        return getId();
    }

    /** The engine's download id of this ad, 0 when none is known. */
    default int getDownloadId() {
        return 0;
    }

    /** The engine's record of this ad's download, when one is known. */
    default DownloadInfo getDownloadInfo() {
        return null;
    }

    default boolean isUseGlobalSettings() {
        return false;
    }

    default int getModelType() {
        DownloadModel model = getModel();
        return model == null ? 0 : model.getModelType();
    }

    default JSONObject getExtras() {
        return getEventExtraJson();
    }

    default JSONObject getProps() {
        return getParamsJson();
    }

    default String getTag() {
        return getClickButtonTag();
    }

    default long getTimestamp() {
        return System.currentTimeMillis();
    }

    default String getSessionId() {
        return String.valueOf(getId());
    }

    default Object getPayload() {
        return getExtraObject();
    }

    /** Events of v3 ads go out wrapped in one JSON parameter. */
    default boolean isWrapInJson() {
        return isEnableV3Event();
    }

    default boolean isRaw() {
        return !isAd();
    }

    default boolean isValid() {
        return getId() > 0;
    }

    default boolean isValidAd() {
        return isAd() && getId() > 0;
    }

    default boolean isAutoInstall() {
        return true;
    }

    default boolean isCompliant() {
        return false;
    }

    default boolean isEnabled() {
        return true;
    }
}
