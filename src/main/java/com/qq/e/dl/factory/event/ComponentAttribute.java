package com.qq.e.dl.factory.event;

import org.json.JSONObject;

/**
 * The values an event of a component carries to its listener.
 */
public class ComponentAttribute extends JSONObject {

    @Override
    public ComponentAttribute put(String name, int value) {
        try {
            super.put(name, value);
        } catch (Exception ignored) {
            // a null name is the only refusal
        }
        return this;
    }
}
