/*
 * Abstract container widget around a UGFrameLayout that adds one rule to attribute handling: every
 * key/value pair goes to the parent first, and pairs whose key equals one of five fixed strings
 * also go to applyActionConfig. setup only delegates to the parent.
 */
package com.bytedance.adsdk.ugeno.widget.baseframe;

import android.content.Context;

import com.bytedance.adsdk.ugeno.container.ContainerWidget;
import com.bytedance.adsdk.ugeno.widget.frame.UGFrameLayout;
import com.common.decrypt_string;

public abstract class AbstractFrameView extends ContainerWidget<UGFrameLayout> {

    public AbstractFrameView(Context context) {
        super(context);
    }

    @Override
    public void setup() {
        super.setup();
    }

    @Override
    public void applyAttribute(String key, String value) {
        super.applyAttribute(key, value);
        // Keys match by exact, case-sensitive equals, so a null key throws here, and a matching
        // key is handled twice: once by the parent and once as action config.
        if (key.equals(decrypt_string.decrypt(new int[]{39399, 136, 137, 177, 142, 131, 130, 136, 183, 149, 136, 128, 149, 130, 148, 148}))
                || key.equals(decrypt_string.decrypt(new int[]{745, 134, 135, 191, 128, 141, 140, 134, 175, 128, 135, 128, 154, 129}))
                || key.equals(decrypt_string.decrypt(new int[]{35943, 8, 9, 49, 14, 3, 2, 8, 55, 11, 6, 30}))
                || key.equals(decrypt_string.decrypt(new int[]{4751, 224, 225, 217, 230, 235, 234, 224, 221, 234, 252, 250, 226, 234}))
                || key.equals(decrypt_string.decrypt(new int[]{54409, 230, 231, 223, 224, 237, 236, 230, 217, 232, 252, 250, 236}))) {
            applyActionConfig(key, value);
        }
    }
}
