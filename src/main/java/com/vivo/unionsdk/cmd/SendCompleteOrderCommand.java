package com.vivo.unionsdk.cmd;

public class SendCompleteOrderCommand extends BaseCommand {
    static final int KEY = 27;

    public SendCompleteOrderCommand() {
        super(KEY);
    }

    public void setParams(String transNos) {
        addParam("transNos", transNos);
    }
}
