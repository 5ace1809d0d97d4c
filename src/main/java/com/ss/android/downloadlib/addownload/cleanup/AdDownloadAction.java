package com.ss.android.downloadlib.addownload.cleanup;

public interface AdDownloadAction {
}
