/*
 * Callback that InterstitialConfirmHandler registers with CallbackHub. When it finishes and the
 * presenter has a listener, it queues report 302 if pendingReport is set and then report 1003, in
 * that order.
 */
package com.qq.e.comm.plugin.interstitial;

import com.qq.e.comm.plugin.dispatch.CallbackHub;

class InterstitialConfirmCallback implements CallbackHub.Callback {

    final InterstitialConfirmHandler owner;

    InterstitialConfirmCallback(final InterstitialConfirmHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        // When no ADListener has been set on the presenter, neither report is sent.
        if (null != this.owner.presenter.listener) {
            if (this.owner.pendingReport) {
                InterstitialConfirmHandler.postReport(this.owner, 302);
            }
            InterstitialConfirmHandler.postReport(this.owner, 1003);
        }
    }
}
