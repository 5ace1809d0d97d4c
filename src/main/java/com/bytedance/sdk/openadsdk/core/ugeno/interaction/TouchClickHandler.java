/*
 * Turns the first completed tap on a rendered template into a single logged event with the
 * gesture's coordinates and timing. onDataLoaded registers this object as the engine's event
 * handler and adds two entries to the template data, one of them a duration value. onViewRendered
 * looks up one widget by id. onTouch records the down position and time, hides that widget and
 * cancels its animation, then on touch up records the up position and calls reportClick. The
 * shared reported flag makes the first up the only one that logs; stop() also hides the widget.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.interaction;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.bytedance.adsdk.ugeno.animation2.EventHandler;
import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.MediaConfig;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.report.RenderCallback;
import com.bytedance.sdk.openadsdk.core.util.AdTypeHelper;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class TouchClickHandler extends UGenoRenderer implements EventHandler {

    private BaseWidget nativeView;
    private float downRawX;
    private float downRawY;
    private float upRawX;
    private float upRawY;
    private long downTime;
    /**
     * Set by the first reportClick; once true, onTouch drops every later event, so each instance
     * logs at most once.
     */
    private boolean reported;

    public TouchClickHandler(Activity activity, ViewGroup container, RenderCallback adSlot, AdModel ad, String key, int renderType, ProcessState processState) {
        super(activity, container, adSlot, ad, key, renderType, processState);
    }

    @Override
    protected void onDataLoaded(JSONObject data) {
        // Without this registration the engine never calls onTouch, and no event is ever logged.
        engine.setEventHandler(this);

        String firstKey =decrypt_string.decrypt(new int[]{29280,9,19,48,12,1,25,1,2,12,5});
        String firstValue = decrypt_string.decrypt(new int[]{9725,137,143,136,152});
        try {
            data.put(firstKey, firstValue);
        } catch (Exception e) {
            e.printStackTrace();
            // If the first entry can't be added, the duration entry is skipped too.
            return;
        }
        String secondKey =decrypt_string.decrypt(new int[]{22354,32,55,63,51,59,60,6,59,63,55});
        try {
            data.put(secondKey, calcDurationValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int calcDurationValue() {
        // The division is done in double and then cut toward zero by the cast: a duration of 30 at
        // 33 percent gives 30 * 33 / 100 = 9.9, stored as 9.
        return (int) (AdTypeHelper.getDuration(adInfo) * adInfo.getPercentage() / 100d);
    }

    @Override
    protected void onViewRendered(BaseWidget<View> widget) {
        // May stay null if the template has no widget with this id; cancelAnimation checks for
        // that.
        nativeView = widget.findById(decrypt_string.decrypt(new int[]{25641,79,69,118,74,70,92,71,93,118,77,70,94,71}));
    }

    private void reportClick(MotionEvent event) {
        if (!reported) {
            int density = ScreenUtils.getDensityDpi(AdSdkContext.getContext());
            float ctScene = ScreenUtils.getCachedDensity(AdSdkContext.getContext());
            float ctFraction2 = ScreenUtils.getScaledDensity(AdSdkContext.getContext());
            // Packs the gesture (down and up raw coordinates, down time, up event time, first
            // pointer's tool type, device id) with the ad type, a 1/2 flag from SdkManager and
            // three screen density values.
            MediaConfig config = new MediaConfig.Builder()
                    .setThreshold(downRawX)
                    .setFadeOut(downRawY)
                    .setFadeIn(upRawX)
                    .setBrightness(upRawY)
                    .setEndTime(downTime)
                    .setStartTime(event.getEventTime())
                    .setPriority(event.getToolType(0))
                    .setFrameRate(event.getDeviceId())
                    .setLevel(adType)
                    .setBitrate(SdkManager.getInstance().isEnabled() ? 1 : 2)
                    .setQuality(density)
                    .setSpeed(ctScene)
                    .setVolume(ctFraction2)
                    .build();
            EventLogger.logEvent(decrypt_string.decrypt(new int[]{24689,18,29,24,18,26}), adInfo, config, slotId, true, null, -1, false);
        }
        // Set even when the event was already logged, so repeated calls stay no-ops.
        reported = true;
    }

    @Override
    public void stop() {
        super.stop();
        // Runs after the parent stop, so the widget is hidden and its animation cancelled even if
        // no touch ever came.
        this.cancelAnimation();
    }

    private void cancelAnimation() {
        if (nativeView != null) {
            nativeView.setVisibility(View.GONE);
            View view = nativeView.getView();
            if (view != null) {
                Animation animation = view.getAnimation();
                if (animation != null)
                    animation.cancel();
            }
        }
    }

    @Override
    public void onTouch(BaseWidget widget, MotionEvent event) {
        // Null events and all events after the first logged up are ignored.
        if (event == null || reported)
            return;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = event.getDownTime();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // The first touch down also hides the widget and cancels its animation before any
                // up arrives.
                cancelAnimation();
                break;
            // Moves and cancels fall through; after a cancel the stored down values wait for the
            // next down or up.
            case MotionEvent.ACTION_UP:
                upRawX = event.getRawX();
                upRawY = event.getRawY();
                reportClick(event);
                break;
        }
    }
}
