package com.vivo.unionsdk.cmd;

public class ClientLoginCommand extends BaseCommand {
    static final int KEY = 18;

    public ClientLoginCommand() {
        super(KEY);
    }

    public void setCommandParams(String appId, boolean showAccountDialogIfSwitchAccount) {
        addParam("appId", appId);
        addParam("showAccountDialog", String.valueOf(showAccountDialogIfSwitchAccount));
    }
}
