package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.manager.SdkController;

public class MissOrderHandlerCommand extends BaseCommand {
    static final int KEY = 5;

    public MissOrderHandlerCommand() {
        super(KEY);
    }

    /**
     * The platform answers with the orders paid but not yet delivered, as a JSON array.
     */
    @Override
    protected void doExec(Context context, boolean installed) {
        SdkController.getInstance().notifyAccountChanged(getParam("orders"));
    }
}
