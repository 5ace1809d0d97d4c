/*
 * Decodes Base64 text into a Bitmap and looks up drawables or other resources by name in the given
 * context's package. decodeBitmap and getDrawableByName return null on failure instead of
 * throwing; getResourceId does not guard its input.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;

public class ResourceUtil {
    public static Bitmap decodeBitmap(String base64) {
        Bitmap bitmap = null;
        // Null or empty input, bad Base64, or bytes BitmapFactory can't read all give null. The
        // Throwable catch also absorbs errors such as OutOfMemoryError.
        if (!TextUtils.isEmpty(base64)) {
            try {
                byte[] decode = Base64.decode(base64, 0);
                if (decode != null && decode.length > 0) {
                    bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                }
            } catch (Throwable th) {
            }
        }
        return bitmap;
    }

    public static Drawable getDrawableByName(Context context, String drawableName) {
        if (context == null || TextUtils.isEmpty(drawableName)) {
            return null;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return null;
        }
        try {
            // getIdentifier returns 0 for an unknown name, and getDrawable(0) throws
            // Resources.NotFoundException, which the catch turns into null.
            return resources.getDrawable(resources.getIdentifier(drawableName, decrypt_string.decrypt(new int[]{23543, 147, 133, 150, 128, 150, 149, 155, 146}), context.getPackageName()));
        } catch (Exception e) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{57963, 47, 25, 10, 28, 10, 9, 7, 14, 75, 93999, 101627, 75, 93688, 111374, 99682, 92548}));
            return null;
        }
    }

    public static int getResourceId(Context context, String name) {
        // Returns 0 when no resource of that name exists; a null context throws.
        return context.getResources().getIdentifier(name, decrypt_string.decrypt(new int[]{54765, 158, 153, 148, 129, 136}), context.getPackageName());
    }
}
