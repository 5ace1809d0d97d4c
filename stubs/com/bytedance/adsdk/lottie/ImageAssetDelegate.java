// Stand-in for the Lottie renderer's image delegate (outside code): supplies an image asset's bitmap.
package com.bytedance.adsdk.lottie;

import android.graphics.Bitmap;

public interface ImageAssetDelegate {
    Bitmap fetchBitmap(LottieImageAsset asset);
}
