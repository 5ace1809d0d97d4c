/*
 * Reports status -8 on the UI thread for the empty-list branch of LoadCallback. It logs an error,
 * then passes -8 to the caller's DynamicShortcutsCallback, if one was given.
 */
package com.vivo.unionsdk.manager;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

class EmptyTask extends SafetyTask {
    final LoadCallback outer;

    EmptyTask(LoadCallback loadCallback) {
        super();
        outer = loadCallback;
    }

    @Override
    public void doTask() {
        LOG.e(decrypt_string.decrypt(new int[]{18678, 163, 152, 159, 153, 152, 187, 151, 152, 151, 145, 147, 132}),
                decrypt_string.decrypt(new int[]{41674, 173, 175, 190, 142, 179, 164, 171, 167, 163, 169, 153, 162,
                        165, 184, 190, 169, 191, 190, 185, 142, 171, 190, 171, 234, 184, 175, 187, 191, 175, 185, 190,
                        142, 171, 190, 171, 185, 234, 175, 167, 186, 190, 179, 240, 234, 163, 164, 188, 171, 166, 163,
                        174}));
        // The caller's callback is optional, so it is only notified when it is non-null.
        DynamicShortcutsCallback callback = outer.callback;
        if (callback != null) {
            callback.onDynamicShortcutsStatus(-8);
        }
    }
}
