/*
 * Builds small report strings from device and configuration data. buildSettingsJson keeps the
 * entries of one sub-object of the global settings whose key has a byte-length limit in the data
 * store and whose value fits that limit. encodeReport parses a JSON string and copies a fixed set
 * of fields into a new object, three of them under different keys. It then URL-encodes the result,
 * and on any failure it returns the input unchanged. updateAccessibilityCounts refreshes the two
 * public static counters on a schedule set in the data store, keeping its last run time in a
 * static field. getScreenSize and getTotalMemory read directly from the application context.
 */
package com.qq.e.comm.plugin.codec;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.util.GDTLogger;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemInfoUtil {
  private static final String TAG = "f";

  /**
   * -999 means not read yet or the read failed, and only updateAccessibilityCounts changes these
   * values.
   */
  public static int installedServiceCount = -999, enabledServiceCount = -999;

  public static String buildSettingsJson() {

    JSONObject settingsJsonObject = new JSONObject();

    // 获取本地限制配置
    Map<String, Integer> settingLimit = new HashMap<String, Integer>();
    try {
      ConfigManager dataStore = PluginRuntime.getInstance().getDataStore();
      String value = dataStore.getStringOrDefault(
          decrypt_string.decrypt(new int[]{30307, 19, 12, 22, 7, 20}),
          decrypt_string.decrypt(new int[]{18428, 137, 143, 153, 142, 163, 149, 152, 223, 205, 204, 204}));

      // The tokens alternate between key and limit: tokens [k1, 10, k2, 20] give k1→10 and k2→20.
      // A trailing odd token is ignored because the loop runs length/2 times.
      String[] keyLimits = value.split(decrypt_string.decrypt(new int[]{9542, 101}));

      for (int i = 0; i < keyLimits.length / 2; i++) {
        settingLimit.put(keyLimits[2 * i], Integer.valueOf(keyLimits[2 * i + 1]));
      }
    } catch (Exception e) {
      // default max length 100
      settingLimit.put(decrypt_string.decrypt(new int[]{61461, 96, 102, 112, 103, 74, 124, 113}), 100);
    }

    JSONObject settings = GlobalSetting.getSettings().optJSONObject(
        decrypt_string.decrypt(new int[]{27531, 230, 238, 239, 226, 234, 212, 238, 243, 255}));
    if (settings == null) {
      // With no settings object the result is the empty JSON object "{}".
      return settingsJsonObject.toString();
    }

    for (Iterator<String> iter = settings.keys(); iter.hasNext(); ) {
      String key = iter.next();
      Integer limit = settingLimit.get(key);

      if (limit == null) {
        // Keys that have no configured limit are dropped from the output.
        continue;
      }
      String value = settings.optString(key);
      // The limit counts bytes in the default charset, which is UTF-8 on Android, not characters.
      // With a limit of 100, a 40-character value made of 3-byte characters (120 bytes) is
      // rejected.
      if (value != null && value.getBytes().length <= limit) {
        try {
          settingsJsonObject.put(key, value);
        } catch (JSONException e) {
          GDTLogger.e(decrypt_string.decrypt(new int[]{1170, 213, 254, 253, 240, 243, 254, 193, 247, 230, 230, 251, 252, 245, 188, 255, 247, 246, 251, 243, 215, 234, 230, 214, 243, 230, 243, 87888, 90594, 91758, 91959, 88976, 88746, 129950, 87888, 90594, 88416, 84656, 88977, 129950, 102245, 93266, 90999, 129939}));

        }
      } else {
        GDTLogger.e(decrypt_string.decrypt(new int[]{37762, 197, 238, 237, 224, 227, 238, 209, 231, 246, 246, 235, 236, 229, 172, 239, 231, 230, 235, 227, 199, 250, 246, 198, 227, 246, 227, 114752, 128754, 244, 227, 238, 247, 231, 115646, 72773, 67325, 93326, 114752, 128754, 118384, 122272, 117889, 93326, 71797, 129858, 128103, 93315}));
      }
    }
    return settingsJsonObject.toString();
  }

  public static String encodeReport(String originStr) {
    String copyKey1 = decrypt_string.decrypt(new int[]{2638, 42, 33});
    String copyKey2 = decrypt_string.decrypt(new int[]{29453, 126, 104});
    String copyKey3 = decrypt_string.decrypt(new int[]{20149, 197, 214, 198});
    String copyKey4 = decrypt_string.decrypt(new int[]{34121, 32, 39});
    String copyKey5 = decrypt_string.decrypt(new int[]{33317, 86, 72});
    String copyKey6 = decrypt_string.decrypt(new int[]{49161, 106, 101, 96, 106, 98, 86, 104, 123, 108, 104});
    String copyKey7 = decrypt_string.decrypt(new int[]{36575, 187, 189});
    String copyKey8 = decrypt_string.decrypt(new int[]{35876, 64, 69});
    String copyKey9 = decrypt_string.decrypt(new int[]{44232, 188, 161, 172});
    String copyKey10 = decrypt_string.decrypt(new int[]{59224, 43, 34});
    String copyKey11 = decrypt_string.decrypt(new int[]{51303, 31});
    String copyKey12 = decrypt_string.decrypt(new int[]{6615, 177});
    String copyKey13 = decrypt_string.decrypt(new int[]{40578, 242});
    String copyKey14 = decrypt_string.decrypt(new int[]{38765, 9});
    String copyKey15 = decrypt_string.decrypt(new int[]{21747, 133, 131});
    String copyKey16 = decrypt_string.decrypt(new int[]{37712, 50, 50});
    String copyKey17 = decrypt_string.decrypt(new int[]{56255, 221, 222});
    String copyKey18 = decrypt_string.decrypt(new int[]{12081, 80, 83});
    String copyKey19 = decrypt_string.decrypt(new int[]{17285, 228, 228});
    String copyKey20 = decrypt_string.decrypt(new int[]{11134, 27, 29});
    String copyKey21 = decrypt_string.decrypt(new int[]{53575, 52, 36});
    String copyKey22 = decrypt_string.decrypt(new int[]{20335, 8});
    // A null or empty input returns a fixed constant rather than a JSON string.
    if (TextUtils.isEmpty(originStr)) {
      return decrypt_string.decrypt(new int[]{46075});
    }
    JSONObject systemInfoObject = new JSONObject();
    JSONObject tempObject = null;
    try {
      tempObject = new JSONObject(originStr);
      // optString gives "" for a missing key, so every copied key appears in the output even when
      // the input lacks it.
      systemInfoObject.putOpt(copyKey22, tempObject.optString(copyKey22));
      systemInfoObject.putOpt(copyKey21, tempObject.optString(copyKey21));
      systemInfoObject.putOpt(copyKey20, tempObject.optString(copyKey20));
      systemInfoObject.putOpt(copyKey19, tempObject.optString(copyKey19));
      systemInfoObject.putOpt(copyKey18, tempObject.optString(copyKey18));
      systemInfoObject.putOpt(copyKey17, tempObject.optString(copyKey17));
      systemInfoObject.putOpt(copyKey16, tempObject.optString(copyKey16));
      systemInfoObject.putOpt(copyKey15, tempObject.optString(copyKey15));
      systemInfoObject.putOpt(copyKey14, tempObject.optString(copyKey14));
      systemInfoObject.putOpt(copyKey13, tempObject.optString(copyKey13));
      systemInfoObject.putOpt(copyKey12, tempObject.optString(copyKey12));
      systemInfoObject.putOpt(copyKey11, tempObject.optString(copyKey11));
      systemInfoObject.putOpt(copyKey10, tempObject.optString(copyKey10));
      systemInfoObject.putOpt(copyKey9, tempObject.optString(copyKey9));
      systemInfoObject.putOpt(copyKey8, tempObject.optString(copyKey8));
      systemInfoObject.putOpt(copyKey7, tempObject.optString(copyKey7));
      systemInfoObject.putOpt(copyKey6, tempObject.optString(copyKey6));
      systemInfoObject.putOpt(copyKey5, tempObject.optString(copyKey5));
      systemInfoObject.putOpt(copyKey4, tempObject.optString(copyKey4));
      systemInfoObject.putOpt(copyKey3, tempObject.optString(copyKey3));
      systemInfoObject.putOpt(copyKey2, tempObject.optString(copyKey2));
      systemInfoObject.putOpt(copyKey1, tempObject.optString(copyKey1));
    } catch (Exception e1) {
      SdkLogger.log(TAG, e1.getMessage());
      // Input that is not valid JSON comes back raw, not URL-encoded. Callers can therefore get
      // either form.
      return originStr;
    }
    String targetKey1 = decrypt_string.decrypt(new int[]{23280, 145, 147});
    String sourceKey1 = decrypt_string.decrypt(new int[]{4394, 75, 73});
    try {
      // This and the next two steps copy one field each under a different output key.
      systemInfoObject.putOpt(targetKey1, tempObject.optString(sourceKey1));
    } catch (Exception e1) {
      SdkLogger.log(TAG, e1.getMessage());
      return originStr;
    }

    String targetKey2 = decrypt_string.decrypt(new int[]{14426, 53, 46});
    String sourceKey2 = decrypt_string.decrypt(new int[]{38250, 5, 30});
    try {
      systemInfoObject.putOpt(targetKey2, tempObject.optString(sourceKey2));
    } catch (Exception e1) {
      SdkLogger.log(TAG, e1.getMessage());
      return originStr;
    }

    String targetKey3 = decrypt_string.decrypt(new int[]{11243, 153, 156, 143});
    String sourceKey3 = decrypt_string.decrypt(new int[]{26918, 84, 81, 66});
    String reportJson;
    try {
      systemInfoObject.putOpt(targetKey3, tempObject.optString(sourceKey3));

      reportJson = systemInfoObject.toString();
    } catch (Exception e1) {
      SdkLogger.log(TAG, e1.getMessage());
      return originStr;
    }

    try {
      // Encoding uses the charset named here. If it fails, control falls through to return the raw
      // input.
      return URLEncoder.encode(reportJson, decrypt_string.decrypt(new int[]{2885, 16, 17, 3, 104, 125}));
    } catch (Exception e) {
      SdkLogger.log(TAG, e.getMessage());
    }
    return originStr;
  }

  /**
   * Time of the last accessibility query, used by the minute-based throttle in
   * updateAccessibilityCounts.
   */
  private static long lastCheckTime;

  public static void updateAccessibilityCounts(String pkg) {

    // A value of -1 turns checking off. The default 999 checks only until both counts are valid.
    // Another positive value is a gap in minutes: 30 gives 1,800,000 ms. A value of 0, or a
    // negative value other than -1, checks on every call.
    int throttle = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{62811, 60, 58, 40, 50}), 999);
    if (throttle == -1) {
      return;
    }
    if (throttle == 999) {
      if (installedServiceCount >= 0 && enabledServiceCount >= 0) {
        return;
      }
    } else if (throttle > 0 && System.currentTimeMillis() - lastCheckTime < throttle * 60L * 1000L) {

      return;
    }

    AccessibilityManager accessibilityManager = (AccessibilityManager) PluginRuntime.getInstance().getAppContext().getSystemService(decrypt_string.decrypt(new int[]{32136, 233, 235, 235, 237, 251, 251, 225, 234, 225, 228, 225, 252, 241}));
    // The timestamp is set before the null check, so a failed service lookup also waits out the
    // throttle.
    lastCheckTime = System.currentTimeMillis();
    if (accessibilityManager == null) {
      installedServiceCount = -999;
      enabledServiceCount = -999;
      return;
    }

    try {
      List<AccessibilityServiceInfo> list = accessibilityManager.getInstalledAccessibilityServiceList();
      if (list == null) {
        installedServiceCount = 0;
      } else {
        int count = 0;
        for (AccessibilityServiceInfo asi : list) {
          if (asi != null) {
            // A service with no package list counts once. A service with a list counts once for
            // each entry equal to pkg, so a repeated entry counts more than once.
            if (asi.packageNames == null) {
              count++;
            } else {
              for (String p : asi.packageNames) {
                if (TextUtils.equals(pkg, p)) {
                  count++;
                }
              }
            }
          }
        }

        installedServiceCount = count;
      }
    } catch (Throwable t) {
      // Going back to -999 on failure lets the default mode (999) try again on the next call.
      installedServiceCount = -999;
    }


    try {
      // The enabled count covers every enabled service of any feedback type and is not filtered by
      // pkg.
      List<AccessibilityServiceInfo> enabledServiceInfoList = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
      if (null == enabledServiceInfoList) {
        enabledServiceCount = 0;
      } else {
        enabledServiceCount = enabledServiceInfoList.size();
      }
    } catch (Throwable e) {
      enabledServiceCount = -999;
    }

  }

  /** The screen's width and height in pixels. */
  public static android.util.Pair<Integer, Integer> getScreenSize() {
    android.util.DisplayMetrics dm = PluginRuntime.getInstance().getAppContext().getResources().getDisplayMetrics();
    // Display metrics follow the current configuration, so width and height swap when the device
    // rotates.
    return new android.util.Pair<>(dm.widthPixels, dm.heightPixels);
  }

  /** The device's total memory in bytes, 0 when it can't be read. */
  public static long getTotalMemory() {
    try {
      android.app.ActivityManager am = (android.app.ActivityManager) PluginRuntime.getInstance().getAppContext()
          .getSystemService(android.content.Context.ACTIVITY_SERVICE);
      android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
      // Any Throwable here, including a null service, gives the 0 result.
      am.getMemoryInfo(info);
      return info.totalMem;
    } catch (Throwable t) {
      return 0;
    }
  }
}
