package com.qq.e.comm.plugin.codec.screen;

/** Supplies the screen information that click reports carry, as text. */
public interface ScreenInfoProvider {
    String getValue();
}
