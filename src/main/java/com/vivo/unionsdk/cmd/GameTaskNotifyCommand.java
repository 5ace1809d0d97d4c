package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.manager.SdkController;
import com.vivo.unionsdk.open.GameTaskInfo;

public class GameTaskNotifyCommand extends BaseCommand {
    static final int KEY = 23;

    public GameTaskNotifyCommand() {
        super(KEY);
    }

    public void setCommandParams(GameTaskInfo info) {
        addParam("id", info.getId());
        addParam("type", info.getType());
        addParam("status", info.getStatus());
        addParam("progress", String.valueOf(info.getProgress()));
        addParam("currentPart", String.valueOf(info.getCurrentPart()));
        addParam("totalPart", String.valueOf(info.getTotalPart()));
        addParam("leftTime", String.valueOf(info.getLeftTime()));
    }

    /**
     * The platform reports a task event: start, end or fail, with its code.
     */
    @Override
    protected void doExec(Context context, boolean installed) {
        SdkController.getInstance().dispatchGameTaskEvent(getParam("event"), getParam("id"), getIntParam("code", 0));
    }
}
