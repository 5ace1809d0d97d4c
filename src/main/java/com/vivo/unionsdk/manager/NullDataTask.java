/*
 * Runs on the UI thread when a load succeeds but its data list is null or empty. It logs an error
 * and reports status -7 to the caller's callback if one was set.
 */
package com.vivo.unionsdk.manager;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

class NullDataTask extends SafetyTask {
    final LoadCallback outer;

    NullDataTask(LoadCallback loadCallback) {
        super();
        outer = loadCallback;
    }

    @Override
    public void doTask() {
        LOG.e(decrypt_string.decrypt(new int[]{43068, 105, 82, 85, 83, 82, 113, 93, 82, 93, 91, 89, 78}),
                decrypt_string.decrypt(new int[]{48084, 179, 177, 160, 144, 173, 186, 181, 185, 189, 183, 135, 188,
                        187, 166, 160, 183, 161, 160, 167, 144, 181, 160, 181, 244, 166, 177, 165, 161, 177, 167, 160,
                        144, 181, 160, 181, 167, 244, 177, 185, 164, 160, 173}));
        // The callback is optional, so a null one is skipped.
        DynamicShortcutsCallback callback = outer.callback;
        if (callback != null) {
            callback.onDynamicShortcutsStatus(-7);
        }
    }
}
