package com.vivo.unionsdk.cmd;

public class ShowCoolLightCommand extends BaseCommand {
    static final int KEY = 9;

    public ShowCoolLightCommand() {
        super(KEY);
    }

    public void setLevel(int level) {
        addParam("level", String.valueOf(level));
    }
}
