package com.ss.android.downloadlib.addownload.model;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

/** An ad's model, event config and controller as AdDownloadManager holds them; "invalid" when a part is missing. */
public class DownloadInfo2 extends DownloadInfo {

    public DownloadInfo2() {
    }

    public DownloadInfo2(long id, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller) {
        super(id, model, eventConfig, controller);
    }

    /** True when the model, the event config or the controller is missing. */
    public boolean isInvalid() {
        return id <= 0 || model == null || eventConfig == null || controller == null;
    }

    /** True when nothing is registered under the id (no model). */
    public boolean isMissing() {
        return model == null;
    }

    @Override
    public boolean isValid() {
        return !isInvalid();
    }

    /** The kind of the model (DownloadModel.getModelType), null without a model. */
    public Integer getModelId() {
        return model == null ? null : model.getModelType();
    }
}
