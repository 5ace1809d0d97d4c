package com.ralnevan.insight.runtime.crash;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.entity.LogEntity;

/**
 * Assembles a report of the types that need no more than the common facts: the header in step 0, runtime facts
 * in step 1, process facts in step 5.
 */
abstract class ReportCrashStrategy extends CrashStrategy {
    ReportCrashStrategy(CrashType type, Context context, CrashConfig crashConfig, CrashStorage crashStorage) {
        super(type, context, crashConfig, crashStorage);
    }

    @Override
    public final LogEntity onCrashEvent(int code, LogEntity entity) {
        LogEntity result = super.onCrashEvent(code, entity);
        switch (code) {
            case 0: {
                Header header = Header.create(context);
                header.addBasicInfo();
                result.setHeader(header);
                IoUtils.fillEntity(result, header, crashType);
                break;
            }
            case 1:
                result.getHeader().addRuntimeInfo();
                break;
            case 5:
                Header.addProcessInfo(result.getHeader());
                break;
            default:
                break;
        }
        return result;
    }
}
