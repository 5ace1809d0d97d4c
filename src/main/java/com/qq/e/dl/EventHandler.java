package com.qq.e.dl;

/**
 * The host's handler of a rendered layout's events; it runs while the layout is attached to a window.
 */
public interface EventHandler extends Playable {
}
