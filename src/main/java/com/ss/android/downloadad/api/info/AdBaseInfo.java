package com.ss.android.downloadad.api.info;

public interface AdBaseInfo {
}
