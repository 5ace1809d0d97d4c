package com.ss.android.socialbase.appdownloader.depend;

/** The app-level listener of AppDownloadController (the ad layer sets itself). */
public interface AppListener {
}
