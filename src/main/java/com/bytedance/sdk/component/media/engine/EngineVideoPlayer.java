package com.bytedance.sdk.component.media.engine;

import android.content.Context;

import com.bykv.vk.openvk.component.video.engine.player.DefaultVideoPlayer;

import org.json.JSONObject;

/**
 * The player for live ads. It stands for the SDK's native video engine, which is not available
 * here: it plays through the platform MediaPlayer, so the engine's cache switch, cache size and
 * player options have nothing to act on.
 */
public class EngineVideoPlayer extends DefaultVideoPlayer {
    public EngineVideoPlayer(Context context, boolean cacheEnabled, long cacheSize, JSONObject playerOptions) {
        super(null);
    }
}
