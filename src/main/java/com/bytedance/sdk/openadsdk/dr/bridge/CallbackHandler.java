/*
 * Passes one integer field from an incoming bridge call to a listener that is shared across the
 * whole process. register adds a factory to the ComponentClient, so each call builds a new handler
 * that holds the given controller weakly. setCallback stores the listener in a static weak
 * reference that every instance reads. handle calls onFail when the payload or the field is
 * missing, and onValue in every other case.
 */
package com.bytedance.sdk.openadsdk.dr.bridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Task;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class CallbackHandler extends Task<JSONObject, JSONObject> {

    /**
     * This is static, so the most recent setCallback applies to every handler. It is held weakly,
     * so once the listener has no other strong reference, later calls reach nobody.
     */
    private static WeakReference<Callback2> callbackRef;

    private CallbackHandler(AdWebController adWebController) {
        this.adRef = new WeakReference<>(adWebController);
    }

    public interface Callback2 {
        void onValue(int i);

        void onFail();
    }

    private WeakReference<AdWebController> adRef;

    public static void register(ComponentClient client, AdWebController adWebController) {
        Factory factory = new Factory() {
            @Override
            public Task create() {
                return new CallbackHandler(adWebController);
            }
        };

        client.register(decrypt_string.decrypt(new int[] { 49413, 106, 107, 70, 105, 108, 102, 110, 71, 119, 106, 114,
                118, 96, 70, 105, 106, 118, 96, 70, 100, 105, 105, 103, 100, 102, 110 }), factory);
    }

    @Override
    protected void handle(JSONObject json, Cancelable cancelable) throws Exception {
        Callback2 c;
        if (callbackRef != null) {
            c = callbackRef.get();
        } else {
            c = null;
        }

        // A missing controller only blocks the result here. Once past this check, the controller
        // is never used.
        if (adRef == null || json == null) {
            if (c != null) {
                c.onFail();
            }
            return;
        }
        // Integer.MIN_VALUE marks a missing value
        int value = json.optInt(decrypt_string.decrypt(new int[] { 28018, 0, 23, 31, 19, 27, 28, 38, 27, 31, 23 }), Integer.MIN_VALUE);

        // optInt also falls back to the marker for a string that cannot be parsed as a number, so
        // such input reports onFail as well.
        if (value == Integer.MIN_VALUE) {
            if (c != null) {
                c.onFail();
            }
            return;
        }

        if (c != null) {
            c.onValue(value);
        }
    }

    @Override
    protected void onCancel() {

    }

    /**
     * This replaces any earlier listener. Passing null makes get() return null, so later calls are
     * ignored.
     */
    public static void setCallback(Callback2 callback) {
        callbackRef = new WeakReference<>(callback);
    }


}
