package com.bytedance.sdk.component.adexpress.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import java.nio.ByteBuffer;

/**
 * An image view that shows image bytes, playing them when they are an animated image (GIF/WebP,
 * from API 28); older devices show the first frame.
 */
public class GifView extends ImageView {
    public GifView(Context context) {
        super(context);
    }

    /**
     * Shows the image data. With playOnce the animation stops after one loop, else it repeats.
     */
    public void setImageData(byte[] data, boolean playOnce) {
        if (data == null || data.length == 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(data)));
                if (drawable instanceof AnimatedImageDrawable) {
                    AnimatedImageDrawable animated = (AnimatedImageDrawable) drawable;
                    animated.setRepeatCount(playOnce ? 0 : AnimatedImageDrawable.REPEAT_INFINITE);
                    animated.start();
                }
                setImageDrawable(drawable);
                return;
            } catch (Exception ignored) {
                // falls back to a still image
            }
        }
        setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
    }

    /** Same as setImageData. */
    public void setGifData(byte[] data, boolean playOnce) {
        setImageData(data, playOnce);
    }
}
