package com.qq.e.comm.plugin.fs.f.e.card;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.dispatch.FocusEvent;
import com.qq.e.comm.plugin.codec.TouchManager;
import com.qq.e.comm.plugin.touch.ViewClickTracker;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.plugin.webview.ActionContext;

/**
 * Touch listener for ad views that handles touch events and determines click actions.
 * Manages touch tracking and reports a click event once, on the first touch up or cancel.
 */
public class TouchSlopListener implements View.OnTouchListener {
    private final AdData2 ad;
    private final ActionContext adView;
    private float downX;
    private float downY;
    /**
     * Stays 0 when the view was missing at construction.
     */
    private int touchSlop;
    private TouchCallback callback;
    /**
     * Set on the first up or cancel and never cleared, so one listener reports at most one click
     * in its lifetime.
     */
    private boolean clickReported;

    /**
     * Creates a new TouchSlopListener for the given ad and view.
     * 
     * @param ad The ad data associated with this view
     * @param adView The action context (view) to track touches on
     */
    public TouchSlopListener(AdData2 ad, ActionContext adView) {
        this.ad = ad;
        this.adView = adView;
        // Binding and the slop lookup need a view. Without one, onTouch later returns false for
        // every event.
        if (adView != null && adView.getView() != null) {
            TouchManager.getInstance().bindAd(adView.getView(), ad);
            ViewConfiguration vc = ViewConfiguration.get(adView.getView().getContext());
            touchSlop = vc.getScaledTouchSlop();
        }
    }

    /**
     * Handles the touch up event and reports the click if it has not been reported yet.
     * 
     * @param ev The motion event for touch up
     */
    private void handleTouchUp(MotionEvent ev) {
        // onTouchCancelled fires on every up or cancel, before and regardless of the click report.
        if (callback != null) {
            callback.onTouchCancelled();
        }
        if (!(Math.abs(ev.getRawX() - downX) > touchSlop)) {
            Math.abs(ev.getRawY() - downY);
        }
        // ACTION_CANCEL takes the same path as ACTION_UP. From the first such event on, the view
        // intercepts touches.
        adView.setInteractive(false);
        ViewClickTracker tracker = TouchManager.getInstance().getTracker(adView.getView());
        if (tracker != null) {
            tracker.setTouchCount(4);
        }
        if (!clickReported) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{8291, 47, 2, 13, 7, 10, 13, 4, 51, 2, 4, 6, 55, 12, 22, 0,
                    11, 43, 2, 13, 7, 15, 6, 17}), decrypt_string.decrypt(new int[]{53159, 235, 198, 201, 195, 206,
                    201, 192, 247, 198, 192, 194, 241, 206, 194, 208, 135, 210, 212, 194, 213, 135, 196, 203, 206,
                    196, 204}));
            // The flag is set even when no callback is registered, so a callback set after the
            // first up never receives a result.
            clickReported = true;
            if (callback != null) {
                final String source = TouchManager.getInstance().getTouchInfo(adView.getView());
                FocusEvent event = new FocusEvent(ad);
                // Event type 4 with the touch info TouchManager holds for this view as its source.
                event.type = 4;
                event.source = source;
                callback.onTouchResult(event);
            }
        }
    }

    public void setCallback(TouchCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (adView == null || adView.getView() == null) {
            return false;
        }
        // Every action is recorded with the tracker before the switch, so a DOWN is recorded
        // before its position is stored.
        ViewClickTracker tracker = TouchManager.getInstance().getTracker(adView.getView());
        if (tracker != null) {
            tracker.recordTouch(event, true);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleTouchUp(event);
                break;
        }
        // The event is always forwarded to the wrapped view, so it keeps its own scrolling and
        // click handling; its result decides consumption.
        return adView.getView().onTouchEvent(event);
    }

    public interface TouchCallback {
        void onTouchResult(FocusEvent event);

        void onTouchCancelled();
    }
}
