package com.ss.android.socialbase.appdownloader.environment.apk;

public class ApkParser {
}
