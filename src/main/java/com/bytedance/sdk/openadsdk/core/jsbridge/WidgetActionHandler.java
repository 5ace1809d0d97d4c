/*
 * Maps an integer action type in the page's params to one callback on the widget listener: 1
 * click, 2 open, 3 swipe, 4 feedback, 5 close. The click, open, feedback and close callbacks are
 * given null. One handler instance is registered, and every call is answered with a new empty JSON
 * object whether or not a callback ran.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Handler2;
import com.bytedance.sdk.openadsdk.core.widget.listener.WidgetActionListener;

import org.json.JSONObject;

/**
 * Passes the action type sent by the page on to the widget listener.
 */
public class WidgetActionHandler extends Handler2<JSONObject, JSONObject> {

    /** Widget interaction callback listener */
    private WidgetActionListener widgetListener;

    /**
     * Register this handler with the client.
     */
    public static void register(ComponentClient client, WidgetActionListener widgetListener) {
        WidgetActionHandler task = new WidgetActionHandler(widgetListener);
        client.register(com.common.decrypt_string.decrypt(new int[]{10315, 30, 44, 46, 37, 15, 36, 60, 37, 39, 36, 42, 47, 15, 34, 42, 39, 36, 44, 2, 37, 63, 46, 57, 42, 40, 63, 34, 36, 37}), task);
    }

    public WidgetActionHandler(WidgetActionListener listener) {
        this.widgetListener = listener;
    }

    @Override
    public JSONObject invoke(JSONObject param, Cancelable cancelable) throws Exception {
        dispatchAction(param);
        return emptyResult();
    }

    public JSONObject emptyResult() {
        return new JSONObject();
    }

    private void dispatchAction(JSONObject param) {
        // Null params or no listener skip dispatch; the page still gets the empty reply.
        if (param == null || widgetListener == null) {
            return;
        }
        // optInt gives 0 for a missing or non-numeric value, which falls to the default case and
        // calls nothing; a value of 3, for example, calls onSwipe.
        int action = param.optInt(com.common.decrypt_string.decrypt(new int[]{39821, 196, 227, 249, 232, 255, 236, 238, 249, 228, 226, 227, 217, 244, 253, 232}));

        switch (action) {
            case 1:
                widgetListener.onClick(null);
                break;
            case 2:
                widgetListener.onOpen(null);
                break;
            case 3:
                widgetListener.onSwipe();
                break;
            case 4:
                widgetListener.onFeedback(null);
                break;
            case 5:
                widgetListener.onClose(null);
                break;
            default:
                // Unknown action, ignore.
                break;
        }
    }
}
