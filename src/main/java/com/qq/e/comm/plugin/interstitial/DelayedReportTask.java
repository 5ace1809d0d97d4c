package com.qq.e.comm.plugin.interstitial;

import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;

/**
 * Tells the interstitial's listener one event of its download front (303 permission tip shown,
 * 1002 an accepted url, 302 and 1003 when the dispatched click finishes), posted to the main
 * thread by InterstitialConfirmHandler. No listener, no event.
 */
class DelayedReportTask implements Runnable {
    private final InterstitialConfirmHandler handler;
    private final int what;

    DelayedReportTask(InterstitialConfirmHandler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void run() {
        ADListener listener = handler.presenter.listener;
        if (listener != null) {
            listener.onADEvent(new ADEvent(what));
        }
    }
}
