package com.ss.android.socialbase.downloader.exception;

/** The disk ran out of space during the download. */
public class DownloadOutOfSpaceException extends SpaceNotEnoughException {
    public DownloadOutOfSpaceException(long availableSpace, long requiredSpace) {
        super(availableSpace, requiredSpace);
    }
}
