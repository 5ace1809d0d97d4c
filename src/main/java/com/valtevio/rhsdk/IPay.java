package com.valtevio.rhsdk;

/**
 * The pay plugin of a channel.
 */
public interface IPay {
    boolean isSupportMethod(String methodName);

    void pay(YDPayParams params);

    String prepareOrder(YDPayParams params);
}
