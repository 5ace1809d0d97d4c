/*
 * Text widget that shows a prefix and a suffix around a middle string. setPart stores the prefix
 * or suffix depending on the source, and refresh or setCenter joins the parts into the TextView.
 * Before joining, each part that is null, empty or equal to a marker string is replaced by a
 * fallback string, and that replacement is written back to the field. Until setPart sets them,
 * both fields are null and so fall back.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.composite;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.widget.text.TextWidget;
import com.common.decrypt_string;

public class CompositeTextComponent extends TextWidget {
    private String prefix;
    private String suffix;

    public CompositeTextComponent(Context context) {
        super(context);

    }

    @Override
    public void refresh() {
        super.refresh();
        if (TextUtils.isEmpty(suffix) || TextUtils.equals(suffix, decrypt_string.decrypt(new int[]{9761, 79, 84, 77, 77}))) {
            suffix = decrypt_string.decrypt(new int[]{49103});
        }
        if (TextUtils.isEmpty(prefix) || TextUtils.equals(prefix, decrypt_string.decrypt(new int[]{9761, 79, 84, 77, 77}))) {
            prefix = decrypt_string.decrypt(new int[]{49103});
        }
        // Unlike setCenter, the middle part here is a fixed string, and the view is also centred.
        text = prefix + decrypt_string.decrypt(new int[]{58560, 120000, 120000}) + suffix;
        ((TextView) view).setText(text);
        ((TextView) view).setGravity(Gravity.CENTER);
        ((TextView) view).requestLayout();
    }

    /**
     * 设置中心位置的text
     *
     * @param centerText 中心位置的text
     */
    @Override
    public void setCenter(String centerText) {
        if (TextUtils.isEmpty(centerText) || TextUtils.equals(centerText, decrypt_string.decrypt(new int[]{33037, 99, 120, 97, 97}))) {
            centerText = decrypt_string.decrypt(new int[]{53980});
        }
        if (TextUtils.isEmpty(suffix) || TextUtils.equals(suffix, decrypt_string.decrypt(new int[]{33037, 99, 120, 97, 97}))) {
            suffix = decrypt_string.decrypt(new int[]{53980});
        }
        if (TextUtils.isEmpty(prefix) || TextUtils.equals(prefix, decrypt_string.decrypt(new int[]{33037, 99, 120, 97, 97}))) {
            prefix = decrypt_string.decrypt(new int[]{53980});
        }
        text = prefix + centerText + suffix;
        ((TextView) view).setText(text);
        ((TextView) view).requestLayout();
    }

    @Override
    public void setPart(String source, String content) {
        super.setPart(source, content);
        // source must be non-null because equals is called on it; a source matching neither string
        // only reaches the base setPart.
        if (source.equals(decrypt_string.decrypt(new int[]{34490, 216, 223, 220, 213, 200, 223}))) {
            prefix = content;
        } else if (source.equals(decrypt_string.decrypt(new int[]{51049, 8, 15, 29, 12, 27}))) {
            suffix = content;
        }
    }

}
