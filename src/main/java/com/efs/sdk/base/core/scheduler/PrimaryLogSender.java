/*
 * Sends one log record through HttpSender and returns the response. It builds a RequestInfo from
 * the global settings, copies the record's own fields into it and reads the current config
 * version. It then uploads either the in-memory bytes or the file, depending on the body type.
 * After a successful upload it deletes the record's file if asked to.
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

public final class PrimaryLogSender implements LogSender {

    @Override
    public HttpResponse send(LogDto logDto, boolean deleteLogFile) {
        // create() fills only the global fields, so the per-log fields must be copied over before
        // HttpSender builds the query.
        RequestInfo requestInfo = RequestInfo.create();
        requestInfo.cp = logDto.getCp();
        requestInfo.encodeType = logDto.getDe();
        requestInfo.logProtocol = logDto.getLogProtocol();
        requestInfo.logType = logDto.getLogType();
        requestInfo.bodySize = logDto.getBodySize();
        String configVersion = RemoteConfig.getInstance().getConfigVersion(false);

        Log.i(decrypt_string.decrypt(new int[]{34652, 57, 58, 47, 114, 16, 51, 59, 15, 57, 50, 56, 29, 63, 40, 53, 51, 50}),
                decrypt_string.decrypt(new int[]{62639, 220, 202, 193, 203, 143, 203, 206, 219, 206, 143, 218, 221,
                        195, 143, 198, 220, 143}) + String.valueOf(configVersion));

        HttpResponse httpResponse;
        // Body type 0 sends bytes and 1 sends a file. Any other type sends nothing and returns a
        // new, empty HttpResponse.
        if (logDto.getLogBodyType() == 0) {
            httpResponse = HttpSender.getInstance().requestBytes(configVersion, requestInfo, logDto.getData(), logDto.isLimitByFlow());
        } else if (1 == logDto.getLogBodyType()) {
            httpResponse = HttpSender.getInstance().requestFile(configVersion, requestInfo, logDto.getFile(), logDto.isLimitByFlow());
        } else {
            httpResponse = new HttpResponse();
        }

        // The file is removed only when the upload succeeded and the caller asked for deletion; on
        // failure it stays for a later retry by the caller.
        if (httpResponse.succ && deleteLogFile) {
            FileUtil.delete(logDto.getFile());
        }

        return httpResponse;
    }
}
