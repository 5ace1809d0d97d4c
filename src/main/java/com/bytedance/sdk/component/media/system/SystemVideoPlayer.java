package com.bytedance.sdk.component.media.system;

import android.content.Context;

import com.bykv.vk.openvk.component.video.engine.player.DefaultVideoPlayer;

/** The player the SDK uses when the system player is switched on: the platform MediaPlayer. */
public class SystemVideoPlayer extends DefaultVideoPlayer {
    public SystemVideoPlayer(Context context, String engineTag) {
        super(engineTag);
    }
}
