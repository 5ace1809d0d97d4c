package com.bytedance.sdk.component.thread;

/**
 * A task with a name (shown as the worker thread's name while it runs) and a thread priority.
 */
public abstract class NamedTask implements Runnable {
    private final String name;
    private int priority = Thread.NORM_PRIORITY;

    public NamedTask(String name) {
        this.name = name;
    }

    public NamedTask(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
