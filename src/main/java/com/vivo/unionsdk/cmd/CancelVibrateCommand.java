package com.vivo.unionsdk.cmd;

public class CancelVibrateCommand extends BaseCommand {
    static final int KEY = 13;

    public CancelVibrateCommand() {
        super(KEY);
    }
}
