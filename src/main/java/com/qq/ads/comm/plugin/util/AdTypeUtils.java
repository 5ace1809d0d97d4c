/*
 * Checks ad JSON from a response before use and works out when a loaded ad expires. extractAdArray
 * pulls the ad array out of a response and returns a code pair that names the step that failed.
 * filterAds walks that array and picks a package name for app-style ads. It asks ApkFiles whether
 * that package is on the device and drops ads whose state field, taken with that answer, falls
 * into one of two removal cases, reporting each drop. For expiry, getExpireTime places the ad's
 * start on the elapsedRealtime clock via toElapsedTime and adds resolveLimit minutes; isTimedOut
 * then compares that with the current clock.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.ResponseWrapper;
import com.qq.e.comm.plugin.adrequest.AdRequest;
import com.qq.e.comm.plugin.adrequest.AdRequestInfo;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.adrequest.EventReporter;
import com.qq.e.comm.plugin.apkmanager.install.ApkFiles;
import com.qq.e.comm.plugin.apkmanager.state.StateStore;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsConfig2;
import com.qq.e.comm.plugin.net2.AdLoader;
import com.qq.e.comm.plugin.net2.RequestJsonBuilder;
import com.qq.e.comm.plugin.net2.StatReporter;
import com.qq.e.comm.plugin.edgereport.EdgeReporter;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.util.GDTLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdTypeUtils {
  /**
   * Maps placement id, a separator and ad id to the wall-clock time of the last removal report for
   * that ad, so filterAds can tell how long ago the same ad was dropped. Entries are only added or
   * overwritten here, never removed.
   */
  private static final ConcurrentHashMap<String, Long> lastReportTimes = new ConcurrentHashMap<>();

  public static int getVersion() {
    return 1;
  }

  /**
   * Picks the expiry limit in minutes. A value counts only when positive, and when both count the
   * smaller wins. For example (30, 10) gives 10, (0, 10) gives 10, (30, -1) gives 30, and (0, 0)
   * falls back to 1560.
   */
  public static int resolveLimit(int configuredLimit, int edgeLimit) {
    if (edgeLimit > 0 && configuredLimit > 0) {
      return Math.min(edgeLimit, configuredLimit);
    }
    if (edgeLimit > 0) {
      return edgeLimit;
    }
    return configuredLimit > 0 ? configuredLimit : 1560;
  }

  /**
   * Returns 2 when the chosen package is installed and the field read into installCheckType is 1,
   * and 1 when it is not installed and that field is 2. Otherwise it returns 0, which also covers
   * ads that are not app ads, not code 25 and not code 1000 with a package in the extra object.
   * obj must not be null, since optJSONObject is called on it directly.
   */
  public static int getInstallState(Context context, JSONObject obj) {
    boolean isType3 = CookieCallback.isAppAd(obj);
    boolean isCode25 = isCode25(obj);
    boolean isCode1000 = isCode1000(obj);
    JSONObject extra = obj.optJSONObject(decrypt_string.decrypt(new int[]{39192, 125, 96, 108}));
    String standardPkg = extra != null
            ? extra.optString(decrypt_string.decrypt(new int[]{4658, 66, 89, 85, 109, 92, 83, 95, 87}))
            : null;
    boolean hasStandardPackage = isCode1000 && !TextUtils.isEmpty(standardPkg);
    if (!isType3 && !isCode25 && !hasStandardPackage) {
      return 0;
    }
    // When several tests hold, the app-ad package wins, then the fixed code-25 package, then the
    // standard package from the extra object.
    String packageName = null;
    if (isType3) {
      packageName = CookieCallback.getPackageName(obj);
    } else if (isCode25) {
      packageName = decrypt_string.decrypt(new int[]{26175, 92, 80, 82, 17, 85, 86, 81, 88, 91, 80, 81, 88, 17, 94, 79, 79, 17, 82, 94, 83, 83});
    } else if (hasStandardPackage) {
      packageName = standardPkg;
    }
    boolean isInstalled = ApkFiles.isPackageInstalled(context, packageName);
    int installCheckType = obj.optInt(decrypt_string.decrypt(new int[]{28661, 135, 144, 153, 129, 148, 135, 146, 144, 129}));
    if (isInstalled && installCheckType == 1) {
      return 2;
    }
    if (!isInstalled && installCheckType == 2) {
      return 1;
    }
    return 0;
  }

  public static int getIntByPlacement(String placementId, ResponseWrapper rsp, AdType adType) {
    return EdgeAnalyticsConfig2.getResponseValue(adType, placementId, rsp);
  }

  /**
   * Moves the ad's wall-clock start time onto the elapsedRealtime clock so isTimedOut can compare
   * it: start minus wall now plus elapsed now. A cached ad that started 300,000 ms ago, with
   * elapsed now at 1,000,000, gives 700,000. Null, non-cached ads and start times in the future
   * all get the current elapsed time, as if just loaded.
   */
  public static long toElapsedTime(AdData2 adData) {
    if (adData == null) {
      return SystemClock.elapsedRealtime();
    }
    long startTime = adData.getStartTime();
    if (adData.isFromCache() && startTime <= System.currentTimeMillis()) {
      return startTime - System.currentTimeMillis() + SystemClock.elapsedRealtime();
    }
    return SystemClock.elapsedRealtime();
  }

  /**
   * Walks the response down to the ad array under key and stops at the first failure. The result
   * pairs the array (null on failure) with a code and a stage; success is (2000, 2000). Stages
   * 2001 to 2005 mark, in order: a non-zero top-level code, a missing body object, no entry for
   * key, a non-zero entry code, and an empty or missing array. Each failure reports through
   * StatReporter first. The returned code is 5004 except at stage 2004, which returns the entry's
   * own code; an empty array is reported as 5025 but returned as 5004.
   */
  public static Pair<JSONArray, Pair<Integer, Integer>> extractAdArray(JSONObject content, String key, ReportParams reportParams, boolean isPosition) {
    int errCode = content.optInt(decrypt_string.decrypt(new int[]{31857, 3, 20, 5}));
    if (errCode != 0) {
      StatReporter.reportWithFlag(reportParams, errCode, isPosition);
      return new Pair<>(null, new Pair<>(5004, 2001));
    } else {
      JSONObject body = content.optJSONObject(decrypt_string.decrypt(new int[]{37216, 4, 1, 20, 1}));
      if (body == null) {
        StatReporter.reportWithFlag(reportParams, 5004, isPosition);
        return new Pair<>(null, new Pair<>(5004, 2002));
      } else {
        JSONObject info = body.optJSONObject(key);
        if (info == null) {
          StatReporter.reportWithFlag(reportParams, 5004, isPosition);
          return new Pair<>(null, new Pair<>(5004, 2003));
        } else {
          int code = info.optInt(decrypt_string.decrypt(new int[]{31857, 3, 20, 5}));
          if (code != 0) {
            StatReporter.reportWithFlag(reportParams, code, isPosition);
            return new Pair<>(null, new Pair<>(code, 2004));
          } else {
            JSONArray arr = info.optJSONArray(decrypt_string.decrypt(new int[]{53256, 100, 97, 123, 124}));
            if (arr != null && arr.length() > 0) {
              return new Pair<>(arr, new Pair<>(2000, 2000));
            } else {
              StatReporter.reportWithFlag(reportParams, 5025, isPosition);
              return new Pair<>(null, new Pair<>(5004, 2005));
            }
          }
        }
      }
    }
  }

  /**
   * Returns the stored value only when a context is given and a data-store flag is exactly 1;
   * otherwise it returns null. storeConfigValue is the writing side, gated by a flag check of the
   * same form.
   */
  public static String getStoredValue(Context ctx) {
    if (ctx != null) {
      boolean enabled = PluginRuntime.getInstance().getDataStore()
              .getInt(decrypt_string.decrypt(new int[]{29581, 238, 226, 226, 230, 228, 232, 203, 226, 255, 193, 236, 254, 249, 204, 233, 254}), 0) == 1;
      if (enabled) {
        return PrefsStore.getString(decrypt_string.decrypt(new int[]{57139, 95, 82, 64, 71, 108, 82, 87, 64}), decrypt_string.decrypt(new int[]{4690}));
      }
    }
    return null;
  }

  public static List<JSONObject> filterAds(JSONArray ads, AdRequest req) {
    return filterAds(ads, req, null, null);
  }

  /**
   * Returns the ads to keep, in input order, and when installFlags is given records in
   * installFlags[i] whether ad i was dropped. installFlags needs one slot per ad; on a length
   * mismatch the method logs and returns an empty list with no reports. A null ads array gives an
   * empty list. req feeds the reports and the multi-ad check, so it must be non-null when ads has
   * entries; reqInfo only gates the extra report.
   */
  public static List<JSONObject> filterAds(JSONArray ads, AdRequest req, boolean[] installFlags, AdRequestInfo reqInfo) {
    List<JSONObject> filtered = new ArrayList<>();
    JSONArray arr = new JSONArray();
    if (ads != null) {
      if (installFlags != null && ads.length() != installFlags.length) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{57134, 79, 74, 0, 66, 75, 64, 14, 15, 19, 14, 72, 71, 66, 90, 75, 92, 0, 66, 75, 64, 15, 15}));
        return filtered;
      } else {
        SdkLogger.log(decrypt_string.decrypt(new int[]{11091, 53, 58, 63, 39, 54, 33, 26, 61, 32, 39, 50, 63, 63, 54, 55, 18, 35, 35, 115, 49, 54, 53, 60, 33, 54, 115, 32, 58, 41, 54, 105}) + ads.length(), new Object[0]);
        EventReporter reporter = new EventReporter();
        Context ctx = PluginRuntime.getInstance().getAppContext();
        // When this data-store value is positive, code-30 ads also get the install check, taking
        // their package from the extra object the way code-1000 ads do.
        boolean deduplicate = PluginRuntime.getInstance().getDataStore()
                .getInt(decrypt_string.decrypt(new int[]{41105, 247, 248, 240, 247, 225}), 0) > 0;

        for (int i = 0; i < ads.length(); i++) {
          JSONObject ad = ads.optJSONObject(i);
          boolean isType3 = CookieCallback.isAppAd(ad);
          boolean isCode25 = isCode25(ad);
          boolean isCode1000 = isCode1000(ad);
          boolean isCode30 = isCode30(ad);
          boolean shouldRemove = false;
          if (isType3 || isCode25 || isCode1000 || deduplicate && isCode30) {
            String packageName = null;
            if (isType3) {
              packageName = CookieCallback.getPackageName(ad);
            } else if (isCode25) {
              packageName = decrypt_string.decrypt(new int[]{55009, 130, 142, 140, 207, 139, 136, 143, 134, 133, 142, 143, 134, 207, 128, 145, 145, 207, 140, 128, 141, 141});
            } else {
              JSONObject extra = ad.optJSONObject(decrypt_string.decrypt(new int[]{32096, 5, 24, 20}));
              if (extra != null) {
                packageName = extra.optString(decrypt_string.decrypt(new int[]{10215, 151, 140, 128, 184, 137, 134, 138, 130}));
              }
              // An ad with no package name is kept as it is; with nothing to look up there is no
              // install check and no report.
              if (TextUtils.isEmpty(packageName)) {
                shouldRemove = false;
                filtered.add(ad);
                if (installFlags != null) {
                  installFlags[i] = shouldRemove;
                }
                continue;
              }
            }
            boolean isInstalled = ApkFiles.isPackageInstalled(ctx, packageName);
            int installState = ad.optInt(decrypt_string.decrypt(new int[]{15534, 220, 203, 194, 218, 207, 220, 201, 203, 218}));
            // There are two drop cases, each sent as its own event code: installed with state 1
            // sends event 2, and not installed with state 2 sends event 1. Any other combination
            // keeps the ad.
            boolean removed = isInstalled && installState == 1;
            boolean installed = !isInstalled && installState == 2;
            try {
              if (removed) {
                shouldRemove = true;
                reporter.addEvent(ad.optString(decrypt_string.decrypt(new int[]{25289, 175, 165})), 2);
              } else if (installed) {
                shouldRemove = true;
                reporter.addEvent(ad.optString(decrypt_string.decrypt(new int[]{25289, 175, 165})), 1);
              } else {
                shouldRemove = false;
                filtered.add(ad);
              }
              if (installFlags != null) {
                installFlags[i] = shouldRemove;
              }
              int installCheckType = ad.optInt(decrypt_string.decrypt(new int[]{53062, 41, 52, 47, 25, 52, 35, 42, 50, 39, 52, 33, 35, 50}));
              // The edge report fires for every dropped ad. It also fires for kept ads when the
              // field read into installCheckType matches the install result in the same two ways.
              if (shouldRemove || isInstalled && installCheckType == 1 || !isInstalled && installCheckType == 2) {
                EdgeReporter.getInstance().reportEvent(packageName, req);
              }
              if (shouldRemove) {
                ReportParams2 rp = new ReportParams2();
                rp.put(decrypt_string.decrypt(new int[]{59529, 249, 232, 234, 226, 232, 238, 236, 214, 231, 232, 228, 236}), packageName);
                rp.put(decrypt_string.decrypt(new int[]{42737, 133, 152, 156, 148, 130, 133, 144, 156, 129}), System.currentTimeMillis() + decrypt_string.decrypt(new int[]{29011}));
                // The state string marks which drop case applied. The params object goes with each
                // report and is also collected into arr for the summary sent when every ad is
                // dropped.
                String state = removed ? decrypt_string.decrypt(new int[]{22535, 54}) : decrypt_string.decrypt(new int[]{44790, 198});
                rp.put(decrypt_string.decrypt(new int[]{3370, 67, 68, 89, 94, 75, 70, 70, 117, 89, 94, 75, 94, 95, 89}), state);
                rp.put(decrypt_string.decrypt(new int[]{16590, 190, 162, 173}), RequestJsonBuilder.build(req));
                arr.put(rp);
                ReportParams params = new ReportParams();
                params.setPlacementId(req.getPlacementId());
                params.setAdType(req.getAdType());
                String aid = ad.optString(decrypt_string.decrypt(new int[]{13588, 119, 120}));
                params.setAdId(aid);
                params.setAdJson(ad);
                params.setTypeCode(ad.optInt(decrypt_string.decrypt(new int[]{61750, 70, 68, 89, 82, 67, 85, 66, 66, 79, 70, 83})));
                String mapKey = req.getPlacementId() + decrypt_string.decrypt(new int[]{55994, 229}) + aid;
                long now = System.currentTimeMillis();
                long diff;
                int code;
                // Seconds since the last report when within a minute, otherwise negative minutes; -999 if never reported
                Long lastTime = lastReportTimes.get(mapKey);
                if (lastTime == null) {
                  code = -999;
                } else {
                  diff = now - lastTime;
                  // A gap of 12,500 ms gives 12 + 1 = 13, and 150,000 ms gives -2 - 1 = -3. A gap
                  // of exactly 60,000 ms still counts as 61 seconds.
                  if (diff <= 60000) {
                    code = (int)(diff / 1000) + 1;
                  } else {
                    code = (int)((diff / 60000) * -1 - 1);
                  }
                }
                // The time is stored only after code is computed, so each report measures the gap
                // back to the previous drop of the same ad on the same placement.
                lastReportTimes.put(mapKey, now);
                ReportManager.report(100202, params, installState, code, rp);
                if (reqInfo != null && req.getAdType().hasExtraReport()) {
                  // The value packs two facts: the ones digit is 2 when the request has a page
                  // size and 1 otherwise, and the tens digit is the install state. So state 2 with
                  // a page size gives 22.
                  int pageSize = reqInfo.getPageSize() != 0 ? 2 : 1;
                  ReportManager.report(1400015, params, pageSize + installState * 10, code, rp);
                }
              }
            } catch (Throwable e2) {
              SdkLogger.log(decrypt_string.decrypt(new int[]{42987, 140, 142, 159, 203, 142, 147, 136, 142, 155, 159, 130, 132, 133, 197, 203}) + e2.getMessage(), new Object[0]);
            }
          } else {
            filtered.add(ad);
            if (installFlags != null) {
              installFlags[i] = false;
            }
          }
        }

        int filteredSize = filtered.size();
        // For multi-ad requests, each kept ad after the first that has an empty posId field gets
        // event 3. Such ads still stay in the result.
        if (req.getAdType() == AdType.MULTI_AD && filteredSize > 1) {
          for (int j = 1; j < filteredSize; j++) {
            JSONObject ad = filtered.get(j);
            String posId = ad.optString(decrypt_string.decrypt(new int[]{12102, 51, 41, 47, 34}));
            if (TextUtils.isEmpty(posId)) {
              reporter.addEvent(ad.optString(decrypt_string.decrypt(new int[]{25289, 175, 165})), 3);
            }
          }
        }

        // Events from the loop and from the multi-ad check collect in one reporter and are sent
        // together here, once per call.
        reporter.sendEvents();
      }
    }

    // When a non-empty input loses every ad, one summary report carries the collected params
    // array. This does not run on the length-mismatch path, which has already returned.
    if (ads != null && ads.length() > 0 && filtered.size() == 0) {
      ReportParams2 empty = new ReportParams2();
      empty.put(decrypt_string.decrypt(new int[]{50529, 7, 8, 13, 21, 4, 19, 18}), arr);
      ReportManager.reportBasic(100222, new ReportParams().setPlacementId(req.getPlacementId()), req.getAdType().getValue(), empty);
    }

    SdkLogger.log(decrypt_string.decrypt(new int[]{21968, 182, 185, 188, 164, 181, 162, 153, 190, 163, 164, 177, 188, 188, 181, 180, 145, 160, 160, 240, 177, 182, 164, 181, 162, 240, 163, 185, 170, 181, 234}) + filtered.size(), new Object[0]);
    return filtered;
  }

  /**
   * Writes the value to PrefsStore under its own key only when rsp holds a non-empty value, a
   * context is given and the data-store flag is 1; otherwise nothing changes.
   */
  public static void storeConfigValue(JSONObject rsp, Context ctx) throws JSONException {
    if (rsp != null) {
      String value = decrypt_string.decrypt(new int[]{63348, 24, 21, 7, 0, 43, 21, 16, 7});
      if (!TextUtils.isEmpty(rsp.optString(value)) && ctx != null) {
        boolean enabled = PluginRuntime.getInstance().getDataStore()
                .getInt(decrypt_string.decrypt(new int[]{51671, 180, 184, 184, 188, 190, 178, 145, 184, 165, 155, 182, 164, 163, 150, 179, 164}), 0) == 1;
        if (enabled) {
          PrefsStore.putString(value, rsp.optString(value));
        }
      }
    }
  }

  private static boolean isType3(int adType) {
    return adType == 3;
  }

  /**
   * The JSON form reads an int field that is 0 when absent, so an absent field never matches; null
   * gives false.
   */
  @Deprecated
  public static boolean isType3Json(JSONObject ad) {
    if (ad == null) {
      return false;
    }
    int type = ad.optInt(decrypt_string.decrypt(new int[]{62081, 236, 232, 239, 232, 222, 241, 243, 238, 230, 243, 224, 236, 222, 245, 248, 241, 228}));
    return isType3(type);
  }

  public static boolean isType3Ad(AdData2 ad) {
    if (ad == null) {
      return false;
    }
    int type = ad.getTypeCode();
    return isType3(type);
  }

  private static boolean isCode46(int code) {
    return code == 46;
  }

  @Deprecated
  public static boolean isCode46Json(JSONObject ad) {
    if (ad == null) {
      return false;
    }
    int pluginCode = ad.optInt(decrypt_string.decrypt(new int[]{51186, 130, 128, 157, 150, 135, 145, 134, 134, 139, 130, 151}));
    return isCode46(pluginCode);
  }

  public static boolean isCode46Ad(AdData2 ad) {
    if (ad == null) {
      return false;
    }
    int pluginCode = ad.getPluginCode();
    return isCode46(pluginCode);
  }

  /**
   * isCode25, isCode1000 and isCode30 each compare one int field with their constant. Null or an
   * absent field gives false.
   */
  public static boolean isCode25(JSONObject ad) {
    return ad == null ? false : ad.optInt(decrypt_string.decrypt(new int[]{57705, 25, 27, 6, 13, 28, 10, 29, 29, 16, 25, 12})) == 25;
  }

  public static boolean isCode1000(JSONObject ad) {
    return ad == null ? false : ad.optInt(decrypt_string.decrypt(new int[]{57515, 219, 217, 196, 207, 222, 200, 223, 223, 210, 219, 206})) == 1000;
  }

  public static boolean isCode30(JSONObject ad) {
    return ad == null ? false : ad.optInt(decrypt_string.decrypt(new int[]{44721, 193, 195, 222, 213, 196, 210, 197, 197, 200, 193, 212})) == 30;
  }

  @Deprecated
  public static boolean isCode46OrType3Json(JSONObject ad) {
    return isCode46Json(ad) || isType3Json(ad);
  }

  public static boolean isCode46OrType3Ad(AdData2 ad) {
    if (ad == null) {
      return false;
    }
    return isCode46Ad(ad) || isType3Ad(ad);
  }

  /**
   * Only type-3 ads are checked; any other ad, or null, gives false without touching StateStore. A
   * StateStore result of 1 counts as installed.
   */
  public static boolean isInstalled(Context ctx, AdData2 ad) {
    return isType3Ad(ad) ? 1 == StateStore.getInstance().isInstalled(ctx, ad.getPkgName()) : false;
  }

  /**
   * True only when expireTime is positive and already passed on the elapsedRealtime clock; 0 or a
   * negative value means no expiry. The overdue time is logged in parts, so 3,725,000 ms logs 1
   * hour, 2 minutes and 5 seconds.
   */
  public static boolean isTimedOut(long expireTime) {
    long now = SystemClock.elapsedRealtime();
    if (now > expireTime && expireTime > 0L) {
      long interval = now - expireTime;
      long hours = interval / 3600000;
      long minutes = (interval / 60000) % 60;
      long seconds = (interval / 1000) % 60;
      GDTLogger.e(
              String.format(
                      decrypt_string.decrypt(new int[]{57860, 114007, 110665, 100338, 96240, 62, 36, 33, 119, 40, 36, 113787, 112206, 99597, 100172, 99611, 62, 36, 33, 119, 40, 36, 114678, 93635, 99611, 36, 33, 119, 62, 33, 119, 62, 33, 119, 72968, 92659, 95177, 100276, 98509, 111058, 113787, 112206}),
                      new Object[]{now, expireTime, hours, minutes, seconds}));
      return true;
    } else {
      return false;
    }
  }

  /**
   * ad must not be null here, since its getters are called directly, even though toElapsedTime
   * accepts null. With the default limit of 1560 minutes the ad expires 93,600,000 ms after its
   * start. The last factor, 1000L, makes the product a long.
   */
  public static long getExpireTime(AdData2 ad) {
    long startTime = toElapsedTime(ad);
    int edgeLimit = getIntByPlacement(ad.getPlacementId(), ad.getAdData(), ad.getAdType());
    int limit = resolveLimit(EdgeAnalyticsConfig2.getExpireMinutes(ad.getAdType()), edgeLimit);
    return startTime + limit * 60 * 1000L;
  }

  public static boolean isExpired(AdData2 ad) {
    long expireTime = getExpireTime(ad);
    return isTimedOut(expireTime);
  }

  /**
   * True when url's host equals the host of the built-in address. It is also true when the
   * user-agent or SDK-version string from AdLoader is non-empty and parses to the same host. url
   * must have a host, because equals is called on it directly.
   */
  public static boolean isSameHost(String url) {
    String ua = AdLoader.getUserAgent();
    String version = AdLoader.getSdkVersion();
    Uri uri = Uri.parse(url);
    String host = uri.getHost();
    String defaultHost = Uri.parse(decrypt_string.decrypt(new int[]{35433, 1, 29, 29, 25, 26, 83, 70, 70, 4, 0, 71, 14, 13, 29, 71, 24, 24, 71, 10, 6, 4, 70})).getHost();
    if (host.equals(defaultHost)) {
      return true;
    } else if (!TextUtils.isEmpty(ua) && host.equals(Uri.parse(ua).getHost())) {
      return true;
    } else {
      return !TextUtils.isEmpty(version) && host.equals(Uri.parse(version).getHost());
    }
  }

  /** An expired ad is left out of preloads and shows. */
  public static boolean isExcluded(com.qq.e.comm.plugin.adconfig.AdData2 ad) {
    // Null also counts as excluded.
    return ad == null || ad.isExpired();
  }

  /**
   * Both checks return false for null or for an ad with no type, so callers need no null checks.
   */
  public static boolean isPrimaryType(AdData2 ad) {
    return ad != null && ad.getAdType() != null && ad.getAdType().isPrimaryType();
  }

  public static boolean isSecondaryType(AdData2 ad) {
    return ad != null && ad.getAdType() != null && ad.getAdType().isSecondaryType();
  }
}
