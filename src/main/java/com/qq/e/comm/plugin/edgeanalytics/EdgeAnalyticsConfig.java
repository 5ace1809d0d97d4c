package com.qq.e.comm.plugin.edgeanalytics;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.ads.comm.plugin.util.JsonBuilder;
import com.qq.ads.comm.plugin.util.Md5Util;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 边缘分析配置类
 * <p>
 * 用于配置和描述一个边缘分析任务，包括事件ID、延迟时间、监听器等信息。
 * 通过 ConfigBuilder 构建，支持从 JSON 字符串解析配置。
 * </p>
 */
public class EdgeAnalyticsConfig {
  /** 空配置实例 */
  public static final EdgeAnalyticsConfig EMPTY = new EdgeAnalyticsConfig();
  /** 延迟时间（秒） */
  private int delaySeconds;
  /** 监听器弱引用 */
  private WeakReference<EdgeAnalyticsListener> listener;
  /** 过滤器掩码，用于事件过滤 */
  private int filterMask;
  /** 事件ID */
  private String eventId;
  /** 基础URL */
  private String baseUrl;
  /** 应用ID */
  private String appId;
  /** 配置参数 */
  private JSONObject params;
  /** 签名字符串 */
  private String sign;
  /** 扩展数据 */
  private JSONObject extras;
  /** 时间戳 */
  private long timestamp;
  /** 持续时间 */
  private long duration;
  /** 数据源类型 */
  private int sourceType;
  /** 种子值 */
  private String seed;
  /** 是否启用 */
  private boolean enabled;
  /** 是否可上报 */
  private boolean reportable;
  /** 优先级 */
  private int priority;
  /** 状态标志位，-1 表示无状态限制 */
  private int statusFlags = -1;
  /** 载荷数据 */
  private JSONObject payload;
  /** 是否实时执行 */
  private boolean realtime = false;
  /** 工作模式，默认为1 */
  private int mode = 1;
  /** 事件索引，-1 表示无索引 */
  private int index = -1;

  /**
   * Instances come only from ConfigBuilder or the shared EMPTY instance.
   */
  private EdgeAnalyticsConfig() {
  }

  /**
   * 设置监听器
   *
   * @param listener 事件监听器
   * @return 返回当前配置实例
   */
  public EdgeAnalyticsConfig setListener(EdgeAnalyticsListener listener) {
    // A null listener keeps any earlier one. The listener is held weakly, so the config does not
    // keep it alive.
    if (listener != null) {
      this.listener = new WeakReference<>(listener);
    }
    return this;
  }

  public EdgeAnalyticsConfig setCallback(EdgeAnalyticsListener listener) {
    return setListener(listener);
  }

  /**
   * 获取过滤器掩码
   *
   * @return 过滤器掩码值
   */
  int getFilterMask() {
    return filterMask;
  }

  /**
   * 获取载荷数据
   *
   * @return 载荷的 JSONObject
   */
  JSONObject getPayload() {
    return payload;
  }

  /**
   * 获取监听器
   *
   * @return 监听器实例，若不存在则返回 null
   */
  EdgeAnalyticsListener getListener() {
    // Null when no listener was set or when it has been garbage collected.
    return listener == null ? null : listener.get();
  }

  /**
   * 获取延迟时间
   *
   * @return 延迟时间（秒）
   */
  int getDelaySeconds() {
    return delaySeconds;
  }

  /**
   * 获取优先级
   *
   * @return 优先级数值
   */
  int getPriority() {
    return priority;
  }

  /**
   * 获取事件ID
   *
   * @return 事件ID字符串
   */
  String getEventId() {
    return eventId;
  }

  /**
   * 获取基础URL
   *
   * @return 基础URL字符串
   */
  String getBaseUrl() {
    return baseUrl;
  }

  /**
   * 获取应用ID
   *
   * @return 应用ID字符串
   */
  String getAppId() {
    return appId;
  }

  /**
   * 获取持续时间
   *
   * @return 持续时间
   */
  long getDuration() {
    return duration;
  }

  /**
   * 获取时间戳
   *
   * @return 时间戳
   */
  long getTimestamp() {
    return timestamp;
  }

  /**
   * 是否可上报
   *
   * @return 若可上报返回 true，否则返回 false
   */
  boolean isReportable() {
    return reportable;
  }

  /**
   * 检查配置是否有效
   *
   * @return 若 eventId 和 appId 均不为空则返回 true，否则返回 false
   */
  boolean isValid() {
    // Both rejected parses and EMPTY fail this check, because their eventId or appId is empty.
    return !TextUtils.isEmpty(eventId)
        && !TextUtils.isEmpty(appId);
  }

  /**
   * 是否启用
   *
   * @return 若启用返回 true，否则返回 false
   */
  boolean isEnabled() {
    return enabled;
  }

  /**
   * 是否实时执行
   *
   * @return 若实时执行返回 true，否则返回 false
   */
  boolean isRealtime() {
    return realtime;
  }

  /**
   * 获取签名字符串
   *
   * @return 签名字符串
   */
  String getSign() {
    return sign;
  }

  /**
   * 构建包含载荷的 URL
   *
   * @param path        路径
   * @param payload     载荷数据
   * @param withPayload 是否包含载荷
   * @return 构建后的 URL 字符串
   */
  String buildUrlWithPayload(String path, JSONObject payload, boolean withPayload) {
    StringBuilder query = new StringBuilder();
    // Reads baseUrl as set by parseJson. When withPayload is false, the URL ends at the fixed
    // suffix with no query.
    query.append(decrypt_string.decrypt(new int[]{13494, 192, 215, 196, 150})).append(baseUrl)
        .append(decrypt_string.decrypt(new int[]{47482, 71, 28, 15, 20, 25, 14, 19, 21, 20, 82, 10, 27, 8, 27, 23, 9, 83, 1}))
        .append(path)
        .append(decrypt_string.decrypt(new int[]{42501, 120, 62}));
    if (withPayload) {
      query.append(buildQuery(payload));
    }
    return query.toString();
  }

  /**
   * 构建查询参数字符串
   *
   * @param payload 载荷数据
   * @return 查询参数字符串
   */
  String buildQuery(JSONObject payload) {
    // Optional fields are added only when set: non-null params, payload argument and extras,
    // non-zero sourceType, and non-empty seed. The payload used is the argument, not the payload
    // field.
    JsonBuilder builder = new JsonBuilder().put(decrypt_string.decrypt(new int[]{16278, 228, 253}), eventId);
    if (null != params) {
      builder.put(decrypt_string.decrypt(new int[]{45004, 188}), params);
    }
    if (null != payload) {
      builder.put(decrypt_string.decrypt(new int[]{21379, 224, 241}), payload);
    }
    if (0 != sourceType) {
      builder.put(decrypt_string.decrypt(new int[]{52399, 206, 203, 219}), sourceType);
    }
    if (!TextUtils.isEmpty(seed)) {
      builder.put(decrypt_string.decrypt(new int[]{12276, 132, 157, 144}), seed);
    }
    if (null != extras) {
      builder.put(decrypt_string.decrypt(new int[]{1174, 243, 238, 226}), extras);
    }
    return baseUrl + decrypt_string.decrypt(new int[]{16747, 67}) + builder.getJson() + decrypt_string.decrypt(new int[]{46193, 88, 74});
  }

  /**
   * 拼接字符串和指定类型的值
   *
   * @param first  第一个字符串
   * @param second 第二个类型的值
   * @return 拼接后的字符串
   */
  public static String join(String first, Object second) {
    // Plain string concatenation, so a null second value appears as the text "null".
    return first + decrypt_string.decrypt(new int[]{150, 201}) + second;
  }

  /**
   * 配置构建器类，用于构建 EdgeAnalyticsConfig 实例
   */
  public static class ConfigBuilder {
    private final EdgeAnalyticsConfig event;

    /**
     * 构造函数，初始化默认配置
     */
    public ConfigBuilder() {
      event = new EdgeAnalyticsConfig();
    }

    /**
     * 设置过滤器掩码
     *
     * @param mask 过滤器掩码
     * @return 返回当前构建器实例
     */
    public ConfigBuilder setFilterMask(int mask) {
      this.event.filterMask = mask;
      return this;
    }

    /**
     * 设置延迟时间
     *
     * @param delay 延迟数值
     * @param unit  时间单位（2: 分钟, 3: 小时, 4: 天, 5: 取反）
     * @return 返回当前构建器实例
     */
    public ConfigBuilder setDelay(int delay, int unit) {
      // Converts delay to seconds: unit 2 gives setDelay(1, 2) = 60, unit 3 multiplies by 3600,
      // unit 4 by 86400, and unit 5 negates. Units 1 and unknown units leave it unchanged.
      switch (unit) {
        case 2: // 分钟
          delay *= 60;
          break;
        case 3: // 小时
          // The compound assignment narrows back to int, so large values wrap silently; day values
          // above 24855 overflow.
          delay *= 60L * 60;
          break;
        case 4: // 天
          delay *= 3600 * 24L;
          break;
        case 5: // 取反
          delay *= -1;
          break;
        case 1: // 秒
        default:
          break;
      }

      this.event.delaySeconds = delay;
      return this;
    }

    /**
     * 设置持续时间
     *
     * @param duration 持续时间
     * @return 返回当前构建器实例
     */
    public ConfigBuilder setDuration(long duration) {
      this.event.duration = duration;
      return this;
    }

    /**
     * 设置数据类型
     *
     * @param source 广告类型
     * @return 返回当前构建器实例
     */
    public ConfigBuilder setSourceType(AdType source) {
      // source must not be null, because its type code is read directly.
      this.event.sourceType = source.getTypeCode();
      return this;
    }

    /**
     * 构建配置对象
     *
     * @param json JSON 配置对象
     * @return 构建后的 EdgeAnalyticsConfig 实例
     */
    public EdgeAnalyticsConfig build(JSONObject json) {
      // With null JSON, only builder-set fields are present; appId stays null, so isValid() is
      // false.
      if (null != json) {
        parseJson(json);
      }
      // Every build call returns the same instance, so later builder calls also change configs
      // already returned.
      return this.event;
    }

    /**
     * 从 JSON 字符串构建配置对象
     *
     * @param jsonString JSON 字符串
     * @return 构建后的 EdgeAnalyticsConfig 实例
     */
    public EdgeAnalyticsConfig buildFromString(String jsonString) {
      // An empty string skips parsing; the result has no appId and is invalid.
      if (TextUtils.isEmpty(jsonString)) {
        return this.event;
      } else {
        JsonBuilder builder = JsonBuilder.of(jsonString);
        // build skips parsing if the parsed JSON is null.
        return this.build(builder.getJson());
      }
    }

    /**
     * 设置工作模式
     *
     * @param mode 模式标识
     * @return 返回当前构建器实例
     */
    public ConfigBuilder setMode(int mode) {
      this.event.mode = mode;
      return this;
    }

    /**
     * 设置种子值
     *
     * @param seed 种子值
     * @return 返回当前构建器实例
     */
    public ConfigBuilder setSeed(String seed) {
      this.event.seed = seed;
      return this;
    }

    /**
     * 设置事件ID
     *
     * @param eventId 事件ID
     * @return 返回当前构建器实例
     */
    public ConfigBuilder setEventId(String eventId) {
      this.event.eventId = eventId;
      return this;
    }

    /**
     * 设置扩展数据
     *
     * @param extras 扩展数据 JSON 对象
     * @return 返回当前构建器实例
     */
    public ConfigBuilder setExtras(JSONObject extras) {
      this.event.extras = extras;
      return this;
    }

    /**
     * 解析 JSON 对象并填充配置字段
     *
     * @param json JSON 配置对象
     * @return 返回当前构建器实例
     */
    private ConfigBuilder parseJson(JSONObject json) {
      // The status check runs first. matchIndex only runs, and only sets index, when it passes.
      // Any rejection clears eventId, so isValid() reports the config as unusable.
      if (this.event.checkStatusFlags(json) && this.event.matchIndex(json)) {
        try {

          this.event.params = json.optJSONObject(decrypt_string.decrypt(new int[]{50320, 224}));
          this.event.appId = json.optString(decrypt_string.decrypt(new int[]{44241, 162, 191}));
          // The sign depends on params and appId, so both must be read first. Without params the
          // sign is appId itself; otherwise it is the MD5 of appId, a separator and params' JSON
          // text.
          this.event.sign = this.event.params == null ? this.event.appId : Md5Util.md5String(this.event.appId + decrypt_string.decrypt(new int[]{53295, 15}) + this.event.params);
          this.event.payload = json.optJSONObject(decrypt_string.decrypt(new int[]{54208, 164, 178}));
          // Ensures a payload object always exists, so the sign can be stored in it below.
          if (this.event.payload == null) {
            this.event.payload = new JSONObject();
          }

          this.event.payload.put(decrypt_string.decrypt(new int[]{9396, 196, 220}), this.event.sign);
          // baseUrl is derived from appId, so the URLs built later change with appId.
          this.event.baseUrl = decrypt_string.decrypt(new int[]{58931, 85, 108}) + this.event.appId;
          // These flags are true only for a positive integer. Missing or non-numeric keys give 0,
          // which means false.
          this.event.enabled = json.optInt(decrypt_string.decrypt(new int[]{29240, 74, 75, 93}), 0) > 0;
          this.event.priority = json.optInt(decrypt_string.decrypt(new int[]{61533, 45, 59}));
          this.event.reportable = json.optInt(decrypt_string.decrypt(new int[]{10641, 225, 249, 231})) > 0;
          this.event.realtime = json.optInt(decrypt_string.decrypt(new int[]{44288, 115, 98, 99}), 0) > 0;
          this.event.statusFlags = json.optInt(decrypt_string.decrypt(new int[]{40761, 75, 90}), this.event.statusFlags);
          // Defaults are the builder's current values, so JSON overrides setDelay, setDuration and
          // the timestamp only when the key is present.
          this.event.delaySeconds = json.optInt(decrypt_string.decrypt(new int[]{34640, 57, 38}), this.event.delaySeconds);
          this.event.timestamp = json.optLong(decrypt_string.decrypt(new int[]{6465, 53, 46}), this.event.timestamp);
          JSONArray eventArray = json.optJSONArray(decrypt_string.decrypt(new int[]{10152, 218, 195, 196}));
          // When matchIndex found the source type in a type list, eventId is the element at that
          // same position. optString returns "" for a missing position, which makes the config
          // invalid.
          if (eventArray != null && this.event.index >= 0) {
            this.event.eventId = eventArray.optString(this.event.index);
          } else {
            // Otherwise the JSON value is used if present, else the id given to the builder.
            this.event.eventId = json.optString(decrypt_string.decrypt(new int[]{25795, 177, 168}), this.event.eventId);
          }

          this.event.mode = json.optInt(decrypt_string.decrypt(new int[]{4533, 209, 220, 216}), this.event.mode);
          // The suffix is applied after eventId is chosen. Mode 2 appends sourceType and mode 3
          // appends seed, e.g. eventId "x" with sourceType 5 becomes "x" + separator + "5".
          if (this.event.mode == 2 && !TextUtils.isEmpty(this.event.eventId)) {
            this.event.eventId = join(this.event.eventId, this.event.sourceType);
          } else if (this.event.mode == 3 && !TextUtils.isEmpty(this.event.eventId)) {
            this.event.eventId = join(this.event.eventId, this.event.seed);
          }

          this.event.duration = json.optLong(decrypt_string.decrypt(new int[]{34005, 166, 177}), this.event.duration);
        } catch (Exception e) {
          this.event.eventId = null;
          SdkLogger.log(e.getMessage(), e);
        }
      } else {
        this.event.eventId = null;
      }

      return this;
    }
  }

  /**
   * 检查 JSON 中的类型列表是否包含当前数据源类型，匹配时记录其索引
   *
   * @param json JSON 配置对象
   * @return 列表不存在或包含当前类型时返回 true，否则返回 false
   */
  private boolean matchIndex(JSONObject json) {
    // No type list means no restriction: returns true and leaves index at -1.
    JSONArray types = json.optJSONArray(decrypt_string.decrypt(new int[]{7186, 115, 102, 126}));
    if (types == null) return true;
    // The first matching entry wins. Non-numeric entries read as 0 and so match an unset
    // sourceType of 0.
    for (int i = 0; i < types.length(); i++) {
      if (types.optInt(i) == this.sourceType) {
        this.index = i;
        return true;
      }
    }
    return false;
  }

  /**
   * 从 JSON 对象中解析过滤器掩码
   *
   * @param json JSON 配置对象
   * @return 返回对应的掩码值，若无则返回 0
   */
  static int parseFilterMask(JSONObject json) {
    // Returns 0 when the key is missing or not numeric.
    return json.optInt(decrypt_string.decrypt(new int[]{11882, 26, 24, 15, 18, 26}));
  }

  /**
   * 从 JSON 对象中解析数据源类型
   *
   * @param json JSON 配置对象
   * @return 返回对应的数据源类型值，若无则返回 0
   */
  static int parseSourceType(JSONObject json) {
    return json.optInt(decrypt_string.decrypt(new int[]{18864, 211, 223, 195}), 0);
  }

  static int parseMode(JSONObject json) {
    // The default of 1 matches the field's default mode.
    return json.optInt(decrypt_string.decrypt(new int[]{15162, 94, 83, 87}), 1);
  }

  static JSONArray parseEventArray(JSONObject json) {
    // A single string value takes precedence and is wrapped in a one-element array; otherwise the
    // array, or null when absent.
    String event = json.optString(decrypt_string.decrypt(new int[]{37292, 222, 199}));
    if (!TextUtils.isEmpty(event)) return new JSONArray().put(event);
    return json.optJSONArray(decrypt_string.decrypt(new int[]{20973, 159, 134, 129}));
  }

  /**
   * 检查状态标志位是否匹配
   *
   * @param json JSON 配置对象
   * @return 若状态标志位匹配返回 true，否则返回 false
   */
  private boolean checkStatusFlags(JSONObject json) {
    // Overwrites statusFlags before testing it. A missing key keeps the current value, which
    // defaults to -1 (no restriction).
    this.statusFlags = json.optInt(decrypt_string.decrypt(new int[]{16029, 239, 254}), this.statusFlags);
    // Passes when no flags are configured (-1), or when flags AND filterMask equals exactly 1,
    // which needs bit 0 set in both. For example, flags 3 with mask 1 passes, and flags 2 with
    // mask 1 does not.
    return this.statusFlags == -1 || (this.statusFlags & this.filterMask) == 1;
  }
}
