package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.manager.SdkController;

public class QueryOrderCommand extends BaseCommand {
    static final int KEY = 28;

    public QueryOrderCommand() {
        super(KEY);
    }

    @Override
    protected void doExec(Context context, boolean installed) {
        SdkController.getInstance().notifyAccountChanged(getParam("orders"));
    }
}
