package com.bytedance.sdk.openadsdk.core.interaction;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.config2.TouchInfo2;
import com.bytedance.sdk.openadsdk.core.interaction.component.ClickBinder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of an ad's click handling: tracks the touches on the registered views (TouchTracker), keeps
 * the steps of the click chain by class (ClickBinderFactory registers them), and runs the chain
 * for a click (ClickBinder.run).
 */
public abstract class ClickDispatcher {

    /** One touch point of a click: the motion action, x, y and time. */
    public static class Segment {
        public int kind;
        public float start;
        public float length;
        public long end;

        public Segment(int kind, float start, float length, long end) {
            this.kind = kind;
            this.start = start;
            this.length = length;
            this.end = end;
        }
    }

    protected final Context context;
    protected TouchInfo2 interactionListener;
    protected final TouchTracker touchTracker;
    private final Map<Class<?>, Object> components = new LinkedHashMap<>();

    protected ClickDispatcher(Context context) {
        this.context = context;
        this.touchTracker = new TouchTracker(this);
    }

    public Context getContext() {
        return context;
    }

    public TouchTracker getTouchTracker() {
        return touchTracker;
    }

    /** Registers a step of the click chain under its class; a later step of the same class replaces it. */
    public void putComponent(Object component) {
        if (component != null) {
            components.put(component.getClass(), component);
        }
    }

    /** The step registered under this class, else the first one that is an instance of it, else null. */
    public <T> T getComponent(Class<T> type) {
        Object c = components.get(type);
        if (c == null) {
            for (Object o : components.values()) {
                if (type.isInstance(o)) {
                    c = o;
                    break;
                }
            }
        }
        return c == null ? null : type.cast(c);
    }

    public <T> T getHandler(Class<T> type) {
        return getComponent(type);
    }

    public <T> T getTask(Class<T> type) {
        return getComponent(type);
    }

    public List<Object> getComponents() {
        return new ArrayList<>(components.values());
    }

    /** Called when a view is registered for clicks; subclasses bind it. */
    public void onRegisterClick(View view, TouchInfo2 touchInfo) {
    }

    /** Called by the touch tracker for a click on a bound view. */
    public void onViewClick(View view, TouchInfo2 touchInfo) {
        handleClick(view, touchInfo);
    }

    public void handleClick(View view, TouchInfo2 touchInfo) {
        performClick(view, touchInfo);
    }

    /** Runs the click chain for a click on view (null for a click made by code). */
    public void performClick(View view, TouchInfo2 touchInfo) {
        ClickBinder.run(this, view, touchInfo);
    }

    public void onClick(View view) {
        performClick(view, touchTracker.buildTouchInfo());
    }

    public <T> T getInterceptor(Class<T> type) {
        return getComponent(type);
    }
}
