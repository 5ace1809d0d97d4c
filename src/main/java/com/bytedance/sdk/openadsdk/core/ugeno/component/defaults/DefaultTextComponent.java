/*
 * Text widget that, after the base refresh, puts a fallback string into its TextView whenever the
 * text field is null or empty.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.defaults;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.widget.text.TextWidget;
import com.common.decrypt_string;

public class DefaultTextComponent extends TextWidget {

    public DefaultTextComponent(Context context) {
        super(context);
    }

    @Override
    public void refresh() {
        super.refresh();
        // The text field itself stays empty.
        if (TextUtils.isEmpty(text)) {
            ((TextView) view).setText(decrypt_string.decrypt(new int[]{5260, 104831, 105291}));
        }
    }
}
