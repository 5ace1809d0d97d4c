package com.ss.android.downloadlib.addownload.model;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DeepLink;

/** An ad's registered parts as the compliance flow uses them, with the refer that flow gives its events. */
public class DownloadInfo extends DownloadModelHolder {

    /** What the compliance flow adds to the ad's events. */
    public static class ExtraInfo {
        private String refer;

        public void setRefer(String refer) {
            this.refer = refer;
        }
    }

    public final ExtraInfo extraInfo = new ExtraInfo();

    public DownloadInfo() {
    }

    public DownloadInfo(long id, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller) {
        super(id, model, eventConfig, controller);
    }

    /** The ad opens through a deep link. */
    public boolean isDeepLinkAd() {
        DeepLink deepLink = model == null ? null : model.getDeepLink();
        return deepLink != null && deepLink.getOpenUrl() != null && !deepLink.getOpenUrl().isEmpty();
    }

    @Override
    public String getRefer() {
        return extraInfo.refer != null ? extraInfo.refer : super.getRefer();
    }
}
