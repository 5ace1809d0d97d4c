package com.ss.android.downloadlib.addownload.records;

public interface DialogCallback {
}
