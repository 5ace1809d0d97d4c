package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.manager.SdkController;

public class RequestCommunityCommand extends BaseCommand {
    static final int KEY = 14;

    public RequestCommunityCommand() {
        super(KEY);
    }

    @Override
    protected void doExec(Context context, boolean installed) {
        SdkController.getInstance().deliverCommunityResult(getBooleanParam("success"), getParam("where"), getParam("tag"));
    }
}
