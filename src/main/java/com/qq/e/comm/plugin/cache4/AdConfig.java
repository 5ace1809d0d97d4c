/*
 * Loads a fixed set of plugin settings from the config store into static finals, once, when the
 * class is loaded. The settings are sampling decisions, on/off switches, a limit, timeouts, retry
 * counts and network masks, plus two integer id sets parsed from stored delimited strings. A
 * single random bucket decides both sampling flags, so the process stays inside or outside each
 * sample for its whole lifetime. Callers read the cached values through static getters. Only the
 * two network checks look at live state, comparing the current network type's mask with a
 * configured mask.
 */
package com.qq.e.comm.plugin.cache4;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config2.ConfigManager;

import java.util.HashSet;
import java.util.Random;

class AdConfig {
  private static final ConfigManager config = PluginRuntime.getInstance().getDataStore();
  // random bucket in [0, 10000) compared against the sampling rates
  private static final int bucket = new Random(System.currentTimeMillis()).nextInt(10000);
  private static final boolean sampled;
  private static final boolean sampledAlt;
  private static final boolean switchOn;
  private static final int limit;
  private static final boolean secondarySwitchOn;
  private static final int primaryTimeout;
  private static final int secondaryTimeout;
  private static final int primaryRetryCount;
  private static final int secondaryRetryCount;
  private static final int primaryNetworkMask;
  private static final int secondaryNetworkMask;
  private static final HashSet<Integer> whitelist;
  private static final HashSet<Integer> blacklist;

  static {
    config.getInt(decrypt_string.decrypt(new int[] {15203, 14, 2, 27, 48, 10, 13, 4, 15, 6, 48, 10, 25, 6}), 1024);
    // The default rate of 10000 lies above every bucket from 0 to 9999, so sampled is true unless
    // the store holds a lower rate. For example, a rate of 2500 keeps buckets 0 to 2499, about a
    // quarter of processes.
    sampled = bucket < config.getInt(decrypt_string.decrypt(new int[] {31070, 46, 59, 44, 56, 12, 63, 42, 59}), 10000);
    sampledAlt = bucket < config.getInt(decrypt_string.decrypt(new int[] {44846, 75, 88, 75, 64, 90, 124, 79, 90, 75}), 10000);
    // Both switch flags are true only when the stored value is exactly 1, so the default 0 and any
    // other value mean off.
    switchOn = config.getInt(decrypt_string.decrypt(new int[] {13595, 126, 109, 126, 117, 111, 82, 117, 104, 111, 122, 117, 111}), 0) == 1;
    limit = config.getInt(decrypt_string.decrypt(new int[] {28524, 1, 13, 20, 47, 3, 25, 2, 24}), 30);
    secondarySwitchOn = config.getInt(decrypt_string.decrypt(new int[] {54196, 196, 209, 198, 210, 253, 218, 199, 192, 213, 218, 192}), 0) == 1;
    primaryTimeout = config.getInt(decrypt_string.decrypt(new int[] {55442, 226, 247, 224, 244, 194, 247, 224, 251, 253, 246}), 600);
    secondaryTimeout = config.getInt(decrypt_string.decrypt(new int[] {31389, 248, 235, 248, 243, 233, 205, 248, 239, 244, 242, 249}), 600);
    primaryRetryCount = config.getInt(decrypt_string.decrypt(new int[] {21536, 80, 69, 82, 70, 98, 65, 84, 67, 72, 99, 79, 85, 78, 84}), 30);
    secondaryRetryCount = config.getInt(decrypt_string.decrypt(new int[] {42421, 208, 195, 208, 219, 193, 247, 212, 193, 214, 221, 246, 218, 192, 219, 193}), 30);
    primaryNetworkMask = config.getInt(decrypt_string.decrypt(new int[] {43084, 60, 41, 62, 42, 2, 41, 56, 28, 41, 62}), 30);
    secondaryNetworkMask = config.getInt(decrypt_string.decrypt(new int[] {2007, 178, 161, 178, 185, 163, 153, 178, 163, 135, 178, 165}), 30);
    // Both id sets come from loadIdSet, so a missing or empty stored string leaves them empty
    // rather than null.
    whitelist = loadWhitelist();
    blacklist = loadBlacklist();
  }

  static int getSecondaryRetryCount() {
    return secondaryRetryCount;
  }

  /**
   * Reads the stored string for the key, splits it on a delimiter and parses each non-empty piece
   * as an int. It returns an empty set when the key is absent or empty. A non-numeric piece throws
   * out of the loop, so the set keeps only the ids parsed before it.
   */
  private static HashSet<Integer> loadIdSet(String key) {
    HashSet<Integer> result = new HashSet<>();
    String raw = PluginRuntime.getInstance().getDataStore().getStringOrNull(key);
    if (!TextUtils.isEmpty(raw)) {
      String[] items = raw.split(decrypt_string.decrypt(new int[] {17414, 42}));
      if (items != null && items.length > 0) {
        try {
          for (String item : items) {
            if (!TextUtils.isEmpty(item)) {
              result.add(Integer.parseInt(item));
            }
          }
        } catch (Exception ignored) {
        }
      }
    }
    return result;
  }

  /**
   * Rejects id 0 and every id when the process is outside the alternate sample. Otherwise an id
   * passes unless it appears in the set built by loadBlacklist, so an empty set allows all ids.
   */
  static boolean isIdAllowed(int id) {
    if (id == 0 || !sampledAlt) {
      return false;
    }
    return blacklist.size() <= 0 || !blacklist.contains(id);
  }

  /**
   * A forced call always passes. An unforced id passes only if it is in the set from
   * loadWhitelist, so an empty set rejects every unforced id.
   */
  static boolean matchesOrForced(boolean force, int id) {
    if (!force && (whitelist.size() <= 0 || !whitelist.contains(id))) {
      return false;
    }
    return true;
  }

  static int getSecondaryTimeout() {
    return secondaryTimeout;
  }

  static int getLimit() {
    return limit;
  }

  static int getPrimaryRetryCount() {
    return primaryRetryCount;
  }

  static int getPrimaryTimeout() {
    return primaryTimeout;
  }

  /**
   * Returns the union of two stored lists, so an id present in both is kept once.
   */
  private static HashSet<Integer> loadBlacklist() {
    HashSet<Integer> result = loadIdSet(decrypt_string.decrypt(new int[] {48345, 183, 173, 171, 169, 188}));
    result.addAll(loadIdSet(decrypt_string.decrypt(new int[] {47621, 118, 117, 119, 117, 96})));
    return result;
  }

  private static HashSet<Integer> loadWhitelist() {
    return loadIdSet(decrypt_string.decrypt(new int[] {28449, 82, 74, 83, 83, 69}));
  }

  static boolean isSwitchOn() {
    return switchOn;
  }

  static boolean isSecondaryNetworkAllowed() {
    // The check passes when the current network mask shares any bit with the configured mask. For
    // example, current mask 4 against the default 30 gives 4 & 30 = 4 > 0, so it passes, while
    // mask 1 gives 0 and fails.
    return (PluginRuntime.getInstance().getPrefs().getNetworkType().getMask() & secondaryNetworkMask) > 0;
  }

  static boolean isSecondarySwitchOn() {
    return secondarySwitchOn;
  }

  static boolean isPrimaryNetworkAllowed() {
    // This is the same bitwise test as the secondary check, but against the primary mask.
    return (PluginRuntime.getInstance().getPrefs().getNetworkType().getMask() & primaryNetworkMask) > 0;
  }

  static boolean isSampled() {
    return sampled;
  }
}
