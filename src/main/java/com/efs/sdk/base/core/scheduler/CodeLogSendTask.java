package com.efs.sdk.base.core.scheduler;

import com.efs.sdk.base.core.model.LogDto;

/** Sends one code log and reports to the code-log round of the send loop. */
public class CodeLogSendTask extends LogSendTask {
    public CodeLogSendTask(LogDto logDto, LogSender sender, String id) {
        super(logDto, sender, id);
    }

    @Override
    public void run() {
        LogSendHandler.getInstance().sendCodeTaskMessage(id, sendOnce() ? 0 : -1);
    }
}
