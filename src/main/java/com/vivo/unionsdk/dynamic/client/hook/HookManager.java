package com.vivo.unionsdk.dynamic.client.hook;

import android.content.Context;

import com.vivo.unionsdk.dynamic.client.internal.ClientContext;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * Prepares the client's context before plugins load. The host's own activities are used as they
 * are (no activity hooks are installed); the task runs once the context is set.
 */
public class HookManager {
    public static void install(Context context, String hookConfig, SafetyTask onInstalled) {
        ClientContext.setContext(context);
        LOG.d("HookManager", "install, config " + hookConfig);
        if (onInstalled != null) {
            ThreadUtils.runOnUiThread(onInstalled);
        }
    }
}
