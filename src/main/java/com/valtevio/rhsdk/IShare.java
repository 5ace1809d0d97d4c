package com.valtevio.rhsdk;

/**
 * The share plugin of a channel.
 */
public interface IShare {
    boolean isSupportMethod(String methodName);

    void share(YDShareParams params);
}
