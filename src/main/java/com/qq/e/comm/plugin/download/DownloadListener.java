package com.qq.e.comm.plugin.download;

import java.io.File;

/**
 * Hears how a download goes: start, connection, progress, and one of completed, paused,
 * cancelled or failed. The download reports under the first name of each pair; listeners may
 * override either name, as each first name hands on to the other. All are empty by default.
 */
public interface DownloadListener {
    default void onStart() {
    }

    default void onConnected(long totalSize, boolean rangeSupported) {
    }

    default void onProgress(long currentSize, long totalSize, int progress) {
    }

    default void onFailed(DownloadError error) {
        onError(error);
    }

    default void onError(DownloadError error) {
    }

    default void onCompleted(File file, long elapsedMs) {
        onComplete(file, elapsedMs);
    }

    default void onComplete(File file, long elapsedMs) {
        onDownloaded(file, elapsedMs);
    }

    default void onDownloaded(File file, long elapsedMs) {
        onFinished(file, elapsedMs);
    }

    default void onFinished(File file, long elapsedMs) {
        onSuccess(file, elapsedMs);
    }

    default void onSuccess(File file, long elapsedMs) {
    }

    default void onPaused(boolean truncated) {
        onFinish(truncated);
    }

    default void onFinish(boolean truncated) {
    }

    default void onCancelled() {
        onCanceled();
    }

    default void onCanceled() {
        onCancel();
    }

    default void onCancel() {
    }

    // Preload task events (preload.cache.PreloadTask and its listener delegate).
    default void onStop() {
    }

    default void onFileCreated(File file, long range) {
    }

    default void onCancel(boolean immediate) {
    }

    default void onComplete(long bytesReceived, boolean fromCache) {
    }
}
