package com.efs.sdk.base.core.scheduler;

import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.http.HttpResponse;

/** Sends one log on a worker thread and reports the outcome to the send loop by its id. */
public class LogSendTask implements Runnable {
    final LogDto logDto;
    final LogSender sender;
    final String id;

    public LogSendTask(LogDto logDto, LogSender sender, String id) {
        this.logDto = logDto;
        this.sender = sender;
        this.id = id;
    }

    final boolean sendOnce() {
        try {
            HttpResponse response = sender.send(logDto, true);
            return response != null && response.succ;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void run() {
        LogSendHandler.getInstance().sendTaskMessage(id, sendOnce() ? 0 : -1);
    }
}
