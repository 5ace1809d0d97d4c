package com.ss.android.downloadlib.addownload;

/** The task DownloadTaskManager creates for a download button. */
public class AdDownloadTaskImpl extends AdDownloadController2 {
}
