package com.qq.e.comm.plugin.registry;

/** Whether an owner of subscriptions is still alive; once released its listeners stop hearing. */
public class TimerState {
    private volatile boolean released;

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }
}
