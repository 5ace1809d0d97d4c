/*
 * Decides whether an optional plugin may be loaded on this device, feeding the loading flow of the
 * PluginLoader base class through checkReady. The JSON configuration comes from extra user data in
 * debuggable builds, and otherwise from the runtime data store. It must pass a series of gates:
 * Android API range, an expiry time, base config parsing, download URL shape, SDK plugin version
 * range and a non-empty plugin id. Finally a device allow-list is checked: "*" allows every
 * device, otherwise one of two identifiers must match according to a bitmask. A single shared
 * instance is created lazily.
 */
package com.qq.e.comm.plugin.pluginstatus;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.identity.provider.DeviceIdProvider;
import com.qq.e.comm.plugin.loader.PluginConfig;
import com.qq.e.comm.plugin.loader.PluginLoader;
import com.qq.e.comm.plugin.model.PluginInfo;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.AbiDetector;
import com.qq.ads.comm.plugin.util.AppInfoUtil;
import com.qq.ads.comm.plugin.util.CryptoUtil;
import com.qq.ads.comm.plugin.util.Md5Util;
import com.qq.ads.comm.plugin.util.StringUtil2;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class PluginEnableChecker extends PluginLoader<PluginInfo> {
  /**
   * volatile makes the double-checked locking in getInstance publish a fully built instance.
   */
  private static volatile PluginEnableChecker instance;

  private PluginEnableChecker() {
  }

  public static PluginEnableChecker getInstance() {
    if (instance == null) {
      synchronized (PluginEnableChecker.class) {
        if (instance == null) {
          instance = new PluginEnableChecker();
        }
      }
    }
    return instance;
  }

  private boolean isUnsupportedSdk() {
    int sdkInt = Build.VERSION.SDK_INT;
    // Allowed API levels are 19 to 33, and level 23 additionally requires AbiDetector support.
    return sdkInt < 19 || sdkInt > 33 || sdkInt == 23 && !AbiDetector.isSupported();
  }

  public void init(Context context) {
    super.load(context, decrypt_string.decrypt(new int[]{30252, 73, 115, 93, 93, 115, 79, 67, 65, 115, 73, 85, 73, 95}));
  }

  @Override
  protected PluginConfig getPluginConfig() {
    return PluginConfig.ENABLE_CHECK;
  }

  @Override
  protected boolean checkReady() throws Throwable {
    if (isUnsupportedSdk()) {
      return false;
    }

    String pluginVersionData = null;
    if (AppInfoUtil.isDebuggable()) {
      pluginVersionData = CryptoUtil.encryptString((String) GlobalSetting.getExtraUserData().get(decrypt_string.decrypt(new int[]{6042, 254, 255, 248, 239, 253, 197, 246, 245, 253})));
    }
    if (TextUtils.isEmpty(pluginVersionData)) {
      pluginVersionData = PluginRuntime.getInstance().getDataStore().getStringOrNull(
          decrypt_string.decrypt(new int[]{5022, 251, 253, 247, 249, 237}));
    }
    if (TextUtils.isEmpty(pluginVersionData)) {
      return false;
    }
    JSONObject pluginVersionJson = new JSONObject(pluginVersionData);
    // This timestamp must lie in the future. A missing key reads as 0 and so rejects the config.
    if (pluginVersionJson.optLong(decrypt_string.decrypt(new int[]{18420, 144, 152})) <= System.currentTimeMillis()) {
      return false;
    }

    // The raw JSON string is stored in the inherited field before parseConfig, which fills
    // downloadUrl among others.
    pluginVersion = pluginVersionData;

    if (!parseConfig(pluginVersionJson)) {
      return false;
    }

    String[] split = downloadUrl.split(decrypt_string.decrypt(new int[]{11351, 8}));
    if (split.length < 2) {
      return false;
    }
    // The last segment of the download URL becomes the file name. A URL without the separator is
    // rejected above.
    fileName = split[split.length - 1];
    // The retry limit defaults to 3 when absent.
    retryLimit = pluginVersionJson.optInt(decrypt_string.decrypt(new int[]{13050, 158, 157, 137}), 3);

    int pluginVersion = SDKStatus.getPluginVersion();
    // Missing min or max keys read as 0, so a config without max accepts only plugin versions of 0
    // or below.
    int min = pluginVersionJson.optInt(decrypt_string.decrypt(new int[]{19143, 183, 180, 177}));
    int max = pluginVersionJson.optInt(decrypt_string.decrypt(new int[]{41290, 58, 47, 60}));
    if (pluginVersion < min || pluginVersion > max) {
      return false;
    }

    pluginId = pluginVersionJson.optString(decrypt_string.decrypt(new int[]{32875, 6, 10, 5}));
    if (TextUtils.isEmpty(pluginId)) {
      return false;
    }

    String devices = pluginVersionJson.optString(decrypt_string.decrypt(new int[]{16286, 247, 237}));
    int length = devices.length();
    if (length == 0) {
      return false;
    }
    if (length == 1 && devices.charAt(0) == '*') {
      return true;
    }

    int deviceType = pluginVersionJson.optInt(decrypt_string.decrypt(new int[]{42566, 47, 50}));

    if (deviceType == 0) {
      return false;
    }

    Set<String> deviceSet = new HashSet<>(Arrays.asList(devices.split(decrypt_string.decrypt(new int[]{30612, 184}))));

    Context context = PluginRuntime.getInstance().getAppContext();

    // Bit 1 matches the raw identifier from DeviceIdProvider against the list.
    if ((deviceType & 1) == 1) {
      String oaid = DeviceIdProvider.getInstance().getDeviceId(context);
      if (!TextUtils.isEmpty(oaid) && deviceSet.contains(oaid)) {
        return true;
      }
    }

    // Bit 2 matches the MD5 of a secure-settings value whose key is Base64-decoded at runtime. Any
    // exception here just falls through to false.
    if ((deviceType & 2) == 2) {
      String base64 = decrypt_string.decrypt(new int[]{25460, 45, 25, 12, 69, 46, 44, 38, 2, 22, 71, 38, 27, 44, 70, 65, 28, 22, 35, 33, 73});
      try {
        String decodeString = StringUtil2.base64Decode(base64);
        String anid = Settings.Secure.getString(context.getContentResolver(), decodeString);
        if (!TextUtils.isEmpty(anid) && deviceSet.contains(Md5Util.md5String(anid))) {
          return true;
        }
      } catch (Throwable e) {
      }
    }

    return false;
  }

  @Override
  protected boolean onReady() {
    return true;
  }
}
