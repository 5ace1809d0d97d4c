package com.valtevio.rhsdk.verify.interfaces;

/**
 * Kept by the web pay page for whoever waits on a pay that left the page; the page calls nothing on
 * it.
 */
public interface IPayStateByGone {
}
