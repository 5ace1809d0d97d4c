package com.vivo.ad.provider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Content URIs for the SDK's downloaded files, through the app's FileProvider for authority.
 */
public final class FileProviderHelper {

    private FileProviderHelper() {
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        return FileProvider.getUriForFile(context, authority, file);
    }
}
