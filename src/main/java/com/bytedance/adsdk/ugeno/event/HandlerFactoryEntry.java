package com.bytedance.adsdk.ugeno.event;

import android.content.Context;

import com.bytedance.adsdk.ugeno.ln.trigger.AttributeValue;

/**
 * One event trigger: its name in templates and how to create it.
 */
public abstract class HandlerFactoryEntry {
    private final String name;

    public HandlerFactoryEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract AttributeValue createHandler(Context context);
}
