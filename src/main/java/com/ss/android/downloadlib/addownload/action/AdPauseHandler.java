package com.ss.android.downloadlib.addownload.action;

public class AdPauseHandler {
}
