/*
 * Keeps a map of event triggers for one root widget, keyed by each trigger's id, and routes the
 * widget's events to them. fromJson builds the map from a JSON array of trigger descriptions; init
 * and bind then attach this manager and the widget's data to each trigger. Click, long-click and
 * show each look up a trigger under a fixed key, attach the manager and start it, while touches go
 * to two specific trigger types. When actions are ready, each one becomes a binding on the root
 * widget and is applied in list order.
 */
package com.bytedance.adsdk.ugeno.event;

import android.text.TextUtils;
import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.ln.binding.BaseBinding;
import com.bytedance.adsdk.ugeno.event.trigger.AdExtraInfo;
import com.bytedance.adsdk.ugeno.ln.trigger.AttributeValue;
import com.bytedance.adsdk.ugeno.ln.trigger.SwipeTrigger;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventHandlerManager implements EventListener2 {
    private Map<String, AttributeValue> handlers;
    private BaseWidget root;
    /**
     * Holds the result of the last touch given to an AdExtraInfo trigger. It is kept between
     * calls, so when that trigger is absent the value from an earlier touch is returned.
     */
    private boolean handled;

    public EventHandlerManager(BaseWidget root, Map<String, AttributeValue> handlers) {
        this.root = root;
        this.handlers = handlers;
    }

    public void dispatchClick() {
        AttributeValue handler = findHandler(decrypt_string.decrypt(new int[]{37018,233,242,251,241,255}));
        if (null != handler) {
            handler.setManager(this);
            handler.start();
        }
    }

    public void dispatchLongClick() {
        AttributeValue handler = findHandler(decrypt_string.decrypt(new int[]{36453,17,18,12,22,17}));
        if (null != handler) {
            handler.setManager(this);
            handler.start();
        }
    }

    public void dispatchShow() {
        AttributeValue handler = findHandler(decrypt_string.decrypt(new int[]{26849,146,137,128,138,132}));
        if (null != handler) {
            handler.setManager(this);
            handler.start();
        }
    }

    public boolean dispatchTouch(MotionEvent motionEvent) {
        AttributeValue handler = findHandler(decrypt_string.decrypt(new int[]{1109,33,52,37}));
        // instanceof also filters out a missing trigger, since null is never an instance.
        if (handler instanceof AdExtraInfo) {
            handler.setManager(this);
            handled = handler.onTouch(motionEvent);
        }
        // A consumed touch stops here, so the swipe trigger does not see it.
        if (handled) return true;
        handler = findHandler(decrypt_string.decrypt(new int[]{39298,241,238,235,230,231}));
        if (handler instanceof SwipeTrigger) {
            handler.setManager(this);
            // The swipe trigger's answer is returned directly and is not stored in handled.
            return handler.onTouch(motionEvent);
        }
        return handled;
    }


    private void dispatchActions(String event, List<EventConfig.EventAction> actions) {
        if (actions == null || actions.isEmpty()) {
            return;
        }
        for (EventConfig.EventAction action : actions) {
            if (null == action) {
                continue;
            }
            // A null binding is skipped and the remaining actions are still applied.
            BaseBinding binding = BaseBinding.Factory.create(root, event, action);
            if (null != binding) {
                binding.apply();
            }
        }
    }

    private AttributeValue findHandler(String event) {
        if (handlers == null || handlers.isEmpty()) {
            return null;
        }
        if (TextUtils.isEmpty(event)) {
            return null;
        }
        // A key with no trigger also yields null from the map.
        return handlers.get(event);
    }

    @Override
    public void onActionsReady(BaseWidget widget, String event, List<EventConfig.EventAction> actions) {
        dispatchActions(event, actions);
    }

    /** The manager for a widget's event JSON (the same as fromJson); null for none. */
    public static EventHandlerManager create(BaseWidget root, String jsonStr) {
        return fromJson(root, jsonStr);
    }

    /** Makes this manager the listener of every trigger. */
    public void init() {
        if (handlers == null) return;
        for (AttributeValue handler : handlers.values()) {
            if (handler != null) handler.setManager(this);
        }
    }

    /** Binds every trigger to the widget's current data. */
    public void bind() {
        if (handlers == null) return;
        for (AttributeValue handler : handlers.values()) {
            if (handler != null) handler.bind(root.getJsonData());
        }
    }

    /** The widget is set up: its show event fires. */
    public void start() {
        dispatchShow();
    }

    /** A touch on the widget (the same as dispatchTouch). */
    public boolean onTouch(MotionEvent event) {
        return dispatchTouch(event);
    }

    public static EventHandlerManager fromJson(BaseWidget root, String jsonStr) {
        // A null root, an empty string, an empty array or malformed JSON all give null. An array
        // whose entries all fail still gives a manager with an empty map.
        if (null == root || TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        JSONArray json = null;
        try {
            json = new JSONArray(jsonStr);
            if (json.length() <= 0) {
                return null;
            }
            Map<String, AttributeValue> eventHandlers = new HashMap<>();

            for (int i = 0; i < json.length(); i++) {
                JSONObject jsonObject = json.optJSONObject(i);
                if (null == jsonObject) {
                    continue;
                }
                // Each trigger is created with the root view's Context and the widget's current
                // data.
                AttributeValue w = AttributeValue.Factory.create(root.getView().getContext(), root, jsonObject, root.getJsonData());
                if (null == w) {
                    continue;
                }
                // Triggers that share an id overwrite earlier ones, so the last one in the array
                // wins.
                eventHandlers.put(w.getId(), w);
            }

            return new EventHandlerManager(root, eventHandlers);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
