/*
 * Looks up per-placement count limits in the plugin data store and chooses the store key by ad
 * type.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

public class PlacementLimits {
  /**
   * Native and native-express share one key. Any type other than these four returns 50 without a
   * store lookup, and a placement with no stored value also gets 50.
   */
  public static int getLimit(AdType adType, String placementId) {
    String key;
    switch (adType) {
      case NATIVE:
      case NATIVE_EXPRESS:
        key = decrypt_string.decrypt(new int[]{3786, 164, 171, 175, 178, 186, 165, 186, 169, 190});
        break;
      case UNIFIED_BANNER:
        key = decrypt_string.decrypt(new int[]{44907, 9, 14, 19, 27, 4, 27, 8, 31});
        break;
      case REWARDVIDEOAD:
        key = decrypt_string.decrypt(new int[]{16857, 176, 177, 188, 161, 169, 182, 169, 186, 173});
        break;
      default:
        return 50;
    }
    return PluginRuntime.getInstance().getDataStore().getInt(key, placementId, 50);
  }

  /**
   * Uses a separate key, with a default of 20 when the placement has no value.
   */
  public static int getLimit(String placementId) {
    return PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{2152, 6, 9, 29, 13, 16, 24, 7, 24, 11, 28}), placementId, 20);
  }
}
