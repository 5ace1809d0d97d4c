/*
 * Writes the preference-backed config for one ad response. applyAdConfig refreshes
 * AdRequestConfig, queues resolved integer entries on a single ConfigStore.ConfigEditor, adds
 * string entries through addDefaults, and commits them in one apply before notifying
 * NetworkSelector and ConfigSync. Every put goes through ConfigStore's code resolution, so only
 * entries whose data-store value is a code of 10000 or more change stored preferences. It then
 * reads one remote value to set AdConfig.enabled, with a listener that packs the code and resolved
 * value into AdConfig.counter.
 */
package com.qq.e.comm.plugin.config3;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.ResponseWrapper;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.charset.ConfigDefaults;
import com.qq.e.comm.plugin.dynamiclayout.AdConfig;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsConfig2;
import com.qq.e.comm.plugin.network.NetworkSelector;
import com.qq.e.comm.plugin.sync.ConfigSync;
import com.qq.ads.comm.plugin.util.AdRequestConfig;

import java.util.Map;

public class AdConfigUpdater {
  /**
   * Queues string entries on the caller's editor without applying them and returns the same editor
   * for chaining. local is the sub-namespace, so each entry's preference key is built from its
   * code and local.
   */
  private static ConfigStore.ConfigEditor addDefaults(ConfigStore.ConfigEditor editor, AdData2 adData2, String local) {
    addEntry(editor, adData2, local, decrypt_string.decrypt(new int[]{46065, 148, 144, 129, 144, 130, 146}), decrypt_string.decrypt(new int[]{23716}), true);
    addEntry(editor, adData2, local, decrypt_string.decrypt(new int[]{51956, 145, 149, 132, 149, 128, 151}), decrypt_string.decrypt(new int[]{8552}), true);
    addEntry(editor, adData2, local, decrypt_string.decrypt(new int[]{29153, 132, 128, 145, 130, 135, 134}), decrypt_string.decrypt(new int[]{65127}), false);
    addEntry(editor, adData2, local, decrypt_string.decrypt(new int[]{44969, 204, 200, 217, 202, 207, 206, 155}), decrypt_string.decrypt(new int[]{37424}), false);

    // Each EdgeAnalyticsConfig2 key picks its sub-namespace from its count. A count of 1 uses the
    // fixed shared sub-namespace below, 2 uses the caller's local one, and any other count skips
    // the key.
    for(Map.Entry<String, Integer> entry : EdgeAnalyticsConfig2.getKeyCounts().entrySet()) {
      int scope = entry.getValue().intValue();
      String subNamespace;
      if(scope == 1) {
        subNamespace = decrypt_string.decrypt(new int[]{19708, 189, 172, 172});
      } else {
        if(scope != 2) {
          continue;
        }

        subNamespace = local;
      }

      editor.putString(adData2, subNamespace, EdgeAnalyticsConfig2.toStorageKey(entry.getKey()), decrypt_string.decrypt(new int[]{3738}));
    }

    return editor;
  }

  /**
   * Writes the entry under code. When recordEdgeAnalytics is set, it also writes a copy under
   * EdgeAnalyticsConfig2.toStorageKey(code) with the same default, both in the local
   * sub-namespace.
   */
  private static ConfigStore.ConfigEditor addEntry(ConfigStore.ConfigEditor editor, AdData2 adData2, String local, String code, String def, boolean recordEdgeAnalytics) {
    editor.putString(adData2, local, code, def);
    if(recordEdgeAnalytics) {
      editor.putString(adData2, local, EdgeAnalyticsConfig2.toStorageKey(code), def);
    }

    return editor;
  }

  public static void applyAdConfig(AdData2 adData2) {
    AdRequestConfig.getInstance().update(adData2);
    // The ad type's config key is the sub-namespace for the two type-specific entries in the chain
    // below.
    String adTypeKey = adData2.getRequestParams().getConfigKey();
    // Each putInt takes the sub-namespace first and the data-store key second. The int is only the
    // data-store default, and nothing is written unless that lookup yields a code that
    // ConfigCenter resolves.
    ConfigStore.ConfigEditor editor = ConfigStore.beginEdit().putInt(adData2, decrypt_string.decrypt(new int[]{13360, 113, 96, 96}), decrypt_string.decrypt(new int[]{12586, 70, 75, 88, 77, 79, 79}), 0).putInt(adData2, decrypt_string.decrypt(new int[]{5031, 230, 247, 247}), decrypt_string.decrypt(new int[]{52425, 185, 188, 160, 189}), 1).putInt(adData2, decrypt_string.decrypt(new int[]{36253, 220, 205, 205}), decrypt_string.decrypt(new int[]{38392, 153, 148, 153, 153, 145}), 1).putInt(adData2, decrypt_string.decrypt(new int[]{27203, 2, 19, 19}), decrypt_string.decrypt(new int[]{11690, 197, 203, 204, 206}), 0).putInt(adData2, decrypt_string.decrypt(new int[]{27201, 0, 17, 17}), decrypt_string.decrypt(new int[]{23131, 52, 58, 57, 63}), 0).putInt(adData2, decrypt_string.decrypt(new int[]{57007, 238, 255, 255}), decrypt_string.decrypt(new int[]{42544, 95, 81, 82, 86, 84}), 0).putInt(adData2, decrypt_string.decrypt(new int[]{8565, 52, 37, 37}), decrypt_string.decrypt(new int[]{39222, 70, 68, 94, 69}), 0).putInt(adData2, decrypt_string.decrypt(new int[]{2924, 45, 60, 60}), decrypt_string.decrypt(new int[]{58968, 45, 44, 44, 59}), 0).putInt(adData2, decrypt_string.decrypt(new int[]{54334, 127, 110, 110}), decrypt_string.decrypt(new int[]{58452, 60, 32, 36, 60}), 0).putInt(adData2, decrypt_string.decrypt(new int[]{14482, 211, 194, 194}), decrypt_string.decrypt(new int[]{3478, 247, 228, 247, 250, 245, 243, 248}), ConfigDefaults.globalDefault).putInt(adData2, adTypeKey, decrypt_string.decrypt(new int[]{18491, 82, 79, 73, 90, 79, 88, 87}), 0).putInt(adData2, adTypeKey, decrypt_string.decrypt(new int[]{25865, 121, 97, 106, 96, 123, 104, 108}), 0).putInt(adData2, decrypt_string.decrypt(new int[]{48982, 23, 6, 6}), decrypt_string.decrypt(new int[]{16563, 192, 221, 192, 195, 208, 208}), ConfigDefaults.groupDefault).putInt(adData2, decrypt_string.decrypt(new int[]{48982, 23, 6, 6}), decrypt_string.decrypt(new int[]{35903, 76, 81, 76, 75, 76}), ConfigDefaults.groupSecondaryDefault);
    AdType adType = adData2.getRequestParams();
    // Only these four full-screen and reward types queue the extra entry. For other types, any
    // earlier stored value for it stays as it was.
    if(adType == AdType.FULLSCREEN_VIDEO || adType == AdType.REWARDVIDEOAD || adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN || adType == AdType.REWARD_FULLSCREEN) {
      editor.putInt(adData2, decrypt_string.decrypt(new int[]{45805, 172, 189, 189}), decrypt_string.decrypt(new int[]{19612, 250, 232, 236}), 0);
    }

    // The single apply commits every queued put and remove, so it must follow all the puts in the
    // chain and in addDefaults.
    addDefaults(editor, adData2, adTypeKey).apply();
    // These calls run after apply, which updates the in-memory preferences at once and writes to
    // disk in the background.
    NetworkSelector.getInstance().reportIfEnabled(adData2);
    ConfigSync.getInstance().onConfigApplied();
    String traceId = adData2.getTraceId();
    ResponseWrapper responseWrapper = adData2.getAdData();
    ConfigStore.ResultListener<Integer> listener = new ConfigStore.ResultListener<Integer>() {
      @Override
      public void onResult(boolean isCode, Integer code, boolean hasValue, Integer value) {
        if(hasValue && value != null) {
          AdConfig.counter = code.intValue() * 10 + value.intValue();
        }

      }
    };
    // enabled is true when the result is 0. That covers a plain data-store value of 0, a code
    // resolving to 0, and a code that resolves to nothing and falls back to the default 0.
    AdConfig.enabled = ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{34991, 203, 195, 195, 194}), traceId, 0, responseWrapper, listener) == 0;
  }
}
