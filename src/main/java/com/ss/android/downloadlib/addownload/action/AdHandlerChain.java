/*
 * Routes an ad download click through an ordered chain of action handlers, where the first handler
 * that claims the click stops the chain and otherwise the callback is told to continue. dispatch
 * finds the live DownloadInfo by task key or, without one, by URL. The chain runs only when that
 * record's MIME type equals one fixed value. A per-download setting decides whether every handler
 * is offered the click or only SilentInstallHandler. The single instance is created lazily with
 * double-checked locking on a volatile field.
 */
package com.ss.android.downloadlib.addownload.action;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadManager2;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.util.ArrayList;
import java.util.List;

public class AdHandlerChain {

    private List<AdActionHandler> mHandlers;
    private static volatile AdHandlerChain sInstance;

    public static AdHandlerChain getInstance() {
        if (sInstance == null) {
            synchronized (AdHandlerChain.class) {
                if (sInstance == null) {
                    sInstance = new AdHandlerChain();
                }
            }
        }
        return sInstance;
    }


    /**
     * Order matters here: a handler returning true ends dispatch, so RecentDownloadEventHandler is
     * asked before SilentInstallHandler, ConfirmHandler and DownloadConfirmHandler.
     */
    private AdHandlerChain() {
        mHandlers = new ArrayList<>();
        mHandlers.add(new RecentDownloadEventHandler());
        mHandlers.add(new SilentInstallHandler());
        mHandlers.add(new ConfirmHandler());
        mHandlers.add(new DownloadConfirmHandler());
    }

    public void dispatch(AdDownloadInfo downloadInfo, int clickAction, ActionCallback actionCallback) {
        // With no handlers or no ad info, the click is passed straight on without any lookup.
        if (mHandlers == null || mHandlers.size() == 0 || downloadInfo == null) {
            actionCallback.onContinue(downloadInfo);
            return;
        }


        DownloadInfo downloadInfo1;
        if (!TextUtils.isEmpty(downloadInfo.getTaskKey2()))
            downloadInfo1 = DownloadManager2.getInstance((Context) null).getDownloadInfo2(downloadInfo.getTaskKey2(), null, true);
        else
            downloadInfo1 = DownloadManager2.getInstance((Context) null).getDownloadInfoByUrl(downloadInfo.getDownloadUrl());
        // When no download record exists for the task key or URL, no handler gets a record to
        // judge, so the click continues unchanged.
        if (downloadInfo1 == null) {
            actionCallback.onContinue(downloadInfo);
            return;
        }

        String mimeType = downloadInfo1.getMimeType();

        // For any other MIME type, including a null one, the handlers are skipped and control
        // falls to the onContinue call below.
        if (decrypt_string.decrypt(new int[]{53147, 250, 235, 235, 247, 242, 248, 250, 239, 242, 244, 245, 180, 237, 245, 255, 181, 250, 245, 255, 233, 244, 242, 255, 181, 235, 250, 248, 240, 250, 252, 254, 182, 250, 233, 248, 243, 242, 237, 254}).equals(mimeType)) {
            int downId = downloadInfo.getDownloadId();
            // The setting is read per download id and defaults to 0, so only a stored value of
            // exactly 1 opens the chain to every handler.
            boolean allowSilentInstall = DownloadSettings.forDownloadId(downId)
                    .getInt(decrypt_string.decrypt(new int[]{11568, 64, 81, 69, 67, 85, 111, 95, 64, 68, 89, 93, 89, 67, 85, 111, 67, 71, 89, 68, 83, 88}), 0) == 1;

            // without the setting only the silent install handler may take the click
            for (AdActionHandler handler : mHandlers) {
                if (allowSilentInstall || handler instanceof SilentInstallHandler) {
                    if (handler.handle(downloadInfo, clickAction, actionCallback))
                        return;
                }
            }
        }

        // Reached when no handler returned true or the MIME type did not match.
        actionCallback.onContinue(downloadInfo);

    }

}
