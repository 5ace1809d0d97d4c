package com.bytedance.sdk.openadsdk.core.log;

import android.util.Log;

import com.bytedance.sdk.component.utils.LogUtils;

/** Hands every LogUtils message on to the host's log plugin (LogHelper) at its level. */
public class ComponentLogger implements LogUtils.ILogger {
    @Override
    public void log(int priority, String tag, String msg, Throwable t) {
        switch (priority) {
            case Log.VERBOSE:
                LogHelper.verbose(tag, msg);
                break;
            case Log.DEBUG:
                if (t != null) {
                    LogHelper.debugWithThrowable(tag, msg, t);
                } else {
                    LogHelper.debug(tag, msg);
                }
                break;
            case Log.INFO:
                if (t != null) {
                    LogHelper.infoWithThrowable(tag, msg, t);
                } else {
                    LogHelper.info(tag, msg);
                }
                break;
            case Log.WARN:
                LogHelper.warn(tag, msg);
                break;
            default:
                LogHelper.error(tag, t != null ? msg + " " + Log.getStackTraceString(t) : msg);
                break;
        }
    }
}
