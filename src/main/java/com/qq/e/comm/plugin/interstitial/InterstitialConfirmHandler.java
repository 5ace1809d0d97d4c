/*
 * Download confirm handler for interstitial ads that adds delayed reports around the base
 * behaviour: 303 when a permission tip is shown, 1002 when a url passes validation, and 1007 on
 * release. A valid url also clears pendingReport and registers the companion callback with
 * CallbackHub, which later reads that flag and the presenter's listener. Reports are posted
 * through DelayedTasks instead of being sent inline.
 */
package com.qq.e.comm.plugin.interstitial;

import android.content.Context;

import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.apkmanager.state.StateListener;
import com.qq.e.comm.plugin.dispatch.CallbackHub;
import com.qq.e.comm.plugin.download.confirm.DownloadConfirmHandler;
import com.qq.ads.comm.plugin.util.DelayedTasks;

class InterstitialConfirmHandler extends DownloadConfirmHandler {

    final InterstitialPresenter presenter;
    /**
     * One callback object per handler; the same instance is registered again on every valid url.
     */
    private final CallbackHub.Callback callback = new InterstitialConfirmCallback(this);
    boolean pendingReport;

    InterstitialConfirmHandler(final InterstitialPresenter interstitialPresenter, final Context context, final StateListener stateListener) {
        super(context, stateListener);
        this.presenter = interstitialPresenter;
    }

    private void reportDelayed(final int what) {
        DelayedTasks.post(new DelayedReportTask(this, what));
    }

    /**
     * Static bridge that lets InterstitialConfirmCallback queue reports through the private
     * reportDelayed.
     */
    static void postReport(final InterstitialConfirmHandler handler, final int what) {
        handler.reportDelayed(what);
    }

    @Override
    public void showPermissionTip(final boolean b) {
        super.showPermissionTip(b);
        // Only a tip shown with true is reported; false just runs the base method.
        if (b) {
            reportDelayed(303);
        }
    }

    @Override
    public boolean isValidUrl(final String s, final AdData2 adData2) {
        final boolean url = super.isValidUrl(s, adData2);
        if (url) {
            this.reportDelayed(1002);
            // Cleared before registering, so when the callback finishes it adds report 302 only if
            // something sets the flag again in between.
            this.pendingReport = false;
            CallbackHub.register(this.callback);
        }
        return url;
    }

    @Override
    public void release() {
        super.release();
        // Queued after the base release, so the report is posted even though the handler has
        // already released.
        reportDelayed(1007);
    }
}
