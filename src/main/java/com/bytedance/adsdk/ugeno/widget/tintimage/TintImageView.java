/*
 * Image widget that rewrites its imageUrl through a fixed name table before the parent loads it,
 * then tints the result with a colour from an attribute and fits it centred. applyAttribute must
 * run before setup so that both imageUrl and filterColor are in place.
 */
package com.bytedance.adsdk.ugeno.widget.tintimage;

import android.content.Context;
import android.widget.ImageView;

import com.bytedance.adsdk.ugeno.util.StyleParser;
import com.bytedance.adsdk.ugeno.widget.image.ImageWidget;
import com.bytedance.adsdk.ugeno.widget.image.RoundImageView;
import com.common.decrypt_string;

/**
 * ImageView with tint
 */
public class TintImageView extends ImageWidget {

    /**
     * Stays 0 unless the tint attribute is applied; setColorFilter(int) uses SRC_ATOP, so the
     * colour replaces the image's pixels while keeping their alpha.
     */
    private int filterColor;

    public TintImageView(Context context) {
        super(context);
    }

    @Override
    public void setup() {
        // Normalising first means the parent setup sees the replacement, not the raw name.
        imageUrl = normalizeValue(imageUrl);
        super.setup();
        ((RoundImageView) view).setColorFilter(filterColor);
        ((RoundImageView) view).setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Maps five exact names to fixed replacements; any other value, including a real URL, becomes
     * one fixed fallback string, and a null value throws at the first equals.
     */
    private String normalizeValue(String value) {
        if (value.equals(decrypt_string.decrypt(new int[]{53564, 73, 82, 81, 73, 72, 89, 88}))) {
            return decrypt_string.decrypt(new int[]{52824, 52, 55, 59, 57, 52, 98, 119, 119, 44, 44, 7, 45, 63, 61, 54, 7, 45, 54, 53, 45, 44, 61, 60});
        }
        if (value.equals(decrypt_string.decrypt(new int[]{49211, 89, 90, 88, 80}))) {
            return decrypt_string.decrypt(new int[]{41147, 215, 212, 216, 218, 215, 129, 148, 148, 207, 207, 228, 206, 220, 222, 213, 228, 217, 218, 216, 208});
        }
        if (value.equals(decrypt_string.decrypt(new int[]{58124, 96, 99, 107, 99}))) {
            return decrypt_string.decrypt(new int[]{55625, 37, 38, 42, 40, 37, 115, 102, 102, 61, 61, 22, 60, 46, 44, 39, 22, 37, 38, 46, 38});
        }
        if (value.equals(decrypt_string.decrypt(new int[]{58953, 42, 37, 38, 58, 44}))) {
            return decrypt_string.decrypt(new int[]{5453, 33, 34, 46, 44, 33, 119, 98, 98, 57, 57, 18, 56, 42, 40, 35, 18, 46, 33, 34, 62, 40});
        }
        if (value.equals(decrypt_string.decrypt(new int[]{35064, 149, 141, 140, 157, 156}))) {
            return decrypt_string.decrypt(new int[]{57490, 254, 253, 241, 243, 254, 168, 189, 189, 230, 230, 205, 231, 245, 247, 252, 205, 255, 231, 230, 247, 246});
        }
        return decrypt_string.decrypt(new int[]{8374});
    }

    @Override
    public void applyAttribute(String key, String value) {
        super.applyAttribute(key, value);
        // Only this one key sets the tint; every key still reaches the parent first.
        if (key.equals(decrypt_string.decrypt(new int[]{23587, 87, 70, 91, 87, 96, 76, 79, 76, 81}))) {
            filterColor = StyleParser.parseColor(value);
        }
    }
}
