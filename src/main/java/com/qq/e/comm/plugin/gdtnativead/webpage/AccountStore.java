package com.qq.e.comm.plugin.gdtnativead.webpage;

import android.view.View;

/** The ad page's own events that its page script or web view reports. */
interface AccountStore {

    interface Listener {
        void onClose();

        void onError(View view, String message);
    }
}
