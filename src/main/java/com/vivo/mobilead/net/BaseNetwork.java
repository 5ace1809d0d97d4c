package com.vivo.mobilead.net;

/**
 * Common root of the SDK's network classes.
 */
public abstract class BaseNetwork {
}
