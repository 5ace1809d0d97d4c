/*
 * Copies the action's params onto a widget as attributes. With no id param the bound widget is the
 * target. Otherwise the id is looked up from the root of the widget tree. Every other param is
 * then applied and setup() is called.
 */
package com.bytedance.adsdk.ugeno.ln.binding;

import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.event.EventConfig;
import com.common.decrypt_string;

public class PropertyBinding extends BaseBinding {

    public PropertyBinding(BaseWidget target, String name, EventConfig.EventAction config) {
        super(target, name, config);
    }

    @Override
    public void apply() {
        if (values != null && values.size() > 0) {
            // An empty or missing id targets the bound widget itself. A missing root, or a
            // findById that returns null, ends with nothing applied.
            String id = values.get(decrypt_string.decrypt(new int[]{37668,77,64}));
            if (TextUtils.isEmpty(id)) {
                applyValues(target);
            } else {
                BaseWidget rootWidget = target.findRootWidget(target);
                if (rootWidget == null) {
                    return;
                }
                applyValues(rootWidget.findById(id));
            }
        }
    }

    private void applyValues(BaseWidget widget) {
        if (widget == null) return;
        for (String key : values.keySet()) {
            // Skips empty keys and the id key, since the id only chose the target and is not an
            // attribute.
            if (TextUtils.isEmpty(key) || TextUtils.equals(key, decrypt_string.decrypt(new int[]{39595,194,207}))) {
                continue;
            }
            widget.applyAttribute(key, values.get(key));
        }
        // setup() runs once after all attributes, even when every key was skipped.
        widget.setup();
    }
}
