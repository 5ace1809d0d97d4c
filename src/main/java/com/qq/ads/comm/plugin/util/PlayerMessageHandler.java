package com.qq.ads.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The work-thread handler of the SDK's players: every message goes to the player's own
 * handleMessage on the given looper.
 */
public class PlayerMessageHandler extends Handler {

    public PlayerMessageHandler(Handler.Callback player, Looper looper) {
        super(looper, player);
    }
}
