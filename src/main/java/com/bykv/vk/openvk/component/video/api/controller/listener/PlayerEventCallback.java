package com.bykv.vk.openvk.component.video.api.controller.listener;

/** A receiver of a player's events that a host may set on it. */
public interface PlayerEventCallback {
}
