package com.ss.android.downloadlib.addownload.compliance;

/** The answer of the compliance server: a link to open, or an error. */
public interface ParseCallback {
    void onSuccess(String link);

    void onFailure();
}
