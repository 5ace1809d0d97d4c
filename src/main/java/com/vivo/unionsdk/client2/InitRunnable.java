package com.vivo.unionsdk.client2;

import com.vivo.unionsdk.utils.SafetyTask;

/**
 * Runs the loaded client's init on the UI thread and replays the calls queued before it; the
 * finish callback then reaches the game's SdkInitCallback.
 */
class InitRunnable extends SafetyTask {
    final ClientLoadCallback outer;
    final InitFinishCallback finishCallback;

    InitRunnable(ClientLoadCallback outer, InitFinishCallback finishCallback) {
        this.outer = outer;
        this.finishCallback = finishCallback;
    }

    @Override
    public void doTask() {
        SdkClientManager manager = outer.manager;
        manager.clientDispatcher.init(manager.client, outer.context, outer.sdkKey, manager.configMap,
                finishCallback, outer.info.getInitCallback());
    }
}
