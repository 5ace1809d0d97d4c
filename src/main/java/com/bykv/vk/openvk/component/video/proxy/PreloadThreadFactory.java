/*
 * Supplies the threads for the preload executor. Each one is a PriorityThread named with a decoded
 * prefix plus its thread id. It is marked daemon so it never keeps the process alive, and its name
 * is logged when debug logging is on.
 */
package com.bykv.vk.openvk.component.video.proxy;

import android.util.Log;

import com.common.decrypt_string;

import java.util.concurrent.ThreadFactory;

final class PreloadThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable r) {
        // PriorityThread lowers its own scheduling priority once it starts, so the factory only
        // has to name the thread and mark it daemon.
        PriorityThread thread = new PriorityThread(r);
        thread.setName(decrypt_string.decrypt(new int[]{52654, 205, 221, 196, 241, 216, 199, 202, 203, 193, 241, 222, 220, 203, 194, 193, 207, 202, 241}) + thread.getId());
        // Daemon threads do not block process exit, so idle or stuck preload workers cannot hold
        // the app open.
        thread.setDaemon(true);
        if (ProxyConfig.debugLog) {
            Log.i(decrypt_string.decrypt(new int[]{50667, 191, 170, 172, 180, 187, 185, 164, 179, 178, 180, 187, 153, 142, 135, 132, 138, 143, 142, 153}), decrypt_string.decrypt(new int[]{20674, 172, 167, 181, 226, 178, 176, 167, 174, 173, 163, 166, 226, 182, 170, 167, 163, 166, 248, 226}) + thread.getName());
        }
        return thread;
    }
}
