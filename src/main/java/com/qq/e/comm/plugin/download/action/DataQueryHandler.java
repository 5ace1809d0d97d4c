/*
 * Answers a page query for stored values. process checks the request target, and on a match
 * sendData reads an array of keys from the params and looks each one up in the runtime data store
 * with the secretKey given at construction. The result goes back as an event through the context's
 * URL handler. Each path through sendData posts exactly one event: INVALID_PARAMS for null params,
 * ERROR on a JSONException, otherwise SUCCESS. process itself always returns a Result2 holding
 * null, because the answer travels by the posted event.
 */
package com.qq.e.comm.plugin.download.action;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.router.JsEvent;
import com.qq.e.comm.plugin.router.Result2;
import com.qq.e.comm.plugin.router.RouteRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataQueryHandler extends ApiHandler {

    /**
     * Passed with every key to the data store's getValue, so all lookups made by this handler
     * share one key.
     */
    private String secretKey;

    public DataQueryHandler(String secretKey) {
        this.secretKey = secretKey;
    }

    private void sendData(ActionContext context, RouteRequest request) {
        String tag = decrypt_string.decrypt(new int[]{5436});
        try {
            JSONObject params = request.getParams();
            if (params == null) {
                context.getUrlHandler().postResult(new JsEvent(request, JsEvent.ResponseType.INVALID_PARAMS, tag));
                return;
            }
            // getJSONArray throws JSONException when the key is missing or is not an array. The
            // catch below then posts an ERROR event.
            JSONArray array = params.getJSONArray(decrypt_string.decrypt(new int[]{2680, 11, 29, 12, 12, 17, 22, 31, 11}));
            JSONObject res = new JSONObject();
            if (array != null) {
                ConfigManager configManager = PluginRuntime.getInstance().getDataStore();
                JSONObject object = new JSONObject();
                // Keys ["a","b"] give an object with entries a and b, each holding the store's
                // value for that key. A repeated key just writes the same entry again.
                for (int i = 0; i < array.length(); i++) {
                    String key = array.getString(i);
                    object.put(key, configManager.getValue(key, secretKey));
                }
                res.put(decrypt_string.decrypt(new int[]{35031, 179, 182, 163, 182}), object);
                // The zero status sits next to the data object in the SUCCESS payload.
                res.put(decrypt_string.decrypt(new int[]{64769, 98, 110, 101, 100}), 0);
            }
            context.getUrlHandler().postResult(new JsEvent(request, JsEvent.ResponseType.SUCCESS, res));
        } catch (JSONException e) {
            SdkLogger.logWarning(decrypt_string.decrypt(new int[]{15923, 112, 92, 94, 94, 92, 93, 96, 86, 65, 69, 90, 80, 86, 123, 82, 93, 87, 95, 86, 65}), decrypt_string.decrypt(new int[]{49245, 23, 46, 50, 51, 125, 56, 37, 62, 56, 45, 41, 52, 50, 51, 124}));
            context.getUrlHandler().postResult(new JsEvent(request, JsEvent.ResponseType.ERROR, tag));
        }
    }

    @Override
    public Result2<String> process(ActionContext context, RouteRequest request) {
        String target = request.getTarget();
        if (target.equals(decrypt_string.decrypt(new int[]{5176, 95, 93, 76, 123, 87, 86, 76, 74, 87, 84, 107, 93, 74, 78, 93, 74, 107, 93, 76, 76, 81, 86, 95, 75}))) {
            sendData(context, request);
        }
        // The returned value carries nothing. Callers get the real answer only through the event
        // posted by sendData.
        return new Result2<>(null);
    }

    public String getName() {
        return decrypt_string.decrypt(new int[]{52786, 85, 86, 70, 81, 93, 95, 95, 93, 92});
    }
}
