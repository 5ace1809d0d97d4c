package com.qq.e.comm.plugin.registry;

/** An owner of event subscriptions, whose state says whether they still apply. */
public interface StateProvider {
    TimerState getTimerState();
}
