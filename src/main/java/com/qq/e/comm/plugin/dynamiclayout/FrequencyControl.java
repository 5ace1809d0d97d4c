/*
 * Reads per-ad-type frequency and play settings. Every key is suffixed with the request's ad type
 * name so each type can carry its own value. getFrequencyValue tries that typed key first and then
 * the plain key with a default. resolveFrequency combines a remote switch with the AdRequestItem's
 * play mode.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.AdRequestItem;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.util.Random;

public class FrequencyControl {
  /**
   * Created lazily on the first positive remote value and shared by all later calls.
   */
  private static Random random;

  public FrequencyControl() {
  }

  static int getDefaultFrequency(AdData2 adData2) {
    return getFrequencyValue(adData2, decrypt_string.decrypt(new int[]{43213, 169, 161, 174, 185, 168}), 0);
  }

  /**
   * Returns 0 when sampled out, and a positive play mode (at least 1) when the remote value is
   * positive. It returns -1 when there is no item or its mode is negative, and otherwise the
   * item's own mode, which may be 0. Example: remote 30 draws nextInt(100), so draws 31..99 return
   * 0 and 0..30 pass. Values of 100 or more always pass.
   */
  public static int resolveFrequency(AdData2 adData2, AdRequestItem adRequestItem) {
    int intRemote = ConfigStore.getIntRemote(buildFrequencyKey(adData2, decrypt_string.decrypt(new int[]{25532, 207, 215, 207, 223, 204, 206, 223})), adData2.getTraceId(), 0, adData2.getAdData());
    if (intRemote > 0) {
      if (random == null) {
        random = new Random();
      }
      // Values below 100 act as a percentage sample rate
      if (intRemote < 100 && random.nextInt(100) > intRemote) {
        return 0;
      }
      // With the remote switch on, a missing item or a mode of 0 still yields 1.
      return adRequestItem == null ? 1 : adRequestItem.getPlayMode() > 0 ? adRequestItem.getPlayMode() : 1;
    } else if (adRequestItem == null || adRequestItem.getPlayMode() < 0) {
      return -1;
    } else {
      return adRequestItem.getPlayMode();
    }
  }

  private static int getFrequencyValue(AdData2 adData2, String key, int defaultValue) {
    String typedKey = buildFrequencyKey(adData2, key);
    // -1 marks the typed key as absent or negative, which moves the lookup to the untyped key.
    int value = PluginRuntime.getInstance().getDataStore().getInt(typedKey, adData2.getTraceId(), -1);
    if (value >= 0) {
      return value;
    }
    return PluginRuntime.getInstance().getDataStore().getInt(key, adData2.getTraceId(), defaultValue);
  }

  private static String buildFrequencyKey(AdData2 adData2, String key) {
    return key + decrypt_string.decrypt(new int[]{22358, 9}) + adData2.getRequestParams().getName();
  }

  public static int getRateFrequency(AdData2 adData2) {
    return ConfigStore.getIntRemote(buildFrequencyKey(adData2, decrypt_string.decrypt(new int[]{31117, 254, 230, 254, 238, 236, 238, 238, 249})), adData2.getTraceId(), 0, adData2.getAdData());
  }

  /**
   * Falls back to 8 when neither the typed nor the plain key is set.
   */
  public static int getMaxFrequency(AdData2 adData2) {
    return getFrequencyValue(adData2, decrypt_string.decrypt(new int[]{17492, 48, 56, 55, 32, 48}), 8);
  }
}
