package com.bytedance.sdk.component.lb.preload;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one host-routing controller and one config reporter per session id.
 */
public class PreloadTaskFactory {
    private static final PreloadTaskFactory INSTANCE = new PreloadTaskFactory();
    private final Map<Integer, PreloadController> controllers = new HashMap<>();
    private final Map<Integer, LocationReporter> reporters = new HashMap<>();

    public static PreloadTaskFactory getInstance() {
        return INSTANCE;
    }

    public synchronized PreloadController getConfig(int id) {
        PreloadController controller = controllers.get(id);
        if (controller == null) {
            controller = new PreloadController(id);
            controllers.put(id, controller);
        }
        return controller;
    }

    public PreloadController get(int id) {
        return getConfig(id);
    }

    public PreloadController getOptions(int id) {
        return getConfig(id);
    }

    /** The session's reporter, made on first use. */
    public synchronized LocationReporter createLocationReporter(int id, Context context) {
        LocationReporter reporter = reporters.get(id);
        if (reporter == null) {
            reporter = new LocationReporter(context, id);
            reporters.put(id, reporter);
        }
        return reporter;
    }

    public LocationReporter getReporter(int id, Context context) {
        return createLocationReporter(id, context);
    }

    public LocationReporter getTaskManager(int id, Context context) {
        return createLocationReporter(id, context);
    }
}
