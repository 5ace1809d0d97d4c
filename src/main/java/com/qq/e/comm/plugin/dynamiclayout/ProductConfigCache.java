/*
 * Returns a per-ad-type JSON config string from one of two ConfigSource implementations, chosen by
 * ProductGate. The parsed JSON is cached per ad type in a static map, so repeated getConfigValue
 * calls parse only once. The cached object is kept for the life of the process, so a later change
 * in the gate does not alter values already cached.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adrequest.AdType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ProductConfigCache {
  private static final ConfigSource defaultSource = new DefaultConfigSource();
  private static final ConfigSource gatedSource = new GatedConfigSource();
  /**
   * Keyed by AdType and filled on first lookup. Entries are never removed or refreshed.
   */
  private static final Map<AdType, JSONObject> jsonCache = new HashMap(6);

  interface ConfigSource {
    String getConfigBanner();

    String getConfigUnifiedInterstitial();

    String getConfigNativeExpress();

    String getConfigInterstitial();

    String getConfigSplash();

    String getConfigNativeUnified();

    String getConfigRewardVideo();
  }

  ProductConfigCache() {
  }

  static String getConfigJson(AdType adType) {
    // The gate is consulted on every call, so the source can differ between calls before caching.
    ConfigSource configSource = ProductGate.isProductEnabled(adType) ? gatedSource : defaultSource;
    switch (adType) {
      case UNIFIED_INTERSTITIAL:
        return configSource.getConfigUnifiedInterstitial();
      case NATIVEEXPRESSAD:
        return configSource.getConfigNativeExpress();
      case SPLASH:
        return configSource.getConfigSplash();
      case NATIVEUNIFIEDAD:
        return configSource.getConfigNativeUnified();
      case REWARDVIDEOAD:
        return configSource.getConfigRewardVideo();
      case UNIFIED_BANNER:
        return configSource.getConfigBanner();
      case UNIFIED_INTERSTITIAL_FULLSCREEN:
        return configSource.getConfigInterstitial();
      // Every ad type not listed above gets the same fixed string from both sources.
      default:
        return decrypt_string.decrypt(new int[]{44228, 191, 185});
    }
  }

  static String getConfigValue(AdType adType, String key) {
    JSONObject jsonObject = jsonCache.get(adType);
    if (jsonObject == null) {
      try {
        jsonObject = new JSONObject(getConfigJson(adType));
      } catch (JSONException e) {
        // An unparsable config is cached as an empty object. Parsing is then not retried, and
        // optString returns "" for every key.
        jsonObject = new JSONObject();
      }
      jsonCache.put(adType, jsonObject);
    }
    return jsonObject.optString(key);
  }
}
