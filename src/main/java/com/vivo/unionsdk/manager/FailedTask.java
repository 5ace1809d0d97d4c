/*
 * Handles a failed shortcut data load on the UI thread. It logs the LoadError, lets SdkController
 * run its failure handling with the controller and context held by the LoadCallback, and then
 * reports status -6 to the caller's callback if one was set.
 */
package com.vivo.unionsdk.manager;

import com.common.decrypt_string;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

class FailedTask extends SafetyTask {
    final LoadCallback outer;
    /**
     * The error passed to onDataLoadFailed. Its toString() is appended to the log message, so it
     * must be non-null here.
     */
    final LoadError status;

    FailedTask(LoadCallback loadCallback, LoadError statusInfo) {
        super();
        outer = loadCallback;
        status = statusInfo;
    }

    @Override
    public void doTask() {
        LOG.e(decrypt_string.decrypt(new int[]{15194, 15, 52, 51, 53, 52, 23, 59, 52, 59, 61, 63, 40}),
                decrypt_string.decrypt(new int[]{58755, 228, 230, 247, 199, 250, 237, 226, 238, 234, 224, 208, 235,
                        236, 241, 247, 224, 246, 247, 240, 199, 226, 247, 226, 163, 241, 230, 242, 246, 230, 240, 247,
                        199, 226, 247, 226, 240, 163, 230, 241, 241, 236, 241, 163, 185}) + status.toString());
        // outer.outer is the SdkController the LoadCallback was built with, so failure handling
        // runs on that controller before the caller hears of it.
        SdkController.handleLoadFailure(outer.outer, outer.context);
        DynamicShortcutsCallback callback = outer.callback;
        if (callback != null) {
            callback.onDynamicShortcutsStatus(-6);
        }
    }
}
