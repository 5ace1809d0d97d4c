package com.qq.ads.comm.plugin.util;

import android.widget.Toast;

import com.qq.e.comm.plugin.runtime.PluginRuntime;

/** Shows a short toast on the main thread. */
public class ToastUtil {
    public static void show(final String message) {
        if (message == null || message.isEmpty()) {
            return;
        }
        DelayedTasks.runOnMainThread(() ->
                Toast.makeText(PluginRuntime.getInstance().getAppContext(), message, Toast.LENGTH_SHORT).show());
    }
}
