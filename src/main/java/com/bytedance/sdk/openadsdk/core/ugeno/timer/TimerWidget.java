/*
 * A trigger attribute that runs a TriggerMonitor of type 1 and dispatches the attribute's actions
 * when the monitor reports a type 1 trigger. bind registers the class for lifecycle callbacks and
 * copies an interval, a countdown and a JSON config from the widget's data source into the
 * monitor. Unlike the type 2 variant, the trigger listener is attached in onResume, and only while
 * the view is shown. Before such a resume, triggers dispatch nothing even though handle has
 * already started the monitor. Foreground and background changes, and pause, start or stop the
 * monitor.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.timer;

import android.content.Context;

import com.bytedance.adsdk.ugeno.animation2.DataSource;
import com.bytedance.adsdk.ugeno.animation2.LifecycleCallback2;
import com.bytedance.adsdk.ugeno.animation2.RenderEvent;
import com.bytedance.adsdk.ugeno.ln.trigger.AttributeValue;
import com.bytedance.sdk.component.utils.TriggerMonitor;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

public class TimerWidget extends AttributeValue implements LifecycleCallback2 {

    /**
     * Created with type 1 in the constructor; bind recreates it only if it has become null.
     */
    private TriggerMonitor timer;

    public TimerWidget(Context context) {
        super(context);
        timer = new TriggerMonitor(context, 1, SdkManager.getInstance().getSettings());
    }

    /** Starting the trigger starts its timer; the actions fire when the monitor triggers. */
    @Override
    public boolean handle(Object... objects) {
        if (timer != null) {
            timer.start();
        }
        return false;
    }

    @Override
    public boolean bind(Object... objects) {
        // Needed so onResume runs, because the trigger listener is attached there.
        widget.setLifecycleCallback(this);
        if (timer == null) {
            timer = new TriggerMonitor(context, 1, SdkManager.getInstance().getSettings());
        }
        DataSource dataSource = widget.getDataSource();
        if (dataSource != null) {
            Map<String, Object> attr = dataSource.getData();
            if (attr != null) {
                Object intervalObj = attr.get(decrypt_string.decrypt(new int[]{62961, 130, 153, 144, 154, 148, 174, 135, 144, 157, 132, 148}));
                // Only Integer values apply, e.g. 5 becomes interval 5.0f; other types leave the
                // setting unapplied.
                if (intervalObj instanceof Integer) {
                    timer.setInterval(((Integer) intervalObj).floatValue());
                }
                Object countdownObj = attr.get(decrypt_string.decrypt(new int[]{27325, 222, 220, 209, 222, 200, 209, 220, 201, 212, 210, 211, 226, 208, 216, 201, 213, 210, 217}));
                if (countdownObj instanceof Integer) {
                    timer.setCountdown(((Integer) countdownObj).intValue());
                }
                Object firstObj = attr.get(decrypt_string.decrypt(new int[]{25491, 224, 251, 242, 248, 246, 204, 250, 253, 231, 246, 225, 242, 240, 231, 204, 240, 252, 253, 245}));
                // Only a JSONObject is taken as the config; other types are skipped.
                if (firstObj instanceof JSONObject) {
                    timer.setConfig((JSONObject) firstObj);
                }
            }
        }
        return false;
    }

    @Override
    public void onRenderEvent(RenderEvent event) {

    }

    @Override
    public void onForegroundChanged(boolean foreground) {
        if (timer != null) {
            if (foreground) {
                timer.start();
            } else {
                timer.stop();
            }
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {
        // The monitor starts, and the listener is set, only when the view is shown at resume; a
        // hidden resume leaves both untouched.
        if (timer != null && widget.getView().isShown()) {
            timer.start();
            // A new listener is set again on every visible resume.
            timer.setListener(new TriggerMonitor.Listener() {
                @Override
                public void onTrigger(int type) {

                    // Trigger types other than 1, or a missing action dispatcher, mean no actions
                    // run.
                    if (actionDispatcher != null && type == 1) {
                        actionDispatcher.dispatch(widget, container, attributes.getActions());
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        if (timer != null) {
            // Stopping on pause pairs with the start in onResume, so the timer does not run while
            // the widget is paused.
            timer.stop();
        }
    }

    @Override
    public void onAttached() {

    }

    @Override
    public void onDraw() {

    }

    @Override
    public void onLayout() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onDetached() {

    }
}
