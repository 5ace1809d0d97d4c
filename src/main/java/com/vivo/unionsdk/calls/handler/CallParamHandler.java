/*
 * Handles a call by asking SdkController for a result tied to one call parameter and passing the
 * map it gets back to the call's own callback. When the client is a UnionSdkDelegate, the request
 * runs through an anonymous SdkCallback that relays the controller's map via reportResult. Any
 * other client gets an immediate two-entry map built from fixed strings. Both paths end in
 * reportResult, which keeps exceptions from the caller's callback from leaving this class.
 */
package com.vivo.unionsdk.calls.handler;

import com.common.decrypt_string;
import com.vivo.unionsdk.client.UnionSdkDelegate;
import com.vivo.unionsdk.manager.SdkController;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class CallParamHandler implements ActionHandler {
    @Override
    public void handle(ISdkClient sdkClient, SdkCall sdkCall) {
        // The tag is built once per call and shared by the error log and the catch-all log below.
        String tag = decrypt_string.decrypt(new int[]{57782,231,195,211,196,207,230,222,217,216,211,248,195,219,254,215,216,210,218,211,196});
        try {
            if (sdkClient instanceof UnionSdkDelegate) {
                // The anonymous callback captures sdkCall, so whenever the controller answers, the
                // map reaches this same call's callback without any state stored in the handler.
                SdkCallback callback = new SdkCallback() {
                    @Override
                    public void onSdkResult(Map<String, String> result) {
                        reportResult(result, sdkCall);
                    }
                };

                // Only one entry of the call parameters, looked up under a fixed key, is handed to
                // the controller along with the context.
                SdkController.getInstance().requestWithCallParam(sdkCall.getContext(), sdkCall.getCallParams().get(decrypt_string.decrypt(new int[]{32963,172,179,166,173,170,167})), callback);
            } else {
                // Other client types are logged as errors, and a reply is still sent so the caller
                // receives a map rather than nothing.
                LOG.e(tag, decrypt_string.decrypt(new int[]{46008,208,217,214,220,212,221,251,217,212,212,130,152,214,215,214,152,206,209,206,215,152,200,208,215,214,221,152,214,215,204,152,203,205,200,200,215,202,204}));

                Map<String, String> resultMap = new HashMap<>();
                resultMap.put(decrypt_string.decrypt(new int[]{22552,125,106,106,91,119,124,125}), decrypt_string.decrypt(new int[]{36318,239}));
                resultMap.put(decrypt_string.decrypt(new int[]{34513,180,163,163,152,191,183,190}), decrypt_string.decrypt(new int[]{64023,121,120,121,55,97,126,97,120,55,103,127,120,121,114,55,121,120,99,55,100,98,103,103,120,101,99}));
                reportResult(resultMap, sdkCall);
            }
        } catch (Throwable th) {
            // Anything thrown while starting the request or building the fallback is logged at
            // debug level and not rethrown; if that happens before reportResult runs, this method
            // sends no map.
            LOG.d(tag, decrypt_string.decrypt(new int[]{56779,168,170,167,167}), th);
        }
    }
    /**
     * Delivers a map to the call's callback, catching and logging any Throwable it throws so a
     * fault in the caller's code cannot escape into handle or into the controller's callback.
     */
    private void reportResult(Map<String, String> result, SdkCall sdkCall) {
        try {
            sdkCall.getCallback().onSdkResult(result);
        } catch (Throwable th) {
            LOG.d(decrypt_string.decrypt(new int[]{65111,6,34,50,37,46,7,63,56,57,50,25,34,58,31,54,57,51,59,50,37}), decrypt_string.decrypt(new int[]{28444,120,115,95,125,112,112,126,125,127,119}), th);
        }
    }
}
