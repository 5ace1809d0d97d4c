package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.model.NamedValue;

import java.io.IOException;
import java.util.List;

/** Opens a GET on a URL with the given headers (index is the chunk or attempt). */
public interface IDownloadHttpService {
    ResponseListener downloadWithConnection(int index, String url, List<NamedValue> headers) throws IOException;
}
