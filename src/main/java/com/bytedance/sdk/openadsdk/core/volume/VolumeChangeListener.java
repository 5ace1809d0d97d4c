package com.bytedance.sdk.openadsdk.core.volume;

/**
 * Told by VolumeMonitor when the media stream's volume changes.
 */
public interface VolumeChangeListener {
    void onVolumeChanged(int volume);
}
