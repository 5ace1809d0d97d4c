/*
 * Watches the media (STREAM_MUSIC) volume through a broadcast receiver and passes changes to a
 * single listener. registerReceiver registers a VolumeReceiver that holds this monitor weakly. On
 * each matching broadcast the receiver queries AudioManager, compares the result with the cached
 * currentVolume, stores it and calls onVolumeChanged only for non-negative values. The registered
 * flag keeps registerReceiver and unregisterReceiver from running twice. A listener must be set
 * before broadcasts arrive, because without one the receiver returns before it queries or caches
 * anything.
 */
package com.bytedance.sdk.openadsdk.core.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.volume.VolumeChangeListener;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

public class VolumeMonitor {
    /**
     * The context as passed in, used for both registerReceiver and unregisterReceiver, so both
     * calls act on the same context.
     */
    private final Context context;
    /**
     * Looked up through the application context and may be null, in which case queryStreamVolume
     * reports -1.
     */
    private final AudioManager audioManager;
    private VolumeReceiver receiver;
    private VolumeChangeListener listener;
    private int lastVolume = -1;
    /**
     * Set to true only after registration succeeds and back to false only after unregistration
     * succeeds, so a failed registerReceiver can simply be called again.
     */
    private boolean registered = false;
    /**
     * Last volume the receiver saw, starting at -1 so the first real reading (even 0) counts as a
     * change; a failed query returning -1 is cached but never reported.
     */
    private int currentVolume = -1;

    public VolumeMonitor(Context context) {
        this.context = context;
        // The service name comes from decrypt_string.decrypt; the lookup goes through the
        // application context rather than the stored one.
        String serviceName = decrypt_string.decrypt(new int[]{7935, 158, 138, 155, 150, 144});
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(serviceName);
    }

    public int getVolume() {
        return currentVolume;
    }

    public void setVolume(int volume) {
        this.currentVolume = volume;
    }

    public void setListener(VolumeChangeListener volumeListener) {
        this.listener = volumeListener;
    }

    public void registerReceiver() {
        if (registered) {
            return;
        }

        try {
            // A fresh receiver is built on each successful pass; the same instance is kept so
            // unregisterReceiver can remove it.
            this.receiver = new VolumeReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            String actionName = decrypt_string.decrypt(new int[]{16299, 202, 197, 207, 217, 196, 194, 207, 133, 198, 206, 207, 194, 202, 133, 253, 228, 231, 254, 230, 238, 244, 232, 227, 234, 229, 236, 238, 239, 244, 234, 232, 255, 226, 228, 229});
            intentFilter.addAction(actionName);
            this.context.registerReceiver(this.receiver, intentFilter);
            registered = true;
        } catch (Throwable th) {
            String logTagId = decrypt_string.decrypt(new int[]{62027, 29, 36, 39, 62, 38, 46, 8, 35, 42, 37, 44, 46, 4, 41, 56, 46, 57, 61, 46, 57});
            String logMsgId = decrypt_string.decrypt(new int[]{26546, 192, 215, 213, 219, 193, 198, 215, 192, 224, 215, 209, 215, 219, 196, 215, 192, 247, 192, 192, 221, 192, 136, 146});
            LogUtils.logError(logTagId, logMsgId, th);
        }
    }

    public void unregisterReceiver() {

        if (!registered) {
            return;
        }

        try {
            this.context.unregisterReceiver(this.receiver);
            // The listener is dropped only when unregistration succeeds, so setListener must be
            // called again before callbacks resume after a later registerReceiver.
            listener = null;
            registered = false;
        } catch (Throwable th) {
            String logIdParam = decrypt_string.decrypt(new int[]{19154, 132, 189, 190, 167, 191, 183, 145, 186, 179, 188, 181, 183, 157, 176, 161, 183, 160, 164, 183, 160});
            String logRemarkParam = decrypt_string.decrypt(new int[]{57929, 60, 39, 59, 44, 46, 32, 58, 61, 44, 59, 27, 44, 42, 44, 32, 63, 44, 59, 12, 59, 59, 38, 59, 115, 105});
            LogUtils.logError(logIdParam, logRemarkParam, th);
        }
    }

    public int queryStreamVolume() {
        try {
            // Reads the music stream only, matching the stream filter in the receiver; -1 means no
            // AudioManager is available.
            return audioManager != null ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : -1;
        } catch (Throwable th) {
            String logIdParam = decrypt_string.decrypt(new int[]{27125, 163, 154, 153, 128, 152, 144, 182, 157, 148, 155, 146, 144, 186, 151, 134, 144, 135, 131, 144, 135});
            String logRemarkParam = decrypt_string.decrypt(new int[]{35537, 182, 180, 165, 146, 164, 163, 163, 180, 191, 165, 156, 164, 162, 184, 178, 135, 190, 189, 164, 188, 180, 148, 163, 163, 190, 163, 235, 241});
            LogUtils.logError(logIdParam, logRemarkParam, th);
        }
        // Reached only after an exception, giving the same -1 as a missing AudioManager.
        return -1;
    }

    public VolumeChangeListener getListener() {
        return listener;
    }

    private static class VolumeReceiver extends BroadcastReceiver {
        /**
         * Weak so the registered receiver does not keep the monitor alive; once the monitor is
         * collected, broadcasts are ignored.
         */
        private WeakReference<VolumeMonitor> owner;

        public VolumeReceiver(VolumeMonitor volumeMonitor) {
            owner = new WeakReference<>(volumeMonitor);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String broadcastActionIdentifier = decrypt_string.decrypt(new int[]{58506, 235, 228, 238, 248, 229, 227, 238, 164, 231, 239, 238, 227, 235, 164, 220, 197, 198, 223, 199, 207, 213, 201, 194, 203, 196, 205, 207, 206, 213, 203, 201, 222, 195, 197, 196});
            String extraKey = decrypt_string.decrypt(new int[]{36871, 102, 105, 99, 117, 104, 110, 99, 41, 106, 98, 99, 110, 102, 41, 66, 95, 83, 85, 70, 88, 81, 72, 75, 82, 74, 66, 88, 84, 83, 85, 66, 70, 74, 88, 83, 94, 87, 66});
            String logSourceTag = decrypt_string.decrypt(new int[]{19593, 223, 230, 229, 252, 228, 236, 202, 225, 232, 231, 238, 236, 198, 235, 250, 236, 251, 255, 236, 251});

            try {
                // Intents with any other action skip the whole block without logging.
                if (broadcastActionIdentifier.equals(intent.getAction())) {
                    // A missing extra yields -1, which is not STREAM_MUSIC, so such broadcasts are
                    // ignored.
                    int streamType = intent.getIntExtra(extraKey, -1);
                    if (streamType != AudioManager.STREAM_MUSIC) {//非媒体流忽略
                        return;
                    }

                    String messageKey = decrypt_string.decrypt(new int[]{64927, 108301, 111308, 92780, 93264, 104614, 110151, 93573, 177, 177, 177, 177, 177, 177, 177});
                    LogUtils.log(logSourceTag, messageKey);

                    VolumeMonitor owner = this.owner.get();
                    if (owner == null) {
                        return;
                    }

                    VolumeChangeListener listener = owner.getListener();

                    if (listener == null) {
                        return;
                    }

                    // The volume is re-read from AudioManager rather than taken from the intent.
                    int cVolume = owner.queryStreamVolume();

                    // Reports only real changes: cached 5 and read 7 stores 7 and calls
                    // onVolumeChanged(7); a second broadcast that reads 7 again does nothing.
                    if (cVolume != owner.getVolume()) {
                        owner.setVolume(cVolume);

                        // A -1 from a failed query is still cached, so the next successful read
                        // counts as a change.
                        if (cVolume >= 0) {
                            listener.onVolumeChanged(cVolume);
                        }
                    }
                }
            } catch (Throwable th) {
                String logRemarkParam = decrypt_string.decrypt(new int[]{62372, 203, 202, 242, 203, 200, 209, 201, 193, 231, 204, 197, 202, 195, 193, 192, 225, 214, 214, 203, 214, 158, 132});
                LogUtils.logError(logSourceTag, logRemarkParam, th);
            }
        }
    }
}
