package com.qq.e.comm.plugin.registry;

/** An owner of event subscriptions, whose state says whether they still apply. */
public interface StateProvider {
    TimerState getTimerState();

    /** The owners' other name for getTimerState. */
    default TimerState getEventBus() {
        return getTimerState();
    }

    /** Whether the owner is gone (its subscriptions no longer apply). */
    default boolean isDestroyed() {
        return false;
    }
}
