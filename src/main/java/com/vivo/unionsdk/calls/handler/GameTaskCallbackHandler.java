/*
 * Connects the game task feature to a call by registering a GameTaskCallback with SdkController,
 * and turns each task event into a separate map sent to the call's callback. Start events carry a
 * fixed event value and the task id. End and fail events also carry the integer result as a
 * string. The callback object is created before the client check, but only UnionSdkDelegate
 * clients register it. Other clients get one immediate map with a fixed event value and result -3,
 * with no task id. Nothing here catches exceptions.
 */
package com.vivo.unionsdk.calls.handler;

import com.common.decrypt_string;
import com.vivo.unionsdk.client.UnionSdkDelegate;
import com.vivo.unionsdk.manager.SdkController;
import com.vivo.unionsdk.open.GameTaskCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

public class GameTaskCallbackHandler implements ActionHandler {

    @Override
    public void handle(ISdkClient sdkClient, SdkCall sdkCall) {
        // Each of the three methods builds a fresh map, so one event's entries never leak into
        // another's. The same call callback may be reached once per event, and the caller tells
        // events apart by the value under the first key.
        GameTaskCallback callback = new GameTaskCallback() {
            @Override
            public void onGameTaskStart(String taskId) {
                Map<String, String> resultMap = new HashMap<>();
                resultMap.put(decrypt_string.decrypt(new int[]{55367,32,38,42,34,19,38,52,44,20,51,38,51,50,52}), decrypt_string.decrypt(new int[]{55069,114,115,90,124,112,120,73,124,110,118,78,105,124,111,105}));
                // The task id is stored as given; a null id is put into the map unchanged.
                resultMap.put(decrypt_string.decrypt(new int[]{49820,232,253,239,247,213,248}), taskId);
                sdkCall.getCallback().onSdkResult(resultMap);
            }

            @Override
            public void onGameTaskEnd(String taskId, int result) {
                Map<String, String> resultMap = new HashMap<>();
                resultMap.put(decrypt_string.decrypt(new int[]{20399,200,206,194,202,251,206,220,196,252,219,206,219,218,220}), decrypt_string.decrypt(new int[]{30791,40,41,0,38,42,34,19,38,52,44,2,41,35}));
                resultMap.put(decrypt_string.decrypt(new int[]{5801,221,200,218,194,224,205}), taskId);
                // The integer result becomes its decimal string, e.g. 1 becomes "1".
                resultMap.put(decrypt_string.decrypt(new int[]{12062,108,123,127,109,113,112}), String.valueOf(result));
                sdkCall.getCallback().onSdkResult(resultMap);
            }

            @Override
            public void onGameTaskFail(String taskId, int result) {
                Map<String, String> resultMap = new HashMap<>();
                resultMap.put(decrypt_string.decrypt(new int[]{8764,91,93,81,89,104,93,79,87,111,72,93,72,73,79}), decrypt_string.decrypt(new int[]{14824,135,134,175,137,133,141,188,137,155,131,174,137,129,132}));
                resultMap.put(decrypt_string.decrypt(new int[]{34783,171,190,172,180,150,187}), taskId);
                // Fail events use the same three-entry layout as end events, differing only in the
                // fixed event value.
                resultMap.put(decrypt_string.decrypt(new int[]{15,125,106,110,124,96,97}), String.valueOf(result));
                sdkCall.getCallback().onSdkResult(resultMap);
            }
        };

        if (sdkClient instanceof UnionSdkDelegate) {
            // Registration only; the events arrive later through the callback above.
            SdkController.getInstance().initGameTask(sdkCall.getContext(), callback);
        } else {
            Map<String, String> resultMap = new HashMap<>();
            resultMap.put(decrypt_string.decrypt(new int[]{19712,103,97,109,101,84,97,115,107,83,116,97,116,117,115}), decrypt_string.decrypt(new int[]{43696,223,222,247,209,221,213,228,209,195,219,246,209,217,220}));
            // Fallback for non-delegate clients: the result is "-3" and no task id entry is
            // present.
            resultMap.put(decrypt_string.decrypt(new int[]{56673,19,4,0,18,14,15}), String.valueOf(-3));
            sdkCall.getCallback().onSdkResult(resultMap);
        }
    }
}
