/*
 * DownloadManager2 is a process-wide singleton that wires the download stack together and serves
 * as its main entry point. The constructor initialises DownloadGlobals, the Downloader,
 * AdDownloadManager and AppDownloadController, attaching a dialog factory, status listeners, an
 * interceptor and a processor. Task operations are posted through CallbackRunner as Runnables that
 * forward to DownloadTaskManager, so they finish after the call returns. Listener registration and
 * the DownloadInfo lookups, which query AppDownloadController or Downloader, run directly on the
 * caller's thread.
 */
package com.ss.android.downloadlib;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.DownloadApi;
import com.ss.android.download.api.config.ApiProvider;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.observer.DownloadStatusObserver;
import com.ss.android.downloadad.api.AdApi;
import com.ss.android.downloadad.api.AdModel;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.DownloadInterceptor;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.handler.AppDownloadListener;
import com.ss.android.downloadlib.handler.ConfirmDialogFactory;
import com.ss.android.downloadlib.handler.DownloadEventListener;
import com.ss.android.downloadlib.handler.DownloadStatusListener;
import com.ss.android.downloadlib.exception.CallbackRunner;
import com.ss.android.downloadlib.processor.DownloadProcessor;
import com.ss.android.socialbase.appdownloader.AppDownloadController;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadManager2 {

    private final DownloadTaskManager eventManager;
    private final AdApi adApi;
    /**
     * Set when the singleton is built and overwritten by resetStartTime; only getStartTime reads
     * it.
     */
    private long startTime;
    private final DownloadApi downloadApi;
    /**
     * Filled from DownloadHandler.getInstance() on the first getAdModel call and reused
     * afterwards.
     */
    private AdModel cachedAdModel;

    private static volatile DownloadManager2 instance;

    /**
     * Double-checked on a volatile field. The instance is built inside the lock, so the first call,
     * from any thread, returns it.
     */
    public static DownloadManager2 getInstance(final Context context) {
        // The context only matters on the call that creates the instance; later calls return the
        // existing manager and ignore their argument.
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2(context);
                }
            }
        }
        return instance;
    }

    /**
     * adApi is assigned after initialize, so the AppDownloadController setup runs before
     * AdDownloadController2.getInstance() is fetched here.
     */
    private DownloadManager2(Context context) {
        eventManager = DownloadTaskManager.getInstance();
        downloadApi = new DownloadApiImpl();
        startTime = System.currentTimeMillis();
        initialize(context);
        adApi = AdDownloadController2.getInstance();
    }

    private void initialize(Context context) {
        // This must come first, because the following calls read DownloadGlobals.getContext().
        DownloadGlobals.init(context);
        Downloader.getInstance(DownloadGlobals.getContext());
        AdDownloadManager.getInstance().initIfAbsent();
        AppDownloadController.getInstance().init(DownloadGlobals.getContext(), decrypt_string.decrypt(new int[]{34780, 177, 181, 175, 191, 131, 191, 179, 178, 186, 181, 187}),
                new ConfirmDialogFactory(),
                new AppDownloadListener(context),
                new DownloadStatusReceiver());

        // One listener instance serves as both the AppDownloadController status listener and the
        // Downloader cache-sync listener, so both sources report into the same object.
        DownloadStatusListener downloadStatusListener = new DownloadStatusListener();
        AppDownloadController.getInstance().setStatusListener(downloadStatusListener);
        Downloader.getInstance(context).registerDownloadCacheSyncListener(downloadStatusListener);

        AppDownloadController.getInstance().setInterceptor(new DownloadInterceptor());

        DownloadServiceHub.setDefaultDownloadListener(new DownloadEventListener());

        AppDownloadController.getInstance().setProcessor(DownloadProcessor.getInstance());
    }

    public DownloadApi getDownloadApi() {
        return downloadApi;
    }

    public DownloadApi getDownloadApi(String tag) {
        // A registered provider that supports the tag supplies a tag-specific API. With no
        // provider, or a tag it does not support, the shared DownloadApiImpl is returned.
        ApiProvider apiProvider = ApiRegistry.getInstance().getProvider();
        if (apiProvider != null && apiProvider.supports(tag)) {
            return apiProvider.getApi(tag);
        }
        return downloadApi;
    }

    public long getStartTime() {
        return startTime;
    }

    public void resetStartTime() {
        this.startTime = System.currentTimeMillis();
    }

    public AdApi getAdApi() {
        return adApi;
    }

    public AdModel getAdModel() {
        if (cachedAdModel == null) {
            cachedAdModel = com.ss.android.downloadlib.DownloadHandler.getInstance();
        }
        return cachedAdModel;
    }

    private DownloadTaskManager getEventManager() {
        return eventManager;
    }

    /**
     * Parameters are final so the posted Runnable can capture them; DownloadTaskManager sees them
     * only when CallbackRunner runs the task.
     */
    public void startDownloadModel(final Context context, final int flag, final DownloadStatusChangeListener listener,
                                      final DownloadModel model) {
        CallbackRunner.post(new Runnable() {
            @Override
            public void run() {
                getEventManager().startDownload(context, flag, listener, model);
            }
        });
    }

    public void startDownloadWithListeners(final String tag, final long id, final int flag, final DownloadEventConfig config, final DownloadController controller,
                                           final OnItemClickListener itemClickListener, final IDownloadButtonClickListener buttonClickListener) {
        CallbackRunner.post(new Runnable() {
            @Override
            public void run() {
                getEventManager().updateTaskConfigWithItemListener(tag, id, flag, config, controller, itemClickListener, buttonClickListener);
            }
        });
    }

    public void startDownloadEvent(final String tag, final long id, final int flag, final DownloadEventConfig config, final DownloadController controller) {
        CallbackRunner.post(new Runnable() {
            @Override
            public void run() {
                getEventManager().updateTaskConfig(tag, id, flag, config, controller);
            }
        });
    }

    public void startDownloadWithClick(final String tag, final long adID, final int flag, final DownloadEventConfig config, final DownloadController controller,
                                       final IDownloadButtonClickListener buttonClickListener) {
        CallbackRunner.post(new Runnable() {
            @Override
            public void run() {
                getEventManager().updateTaskConfigWithButtonListener(tag, adID, flag, config, controller, buttonClickListener);
            }
        });
    }

    /**
     * Posted like the start methods, so the task is recycled after this method has returned.
     */
    public void recycleTask(final String tag, final int took) {
        CallbackRunner.post(new Runnable() {
            @Override
            public void run() {
                getEventManager().recycleTask(tag, took);
            }
        });
    }

    public void setDownloadEnabled(final String flag, final boolean enabled) {
        CallbackRunner.post(new Runnable() {
            @Override
            public void run() {
                getEventManager().setTaskEnabled(flag, enabled);
            }
        });
    }

    public void setDownloadListener(DownloadStatusObserver observer) {
        // Unlike the task methods, this registers right away instead of posting through
        // CallbackRunner.
        getEventManager().registerDownloadListener(observer);
    }

    public String getFilePath() {
        return DownloadGlobals.getDownloadDirectory();
    }

    public void refreshDownloads() {
        // Only calls DownloadExecutors.clearAllData(); nothing is reloaded here.
        DownloadExecutors.getInstance().clearAllData();
    }

    public DownloadInfo getDownloadInfoByUrl(String downloadUrl) {
        // A null or empty URL returns null without querying AppDownloadController.
        if (TextUtils.isEmpty(downloadUrl)) {
            return null;
        }
        return AppDownloadController.getInstance().findDownloadInfo(DownloadGlobals.getContext(), downloadUrl);
    }

    /**
     * The URL-only path is taken only when the name is empty and useUrlFallback is true. For
     * example, a null name with true goes to getDownloadInfoByUrl, which yields null for an empty
     * URL. A null name with false passes the URL and that null name together to
     * Downloader.getDownloadInfo.
     */
    public DownloadInfo getDownloadInfo2(String downloadUrl, String name, boolean useUrlFallback) {
        // Without a name, optionally fall back to a lookup by URL only
        if (TextUtils.isEmpty(name) && useUrlFallback) {
            return getDownloadInfoByUrl(downloadUrl);
        }
        return Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadUrl, name);
    }
}
