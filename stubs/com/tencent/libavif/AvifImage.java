// Stand-in for the native AVIF decoder library's decoded frame (libavif JNI binding, not in the
// tree). The stand-in decoder never yields one.
package com.tencent.libavif;

import android.graphics.Bitmap;

public class AvifImage {
    public Bitmap getBitmap(boolean copy) {
        return null;
    }

    public void destroy() {
    }
}
