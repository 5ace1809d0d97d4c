package com.vivo.adloadsdk.manager.base;

import android.content.Context;

import com.vivo.adloadsdk.manager.check.b;
import com.vivo.adloadsdk.manager.check.c;
import com.vivo.adloadsdk.manager.entity.f;

import java.io.File;

/**
 * The host's plugin updater: asks the server for a newer plugin, downloads an offered version and
 * hears when that version is installed.
 */
public interface a {
    /** Checks for an update of the given type; the answer goes to callback. */
    void a(int type, c callback);

    /** Downloads the offered version to {@code info.j}; returns the file once it is there. */
    File a(Context context, f info, b listener);

    /** The offered version has been installed. */
    void a(f info);
}
