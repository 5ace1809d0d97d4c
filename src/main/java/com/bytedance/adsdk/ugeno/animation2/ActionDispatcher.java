package com.bytedance.adsdk.ugeno.animation2;

import org.json.JSONObject;

/**
 * Carries out a template action (click, swipe, timer, ...) for a widget. The widget is both the
 * frame the action acts in and the callback told of its outcome. Implementations override one of
 * onAction, handleEvent or dispatchAction; each hands on to the next, and dispatch starts the chain.
 * A dispatcher also hears the template events and touches that widgets pass up (EventHandler).
 */
public interface ActionDispatcher extends EventHandler {
    default void onAction(ActionData actionData, Frame frame, Callback2 callback) {
        handleEvent(actionData, frame, callback);
    }

    default void handleEvent(ActionData actionData, Frame frame, Callback2 callback) {
        dispatchAction(actionData, frame, callback);
    }

    default void dispatchAction(ActionData actionData, Frame frame, Callback2 callback) {
    }

    /** What widgets and triggers call. */
    default void dispatch(ActionData actionData, Frame frame, Callback2 callback) {
        onAction(actionData, frame, callback);
    }

    /** Where an action runs: the widget that started it. */
    interface Frame {
        /** Runs a follow-up action in this frame. */
        void performAction(ActionData next);

        /** Data a remote request brought back for this frame; a frame that shows it overrides this. */
        default void onResult(JSONObject extra) {
        }
    }

    /** Told of an action's outcome. */
    interface Callback2 {
        void handleAction(ActionData actionData);
    }
}
