/*
 * Keeps the latest percentage worked out from a broadcast. The constructor registers a receiver
 * for one action, and each matching intent stores numerator times 100 divided by denominator,
 * which getPercent returns. The value stays 0 until a matching broadcast arrives.
 */
package com.bytedance.u.f.collect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.common.decrypt_string;

class PercentMonitor {
    private int percent;

    PercentMonitor(Context context) {
        try {
            // Registration errors are swallowed, which leaves percent at 0.
            registerReceiver(context);
        } catch (Throwable ignored) {
        }
    }

    private void registerReceiver(Context context) {
        context.registerReceiver(new PercentReceiver(), new IntentFilter(decrypt_string.decrypt(new int[]{64005, 100, 107, 97, 119, 106, 108, 97, 43, 108, 107, 113, 96, 107, 113, 43, 100, 102, 113, 108, 106, 107, 43, 71, 68, 81, 81, 64, 87, 92, 90, 70, 77, 68, 75, 66, 64, 65})));
    }

    public int getPercent() {
        return percent;
    }

    private class PercentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String expectedAction = decrypt_string.decrypt(new int[]{41572, 5, 10, 0, 22, 11, 13, 0, 74, 13, 10, 16, 1, 10, 16, 74, 5, 7, 16, 13, 11, 10, 74, 38, 37, 48, 48, 33, 54, 61, 59, 39, 44, 37, 42, 35, 33, 32});
                // The receiver checks the action again besides the filter and ignores any other
                // intent.
                if (!expectedAction.equals(intent.getAction())) {
                    return;
                }
                String numeratorKey = decrypt_string.decrypt(new int[]{12378, 54, 63, 44, 63, 54});
                int numerator = intent.getIntExtra(numeratorKey, 0);
                String denominatorKey = decrypt_string.decrypt(new int[]{59177, 90, 74, 72, 69, 76});
                int denominator = intent.getIntExtra(denominatorKey, 100);
                // Float division cast to int truncates toward zero: numerator 37 over 50 gives
                // 74.0, then 74. Missing extras default to 0 and 100, which gives 0. A zero
                // denominator gives Infinity or NaN, which the cast turns into Integer.MAX_VALUE
                // or 0.
                percent = (int) ((numerator * 100.0F) / denominator);
            } catch (Throwable ignored) {
            }
        }
    }
}
