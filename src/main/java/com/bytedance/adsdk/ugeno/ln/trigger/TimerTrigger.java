/*
 * Dispatches the configured action from a main-looper timer. handle() reads the count and interval
 * params and posts message 1001 after interval ms. handleMessage dispatches and then either
 * reposts or stops, depending on count.
 */
package com.bytedance.adsdk.ugeno.ln.trigger;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.adsdk.ugeno.util.SafeHandler;
import com.bytedance.adsdk.ugeno.util.ValueUtils;
import com.common.decrypt_string;

public class TimerTrigger extends AttributeValue implements SafeHandler.Callback {

    private int count;
    /**
     * Delay in ms before each dispatch; 5000 unless the interval param overrides it.
     */
    private int interval = 5000;
    private Handler handler = new SafeHandler(Looper.getMainLooper(), this);

    public TimerTrigger(Context context) {
        super(context);
    }

    @Override
    public boolean handle(Object... objects) {
        if (params != null) {
            // count 0, which is also the fallback, makes the timer repeat forever. Any positive
            // count stops it after one dispatch, so count 3 still fires only once.
            count = ValueUtils.parseInt(params.get(decrypt_string.decrypt(new int[]{6293,249,250,250,229})), 0);
            interval = ValueUtils.parseInt(params.get(decrypt_string.decrypt(new int[]{12330,78,95,88,75,94,67,69,68})), 5 * 1000);
        }
        // Earlier pending messages are not removed, so each handle call starts another delayed
        // dispatch.
        handler.sendEmptyMessageDelayed(1001, interval);
        return true;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1001) {
            // actionDispatcher is used without a null check, so it must be set before the first
            // message fires.
            actionDispatcher.dispatch(widget, container, attributes.getActionParams());
            if (count <= 0) {
                handler.sendEmptyMessageDelayed(1001, interval);
            } else {
                handler.removeMessages(1001);
            }
        }
    }
}
