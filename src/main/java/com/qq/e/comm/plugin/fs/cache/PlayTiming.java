/*
 * Works out, per ad request, a start point and an end point in seconds for playback. The values
 * come from remote config read through ConfigStore with the ad's trace id and response, and
 * several are capped by the ad's height minus one. refresh chooses which getters feed the start
 * and end based on the reward-video flag, a muted shown ad, ext JSON and prerender state. It
 * stores the results in static volatile fields shared by all callers. getStartMillis and
 * getEndMillis read those fields relative to baseSec, which refresh zeroes and setBaseSec can
 * shift afterwards, so refresh must run first for the current request.
 */
package com.qq.e.comm.plugin.fs.cache;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.AdRequestItem;
import com.qq.e.comm.plugin.adconfig.ResponseWrapper;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.e.comm.plugin.rewardvideo.RewardLevels;

public class PlayTiming {

  /**
   * These fields are shared across threads and ads and hold only the values from the most recently
   * refreshed request.
   */
  private static volatile int baseSec;
  private static volatile int startSec;
  private static volatile int endSec;
  /**
   * Request id from the last refresh; when refresh sees the same id again it skips recomputation.
   */
  private static volatile String lastId;

  public static int getStartOffset(AdData2 ai) {
    String traceId = ai.getTraceId();
    ResponseWrapper responseWrapper = ai.getAdData();
    // Falls back to 0 when remote config gives no value.
    return ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{59025, 248, 247, 226, 242, 226, 229}), traceId, 0, responseWrapper);
  }

  private static int getIndexLimit(AdData2 ai, int type) {
    // Without ext JSON the height sets no cap, so only the per-level config applies, with a
    // default of 5; with ext JSON, a height of 12 caps the result at 11.
    int limit = Integer.MAX_VALUE;
    if (ai.hasExtJson()) {
      limit = ai.getHeight() - 1;
    }
    // The config key is the encoded prefix with the level number appended.
    return Math.min(limit, ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{64005, 118, 110, 102, 119, 97, 90}) + type, ai.getTraceId(), 5, ai.getAdData()));
  }

  public static int getMaxIndex(AdData2 ai, boolean isPrerender) {
    // The default cap is 30, and a positive prerender value from config can lower it further.
    return computeIndexLimit(ai, isPrerender, decrypt_string.decrypt(new int[]{35864, 113, 118, 107, 108, 104, 116}), 0, decrypt_string.decrypt(new int[]{16207, 38, 59, 60, 57, 42, 59}), 30);
  }

  private static int computeIndexLimit(AdData2 ai, boolean skip, String remotePrerender,
                                       int defaultPrerender, String remoteDefault,
                                       int defaultDefault) {
    // Example: height 20 gives 19; a prerender value of 10 lowers it to 10; the default of 30 then
    // leaves it at 10.
    int limit = ai.getHeight() - 1;
    if (skip) {
      return Math.min(limit, ConfigStore.getIntRemote(remoteDefault, ai.getTraceId(), defaultDefault, ai.getAdData()));
    }
    int prerenderLimit = ConfigStore.getIntRemote(remotePrerender, ai.getTraceId(), defaultPrerender, ai.getAdData());
    // The prerender default passed in is 0, so this cap applies only when config supplies a
    // positive value.
    if (prerenderLimit > 0) {
      limit = Math.min(limit, prerenderLimit);
    }

    return Math.min(limit, ConfigStore.getIntRemote(remoteDefault, ai.getTraceId(), defaultDefault, ai.getAdData()));
  }

  public static void setBaseSec(int base) {
    baseSec = base;
  }

  public static int getStartMillis() {
    // Example: startSec 15 and baseSec 5 give (15 − 5) × 1000 = 10000 ms.
    return (startSec - baseSec) * 1000;
  }

  public static int getEndMillis() {
    return (endSec - baseSec) * 1000;
  }

  public static int getEndLimit(AdData2 ai) {
    // Works in milliseconds: height 8 gives 7000, and the default of 5000 makes the result 5000.
    int limit = (ai.getHeight() - 1) * 1000;
    String traceId = ai.getTraceId();
    ResponseWrapper responseWrapper = ai.getAdData();
    return Math.min(limit, ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{18465, 72, 71, 82, 87, 76, 81, 85}), traceId, 5000, responseWrapper));
  }

  public static int getDurationBound(AdData2 ai, boolean prerender) {
    AdRequestItem prerendered = ai.getShownAd();
    if (prerendered != null) {
      int type = prerendered.getLevel();
      // Shown ads at level 1, or at a level RewardLevels supports, take the general path below;
      // any other level uses its own per-level limit.
      if (type != 1 && !RewardLevels.isSupported(type)) {
        return getIndexLimit(ai, type);
      }
    }
    return computeIndexLimit(ai, prerender, decrypt_string.decrypt(new int[]{33435, 233, 254, 232, 239, 235, 247}), 0, decrypt_string.decrypt(new int[]{15068, 174, 185, 171, 189, 174, 184, 138, 181, 184, 185, 179, 153, 186, 186, 185, 191, 168, 181, 170, 185, 136, 181, 177, 185}), 30);
  }

  public static int getFirstOffset(AdData2 ai) {
    String traceId = ai.getTraceId();
    ResponseWrapper responseWrapper = ai.getAdData();
    return ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{22915, 229, 240, 241, 234, 224, 240, 247}), traceId, 0, responseWrapper);
  }

  public static int getSecondOffset(AdData2 ai) {
    AdRequestItem prerendered = ai.getShownAd();
    if (prerendered != null) {
      int type = prerendered.getLevel();
      if (type != 1 && !RewardLevels.isSupported(type)) {
        return getIndexLimit(ai, type);
      }
    }
    String traceId = ai.getTraceId();
    ResponseWrapper responseWrapper = ai.getAdData();
    return ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{49652, 146, 135, 157, 134, 128}), traceId, 15, responseWrapper);
  }

  public static int getThirdOffset(AdData2 ai) {
    String traceId = ai.getTraceId();
    ResponseWrapper responseWrapper = ai.getAdData();
    return ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{64878, 28, 11, 25, 15, 28, 10, 62, 15, 9, 11, 45, 2, 1, 29, 11, 58, 7, 3, 11}), traceId, 0, responseWrapper);
  }

  public static int getFourthOffset(AdData2 ai) {
    String traceId = ai.getTraceId();
    ResponseWrapper responseWrapper = ai.getAdData();
    return ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{43326, 76, 91, 73, 95, 76, 90, 110, 95, 89, 91, 123, 88, 88, 91, 93, 74, 87, 72, 91, 106, 87, 83, 91}), traceId, 15, responseWrapper);
  }

  public static int getFifthOffset(AdData2 ai) {
    int limit = ai.getHeight() - 1;
    String traceId = ai.getTraceId();
    ResponseWrapper responseWrapper = ai.getAdData();
    // Capped both by height minus one and by a default of 0, so a height of 1 gives at most 0.
    return Math.min(limit, ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{44198, 212, 195, 209, 199, 212, 194, 240, 207, 194, 195, 201, 229, 202, 201, 213, 195, 245, 206, 201, 209, 242, 207, 203, 195}), traceId, 0, responseWrapper));
  }

  // Recomputes start/end seconds once per request id and resets the base.
  public static void refresh(AdData2 ai) {
    // A null request id throws here, so callers must supply one.
    if (ai.getRequestId().equals(lastId)) {
      return;
    }
    lastId = ai.getRequestId();

    int s, e;
    if (ai.getRequestParams().isRewardVideo()) {
      if (ai.getShownAd() != null && ai.getShownAd().isMuted()) {
        s = getFourthOffset(ai);
        e = getThirdOffset(ai);
      } else if (ai.hasExtJson()) {
        s = getDurationBound(ai, false);
        e = getFifthOffset(ai);
      } else {
        s = getSecondOffset(ai);
        e = getFirstOffset(ai);
      }
    } else {
      if (ai.isPrerendered()) {
        s = getMaxIndex(ai, false);
      } else {
        // Without prerendering the start is -1, which getStartMillis turns into -1000 while
        // baseSec is 0.
        s = -1;
      }
      if (ai.hasExtJson()) {
        // getEndLimit returns milliseconds, so dividing by 1000 yields seconds, e.g. 5000 becomes
        // 5.
        e = getEndLimit(ai) / 1000;
      } else {
        e = getStartOffset(ai);
      }
    }
    startSec = s;
    endSec = e;
    // Resetting the base keeps an earlier setBaseSec from shifting the newly computed values.
    baseSec = 0;
  }

}
