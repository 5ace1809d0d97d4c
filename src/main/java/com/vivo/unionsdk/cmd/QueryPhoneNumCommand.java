package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.manager.SdkController;

public class QueryPhoneNumCommand extends BaseCommand {
    static final int KEY = 26;

    public QueryPhoneNumCommand() {
        super(KEY);
    }

    public void setOpenId(String openId) {
        addParam("openId", openId);
    }

    @Override
    protected void doExec(Context context, boolean installed) {
        SdkController.getInstance().dispatchPhoneNumResult(getParam("openId"), getParam("errMsg"), getParam("phoneNum"), getParam("phoneNumMd5"));
    }
}
