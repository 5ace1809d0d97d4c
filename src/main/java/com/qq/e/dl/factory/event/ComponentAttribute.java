package com.qq.e.dl.factory.event;

import org.json.JSONObject;

/**
 * An event or action a component declares or fires: its type and name, the values it carries
 * (properties), optional extra values, whether it is enabled, and the suffix its value keys take.
 */
public class ComponentAttribute {
    public final int type;
    public final String name;
    public final JSONObject properties = new JSONObject();
    /** The host's name for properties. */
    public final JSONObject json = properties;
    public JSONObject extra;
    public boolean enabled = true;
    /** Set when the attribute's tracked input may drive the model (the host's controllers read it). */
    public boolean ready;
    public String suffix;

    public ComponentAttribute() {
        this(0, null);
    }

    public ComponentAttribute(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    /** Stores a value; a null key is ignored. */
    public ComponentAttribute put(String key, Object value) {
        if (key != null) {
            try {
                properties.put(key, value);
            } catch (Exception ignored) {
                // only a non-finite number is refused
            }
        }
        return this;
    }
}
