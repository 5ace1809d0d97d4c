package com.vivo.unionsdk.cmd;

public class RegisterLoginCommand extends BaseCommand {
    static final int KEY = 21;

    public RegisterLoginCommand() {
        super(KEY);
    }

    public void setCommandParams(String name, String openId, String token, String extra) {
        addParam("name", name);
        addParam("openId", openId);
        addParam("token", token);
        addParam("extra", extra);
    }
}
