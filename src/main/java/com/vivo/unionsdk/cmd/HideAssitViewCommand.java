package com.vivo.unionsdk.cmd;

public class HideAssitViewCommand extends BaseCommand {
    static final int KEY = 17;

    public HideAssitViewCommand() {
        super(KEY);
    }

    public void setCommandParams(long taskId, String reason) {
        addParam("taskId", String.valueOf(taskId));
        addParam("reason", reason);
    }
}
