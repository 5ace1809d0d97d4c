package com.qq.e.comm.plugin.player.state;

/** The states an ad's video player reports to the views over it. */
public enum PlayerState {
    UNINITIALIZED, PREPARED, PLAYING, PAUSED, STOPPED, COMPLETED, ERROR
}
