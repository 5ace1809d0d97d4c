package com.zk.adengine.lk_interfaces;

/** Told about video playback and values the engine passes out. */
public interface PlayListener {
    void onVideoStart(String name);

    void onVideoPause(String name);

    void onFloatValue(String name, float value);

    void onRelease();
}
