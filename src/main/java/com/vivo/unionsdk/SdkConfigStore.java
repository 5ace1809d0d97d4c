package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the SDK keeps about this game between runs: its app id and channel, the logged-in ids, the
 * assist view's position and the last pay time.
 */
public class SdkConfigStore {
    private static final String PREFS = "vivo_union_store";
    private static SdkConfigStore sInstance;
    private final Context context;
    private final SharedPreferences prefs;

    private SdkConfigStore(Context context) {
        this.context = context.getApplicationContext();
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized SdkConfigStore getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SdkConfigStore(context);
        }
        return sInstance;
    }

    public String getAppId() {
        return prefs.getString("app_id", null);
    }

    public void saveAppId(String appId) {
        prefs.edit().putString("app_id", appId).apply();
    }

    public String getChannelId() {
        return prefs.getString("channel_id", null);
    }

    public String getConfigValue() {
        return prefs.getString("config_value", null);
    }

    public int[] getAssitViewPosition() {
        return new int[]{prefs.getInt("assit_x", 0), prefs.getInt("assit_y", 0)};
    }

    public void saveAssitViewPosition(int x, int y) {
        prefs.edit().putInt("assit_x", x).putInt("assit_y", y).apply();
    }

    /**
     * The logged-in account's id, kept as the account id ConfigManager answers.
     */
    public void saveEffectiveId(String id) {
        ConfigManager.getInstance(context).saveAccountId(id);
    }

    public void saveId(String id) {
        saveEffectiveId(id);
    }

    public void setLastPayTime(long time) {
        prefs.edit().putLong("last_pay_time", time).apply();
    }
}
