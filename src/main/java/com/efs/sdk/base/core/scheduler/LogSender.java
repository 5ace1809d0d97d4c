package com.efs.sdk.base.core.scheduler;

import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.http.HttpResponse;

/** Sends one cached log; deleteLogFile removes the file after a successful send. */
public interface LogSender {
    HttpResponse send(LogDto logDto, boolean deleteLogFile);
}
