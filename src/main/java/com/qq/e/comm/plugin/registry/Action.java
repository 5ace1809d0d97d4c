package com.qq.e.comm.plugin.registry;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One kind of event of a component: listeners subscribe, and each post reaches every listener
 * whose owner is still alive. Listeners whose owner is gone are dropped.
 */
public class Action<T> {
    private final CopyOnWriteArrayList<CallbackListener<T>> listeners = new CopyOnWriteArrayList<>();

    public void subscribe(CallbackListener<T> listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void unsubscribe(CallbackListener<T> listener) {
        listeners.remove(listener);
    }

    public void post(T value) {
        for (Iterator<CallbackListener<T>> it = listeners.iterator(); it.hasNext(); ) {
            CallbackListener<T> listener = it.next();
            if (listener.isValid()) {
                listener.onCallback(value);
            } else {
                listeners.remove(listener);
            }
        }
    }

    public void publish(T value) {
        post(value);
    }

    /** Posts an event that carries no value. */
    public void fire() {
        post(null);
    }

    public void emit() {
        fire();
    }

    public void invoke(T value) {
        post(value);
    }

    public void onEvent(T value) {
        post(value);
    }
}
