package com.ss.android.socialbase.appdownloader.depend;

/** Called by an interceptor to let the default install go on. */
public interface InterceptCallback {
    void onIntercepted();
}
