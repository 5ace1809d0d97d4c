package com.vivo.unionsdk.cmd;

public class SendChannelInfoCommand extends BaseCommand {
    static final int KEY = 29;

    public SendChannelInfoCommand() {
        super(KEY);
    }

    public void setParams(String channelInfo) {
        addParam("channelInfo", channelInfo);
    }
}
