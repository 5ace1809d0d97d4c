package com.bytedance.sdk.openadsdk.api;

/**
 * The host app's logger. When the host hands one to the bridge, the SDK's logs go to it.
 */
public interface TTILog {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable t);
}
