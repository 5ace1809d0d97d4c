/*
 * Runs a face verification query through SdkController and returns the outcome to the call's
 * callback as a map of a result code and a user id, both as strings. A UnionSdkDelegate client is
 * served asynchronously through a FaceVerifyCallback that feeds sendFaceVerifyResult. Any other
 * client is logged and answered at once with code 2 and user id 0. Both handle and
 * sendFaceVerifyResult catch any Throwable and only log it.
 */
package com.vivo.unionsdk.calls.handler;

import com.common.decrypt_string;
import com.vivo.unionsdk.client.UnionSdkDelegate;
import com.vivo.unionsdk.manager.SdkController;
import com.vivo.unionsdk.open.FaceVerifyCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class FaceVerifyHandler implements ActionHandler {

    @Override
    public void handle(ISdkClient sdkClient, SdkCall sdkCall) {
        try {
            if (sdkClient instanceof UnionSdkDelegate) {
                // The callback closes over sdkCall so the later result is delivered to this call's
                // callback.
                FaceVerifyCallback faceCallback = new FaceVerifyCallback() {
                    @Override
                    public void onGetFaceVerifyResult(int resultCode, long userId) {
                        sendFaceVerifyResult(resultCode, userId, sdkCall);
                    }
                };
                SdkController.getInstance().queryFaceVerify(sdkCall.getContext(), faceCallback);
            } else {
                LOG.e(decrypt_string.decrypt(new int[]{15776,241,213,197,210,217,230,193,195,197,246,197,210,201,198,217,232,193,206,196,204,197,210}),decrypt_string.decrypt(new int[]{12776,128,137,134,140,132,141,171,137,132,132,210,200,134,135,134,200,158,129,158,135,200,152,128,135,134,141,200,134,135,156,200,155,157,152,152,135,154,156}));
                // For example, this fallback delivers a map holding "2" under the code key and "0"
                // under the user key.
                sendFaceVerifyResult(2, 0, sdkCall);
            }
        } catch (Throwable th) {
            LOG.d(decrypt_string.decrypt(new int[]{59389,172,136,152,143,132,187,156,158,152,171,152,143,148,155,132}), decrypt_string.decrypt(new int[]{44655,12,14,3,3}), th);
        }
    }

    /**
     * Converts both numbers with String.valueOf, so a long user id such as 123456789012 keeps all
     * its digits in the map; exceptions from the caller's callback are caught and logged here.
     */
    private void sendFaceVerifyResult(int code, long userid, SdkCall sdkCall) {
        try {
            Map<String, String> resultMap = new HashMap<>();
            resultMap.put(decrypt_string.decrypt(new int[]{2084,86,65,80,103,75,64,65}), String.valueOf(code));
            resultMap.put(decrypt_string.decrypt(new int[]{29498,78,83,87,95}), String.valueOf(userid));
            sdkCall.getCallback().onSdkResult(resultMap);
        } catch (Throwable th) {
            LOG.d(decrypt_string.decrypt(new int[]{22630,55,19,3,20,31,32,7,5,3,48,3,20,15,0,31}), decrypt_string.decrypt(new int[]{17,117,126,82,112,125,125,115,112,114,122}), th);
        }
    }
}
