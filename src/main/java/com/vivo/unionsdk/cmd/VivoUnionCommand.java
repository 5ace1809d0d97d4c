package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.manager.SdkController;

public class VivoUnionCommand extends BaseCommand {
    static final int KEY = 20;

    public VivoUnionCommand() {
        super(KEY);
    }

    public void setCommandParams(String callbackId, String command) {
        addParam("callbackId", callbackId);
        addParam("command", command);
    }

    @Override
    protected void doExec(Context context, boolean installed) {
        SdkController.getInstance().dispatchCallbackResult(getParam("callbackId"), getParam("code"), getParam("content"));
    }
}
