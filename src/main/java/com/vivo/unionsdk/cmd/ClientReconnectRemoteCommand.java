package com.vivo.unionsdk.cmd;

public class ClientReconnectRemoteCommand extends BaseCommand {
    static final int KEY = 2;

    public ClientReconnectRemoteCommand() {
        super(KEY);
    }
}
