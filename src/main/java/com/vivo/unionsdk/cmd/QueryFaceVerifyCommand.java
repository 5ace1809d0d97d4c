package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.manager.SdkController;

public class QueryFaceVerifyCommand extends BaseCommand {
    static final int KEY = 24;

    public QueryFaceVerifyCommand() {
        super(KEY);
    }

    @Override
    protected void doExec(Context context, boolean installed) {
        long errorCode;
        try {
            errorCode = Long.parseLong(getParam("errorCode"));
        } catch (Exception e) {
            errorCode = 0L;
        }
        SdkController.getInstance().notifyFaceVerifyResult(getIntParam("ret", 2), errorCode);
    }
}
