package com.ss.android.socialbase.appdownloader.depend;

/** Base of the dialog providers the host hands to AppDownloadController.init. */
public abstract class DialogFactory implements DialogProvider {
}
