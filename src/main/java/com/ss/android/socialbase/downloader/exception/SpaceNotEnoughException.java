package com.ss.android.socialbase.downloader.exception;

/** Not enough free space for the rest of the download. */
public class SpaceNotEnoughException extends BaseException {
    private final long availableSpace;
    private final long requiredSpace;

    public SpaceNotEnoughException(long availableSpace, long requiredSpace) {
        super(1006, "space is not enough, required: " + requiredSpace + ", available: " + availableSpace);
        this.availableSpace = availableSpace;
        this.requiredSpace = requiredSpace;
    }

    public long getAvailableSpace() {
        return availableSpace;
    }

    public long getRequiredSpace() {
        return requiredSpace;
    }
}
