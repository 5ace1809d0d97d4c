package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

/**
 * Counts how long the game has been in the foreground while the account is away (between a
 * requested logout and the next login), for games of launch type 0 and 1. The total survives
 * restarts.
 */
public class AppTypeHelper {
    private final SharedPreferences prefs;
    private final String key;
    private boolean active;
    private long resumedAt = -1L;
    private long playedMillis;

    public AppTypeHelper(Context context, int appType) {
        this.prefs = context.getApplicationContext().getSharedPreferences("vivo_union_apptype", Context.MODE_PRIVATE);
        this.key = "played_" + appType;
    }

    public void loadAppType() {
        playedMillis = prefs.getLong(key, 0L);
    }

    public boolean isActive() {
        return active;
    }

    public void activate() {
        active = true;
        resume();
    }

    public void deactivate() {
        pause();
        active = false;
    }

    public void resume() {
        if (active && resumedAt < 0) {
            resumedAt = SystemClock.elapsedRealtime();
        }
    }

    public void pause() {
        if (resumedAt >= 0) {
            playedMillis += SystemClock.elapsedRealtime() - resumedAt;
            resumedAt = -1L;
            prefs.edit().putLong(key, playedMillis).apply();
        }
    }

}
