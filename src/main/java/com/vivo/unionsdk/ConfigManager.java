package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import java.util.UUID;

/**
 * The SDK's persistent settings: server config values, privacy consent, channel, device flags and
 * check times, in one preferences file.
 */
public class ConfigManager {
    private static final String PREFS = "vivo_union_config";
    private static final String KEY_PRIVACY = "privacy_agreed_";
    private static final String KEY_CHANNEL_INFO = "channel_info";
    private static final String KEY_CHANNEL_STATUS = "channel_status";
    private static final String KEY_LAST_UPDATE = "last_update_time";
    private static final String KEY_LAST_CHECK = "last_check_time";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_ENABLED = "enabled_";
    private static final String KEY_ACCOUNT_ID = "account_id";
    private static final String KEY_DEVICE_FLAG = "device_flag_";

    private static ConfigManager sInstance;
    private final Context context;
    private final SharedPreferences prefs;
    private SharedPreferences.Editor batch;

    private ConfigManager(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized ConfigManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ConfigManager(context);
        }
        return sInstance;
    }

    private SharedPreferences.Editor editor() {
        return batch != null ? batch : prefs.edit();
    }

    private void commit(SharedPreferences.Editor editor) {
        if (editor != batch) {
            editor.apply();
        }
    }

    /**
     * Writes until endBatch are saved together.
     */
    public synchronized void beginBatch() {
        batch = prefs.edit();
    }

    public synchronized void endBatch() {
        if (batch != null) {
            batch.apply();
            batch = null;
        }
    }

    public synchronized void saveValue(String key, String value) {
        SharedPreferences.Editor editor = editor();
        editor.putString(key, value);
        commit(editor);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    private synchronized void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = editor();
        editor.putBoolean(key, value);
        commit(editor);
    }

    private synchronized void putLong(String key, long value) {
        SharedPreferences.Editor editor = editor();
        editor.putLong(key, value);
        commit(editor);
    }

    public boolean isPrivacyAgreed(String packageName, boolean defValue) {
        return prefs.getBoolean(KEY_PRIVACY + packageName, defValue);
    }

    public void setPrivacyAgreed(String packageName) {
        putBoolean(KEY_PRIVACY + packageName, true);
    }

    public void saveDeviceFlag(String key, boolean support) {
        putBoolean(KEY_DEVICE_FLAG + key, support);
    }

    /**
     * Whether the server config switched a feature on for packageName.
     */
    public boolean isEnabled(String packageName, boolean defValue) {
        return prefs.getBoolean(KEY_ENABLED + packageName, defValue);
    }

    public void saveChannelInfo(String channelInfo) {
        saveValue(KEY_CHANNEL_INFO, channelInfo);
    }

    public String getChannelInfo() {
        return prefs.getString(KEY_CHANNEL_INFO, null);
    }

    public void setChannelStatus(int status) {
        synchronized (this) {
            SharedPreferences.Editor editor = editor();
            editor.putInt(KEY_CHANNEL_STATUS, status);
            commit(editor);
        }
    }

    public int getChannelStatus() {
        return prefs.getInt(KEY_CHANNEL_STATUS, 0);
    }

    public long getLastUpdateTime() {
        return prefs.getLong(KEY_LAST_UPDATE, 0L);
    }

    public void setLastUpdateTime(long time) {
        putLong(KEY_LAST_UPDATE, time);
    }

    public long getLastCheckTime() {
        return prefs.getLong(KEY_LAST_CHECK, 0L);
    }

    public void setLastCheckTime(long time) {
        putLong(KEY_LAST_CHECK, time);
    }

    public long getFirstInstallTime() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime;
        } catch (Exception e) {
            return 0L;
        }
    }

    public String getUuid() {
        return prefs.getString(KEY_UUID, null);
    }

    public void saveUuid(String uuid) {
        saveValue(KEY_UUID, uuid == null ? UUID.randomUUID().toString() : uuid);
    }

    public String getAccountId() {
        return prefs.getString(KEY_ACCOUNT_ID, null);
    }

    public void saveAccountId(String accountId) {
        saveValue(KEY_ACCOUNT_ID, accountId);
    }
}
