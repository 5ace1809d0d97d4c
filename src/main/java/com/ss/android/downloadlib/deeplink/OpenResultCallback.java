package com.ss.android.downloadlib.deeplink;

public interface OpenResultCallback {
}
