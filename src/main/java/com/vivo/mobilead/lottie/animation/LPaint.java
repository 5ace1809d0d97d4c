package com.vivo.mobilead.lottie.animation;

import android.graphics.Paint;

/** The paint animation contents draw with. */
public class LPaint extends Paint {

    public LPaint() {
        super();
    }

    public LPaint(int flags) {
        super(flags);
    }
}
