package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

public class JumpIndirectCommand extends BaseCommand {
    static final int KEY = 7;

    public JumpIndirectCommand() {
        super(KEY);
    }

    public void setParams(VivoConstants.JumpType jumpType) {
        addParam("jumpType", jumpType == null ? null : jumpType.name());
    }
}
