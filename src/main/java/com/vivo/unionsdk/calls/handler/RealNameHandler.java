/*
 * Fetches real-name information directly from the client, with no UnionSdkDelegate check, and
 * reports it to the call's callback as a string map. A failure sends a one-entry map holding
 * "true". A success sends "true", the hasRealName flag as "true" or "false", and the age as a
 * decimal string.
 */
package com.vivo.unionsdk.calls.handler;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

public class RealNameHandler implements ActionHandler {
    @Override
    public void handle(ISdkClient sdkClient, SdkCall sdkCall) {
        // The context is cast to Activity, so a non-Activity context throws ClassCastException,
        // which this handler does not catch.
        sdkClient.getRealNameInfo((Activity) sdkCall.getContext(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoFailed() {
                Map<String, String> resultMap = new HashMap<>();
                resultMap.put(decrypt_string.decrypt(new int[]{9026,49,55,33,33,39,49,49}), String.valueOf(true));
                sdkCall.getCallback().onSdkResult(resultMap);
            }

            @Override
            public void onGetRealNameInfoSucc(boolean hasRealName, int age) {
                Map<String, String> resultMap = new HashMap<>();
                resultMap.put(decrypt_string.decrypt(new int[]{42195,160,166,176,176,182,160,160}), String.valueOf(true));
                resultMap.put(decrypt_string.decrypt(new int[]{11173,204,214,247,192,196,201,235,196,200,192}), String.valueOf(hasRealName));
                // For example, an age of 18 is stored as "18".
                resultMap.put(decrypt_string.decrypt(new int[]{12754,179,181,183}), String.valueOf(age));
                sdkCall.getCallback().onSdkResult(resultMap);
            }
        });
    }
}
