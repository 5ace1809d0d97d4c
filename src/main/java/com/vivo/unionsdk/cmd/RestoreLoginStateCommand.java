package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.info.DetailInfo;

public class RestoreLoginStateCommand extends BaseCommand {
    static final int KEY = 3;

    public RestoreLoginStateCommand() {
        super(KEY);
    }

    public void setCommandPrams(DetailInfo info) {
        addParam("content", info.getContent());
        addParam("appName", info.getAppName());
        addParam("desc", info.getDesc());
    }

    public void addParentParam(DetailInfo parent) {
        addParam("parentContent", parent.getContent());
        addParam("parentAppName", parent.getAppName());
        addParam("parentDesc", parent.getDesc());
    }
}
