/*
 * A trigger attribute that runs a TriggerMonitor of type 2 and dispatches the attribute's actions
 * when the monitor reports a type 2 trigger. bind registers the class as the widget's lifecycle
 * callback, copies interval, countdown and two JSON configs from the widget's data source into the
 * monitor, and installs the trigger listener. handle starts the monitor. From then on, lifecycle
 * callbacks keep it in step with visibility: foreground and resume start it, and background and
 * pause stop it.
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

public class SecondTimerWidget extends AttributeValue implements LifecycleCallback2 {

    /**
     * Created in the constructor; bind recreates it only if it has become null.
     */
    private TriggerMonitor timer;

    public SecondTimerWidget(Context context) {
        super(context);
        timer = new TriggerMonitor(context, 2, SdkManager.getInstance().getSettings());
    }

    /** Starting the trigger starts its timer; the actions fire when the monitor triggers. */
    @Override
    public boolean handle(Object... objects) {
        // Always returns false, whether or not a monitor exists.
        if (timer != null) {
            timer.start();
        }
        return false;
    }

    @Override
    public boolean bind(Object... objects) {
        // Registers for lifecycle callbacks, which start and stop the monitor when the widget is
        // resumed, paused or moved between foreground and background.
        widget.setLifecycleCallback(this);
        if (timer == null) {
            timer = new TriggerMonitor(context, 2, SdkManager.getInstance().getSettings());
        }
        DataSource dataSource = widget.getDataSource();
        if (dataSource != null) {
            Map<String, Object> attr = dataSource.getData();
            if (attr != null) {
                Object intervalObj = attr.get(decrypt_string.decrypt(new int[]{18121, 187, 166, 189, 168, 189, 160, 166, 167, 150, 168, 167, 174, 165, 172}));
                // Each value is applied only when it has the expected type; e.g. an Integer 3
                // becomes interval 3.0f, while a Long or a String under the same key is not
                // applied.
                if (intervalObj instanceof Integer) {
                    timer.setSecondInterval(((Integer) intervalObj).floatValue());
                }
                Object countdownObj = attr.get(decrypt_string.decrypt(new int[]{2817, 98, 96, 109, 98, 116, 109, 96, 117, 104, 110, 111, 94, 108, 100, 117, 105, 110, 101, 94, 117, 118, 104, 114, 117}));
                if (countdownObj instanceof Integer) {
                    timer.setSecondCountdown(((Integer) countdownObj).intValue());
                }
                Object firstObj = attr.get(decrypt_string.decrypt(new int[]{38282, 254, 253, 227, 249, 254, 213, 233, 229, 228, 236, 227, 237}));
                // The first and next configs are taken only as JSONObject instances; a JSON string
                // is skipped.
                if (firstObj instanceof JSONObject) {
                    timer.setFirstConfig((JSONObject) firstObj);
                }
                Object nextObj = attr.get(decrypt_string.decrypt(new int[]{32151, 227, 224, 254, 228, 227, 200, 254, 249, 227, 242, 229, 246, 244, 227, 200, 244, 248, 249, 241}));
                if (nextObj instanceof JSONObject) {
                    timer.setNextConfig((JSONObject) nextObj);
                }
            }
            // The listener is installed only when the widget has a data source; without one, the
            // monitor can still run but no actions are dispatched.
            timer.setListener(new TriggerMonitor.Listener() {
                @Override
                public void onTrigger(int type) {

                    // Trigger types other than 2 are ignored, as is any trigger before an action
                    // dispatcher is set.
                    if (actionDispatcher != null && type == 2) {
                        actionDispatcher.dispatch(widget, container, attributes.getActions());
                    }
                }
            });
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
        // A resume while the view is not shown leaves the monitor stopped, so it does not tick for
        // a hidden widget.
        if (timer != null && widget.getView().isShown()) {
            timer.start();
        }
    }

    @Override
    public void onPause() {
        if (timer != null) {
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
