/*
 * Static helpers that send native-ad events: each pairs the caller's ReportParams with a fixed
 * event code and passes it to ReportManager, or hands duration and end-time values to
 * DurationReporter. Some helpers first build a ReportParams2 holding extra fields.
 * reportViewsShown is the only one that inspects views. It reports each view's size and visible
 * percentage as a JSON array, or reports nothing and returns false when a view has no visible
 * size. No state is kept between calls.
 */
package com.qq.e.comm.plugin.nativeadunified;

import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.ads.comm.plugin.util.DurationReporter;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.ViewUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdReporter {

  static void reportExposure(ReportParams report) {
    ReportManager.report(1401000, report);
  }

  static void reportClick(ReportParams report) {
    ReportManager.report(1401002, report);
  }

  /**
   * A success goes out through report and a failure through reportError under a different code,
   * carrying errCode.
   */
  static void reportSwitch(boolean toSuccess, ReportParams report, int errCode) {
    if (toSuccess) {
      ReportManager.report(1060014, report);
    } else {
      ReportManager.reportError(1060013, report, errCode);
    }
  }

  /**
   * visible is sent as 1 and hidden as 2 in the value slot, with the remaining arguments fixed at
   * 0 and null.
   */
  static void reportVisibility(ReportParams report, boolean visible) {
    ReportManager.report(1060029, report, visible ? 1 : 2, 0, null);
  }

  public static void reportDuration(ReportParams report, long duration) {
    DurationReporter.reportDuration(report, duration);
  }

  /**
   * reportStatus0 to reportStatus3 all use the same event code and differ only in the value
   * passed, 0 through 3.
   */
  static void reportStatus3(ReportParams report) {
    ReportManager.report(1060031, report, 3);
  }

  static void reportStatusCode(ReportParams report, int status) {
    ReportManager.report(1060032, report, status);
  }

  static void reportStatus4(ReportParams report) {
    ReportManager.report(1060033, report);
  }

  /**
   * The url field is added only when url is non-null and non-empty; otherwise an empty
   * ReportParams2 is sent. event travels in the error-code slot of reportError.
   */
  static void reportExtraInfo(ReportParams report, int event, String url) {
    ReportParams2 extra = new ReportParams2();
    if (!TextUtils.isEmpty(url)) {
      extra.put(decrypt_string.decrypt(new int[]{18639, 162, 188, 168}), url);
    }
    ReportManager.reportError(1401001, report, event, extra);
  }

  static void reportStatus2(ReportParams report) {
    ReportManager.report(1060031, report, 2);
  }

  static void reportStatus1(ReportParams report) {
    ReportManager.report(1060031, report, 1);
  }

  static void reportStatus0(ReportParams report) {
    ReportManager.report(1060031, report, 0);
  }

  /**
   * This and reportProgressEnd send the same three fields (position, watched duration and video
   * duration) and differ only in event code.
   */
  static void reportProgress(ReportParams report, int position, long watchedDuration,
                             long videoDuration) {
    ReportParams2 r = new ReportParams2()
        .put(decrypt_string.decrypt(new int[]{45038, 158, 156, 129, 137, 156, 139, 157, 157}), position)
        .put(decrypt_string.decrypt(new int[]{15006, 248, 247, 240, 247, 237, 246, 251, 250}), watchedDuration)
        .put(decrypt_string.decrypt(new int[]{14851, 119, 108, 119, 98, 111}), videoDuration);
    ReportManager.report(1130114, report, 0, r);
  }

  static void reportProgressEnd(ReportParams report, int position, long watchedDuration,
                                long videoDuration) {
    ReportParams2 r = new ReportParams2()
        .put(decrypt_string.decrypt(new int[]{8014, 62, 60, 33, 41, 60, 43, 61, 61}), position)
        .put(decrypt_string.decrypt(new int[]{48034, 196, 203, 204, 203, 209, 202, 199, 198}), watchedDuration)
        .put(decrypt_string.decrypt(new int[]{32104, 28, 7, 28, 9, 4}), videoDuration);
    ReportManager.report(1130115, report, 0, r);
  }

  static void reportStartDuration(ReportParams report, long duration) {
    DurationReporter.reportStartDuration(report, duration);
  }

  static void reportStopDuration(ReportParams report, long duration) {
    DurationReporter.reportStopDuration(report, duration);
  }

  public static void reportEndTime(ReportParams report, long endTime) {
    DurationReporter.reportEndTime(report, endTime);
  }

  public static void reportClosed(ReportParams report) {
    ReportManager.report(1405003, report);
  }

  public static boolean reportViewsShown(ReportParams report, View... views) {
    ReportParams2 params = new ReportParams2();

    try {
      JSONArray array = new JSONArray();

      for (int i = 0; i < views.length; i++) {
        View v = views[i];
        // A view fails only when it is both not shown and has zero width or height. The first
        // failing view returns false at once, and nothing is reported, even for views already
        // measured.
        if (!v.isShown() && (v.getWidth() <= 0 || v.getHeight() <= 0)) {
          return false;
        } else {
          JSONObject jo = new JSONObject();
          jo.putOpt(decrypt_string.decrypt(new int[]{56157, 42}), v.getWidth());
          jo.putOpt(decrypt_string.decrypt(new int[]{47426, 42}), v.getHeight());
          // The visible ratio becomes a whole percent by truncation, e.g. 0.756 gives 75.
          jo.putOpt(decrypt_string.decrypt(new int[]{52288, 33}), (int) (100 * ViewUtils.getVisibleRatio(v)));
          array.put(i, jo);
        }
      }

      params.put(decrypt_string.decrypt(new int[]{21622, 24, 0, 31}), array);
    } catch (JSONException e) {
      SdkLogger.log(e.getMessage(), e);
    }

    // With no views the array is empty, but it is still reported and true is returned.
    ReportManager.report(1060021, report, null, null, params);
    return true;
  }
}
