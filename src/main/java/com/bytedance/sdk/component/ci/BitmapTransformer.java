package com.bytedance.sdk.component.ci;

import android.graphics.Bitmap;

public interface BitmapTransformer {
    Bitmap transform(Bitmap source);
}
