/*
 * Listens for one app-specific broadcast action and passes a string extra from each intent it
 * receives to gdtadv.getVresult. The action is the host package name plus a fixed suffix, computed
 * once when the class loads, so PluginRuntime must already have an app context at that point.
 * register adds the single shared instance through ReceiverBridge, and does so only when a stored
 * integer flag is non-zero.
 */
package com.qq.e.comm.plugin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import yaq.gdtadv;

public class ActionReceiver extends BroadcastReceiver {
    private static final String logTag = "com.qq.e.comm.plugin.g.a";
    private static final String intentAction;

    /**
     * Holder idiom: the instance is created on first use of INSTANCE, and class initialization
     * makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final ActionReceiver INSTANCE;

        static {
            INSTANCE = new ActionReceiver();
        }

        private InstanceHolder() {
            super();
        }
    }

    static {
        intentAction = PluginRuntime.getInstance().getAppContext().getPackageName() + decrypt_string.decrypt(
                new int[]{18626, 236, 133, 134, 150, 157, 131, 129, 150, 139, 141, 140});
    }

    public static void register() {
        // A missing flag reads as 0, so registration stays off until the flag is set.
        if (PluginRuntime.getInstance().getDataStore()
                .getInt(decrypt_string.decrypt(new int[]{54804, 120, 118, 121, 113}), 0) == 0) {
            return;
        }
        ReceiverBridge.registerReceiver(ActionReceiver.InstanceHolder.INSTANCE, new IntentFilter(ActionReceiver.intentAction));
    }

    private void reportVresult(final String s) {
        // s is null when the intent has no such extra, and it is passed on unchanged.
        gdtadv.getVresult(0x1BB, 0, this, s);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Bundle extras;
        // Intents without extras are ignored.
        if ((extras = intent.getExtras()) == null) {
            return;
        }
        this.reportVresult(extras.getString(decrypt_string.decrypt(new int[]{16172, 77, 79, 88, 69, 67, 66})));
    }
}
