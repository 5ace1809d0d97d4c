package com.ralnevan.insight.entity;

/** An "ensure" report: a caught problem with its top frame, stack, message and thread. */
public class LogEntry extends LogEntity {
    public static LogEntry create(StackTraceElement top, String stack, String message, String threadName,
            boolean ensure, String filterFile, String callValue) {
        LogEntry entry = new LogEntry();
        entry.put("crash_time", System.currentTimeMillis());
        entry.put("class_ref", top.getClassName());
        entry.put("method", top.getMethodName());
        entry.put("line_num", top.getLineNumber());
        entry.put("stack", stack);
        entry.put("message", message);
        entry.put("thread_name", threadName);
        entry.put("ensure_type", ensure ? "ensure" : "report");
        entry.put("filter_file", filterFile);
        entry.put("call_value", callValue);
        return entry;
    }
}
