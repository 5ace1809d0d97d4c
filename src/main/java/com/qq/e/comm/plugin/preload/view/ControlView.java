package com.qq.e.comm.plugin.preload.view;

/** The controls shown over an ad's video player. */
public interface ControlView {
    void setPlayer(VideoPlayer player);

    void show();

    void hide();

    boolean isShown();
}
