/*
 * Sends one log record through HttpSender in the same steps as PrimaryLogSender, but with its own
 * log tag. It fills a RequestInfo from the global settings and the record's cp, encode type,
 * protocol, log type and body size. It then uploads bytes or a file by body type and returns the
 * response. After a successful upload it deletes the record's file when deleteLogFile is set.
 */
package com.efs.sdk.base.core.scheduler;

import com.common.decrypt_string;
import com.efs.sdk.base.core.config.remote.RemoteConfig;
import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.core.request.HttpSender;
import com.efs.sdk.base.core.request.RequestInfo;
import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.http.HttpResponse;

public final class SecondaryLogSender implements LogSender {

    @Override
    public HttpResponse send(LogDto logDto, boolean deleteLogFile) {

        // The per-log fields are copied after create(), because create() sets only the app-wide
        // values.
        RequestInfo requestInfo = RequestInfo.create();
        requestInfo.cp = logDto.getCp();
        requestInfo.encodeType = logDto.getDe();
        requestInfo.logProtocol = logDto.getLogProtocol();
        requestInfo.logType = logDto.getLogType();
        requestInfo.bodySize = logDto.getBodySize();
        // The config version is read once here and passed to HttpSender alongside the RequestInfo.
        String configVersion = RemoteConfig.getInstance().getConfigVersion(false);
        Log.i(decrypt_string.decrypt(new int[]{19010, 39, 36, 49, 108, 14, 45, 37, 17, 39, 44, 38, 3, 33, 54, 43, 45, 44, 108, 1, 45, 38, 39, 46, 45, 37}),
                decrypt_string.decrypt(new int[]{17273, 10, 28, 23, 29, 89, 29, 24, 13, 24, 89, 12, 11, 21, 89, 16, 10, 89}) + String.valueOf(configVersion));
        HttpResponse httpResponse;
        // Body type 0 uploads bytes and 1 uploads the file. Any other value makes no request and
        // returns a new, empty HttpResponse.
        if (logDto.getLogBodyType() == 0) {
            httpResponse = HttpSender.getInstance().requestBytes(configVersion, requestInfo, logDto.getData(), logDto.isLimitByFlow());
        } else if (1 == logDto.getLogBodyType()) {
            httpResponse = HttpSender.getInstance().requestFile(configVersion, requestInfo, logDto.getFile(), logDto.isLimitByFlow());
        } else {
            httpResponse = new HttpResponse();
        }

        // Deletion needs both a successful response and the caller's flag; a failed upload keeps
        // the file on disk.
        if (httpResponse.succ && deleteLogFile) {
            FileUtil.delete(logDto.getFile());
        }

        return httpResponse;
    }
}
