package com.vivo.mobilead.lottie;

import android.graphics.drawable.Drawable;

/**
 * The drawable an animation's contents draw into; a content whose animated value changes
 * invalidates it so the next frame redraws.
 */
public abstract class LottieDrawable extends Drawable {
}
