/*
 * Reports the music stream's current volume to a listener whenever a matching broadcast arrives.
 * register adds this receiver on the application context for one fixed action, and a registered
 * flag makes repeated register or unregister calls do nothing. onReceive checks the action and the
 * stream-type extra, then reads the level from AudioManager and passes it on.
 */
package com.qq.e.comm.plugin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.common.decrypt_string;

public class VolumeReceiver extends BroadcastReceiver {


    private VolumeListener listener;

    public VolumeReceiver(VolumeListener listener){
        this.listener = listener;
    }
    /**
     * Set to true only after registerReceiver returns, so a failed attempt leaves it false and a
     * later register call tries again.
     */
    private boolean registered;

    public void register(Context context) {
        try {
            if (registered) {
                return;
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(decrypt_string.decrypt(new int[]{8857, 248, 247, 253, 235, 246, 240, 253, 183, 244, 252, 253, 240, 248, 183, 207, 214, 213, 204, 212, 220, 198, 218, 209, 216, 215, 222, 220, 221, 198, 216, 218, 205, 208, 214, 215}));
            // Registration is on the application context, so unregister must also go through
            // getApplicationContext, as it does, for unregisterReceiver to find this receiver.
            context.getApplicationContext().registerReceiver(this, intentFilter);
            // Any exception above is caught silently and leaves registered false.
            registered = true;
        } catch (Exception e) {
        }
    }

    public void unregister(Context context) {
        if (registered) {
            try {
                // registered is cleared only when unregisterReceiver succeeds.
                context.getApplicationContext().unregisterReceiver(this);
                registered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (decrypt_string.decrypt(new int[]{36795, 218, 213, 223, 201, 212, 210, 223, 149, 214, 222, 223, 210, 218, 149, 237, 244, 247, 238, 246, 254, 228, 248, 243, 250, 245, 252, 254, 255, 228, 250, 248, 239, 242, 244, 245}).equals(action)) {
            // A missing stream-type extra defaults to STREAM_MUSIC, so such intents count as music
            // changes.
            int streamType = intent.getIntExtra(decrypt_string.decrypt(new int[]{19956, 149, 154, 144, 134, 155, 157, 144, 218, 153, 145, 144, 157, 149, 218, 177, 172, 160, 166, 181, 171, 162, 187, 184, 161, 185, 177, 171, 167, 160, 166, 177, 181, 185, 171, 160, 173, 164, 177}), AudioManager.STREAM_MUSIC);
            if (streamType == AudioManager.STREAM_MUSIC) {
                AudioManager audioManager = (AudioManager) context.getSystemService(decrypt_string.decrypt(new int[]{35738, 251, 239, 254, 243, 245}));
                // getStreamVolume returns a step index, which is widened to float for the
                // listener; for example, step 7 arrives as 7.0, not as a share of the maximum.
                listener.onVolumeChanged(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            }
        }
    }

    /**
     * Called on the thread that delivers the broadcast, which is the main thread for a receiver
     * registered without a handler.
     */
    public interface VolumeListener {
        void onVolumeChanged(float volume);
    }
}
