/*
 * Collects playback statistics for one ad video and sends them as reports. onProgressUpdate counts
 * the first update of each state and keeps the network type, the first factor, the count of
 * factors above 1, and the max and sum of the values. It returns false once a value reaches a
 * remotely configured threshold times 1000. onStateChanged starts a new state and sends a status
 * report when called while the state is still 0. onReport sends the collected fields with a level
 * derived from its percent argument. Both thresholds are read once, at construction.
 */
package com.qq.e.comm.plugin.preload.view;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.ads.comm.plugin.util.ReportHelper;
import com.qq.ads.comm.plugin.util.StringUtil;

public class PlayReporter implements ProgressListener {
  private final AdData2 adData;
  /**
   * A value of -1 means no threshold is configured, which turns the check in onProgressUpdate off.
   */
  private final int initialThreshold;
  private final int regularThreshold;
  private final boolean preloaded;

  private int currentState;
  private int previousState;
  private int frameCount;
  private final StringBuilder networkInfo = new StringBuilder();
  private final StringBuilder ratioInfo = new StringBuilder();
  private int highRatioCount;
  private int maxValue;
  private int totalValue;
  private boolean inFrame;

  public PlayReporter(AdData2 adData, boolean preloaded) {
    this.adData = adData;
    initialThreshold = calcThreshold(false);
    regularThreshold = calcThreshold(true);
    this.preloaded = preloaded;
  }

  /**
   * For a state of 0 or below, the frame count is returned, but more than 8 frames gives 100; e.g.
   * 3 frames gives 3. For a state above 0, the result is ten per state plus frames capped at 5;
   * e.g. state 2 with 7 frames gives 20 + 5 = 25.
   */
  private int calcLevel(int state) {
    if (state <= 0) {
      return frameCount > 8 ? 100 : frameCount;
    } else {
      return 10 * state + (frameCount > 4 ? 5 : frameCount);
    }
  }

  /**
   * regular selects the first config name, otherwise the second; a result of -1 means neither
   * lookup found a value.
   */
  private int calcThreshold(boolean regular) {
    String k1 = decrypt_string.decrypt(new int[]{41143, 210, 193, 199, 213, 211, 192});
    String k2 = decrypt_string.decrypt(new int[]{25653, 80, 67, 69, 87, 81});
    int value = ConfigStore.getIntRemote(ConfigManager.buildKey(regular ? k1 : k2, adData.getRequestParams()), adData.getTraceId(), -1, adData.getAdData());
    // Fall back to the plain key when the scoped value is missing.
    if (value == -1) {
      value = ConfigStore.getIntRemote(regular ? k1 : k2, adData.getTraceId(), -1, adData.getAdData());
    }
    return value;
  }

  public void reset() {
  }

  @Override
  public void onReport(int state, int percent) {
    ReportParams2 extra = new ReportParams2();
    // Detail fields are added only after at least one progress update has been counted.
    if (frameCount > 0) {
      extra.put(decrypt_string.decrypt(new int[]{55609, 91, 77, 74}), frameCount);
      extra.put(decrypt_string.decrypt(new int[]{9823, 44, 47, 61, 43}), highRatioCount);
      extra.put(decrypt_string.decrypt(new int[]{40298, 8, 7, 14}), maxValue);
      extra.put(decrypt_string.decrypt(new int[]{12651, 9, 31, 15}), totalValue);
      extra.put(decrypt_string.decrypt(new int[]{47072, 140, 130, 148}), previousState);
      extra.put(decrypt_string.decrypt(new int[]{24157, 52, 49, 43}), state);
      extra.put(decrypt_string.decrypt(new int[]{15842, 151, 144, 142}), StringUtil.encode(adData.getVideoUrl()));
      extra.put(decrypt_string.decrypt(new int[]{62072, 22, 29, 12, 11}), networkInfo);
      extra.put(decrypt_string.decrypt(new int[]{46966, 4, 23, 2, 19}), ratioInfo);
      extra.put(decrypt_string.decrypt(new int[]{29890, 175, 166, 166}), preloaded ? 1 : 0);
    }
    extra.put(decrypt_string.decrypt(new int[]{9717, 133, 145, 155}), currentState);
    extra.put(decrypt_string.decrypt(new int[]{63865, 15, 29, 23}), adData.getMediaType());
    ReportManager.report(1430000, ReportParams.from(adData), calcLevel(percent), state, extra);
  }

  @Override
  public void onStateChanged(int position, int duration, int order) {
    // Sent only for a change made while still in state 0, with maxValue and the given order.
    if (currentState == 0) {
      ReportHelper.reportStatusWithCode(maxValue, adData.getVideoUrl(), ReportParams.from(adData), order);
    }
    currentState = position;
    // Clearing inFrame makes the next progress update count as the first of the new state.
    inFrame = false;
  }

  @Override
  public boolean onProgressUpdate(int state, FrameInfo info, float factor) {
    previousState = currentState;
    // Statistics are collected once per state.
    if (!inFrame) {
      frameCount++;
      // Network type and first factor are recorded once per reporter, on the first counted update.
      if (networkInfo.length() < 1) {
        networkInfo.append(PluginRuntime.getInstance().getPrefs().getNetworkType().getType());
      }
      if (ratioInfo.length() < 1) {
        ratioInfo.append(factor);
        ratioInfo.append(decrypt_string.decrypt(new int[]{57065, 196}));
      }
      if (factor > 1.0f) {
        ++highRatioCount;
      }
      maxValue = Math.max(maxValue, state);
      totalValue += state;
    }
    inFrame = true;
    // State 0 uses the initial threshold, other states the regular one. Example: a threshold of 5
    // stops at a value of 5000 or more; reset is then called and false returned.
    int threshold = currentState == 0 ? initialThreshold : regularThreshold;
    boolean exceed = threshold != -1 && state >= threshold * 1000;
    if (exceed) {
      reset();
      return false;
    }
    return true;
  }
}
