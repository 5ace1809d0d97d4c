/*
 * Turns stored configuration strings into EdgeAnalyticsConfig objects. Each factory picks a store
 * key, a default value and a signature, looks the string up through ConfigStore, then presets
 * builder fields (filter mask, duration, source type, mode, event id) before buildFromString
 * parses that string as the JSON config. A string rejected by isEmptyConfig short-circuits to the
 * shared EdgeAnalyticsConfig.EMPTY, whose event id is null and which is therefore never valid.
 * Per-type lookups try a key combined with the AdType by ConfigManager.buildKey first and use the
 * plain key when that typed entry is empty. The key helpers at the end rerun a whole factory and
 * keep only its event id.
 */
package com.qq.e.comm.plugin.edgeanalytics;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.ResponseWrapper;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.config3.ConfigCenter;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.ads.comm.plugin.util.JsonBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 边缘分析配置工厂类
 * 提供创建各种类型边缘分析配置的方法
 */
public class EdgeAnalyticsFactory {

  /**
   * 创建默认配置
   *
   * @return EdgeAnalyticsConfig 默认配置实例
   */
  public static EdgeAnalyticsConfig createDefaultConfig() {
    // The response wrapper from ConfigCenter is passed through to the store lookup; the other
    // no-argument factories pass null instead.
    ResponseWrapper responseWrapper = ConfigCenter.getInstance().getResponseWrapper();
    String url = encodeUrl(decrypt_string.decrypt(new int[]{23324, 125, 120, 104, 127, 121, 127}), decrypt_string.decrypt(new int[]{15564}), decrypt_string.decrypt(new int[]{15564}), responseWrapper);
    // Returning EMPTY skips parsing entirely, so callers get the same shared instance for every
    // missing config.
    if (isEmptyConfig(url)) {
      return EdgeAnalyticsConfig.EMPTY;
    }
    // No filter mask is set, so it stays 0; checkStatusFlags then passes only when the JSON status
    // value is absent or -1, because (flags & 0) is always 0 and never equals 1; a rejected JSON
    // leaves the event id null.
    return new EdgeAnalyticsConfig.ConfigBuilder().setEventId(decrypt_string.decrypt(new int[]{58558, 223, 218, 202, 221})).setDuration(-1).buildFromString(url);
  }

  /**
   * 根据产品类型创建配置
   *
   * @param productType 产品类型
   * @return EdgeAnalyticsConfig 配置实例
   */
  public static EdgeAnalyticsConfig createForProduct(AdType productType) {
    // The same key and default string serve as defaultUrl and signature, and the typed key is
    // tried first.
    String url = buildProductUrlWithSign(productType, decrypt_string.decrypt(new int[]{10437, 160, 164, 181, 166, 163, 162}), decrypt_string.decrypt(new int[]{7405}), decrypt_string.decrypt(new int[]{7405}));
    if (isEmptyConfig(url)) {
      return EdgeAnalyticsConfig.EMPTY;
    }
    // Source type must be set before buildFromString so matchIndex can compare it against the JSON
    // type list; mode 2 then appends the type code to the event id through
    // EdgeAnalyticsConfig.join.
    return new EdgeAnalyticsConfig.ConfigBuilder()
        .setFilterMask(4)
        .setDuration(-1)
        .setSourceType(productType)
        .setMode(2)
        .setEventId(decrypt_string.decrypt(new int[]{44091, 94, 90, 75, 73}))
        .buildFromString(url);
  }

  /**
   * 根据产品类型和会话ID创建配置
   *
   * @param productType 产品类型
   * @param sessionId 会话ID
   * @param responseWrapper 响应包装器
   * @return EdgeAnalyticsConfig 配置实例
   */
  public static EdgeAnalyticsConfig createForProductAndSession(AdType productType, String sessionId, ResponseWrapper responseWrapper) {
    // The session id is passed in the signature position, so each session can resolve its own
    // stored entry.
    String url = buildSessionUrl(productType, decrypt_string.decrypt(new int[]{42788, 65, 69, 65, 80, 71, 66, 67}), decrypt_string.decrypt(new int[]{56745}), sessionId, responseWrapper);
    if (isEmptyConfig(url)) {
      return EdgeAnalyticsConfig.EMPTY;
    }
    return new EdgeAnalyticsConfig.ConfigBuilder()
        .setFilterMask(4)
        .setDuration(-1)
        .setSourceType(productType)
        .setMode(2)
        .setEventId(decrypt_string.decrypt(new int[]{11835, 94, 90, 94, 79}))
        .buildFromString(url);
  }

  /**
   * 根据广告数据创建配置
   *
   * @param adData 广告数据
   * @return EdgeAnalyticsConfig 配置实例
   */
  public static EdgeAnalyticsConfig createFromAdData(AdData2 adData) {
    // adData must be non-null here; this path dereferences it three times without a check.
    return createForProductAndSession(adData.getAdType(), adData.getSessionId(), adData.getAdData());
  }

  /**
   * 根据广告数据和额外数据创建配置
   *
   * @param adData 广告数据
   * @param extras 额外数据
   * @param filterMask 过滤掩码
   * @return EdgeAnalyticsConfig 配置实例
   */
  public static EdgeAnalyticsConfig createFromAdWithPayload(AdData2 adData, JSONObject extras, int filterMask) {
    // Unlike the other factories, extras is parsed as the config JSON itself through build, not
    // stored as the extras field.
    EdgeAnalyticsConfig.ConfigBuilder builder = new EdgeAnalyticsConfig.ConfigBuilder()
        .setFilterMask(filterMask);
    // With null adData the source type stays 0 and the seed stays null, so a JSON type list can
    // only match an entry equal to 0.
    if (adData != null) {
      builder.setSourceType(adData.getAdType())
          .setSeed(adData.getSessionId());
    }
    // A null extras skips parsing and returns an event with a null event id, which isValid
    // rejects.
    return builder.build(extras);
  }

  /**
   * 根据开始和结束时间创建配置
   *
   * @param baseUrl 基础URL
   * @param startTime 开始时间
   * @param endTime 结束时间
   * @return EdgeAnalyticsConfig 配置实例
   */
  public static EdgeAnalyticsConfig createWithTimes(String baseUrl, long startTime, long endTime) {
    // baseUrl is the stored JSON config string here, not a plain address.
    if (isEmptyConfig(baseUrl)) {
      return EdgeAnalyticsConfig.EMPTY;
    }
    // These two times end up in the query under the extras key when buildQuery runs.
    JSONObject extras = new JsonBuilder()
        .put(decrypt_string.decrypt(new int[]{32228, 136, 150, 144}), startTime)
        .put(decrypt_string.decrypt(new int[]{1734, 160, 175, 179, 178}), endTime)
        .getJson();
    // setDelay(1, 2) treats unit 2 as minutes, giving 1 * 60 = 60 seconds unless the parsed JSON
    // supplies its own delay value.
    return new EdgeAnalyticsConfig.ConfigBuilder()
        .setEventId(decrypt_string.decrypt(new int[]{48923, 120, 104, 110, 105}))
        .setDelay(1, 2)
        .setExtras(extras)
        .buildFromString(baseUrl);
  }

  /**
   * 根据事件列表创建配置
   *
   * @param baseUrl 基础URL
   * @param sourceType 来源类型
   * @param seesionId 会话ID
   * @param events 事件列表
   * @param filterMask 过滤掩码
   * @return EdgeAnalyticsConfig 配置实例
   */
  public static EdgeAnalyticsConfig createWithEvents(String baseUrl, AdType sourceType, String seesionId, List<JSONObject> events, int filterMask) {
    // events must be non-null because buildEventsJson iterates it directly; an empty list yields
    // an empty event array.
    JSONObject extras = buildEventsJson(seesionId, sourceType, events, filterMask);
    // Mode 3 makes parseJson append the seed, here the session id, to the event id after parsing.
    return new EdgeAnalyticsConfig.ConfigBuilder()
        .setSourceType(sourceType)
        .setDelay(1, 2)
        .setMode(3)
        .setSeed(seesionId)
        .setEventId(decrypt_string.decrypt(new int[]{62242, 82, 67, 81, 80}))
        .setExtras(extras)
        .buildFromString(baseUrl);
  }

  /**
   * 创建带事件和签名的配置
   *
   * @param baseUrl 基础URL
   * @param sourceType 来源类型
   * @param seesionId 会话ID
   * @param events 事件列表
   * @param filterMask 过滤掩码
   * @return EdgeAnalyticsConfig 配置实例
   */
  public static EdgeAnalyticsConfig createWithEventsAndSign(String baseUrl, AdType sourceType, String seesionId, List<JSONObject> events, int filterMask) {
    JSONObject extras = buildEventsJson(seesionId, sourceType, events, filterMask);
    // The session id is concatenated into the event id, and mode stays at its default of 1, so no
    // join happens later; a null session id becomes the text null.
    return new EdgeAnalyticsConfig.ConfigBuilder()
        .setSourceType(sourceType)
        .setEventId(decrypt_string.decrypt(new int[]{24030, 174, 191, 170, 172, 129}) + seesionId)
        .setExtras(extras)
        .buildFromString(baseUrl);
  }

  /**
   * 根据签名URL创建配置
   *
   * @param storeKey 存储键
   * @param defaultUrl 默认URL
   * @return EdgeAnalyticsConfig 配置实例
   */
  private static EdgeAnalyticsConfig createForSignedUrl(String storeKey, String defaultUrl) {
    // No response wrapper is passed, so the lookup relies only on the key, default and fixed
    // signature.
    String url = encodeUrl(storeKey, defaultUrl, decrypt_string.decrypt(new int[]{61765}), null);
    if (isEmptyConfig(url)) {
      return EdgeAnalyticsConfig.EMPTY;
    }
    // Filter mask 1 lets a JSON status value through when its lowest bit is set: status 3 gives 3
    // & 1 = 1 and passes, status 2 gives 0 and clears the event id.
    return new EdgeAnalyticsConfig.ConfigBuilder()
        .setFilterMask(1)
        .setDuration(-1)
        .buildFromString(url);
  }

  /**
   * 创建签名配置
   *
   * @return EdgeAnalyticsConfig 配置实例
   */
  public static EdgeAnalyticsConfig createFallback() {
    // Thin wrapper choosing the store key and default for createForSignedUrl.
    return createForSignedUrl(decrypt_string.decrypt(new int[]{27320, 221, 217, 221, 219, 219}), decrypt_string.decrypt(new int[]{64615}));
  }

  /**
   * 为单个产品创建备用配置
   *
   * @param productType 产品类型
   * @return EdgeAnalyticsConfig 配置实例
   */
  public static EdgeAnalyticsConfig createFallbackForProduct(AdType productType) {
    // Mirrors createForProduct with a different store key and preset event id, so the two configs
    // and their cache keys stay distinct.
    String url = buildProductUrlWithSign(productType, decrypt_string.decrypt(new int[]{25434, 63, 59, 42, 57, 60, 61, 104}), decrypt_string.decrypt(new int[]{31304}), decrypt_string.decrypt(new int[]{31304}));
    if (isEmptyConfig(url)) {
      return EdgeAnalyticsConfig.EMPTY;
    }
    return new EdgeAnalyticsConfig.ConfigBuilder()
        .setFilterMask(4)
        .setDuration(-1)
        .setSourceType(productType)
        .setMode(2)
        .setEventId(decrypt_string.decrypt(new int[]{42674, 215, 211, 194, 192, 128}))
        .buildFromString(url);
  }

  /**
   * 创建上传配置
   *
   * @return EdgeAnalyticsConfig 配置实例
   */
  public static EdgeAnalyticsConfig createUploadConfig() {
    // Same path as createFallback, differing only in store key and default.
    return createForSignedUrl(decrypt_string.decrypt(new int[]{42278, 67, 71, 65, 85, 75}), decrypt_string.decrypt(new int[]{33886}));
  }

  /**
   * 创建报告配置
   *
   * @return EdgeAnalyticsConfig 配置实例
   */
  public static EdgeAnalyticsConfig createReportConfig() {
    // Same path again with its own key and default.
    return createForSignedUrl(decrypt_string.decrypt(new int[]{10294, 83, 95, 87, 85}), decrypt_string.decrypt(new int[]{3129}));
  }

  /**
   * 构建产品URL
   *
   * @param productType 产品类型
   * @param signature 签名
   * @return 构建的URL
   */
  public static String buildProductUrl(AdType productType, String signature) {
    // Only REWARDVIDEOAD gets the long built-in default; every other type, including null, gets
    // the short one.
    String defaultUrl = AdType.REWARDVIDEOAD == productType
        ? decrypt_string.decrypt(new int[]{27363, 152, 193, 144, 141, 193, 217, 193, 128, 130, 210, 128, 133, 213, 135, 130, 128, 210, 134, 129, 209, 130, 215, 134, 133, 214, 214, 128, 210, 129, 219, 130, 128, 135, 214, 218, 219, 133, 208, 211, 193, 207, 193, 147, 193, 217, 152, 193, 128, 143, 138, 134, 141, 151, 177, 134, 145, 130, 141, 136, 134, 145, 166, 155, 147, 193, 217, 193, 211, 205, 214, 207, 211, 205, 218, 192, 210, 211, 209, 211, 211, 208, 215, 217, 206, 211, 205, 214, 207, 210, 211, 209, 209, 211, 210, 213, 217, 206, 211, 205, 214, 207, 215, 211, 211, 211, 211, 211, 211, 217, 210, 205, 214, 192, 210, 193, 158, 207, 193, 145, 144, 134, 193, 217, 210, 207, 193, 147, 133, 193, 217, 210, 158})
        : decrypt_string.decrypt(new int[]{9396, 207, 201});
    // The caller's signature is forwarded unchanged to the typed-then-plain lookup.
    return buildProductUrlWithSign(productType, decrypt_string.decrypt(new int[]{31889, 244, 240, 225, 240, 226, 242}), defaultUrl, signature);
  }

  /**
   * 构建会话签名URL
   *
   * @param productType 产品类型
   * @return 签名URL
   */
  public static String buildSessionUrlForProduct(AdType productType, String signature) {
    // Returns the raw string without building a config, so the caller decides how to parse it.
    return buildProductUrlWithSign(productType, decrypt_string.decrypt(new int[]{26025, 204, 200, 217, 200, 221, 202}), decrypt_string.decrypt(new int[]{58626}), signature);
  }

  /**
   * 构建签名URL
   *
   * @return 签名URL
   */
  public static String buildSignedUrl() {
    // No product type and no response wrapper, so only the plain key is consulted.
    return encodeUrl(decrypt_string.decrypt(new int[]{51815, 2, 6, 4, 20, 18, 4}), decrypt_string.decrypt(new int[]{25905}), decrypt_string.decrypt(new int[]{25905}), null);
  }

  /**
   * 编码URL
   *
   * @param key 存储键
   * @param defaultUrl 默认URL
   * @param signature 签名
   * @param responseWrapper 响应包装器
   * @return 编码后的URL
   */
  private static String encodeUrl(String key, String defaultUrl, String signature, ResponseWrapper responseWrapper) {
    // Reorders arguments for ConfigStore.getString3, which takes the signature before the default.
    return ConfigStore.getString3(key, signature, defaultUrl, responseWrapper);
  }

  /**
   * 构建会话URL
   *
   * @param productType 产品类型
   * @param key 存储键
   * @param defaultUrl 默认URL
   * @param signature 签名
   * @param responseWrapper 响应包装器
   * @return 会话URL
   */
  private static String buildSessionUrl(AdType productType, String key, String defaultUrl, String signature, ResponseWrapper responseWrapper) {
    // A null product type skips the typed key and goes straight to the plain key.
    if (null != productType) {
      String typedKey = ConfigManager.buildKey(key, productType);
      // The typed key wins only when the data store holds a non-empty value for it under this
      // signature.
      if (!TextUtils.isEmpty(PluginRuntime.getInstance().getDataStore().getString(typedKey, signature, null))) {
        return encodeUrl(typedKey, defaultUrl, signature, responseWrapper);
      }
    }
    return encodeUrl(key, defaultUrl, signature, responseWrapper);
  }

  /**
   * 构建带签名的产品URL
   *
   * @param productType 产品类型
   * @param key 存储键
   * @param defaultUrl 默认URL
   * @param signature 签名
   * @return 带签名的URL
   */
  private static String buildProductUrlWithSign(AdType productType, String key, String defaultUrl, String signature) {
    // Without a product type a fixed string stands in for the type name argument.
    if (productType == null) {
      return ConfigStore.getString5(key, decrypt_string.decrypt(new int[]{20308, 21, 4, 4}), signature, defaultUrl);
    }
    String typedKey = ConfigManager.buildKey(key, productType);
    // The data store is read once only to decide which key to hand to getString5, which does the
    // real lookup.
    boolean empty = TextUtils.isEmpty(PluginRuntime.getInstance().getDataStore().getString(typedKey, signature, null));
    String typeName = productType.getTypeName();
    if (!empty) {
      return ConfigStore.getString5(typedKey, typeName, signature, defaultUrl);
    }
    return ConfigStore.getString5(key, typeName, signature, defaultUrl);
  }

  /**
   * 构建事件JSON对象
   *
   * @param seesionId 会话ID
   * @param sourceType 来源类型
   * @param events 事件列表
   * @param filterMask 过滤掩码
   * @return 事件JSON对象
   */
  private static JSONObject buildEventsJson(String seesionId, AdType sourceType, List<JSONObject> events, int filterMask) {
    // One output item is built per input event, in list order.
    JSONArray eventArray = new JSONArray();
    for (JSONObject event : events) {
      // Copies selected fields under new names; fields read with opt are passed along even when
      // absent, while the last one defaults to 0.
      JsonBuilder eventItem = new JsonBuilder()
          .put(decrypt_string.decrypt(new int[]{42265, 120, 112, 125}), event.opt(decrypt_string.decrypt(new int[]{8777, 42, 37})))
          .put(decrypt_string.decrypt(new int[]{6622, 174, 172, 183, 186}), event.opt(decrypt_string.decrypt(new int[]{18842, 234, 232, 245, 254, 239, 249, 238, 243, 254})))
          .put(decrypt_string.decrypt(new int[]{63114, 254, 227, 238}), event.opt(decrypt_string.decrypt(new int[]{26315, 191, 185, 170, 168, 174, 162, 175})))
          .put(decrypt_string.decrypt(new int[]{64454, 167, 163, 178, 175, 171, 163}), event.opt(decrypt_string.decrypt(new int[]{29652, 181, 176, 139, 177, 172, 164, 189, 166, 177})))
          .put(decrypt_string.decrypt(new int[]{10063, 46, 44, 59, 38, 34, 42}), event.opt(decrypt_string.decrypt(new int[]{36413, 92, 89, 126, 92, 94, 85, 88, 89, 105, 84, 80, 88})))
          .put(decrypt_string.decrypt(new int[]{59801, 233, 235, 245, 253}), event.optInt(decrypt_string.decrypt(new int[]{59801, 233, 235, 245, 253}), 0));
      // A missing or non-positive timestamp adds no expiry field.
      long timestamp = event.optLong(decrypt_string.decrypt(new int[]{16082, 179, 182, 128, 183, 166, 167, 160, 188, 134, 187, 191, 183}));
      if (timestamp > 0) {
        // The expiry adds minutes converted to milliseconds: timestamp 1,000,000 with expire 5
        // gives 1,000,000 + 5 * 60 * 1000 = 1,300,000.
        int expire = EdgeAnalyticsConfig2.getExpireMinutes(sourceType);
        if (expire > 0) {
          eventItem.put(decrypt_string.decrypt(new int[]{60213, 64, 83, 79, 65, 92, 88, 80}), timestamp + expire * 60 * 1000L);
        }
      }
      // -1 marks the field as absent, so only present values are copied.
      int eventId = event.optInt(decrypt_string.decrypt(new int[]{9195, 142, 136, 155, 134}), -1);
      if (eventId != -1) {
        eventItem.put(decrypt_string.decrypt(new int[]{9195, 142, 136, 155, 134}), eventId);
      }
      // The variable is reused for a second id derived from the event and session id, with the
      // same -1 convention.
      eventId = AdData2.parseIdFromBase64(event, seesionId);
      if (eventId != -1) {
        eventItem.put(decrypt_string.decrypt(new int[]{57817, 180, 169}), eventId);
      }
      JSONObject extras = event.optJSONObject(decrypt_string.decrypt(new int[]{14931, 54, 43, 39, 96}));
      // extras may be null when the event lacks that object.
      eventItem.put(decrypt_string.decrypt(new int[]{51913, 168, 173, 172, 177, 189}), extras);
      eventArray.put(eventItem.getJson());
    }
    // The top-level object carries the filter mask, the session id and the event array, and is
    // later passed to setExtras by the callers.
    return new JsonBuilder().put(decrypt_string.decrypt(new int[]{2543, 140, 134, 129, 139, 138, 151}), filterMask).put(decrypt_string.decrypt(new int[]{6858, 186, 163, 174}), seesionId).put(decrypt_string.decrypt(new int[]{36230, 231, 234, 239, 245, 242}), eventArray).getJson();
  }

  /**
   * 检查配置是否为空
   *
   * @param url URL字符串
   * @return 如果为空返回true，否则返回false
   */
  public static boolean isEmptyConfig(String url) {
    // Besides null or empty, one fixed sentinel string also counts as an empty config.
    return TextUtils.isEmpty(url) || decrypt_string.decrypt(new int[]{13721, 226, 228}).equals(url);
  }

  // Keys of the cached edge results (EdgeAnalyticsManager.queryCache): a result is stored under the
  // event id of the config that produced it.

  /** The per-type product config's key. */
  public static String adTypeKey(AdType adType) {
    // Every call repeats the full store lookup and parse; the key is null when the config is empty
    // or its JSON is rejected.
    return createForProduct(adType).getEventId();
  }

  /** The per-type session config's key. */
  public static String responseKey(AdType adType, String sessionId, ResponseWrapper response) {
    // Same session and response inputs must be used as when the result was stored, or a different
    // key results.
    return createForProductAndSession(adType, sessionId, response).getEventId();
  }

  /** The default config's key (network-dependent values). */
  public static String networkKey() {
    // Depends on the current ConfigCenter response wrapper, so the key can change as that response
    // changes.
    return createDefaultConfig().getEventId();
  }

  /** The per-type fallback config's key (thresholds). */
  public static String thresholdKey(AdType adType) {
    // Same per-type rules as adTypeKey but through the fallback store key.
    return createFallbackForProduct(adType).getEventId();
  }
}
