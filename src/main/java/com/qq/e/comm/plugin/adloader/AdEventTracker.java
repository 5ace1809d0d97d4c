/*
 * Collects per-ad reporting data keyed by a source object's hash code and sends it to
 * ReportManager as numbered tracking events. storePendingEvent has to run first for a source: it
 * builds a JSON payload from an AdItem and stores it with the item's source key. reportShow,
 * reportShowDuration, reportClick and reportFail later look that payload up by hash code and
 * resend it, while handleEvent and reportObjectEvent copy a single field out of it. reportBatch
 * builds one summary event for a whole list of items and does not read or write the stored
 * payloads. Two more static maps hold string pairs per product id and integer ids per asset key,
 * which callers write and read back.
 */
package com.qq.e.comm.plugin.adloader;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.cache4.ReportEvent;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.e0.config.AdItem;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.JsonBuilder;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.util.GDTLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdEventTracker {
  /**
   * 按对象hashCode保存的上报数据及渠道id
   */
  private final static Map<Integer, Pair<JSONObject, String>> pendingEvents = new HashMap<>();

  /**
   * Written by putPendingPair and read by getPendingMap, keyed by product id; a second put for the
   * same id replaces the earlier pair.
   */
  private final static Map<String, Pair<String, String>> pendingPairs = new HashMap<>();

  /**
   * Maps a non-empty asset id to an integer ad id, filled only through putIdForKey.
   */
  private final static Map<String, Integer> idByKey = new HashMap<>();

  /**
   * Returns null for any key never stored, so callers that unbox the result need a null check
   * first.
   */
  public static Integer getIdForKey(String key) {
    return idByKey.get(key);
  }

    /**
     * 上报渲染的广告的展示数据
     */
  static void reportShow(int hashCode) {
    // The lookup uses only the hash code, so two sources with equal hash codes share one entry,
    // and the later storePendingEvent wins.
    Pair<JSONObject, String> event = pendingEvents.get(hashCode);
    if (event == null) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{46044, 145, 143, 152, 151, 252, 142, 185, 172, 179, 174, 168, 137,
              168, 181, 176, 252, 174, 185, 172, 179, 174, 168, 159, 176, 181, 191, 183, 252, 185, 174, 174, 179,
              174, 252, 172, 189, 181, 174, 252, 225, 225, 252, 178, 169, 176, 176}));
      // Without a stored payload nothing is sent for this source.
      return;
    }
    // The stored JSON is wrapped in a ReportParams2 and sent as event 1230001, with the stored
    // source key passed along.
    sendEvent(1230001, new ReportParams2(event.first), event.second);
  }

    /**
     * 上报渲染的广告的展示时长
     */
    static void reportShowDuration(int hashCode, long duration) {
        Pair<JSONObject, String> event = pendingEvents.get(hashCode);
        if (event == null) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{23149, 32, 62, 41, 38, 77, 63, 8, 29, 2, 31, 25, 56, 25, 4, 1, 77,
                    31, 8, 29, 2, 31, 25, 36, 0, 29, 77, 8, 31, 31, 2, 31, 77, 29, 12, 4, 31, 77, 80, 80, 77, 3, 24, 1,
                    1}));
            return;
        }
        // Same payload as reportShow plus one extra field holding the given duration, sent as
        // event 1230000 instead.
        ReportParams2 data = new ReportParams2(event.first).put(decrypt_string.decrypt(new int[]{55678, 27, 6, 14, 17, 13,
                27, 58, 11, 12, 31, 10, 23, 17, 16}), duration);
        sendEvent(1230000, data, event.second);
  }

    /**
     * 上报广告事件
     */
  private static void sendEvent(int eventId, ReportParams2 data, String adnId) {
    SdkLogger.log(decrypt_string.decrypt(new int[]{60988, 113, 111, 120, 119, 28, 110, 89, 76, 83, 78, 72, 105, 72, 85, 80,
            28, 78, 89, 76, 83, 78, 72, 6, 28}) + eventId
            + decrypt_string.decrypt(new int[]{31473, 221, 209, 148, 137, 133, 131, 144, 203, 209}) + data);
    // The source key travels in the ReportParams and the payload travels as data; every event sent
    // through this helper passes true as the second argument to ReportManager.report.
    ReportEvent event = new ReportEvent(eventId);
    event.setParams(new ReportParams().withSourceKey(adnId));
    event.setData(data);
    ReportManager.report(event, true);
  }

    /**
     * 上报广告事件
     */
  public static void handleEvent(ADEvent evt, String adProductId, AdType adType, Object source) {
    // This key is used both to read a field from the stored payload and as the name of the copied
    // field in the outgoing data.
    String key = decrypt_string.decrypt(new int[]{32838, 39, 34, 40, 35, 50, 25, 47, 34});
    ReportParams2 data = new ReportParams2();
    String adnId = null;
        try {
          // Event params 0 to 3 are read as strings: 0 becomes the source key, and 1 to 3 are
          // copied into the data. If a step throws, for example because nothing was stored for
          // this source and get returns null, the rest is skipped. The event is still reported
          // with the fields put so far, and adnId stays null if the first read failed.
          adnId = evt.getParam(0, String.class);
          data.put(decrypt_string.decrypt(new int[]{45668, 5, 20, 20, 13, 0}), evt.getParam(1, String.class));
          data.put(decrypt_string.decrypt(
                  new int[]{58578, 160, 183, 163, 167, 183, 161, 166, 141, 187, 182}), evt.getParam(2, String.class));
          data.put(decrypt_string.decrypt(new int[]{56275, 178, 163, 163, 140, 189, 178, 190, 182}), evt.getParam(3, String.class));
          data.put(decrypt_string.decrypt(new int[]{63658, 199, 245, 218, 197, 217, 195, 206}), adProductId);
          data.put(key, pendingEvents.get(source.hashCode()).first.optString(key));
        } catch (Exception e) {
          SdkLogger.log(decrypt_string.decrypt(
                  new int[]{12528, 208, 132, 152, 130, 159, 135, 208, 149, 136, 147, 149, 128, 132, 153, 159, 158}), e);
        }
        ReportParams reportParams = new ReportParams().withSourceKey(adnId).withAdType(adType);
        // Event types 401 to 406 map one-to-one onto 1143001 to 1143006 (type 403 gives 1143003).
        // Any other type leaves the id at 0, and then nothing is reported.
        int eventId = 0;
        switch (evt.getType()) {
          case 401:
            eventId = 1143001;
            break;
          case 402:
            eventId = 1143002;
            break;
          case 403:
            eventId = 1143003;
            break;
          case 404:
            eventId = 1143004;
            break;
          case 405:
            eventId = 1143005;
            break;
          case 406:
            eventId = 1143006;
            break;
          default:
            break;
        }
        if (eventId != 0) {
          ReportManager.report(eventId, reportParams, null, null, data);
        }
      }

  /**
   * Reports the given event id with one field copied from the stored payload. A null source
   * returns before anything is sent. A missing payload throws inside the try, which is logged, and
   * the event is still reported with empty data.
   */
  public static void reportObjectEvent(Object source, int eventId) {
    String key = decrypt_string.decrypt(new int[]{2207, 254, 251, 241, 250, 235, 192, 246, 251});
    if (source == null) {
      return;
    }
    ReportParams2 data = new ReportParams2();
    try {
      data.put(key, pendingEvents.get(source.hashCode()).first.optString(key));
    } catch (Exception e) {
      SdkLogger.log(decrypt_string.decrypt(
              new int[]{14806, 246, 162, 190, 164, 185, 161, 246, 179, 174, 181, 179, 166, 162, 191, 185, 184}), e);
    }
    ReportManager.report(eventId, null, null, null, data);
  }
    
    /**
     * 保存AdItem的上报数据，按对象hashCode关联
     */
    static void storePendingEvent(Object source, AdItem item, String zoneid, int fid) {
    // A null source or item is logged as a warning and nothing is stored.
    if (source == null || item == null) {
      String msg = decrypt_string.decrypt(new int[]{5143, 101, 114, 116, 120, 101, 115, 82, 97, 114, 121, 99, 82, 111, 99, 101,
              118, 55, 118, 115, 118, 103, 99, 114, 101, 55, 42, 55}) + source + decrypt_string.decrypt(new int[]{38344, 228, 232, 171, 167, 166, 174, 161, 175, 232, 245, 232}) + source;
      SdkLogger.logWarning(decrypt_string.decrypt(new int[]{19855, 194, 220, 203, 196, 175, 221, 234, 255, 224, 253, 251, 218, 251,
              230, 227, 175}), msg);
      return;
    }
        String adnId = item.getSourceKey();
    // Base fields are the source key, ad type, click URL, total count, zone id and flags; the
    // chained puts return the same builder.
    ReportParams2 data = new ReportParams2().put(decrypt_string.decrypt(
            new int[]{12205, 192, 200, 201, 196, 204, 217, 196, 194, 195, 242, 196, 201}), adnId)
            .put(decrypt_string.decrypt(new int[]{33380, 5, 0, 10, 1, 16, 59, 13, 0}), item.getAdType())
            .put(decrypt_string.decrypt(new int[]{13478, 214, 202, 199, 197, 195, 203, 195, 200, 210, 249, 207, 194}),
                    item.getClickUrl())
            .put(decrypt_string
                    .decrypt(new int[]{54564, 66, 72, 75, 83, 123, 67, 86, 75, 81, 84, 123, 77, 64}),
                    item.getTotalCount())
            .put(decrypt_string.decrypt(new int[]{53283, 87, 81, 66, 64, 70, 124, 74, 71}), zoneid)
            .put(decrypt_string.decrypt(new int[]{19423, 175, 173, 182, 188, 186}), item.getFlags());
        // A reportable item gets a fixed -1 in the field that otherwise holds getMaxPrice, plus
        // its position and expose values. A non-reportable item gets only the max price.
        boolean isEnabled = isReportable(adnId, item);
    if (isEnabled) {
      data.put(decrypt_string.decrypt(new int[]{46008, 221, 219, 200, 213}), -1)
              .put(decrypt_string.decrypt(new int[]{2278, 132, 150, 129}), item.getPosition())
              .put(decrypt_string.decrypt(new int[]{61582, 247, 235, 237, 254, 227}), item.getExpose());
    } else {
      data.put(decrypt_string.decrypt(new int[]{46008, 221, 219, 200, 213}), item.getMaxPrice());
    }
    // The same key is read from the JSON parsed from item.getPkgName() and written to the payload,
    // so exactly one field is carried over from that string.
    String extraKey = decrypt_string.decrypt(new int[]{3715, 241, 230, 243, 236, 241, 247, 220, 233, 240, 236, 237});
    JSONObject event =
        data.put(decrypt_string.decrypt(
                new int[]{20563, 33, 54, 34, 38, 54, 32, 39, 12, 58, 55}), item.getTag())
            .put(decrypt_string.decrypt(
                new int[]{18669, 136, 149, 157, 178, 138, 159, 130, 152, 157, 178, 132, 137}), Integer.valueOf(fid))
            .put(extraKey,
                new JsonBuilder(item.getPkgName()).getJson().optString(extraKey)).build();
    // Stores the built payload with the source key under the source's hash code, replacing any
    // earlier entry for that code.
    pendingEvents.put(source.hashCode(), new Pair<JSONObject, String>(event, adnId));
    }

  public static void putIdForKey(String assetId, int adId) {
    // Null or empty asset ids are logged and ignored, so they never become keys.
    if (TextUtils.isEmpty(assetId)) {
      GDTLogger.d(decrypt_string.decrypt(
              new int[]{36964, 41, 55, 32, 47, 68, 54, 1, 20, 11, 22, 16, 49, 16, 13, 8, 68, 68, 22, 1, 7, 11, 22, 0, 38,
                      13, 0, 0, 13, 10, 3, 37, 0, 5, 20, 16, 1, 22, 33, 28, 20, 35, 22, 11, 17, 20, 45, 0, 94}));
      return;
    }
    idByKey.put(assetId, adId);
  }

  static void putPendingPair(String adProductId, String firstValue, String secondValue) {
    SdkLogger.log(decrypt_string.decrypt(
            new int[]{64856, 21, 11, 28, 19, 120, 10, 61, 40, 55, 42, 44, 13, 44, 49, 52, 120, 42, 61, 59, 55, 42, 60,
                    31, 28, 12, 25, 60, 57, 40, 44, 61, 42, 29, 32, 40, 55, 43, 61, 8, 57, 42, 57, 53, 120, 40, 55, 43,
                    17, 60, 120, 101, 120}) + adProductId + decrypt_string.decrypt(new int[]{5579, 231, 235, 170, 175, 165, 130, 175, 235, 246, 235}) + firstValue
            + decrypt_string.decrypt(new int[]{4103, 43, 39, 102, 99, 105, 87, 104, 116, 78, 99, 39, 58, 39}) + secondValue);
    // Only logs and overwrites; nothing checks for a null or empty product id here.
    pendingPairs.put(adProductId, new Pair<>(firstValue, secondValue));
  }

  /**
   * Always returns a new map. It is empty when the id is empty or has no stored pair, and
   * otherwise holds exactly two entries with the pair's first and second values.
   */
  public static Map<String, String> getPendingMap(String adProductId) {
    SdkLogger.log(decrypt_string.decrypt(
            new int[]{46113, 108, 114, 101, 106, 1, 115, 68, 81, 78, 83, 85, 116, 85, 72, 77, 1, 70, 68, 85, 108, 68, 69,
                    72, 64, 85, 72, 78, 79, 105, 68, 64, 69, 68, 83, 1, 81, 78, 82, 104, 69, 1, 28, 1}) + adProductId);
    Map<String, String> params = new HashMap<>();
    if (TextUtils.isEmpty(adProductId)) {
      return params;
    }
    Pair<String, String> pair = pendingPairs.get(adProductId);
    if (pair == null) {
      return params;
    }
    params.put(decrypt_string.decrypt(new int[]{54430, 255, 250, 240, 247, 250}), pair.first);
    params.put(decrypt_string.decrypt(new int[]{34427, 26, 31, 21, 11, 20, 8, 18, 31}), pair.second);
    return params;
  }

  static void reportClick(int hashCode) {
    // Same lookup as reportShow; the stored payload is sent unchanged as click event 1230004.
    Pair<JSONObject, String> event = pendingEvents.get(hashCode);
    if (event == null) {
      SdkLogger.log(decrypt_string.decrypt(
              new int[]{60370, 159, 129, 150, 153, 242, 128, 183, 162, 189, 160, 166, 135, 166, 187, 190, 242, 160, 183,
                      162, 189, 160, 166, 128, 183, 165, 179, 160, 182, 242, 183, 160, 160, 189, 160, 242, 162, 179, 187,
                      160, 242, 239, 239, 242, 188, 167, 190, 190}));
      return;
    }
    sendEvent(1230004, new ReportParams2(event.first), event.second);
  }

  static void reportFail(int hashCode) {
    // Same lookup as reportShow; the stored payload is sent unchanged as failure event 1230003.
    Pair<JSONObject, String> event = pendingEvents.get(hashCode);
    if (event == null) {
      SdkLogger.log(decrypt_string.decrypt(
              new int[]{54726, 139, 149, 130, 141, 230, 148, 163, 182, 169, 180, 178, 147, 178, 175, 170, 230, 180, 163,
                      182, 169, 180, 178, 149, 174, 169, 177, 230, 163, 180, 180, 169, 180, 230, 182, 167, 175, 180,
                      230, 251, 251, 230, 168, 179, 170, 170}));
      return;
    }
    sendEvent(1230003, new ReportParams2(event.first), event.second);
  }

  /**
   * Builds one summary event for a response list; a null or empty list sends nothing.
   */
  static void reportBatch(List<AdItem> responseArray, String renderID, int fid) {
    String key = decrypt_string.decrypt(new int[]{18135, 165, 178, 167, 184, 165, 163, 136, 189, 164, 184, 185});
    JSONArray advertisementList = new JSONArray();
    if (responseArray != null && responseArray.size() > 0) {
      Iterator<AdItem> iterator = responseArray.iterator();
      // Both summary values start as fixed defaults and are overwritten by every non-null item.
      // The summary therefore carries the last non-null item's source key and total count, or the
      // defaults if all items are null.
      String adnId = decrypt_string.decrypt(new int[]{13163});
      int totalCount = 0;
      while (iterator.hasNext()) {
        AdItem item = iterator.next();
        // Null entries are skipped with a warning and add no list element.
        if (item == null) {
          SdkLogger.logWarning(decrypt_string.decrypt(
                  new int[]{37420, 97, 127, 104, 103, 12, 126, 73, 92, 67, 94, 88, 121, 88, 69, 64, 12}),
                  decrypt_string
                          .decrypt(new int[]{12806, 116, 99, 118, 105, 116, 114, 38, 101, 105, 104, 96, 111, 97, 38, 111,
                                  117, 38, 104, 115, 106, 106}));
          continue;
        }
        JSONObject object = new JSONObject();
        try {
          adnId = item.getSourceKey();
          totalCount = item.getTotalCount();
          object.put(decrypt_string.decrypt(
                  new int[]{56533, 180, 177, 187, 176, 161, 138, 188, 177}), item.getAdType());
          object.put(decrypt_string.decrypt(
                  new int[]{25142, 70, 90, 87, 85, 83, 91, 83, 88, 66, 105, 95, 82}), item.getClickUrl());
          object.put(
                  decrypt_string.decrypt(new int[]{50382, 190, 188, 167, 173, 171}), item.getFlags());
                // Applies the same price, position and expose rule as storePendingEvent, here per
                // list element.
                boolean isEnabled = isReportable(adnId, item);
          if (!isEnabled) {
            object.put(decrypt_string.decrypt(new int[]{31145, 204, 202, 217, 196}), item.getMaxPrice());
          } else {
            object.put(decrypt_string.decrypt(new int[]{31145, 204, 202, 217, 196}), -1);
            object.put(decrypt_string.decrypt(new int[]{37641, 107, 121, 110}), item.getPosition())
                .put(decrypt_string.decrypt(new int[]{58894, 119, 107, 109, 126, 99}), item.getExpose());
          }
          // Load state 3 yields a flag of 1; any other state yields 0. In that case the state,
          // error code and error message are also attached, so a state of 5 adds all three fields.
          int loadFlag = item.getLoadState() == 3 ? 1 : 0;
          object.put(decrypt_string.decrypt(
                  new int[]{13897, 59, 44, 56, 60, 44, 58, 61, 22, 32, 45}), item.getTag())
              .put(decrypt_string.decrypt(
                  new int[]{55878, 47, 53, 25, 32, 47, 42, 42}), loadFlag);
                // 加载状态不为3时附带状态及错误信息
                if (loadFlag == 0) {
          object.put(decrypt_string.decrypt(
                          new int[]{16140, 121, 98, 106, 101, 96, 96, 83, 126, 105, 109, 127, 99, 98}), item.getLoadState());
          object.put(decrypt_string.decrypt(
                          new int[]{32046, 66, 65, 79, 74, 113, 75, 77}), item.getErrorCode());
          object.put(decrypt_string.decrypt(
                          new int[]{33059, 79, 76, 66, 71, 124, 70, 78}), item.getErrorMsg());

                }
                // Loaded status is written as 1 or 0, followed by the price and one field copied
                // from the JSON in getPkgName.
                object.put(decrypt_string.decrypt(
                        new int[]{44582, 79, 85, 121, 81, 79, 72}), item.isLoaded() ? 1 : 0)
                        .put(decrypt_string.decrypt(new int[]{38160, 124, 127, 113, 116, 79, 116, 101, 98, 113, 100, 121, 127, 126}), item.getPrice())
                        .put(key, new JsonBuilder(item.getPkgName())
                            .getJson().optString(key));
          advertisementList.put(object);
        } catch (JSONException e) {
          SdkLogger.log(decrypt_string.decrypt(
                  new int[]{16859, 251, 175, 179, 169, 180, 172, 251, 145, 136, 148, 149, 158, 163, 184, 190, 171, 175, 178, 180, 181}), e);
        }
      }
      // The summary holds the source key, total count, item list, fid and renderID, and is sent as
      // event 1230002.
      ReportParams2 data = new ReportParams2()
          .put(decrypt_string.decrypt(
              new int[]{15697, 60, 52, 53, 56, 48, 37, 56, 62, 63, 14, 56, 53}), adnId)
          .put(decrypt_string
              .decrypt(new int[]{51851, 237, 231, 228, 252, 212, 236, 249, 228, 254, 251, 212, 226, 239}), totalCount)
          .put(decrypt_string.decrypt(new int[]{22648, 25, 28, 22, 11}), advertisementList)
          .put(decrypt_string.decrypt(
              new int[]{50066, 247, 234, 226, 205, 245, 224, 253, 231, 226, 205, 251, 246}), fid)
          .put(decrypt_string.decrypt(new int[]{33501, 169, 175, 188, 190, 184, 130, 180, 185}), renderID);
      sendEvent(1230002, data, adnId);
    }
  }

    /**
     * Reads an int for this source key from the runtime data store with a default of 1, so a
     * source key with no stored value counts as enabled.
     */
    private static boolean isEnabled(String adnId) {
        return PluginRuntime.getInstance()
                .getDataStore()
                .getIntValue(decrypt_string.decrypt(new int[]{2277, 136, 151, 128, 128, 134, 149, 136, 130}), adnId, 1) == 1;
    }

    /**
     * All three conditions must hold. Because of short-circuiting, the data store is read only for
     * secondary items whose ad type is not 100.
     */
    private static boolean isReportable(String adnId, AdItem item) {
      return item.isSecondary()
              && item.getAdType() != 100 && isEnabled(adnId);

    }
    
}
