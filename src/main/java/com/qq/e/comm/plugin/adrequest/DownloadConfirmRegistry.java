/*
 * Keeps one process-wide map from order ids to download-confirm listeners held through weak
 * references, so registering a listener does not keep it alive. registerListener first sweeps out
 * entries whose listener is gone, then stores the new one. getListener returns null for an empty
 * id, an unknown id or a listener already collected.
 */
package com.qq.e.comm.plugin.adrequest;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadConfirmRegistry {
    /**
     * ConcurrentHashMap lets registration and lookup run on different threads, and its iterator
     * allows the removals made during the sweep.
     */
    private ConcurrentHashMap<String, WeakReference<DownloadConfirmListener>> listeners = new ConcurrentHashMap<>();

    private DownloadConfirmRegistry() {
    }

    private void removeExpiredListeners() {
        Iterator<Map.Entry<String, WeakReference<DownloadConfirmListener>>> iterator = this.listeners.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, WeakReference<DownloadConfirmListener>> entry = iterator.next();
            WeakReference<DownloadConfirmListener> object = entry.getValue();
            // Removes entries whose reference is null or has been cleared by the garbage
            // collector.
            if (!(object != null && object.get() != null)) {
                SdkLogger.log(decrypt_string.decrypt(new int[]{62272, 1, 48, 43, 4, 47, 55, 46, 44, 47, 33, 36, 3, 47, 45, 48, 44, 41, 33, 46, 35, 37, 8, 37, 44, 48, 37, 50, 96, 4, 47, 55, 46, 44, 47, 33, 36, 3, 47, 46, 38, 41, 50, 45, 12, 41, 51, 52, 37, 46, 37, 50, 96, 35, 44, 37, 33, 46, 96, 52, 50, 33, 35, 37, 9, 36, 122}) + entry.getKey(), new Object[0]);
                iterator.remove();
            }
        }
    }

    public static DownloadConfirmRegistry getInstance() {
        return InstanceHolder.instance;
    }

    public DownloadConfirmListener getListener(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            WeakReference<DownloadConfirmListener> reference = this.listeners.get(orderId);
            if (reference != null) {
                return reference.get();
            }
        }
        return null;
    }

    public void registerListener(String orderId, DownloadConfirmListener listener) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{42304, 1, 48, 43, 4, 47, 55, 46, 44, 47, 33, 36, 3, 47, 45, 48, 44, 41, 33, 46, 35, 37, 8, 37, 44, 48, 37, 50, 96, 51, 37, 52, 3, 47, 46, 38, 41, 50, 45, 12, 41, 51, 52, 37, 46, 37, 50, 96, 52, 50, 33, 35, 37, 9, 36, 122}) + orderId, new Object[0]);
        removeExpiredListeners();
        // A null or empty id is not stored, though the sweep above still runs.
        if (!TextUtils.isEmpty(orderId)) {
            // Registering the same id again replaces the earlier listener.
            this.listeners.put(orderId, new WeakReference<>(listener));
        }
    }

    /**
     * The instance is created when this holder class is first loaded, on the first getInstance
     * call, and class initialization makes that happen once.
     */
    private static class InstanceHolder {
        private static DownloadConfirmRegistry instance = new DownloadConfirmRegistry();
    }
}
