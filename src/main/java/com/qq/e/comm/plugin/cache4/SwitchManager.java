/*
 * Keeps static, lazily loaded filter state: IdFilters keyed by field name from one JSON config, a
 * set of excluded ids, numeric keys that have been seen, and one hash per field. load runs once,
 * called from recordNumericKey. applyResponse stores a hash of field and value for each tracked
 * field found in a response payload. applyParams then attaches the sorted hashes whose filters
 * accept the params' id and type. enabled chooses whether the tracked fields are the recorded
 * numeric keys or the filter names.
 */
package com.qq.e.comm.plugin.cache4;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.ResponseWrapper;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.ads.comm.plugin.util.JsonBuilder;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class SwitchManager {
  private static final String TAG = "g";
  private static final Map<String, IdFilter> filters = new ConcurrentHashMap<>();
  /**
   * Params whose id is listed here are skipped entirely by applyParams.
   */
  private static final Map<Integer, Boolean> idFlags = new ConcurrentHashMap<>();
  private static final Map<String, Boolean> numericKeys = new ConcurrentHashMap<>();
  /**
   * The first hash stored for a field wins, because cacheHash ignores any later value for the same
   * key.
   */
  private static final Map<String, Integer> hashes = new ConcurrentHashMap<>();
  private static volatile boolean loaded;
  private static volatile boolean enabled;

  /**
   * loaded is set to true even after a Throwable, so a bad config is not retried. The maps keep
   * whatever was parsed before the failure.
   */
  private static void load() {
    if (loaded) {
      return;
    }
    synchronized (SwitchManager.class) {
      if (!loaded) {
        try {
          ConfigManager config = PluginRuntime.getInstance().getDataStore();
          String raw = config.getStringOrDefault(
              decrypt_string.decrypt(new int[] {14274, 167, 178, 163, 182, 167, 174, 161}),
              decrypt_string.decrypt(new int[] {64262}));
          SdkLogger.log(TAG,
              decrypt_string.decrypt(new int[] {10457, 186, 182, 183, 191, 176, 190, 227, 249, 252, 170}),
              new Object[] {raw});
          JSONObject root = JsonBuilder.of(raw).getJson();
          Iterator<String> iterator = root.keys();
          while (iterator.hasNext()) {
            String key = iterator.next();
            // optJSONObject returns null for a value that is not an object. That IdFilter then
            // ends up with empty sets and rejects every id.
            IdFilter filter = new IdFilter(root.optJSONObject(key));
            filters.put(key, filter);
          }
          SdkLogger.log(TAG,
              decrypt_string.decrypt(new int[] {13680, 2, 5, 28, 21, 80, 3, 25, 10, 21, 74, 80, 85, 3}),
              new Object[] {filters.size()});

          String idList = PluginRuntime.getInstance().getDataStore().getStringOrDefault(
              decrypt_string.decrypt(new int[] {55231, 218, 207, 222, 203, 218, 211, 221}),
              decrypt_string.decrypt(new int[] {62635}));
          // Each piece is trimmed, and a non-numeric piece is skipped on its own without stopping
          // the rest.
          for (String part : idList.split(decrypt_string.decrypt(new int[] {52834, 78}))) {
            try {
              int id = Integer.parseInt(part.trim());
              idFlags.put(id, Boolean.TRUE);
            } catch (NumberFormatException ignored) {
            }
          }
          enabled = filters.containsKey(
              decrypt_string.decrypt(new int[] {16042, 128}));
        } catch (Throwable error) {
          SdkLogger.log(TAG,
              decrypt_string.decrypt(new int[] {53918, 247, 240, 247, 234, 204, 235, 242, 251, 190, 251, 236, 236, 241, 236}),
              error);
        }
        loaded = true;
      }
    }
  }

  /**
   * The tracked fields are the recorded numeric keys when enabled, otherwise the filter names.
   * With none tracked the call returns early. optString returns an empty string for a missing
   * field, so absent fields are skipped rather than hashed.
   */
  public static void applyResponse(ResponseWrapper response) {
    Set<String> targets = (enabled ? numericKeys : filters).keySet();
    if (targets.isEmpty()) {
      return;
    }
    try {
      if (response != null && response.payload != null) {
        JSONObject payload = response.payload;
        for (String field : targets) {
          String value = payload.optString(field);
          if (!TextUtils.isEmpty(value)) {
            cacheHash(field, value);
          }
        }
      }
    } catch (Throwable error) {
      SdkLogger.log(TAG,
          decrypt_string.decrypt(new int[] {53984, 146, 133, 131, 143, 146, 132, 192, 133, 152, 144, 192, 144, 129, 146, 129, 141, 192, 133, 146, 146, 143, 146}),
          error);
    }
  }

  /**
   * Three cases leave the params unchanged: no filters, a flagged id, or no matching hashes.
   * Otherwise the hashes are sorted in ascending order before joining; for example, [42, -7, 15]
   * is joined in the order -7, 15, 42.
   */
  public static void applyParams(BaseParams params) {
    if (filters.size() == 0) {
      return;
    }
    if (idFlags.containsKey(params.getId())) {
      return;
    }
    List<Integer> ids = matchingIds(params);
    if (ids.size() == 0) {
      return;
    }
    Collections.sort(ids);
    params.setHashList(TextUtils.join(decrypt_string.decrypt(new int[] {62067, 95}), ids));
  }

  /**
   * The cached value is String.hashCode of the formatted key and value, so equal pairs always give
   * equal hashes.
   */
  public static void cacheHash(String key, String value) {
    if (hashes.containsKey(key)) {
      return;
    }
    hashes.put(key, String.format(
        decrypt_string.decrypt(new int[] {58930, 23, 65, 109, 23, 65}), key, value).hashCode());
  }

  private static boolean isLargeId(String value) {
    try {
      // The comparison is strict, so "10000" fails. Non-numeric or overflowing strings return
      // false through the catch.
      return Integer.parseInt(value) > 10000;
    } catch (Throwable ignored) {
      return false;
    }
  }

  /**
   * If the default filter accepts the id, with the type ignored because null is passed, every
   * cached hash is returned without checking any other filter. Otherwise each filter is tested
   * with the id and the report type, and it contributes only if a hash has been cached for its
   * field.
   */
  private static List<Integer> matchingIds(BaseParams params) {
    IdFilter defaultFilter = filters.get(decrypt_string.decrypt(new int[] {47690, 96}));
    if (defaultFilter != null && defaultFilter.accepts(params.getId(), null)) {
      return new ArrayList<>(hashes.values());
    }
    List<Integer> matched = new ArrayList<>();
    for (Map.Entry<String, IdFilter> entry : filters.entrySet()) {
      String field = entry.getKey();
      IdFilter filter = entry.getValue();
      ReportParams reportParams = params.getReportParams();
      if (filter.accepts(params.getId(), reportParams == null ? null : Integer.valueOf(reportParams.getType()))) {
        Integer hash = hashes.get(field);
        if (hash != null) {
          matched.add(hash);
        }
      }
    }
    return matched;
  }

  public static void clearFlags() {
    // Only the recorded numeric keys are cleared; the filters, hashes and id flags stay as they
    // are.
    numericKeys.clear();
  }

  public static void recordNumericKey(String key) {
    // load runs first so that enabled reflects the config. Only keys that parse above 10000 are
    // recorded; for example, "20001" is kept and "9999" is dropped.
    load();
    if (!enabled) {
      return;
    }
    if (isLargeId(key)) {
      numericKeys.put(key, Boolean.TRUE);
    }
  }
}
