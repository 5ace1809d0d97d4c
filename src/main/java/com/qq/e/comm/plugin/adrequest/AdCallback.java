package com.qq.e.comm.plugin.adrequest;

/**
 * The caller's hook that a splash request carries through AdPreloader's request and preload
 * chain to the ad filter.
 */
public interface AdCallback {
}
