/*
 * When apply() runs, passes one param value from the action to each ValueListener in the list.
 */
package com.bytedance.adsdk.ugeno.ln.binding;

import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.event.EventConfig;
import com.bytedance.adsdk.ugeno.event.listener.ValueListener;
import com.common.decrypt_string;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ValueNotifierBinding extends BaseBinding {

    /**
     * A CopyOnWriteArrayList iterates over a snapshot, so the list can change during
     * notifyListeners without a ConcurrentModificationException.
     */
    private List<ValueListener> listeners = new CopyOnWriteArrayList<>();

    public ValueNotifierBinding(BaseWidget target, String name, EventConfig.EventAction config) {
        super(target, name, config);
    }

    @Override
    public void apply() {
        if (values != null && values.size() > 0) {
            // An empty or null values map notifies no one. A missing key passes null to every
            // listener.
            notifyListeners(values.get(decrypt_string.decrypt(new int[]{24180,26,21,25,17})));
        }
    }

    public void notifyListeners(String value) {
        for (ValueListener listener : listeners) {
            listener.onValueChanged(value);
        }
    }
}
