package com.qq.e.comm.plugin.codec;

/** A device sensor monitor that runs while ad views are visible. */
public interface SessionManager {
    boolean isRunning();

    void start();

    void stop();

    /** The latest readings, one value per axis. */
    int[] getOrientation();

    default int[] getSensorValues() {
        return getOrientation();
    }
}
