package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.manager.SdkController;

public class QueryMsChannelCommand extends BaseCommand {
    static final int KEY = 25;

    public QueryMsChannelCommand() {
        super(KEY);
    }

    /**
     * The platform answers with the login session details, which end the waiting channel query.
     */
    @Override
    protected void doExec(Context context, boolean installed) {
        SdkController.getInstance().dispatchLoginResult(getParam("code"), getParam("uid"), getParam("accessToken"));
    }
}
