package com.ss.android.downloadlib.addownload;

import com.ss.android.socialbase.appdownloader.depend.InterceptCallback;
import com.ss.android.socialbase.appdownloader.depend.Interceptor;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** The ad layer's install interceptor: it holds no install back, so the default install goes on. */
public class DownloadInterceptor implements Interceptor {

    @Override
    public void intercept(DownloadInfo info, InterceptCallback callback) {
        if (callback != null) {
            callback.onIntercepted();
        }
    }
}
