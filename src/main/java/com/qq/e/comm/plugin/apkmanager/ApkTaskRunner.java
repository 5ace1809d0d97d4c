package com.qq.e.comm.plugin.apkmanager;

/** Runs an APK task (download, then install) and tells its callback the outcome. */
public interface ApkTaskRunner {

    void execute(Callback callback, ApkDownloadTask task);

    interface Callback {
        /** code 0 is success; skipped tells that the install step did not run. */
        void onResult(int code, String message, boolean skipped);

        /** Implementers give either name; a cancelled callback gets no install. */
        default boolean isCancelled() {
            return !isEnabled();
        }

        default boolean isEnabled() {
            return true;
        }
    }
}
