package com.vivo.unionsdk.cmd;

public class ClientRequestLogoutCommand extends BaseCommand {
    static final int KEY = 11;

    public ClientRequestLogoutCommand() {
        super(KEY);
    }

    public void setCommandParams(int reason) {
        addParam("reason", String.valueOf(reason));
    }
}
