/*
 * A worker thread that drops itself to background scheduling priority when it starts and then runs
 * its task through SdkThread. The constructor passes SdkThread a fixed decoded name, which
 * PreloadThreadFactory overwrites afterwards.
 */
package com.bykv.vk.openvk.component.video.proxy;

import android.os.Process;

import com.bytedance.sdk.component.thread.pool.SdkThread;
import com.common.decrypt_string;

class PriorityThread extends SdkThread {

    PriorityThread(Runnable r) {
        super(r, decrypt_string.decrypt(new int[]{25215, 47, 13, 26, 19, 16, 30, 27, 26, 13, 91, 75, 91, 78}));
    }

    @Override
    public void run() {
        try {
            // The priority is set from inside run because Process.setThreadPriority applies to the
            // calling thread. Calling it from the constructor would change the creating thread
            // instead.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        super.run();
    }
}
