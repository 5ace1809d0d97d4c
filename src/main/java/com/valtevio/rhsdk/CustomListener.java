package com.valtevio.rhsdk;

/**
 * The caller's listener of a custom user-plugin call; the plugin defines what it hears.
 */
public interface CustomListener {
}
