package com.qq.e.comm.plugin.download;

import java.util.Map;

/**
 * A whole download. Tasks and wrappers name their members in one of two ways (start or execute,
 * getStatusFlags or getFlags, ...); each name of a pair hands on to the other, so a task
 * implements one of each pair.
 */
public interface DownloadTask2 {
    void setListener(DownloadListener listener);

    void cancel();

    void pause();

    Map<String, Object> getExtras();

    String getContentType();

    long getDownloadedBytes();

    default void setProgressListener(ProgressListener listener) {
    }

    default boolean start() {
        return execute();
    }

    default boolean execute() {
        return start();
    }

    default String getErrorMessage() {
        return getDescription();
    }

    default String getDescription() {
        return getErrorMessage();
    }

    default int getStatusFlags() {
        return getFlags();
    }

    default int getFlags() {
        return getStatusFlags();
    }

    default Map<String, Object> getReport() {
        return getReportParams();
    }

    default Map<String, Object> getReportParams() {
        return getReport();
    }

    default long getTotalLength() {
        return getTotalBytes();
    }

    default long getTotalBytes() {
        return getTotalLength();
    }

    default long getElapsedMillis() {
        return getElapsedTime();
    }

    default long getElapsedTime() {
        return getElapsedMillis();
    }

    default int getSegmentCount() {
        return getStatusCode();
    }

    default int getStatusCode() {
        return getSegmentCount();
    }
}
