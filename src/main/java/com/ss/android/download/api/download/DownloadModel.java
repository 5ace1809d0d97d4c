package com.ss.android.download.api.download;

import com.ss.android.download.api.model.DeepLink;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/** What is downloaded: the app's URL, package, names, ad fields and downloader options. */
public interface DownloadModel {
    long getId();

    long getExtraValue();

    String getLogExtra();

    String getPackageName();

    JSONObject getExtra();

    boolean isAd();

    int getVersionCode();

    String getVersionName();

    String getDownloadUrl();

    DeepLink getDeepLink();

    DeepLink getQuickAppModel();

    int getModelType();

    String getName();

    String getAppIcon();

    String getMimeType();

    String getMd5();

    String getFileName();

    String getFilePath();

    Map<String, String> getHeaders();

    List<String> getBackupUrls();

    String getNotificationJumpUrl();

    String getStartToast();

    String getSdkMonitorScene();

    long getExpectFileLength();

    int getExecutorGroup();

    JSONObject getDownloadSettings();

    IDownloadFileUriProvider getDownloadFileUriProvider();

    boolean isShowToast();

    boolean isShowNotification();

    boolean isNeedWifi();

    boolean isAutoInstall();

    boolean autoInstallWithoutNotification();

    boolean needIndependentProcess();

    boolean distinctDir();

    boolean enablePause();

    boolean shouldDownloadWithPatchApply();

    /** Where the file is saved; a model that keeps a fixed path ignores this. */
    default void setFilePath(String filePath) {
    }
}
