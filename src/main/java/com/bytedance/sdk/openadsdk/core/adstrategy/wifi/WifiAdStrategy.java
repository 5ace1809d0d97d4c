/*
 * Measures network quality by probing a host named in a server response and stores the resulting
 * level per hour of day and per network type. handleResponse picks the Wi-Fi or cellular section
 * of the response and passes the first target to computeLevel, which probes the host, maps the
 * probe figures to a level from 0 to 4 and reports them. recordResult then writes that level to a
 * key-value store and to a JSON map in SharedConfigStore, and reports the change from the previous
 * value. refresh replays a cached level from settings, throttled by lastCheckTime and guarded by
 * the checking flag.
 */
package com.bytedance.sdk.openadsdk.core.adstrategy.wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.prefs.impl.factory.DrawableUtils;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.netquality.AdListener;
import com.bytedance.sdk.openadsdk.core.netquality.BaseStrategy;
import com.bytedance.sdk.openadsdk.core.netquality.ConfigStore;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.network.StatsReporter2;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.cache2.SharedConfigStore;
import com.common.decrypt_string;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WifiAdStrategy extends BaseStrategy implements ConfigStore {
    /**
     * Set while refresh runs, so overlapping calls return at once instead of recording twice.
     */
    private AtomicBoolean checking = new AtomicBoolean(false);
    /**
     * Wall-clock millis of the last recorded level; it is set only when recordResult gets a level
     * other than -1, and refresh reads it to throttle.
     */
    private long lastCheckTime;
    /**
     * volatile so double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile WifiAdStrategy instance;

    public static WifiAdStrategy getInstance() {
        if (instance == null) {
            synchronized (WifiAdStrategy.class) {
                if (instance == null) {
                    instance = new WifiAdStrategy();
                }
            }
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private WifiAdStrategy() {
    }

    /**
     * A null response does nothing; if the probe never runs, level stays -1 and recordResult
     * ignores it.
     */
    public void handleResponse(JSONObject response) {
        if (response == null) {
            return;
        }
        // Wi-Fi is checked first, so a device that reports both Wi-Fi and mobile is handled as
        // Wi-Fi.
        boolean isWifi = NetworkUtils.isWifi(AdSdkContext.getContext());
        // -1 means no measurement was taken; neither branch changes it if the device is on neither
        // network type, a section is missing or the JSON is malformed.
        int level = -1;

        String timeoutKey = decrypt_string.decrypt(new int[]{54523, 143, 146, 150, 158, 148, 142, 143});
        String countKey = decrypt_string.decrypt(new int[]{31712, 131, 143, 149, 142, 148});
        String hostKey = decrypt_string.decrypt(new int[]{11407, 251, 238, 253, 232, 234, 251});
        String targetsKey = decrypt_string.decrypt(new int[]{56848, 99, 100, 117, 96, 99});
        String logTag = decrypt_string.decrypt(new int[]{616, 38, 13, 28, 59, 28, 9, 28, 13, 59, 28, 26, 9, 28, 13, 15, 17});
        if (isWifi) {
            JSONObject wifiConfig = response.optJSONObject(decrypt_string.decrypt(new int[]{39989, 66, 92, 83, 92}));
            if (wifiConfig == null) {
                return;
            }
            JSONArray wifiTargets = wifiConfig.optJSONArray(targetsKey);
            if (wifiTargets != null && wifiTargets.length() > 0) {
                try {
                    // Only the first entry of the targets array is probed; any further entries are
                    // ignored.
                    JSONObject target = wifiTargets.getJSONObject(0);
                    String host = target.getString(hostKey);
                    int count = target.getInt(countKey);
                    // The configured timeout is multiplied by 1000, so a value of 3 becomes 3000
                    // before it is passed as timeoutMs.
                    int timeoutMs = target.getInt(timeoutKey) * 1000;
                    WifiInfo wifiInfo = AppInfo.getWifiInfo();
                    String bssid = decrypt_string.decrypt(new int[]{36270});
                    // When no WifiInfo is available, the default string above stays in place of
                    // the BSSID in the network id.
                    if (wifiInfo != null) {
                        bssid = wifiInfo.getBSSID();
                    }
                    // The fixed argument 2 is passed through as pingType; the last argument only
                    // labels the report built in computeLevel.
                    level = computeLevel(host, 2, count, timeoutMs, decrypt_string.decrypt(new int[]{29277, 42, 52, 59, 52, 2}) + bssid);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(logTag, decrypt_string.decrypt(new int[]{11421, 250, 248, 233, 189, 243, 248, 233, 189, 238, 233, 252, 233, 248, 189, 234, 244, 251, 244, 189, 251, 252, 244, 241, 248, 249, 167, 189}) + e.getMessage());
                }
            }
        } else if (NetworkUtils.isMobileConnected(AdSdkContext.getContext()) || NetworkUtils.isCellularConnected(AdSdkContext.getContext())) {
            JSONObject cellularConfig = response.optJSONObject(decrypt_string.decrypt(new int[]{33535, 156, 154, 147, 147, 138, 147, 158, 141}));
            if (cellularConfig == null) {
                return;
            }
            JSONArray cellularTargets = cellularConfig.optJSONArray(targetsKey);
            if (cellularTargets != null && cellularTargets.length() > 0) {
                try {
                    JSONObject target = cellularTargets.getJSONObject(0);
                    // Same probe as the Wi-Fi branch, with the network id built from the mobile
                    // network name plus an AppInfo suffix instead of the BSSID.
                    level = computeLevel(target.getString(hostKey), 2, target.getInt(countKey), target.getInt(timeoutKey) * 1000, NetworkUtils.getMobileNetworkName(AdSdkContext.getContext()) + AppInfo.getMobileNetworkSuffix());
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    Log.e(logTag, decrypt_string.decrypt(new int[]{46343, 96, 98, 115, 39, 105, 98, 115, 39, 116, 115, 102, 115, 98, 39, 106, 104, 101, 110, 107, 98, 39, 97, 102, 110, 107, 98, 99, 61, 39}) + e2.getMessage());
                }
            }
        }
        // Called on every path that gets past the null check; recordResult drops level -1 itself.
        recordResult(level);
    }

    @Override
    public void onResult(int code, AdListener listener) {

    }

    @Override
    public String getValue(String key) {
        // Reads the entry for the current hour-and-network slot from the store named by
        // getCacheKey, with a fixed default string if it is absent.
        return DrawableUtils.getStore(getCacheKey(), AdSdkContext.getContext()).getString(getTimeKey(), decrypt_string.decrypt(new int[]{28565}));
    }

    @Override
    public void putValue(String key, String value) {
        // Writes go to the same store that getValue reads from.
        DrawableUtils.getStore(getCacheKey(), AdSdkContext.getContext()).putString(key, value);
    }

    @Override
    public String getCacheKey() {
        return decrypt_string.decrypt(new int[]{26750, 16, 27, 10, 9, 17, 12, 21});
    }

    @Override
    public JSONObject getExtraInfo(Context context) {
        return null;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public static String getTimeKey() {
        // Calendar field 11 is HOUR_OF_DAY, giving 0 to 23.
        int hour = Calendar.getInstance().get(11);
        // Only Wi-Fi versus not Wi-Fi is distinguished, so there are 48 possible slot keys.
        String networkSuffix = NetworkUtils.isWifi(AdSdkContext.getContext()) ? decrypt_string.decrypt(new int[]{5214, 41}) : decrypt_string.decrypt(new int[]{16843, 168});
        return decrypt_string.decrypt(new int[]{20284, 77, 99}) + hour + networkSuffix;
    }

    /**
     * Persists a level in two places and reports how it differs from the level last saved for the
     * same slot.
     */
    private void recordResult(int level) {
        String logTag = decrypt_string.decrypt(new int[]{61591, 217, 242, 227, 196, 227, 246, 227, 242, 196, 227, 229, 246, 227, 242, 240, 238});
        if (level == -1) {
            return;
        }
        // Both the timestamp and the store write happen before the try block, so they stay in
        // effect even if the JSON merge or the report fails.
        this.lastCheckTime = System.currentTimeMillis();
        String timeKey = getTimeKey();
        putValue(timeKey, String.valueOf(level));
        try {
            String localeInfo = SharedConfigStore.getInstance().getLocaleInfo();
            // An empty or missing stored string starts a fresh map; a malformed one throws and is
            // caught below.
            JSONObject levels = TextUtils.isEmpty(localeInfo) ? new JSONObject() : new JSONObject(localeInfo);
            // -1 marks a slot with no previous level; this value is read before the put, so the
            // report carries the old and new levels side by side.
            int previousLevel = levels.optInt(timeKey, -1);
            levels.put(timeKey, level);
            SharedConfigStore.getInstance().setLocaleInfo(levels.toString());
            JSONObject report = new JSONObject();
            report.put(decrypt_string.decrypt(new int[]{64348, 40, 53, 49, 57}), timeKey);
            report.put(decrypt_string.decrypt(new int[]{32744, 134, 141, 159, 185, 156, 145}), level);
            report.put(decrypt_string.decrypt(new int[]{44336, 95, 92, 84, 97, 68, 73}), previousLevel);
            report.put(decrypt_string.decrypt(new int[]{42786, 81, 82, 78, 112, 71, 69, 75, 77, 76}), com.bytedance.sdk.openadsdk.core.storage.LocalStorage.isWithinWindow());
            Log.d(logTag, decrypt_string.decrypt(new int[]{48184, 77, 72, 92, 89, 76, 93, 118, 93, 76, 105, 77, 89, 84, 81, 76, 65, 2, 24, 86, 93, 79, 105, 76, 65, 2, 24}) + level + decrypt_string.decrypt(new int[]{46211, 163, 236, 239, 231, 210, 247, 250, 185, 163}) + previousLevel);

            StatsReporter2.getInstance().reportLevelChange(report);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(logTag, decrypt_string.decrypt(new int[]{7175, 114, 119, 99, 102, 115, 98, 73, 98, 115, 86, 114, 102, 107, 110, 115, 126, 39, 97, 102, 110, 107, 98, 99, 61, 39}) + e.getMessage());
        }
    }

    /**
     * Probes the host twice, once for a ping value and once for a ping time, and turns the pair
     * into a level.
     */
    private int computeLevel(String host, int pingType, int count, int timeoutMs, String networkId) {
        String logTag = decrypt_string.decrypt(new int[]{36169, 7, 44, 61, 26, 61, 40, 61, 44, 26, 61, 59, 40, 61, 44, 46, 48});
        int pingValue = com.bytedance.sdk.component.lb.log.NetworkUtils.getPingValue(host, pingType, count, timeoutMs);
        float pingTimeMs = com.bytedance.sdk.component.lb.log.NetworkUtils.getPingTimeMs(host, count, timeoutMs);
        // Classify the probe result into a quality level
        int level = 4;
        // Pattern: a ping value from 1 to 49 gives 0; 100 or more gives 3 if the time is positive,
        // else 1; otherwise 2 if the time is positive, else 4. Example: value 120 with time 35.5
        // gives 3; value 0 with time 0 gives 4.
        if (pingValue <= 0 || pingValue >= 50) {
            if (pingValue >= 100) {
                level = pingTimeMs > 0.0f ? 3 : 1;
            } else if (pingTimeMs > 0.0f) {
                level = 2;
            }
        } else {
            level = 0;
        }

        JSONObject report = new JSONObject();
        try {
            report.put(decrypt_string.decrypt(new int[]{44195, 202, 199, 198, 205, 215, 202, 197, 202, 198, 209}), networkId);
            report.put(decrypt_string.decrypt(new int[]{9317, 11, 0, 17, 18, 10, 23, 14, 58, 20, 16, 4, 9, 12, 17, 28}), level);
            report.put(decrypt_string.decrypt(new int[]{46701, 31, 25, 25}), pingValue);
            report.put(decrypt_string.decrypt(new int[]{55373, 33, 34, 62, 57}), pingTimeMs);
            String timeKey = getTimeKey();
            report.put(decrypt_string.decrypt(new int[]{13255, 179, 174, 170, 162, 157, 168, 169, 162}), timeKey);

            Log.d(logTag, decrypt_string.decrypt(new int[]{6782, 25, 27, 10, 48, 27, 10, 9, 17, 12, 21, 45, 10, 31, 10, 27, 94}) + report.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(logTag, decrypt_string.decrypt(new int[]{16736, 7, 5, 20, 46, 5, 20, 23, 15, 18, 11, 51, 20, 1, 20, 5, 64, 6, 1, 9, 12, 5, 4}) + e.getMessage());
        }
        // Sent even if building the JSON failed partway, in which case it carries only the fields
        // added before the error.
        StatsReporter2.getInstance().reportJsonRequest(report);

        return level;
    }

    /**
     * Re-records a level cached in settings, for callers that may invoke it often.
     */
    public void refresh() {
        // Run at most once per minute
        if (System.currentTimeMillis() - this.lastCheckTime < 60000) {
            return;
        }
        // compareAndSet lets only one caller past; the rest return without waiting.
        if (this.checking == null || !this.checking.compareAndSet(false, true)) {
            return;
        }
        try {
            if (AdSdkContext.getSettings().isNetworkLevelCached()) {
                recordResult(AdSdkContext.getSettings().getNetworkLevel());
            }
        } catch (Throwable t) {
            t.printStackTrace();
            String message = decrypt_string.decrypt(new int[]{34826, 120, 127, 100, 79, 124, 107, 102, 127, 107, 126, 111, 94, 107, 121, 97, 42, 108, 107, 99, 102, 111, 110}) + t.getMessage();
            Log.e(decrypt_string.decrypt(new int[]{43601, 31, 52, 37, 2, 37, 48, 37, 52, 2, 37, 35, 48, 37, 52, 54, 40}), message);
        }
        // Reached after both normal completion and a caught Throwable, so the guard is always
        // released.
        this.checking.set(false);
    }
}
