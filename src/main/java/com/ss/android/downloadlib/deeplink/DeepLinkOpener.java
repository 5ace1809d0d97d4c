package com.ss.android.downloadlib.deeplink;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.model.DownloadResult;
import com.ss.android.downloadlib.jump.ResultResolver;

/**
 * Opens an installed ad app through its deep link, then lets ForegroundTimer confirm that the
 * app really came up (this app went to the background).
 */
public class DeepLinkOpener {

    /** checkDelayMillis: when above 0, how long to wait before checking that the app came up. */
    public void openDeepLink(AdDownloadInfo info, final OpenResultCallback callback, int checkDelayMillis) {
        DownloadResult result = info == null ? null : ResultResolver.openDeepLink(info.getOpenUrl(), info);
        if (result == null || result.getType() != 1) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        ForegroundCheckCallback check = new ForegroundCheckCallback() {
            @Override
            public void onResult(boolean opened) {
                if (callback != null) {
                    callback.onResult(opened);
                }
            }
        };
        if (checkDelayMillis > 0) {
            ForegroundTimer.getInstance().scheduleCheck(check, checkDelayMillis);
        } else {
            ForegroundTimer.getInstance().scheduleCheck(check);
        }
    }
}
