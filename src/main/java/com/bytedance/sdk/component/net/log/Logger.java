package com.bytedance.sdk.component.net.log;

import com.bytedance.sdk.component.lb.log.Logger3;

/** Debug log of the network module; shares the host-routing module's gate. */
public class Logger {
    public static void debug(String tag, String msg) {
        Logger3.d(tag, msg);
    }
}
