package com.vivo.unionsdk.cmd;

public class ShowAssitViewCommand extends BaseCommand {
    static final int KEY = 16;

    public ShowAssitViewCommand() {
        super(KEY);
    }

    public void setCommandParams(int x, int y, boolean orientationChanged, String packageSig) {
        addParam("x", String.valueOf(x));
        addParam("y", String.valueOf(y));
        addParam("orientationChanged", String.valueOf(orientationChanged));
        addParam("packageSig", packageSig);
    }
}
