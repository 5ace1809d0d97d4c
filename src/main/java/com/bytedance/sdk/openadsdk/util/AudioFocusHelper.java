/*
 * Requests and releases transient audio focus for media playback, but only when a settings flag
 * read once in the constructor is on. The constructor builds a listener that only logs focus
 * changes and looks up a system service. requestFocus asks for focus through AudioFocusRequest on
 * API 26+ or through the older stream-based call below that, and abandonFocus releases focus
 * through the matching path. On API 26+, abandonFocus needs an earlier requestFocus, because only
 * requestFocus creates the request object that it releases.
 */
package com.bytedance.sdk.openadsdk.util;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.common.decrypt_string;

public class AudioFocusHelper {

    /**
     * Read once at construction, so later changes to the setting do not affect an existing
     * instance.
     */
    private boolean enabled = false;

    private AudioManager audioManager;

    /**
     * 音频焦点变化监听器
     */
    private AudioManager.OnAudioFocusChangeListener focusListener;

    /**
     * 音频焦点请求器（Android 8 以上有用）
     */
    private AudioFocusRequest focusRequest;

    /**
     * 音频属性（Android 5.0 以上有用）
     */
    private AudioAttributes audioAttributes;


    public AudioFocusHelper() {

        enabled = AdSdkContext.getSettings().isAudioFocusEnabled();
        // When disabled, the listener and audioManager stay null, and both public methods return
        // before touching them.
        if (!enabled) {
            return;
        }

        focusListener = new AudioManager.OnAudioFocusChangeListener() {

            @Override
            public void onAudioFocusChange(int focusChange) {
                // The listener only logs the change; a focus loss pauses nothing by itself.
                LogUtils.debug(decrypt_string.decrypt(new int[]{28018, 10, 19, 7, 22, 20, 72}) + focusChange);
            }
        };

        // If this lookup yields null, requestFocus keeps its ERROR result and abandonFocus skips
        // the call.
        audioManager = (AudioManager) AdSdkContext.getContext().getSystemService(decrypt_string.decrypt(new int[]{8186, 155, 143, 158, 147, 149}));
    }

    public int requestFocus() {
        if (!enabled) {
            return AudioManager.ERROR;
        }
        // Stays ERROR when audioManager is null, so callers get ERROR for both a disabled helper
        // and a missing manager.
        int result = AudioManager.ERROR;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Rebuilt on every request; below API 21 it stays null, but it is only used on the API
            // 26+ branch.
            audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Delayed gain is accepted, so on API 26+ the result can be AUDIOFOCUS_REQUEST_DELAYED
            // rather than only granted or failed.
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(this.focusListener)
                    .setAudioAttributes(audioAttributes)
                    .build();
            if (null != audioManager) {
                result = audioManager.requestAudioFocus(focusRequest);
            }
        } else {
            if (null != audioManager) {
                result = audioManager.requestAudioFocus(this.focusListener,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
        }

        return result;
    }

    public void abandonFocus() {
        if (!enabled) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The null check on focusRequest covers abandonFocus being called before any
            // requestFocus.
            if (null != audioManager && null != this.focusRequest) {
                audioManager.abandonAudioFocusRequest(this.focusRequest);
            }
        } else {
            if (null != audioManager) {
                audioManager.abandonAudioFocus(this.focusListener);
            }
        }
    }

}
