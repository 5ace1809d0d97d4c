package com.bytedance.adsdk.ugeno.ln.binding;

import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.event.EventConfig;

/**
 * Sets one attribute of the target widget: the attribute the action names as its target, to each
 * value the action carries, then lays the widget out again.
 */
public class ValueBinding extends BaseBinding {

    public ValueBinding(BaseWidget target, String name, EventConfig.EventAction config) {
        super(target, name, config);
    }

    @Override
    public void apply() {
        if (target == null || TextUtils.isEmpty(type) || values == null || values.isEmpty()) {
            return;
        }
        for (String value : values.values()) {
            target.applyAttribute(type, value);
        }
        target.setup();
    }
}
