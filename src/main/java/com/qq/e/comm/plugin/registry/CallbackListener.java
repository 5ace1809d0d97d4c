package com.qq.e.comm.plugin.registry;

import java.lang.ref.WeakReference;

/**
 * A subscription to an Action on behalf of an owner. It hears events only while its owner is
 * alive and not released.
 */
public abstract class CallbackListener<T> {
    private final WeakReference<StateProvider> owner;

    public CallbackListener(StateProvider owner) {
        this.owner = new WeakReference<>(owner);
    }

    /**
     * Hears one event. Listeners override onCallback, onEvent or onResult; each hands on to the
     * next.
     */
    public void onCallback(T value) {
        onEvent(value);
    }

    public void onEvent(T value) {
        onResult(value);
    }

    public void onResult(T value) {
    }

    public boolean isValid() {
        StateProvider provider = owner.get();
        return provider != null && (provider.getTimerState() == null || !provider.getTimerState().isReleased());
    }
}
