package com.vivo.sdkplugin.pay;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/**
 * Asks the platform app for the order of a confirmed payment; it answers with command 50203.
 */
public class PayRequest extends BaseCommand {
    static final int KEY = 50205;

    public PayRequest() {
        super(KEY);
    }

    public void setParams(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            addParam(entry.getKey(), entry.getValue());
        }
    }
}
