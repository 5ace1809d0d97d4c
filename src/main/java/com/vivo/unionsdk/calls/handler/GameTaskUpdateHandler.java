/*
 * Builds a GameTaskInfo from the call's string parameters and passes it to
 * SdkController.notifyGameTask. Nothing is sent back to the call's callback on either path. Only
 * UnionSdkDelegate clients trigger the notification. Other clients are just logged at error level.
 * Numeric and array fields go through Helpers conversions with explicit fallbacks, and the extra
 * parameters go through JsonParser. No exceptions are caught here.
 */
package com.vivo.unionsdk.calls.handler;

import com.common.decrypt_string;
import com.vivo.unionsdk.client.UnionSdkDelegate;
import com.vivo.unionsdk.manager.SdkController;
import com.vivo.unionsdk.open.GameTaskInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;

public class GameTaskUpdateHandler implements ActionHandler {
    @Override
    public void handle(ISdkClient sdkClient, SdkCall sdkCall) {
        if (sdkClient instanceof UnionSdkDelegate) {
            // Fallbacks passed to the conversions are -1 for progress and left time, 1 for both
            // part counts, and null for remind times. For example, a call that gives only an id,
            // type and status is built with those values. The id, type and status strings are
            // passed as read, including null when absent.
            GameTaskInfo gameTask = new GameTaskInfo.Builder()
                    .setId(sdkCall.getCallParams().get(decrypt_string.decrypt(new int[]{28085,220,209})))
                    .setType(sdkCall.getCallParams().get(decrypt_string.decrypt(new int[]{21563,79,66,75,94})))
                    .setStatus(sdkCall.getCallParams().get(decrypt_string.decrypt(new int[]{63217,130,133,144,133,132,130})))
                    .setProgress(Helpers.stringToInt(sdkCall.getCallParams().get(decrypt_string.decrypt(new int[]{31422,206,204,209,217,204,219,205,205})), -1))
                    .setCurrentPart(Helpers.stringToInt(sdkCall.getCallParams().get(decrypt_string.decrypt(new int[]{9081,26,12,11,11,28,23,13,41,24,11,13})), 1))
                    .setTotalPart(Helpers.stringToInt(sdkCall.getCallParams().get(decrypt_string.decrypt(new int[]{28667,143,148,143,154,151,171,154,137,143})), 1))
                    .setLeftTime(Helpers.stringToLong(sdkCall.getCallParams().get(decrypt_string.decrypt(new int[]{54956,192,201,202,216,248,197,193,201})), -1))
                    .setRemindTimes(Helpers.stringToLongArray(sdkCall.getCallParams().get(decrypt_string.decrypt(new int[]{34200,234,253,245,241,246,252,204,241,245,253,235})), null))
                    .setExtraParams(JsonParser.jsonToStringMap(sdkCall.getCallParams().get(decrypt_string.decrypt(new int[]{17636,129,156,144,150,133,180,133,150,133,137,151}))))
                    .build();

            // The built task goes out with the call's context; this is the only effect of the
            // delegate path.
            SdkController.getInstance().notifyGameTask(sdkCall.getContext(), gameTask);
        } else {
            // Non-delegate clients are only logged; their callbacks are never invoked by this
            // handler.
            LOG.e(decrypt_string.decrypt(new int[]{55140,43,10,35,5,9,1,48,5,23,15,42,11,16,13,2,29,39,5,8,8,44,5,10,0,8,1,22}), decrypt_string.decrypt(new int[]{3970,237,236,197,227,239,231,214,227,241,233,204,237,246,235,228,251,184,162,235,241,162,236,237,246,162,244,235,244,237,162,242,234,237,236,231}));
        }
    }
}
