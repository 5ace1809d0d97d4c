package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.manager.SdkController;

public class RegisterSecretaryCommand extends BaseCommand {
    static final int KEY = 4;

    public RegisterSecretaryCommand() {
        super(KEY);
    }

    /**
     * The platform answers whether its assistant is on for this game.
     */
    @Override
    protected void doExec(Context context, boolean installed) {
        SdkController.getInstance().notifySecretaryEnable(getBooleanParam("enable"), getIntParam("showMessage", 0));
    }
}
