/*
 * Completion callback for the init step. It first forwards the finish to any callback registered
 * on the manager, then stores the init duration in the shared stability record and logs the
 * record.
 */
package com.vivo.unionsdk.client2;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.utils.LOG;

class InitFinishCallback implements SdkInitCallback {
    final ClientLoadCallback outer;
    final long startTime;

    InitFinishCallback(ClientLoadCallback outer, long startTime) {
        this.outer = outer;
        this.startTime = startTime;
    }

    @Override
    public void onInitFinished() {
        if (outer.manager.initCallback != null) {
            outer.manager.initCallback.onInitFinished();
        }

        // startTime was taken by ClientLoadCallback just before reporting, e.g. 2000 to 2400
        // stores 400.
        outer.record.initTime = System.currentTimeMillis() - startTime;
        LOG.d(decrypt_string.decrypt(new int[]{38646, 165, 146, 157, 191, 152, 159, 130, 187, 151, 152, 151, 145, 147, 132}), decrypt_string.decrypt(new int[]{52232, 97, 102, 97, 124, 40, 124, 103, 124, 105, 100, 40, 107, 103, 123, 124, 40, 124, 97, 101, 109, 53}) + outer.record);
    }
}
