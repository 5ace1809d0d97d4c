/*
 * Carries the state captured when SdkClientManager.initialize starts a client load. When the
 * loader reports a ready client through ClientLoader.ClientCallback, it stores that client in the
 * manager, writes the load time into the shared stability record and reports it, then posts an
 * InitRunnable to ThreadUtils.runOnUiThread. InitFinishCallback later reads the manager and the
 * record through this object's fields.
 */
package com.vivo.unionsdk.client2;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.dynamic.stability.record.StabilityRecord;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

class ClientLoadCallback implements ClientLoader.ClientCallback {
    final SdkClientManager manager;
    final ClientLoader loader;
    final StabilityRecord record;
    /**
     * Timestamp taken in initialize before the loader was asked for a client, so clientLoadTime
     * covers the whole load.
     */
    final long startTime;
    final Context context;
    final String sdkKey;
    final VivoConfigInfo info;

    ClientLoadCallback(SdkClientManager manager, ClientLoader loader, StabilityRecord record, long startTime, Context context, String sdkKey, VivoConfigInfo info) {
        this.manager = manager;
        this.loader = loader;
        this.record = record;
        this.startTime = startTime;
        this.context = context;
        this.sdkKey = sdkKey;
        this.info = info;
    }

    @Override
    public void onClientReady(ISdkClient connector, int result) {
        // Logs the connector's ClassLoader, which shows which loader supplied the client.
        String message = decrypt_string.decrypt(new int[]{49120, 131, 140, 137, 133, 142, 148, 192, 140, 143, 129, 132, 192, 147, 149, 131, 131, 133, 147, 147, 204, 192, 140, 143, 129, 132, 133, 146, 221}) + connector.getClass().getClassLoader();
        LOG.d(decrypt_string.decrypt(new int[]{54719, 236, 219, 212, 246, 209, 214, 203, 242, 222, 209, 222, 216, 218, 205}), message);
        // client makes getClassLoader2 switch to the loaded class's loader, and loadedClient is
        // what startClientLoad later hands to the dispatch queue.
        manager.client = connector;
        manager.loadedClient = loader.getClient();
        // Elapsed milliseconds since initialize began, e.g. started at 1000 and ready at 1350
        // stores 350.
        record.clientLoadTime = System.currentTimeMillis() - startTime;

        // Taken before reporting, so the initTime that InitFinishCallback stores also includes the
        // report and the UI-thread handoff.
        long initStartTs = System.currentTimeMillis();
        StabilityReporter.report(context, result, record);

        InitFinishCallback finishCallback = new InitFinishCallback(this, initStartTs);

        ThreadUtils.runOnUiThread(new InitRunnable(this, finishCallback));
    }
}
