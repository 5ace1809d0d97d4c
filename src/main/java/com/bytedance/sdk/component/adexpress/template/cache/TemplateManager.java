package com.bytedance.sdk.component.adexpress.template.cache;

/** Whether the express template bundle has been synced once in this process. */
public class TemplateManager {
    private static volatile boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    static void setInitialized(boolean value) {
        initialized = value;
    }
}
