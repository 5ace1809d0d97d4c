/*
 * Relays download-progress events from AIDL calls to PendingEvent listeners grouped by an md5 key.
 * registerListener adds a listener to the key's list, creating the list on first use.
 * unregisterListener takes the key's whole list out of the map, and onDownloadEvent dispatches by
 * action string to the matching listener method, passing the progress values through. When a list
 * leaves the map through unregisterListener or through one specific action,
 * notifyUnregisteredAndKill gives each listener onUnregistered() and kills the list. All entry
 * points lock the same instance, and the static synchronized map is shared by any instance.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.u;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.xz;
import com.bytedance.sdk.openadsdk.core.PendingEvent;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.AidlCallbackBase;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Same md5-keyed registry as AdEventRegistry. Here registrations for one key add to a shared list
 * instead of replacing it.
 */
public class DownloadEventRegistry extends AidlCallbackBase {
    /**
     * Static and synchronized per operation. Compound steps such as get-then-put rely on the
     * instance lock instead. Lists lose callbacks on their own when a listener's process dies.
     */
    private static Map<String, RemoteCallbackList<PendingEvent>> callbacks = Collections.synchronizedMap(new HashMap<String, RemoteCallbackList<PendingEvent>>());
    /**
     * Volatile so the unlocked first check in getInstance only ever sees a fully constructed
     * instance.
     */
    private static volatile DownloadEventRegistry instance;

    /**
     * Double-checked locking: only the first callers take the class lock, and the inner null check
     * keeps a race from building two instances.
     */
    public static DownloadEventRegistry getInstance() {
        if (instance == null) {
            synchronized (DownloadEventRegistry.class) {
                if (instance == null) {
                    instance = new DownloadEventRegistry();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void registerListener(String md5, PendingEvent listener) throws RemoteException {
        // This is a get-or-create step, so listeners accumulate. For example, registering L1 and
        // then L2 under "a" leaves one list holding both. RemoteCallbackList keys entries by
        // binder, so the same listener registered twice stays a single entry.
        RemoteCallbackList<PendingEvent> cbs = callbacks.get(md5);
        if (cbs == null) {
            cbs = new RemoteCallbackList<>();
        }
        cbs.register(listener);
        // The put matters only for a newly created list. For an existing one it stores the same
        // object again.
        callbacks.put(md5, cbs);

        // Logs the key, and then the map size after the registration.
        xz.ln(decrypt_string.decrypt(new int[]{6891, 175, 166, 167, 130, 137, 166, 138, 133, 138, 140, 142, 153}), decrypt_string.decrypt(new int[]{57693, 60, 52, 57, 49, 125, 47, 56, 58, 52, 46, 41, 56, 47, 9, 9, 28, 45, 45, 25, 50, 42, 51, 49, 50, 60, 57, 17, 52, 46, 41, 56, 51, 56, 47, 113, 125, 48, 60, 41, 56, 47, 52, 60, 49, 16, 57, 104, 103}) + md5);
        xz.ln(decrypt_string.decrypt(new int[]{6891, 175, 166, 167, 130, 137, 166, 138, 133, 138, 140, 142, 153}), decrypt_string.decrypt(new int[]{47046, 167, 175, 162, 170, 230, 180, 163, 161, 175, 181, 178, 163, 180, 146, 146, 135, 182, 182, 130, 169, 177, 168, 170, 169, 167, 162, 138, 175, 181, 178, 163, 168, 163, 180, 234, 230, 171, 138, 175, 181, 178, 163, 168, 163, 180, 139, 167, 182, 230, 181, 175, 188, 163, 252}) + callbacks.size());
    }

    /**
     * Runs under the same lock as registration and dispatch, so a list cannot be removed while a
     * broadcast on it is open.
     */
    @Override
    public synchronized void unregisterListener(String md5, PendingEvent eventObserver) throws RemoteException {
        if (callbacks == null) {
            xz.ln(decrypt_string.decrypt(new int[]{20628, 208, 217, 216, 253, 246, 217, 245, 250, 245, 243, 241, 230}), decrypt_string.decrypt(new int[]{6660, 101, 109, 96, 104, 36, 113, 106, 118, 97, 99, 109, 119, 112, 97, 118, 80, 80, 69, 116, 116, 64, 107, 115, 106, 104, 107, 101, 96, 72, 109, 119, 112, 97, 106, 97, 118, 36, 105, 72, 109, 119, 112, 97, 106, 97, 118, 73, 101, 116, 36, 57, 36, 106, 113, 104, 104, 40, 36, 105, 101, 112, 97, 118, 109, 101, 104, 73, 96, 49, 62}) + md5);
            return;
        }

        // The whole list for the key is removed at once, so every listener registered under md5
        // leaves together.
        RemoteCallbackList<PendingEvent> cbs = callbacks.remove(md5);
        if (cbs == null) {
            // An unknown key is only logged, and no listener is notified.
            xz.ln(decrypt_string.decrypt(new int[]{20628, 208, 217, 216, 253, 246, 217, 245, 250, 245, 243, 241, 230}), decrypt_string.decrypt(new int[]{38149, 100, 108, 97, 105, 37, 112, 107, 119, 96, 98, 108, 118, 113, 96, 119, 81, 81, 68, 117, 117, 65, 106, 114, 107, 105, 106, 100, 97, 73, 108, 118, 113, 96, 107, 96, 119, 37, 102, 103, 118, 37, 56, 37, 107, 112, 105, 105, 41, 37, 104, 100, 113, 96, 119, 108, 100, 105, 72, 97, 48, 63}) + md5);
            return;
        }
        // Every removed listener gets onUnregistered() before the list is killed.
        notifyUnregisteredAndKill(cbs);

        // Logs the removed key and the map size that remains.
        xz.ln(decrypt_string.decrypt(new int[]{20628, 208, 217, 216, 253, 246, 217, 245, 250, 245, 243, 241, 230}), decrypt_string.decrypt(new int[]{48576, 161, 169, 164, 172, 224, 181, 174, 178, 165, 167, 169, 179, 180, 165, 178, 148, 148, 129, 176, 176, 132, 175, 183, 174, 172, 175, 161, 164, 140, 169, 179, 180, 165, 174, 165, 178, 236, 224, 173, 161, 180, 165, 178, 169, 161, 172, 141, 164, 245, 250}) + md5);
        xz.ln(decrypt_string.decrypt(new int[]{20628, 208, 217, 216, 253, 246, 217, 245, 250, 245, 243, 241, 230}), decrypt_string.decrypt(new int[]{47803, 218, 210, 223, 215, 155, 206, 213, 201, 222, 220, 210, 200, 207, 222, 201, 239, 239, 250, 203, 203, 255, 212, 204, 213, 215, 212, 218, 223, 247, 210, 200, 207, 222, 213, 222, 201, 151, 155, 214, 247, 210, 200, 207, 222, 213, 222, 201, 246, 218, 203, 155, 200, 210, 193, 222, 129}) + callbacks.size());
    }

    @Override
    public void onDownloadEvent(String md5, String action, long process, long tag, String label, String extra) throws RemoteException {
        // The work happens in dispatch, under the instance lock.
        dispatch(md5, action, process, tag, label, extra);
    }

    private void dispatch(String md5, String action, long process, long tag, String label, String extra) {
        synchronized (this) {
            try {
                if (callbacks == null) {
                    return;
                }

                // For this action the entry is removed, its listeners get onUnregistered() and the list is
                // killed. No per-action dispatch follows, and a missing key reaches the helper as
                // null, which it ignores.
                if (decrypt_string.decrypt(new int[]{30575, 29, 10, 12, 22, 12, 3, 10, 61, 10, 28}).equals(action)) {
                    RemoteCallbackList<PendingEvent> remove = callbacks.remove(md5);
                    notifyUnregisteredAndKill(remove);
                    // Logs the key and the map size after the removal. The return that follows
                    // skips the per-action dispatch below.
                    xz.ln(decrypt_string.decrypt(new int[]{47595, 175, 166, 167, 130, 137, 166, 138, 133, 138, 140, 142, 153}), decrypt_string.decrypt(new int[]{26019, 194, 202, 199, 207, 131, 198, 219, 198, 192, 214, 215, 198, 238, 214, 207, 215, 202, 243, 209, 204, 192, 198, 208, 208, 226, 211, 211, 231, 204, 212, 205, 207, 204, 194, 199, 224, 194, 207, 207, 225, 194, 192, 200, 131, 209, 198, 192, 218, 192, 207, 198, 131, 209, 198, 208, 143, 131, 206, 194, 215, 198, 209, 202, 194, 207, 238, 199, 150, 153}) + md5);
                    xz.ln(decrypt_string.decrypt(new int[]{36429, 9, 0, 1, 36, 47, 0, 44, 35, 44, 42, 40, 63}), decrypt_string.decrypt(new int[]{47001, 248, 240, 253, 245, 185, 252, 225, 252, 250, 236, 237, 252, 212, 236, 245, 237, 240, 201, 235, 246, 250, 252, 234, 234, 216, 233, 233, 221, 246, 238, 247, 245, 246, 248, 253, 218, 248, 245, 245, 219, 248, 250, 242, 185, 235, 252, 250, 224, 250, 245, 252, 185, 235, 252, 234, 181, 185, 244, 213, 240, 234, 237, 252, 247, 252, 235, 212, 248, 233, 185, 234, 240, 227, 252, 252, 163}) + callbacks.size());
                    return;
                }

                // Every other action only reads the entry, so the listeners stay registered for
                // later events.
                RemoteCallbackList<PendingEvent> remoteCallbackList = callbacks.get(md5);
                if (remoteCallbackList == null) {
                    return;
                }

                // The count covers only callbacks still alive. getBroadcastItem is valid only
                // between this call and finishBroadcast.
                int n = remoteCallbackList.beginBroadcast();
                for (int i = 0; i < n; i++) {
                    // Catching per listener lets a dead or throwing listener be logged without
                    // stopping delivery to the others.
                    try {
                        PendingEvent m2Observer = remoteCallbackList.getBroadcastItem(i);
                        if (m2Observer == null) continue;
                        // Actions differ in which values they forward. Four methods get process,
                        // tag, label and extra. The one selected for finished downloads omits tag,
                        // the installed one gets only label and extra, and the idle one gets
                        // nothing. For example, an action selecting onDownloadPaused with process
                        // 40 and tag 100 calls onDownloadPaused(40, 100, label, extra) on each
                        // live listener. An unmatched action calls nothing.
                        if (decrypt_string.decrypt(new int[]{51224, 119, 118, 81, 124, 116, 125}).equals(action)) {
                            m2Observer.onIdle();
                        } else if (decrypt_string.decrypt(new int[]{42665, 198, 199, 237, 198, 222, 199, 197, 198, 200, 205, 232, 202, 221, 192, 223, 204}).equals(action)) {
                            m2Observer.onDownloadActive(process, tag, label, extra);
                        } else if (decrypt_string.decrypt(new int[]{62988, 99, 98, 72, 99, 123, 98, 96, 99, 109, 104, 92, 109, 121, 127, 105, 104}).equals(action)) {
                            m2Observer.onDownloadPaused(process, tag, label, extra);
                        } else if (decrypt_string.decrypt(new int[]{3686, 9, 8, 34, 9, 17, 8, 10, 9, 7, 2, 32, 7, 15, 10, 3, 2}).equals(action)) {
                            m2Observer.onDownloadFailed(process, tag, label, extra);
                        } else if (decrypt_string.decrypt(new int[]{27711, 80, 81, 123, 80, 72, 81, 83, 80, 94, 91, 121, 86, 81, 86, 76, 87, 90, 91}).equals(action)) {
                            m2Observer.onDownloadFinished(process, label, extra);
                        } else if (decrypt_string.decrypt(new int[]{23608, 87, 86, 113, 86, 75, 76, 89, 84, 84, 93, 92}).equals(action)) {
                            m2Observer.onInstalled(label, extra);
                        }
                    } catch (Throwable e) {
                        xz.z(decrypt_string.decrypt(new int[]{14777, 244, 204, 213, 205, 208, 233, 203, 214, 218, 220, 202, 202}), decrypt_string.decrypt(new int[]{21028, 101, 84, 84, 96, 75, 83, 74, 72, 75, 69, 64, 104, 77, 87, 80, 65, 74, 65, 86, 105, 69, 74, 69, 67, 65, 86, 109, 73, 84, 72, 4, 105, 81, 72, 80, 77, 116, 86, 75, 71, 65, 87, 87, 21, 30, 4}) + action + decrypt_string.decrypt(new int[]{52138, 138, 222, 194, 216, 197, 221, 217, 138, 239, 210, 201, 207, 218, 222, 195, 197, 196, 138, 144}), e);
                    }
                }
                // Always reached after beginBroadcast succeeds, because the loop body catches
                // everything, so the snapshot is never left open.
                remoteCallbackList.finishBroadcast();
            } catch (Throwable e) {
                // Errors outside the per-listener calls, such as in the lookup or beginBroadcast,
                // are logged with the action, and the event is dropped.
                xz.z(decrypt_string.decrypt(new int[]{1767, 170, 146, 139, 147, 142, 183, 149, 136, 132, 130, 148, 148}), decrypt_string.decrypt(new int[]{47967, 30, 47, 47, 27, 48, 40, 49, 51, 48, 62, 59, 19, 54, 44, 43, 58, 49, 58, 45, 18, 62, 49, 62, 56, 58, 45, 22, 50, 47, 51, 127, 18, 42, 51, 43, 54, 15, 45, 48, 60, 58, 44, 44, 109, 101, 127}) + action + decrypt_string.decrypt(new int[]{14556, 252, 168, 180, 174, 179, 171, 175, 252, 153, 164, 191, 185, 172, 168, 181, 179, 178, 252, 230}), e);
            }
        }
    }

    /**
     * Final notification for a list leaving the map. A null list is ignored. Each listener gets
     * onUnregistered(), then the broadcast ends and the list is killed.
     */
    private void notifyUnregisteredAndKill(RemoteCallbackList<PendingEvent> list) {
        // The null check lets callers pass the result of Map.remove directly, even when the key
        // was absent.
        if (list != null) {
            try {
                int n = list.beginBroadcast();
                for (int i = 0; i < n; ++i) {
                    // A listener that throws is logged, and the remaining listeners still receive
                    // onUnregistered().
                    try {
                        PendingEvent listener = list.getBroadcastItem(i);
                        if (listener != null) {
                            listener.onUnregistered();
                        }
                    } catch (Throwable e) {
                        xz.z(decrypt_string.decrypt(new int[]{4755, 222, 230, 255, 231, 250, 195, 225, 252, 240, 246, 224, 224}), decrypt_string.decrypt(new int[]{25481, 251, 236, 234, 240, 234, 229, 236, 219, 236, 250, 184, 169, 253, 225, 251, 230, 254, 169, 204, 241, 234, 236, 249, 253, 224, 230, 231, 169, 179, 169}), e);
                    }
                }
                // The broadcast is closed before kill() unregisters every callback, and after
                // kill() the list refuses further register calls.
                list.finishBroadcast();
                list.kill();
            } catch (Throwable t) {
                // An exception from beginBroadcast, finishBroadcast or kill lands here and skips
                // whatever steps remained.
                xz.z(decrypt_string.decrypt(new int[]{4755, 222, 230, 255, 231, 250, 195, 225, 252, 240, 246, 224, 224}), decrypt_string.decrypt(new int[]{32369, 3, 20, 18, 8, 18, 29, 20, 35, 20, 2, 67, 81, 5, 25, 3, 30, 6, 81, 52, 9, 18, 20, 1, 5, 24, 30, 31, 81, 75, 81}), t);
            }
        }
    }
}
