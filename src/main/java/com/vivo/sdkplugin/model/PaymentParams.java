package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/**
 * The launch request of a token authentication, sent to the platform app; the platform answers
 * with command 50202 (its status).
 */
public class PaymentParams extends BaseCommand {
    static final int KEY = 50201;

    public PaymentParams() {
        super(KEY);
    }

    public void setParams(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            addParam(entry.getKey(), entry.getValue());
        }
    }
}
