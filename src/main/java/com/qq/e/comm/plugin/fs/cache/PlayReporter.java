/*
 * Turns the state of one ad record into report events. getTypeName sorts the record by its runtime
 * class into one of three encoded labels. Each public method compares that label with fixed
 * encoded labels to choose the receiver: the reward-video reporter or the general ReportEvents.
 * reportEvents is the entry point for timing data: it drops null or unstarted records, then hands
 * off to reportAdEvents or reportTimings, which turn stored timestamps into durations. No state is
 * kept between calls.
 */
package com.qq.e.comm.plugin.fs.cache;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.InterstitialAd;
import com.qq.e.comm.plugin.adconfig.RewardVideoItem;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.preload.view.FrameInfo;
import com.qq.e.comm.plugin.rewardvideo.RewardVideoReporter;
import com.qq.ads.comm.plugin.util.ReportEvents;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.List;

public class PlayReporter {

  public static final String TAG = "e";

  /**
   * RewardVideoItem is checked before InterstitialAd, so a record matching both gets the first
   * label; any other record, including null since instanceof is false for null, gets the third
   * label.
   */
  private static String getTypeName(AdData2 ai) {
    String type;
    if (ai instanceof RewardVideoItem) {
      type = decrypt_string.decrypt(new int[]{31993, 171, 156, 142, 152, 139, 157});
    } else if (ai instanceof InterstitialAd) {
      type = decrypt_string.decrypt(new int[]{63269, 108, 75, 81, 64, 87, 86, 81, 76, 81, 76, 68, 73});
    } else {
      type = decrypt_string.decrypt(new int[]{55521});
    }
    return type;
  }

  public static void reportValue(AdData2 ai, int size) {
    // Sends the size as the value of a fixed event code, with no type check, so every record type
    // reaches this event.
    ReportManager.report(1403018, ReportParams.from(ai), size);

  }

  public static void reportFlag(AdData2 ai, boolean predicate) {
    String type = getTypeName(ai);
    // The boolean event is skipped only when the type label equals this encoded label; every other
    // label is reported.
    if (!type.equals(decrypt_string.decrypt(new int[]{60828, 206, 249, 235, 253, 238, 248}))) {
      ReportEvents.reportBoolEvent(
              predicate, ReportParams.from(ai));
    }
  }

  public static void reportPlayback(FrameInfo step, AdData2 ai, long playedOnce, long playedMax, long played) {
    String type = getTypeName(ai);
    // Step reporting goes through the reward-video reporter for either of two encoded labels; the
    // played value is narrowed to int when building the params.
    if (type.equals(decrypt_string.decrypt(new int[]{9389, 255, 200, 218, 204, 223, 201})) || type.equals(decrypt_string.decrypt(new int[]{53953, 136, 175, 181, 164, 179, 178, 181, 168, 181, 168, 160, 173}))) {
      ReportParams2 params = RewardVideoReporter.buildPlayParams(playedOnce, playedMax, (int) played, null, null);
      RewardVideoReporter.reportPlayStep(step, ReportParams.from(ai), params);
    }

    // This check runs whether or not the branch above ran, so at END one record can get both a
    // step report and a completion report; only this one label never gets the completion.
    if (!decrypt_string.decrypt(new int[]{9389, 255, 200, 218, 204, 223, 201}).equals(type)) {
      if (step == FrameInfo.END) {
        ReportEvents.reportComplete(ReportParams.from(ai));
      }
    }
  }

  private static void reportTimings(AdData2 ai) {
    // Load cost is load time minus start time, e.g. start 1000 and load 1600 give 600; every later
    // cost in this method is measured from load time, not start time.
    ReportEvents.reportLoadCost(ReportParams.from(ai), ai.getLoadTime() - ai.getStartTime());
    // A show time of zero or less counts as not shown, so no show cost is sent.
    if (ai.getShowTime() > 0) {
      ReportEvents.reportShowCost(ReportParams.from(ai), ai.getShowTime() - ai.getLoadTime());
    }
    List<Long> firstRealPlayTimes = ai.getPlayTimes();
    // Each recorded play time yields its own event; a null or empty list sends nothing.
    if (firstRealPlayTimes != null && firstRealPlayTimes.size() > 0) {
      for (Long time : firstRealPlayTimes) {
        ReportEvents.reportPlayCost(ReportParams.from(ai), time - ai.getLoadTime());
      }
    }
    List<Long> firstRealPlayDurations = ai.getReplayTimes();
    if (firstRealPlayDurations != null && firstRealPlayDurations.size() > 0) {
      for (Long time : firstRealPlayDurations) {
        // Replay events also carry getHeight alongside the offset from load time.
        ReportEvents.reportReplayCost(ReportParams.from(ai), ai.getHeight(), time - ai.getLoadTime());
      }
    }
    if (ai.getEndTime() > 0) {
      ReportEvents.reportEndCost(ReportParams.from(ai), ai.getEndTime() - ai.getLoadTime());
    }
  }

  public static void reportEvents(AdData2 ai) {
    // A start time of zero is treated as never started, so only the warning is logged and no
    // timing event goes out.
    if (ai == null || ai.getStartTime() == 0) {
      SdkLogger.logWarning(TAG, decrypt_string.decrypt(new int[]{54673, 229, 227, 240, 242, 244, 193, 244, 227, 247, 254, 227, 252, 240, 255, 242, 244, 189, 177, 244, 227, 227, 254, 227}));
      return;
    }

    // Records with this label go to the reward-video reporter; all others go to the general
    // ReportEvents path.
    if (getTypeName(ai).equals(decrypt_string.decrypt(new int[]{6425, 75, 124, 110, 120, 107, 125}))) {
      reportAdEvents(ai);
    } else {
      reportTimings(ai);
    }
  }

  private static void reportAdEvents(AdData2 ai) {
    // Params are built once and reused for every event, and replay times are not reported on this
    // path, unlike reportTimings.
    ReportParams params = ReportParams.from(ai);
    RewardVideoReporter.reportLoadCost(params, ai.getLoadTime() - ai.getStartTime());
    if (ai.getShowTime() > 0) {
      RewardVideoReporter.reportShowCost(params, ai.getShowTime() - ai.getLoadTime());
    }
    List<Long> firstRealPlayTimes = ai.getPlayTimes();
    if (firstRealPlayTimes != null && firstRealPlayTimes.size() > 0) {
      for (Long time : firstRealPlayTimes) {
        RewardVideoReporter.reportPlayCost(params, time - ai.getLoadTime());
      }
    }
    if (ai.getEndTime() > 0) {
      RewardVideoReporter.reportEndCost(params, ai.getEndTime() - ai.getLoadTime());
    }
  }

  public static void reportClose(AdData2 ai) {
    String type = getTypeName(ai);
    // Close is reported only for this label; other records produce no event.
    if (type.equals(decrypt_string.decrypt(new int[]{28370, 128, 183, 165, 179, 160, 182}))) {
      RewardVideoReporter.reportClose(ReportParams.from(ai));
    }
  }
}
