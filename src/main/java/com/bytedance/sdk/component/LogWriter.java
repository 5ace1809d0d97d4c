package com.bytedance.sdk.component;

import java.io.PrintWriter;

/** Writes lines of the SDK's crash-log file, grouped under an id. */
public interface LogWriter {
    void log(String id, String line);

    void logThrowable(String id, Throwable t);

    /** The file's writer, flushed once a report is complete. */
    PrintWriter getOutput();
}
