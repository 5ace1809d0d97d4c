package com.vivo.unionsdk.calls.handler;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

/**
 * Serves one named SdkCall with the current client.
 */
public interface ActionHandler {
    void handle(ISdkClient sdkClient, SdkCall sdkCall);
}
