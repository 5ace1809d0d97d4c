package com.ss.android.downloadlib.addownload.action;

public interface AdActionHandler {
}
