/*
 * Implements DownloadApi as a chainable facade: most setters pass their argument to a static
 * setter on DownloadGlobals and return this. configureDownloader adds a default notification click
 * callback to the builder when it has none, adds a DownloadFileNamer completion handler, then
 * starts the Downloader from that builder. init registers error reporting, sets the default save
 * path from DownloadGlobals and attaches the AdDownloadController2 listener. It then runs the ROM
 * and environment checks on a worker thread. Because init reads the download directory and context
 * from DownloadGlobals, values set there before init are the ones it uses.
 */
package com.ss.android.downloadlib;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.DownloadApi;
import com.ss.android.download.api.config.AdEventConfig;
import com.ss.android.download.api.config.ConfirmHandler;
import com.ss.android.download.api.config.DialogShower;
import com.ss.android.download.api.config.DownloadConfig;
import com.ss.android.download.api.config.ExtraJsonConfig;
import com.ss.android.download.api.config.NetworkClient;
import com.ss.android.download.api.config.NetworkConfig;
import com.ss.android.download.api.config.PermissionConfig;
import com.ss.android.download.api.config.WebUrlHandler;
import com.ss.android.download.api.model.DownloadConfig2;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.DownloadHelper;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.deeplink.DeepLinkHandler;
import com.ss.android.downloadlib.handler.DownloadFileNamer;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.downloadlib.jump.ResultResolver;
import com.ss.android.socialbase.appdownloader.AppDownloadController;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.appdownloader.environment.RomUtils;
import com.ss.android.socialbase.appdownloader.environment.SecurityChecker;
import com.ss.android.socialbase.appdownloader.depend.DownloadActionListener;
import com.ss.android.socialbase.downloader.depend.DownloadChunkInfo;
import com.ss.android.socialbase.downloader.depend.DownloadSegmentInfo;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;
import com.ss.android.socialbase.downloader.foreground.ForegroundDetector;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotifier;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

class DownloadApiImpl implements DownloadApi {

    @Override
    public DownloadApi setAdEventConfigs(AdEventConfig adEventConfig) {
        DownloadGlobals.setAdEventConfigs(adEventConfig);
        return this;
    }

    @Override
    public DownloadApi setPermissionConfig(PermissionConfig permissionConfig) {
        DownloadGlobals.setPermissionConfig(permissionConfig);
        return this;
    }

    @Override
    public DownloadApi setDownloadConfig(DownloadConfig downloadConfig) {
        DownloadGlobals.setDownloadConfig(downloadConfig);
        return this;
    }

    @Override
    public DownloadApi setDownloadSettings(DialogShower dialogShower) {
        DownloadGlobals.setDownloadSettings(dialogShower);
        return this;
    }

    @Override
    public DownloadApi setButtonClickConfig(NetworkClient networkClient) {
        DownloadGlobals.setButtonClickConfig(networkClient);
        return this;
    }

    @Override
    public DownloadApi setExtraJsonConfig(ExtraJsonConfig extraJsonConfig) {
        DownloadGlobals.setExtraJsonConfig(extraJsonConfig);
        return this;
    }

    @Override
    public DownloadApi setAppInfo(DownloadConfig2 downloadConfig) {
        DownloadGlobals.setAppInfo(downloadConfig);
        return this;
    }

    @Override
    public DownloadApi cancelDownload(String downloadUrl) {
        DownloadGlobals.cancelDownload(downloadUrl);
        return this;
    }

    @Override
    public DownloadApi setNetworkConfig(NetworkConfig networkConfig) {
        DownloadGlobals.setNetworkConfig(networkConfig);
        // Registers an anonymous ForegroundCallback that overrides nothing, so it has only the
        // behaviour its type inherits; every call to setNetworkConfig installs a fresh one.
        ForegroundDetector.getInstance().setListener(new ForegroundDetector.ForegroundCallback() {
        });
        return this;
    }

    @Override
    public DownloadApi configureDownloader(DownloaderBuilder builder) {
        // A callback the caller already put on the builder is kept; the default below is installed
        // only when the slot is empty.
        if (builder.getNotificationClickCallback() == null) {

            builder.notificationClickCallback(new DownloadSegmentInfo() {
                @Override
                public boolean onClick(DownloadInfo downloadInfo) {
                    DownloadSettings downloadSettings = DownloadSettings.forDownloadId(downloadInfo.getId());
                    int result = downloadSettings.getInt(decrypt_string.decrypt(new int[]{51655, 169, 168, 179, 174, 161, 174, 164, 166, 179, 174, 168, 169, 152, 168, 183, 179, 152, 245}));
                    if (result == 1) {
                        if (downloadInfo.getStatus() == -2) {
                            DownloadActionListener downloadCallback = AppDownloadController.getInstance().getDownloadCallback();
                            DownloadChunkInfo downloadNotificationEventListener = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadNotificationEventListener(downloadInfo.getId());
                            DownloadHandlerService.handleDownloadStatus(DownloadGlobals.getContext(), downloadInfo, downloadCallback,
                                    downloadNotificationEventListener);
                        }
                        return true;
                    }

                    // The dialog is attempted before the next setting is read, so it can appear
                    // whatever that setting holds; the setting only changes the return value.
                    boolean dialogShowed = tryShowDialog(downloadInfo);

                    // A second per-download setting, defaulting to 0, forces true when it is 1
                    // even if no dialog was shown. For example, a value of 1 with a failed dialog
                    // still returns true, and a value of 0 returns whatever tryShowDialog gave.
                    if ((downloadSettings.getInt(decrypt_string.decrypt(new int[]{54611, 55, 58, 32, 50, 49, 63, 54, 12, 55, 54, 63, 54, 39, 54, 12, 55, 58, 50, 63, 60, 52}), 0)) == 1) {
                        return true;
                    }
                    return dialogShowed;
                }

                // Returns false when there is no flow handler or when the chosen text is null or
                // empty. An ad that is installing takes its text from a per-download string
                // setting with a null default; every other download uses
                // DownloadHelper.getDownloadInfoExtra. Otherwise the result of ConfirmHandler.show
                // is returned.
                private boolean tryShowDialog(DownloadInfo downloadInfo) {
                    ConfirmHandler confirmHandler = DownloadGlobals.getFlowHandler();
                    if (confirmHandler != null) {
                        String text;
                        AdDownloadInfo adDownloadInfo = AdDownloadManager.getInstance().getAdInfo(downloadInfo);
                        if (adDownloadInfo != null && adDownloadInfo.isInstalling()) {
                            DownloadSettings downloadSettings = DownloadSettings.forDownloadId(downloadInfo.getId());
                            text = downloadSettings.getString(decrypt_string.decrypt(new int[]{54625, 0, 5, 62, 15, 14, 21, 8, 7, 8, 2, 0, 21, 8, 14, 15, 62, 11, 20, 12, 17, 62, 20, 19, 13}), null);
                        } else {
                            text = DownloadHelper.getDownloadInfoExtra(downloadInfo);
                        }
                        if (!TextUtils.isEmpty(text)) {
                            return confirmHandler.show(DownloadGlobals.getContext(), text);
                        }
                    }
                    return false;
                }

                @Override
                public boolean onCancel(DownloadInfo downloadInfo) {
                    // Never consumes a cancel.
                    return false;
                }

                @Override
                public boolean onDismiss(DownloadInfo downloadInfo) {
                    // A null download is not handled and returns false.
                    if (downloadInfo == null) {
                        return false;
                    }
                    AdDownloadInfo adDownloadInfo = AdDownloadManager.getInstance().getAdInfo(downloadInfo);
                    // Downloads with ad info go to DeepLinkHandler; the rest are resolved by
                    // package name through ResultResolver. Both paths then dismiss this download's
                    // notification and return true.
                    if (adDownloadInfo != null) {
                        DeepLinkHandler.handleDownloadEvent(adDownloadInfo);
                    } else {
                        ResultResolver.resolve(DownloadGlobals.getContext(), downloadInfo.getPackageName());
                    }
                    DownloadNotifier.getInstance().dismissNotification(downloadInfo.getId());
                    return true;
                }
            });
        }
        // Runs whether or not the default callback was installed, so every configured builder gets
        // a DownloadFileNamer before Downloader.initOrCover receives it.
        builder.addDownloadCompleteHandler(new DownloadFileNamer());
        Downloader.initOrCover(builder, true);
        return this;
    }

    @Override
    public DownloadApi setWebUrlHandler(WebUrlHandler webUrlHandler) {
        DownloadGlobals.setWebUrlHandler(webUrlHandler);
        return this;
    }

    @Override
    public void init() {
        // An uninitialised DownloadGlobals only produces a message through ErrorReporter; init
        // does not return early, and the remaining steps still run.
        if (!DownloadGlobals.isInitialized()) {
            ErrorReporter.getInstance().reportMessage(decrypt_string.decrypt(new int[]{14166, 34, 34, 50, 57, 33, 56, 58, 57, 55, 50, 51, 36, 118, 63, 56, 63, 34, 118, 51, 36, 36, 57, 36}));
        }

        DownloadGlobals.setExceptionListener(ErrorReporter.getInstance());

        // An exception while setting the save path is caught and printed, so the listener
        // registration and worker task that follow still happen.
        try {
            AppDownloadController.getInstance().setDefaultSavePath2(DownloadGlobals.getDownloadDirectory());
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppDownloadController.getInstance().setListener(AdDownloadController2.getInstance());
        // The ROM probe and environment check run on a DownloadExecutors worker, so init returns
        // before they finish.
        DownloadExecutors.getInstance().executeWorker(new Runnable() {
            @Override
            public void run() {
                RomUtils.matchesRomProperty(decrypt_string.decrypt(new int[]{21132}));
                // DownloadServiceHub's flag is switched on only when RomUtils reports its cached
                // flag; otherwise the flag is left as it was.
                if (RomUtils.isCachedRomFlag()) {
                    DownloadServiceHub.setFlagEnabled(true);
                }

                DownloadSettings downloadSettings = DownloadSettings.getDefault();
                // The default for this setting is 1, so when the key is absent the environment
                // check runs; any stored value other than 1 skips it.
                int checkEnabled = downloadSettings.getInt(decrypt_string.decrypt(new int[]{40222, 122, 119, 109, 127, 124, 114, 123, 65, 109, 123, 125, 107, 108, 119, 106, 103, 65, 119, 112, 119, 106}), 1);
                if (checkEnabled == 1) {
                    SecurityChecker.checkEnvironment(DownloadGlobals.getContext());
                }
            }
        });
    }
}
