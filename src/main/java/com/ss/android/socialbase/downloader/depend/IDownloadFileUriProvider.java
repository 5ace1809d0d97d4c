package com.ss.android.socialbase.downloader.depend;

import android.net.Uri;

/** Gives the content URI under which a downloaded file is shared (for example with the installer). */
public interface IDownloadFileUriProvider {
    Uri getUriForFile(String path, String fileName);
}
