package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.manager.SdkController;

public class QueryVibrateEnableStatusCommand extends BaseCommand {
    static final int KEY = 22;

    public QueryVibrateEnableStatusCommand() {
        super(KEY);
    }

    @Override
    protected void doExec(Context context, boolean installed) {
        SdkController.getInstance().onVibrateStatus(getIntParam("status", 3));
    }
}
