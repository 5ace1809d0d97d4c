package com.ss.android.download.api;

import com.ss.android.download.api.config.AdEventConfig;
import com.ss.android.download.api.config.DialogShower;
import com.ss.android.download.api.config.DownloadConfig;
import com.ss.android.download.api.config.ExtraJsonConfig;
import com.ss.android.download.api.config.NetworkClient;
import com.ss.android.download.api.config.NetworkConfig;
import com.ss.android.download.api.config.PermissionConfig;
import com.ss.android.download.api.config.WebUrlHandler;
import com.ss.android.download.api.model.DownloadConfig2;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;

/** How the host configures the download library (DownloadManager2.getDownloadApi()), then init(). */
public interface DownloadApi {
    DownloadApi setAdEventConfigs(AdEventConfig adEventConfig);

    DownloadApi setPermissionConfig(PermissionConfig permissionConfig);

    DownloadApi setDownloadConfig(DownloadConfig downloadConfig);

    DownloadApi setDownloadSettings(DialogShower dialogShower);

    DownloadApi setButtonClickConfig(NetworkClient networkClient);

    DownloadApi setExtraJsonConfig(ExtraJsonConfig extraJsonConfig);

    DownloadApi setAppInfo(DownloadConfig2 downloadConfig);

    DownloadApi cancelDownload(String downloadUrl);

    DownloadApi setNetworkConfig(NetworkConfig networkConfig);

    DownloadApi configureDownloader(DownloaderBuilder builder);

    DownloadApi setWebUrlHandler(WebUrlHandler webUrlHandler);

    void init();
}
