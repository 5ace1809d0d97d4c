package com.ss.android.downloadad.api;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;

/** The ad-download facade: confirm dialogs, downloads by id or URI, opening the app. */
public interface DownloadApi extends AdModel {
    Dialog showDialog(Context context, String url, boolean appInfoConfirm, DownloadModel model, DownloadEventConfig config,
                      DownloadController controller, DownloadStatusChangeListener statusChangeListener, int id);

    Dialog showDialog(Context context, String url, boolean appInfoConfirm, DownloadModel model, DownloadEventConfig config,
                      DownloadController controller, DownloadStatusChangeListener statusChangeListener, int id,
                      IDownloadButtonClickListener listener);

    boolean startDownloadById(Context context, long downloadId, String url, DownloadStatusChangeListener statusChangeListener, int id);

    boolean tryOpenApp(long downloadId, int id);

    boolean hasDownloadInfo(long downloadId);

    boolean handleUriDownload(Context context, Uri uri, DownloadModel model, DownloadEventConfig config, DownloadController controller);

    boolean handleUriDownloadAsync(Context context, Uri uri, DownloadModel model, DownloadEventConfig config,
                                   DownloadController controller, IDownloadButtonClickListener listener);
}
