/*
 * Puts raw image bytes into an ImageView, choosing a decoder from the bytes themselves. loadImage
 * is the entry point, and a GifView target takes the bytes as they are. One detected file type
 * goes to setDrawableOrBitmap, which uses DrawableParser when a header marker is present. Other
 * data goes to ImageDecoder when hasAnimationFlag finds both its signature and its flag bit, and
 * otherwise to BitmapDecoder. The signature array is built once from a fixed ASCII string.
 */
package com.bytedance.sdk.component.adexpress.utils;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.adsdk.graphics.parser.DrawableParser;
import com.bytedance.sdk.component.adexpress.widget.GifView;
import com.bytedance.sdk.component.imageloader.image.decode.BitmapDecoder;
import com.bytedance.sdk.component.utils.FileTypeUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class ImageHelper {
    /**
     * Compared byte for byte by startsWithAt, starting 12 bytes after the offset.
     */
    private static final byte[] signature = toBytes(decrypt_string.decrypt(new int[]{44435, 197, 195, 171, 203}));

    private static byte[] toBytes(String str) {
        try {
            return str.getBytes(decrypt_string.decrypt(new int[]{18464, 97, 115, 99, 105, 105}));
        } catch (UnsupportedEncodingException e) {
            return new byte[1];
        }
    }

    private static void setDrawableOrBitmap(ImageView imageView, byte[] bytes, int width, int height) {
        if (containsHeaderTag(bytes)) {
            imageView.setImageDrawable(DrawableParser.parse(ByteBuffer.wrap(bytes)));
        } else {
            setBitmap(imageView, bytes, width, height);
        }
    }

    public static boolean containsHeaderTag(byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
            // Bytes are decoded with the platform default charset. Only the text before the first
            // occurrence of one marker is searched for the other, and a match at index 0 does not
            // count.
            String startPart = new String(bytes);
            String start = startPart.substring(0, startPart.indexOf(decrypt_string.decrypt(new int[]{65259, 162, 175, 170, 191})));
            return start.indexOf(decrypt_string.decrypt(new int[]{36048, 177, 179, 132, 156})) > 0;
        }
        return false;
    }

    private static void setBitmap(ImageView imageView, byte[] bytes, int width, int height) {
        // The view's scale type goes to BitmapDecoder, with width and height passed twice. RGB_565
        // has no alpha channel.
        Bitmap bitmap = new BitmapDecoder(width, height, imageView.getScaleType(),
                           Bitmap.Config.RGB_565, width, height)
                            .decode(bytes);
        // A null decode result leaves the view's current image in place.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    public static void setImageDecoded(ImageView imageView, byte[] bytes, int width, int height) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        // ImageDecoder exists from API 28 on. There, animated drawables are started before being
        // set, and an IOException leaves the view unchanged. Older versions decode a still bitmap.
        if (Build.VERSION.SDK_INT >= 28) {
            ImageDecoder.Source imgSrc
                    = ImageDecoder.createSource(byteBuffer);
            try {
                Drawable drawable = ImageDecoder.decodeDrawable(imgSrc);
                if (drawable instanceof AnimatedImageDrawable) {
                    ((AnimatedImageDrawable) drawable).start();
                }
                imageView.setImageDrawable(drawable);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            setBitmap(imageView, bytes, width, height);
        }
    }

    public static void loadImage(ImageView imageView, byte[] imgRByte, int width, int height) {
        try {
            // GifView takes the raw bytes and the false flag without type detection.
            if (imageView instanceof GifView) {
                ((GifView) imageView).setImageData(imgRByte, false);
                return;
            }
            // Only the first getHeaderLength bytes are inspected. copyOfRange pads with zeros when
            // the array is shorter, so short data does not throw here.
            String suffixType = FileTypeUtils.getFileType(Arrays.copyOfRange(imgRByte, 0, FileTypeUtils.getHeaderLength()));
            if (TextUtils.equals(decrypt_string.decrypt(new int[]{54757, 149, 139, 130}), suffixType)) {
                setDrawableOrBitmap(imageView, imgRByte, width, height);
            } else {
                if (hasAnimationFlag(imgRByte, 0)) {
                    setImageDecoded(imageView, imgRByte, width, height);
                } else {
                    setBitmap(imageView, imgRByte, width, height);
                }
            }
        } catch (Throwable e) {
            // Any throwable from detection or decoding is caught here and logged with its message.
            LogUtils.log(decrypt_string.decrypt(new int[]{20788, 125, 89, 85, 83, 81, 120, 91, 85, 80, 97, 64, 93, 88, 71}), e.getMessage());
        }
    }

    public static boolean hasAnimationFlag(final byte[] data, final int offset) {
        try {
            // For offset 0 this needs the signature at byte 12 onward and bit 0x02 of byte 20;
            // both must hold.
            boolean signatureMatches = startsWithAt(data, offset + 12, signature);
            int index = offset + 20;
            // Data too short to hold byte offset + 20 has no flag. startsWithAt bounds-checks the
            // signature read on its own.
            if (data.length <= index) {
                return false;
            }
            boolean flagSet = (data[index] & 0x02) == 0x02;

            return (signatureMatches && flagSet);
        } catch (Throwable e) {
            // Any throwable, such as from null data, yields false.
            e.printStackTrace();
            return false;
        }
    }

    private static boolean startsWithAt(byte[] data, int start, byte[] prefix) {
        if (prefix == null || data == null) {
            return false;
        }
        // The prefix must fit entirely. With start 12 and a 4-byte prefix, the data needs at least
        // 16 bytes.
        if (start + prefix.length > data.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (data[start + i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }
}
