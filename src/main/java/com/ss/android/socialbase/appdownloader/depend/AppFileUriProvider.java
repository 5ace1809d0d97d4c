package com.ss.android.socialbase.appdownloader.depend;

import android.net.Uri;

/** Gives the content Uri of a downloaded file for the installer. */
public interface AppFileUriProvider {
    Uri getUriForFile(int downloadId, String authority, String filePath);
}
