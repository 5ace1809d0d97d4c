package com.ss.android.downloadlib.addownload.records;

/** Told when the user chose to delete (or drop) the pending download. */
public interface AdDeleteCallback {
    void delete();
}
