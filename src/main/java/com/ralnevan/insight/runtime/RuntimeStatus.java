package com.ralnevan.insight.runtime;

/** Whether the SDK's monitoring is running. */
public final class RuntimeStatus {
    private static final RuntimeStatus INSTANCE = new RuntimeStatus();
    private volatile boolean running;

    private RuntimeStatus() {
    }

    public static RuntimeStatus getInstance() {
        return INSTANCE;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
