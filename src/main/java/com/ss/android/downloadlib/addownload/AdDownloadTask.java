package com.ss.android.downloadlib.addownload;

import android.content.Context;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;

/** A download button's task: its model, listeners and click handling (see AdDownloadController2). */
public interface AdDownloadTask {
    AdDownloadTask bindContext(Context context);

    AdDownloadTask bindStatusListener(int key, DownloadStatusChangeListener listener);

    AdDownloadTask bindModel(DownloadModel model);

    AdDownloadTask bindEventConfig(DownloadEventConfig config);

    AdDownloadTask bindController(DownloadController controller);

    AdDownloadTask setItemClickListener(OnItemClickListener listener);

    AdDownloadTask setButtonClickListener(IDownloadButtonClickListener listener);

    AdDownloadTask setDownloadId(long id);

    AdDownloadTask setDownloadName(String name);

    void setEnabled(boolean enabled);

    void bind();

    boolean unbind(int listenerKey);

    boolean isBound();

    long getIdleTimestamp();

    void clearModel();

    void cancelDownload(boolean direct);

    void handleClick(int type);
}
