/*
 * Runs one action once after a delay read from the action's JSON. start evaluates the delay
 * expression against the widget data and posts a message on a main-looper handler. When it
 * arrives, one action type is handled in place: a target widget is found by id from the root, and
 * an animation config is parsed and applied to its view. Any other type goes to the dispatcher
 * given to setListener. stop removes the pending message, so calling it before the delay ends
 * cancels the action.
 */
package com.bytedance.adsdk.ugeno.it.trigger;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.animation2.ActionData;
import com.bytedance.adsdk.ugeno.animation2.ActionDispatcher;
import com.bytedance.adsdk.ugeno.animation2.Component;
import com.bytedance.adsdk.ugeno.animation2.DecorationHandler;
import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.expression.ExpressionResolver;
import com.bytedance.adsdk.ugeno.util.SafeHandler;
import com.common.decrypt_string;

import org.json.JSONObject;

public class DelayTrigger implements SafeHandler.Callback {

    private Context context;
    private ActionData actionData;
    private BaseWidget widget;
    private ActionDispatcher dispatcher;
    private int delay;
    /**
     * Bound to the main looper, so handleMessage and the view work it does run on the main thread.
     */
    private Handler handler = new SafeHandler(Looper.getMainLooper(), this);

    public DelayTrigger(Context context, ActionData action, BaseWidget widget) {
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
            // A delay that does not evaluate to integer text makes start return without posting
            // anything.
            String delayText = ExpressionResolver.evaluate(json.optString(decrypt_string.decrypt(new int[]{26621, 153, 152, 145, 156, 132})), widget.getJsonData());
            try {
                delay = Integer.parseInt(delayText);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return;
            }

        // The delay is in milliseconds. A zero or negative delay runs as soon as the queue reaches
        // the message.
        handler.sendEmptyMessageDelayed(1001, delay);
    }

    public void stop() {
        handler.removeMessages(1001);
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what == 1001) {
            JSONObject json = actionData.getJson();

            // This one action type bypasses the dispatcher. The target is looked up from the root
            // by id and used as the widget when the animation config is parsed.
            if(TextUtils.equals(json.optString(decrypt_string.decrypt(new int[]{18712, 108, 97, 104, 125})), decrypt_string.decrypt(new int[]{61728, 79, 78, 97, 78, 73, 77, 65, 84, 73, 79, 78}))) {
                String targetId = json.optString(decrypt_string.decrypt(new int[]{59248, 30, 31, 20, 21, 57, 20}));
                BaseWidget target = widget.findRootWidget(widget).findById(targetId);
                Component component = Component.parse(json.optJSONObject(decrypt_string.decrypt(new int[]{54866, 51, 60, 59, 63, 51, 38, 61, 32, 1, 55, 38})), target);
                DecorationHandler dh = new DecorationHandler(target.getView(), component);
                dh.apply();
            } else if(dispatcher != null) {
                // Reached only for other action types, and only after setListener has been called.
                dispatcher.dispatch(actionData, widget, widget);
            }

            // Also drops a second message left by calling start twice, so the action runs once.
            handler.removeMessages(1001);
        }
    }
}
