/*
 * Requests plugin update data and hands the result to a listener. The constructor builds one
 * request from the SDK version, the plugin version and the URI-encoded app id. call runs that
 * request, reads the response as JSON, and passes the data object's text to onSuccess only when
 * the result code field is 1. An AdException goes to onFailure, and other exceptions propagate out
 * of call.
 */
package com.vivo.mobilead.plugin;

import android.net.Uri;

import com.common.decrypt_string;
import com.vivo.mobilead.bridge.PluginInterface;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.net.HttpTask;
import com.vivo.mobilead.net.ParamsRequest;
import com.vivo.mobilead.response.StringResponseParser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class PluginUpdateTask implements Callable<Void> {

    private final ParamsRequest request;
    private PluginInterface.OnPluginUpdateListener listener;

    public PluginUpdateTask(int sdkVersionCode, int pluginVersionCode, PluginInterface.OnPluginUpdateListener listener) {
        this.listener = listener;
        HashMap<String, String> params = new HashMap<>();
        String sdkVersion = String.valueOf(sdkVersionCode);
        params.put(decrypt_string.decrypt(new int[]{2978,210,206,215,197,203,204,241,212}), sdkVersion);
        String pluginVersion = String.valueOf(pluginVersionCode);
        params.put(decrypt_string.decrypt(new int[]{59132,140,144,137,155,149,146,189,140,149,170,153,142,143,149,147,146}), pluginVersion);
        // The app id is read once here, so reusing this task keeps sending the same value.
        String encodedAppID = Uri.encode(String.valueOf(VivoAdHelper.from().getAppId()));
        params.put(decrypt_string.decrypt(new int[]{60427,102,110,111,98,106,66,111}), encodedAppID);
        // Built with a StringResponseParser, and call casts the request result to String.
        request = new ParamsRequest(2, RequestMethod.PLUGIN_UPDATE_URL, params, null, new StringResponseParser());
    }

    @Override
    public Void call() throws Exception {

        HttpTask httpTask = new HttpTask(request);
        try {
            String response = (String) httpTask.doRequest();
            JSONObject jsb = new JSONObject(response);
            // optInt yields 0 for a missing or non-numeric field, so such a response returns
            // without telling the listener.
            if (jsb.optInt(decrypt_string.decrypt(new int[]{53135,236,224,235,234})) != 1) {
                return null;
            } else {
                JSONObject dataObject = jsb.optJSONObject(decrypt_string.decrypt(new int[]{56053,145,148,129,148}));
                // A missing or non-object data field also ends without any callback.
                if (dataObject != null) {
                    if (listener != null) {
                        listener.onSuccess(dataObject.toString());
                    }
                }
            }
        } catch (AdException ex) {
            if (listener != null) {
                listener.onFailure(ex.getErrorMsg(), ex.getErrorCode());
            }
        }
        // The Void result is always null; outcomes reach the caller only through the listener.
        return null;
    }
}
