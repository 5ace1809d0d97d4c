package com.ss.android.socialbase.appdownloader.resume;

public class DefaultAlertBuilder {
}
