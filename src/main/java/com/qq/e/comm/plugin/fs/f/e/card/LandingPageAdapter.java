/*
 * Bridges the download/action ViewHandler to the overlay. performAction turns a click into a
 * FocusEvent for the OverlayListener and then reports the code returned by the download worker's
 * click query. getDefaultResult supplies code 1000 with a fixed message, and getViewJson delegates
 * building the view description to RewardTimer.
 */
package com.qq.e.comm.plugin.fs.f.e.card;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adrequest.ApkDownloadWorker;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.dispatch.FocusEvent;
import com.qq.e.comm.plugin.rewardvideo.RewardTimer;
import com.qq.e.comm.plugin.download.action.ViewHandler;
import com.qq.e.comm.plugin.router.Result2;

import org.json.JSONException;
import org.json.JSONObject;

public class LandingPageAdapter extends ViewHandler {
    private final OverlayListener listener;

    public LandingPageAdapter(AdData2 adData, OverlayListener listener) {
        super(adData);
        this.listener = listener;
    }

    @Override
    public Result2<String> getDefaultResult() {
        return new Result2<String>(1000,
                decrypt_string.decrypt(new int[]{45109, 96, 91, 70, 64, 69, 69, 90, 71, 65, 80, 81, 21, 84, 86, 65,
                        92, 90, 91}));
    }

    @Override
    protected void performAction(View sender, String sourceTag, long clickTime) {
        FocusEvent event = new FocusEvent(adData);
        event.source = sourceTag;
        // A clickTime of 0 or below marks the event as having no duration.
        event.hasDuration = clickTime > 0;
        // The listener is used without a null check, so the constructor must be given a non-null
        // one.
        listener.dispatch(event,false);

        // The click query runs after the event is dispatched, and its code is sent as the value of
        // report 9120027.
        ApkDownloadWorker.Result rs = ApkDownloadWorker.query(ApkDownloadWorker.Kind.CLICK, adData);
        ReportManager.report(9120027, ReportParams.from(adData), rs.code);
    }

    @Override
    public JSONObject getViewJson(View view) throws JSONException {
        return RewardTimer.buildViewJson(view.getContext(), adData);
    }
}
