package com.bykv.vk.openvk.component.video.api.player;

/**
 * The identity of a playing ad video as a player hands it out: the key its play session is
 * reported under.
 */
public interface VideoPlayerInfo extends VideoKey {
}
