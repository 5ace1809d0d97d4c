/*
 * Holds SDK calls that arrive before the client object exists and replays them on the UI thread
 * once it does. init stores the client, hands the client's initSdk call to the UI thread and then
 * starts draining; enqueue adds a recorded call and tries to drain. Draining waits until sdkClient
 * is set, so calls enqueued before init stay queued, and initSdk is submitted before the first
 * replayed call.
 */
package com.vivo.unionsdk.init.task;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.client2.SdkClientManager;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public class SdkInitQueue {

    private ISdkClient sdkClient;
    /**
     * Bounded to 100 entries; when it is full, offer returns false and the call is dropped.
     */
    private ArrayBlockingQueue<ReflectCall> pending = new ArrayBlockingQueue<>(100);

    public void init(ISdkClient client, final Context context, final String appId, final Map<String, String> params, final SdkInitCallback sdkInitCallback, final InitCallback initCallback) {
        this.sdkClient = client;
        initOnUiThread(context, appId, params, sdkInitCallback, initCallback);
        processQueue();
    }

    private void initOnUiThread(final Context context, final String appId, final Map<String, String> params, final SdkInitCallback sdkInitCallback, final InitCallback initCallback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                try {
                    LOG.d(decrypt_string.decrypt(new int[]{59247, 46, 31, 6, 43, 6, 28, 31, 14, 27, 12, 7, 10, 29}), decrypt_string.decrypt(new int[]{55393, 8, 15, 8, 21, 65, 18, 5, 10, 65, 7, 8, 19, 18, 21}));
                    // Any throwable from initSdk is logged and passed to the crash handler instead
                    // of escaping the UI task.
                    SdkInitQueue.this.sdkClient.initSdk(context, appId, params, sdkInitCallback, initCallback);
                } catch (Throwable e) {
                    LOG.e(decrypt_string.decrypt(new int[]{59247, 46, 31, 6, 43, 6, 28, 31, 14, 27, 12, 7, 10, 29}), decrypt_string.decrypt(new int[]{58870, 159, 152, 159, 130, 214, 133, 146, 157, 214, 147, 142, 149, 147, 134, 130, 159, 153, 152}));
                    SdkClientManager.getInstance().getClientProxy().onCrash(e);
                }
            }
        });
    }

    public void enqueue(ReflectCall reflectCall) {
        this.pending.offer(reflectCall);
        processQueue();
    }

    // Runs queued calls one at a time on the UI thread once the client is set.
    private void processQueue() {
        String tag = decrypt_string.decrypt(new int[]{62210, 67, 114, 107, 70, 107, 113, 114, 99, 118, 97, 106, 103, 112});
        LOG.d(tag, decrypt_string.decrypt(new int[]{65398, 5, 21, 30, 19, 18, 3, 26, 19, 86, 24, 19, 14, 2, 86, 21, 23, 26, 26}));
        // Both conditions are needed: without a client there is nothing to invoke the calls on,
        // and with an empty queue no task is posted, which ends the drain chain.
        if (!this.pending.isEmpty() && this.sdkClient != null) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{15170, 50, 45, 49, 54, 98, 44, 39, 58, 54, 98, 33, 35, 46, 46, 98, 54, 45, 98, 47, 35, 43, 44, 98, 54, 42, 48, 39, 35, 38}));
            ThreadUtils.runOnUiThread(new SafetyTask() {
                @Override
                public void doTask() {
                    // Checked again because init and several enqueue calls can each start a drain
                    // chain; each task polls at most one call and then reposts itself.
                    if (!SdkInitQueue.this.pending.isEmpty()) {
                        ((ReflectCall) SdkInitQueue.this.pending.poll()).invoke(SdkInitQueue.this.sdkClient);
                    }
                    SdkInitQueue.this.processQueue();
                }
            });
        }
    }
}
