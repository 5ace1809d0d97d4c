package com.zk.adengine.lk_sdk.interfaces;

/** A named element that commands address. */
public interface CommandTarget {
    String getName();

    void setState(String state);

    void onCommand(String command);

    default void onStateEvent(String event) {
        setState(event);
    }

    default void broadcastEventToGroups(String event) {
    }
}
