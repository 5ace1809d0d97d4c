package com.qq.e.comm.plugin.dl.widget;

import android.content.Context;

/** The ring shown over a BackdropView: the same ring, in a lighter stroke. */
public class BackedModeView extends PlainModeView {

    public BackedModeView(Context context, int size) {
        super(context, size);
        paint.setAlpha(0xCC);
    }
}
