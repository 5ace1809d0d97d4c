package com.qq.e.comm.plugin.video;

/** Hears a native ad video view: its events by id, and its controller once the video is loaded. */
public interface Listener {
    void onEvent(int id);

    void onControllerReady(VideoController controller);
}
