package com.ss.android.socialbase.downloader.depend;

/** Asked when the server forbids the download (403): true when it will send backup URLs. */
public interface ForbiddenHandler {
    boolean onForbidden(ForbiddenCallback callback);
}
