/*
 * Holds tunable limits in a lazily created singleton that updateConfig fills from a JSON object
 * and getters expose. getLongWindowMillis returns the shortIntervalMillis field and
 * getShortIntervalMillis returns longWindowMillis. RecordCache reads these two for its count cap
 * and age cutoff.
 */
package com.bytedance.sdk.component.panglearmor.cache;

import com.common.decrypt_string;

import org.json.JSONObject;

public class RemoteConfig {

    private static volatile RemoteConfig instance;
    private boolean enabled = false;
    private long longWindowMillis = 180000L;
    private long maxCount = 3;
    //12hrs
    private long shortIntervalMillis = 43200000L;
    private long maxRecords = 30;
    private long minRecords = 15;

    private RemoteConfig() {
        // 私有构造方法，防止外部实例化
    }

    public static RemoteConfig getInstance() {
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig();
                }
            }
        }
        return instance;
    }

    //读取配置并赋值给成员变量
    public synchronized void updateConfig(JSONObject remoteConfig) {
        // A null or empty object leaves the current values in place. Otherwise every key missing
        // from the object resets its field to the default, not to the previous value.
        if (remoteConfig != null && !remoteConfig.toString().isEmpty()) {
            // 从JSONObject中读取配置项
            this.enabled = remoteConfig.optBoolean(decrypt_string.decrypt(new int[]{32500, 135, 145, 154, 135, 155, 134, 145, 154, 149, 150, 152, 145}), false);
            this.longWindowMillis = remoteConfig.optLong(decrypt_string.decrypt(new int[]{33550, 103, 96, 122, 107, 124, 120, 111, 98}), 180000L);
            this.shortIntervalMillis = remoteConfig.optLong(decrypt_string.decrypt(new int[]{5685, 80, 77, 69, 92, 71, 80, 81, 64, 84, 65, 92, 90, 91}), 43200000L);
            this.maxCount = remoteConfig.optLong(decrypt_string.decrypt(new int[]{64672, 211, 200, 207, 215, 201, 206, 212, 197, 210, 214, 193, 204}), 3L);
            this.maxRecords = remoteConfig.optLong(decrypt_string.decrypt(new int[]{28932, 101, 126, 109, 105, 113, 112, 108, 91, 113, 106, 109, 112}), 30L);
            this.minRecords = remoteConfig.optLong(decrypt_string.decrypt(new int[]{33320, 73, 70, 79, 68, 77, 119, 93, 70, 65, 92}), 15L);
        }
    }


    public boolean isEnabled() {
        return enabled;
    }

    public long getLongWindowMillis() {
        // Returns shortIntervalMillis, 43200000 ms (12 hours) by default.
        return shortIntervalMillis;
    }

    public long getShortIntervalMillis() {
        // Returns longWindowMillis, 180000 ms (3 minutes) by default.
        return longWindowMillis;
    }

    public long getMaxCount() {
        return maxCount;
    }

    public long getMaxRecords() {
        return maxRecords;
    }

    public long getMinRecords() {
        return minRecords;
    }

}
