/*
 * Delivers the cached file path to every listener registered under the callback's key, then drops
 * that key's listener set, so later lookups for the key find no listeners.
 */
package com.qq.e.comm.plugin.fs.cache;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.FileUtils2;

import java.io.File;
import java.util.Set;

class NotifyReadyTask implements Runnable {

    final DownloadCallback owner;

    NotifyReadyTask(DownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Set<PreloadManager.PreloadListener> listenerSet = owner.manager.listeners.get(owner.key);
        if (listenerSet != null && listenerSet.size() > 0) {
            for (PreloadManager.PreloadListener listener : listenerSet) {
                // If the URL has no cached file, listeners get a fixed constant string instead of
                // a path.
                File file = FileUtils2.getCachedFile(owner.url);
                listener.onFileReady(file == null ? decrypt_string.decrypt(new int[]{7583}) : file.getAbsolutePath());
            }
        }
        owner.manager.listeners.remove(owner.key);
    }

}
