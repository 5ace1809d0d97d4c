package com.vivo.unionsdk.cmd;

public class ConfigurationChangedCommand extends BaseCommand {
    static final int KEY = 6;

    public ConfigurationChangedCommand() {
        super(KEY);
    }
}
