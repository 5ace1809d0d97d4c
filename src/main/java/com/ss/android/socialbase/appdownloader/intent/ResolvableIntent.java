package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.downloader.settings.DownloadSettings;

/** An installer intent for a downloaded file, described by a download's settings. */
public abstract class ResolvableIntent {
    protected final Context context;
    protected final DownloadSettings setting;
    protected final String filePath;

    public ResolvableIntent(Context context, DownloadSettings setting, String filePath) {
        this.context = context;
        this.setting = setting;
        this.filePath = filePath;
    }

    /** The intent, or null when the description has no action. */
    public abstract Intent createIntent();
}
