package com.ss.android.downloadlib.addownload.compliance;

public class AdExtraInfo {
}
