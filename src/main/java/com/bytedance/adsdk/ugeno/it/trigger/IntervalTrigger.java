/*
 * Dispatches an action after an interval and keeps dispatching at that interval while the JSON's
 * repeat flag is true. start reads the interval expression and the flag, then posts the first
 * message. handleMessage dispatches and reposts itself for as long as repeat holds. stop removes
 * the pending message, which ends the cycle.
 */
package com.bytedance.adsdk.ugeno.it.trigger;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.adsdk.ugeno.animation2.ActionData;
import com.bytedance.adsdk.ugeno.animation2.ActionDispatcher;
import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.expression.ExpressionResolver;
import com.bytedance.adsdk.ugeno.util.SafeHandler;
import com.common.decrypt_string;

import org.json.JSONObject;

public class IntervalTrigger implements SafeHandler.Callback {

    private Context context;
    private ActionData actionData;
    private BaseWidget widget;
    private ActionDispatcher dispatcher;
    private int interval;
    private boolean repeat;
    private Handler handler = new SafeHandler(Looper.getMainLooper(), this);

    public IntervalTrigger(Context context, ActionData action, BaseWidget widget) {
        this.context = context;
        this.actionData = action;
        this.widget = widget;
    }

    public void setListener(ActionDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void start() {
        if(actionData == null) {
            return;
        }

        JSONObject json = actionData.getJson();
        // The second argument to optString is used when the key is missing. The result is
        // evaluated against the widget data and must parse as an int; otherwise start returns
        // without posting.
        String intervalText = ExpressionResolver.evaluate(json.optString(decrypt_string.decrypt(new int[]{32309, 92, 91, 65, 80, 71, 67, 84, 89}), decrypt_string.decrypt(new int[]{54192, 136, 128, 128, 128})), widget.getJsonData());
        try {
            interval = Integer.parseInt(intervalText);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }

        try {
            // A missing or non-boolean flag reads as false, which gives a single dispatch.
            repeat = json.optBoolean(decrypt_string.decrypt(new int[]{26142, 108, 123, 110, 123, 127, 106}));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }

        handler.sendEmptyMessageDelayed(1001, interval);

    }

    public void stop() {
        handler.removeMessages(1001);
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what == 1001) {
            if(dispatcher != null) {
                dispatcher.dispatch(actionData, widget, widget);
            }

            if(repeat) {
                // The next tick is scheduled after dispatching, so ticks are spaced by interval
                // plus the dispatch time. With an interval of 1000 and a 50 ms dispatch, starts
                // come about 1050 ms apart.
                handler.sendEmptyMessageDelayed(1001, interval);
            } else {
                // Without repeat, this also drops an extra message left by a second start call.
                handler.removeMessages(1001);
            }
        }
    }
}
