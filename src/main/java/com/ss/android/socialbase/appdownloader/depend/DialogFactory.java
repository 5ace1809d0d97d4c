package com.ss.android.socialbase.appdownloader.depend;

public class DialogFactory {
}
