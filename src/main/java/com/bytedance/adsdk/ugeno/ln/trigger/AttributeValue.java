package com.bytedance.adsdk.ugeno.ln.trigger;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.event.EventConfig;
import com.bytedance.adsdk.ugeno.event.EventListener2;
import com.bytedance.adsdk.ugeno.event.HandlerFactoryEntry;
import com.bytedance.adsdk.ugeno.event.HandlerFactoryProvider;

import org.json.JSONObject;

import java.util.Map;

/**
 * One template event trigger on a widget (tap, swipe, timer, ...). When it fires it hands the
 * event's configured actions to its listener (the widget's event manager).
 */
public abstract class AttributeValue {
    protected final Context context;
    protected BaseWidget widget;
    /** The event name this trigger fires. */
    protected String container;
    protected EventConfig attributes;
    protected Map<String, String> params;
    protected EventListener2 actionDispatcher;

    public AttributeValue(Context context) {
        this.context = context;
    }

    /** Runs the trigger for an input (a touch event, or nothing); true when it consumed it. */
    public abstract boolean handle(Object... objects);

    /** Called once the trigger is set up on its widget with the widget's data. */
    public boolean bind(Object... objects) {
        return false;
    }

    public void setManager(EventListener2 manager) {
        this.actionDispatcher = manager;
    }

    public void start() {
        handle();
    }

    public boolean onTouch(MotionEvent event) {
        return handle(event);
    }

    public String getId() {
        return container;
    }

    public static class Factory {
        /**
         * The trigger the event JSON names, set up on root; null when the JSON has no trigger or
         * actions. A trigger name no factory knows fires its actions when started.
         */
        public static AttributeValue create(Context context, BaseWidget root, JSONObject json, JSONObject data) {
            EventConfig config = EventConfig.parse(json, data);
            if (config == null || config.getTrigger() == null) {
                return null;
            }
            String name = config.getTrigger().getType();
            AttributeValue value = null;
            for (HandlerFactoryEntry entry : new HandlerFactoryProvider().createHandlers()) {
                if (TextUtils.equals(entry.getName(), name)) {
                    value = entry.createHandler(context);
                    break;
                }
            }
            if (value == null) {
                value = new AttributeValue(context) {
                    @Override
                    public boolean handle(Object... objects) {
                        if (actionDispatcher != null) {
                            actionDispatcher.dispatch(widget, container, attributes.getActions());
                        }
                        return actionDispatcher != null;
                    }
                };
            }
            value.widget = root;
            value.container = name;
            value.attributes = config;
            value.params = config.getTrigger().getParams();
            value.bind(data);
            return value;
        }
    }
}
