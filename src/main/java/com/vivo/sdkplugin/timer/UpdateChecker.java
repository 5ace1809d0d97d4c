package com.vivo.sdkplugin.timer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.sdkplugin.PluginUpdateManager;
import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.utils.Helpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts the game's foreground time per day. When a game screen comes back and the day's total
 * has reached the limit the server config sets, the anti-addiction page opens.
 */
public class UpdateChecker {
    static final String KEY_LIMIT = "antiAddictionDailyMinutes";
    private static final UpdateChecker sInstance = new UpdateChecker();
    private SharedPreferences prefs;
    private String packageName;
    private long resumedAt = -1L;

    public static UpdateChecker getInstance() {
        return sInstance;
    }

    public void init(Context context, String packageName) {
        this.prefs = context.getApplicationContext().getSharedPreferences("vivo_union_playtime", Context.MODE_PRIVATE);
        this.packageName = packageName;
    }

    private String todayKey() {
        return "played_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * A game screen resumed.
     */
    public void checkAndPrompt(String packageName) {
        if (prefs == null || !TextUtils.equals(this.packageName, packageName)) {
            return;
        }
        if (resumedAt < 0) {
            resumedAt = SystemClock.elapsedRealtime();
        }
        int limit = Helpers.stringToInt(ConfigCache.getInstance().getValue(KEY_LIMIT, "0"), 0);
        if (limit > 0 && prefs.getLong(todayKey(), 0L) >= limit * 60_000L) {
            PluginUpdateManager.getInstance().launchUpdatePage();
        }
    }

    /**
     * The last game screen paused: the foreground time so far is added to the day's total.
     */
    public void triggerUpdate(String packageName) {
        if (prefs == null || resumedAt < 0 || !TextUtils.equals(this.packageName, packageName)) {
            return;
        }
        String key = todayKey();
        prefs.edit().putLong(key, prefs.getLong(key, 0L) + SystemClock.elapsedRealtime() - resumedAt).apply();
        resumedAt = -1L;
    }
}
