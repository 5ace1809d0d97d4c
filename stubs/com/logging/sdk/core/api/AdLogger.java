// Stand-in for the host app's logging plugin (com.logging.sdk), which is not part of this project and
// not served by any package registry. The SDK only calls into a logger that the host hands it; this
// interface is that contract. Nothing here implements it, so the SDK's LogHelper finds no logger and
// logs to logcat only.
package com.logging.sdk.core.api;

import android.content.Context;

import org.json.JSONObject;

public interface AdLogger {
    void verbose(String module, String message);

    void debug(String module, String message);

    void info(String module, String message);

    void warn(String module, String message);

    void error(String module, String message);

    void debugWithThrowable(String module, String message, Throwable t);

    void infoWithThrowable(String module, String message, Throwable t);

    void logThrowable(String module, Throwable t);

    void print(String message);

    void setLevel(int level);

    void flush();

    void close();

    void release();

    void report(Context context, String title, String content);

    void reportJson(Context context, JSONObject json);
}
