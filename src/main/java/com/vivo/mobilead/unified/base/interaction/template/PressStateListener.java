package com.vivo.mobilead.unified.base.interaction.template;

import android.view.View;

/** Hears a long press on an interactive ad: held long enough, let go after it, and released for good. */
public interface PressStateListener {
    void onLongPress(View view);

    void onPressEnd(View view);

    void onRelease();
}
