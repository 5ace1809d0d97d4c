package com.ss.android.downloadlib.addownload.model;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.downloadad.api.info.AdBaseInfo;

import org.json.JSONObject;

import java.util.List;

/** One ad's model, event config and controller under its id, seen as an AdBaseInfo. */
public class DownloadModelHolder implements AdBaseInfo {
    public long id;
    public DownloadModel model;
    public DownloadEventConfig eventConfig;
    public DownloadController controller;

    public DownloadModelHolder() {
    }

    public DownloadModelHolder(long id, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller) {
        this.id = id;
        this.model = model;
        this.eventConfig = eventConfig;
        this.controller = controller;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public long getExtraValue() {
        return model == null ? 0 : model.getExtraValue();
    }

    @Override
    public String getPackageName() {
        return model == null ? null : model.getPackageName();
    }

    @Override
    public String getLogExtra() {
        return model == null ? null : model.getLogExtra();
    }

    @Override
    public boolean isAd() {
        return model != null && model.isAd();
    }

    @Override
    public JSONObject getExtra() {
        return model == null ? null : model.getExtra();
    }

    @Override
    public int getSourceType() {
        return eventConfig == null ? 0 : eventConfig.getDownloadScene();
    }

    @Override
    public boolean isEnableV3Event() {
        return eventConfig != null && eventConfig.isEnableV3Event();
    }

    @Override
    public int getOpenMode() {
        return controller == null ? 0 : controller.getDownloadMode();
    }

    @Override
    public String getClickButtonTag() {
        return eventConfig == null ? null : eventConfig.getClickButtonTag();
    }

    @Override
    public String getRefer() {
        return eventConfig == null ? null : eventConfig.getRefer();
    }

    @Override
    public String getDownloadUrl() {
        return model == null ? null : model.getDownloadUrl();
    }

    @Override
    public String getOpenUrl() {
        DeepLink deepLink = model == null ? null : model.getDeepLink();
        return deepLink == null ? null : deepLink.getOpenUrl();
    }

    @Override
    public boolean isNewActivity() {
        return controller != null && controller.enableNewActivity();
    }

    @Override
    public JSONObject getSettingsJson() {
        return model == null ? null : model.getDownloadSettings();
    }

    @Override
    public JSONObject getEventExtraJson() {
        return eventConfig == null ? null : eventConfig.getExtraEventObject();
    }

    @Override
    public JSONObject getParamsJson() {
        return model == null ? null : model.getExtra();
    }

    @Override
    public Object getExtraObject() {
        return controller == null ? null : controller.getExtraObject();
    }

    @Override
    public int getExtraType() {
        return model == null ? 0 : model.getModelType();
    }

    @Override
    public List<String> getTrackUrls() {
        return model == null ? null : model.getBackupUrls();
    }

    @Override
    public DownloadModel getModel() {
        return model;
    }

    @Override
    public DownloadEventConfig getEventConfig() {
        return eventConfig;
    }

    @Override
    public DownloadController getController() {
        return controller;
    }

    @Override
    public int getVersionCode() {
        return model == null ? 0 : model.getVersionCode();
    }

    @Override
    public int getLinkMode() {
        return controller == null ? 0 : controller.getLinkMode();
    }

    @Override
    public long getTotalSize() {
        return model == null ? 0 : model.getExpectFileLength();
    }
}
