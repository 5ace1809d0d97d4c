package com.bytedance.sdk.openadsdk.core.download.api;

/** Told of an app download's progress: start, active, paused, failed, finished and installed. */
public interface DownloadListener2 {
    default void onIdle() {
    }

    default void onDownloadStart() {
    }

    void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);

    /** Makes a download listener of a host callback. */
    final class Companion {
        private Companion() {
        }

        /**
         * The callback itself when it takes download progress (implements DownloadListener2), else a
         * listener that drops the progress (the callback has no download methods).
         */
        public static DownloadListener2 create(Object callback, Object ad) {
            if (callback instanceof DownloadListener2) {
                return (DownloadListener2) callback;
            }
            return new DownloadListener2() {
                @Override
                public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                }
            };
        }
    }
}
