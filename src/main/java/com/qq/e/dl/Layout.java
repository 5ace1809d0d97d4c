package com.qq.e.dl;

/**
 * The host's layout hook that a render context carries for its components.
 */
public interface Layout {
}
