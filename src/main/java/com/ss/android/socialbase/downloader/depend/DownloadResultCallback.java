package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;

/** The result of checking a finished download. */
public interface DownloadResultCallback {
    void onSuccess();

    void onFailed(BaseException baseException);
}
