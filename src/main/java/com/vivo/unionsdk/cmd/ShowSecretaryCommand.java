package com.vivo.unionsdk.cmd;

public class ShowSecretaryCommand extends BaseCommand {
    static final int KEY = 8;

    public ShowSecretaryCommand() {
        super(KEY);
    }
}
