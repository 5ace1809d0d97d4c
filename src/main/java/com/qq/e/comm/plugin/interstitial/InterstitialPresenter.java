/*
 * Links an interstitial ad item to its controller and to a download confirm handler, and turns
 * user actions into task requests. handleFocus builds a request from a focus event; states 1 to 3
 * go through submitFirst, and other states go through submit with the event's offsets. bindSource
 * binds the ad to the controller's view through TouchManager and submits a type 2 request keyed by
 * the tracker id. Both paths need a non-null container and call setView(null) before using
 * getView(). Both finish by starting view reporting and sending state 105 to the controller.
 * listener has package access so the confirm callback can check it.
 */
package com.qq.e.comm.plugin.interstitial;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.plugin.adconfig.VideoAdItem;
import com.qq.e.comm.plugin.codec.TouchManager;
import com.qq.e.comm.plugin.touch.ViewClickTracker;
import com.qq.e.comm.plugin.dispatch.FocusEvent;
import com.qq.e.comm.plugin.dispatch.TaskDispatcher;
import com.qq.e.comm.plugin.dispatch.TaskRequest;
import com.qq.e.comm.plugin.download.confirm.DownloadAction;
import com.qq.e.comm.plugin.download.confirm.DownloadConfirmHandler;
import com.qq.ads.comm.plugin.util.AdViewReporter;
import com.qq.ads.comm.plugin.util.SdkLogger;

public class InterstitialPresenter {

    private final Context context;
    private final InterstitialController stateListener;
    private final VideoAdItem adItem;
    private final DownloadAction downloadAction;
    private String reportId;
    ADListener listener;
    private static final String TAG = "c";


    public InterstitialPresenter(Context context, InterstitialController stateListener, VideoAdItem adItem) {
        this.context = context;
        this.stateListener = stateListener;
        this.adItem = adItem;
        // The handler receives this presenter, which lets its callback read listener later; the
        // same object then serves as the DownloadAction for every submitted request.
        DownloadConfirmHandler confirmHandler = new InterstitialConfirmHandler(this, this.context,
                stateListener);
        this.downloadAction = confirmHandler;
        confirmHandler.attachDialogCallback(adItem);
    }

    
    /**
     * Only 1, 2 and 3 count; state 4 or 0, for example, takes the submit branch in handleFocus.
     */
    private boolean isValidState(int state) {
        return state == 1 || state == 2 || state == 3;
    }

    
    void setListener(final ADListener adListener) {
        this.listener = adListener;
    }

    void handleFocus(final FocusEvent event) {
        // Set before the container check, so state 200 stays in place even when the method returns
        // early.
        this.stateListener.setState(200);
        // With no container the event is only logged; no request is built and no report is
        // started.
        if (null == this.stateListener.container) {
            SdkLogger.logWarning(TAG, decrypt_string.decrypt(new int[]{33147, 62, 3, 11, 9, 30, 8, 8, 58, 31, 63, 26, 15, 26, 56, 20, 21, 15, 9, 20, 23, 23, 30, 9, 91, 24, 23, 18, 24, 16, 91, 30, 9, 9, 20, 9, 91, 91, 22, 58, 31, 45, 18, 30, 12, 56, 20, 21, 15, 9, 20, 23, 23, 30, 9, 65, 91}) + this.stateListener.container);
            return;
        }
        this.stateListener.setView(null);
        final String key = event.url;
        final TaskRequest.Builder requestBuilder = new TaskRequest.Builder(this.adItem).setKey(key)
                .setX(event.x)
                .setY(event.y)
                .setType(event.type)
                .setOffset(event.pressure);
        if (this.isValidState(event.state)) {
            TaskDispatcher.submitFirst(requestBuilder.build(), this.downloadAction);
        } else {
            // These calls reuse the same builder, so they overwrite the offset and type set above;
            // this request carries offsetX as its offset and offsetY as its type.
            TaskDispatcher.submit(requestBuilder.setOffset(event.offsetX).setType(event.offsetY).build(), this.downloadAction);
        }
        // Uses the event's url as the report key, the same key given to the request.
        AdViewReporter.startReport(this.stateListener.getView(), this.adItem, key);
        this.stateListener.notifyState(105, new Object[0]);
    }

    public void bindSource(final String source) {
        // A null or empty source, or a missing container, only logs a warning; TextUtils.isEmpty
        // treats null and "" alike.
        if (TextUtils.isEmpty(source) || null == this.stateListener.container) {
            SdkLogger.logWarning(TAG, decrypt_string.decrypt(new int[]{20239, 74, 119, 127, 125, 106, 124, 124, 78, 107, 75, 110, 123, 110, 76, 96, 97, 123, 125, 96, 99, 99, 106, 125, 47, 108, 99, 102, 108, 100, 47, 106, 125, 125, 96, 125, 47, 127, 110, 125, 110, 98, 124, 53, 47}) + source + decrypt_string.decrypt(new int[]{14169, 121, 52, 24, 61, 15, 48, 60, 46, 26, 54, 55, 45, 43, 54, 53, 53, 60, 43, 99, 121}) + this.stateListener.container);
            return;
        }
        this.stateListener.setView(null);
        // Binding must come before getTracker and getTrackerId, which look up state by the same
        // view.
        TouchManager.getInstance().bindAd(this.stateListener.getView(), this.adItem, source);
        final ViewClickTracker tracker = TouchManager.getInstance().getTracker(this.stateListener.getView());
        // Position index 2 is set only when TouchManager returns a tracker for the view.
        if (null != tracker) {
            tracker.setPositionIndex(2);
        }
        // Kept in a field and used both as the request key and as the view report key.
        this.reportId = TouchManager.getInstance().getTrackerId(this.stateListener.getView());
        TaskDispatcher.submit(new TaskRequest.Builder(this.adItem).setKey(this.reportId).setType(2).build(), this.downloadAction);
        AdViewReporter.startReport(this.stateListener.getView(), this.adItem, this.reportId);
        this.stateListener.notifyState(105, new Object[0]);
    }
}
