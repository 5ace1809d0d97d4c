package com.vivo.adloadsdk.manager.check;

import com.vivo.adloadsdk.manager.entity.f;

/**
 * Progress of a plugin download.
 */
public interface b {
    void onDownloadStart(long current, long total);

    /** The version's file is complete at {@code info.j}. */
    void a(f info);

    void onError(int code, String message);

    void onPaused();

    void onProgressUpdate(int percent);
}
