package com.vivo.mobilead.unified.base.banner;

/** Hears a view's window focus (a view playing media pauses while its window has no focus). */
public interface ViewStatusListener {
    void onWindowFocusChanged(boolean hasWindowFocus);
}
