/*
 * Reports an unsupported or failed call by logging its getCall() value after a fixed prefix at
 * error level; it ignores the client and never invokes the call's callback.
 */
package com.vivo.unionsdk.calls.handler;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

public class LogErrorHandler implements ActionHandler {
    @Override
    public void handle(ISdkClient sdkClient, SdkCall sdkCall) {

        String log = decrypt_string.decrypt(new int[]{27283,240,242,253,180,231,179,245,250,253,247,179,251,242,253,247,255,246,225,179,245,252,225,179,240,242,255,255,169}) + sdkCall.getCall();
        LOG.e(decrypt_string.decrypt(new int[]{33814,82,115,112,119,99,122,98,94,119,120,114,122,115,100}), log);
    }
}
