package com.vivo.unionsdk.request;

import java.io.InputStream;

/**
 * A listener that takes the raw reply stream of a request that has no parser.
 */
public interface DownloadCallback extends DataLoadListener {
    void onStreamReady(InputStream inputStream);
}
