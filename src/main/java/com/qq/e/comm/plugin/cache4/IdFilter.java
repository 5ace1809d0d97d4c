/*
 * Turns one JSON filter description into an accept-everything flag and three integer sets, then
 * answers whether an id, optionally with a type, passes. The constructor reads the fields in a
 * fixed order. A failure at any step logs and returns, leaving the sets that follow empty. accepts
 * checks the type gate before matching the id itself.
 */
package com.qq.e.comm.plugin.cache4;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class IdFilter {
  private static final String TAG = "f";
  private final Set<Integer> exactIds;
  private final Set<Integer> groupIds;
  private final Set<Integer> filterIds;
  /**
   * This flag stays false when the constructor exits early. If filterJson is null, optInt throws
   * inside the first try, every set stays empty, and accepts then rejects any input.
   */
  private boolean allEnabled;

  public IdFilter(JSONObject filterJson) {
    String delimiter = decrypt_string.decrypt(new int[] {48235, 71});
    String empty = decrypt_string.decrypt(new int[] {23940});
    exactIds = new HashSet<>();
    groupIds = new HashSet<>();
    filterIds = new HashSet<>();
    try {
      allEnabled = filterJson.optInt(
          decrypt_string.decrypt(new int[] {10734, 139, 143}), 0) == 1;
    } catch (Exception error) {
      SdkLogger.log(TAG,
          decrypt_string.decrypt(new int[] {9633, 209, 192, 211, 210, 196, 129, 196, 211, 211, 206, 211}),
          new Object[] {error});
      return;
    }
    // A non-numeric token ends this loop after keeping the earlier tokens. The constructor then
    // returns, so the group and type sets are never read.
    try {
      for (String part : filterJson.optString(
          decrypt_string.decrypt(new int[] {24837, 96, 108}), empty).split(delimiter)) {
        if (!TextUtils.isEmpty(part)) {
          exactIds.add(Integer.parseInt(part));
        }
      }
    } catch (Exception error) {
      SdkLogger.log(TAG,
          decrypt_string.decrypt(new int[] {9633, 209, 192, 211, 210, 196, 129, 196, 211, 211, 206, 211}),
          new Object[] {error});
      return;
    }
    try {
      for (String part : filterJson.optString(
          decrypt_string.decrypt(new int[] {10763, 110, 96}), empty).split(delimiter)) {
        if (!TextUtils.isEmpty(part)) {
          groupIds.add(Integer.parseInt(part));
        }
      }
    } catch (Exception error) {
      SdkLogger.log(TAG,
          decrypt_string.decrypt(new int[] {9633, 209, 192, 211, 210, 196, 129, 196, 211, 211, 206, 211}),
          new Object[] {error});
      return;
    }
    try {
      for (String part : filterJson.optString(
          decrypt_string.decrypt(new int[] {54242, 131, 134, 150}), empty).split(delimiter)) {
        if (!TextUtils.isEmpty(part)) {
          filterIds.add(Integer.parseInt(part));
        }
      }
    } catch (Exception error) {
      SdkLogger.log(TAG,
          decrypt_string.decrypt(new int[] {9633, 209, 192, 211, 210, 196, 129, 196, 211, 211, 206, 211}),
          new Object[] {error});
    }
  }

  /**
   * allEnabled bypasses every other check. Without it, an id must be listed exactly or belong to a
   * listed group; for example, 12345 matches exact id 12345 or group 12.
   */
  boolean accepts(int idValue, Integer typeValue) {
    if (allEnabled) {
      return true;
    }
    // The type gate applies only to a non-null, nonzero type when the type set is non-empty. A
    // null or 0 type, or an empty set, goes straight to id matching.
    if (typeValue != null && typeValue != 0
        && !filterIds.isEmpty() && !filterIds.contains(typeValue)) {
      return false;
    }
    // an id matches directly or through its group (id / 1000)
    return exactIds.contains(idValue) || groupIds.contains(idValue / 1000);
  }
}
