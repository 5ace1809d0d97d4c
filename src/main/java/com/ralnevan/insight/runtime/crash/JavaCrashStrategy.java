/*
 * Builds Java crash reports in stages keyed by an event code, each stage starting from the entity
 * that the base class's onCrashEvent returns. Code 0 marks the entity with two fixed fields,
 * creates a header with basic info and fills the entity from it; codes 1, 2 and 5 then add runtime
 * and extra, sync, and process info to that header. Any other code returns the base result without
 * further changes.
 */
package com.ralnevan.insight.runtime.crash;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.entity.LogEntity;
import com.common.decrypt_string;

final class JavaCrashStrategy extends CrashStrategy {

    JavaCrashStrategy(Context context, CrashConfig crashConfig, CrashStorage crashStorage) {
        super(CrashType.JAVA, context, crashConfig, crashStorage);
    }

    @Override
    public final LogEntity onCrashEvent(int code, LogEntity entity) {
        // The base step runs first for every code; the switch only adds to what it returns.
        LogEntity result = super.onCrashEvent(code, entity);
        switch (code) {
            case 0: {
                result.put(decrypt_string.decrypt(new int[]{}), Integer.valueOf(1));
                result.put(decrypt_string.decrypt(new int[]{}), decrypt_string.decrypt(new int[]{}));
                Header kernelHeader = Header.create(context);
                kernelHeader.addBasicInfo();
                result.setHeader(kernelHeader);
                // The header is attached before fillEntity receives the entity, the header and
                // this strategy's JAVA type.
                IoUtils.fillEntity(result, kernelHeader, crashType);
                break;
            }
            case 1: {
                // result.getHeader() must be non-null here, as it is once code 0 has run on this
                // entity; otherwise addRuntimeInfo fails with a NullPointerException.
                Header kernelHeader = result.getHeader();
                kernelHeader.addRuntimeInfo();
                kernelHeader.addExtraInfo();
                break;
            }
            case 2: {
                Header.addSyncInfo(result.getHeader());
                break;
            }
            case 5: {
                Header.addProcessInfo(result.getHeader());
                break;
            }
        }

        return result;
    }
}
