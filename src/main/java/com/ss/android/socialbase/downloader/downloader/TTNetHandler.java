package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.impls.OkHttpDownloadService;
import com.ss.android.socialbase.downloader.impls.OkHttpHeadFetcher;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;
import com.ss.android.socialbase.downloader.network.NetworkService;

/** A network stack the host may plug in (its GET and HEAD services) instead of the built-in OkHttp. */
public interface TTNetHandler {
    /** The host's stack is present and should be used. */
    boolean isEnabled();

    IDownloadHttpService getHttpService();

    NetworkService getNetworkService();

    /** The built-in stack: OkHttp for GET and HEAD; not a host stack, so isEnabled is false. */
    class Default implements TTNetHandler {
        @Override
        public boolean isEnabled() {
            return false;
        }

        @Override
        public IDownloadHttpService getHttpService() {
            return new OkHttpDownloadService();
        }

        @Override
        public NetworkService getNetworkService() {
            return new OkHttpHeadFetcher();
        }
    }
}
