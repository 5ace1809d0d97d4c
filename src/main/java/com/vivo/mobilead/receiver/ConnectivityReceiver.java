/*
 * Reacts to a broadcast by checking whether a network is present, using the context held by
 * VivoAdHelper. On the first broadcast that finds one, it asks ErrorReporter to retry pending
 * reports and flush. The handled flag then makes every later broadcast log a warning and return.
 */
package com.vivo.mobilead.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.decrypt_string;
import com.vivo.mobilead.manager.ErrorReporter;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.CacheCleaner;
import com.vivo.mobilead.util.VADLog;

public class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Set only after a nonzero network type is seen, so broadcasts that arrive while offline keep
     * checking until one finds a network.
     */
    private boolean handled = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        final String tag = decrypt_string.decrypt(new int[]{16752, 34, 21, 0, 31, 2, 4, 21, 2, 62, 21, 4, 51, 24, 17, 30, 23, 21, 2, 34, 21, 19, 21, 25, 6, 21, 2});
        VADLog.i(tag,  decrypt_string.decrypt(new int[]{61367, 216, 217, 229, 210, 212, 210, 222, 193, 210, 151, 217, 210, 195, 151, 212, 223, 214, 217, 208, 210}));
        if (handled) {
            VADLog.w(tag, decrypt_string.decrypt(new int[]{25167, 39, 46, 60, 111, 43, 42, 46, 35, 99, 111, 61, 42, 59, 58, 61, 33}));
            return;
        }
        if(CacheCleaner.getNetworkType(VivoAdHelper.from().getContext()) != 0){
            VADLog.i(tag, decrypt_string.decrypt(new int[]{34829, 99, 104, 121, 122, 98, 127, 102, 45, 110, 98, 99, 99, 104, 110, 121, 104, 105}));
            handled = true;
            // Pending reports are retried before the flush is called.
            ErrorReporter.getInstance().retryPending();
            ErrorReporter.getInstance().flush();
        }
    }
}
