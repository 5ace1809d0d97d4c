/*
 * Handles a call by requesting a callback result from SdkController and forwarding the returned
 * map to the call's own callback. A UnionSdkDelegate client gets the asynchronous path through an
 * anonymous SdkCallback that calls reportResult. Any other client is logged, answered at once with
 * a two-entry map of fixed strings, and then a two-entry report map is passed with the context to
 * ReportSender.addPackageInfo. The whole of handle is wrapped so that any Throwable is only
 * logged. reportResult separately catches exceptions from the caller's callback.
 */
package com.vivo.unionsdk.calls.handler;

import com.common.decrypt_string;
import com.vivo.unionsdk.client.UnionSdkDelegate;
import com.vivo.unionsdk.manager.SdkController;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class CallbackResultHandler implements ActionHandler {
    @Override
    public void handle(ISdkClient sdkClient, SdkCall sdkCall) {
        // One tag per invocation, used by both the error log and the debug log in the catch.
        String tag = decrypt_string.decrypt(new int[]{13145,8,44,60,43,32,20,42,26,49,56,55,55,60,53,17,56,55,61,53,60,43});
        try {
            if (sdkClient instanceof UnionSdkDelegate) {
                // Capturing sdkCall lets the later controller answer reach this call's callback
                // without the handler keeping any fields.
                SdkCallback callback = new SdkCallback() {
                    @Override
                    public void onSdkResult(Map<String, String> result) {
                        reportResult(result, sdkCall);
                    }
                };

                // Unlike the parameter-based request, only the context and the relay callback are
                // passed; no call parameters are read.
                SdkController.getInstance().requestCallbackResult(sdkCall.getContext(), callback);
            } else {
                LOG.e(tag, decrypt_string.decrypt(new int[]{32808,64,73,70,76,68,77,107,73,68,68,18,8,70,71,70,8,94,65,94,71,8,88,64,71,70,77,8,70,71,92,8,91,93,88,88,71,90,92}));

                Map<String, String> resultMap = new HashMap<>();
                // The fallback reply goes out before the report work below, so a failure while
                // reporting, caught at the end of handle, does not stop the caller from getting
                // its map.
                resultMap.put(decrypt_string.decrypt(new int[]{19055,10,29,29,44,0,11,10}), decrypt_string.decrypt(new int[]{29890,243}));
                resultMap.put(decrypt_string.decrypt(new int[]{8914,183,160,160,155,188,180,189}), decrypt_string.decrypt(new int[]{5244,18,19,18,92,10,21,10,19,92,12,20,19,18,25,92,18,19,8,92,15,9,12,12,19,14,8}));
                reportResult(resultMap, sdkCall);

                // The report map starts with two fixed entries; ReportSender.addPackageInfo then
                // receives it together with the call's context.
                HashMap<String, String> reportMap = new HashMap<>();
                reportMap.put(decrypt_string.decrypt(new int[]{1279,148,154,134}), decrypt_string.decrypt(new int[]{5272,172,172,170}));
                reportMap.put(decrypt_string.decrypt(new int[]{54419,225,246,224,230,255,231}), decrypt_string.decrypt(new int[]{40310,91,71}));
                ReportSender.addPackageInfo(reportMap, sdkCall.getContext());
            }
        } catch (Throwable th) {
            // Catching Throwable here keeps any failure in the request, the reply or the report
            // inside this handler; it is only logged at debug level.
            LOG.d(tag, decrypt_string.decrypt(new int[]{38586,217,219,214,214}), th);
        }
    }

    /**
     * Shields the controller and handle from exceptions thrown by the caller's callback by logging
     * them instead of rethrowing.
     */
    private void reportResult(Map<String, String> result, SdkCall sdkCall) {
        try {
            sdkCall.getCallback().onSdkResult(result);
        } catch (Throwable th) {
            LOG.d(decrypt_string.decrypt(new int[]{13757,236,200,216,207,196,240,206,254,213,220,211,211,216,209,245,220,211,217,209,216,207}), decrypt_string.decrypt(new int[]{39351,211,216,244,214,219,219,213,214,212,220}), th);
        }
    }
}
