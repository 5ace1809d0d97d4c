package com.ss.android.socialbase.downloader.depend;

/** Told when the host freed disk space so that the download can go on. */
public interface DiskSpaceCallback {
    void onDiskCleaned();
}
