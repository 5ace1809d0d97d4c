/*
 * Runs a second dispatch path that also hands a delete callback to its handlers. It finds the
 * download record by task key, then by URL, and finally by download id through Downloader. Only
 * for one fixed MIME type does it offer the click, first to a fresh RecentDownloadEventHandler and
 * then to ResumeHandler, PopupHandler and ProgressDialogHandler in that order. The first handler
 * returning true ends dispatch; otherwise actionCallback.onContinue runs.
 */
package com.ss.android.downloadlib.addownload.action;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadManager2;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.records.AdDeleteCallback;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class HandlerRegistry {

    private List<ConditionHandler> mHandlers;
    private static volatile HandlerRegistry sInstance;

    public static HandlerRegistry getInstance() {
        if (sInstance == null) {
            // The lock object is the AdHandlerChain class, so creating this singleton and creating
            // the AdHandlerChain singleton exclude each other.
            synchronized (AdHandlerChain.class) {
                if (sInstance == null) {
                    sInstance = new HandlerRegistry();
                }
            }
        }
        return sInstance;
    }


    private HandlerRegistry() {
        mHandlers = new ArrayList<>();
        // List order is the priority order used by dispatch.
        mHandlers.add(new ResumeHandler());
        mHandlers.add(new PopupHandler());
        mHandlers.add(new ProgressDialogHandler());
    }

    public void dispatch(AdDownloadInfo downloadInfo, int clickAction, ActionCallback actionCallback, AdDeleteCallback cancelCallback) {
        if (mHandlers == null || mHandlers.size() == 0 || downloadInfo == null) {
            actionCallback.onContinue(downloadInfo);
            return;
        }

        DownloadInfo downloadInfo1;
        if (!TextUtils.isEmpty(downloadInfo.getTaskKey2()))
            downloadInfo1 = DownloadManager2.getInstance(DownloadGlobals.getContext()).getDownloadInfo2(downloadInfo.getTaskKey2(), null, true);
        else
            downloadInfo1 = DownloadManager2.getInstance(DownloadGlobals.getContext()).getDownloadInfoByUrl(downloadInfo.getDownloadUrl());
        // Unlike AdHandlerChain, a failed key or URL lookup falls back to the downloader's own
        // record by id before giving up.
        if (downloadInfo1 == null) {
            downloadInfo1 = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadInfo.getDownloadId());
        }
        if (downloadInfo1 == null) {
            actionCallback.onContinue(downloadInfo);
            return;
        }

        String mimeType = downloadInfo1.getMimeType();
        if (decrypt_string.decrypt(new int[]{3909, 36, 53, 53, 41, 44, 38, 36, 49, 44, 42, 43, 106, 51, 43, 33, 107, 36, 43, 33, 55, 42, 44, 33, 107, 53, 36, 38, 46, 36, 34, 32, 104, 36, 55, 38, 45, 44, 51, 32}).equals(mimeType)) {

            // A new handler object is made on each call, so it carries no state between
            // dispatches; if it claims the click, the condition handlers are never consulted.
            if ((new RecentDownloadEventHandler()).handle(downloadInfo, clickAction, actionCallback)) return;

            for (ConditionHandler handler : mHandlers) {
                // cancelCallback reaches each handler unchanged; PopupHandler may store it for
                // later use.
                if (handler.handle(downloadInfo, clickAction, actionCallback, cancelCallback)) {
                    return;
                }
            }
        }

        // Reached when the MIME type differs or no handler claimed the click.
        actionCallback.onContinue(downloadInfo);
    }
}
