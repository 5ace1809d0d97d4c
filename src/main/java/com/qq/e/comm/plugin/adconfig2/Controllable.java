package com.qq.e.comm.plugin.adconfig2;

/** Something an ad drives by its visibility: a sensor interaction or a player. */
public interface Controllable {
    void start();

    void stop();

    /** Pauses; false when it was not running. */
    boolean pause();

    /** Resumes; false when it was not paused. */
    boolean resume();

    void reset();

    boolean isComplete();
}
