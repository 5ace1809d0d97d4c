package com.qq.e.dl;

/**
 * A collaborator of a rendered layout that runs while the layout is attached to a window.
 */
public interface Playable {
    void start();

    void stop();
}
