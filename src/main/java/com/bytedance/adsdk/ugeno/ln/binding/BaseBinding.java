/*
 * Turns an EventConfig.EventAction into an action bound to a widget. The Factory picks a concrete
 * subclass from the action's target string, and the constructor copies the action's type, target
 * and params into protected fields that subclasses read in apply(). Targets found in
 * SUPPORTED_TYPES get a ValueBinding, two other fixed targets get PropertyBinding or
 * ValueNotifierBinding, and any other target gets null. apply() is meant to run after
 * construction, once the fields are loaded.
 */
package com.bytedance.adsdk.ugeno.ln.binding;

import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.event.EventConfig;
import com.common.decrypt_string;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

public abstract class BaseBinding {
    // 支持的类型
    public static final HashSet<String> SUPPORTED_TYPES = new HashSet<>(Arrays.asList(decrypt_string.decrypt(new int[]{23797,150,154,155,131,144,135,129}), decrypt_string.decrypt(new int[]{23403,15,2,24,7,2,0,14}), decrypt_string.decrypt(new int[]{43266,109,114,103,108,67,114,114,82,103,112,111,107,113,113,107,109,108}), decrypt_string.decrypt(new int[]{52989,146,141,152,147,188,141,141,173,146,145,148,158,132}), decrypt_string.decrypt(new int[]{64168,199,216,205,198,248,218,193,222,201,203,209}), decrypt_string.decrypt(new int[]{42113,238,241,228,239,192,241,241,199,244,239,226,245,232,238,239}), decrypt_string.decrypt(new int[]{13101,78,65,66,94,72}), decrypt_string.decrypt(new int[]{58041,202,210,208,201}), decrypt_string.decrypt(new int[]{19090,228,251,246,247,253,209,253,252,230,224,253,254}), decrypt_string.decrypt(new int[]{18704,96,113,101,99,117,70,121,116,117,127}), decrypt_string.decrypt(new int[]{28341,199,208,198,192,216,208,227,220,209,208,218}), decrypt_string.decrypt(new int[]{30270,83,75,74,91,104,87,90,91,81})));
    /**
     * type holds the action's getTarget() and key holds its getType(), the reverse of what the
     * getter names suggest. Both, and values, stay null when the config is null.
     */
    protected String type;
    protected String key;
    protected Map<String, String> values;
    protected BaseWidget target;
    protected EventConfig.EventAction config;
    protected String name;

    /**
     * loadFields runs last so that config is already assigned when it is read.
     */
    public BaseBinding(BaseWidget target, String name, EventConfig.EventAction config) {
        this.target = target;
        this.config = config;
        this.name = name;
        loadFields();
    }

    /**
     * With a null config nothing is loaded, so subclasses must treat values as possibly null, as
     * the ones shown do.
     */
    private void loadFields() {
        if (config == null) return;
        key = this.config.getType();
        type = this.config.getTarget();
        values = this.config.getParams();
    }

    public abstract void apply();

    public static class Factory {

        /**
         * Returns null for a null config, a null target or an unrecognised target. SUPPORTED_TYPES
         * is checked first, so a listed target always yields a ValueBinding before the other cases
         * are tried.
         */
        public static BaseBinding create(BaseWidget target, String name, EventConfig.EventAction config) {
            BaseBinding binding = null;
            if (config == null) return null;
            String type = config.getTarget();
            if (SUPPORTED_TYPES.contains(type)) {
                return new ValueBinding(target, name, config);
            }
            if (type == null) return null;

            // type is known to be non-null here. The decoded constants choose between the two
            // remaining subclasses, and no match leaves binding null.
            if (type.equals(decrypt_string.decrypt(new int[]{24653,56,61,41,44,57,40}))) {
                binding = new PropertyBinding(target, name, config);
            } else if (type.equals(decrypt_string.decrypt(new int[]{3267,166,174,170,183}))) {
                binding = new ValueNotifierBinding(target, name, config);
            }
            return binding;
        }
    }
}
