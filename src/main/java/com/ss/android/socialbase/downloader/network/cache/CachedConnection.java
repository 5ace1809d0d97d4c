package com.ss.android.socialbase.downloader.network.cache;

import com.ss.android.socialbase.downloader.network.ResponseListener;

/** A download response opened ahead of time (preconnect) that a download can take over. */
public interface CachedConnection extends ResponseListener {
}
