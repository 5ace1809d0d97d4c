package com.vivo.mobilead.util;

/**
 * Shows a dialog or popup once it is safe to do so.
 */
public interface ShowCallback {
    void show();
}
