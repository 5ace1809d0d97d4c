package com.vivo.unionsdk.cmd;

public class ClientLaunchCommand extends BaseCommand {
    static final int KEY = 1;

    public ClientLaunchCommand() {
        super(KEY);
    }

    public void setParams(String channelInfo, String packageVersion) {
        addParam("channelInfo", channelInfo);
        addParam("packageVersion", packageVersion);
    }
}
