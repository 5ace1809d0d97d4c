/*
 * Returns the button drawable of a CompoundButton. On API 23 and above the platform getter answers
 * directly. Below that, the value is read by reflection from a non-public CompoundButton field,
 * and the Field handle is cached in static state shared by all calls. A failed lookup or a failed
 * read leaves the cache null, so later calls on old platforms return null without trying again.
 */
package com.bytedance.adsdk.ugeno.util;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.widget.CompoundButton;

import com.common.decrypt_string;

import java.lang.reflect.Field;

public class CompoundButtonHelper {
    /**
     * Cached reflective handle. It is null when the lookup failed or a read threw, and then every
     * later call returns null.
     */
    private static Field buttonDrawableField;
    /**
     * Set after the first lookup attempt whether or not it succeeded, so later calls reuse the
     * cached result instead of searching again.
     */
    private static boolean reflectionInitialized;

    public static Drawable getCompoundButtonDrawable(CompoundButton compoundButton) {
        if (Build.VERSION.SDK_INT >= 23) {
            return compoundButton.getButtonDrawable();
        }
        String tag = decrypt_string.decrypt(new int[]{34231, 244, 216, 218, 199, 216, 194, 217, 211, 245, 194, 195, 195, 216, 217, 244, 216, 218, 199, 214, 195});
        // Older platforms only expose the drawable through a private field, looked up once
        if (!reflectionInitialized) {
            try {
                Field declaredField = CompoundButton.class.getDeclaredField(decrypt_string.decrypt(new int[]{574, 83, 124, 75, 74, 74, 81, 80, 122, 76, 95, 73, 95, 92, 82, 91}));
                buttonDrawableField = declaredField;
                declaredField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i(tag, decrypt_string.decrypt(new int[]{58040, 254, 217, 209, 212, 221, 220, 152, 204, 215, 152, 202, 221, 204, 202, 209, 221, 206, 221, 152, 213, 250, 205, 204, 204, 215, 214, 252, 202, 217, 207, 217, 218, 212, 221, 152, 222, 209, 221, 212, 220}), e);
            }
            // Marked as done even when the field was not found, so a missing field is not searched
            // for on every call.
            reflectionInitialized = true;
        }
        Field field = buttonDrawableField;
        if (field != null) {
            try {
                return (Drawable) field.get(compoundButton);
            } catch (IllegalAccessException e2) {
                Log.i(tag, decrypt_string.decrypt(new int[]{3247, 233, 206, 198, 195, 202, 203, 143, 219, 192, 143, 200, 202, 219, 143, 205, 218, 219, 219, 192, 193, 143, 203, 221, 206, 216, 206, 205, 195, 202, 143, 217, 198, 206, 143, 221, 202, 201, 195, 202, 204, 219, 198, 192, 193}), e2);
                // Dropping the handle makes every later call on this platform skip straight to the
                // null return.
                buttonDrawableField = null;
            }
        }
        return null;
    }
}
