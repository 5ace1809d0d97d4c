package com.vivo.mobilead.manager;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.PromoteUtil;

/** Which ads show a download button. */
public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** An app ad whose app is not installed yet. */
    public boolean needsDownloadButton(AdInfo adInfo) {
        if (adInfo == null || adInfo.getAdItem() == null) {
            return false;
        }
        String packageName = adInfo.getAdItem().getPackageName();
        return !TextUtils.isEmpty(packageName)
                && !PromoteUtil.isAppInstalled(VivoAdHelper.from().getContext(), packageName);
    }
}
