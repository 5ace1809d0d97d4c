package com.bykv.vk.openvk.component.video.api.player;

/**
 * Identifies one playing ad video (its controls); the SDK keys a video's play session by it.
 */
public interface VideoKey {
}
