package com.bytedance.sdk.component.router.registry.actions;

import org.json.JSONObject;

/**
 * Keeps the route description (the template's action object) that the next route requests run
 * with. One per process; a later registration replaces the earlier one.
 */
public class ActionRegistry {
    private static volatile JSONObject action;

    public static void register(JSONObject value) {
        action = value;
    }

    /** For RouteRequest (another package): the registered action, or null. */
    public static JSONObject get() {
        return action;
    }
}
