package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.manager.SdkController;

public class GetRealNameInfoCommand extends BaseCommand {
    static final int KEY = 19;

    public GetRealNameInfoCommand() {
        super(KEY);
    }

    /**
     * The platform answers whether the player is verified and the age; age -1 means the query
     * failed.
     */
    @Override
    protected void doExec(Context context, boolean installed) {
        SdkController.getInstance().notifyRealNameResult(getBooleanParam("isRealName"), getIntParam("age", -1));
    }
}
