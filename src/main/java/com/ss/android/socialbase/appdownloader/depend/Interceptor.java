package com.ss.android.socialbase.appdownloader.depend;

/** The install interceptor that AppDownloadController holds. */
public interface Interceptor extends DownloadInterceptor {
}
