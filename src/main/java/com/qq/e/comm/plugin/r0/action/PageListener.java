package com.qq.e.comm.plugin.r0.action;

/** Told of each action a page asks the SDK to take. */
public interface PageListener {
    void onAction(Action action);
}
