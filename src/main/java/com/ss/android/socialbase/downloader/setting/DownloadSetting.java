package com.ss.android.socialbase.downloader.setting;

public class DownloadSetting {
}
