/*
 * Builds a single full-width, 48dp-tall Button in code and returns it. The background is a
 * GradientDrawable filled with a decrypted color, the label comes from StringResolver, and the
 * text is 16sp in a second decrypted color.
 */
package com.bytedance.sdk.openadsdk.res.layout.feedback;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bytedance.sdk.component.utils.StringResolver;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.res.layout.LayoutFactory;
import com.common.decrypt_string;

public class ActionButton implements LayoutFactory {

    @Override
    public View createView(Context context) {
        Button button = new Button(context);
        button.setId(2114387734);
        // -1 is MATCH_PARENT, so the button spans its parent's width. The height is 48dp turned
        // into whole pixels for this context's screen density.
        button.setLayoutParams(new ViewGroup.LayoutParams(-1, ScreenUtils.dpToPx(context, 48.0f)));

        GradientDrawable gradientDrawable = new GradientDrawable();
        int normalColor = Color.parseColor(decrypt_string.decrypt(new int[]{57975, 84, 69, 54, 78, 71, 51, 64}));
        gradientDrawable.setColor(normalColor);
        button.setBackground(gradientDrawable);
        // The decrypted string is passed with the context to StringResolver.resolve, and its
        // result becomes the label.
        button.setText(StringResolver.resolve(context, decrypt_string.decrypt(new int[]{23803, 143, 143, 164, 159, 148, 140, 149, 151, 148, 154, 159})));
        button.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{61519, 108, 41, 41, 41, 41, 41, 41})));
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the 16 follows the user's font-size setting.
        button.setTextSize(2, 16.0f);
        return button;
    }
}
