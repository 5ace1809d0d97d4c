package com.ss.android.socialbase.appdownloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Runs before an APK install; calls callback.onIntercepted() to let the default install proceed. */
public interface DownloadInterceptor {
    void intercept(DownloadInfo info, InterceptCallback callback);
}
