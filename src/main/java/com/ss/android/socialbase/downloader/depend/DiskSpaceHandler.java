package com.ss.android.socialbase.downloader.depend;

/** Asked when the disk is short: true when it will free space and call back. */
public interface DiskSpaceHandler {
    boolean onDownloadCheck(long availableBytes, long requiredBytes, DiskSpaceCallback callback);
}
