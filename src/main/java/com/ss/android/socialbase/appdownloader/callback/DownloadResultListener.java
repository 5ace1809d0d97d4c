package com.ss.android.socialbase.appdownloader.callback;

import com.ss.android.socialbase.appdownloader.depend.ProgressCallback;

/** The ad layer's ProgressCallback (code 11: an install was handed to the installer). */
public interface DownloadResultListener extends ProgressCallback {
}
