/*
 * Decides whether a product type is enabled. That requires a large device, a config flag equal to
 * 1 (1 by default), and the type's value appearing in a list of ids read from the data store. The
 * flag and the id set are computed once each, using double-checked locking on volatile fields so
 * concurrent first calls build them only once. buildLogDescription pairs the gate result with a
 * formatted description of the ext type, size type, orientation and product code.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.DeviceInfo;

import java.util.HashSet;
import java.util.Locale;

public class ProductGate {
  /**
   * Built on first use from the data store, so later changes to the stored list are not seen.
   */
  private static volatile HashSet<Integer> enabledProductIds;
  private static volatile Boolean sdkEnabled;

  public ProductGate() {
  }

  private static int getProductCode(AdData2 adData2) {
    // Native express at level 4 is logged as code 51, but isProductEnabled still checks
    // adType.getValue().
    if (adData2.getRequestParams() == AdType.NATIVEEXPRESSAD && adData2.getLevel() == 4) {
      return 51;
    }
    return adData2.getRequestParams().getValue();
  }

  /**
   * forceDefault forces extType 1 even when ext JSON is present. Example: landscape, ext JSON
   * present, getSdkVersion 5 over getAdTypeCode 3, and a type outside the switch give extType 2,
   * sizeType 2 and orientation 2.
   */
  static Pair<Boolean, String> buildLogDescription(AdData2 adData2, boolean forceDefault) {
    int extType;
    boolean landscape = PluginRuntime.getInstance().getPrefs().isLandscape();
    if (!adData2.hasExtJson() || forceDefault) {
      extType = 1;
    } else {
      extType = 2;
    }
    int sizeType = 1;
    int orientation = landscape ? 2 : 1;
    // sizeType becomes 2 when getSdkVersion exceeds the ad's type number.
    if (adData2.getSdkVersion() > adData2.getAdTypeCode()) {
      sizeType = 2;
    }
    AdType requestParams = adData2.getRequestParams();
    // Native express and banner zero both size type and orientation. A splash with ext JSON
    // returns early with a fixed description and skips the formatting below.
    switch (requestParams) {
      case NATIVEEXPRESSAD:
      case UNIFIED_BANNER:
        sizeType = 0;
        orientation = 0;
        break;
      case SPLASH:
        if (extType != 2) {
          orientation = 0;
          break;
        } else {
          return new Pair<>(isProductEnabled(requestParams), decrypt_string.decrypt(new int[]{41327}));
        }
      default:
        break;
    }
    int finalSizeType = sizeType;
    boolean isProductEnabled = isProductEnabled(requestParams);
    int productCode = getProductCode(adData2);
    String decrypt = decrypt_string.decrypt(new int[]{29363, 130, 150, 215, 150, 215, 150, 215, 150, 131, 129, 215});
    String decrypt2 = decrypt_string.decrypt(new int[]{4459, 78, 15, 78, 15, 78, 15, 78, 91, 89, 15});
    Locale locale = Locale.getDefault();
    // A disabled product uses the second format pattern, with the same four arguments.
    if (!isProductEnabled) {
      decrypt = decrypt2;
    }
    return new Pair<>(Boolean.valueOf(isProductEnabled), String.format(locale, decrypt, Integer.valueOf(extType), Integer.valueOf(finalSizeType), Integer.valueOf(orientation), Integer.valueOf(productCode)));
  }

  public static boolean isProductEnabled(AdType adType) {
    // The device check runs first, so on other devices neither the flag nor the id set is ever
    // loaded.
    if (!DeviceInfo.isLargeDevice()) {
      return false;
    }
    if (sdkEnabled == null) {
      synchronized (ProductGate.class) {
        if (sdkEnabled == null) {
          sdkEnabled = Boolean.valueOf(ConfigStore.getIntConfig(decrypt_string.decrypt(new int[]{4991, 15, 10, 22, 11}), decrypt_string.decrypt(new int[]{65053, 92, 77, 77}), 1) == 1);
        }
      }
    }
    if (!sdkEnabled.booleanValue()) {
      return false;
    }
    if (enabledProductIds == null) {
      synchronized (ProductGate.class) {
        if (enabledProductIds == null) {
          enabledProductIds = new HashSet<>();
          for (String str : PluginRuntime.getInstance().getDataStore().getStringOrDefault(decrypt_string.decrypt(new int[]{48052, 196, 193, 221, 192, 213, 192}), decrypt_string.decrypt(new int[]{40229, 22, 9, 16, 9, 29, 9, 28})).split(decrypt_string.decrypt(new int[]{64001, 45}))) {
            enabledProductIds.add(Integer.parseInt(str));
          }
        }
      }
    }
    // Membership is tested with adType.getValue(), not the logged product code.
    return enabledProductIds.contains(Integer.valueOf(adType.getValue()));
  }
}
