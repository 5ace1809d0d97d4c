package com.vivo.unionsdk.cmd;

public class GameVibrateCommand extends BaseCommand {
    static final int KEY = 12;

    public GameVibrateCommand() {
        super(KEY);
    }

    public void setEffectID(int effectID) {
        addParam("effectID", String.valueOf(effectID));
    }
}
