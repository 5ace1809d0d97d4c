/*
 * Turns a call into a request that switches dynamic shortcuts on or off, and reports the integer
 * status back as a one-entry string map. The status callback is built first and shared by both
 * branches' intent. A UnionSdkDelegate passes it with the parsed flag to SdkController. Any other
 * client gets status -3 at once. No exception handling is done here, so errors propagate to
 * whoever calls handle.
 */
package com.vivo.unionsdk.calls.handler;

import com.common.decrypt_string;
import com.vivo.unionsdk.client.UnionSdkDelegate;
import com.vivo.unionsdk.manager.SdkController;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class DynamicShortcutsHandler implements ActionHandler {
    @Override
    public void handle(ISdkClient sdkClient, SdkCall sdkCall) {
        // Each status the controller reports is sent as its decimal string under a single key; for
        // example, 0 becomes "0".
        DynamicShortcutsCallback callback = new DynamicShortcutsCallback() {
            @Override
            public void onDynamicShortcutsStatus(int res) {
                Map<String, String> resultMap = new HashMap<>();
                resultMap.put(decrypt_string.decrypt(new int[]{64458,185,190,171,190,191,185}), String.valueOf(res));
                sdkCall.getCallback().onSdkResult(resultMap);
            }
        };

        if (sdkClient instanceof UnionSdkDelegate) {
            // The flag is read from one call parameter, and true is passed to
            // Helpers.stringToBoolean as the fallback value.
            boolean enable = Helpers.stringToBoolean(sdkCall.getCallParams().get(decrypt_string.decrypt(new int[]{48259,245,234,240,234,225,234,239,234,247,250})), true);
            SdkController.getInstance().setDynamicShortcutsEnabled(sdkCall.getContext(), enable, callback);
            // The chosen flag is appended to a fixed prefix and logged at debug level after the
            // request is made.
            String log = decrypt_string.decrypt(new int[]{61910,165,179,162,146,175,184,183,187,191,181,133,190,185,164,162,181,163,162,165,246,160,191,165,191,180,191,186,191,162,175,246}) + enable;
            LOG.d(decrypt_string.decrypt(new int[]{61751,115,78,89,86,90,94,84,100,95,88,69,67,84,66,67,68,116,86,91,91,127,86,89,83,91,82,69}), log);
        } else {
            Map<String, String> resultMap = new HashMap<>();
            // Non-delegate clients receive the fixed status -3 synchronously, as "-3".
            resultMap.put(decrypt_string.decrypt(new int[]{20079,28,27,14,27,26,28}), String.valueOf(-3));
            sdkCall.getCallback().onSdkResult(resultMap);
        }
    }
}
