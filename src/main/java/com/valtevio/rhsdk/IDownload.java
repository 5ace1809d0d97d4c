package com.valtevio.rhsdk;

/**
 * The download plugin of a channel.
 */
public interface IDownload {
    boolean isSupportMethod(String methodName);

    void download(String params, boolean useToast, boolean isForce);
}
