package com.qq.e.comm.plugin.preload.view;

/** The states of an ad's player and the stages of showing the ad, as listeners hear them. */
public enum FrameInfo {
    IDLE, PREPARED, READY, LOADED, SHOWN, PLAYING, PAUSED, STOPPED, COMPLETED, END, ERROR, VIDEO
}
