package com.ss.android.download.api.utils;

public class UriUtils {
}
