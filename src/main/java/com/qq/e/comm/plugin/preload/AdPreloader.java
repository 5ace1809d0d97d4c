/*
 * Fetches splash ad data from the server, saves it to disk as JSON for each placement id, and
 * starts the image and video downloads. Later it reads that JSON back into AdData lists and keeps
 * only ads whose image is cached and that have a hot area for today's date. preloadSplashAd checks
 * SplashManager.canPreload and then calls requestSplashAd, whose AdLoader success callback goes
 * into processAdResponseItems. loadAds goes through fetchCachedAds, parseCachedAds and
 * filterTodayAds. The shared lock makes the rewrite of a placement's cache wait for readers and
 * the reverse, and lastFetchTimes is cleared each time new data is written.
 */
package com.qq.e.comm.plugin.preload;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.plugin.adconfig.AdData;

import com.qq.e.comm.plugin.adconfig.HotArea;
import com.qq.e.comm.plugin.adrequest.AdCallback;
import com.qq.e.comm.plugin.adrequest.AdPosition;
import com.qq.e.comm.plugin.adrequest.AdRequestInfo;
import com.qq.e.comm.plugin.adrequest.AdRequestParams;
import com.qq.e.comm.plugin.adrequest.AdSize;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.dynamiclayout.DynamicComponentManager;
import com.qq.e.comm.plugin.download.DownloadCallback;
import com.qq.e.comm.plugin.download.DownloadError;
import com.qq.e.comm.plugin.error.ErrorCode;
import com.qq.e.comm.plugin.image.ImageResult;
import com.qq.e.comm.plugin.image.ImageCallback;
import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.e.comm.plugin.preload.cache.DownloadRequest;
import com.qq.e.comm.plugin.preload.cache.PreloadManager;
import com.qq.e.comm.plugin.net2.AdLoader;
import com.qq.e.comm.plugin.net2.DownloadParams;
import com.qq.e.comm.plugin.cache4.ParamsBuilder;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.device.NetworkType;
import com.qq.e.comm.plugin.splash.SplashConfig;
import com.qq.e.comm.plugin.splash.SplashManager;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.AdTypeUtils;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.plugin.util.progress.FrequencyControl;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从Ads服务器拉取广告数据， 下载广告素材。
 */
public class AdPreloader extends JsonCacheBase {
  /**
   * Created eagerly; the private constructor leaves getInstance as the only way to reach it.
   */
  private static final AdPreloader INSTANCE = new AdPreloader();
  private final Object lock = new Object();
  /**
   * recordFetchTime fills this map and parseCachedAds looks entries up by ad id, copying any hit
   * onto the ad; processAdResponseItems clears the whole map after writing new cache data. Being a
   * ConcurrentHashMap, it is used without taking lock.
   */
  private Map<String, Long> lastFetchTimes = new ConcurrentHashMap<String, Long>();
  /**
   * Sent as the ad title of the request info in the next requestSplashAd call.
   */
  private String appId;
  /**
   * Set from outside through setLastRequestTime and attached to the 2011007 and 2011008 reports.
   */
  private long lastRequestTime;

  private AdPreloader() {
  }

  public static AdPreloader getInstance() {
    return INSTANCE;
  }

  /**
   * Keeps an ad only if its image is cached, it has at least one HotArea named exactly today's
   * date, and AdTypeUtils does not exclude it. For example, with three ads where one is uncached,
   * one has no area for today and one matches, one ad is returned and nothing is reported. A null
   * or empty input returns an empty list and reports 1013011 with both counts at 0.
   */
  public static List<AdData> filterTodayAds(List<AdData> ads) {
    List<AdData> result = new ArrayList<AdData>();
    int notCached = 0;
    int noTodayAds = 0;
    if (ads != null && ads.size() > 0) {
      // Today is computed in the time zone named by the decoded id, not in the device's default
      // zone.
      Calendar cal =
          Calendar.getInstance(TimeZone
              .getTimeZone(decrypt_string.decrypt(new int[]{54488, 159, 149, 140, 243, 224})));
      // Locale.US keeps the digits of the formatted date fixed on every device, because the result
      // is compared for string equality with the HotArea names.
      String today =
          new SimpleDateFormat(decrypt_string.decrypt(new int[]{59235, 26, 26, 26, 26, 78, 46, 46, 78, 7, 7}), Locale.US).format(cal
              .getTime());
      // 获取当天是否有准备好的素材
      for (AdData ad : ads) {
        // An uncached ad is only counted; its hot areas are never examined.
        if (!isAdCached(ad)) {
          notCached++;
        } else {
          ArrayList<HotArea> list = new ArrayList<HotArea>();
          boolean isTodayAd = false;
          List<HotArea> areas = ad.getActions();
          if (areas != null && areas.size() > 0) {
            for (HotArea ha : areas) {
              if (today.equals(ha.getName())) {
                list.add(ha);
                isTodayAd = true;
              }
            }
          }
          // An ad that has areas for today but is excluded by AdTypeUtils is also counted in
          // noTodayAds.
          if (!isTodayAd || AdTypeUtils.isExcluded(ad)) {
            noTodayAds++;
          } else {
            // This changes the caller's AdData in place: its actions are narrowed to today's areas
            // only.
            ad.setActions(list);
            result.add(ad);
          }
        }
      }
    }
    // The summary report is sent only when no ad survives, so its two counts explain why the list
    // is empty.
    if (result.size() == 0) {
      ReportManager.report(1013011, null, notCached, noTodayAds, null);
    }
    return result;
  }

  /**
   * Sends the request time as a long, then a fixed int 0, then the placement info from the given
   * report params.
   */
  private static void reportEvent(int eventId, ReportParams from, long requestTime) {
    ParamsBuilder builder = new ParamsBuilder(eventId);
    builder.putLongValue(requestTime);
    builder.putIntValue(0);
    builder.putFromInfo(from);
    ReportManager.report(builder);
  }

  /**
   * 下载广告视频素材，已缓存时跳过。
   */
  private void downloadVideo(AdData currentAd, final ReportParams report, final int index) {
    // The network bitmask defaults to -1, which has every bit set, so a missing setting allows all
    // network types. With a bitmap of 5 and a network flag of 2, 5 & 2 = 0, so the download is
    // skipped and 1012010 is reported.
    int bitmap =
        PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{13924, 20, 22, 1, 8, 11, 5, 0, 54, 1, 23, 42, 1, 16, 19, 11, 22, 15}), -1);
    if ((bitmap & PluginRuntime.getInstance().getPrefs().getNetworkType().getFlag()) <= 0) {
      GDTLogger.w(decrypt_string.decrypt(new int[]{13206, 93381, 90587, 112680, 92817, 83218, 85191, 85322, 85997,
          91165, 97691, 84144, 92062, 109330, 90422, 113899, 93673, 92124, 114386, 89350, 83218, 87287, 97632,
          117914, 112737, 94091, 112707, 193, 223, 208, 223, 81977, 92949, 66452, 92692, 97627, 87199, 108152,
          109326, 112737, 111554, 85869, 92212, 87195}));
      ReportManager.report(1012010, report, index);
      return;
    }
    String videoUrl = currentAd.getVideoUrl();

    // get file object
    File folder = FileUtils2.getAdDir();
    // The target file name is a hash of the video URL, so the same URL always maps to the same
    // file in the ad directory.
    final String fileName = FileUtils2.hashName(videoUrl);

    File cacheFile = FileUtils2.getCachedFile(videoUrl);
    // An existing cached file ends the method with no download and no report.
    if (cacheFile != null && cacheFile.exists()) {
      return;
    }

    String query =
        FrequencyControl
            .buildQuery(FrequencyControl.getCodeName(decrypt_string.decrypt(new int[]{15501, 251, 238, 255, 253})),
                currentAd.getRequestParams());

    DownloadRequest.Builder b =
        new DownloadRequest.Builder().setUrl(videoUrl)
            .setDir(folder).setFileName(fileName).setReportParams(report)
            .setQuery(query);

    // Only ads that pass isTypeThreeFiveSix are limited by ratio: a ratio rejected by no() stops
    // the download with report 1400014, and a fractional ratio sets a partial download percent
    // derived from the ratio and the video file size.
    if (FrequencyControl.isTypeThreeFiveSix(currentAd)) {

      double limit = currentAd.getLimitRatio();
      if (FrequencyControl.no(limit)) {
        ReportManager.report(1400014, report);
        return;
      }
      if (FrequencyControl.isFraction(limit)) {
        b.setPercent(FrequencyControl.limitRate(limit, currentAd.getVideoFileSize()));
      }
    }

    // The index passed in is the caller's mixType; it is reported as 1012017 on completion or
    // 1012016 on failure.
    PreloadManager.getInstance().preload(b.build(), new DownloadCallback() {
      @Override
      public void onCompleted(File file, long length) {
        ReportManager.report(1012017, report, index);
      }

      @Override
      public void onFailed(DownloadError error) {
        ReportManager.report(1012016, report, index);
      }
    });
  }

  /**
   * Top-level entry for a server response; it starts the recursive processing with no parent ad.
   */
  private void processAdResponse(JSONObject rsp, AdType type, AdPosition status,
      String req_id, String adPlacementId, String nad_traceid, AdCallback callback,
      String positionId, int mixType) {
    processAdResponseItems(rsp, type, status, req_id, adPlacementId, nad_traceid, callback,
        positionId, null, mixType);
  }

  /**
   * 解析拉取结果，缓存广告数据并下载素材。
   */
  private void processAdResponseItems(JSONObject rsp, AdType type, AdPosition status,
      String req_id, String adPlacementId, String nad_traceid, AdCallback callback,
      String positionId, AdData parent, int mixType) {

    // Built from the placement being processed, so recursive calls report under the child
    // placement id.
    ReportParams report = new ReportParams().setPlacementId(adPlacementId).setAdType(type);

    // Each failure exit below reports 1012005 and returns before anything is cached or downloaded.
    if (rsp.optInt(decrypt_string.decrypt(new int[]{13705, 251, 236, 253})) != 0) {
      ReportManager.report(1012005, report, mixType);
      return;
    }

    // The placement object is found in two steps: a top-level container, then the entry keyed by
    // adPlacementId.
    JSONObject placementsJson = rsp.optJSONObject(decrypt_string.decrypt(new int[]{23475, 215, 210, 199, 210}));
    if (placementsJson == null) {
      ReportManager.report(1012005, report, mixType);
      return;
    }
    JSONObject placementJson = placementsJson.optJSONObject(adPlacementId);
    if (placementJson == null) {
      ReportManager.report(1012005, report, mixType);
      return;
    }

    int code = placementJson.optInt(decrypt_string.decrypt(new int[]{58392, 106, 125, 108}));
    if (code != 0) {
      ReportManager.report(1012005, report, mixType);
      SdkLogger.log(decrypt_string.decrypt(new int[]{2829, 125, 127, 104, 97, 98, 108, 105, 45, 105, 108, 121, 108, 45,
          104, 127, 127, 98, 127, 45, 110, 98, 105, 104, 45, 48, 45})
          + code);
      return;
    }

    // A missing or empty array falls through to the failure reports at the end of the method.
    JSONArray adArray = placementJson.optJSONArray(decrypt_string.decrypt(new int[]{17476, 40, 45, 55, 48}));
    if (adArray != null) {
      int array_len = adArray.length();
      if (array_len > 0) {
        // Every item's template info is merged as SPLASH, whatever the type argument is.
        for (int j = 0; j < array_len; j++) {
          DynamicComponentManager.getInstance().mergeTemplateInfo(AdType.SPLASH,
              adArray.optJSONObject(j));
        }

        ReportParams2 extras = new ReportParams2();
        extras.put(decrypt_string.decrypt(new int[]{59094, 181, 184, 162}), array_len);

        ReportManager.report(1012006, report, mixType, 0, extras);

        // The cached document is an object that wraps the array under a key, and writeToJson adds
        // the placement config to it; parseCachedAds restores that config through readFromJson.
        JSONObject json = new JSONObject();
        final String key = decrypt_string.decrypt(new int[]{5922, 78, 75, 81, 86});
        try {
          json.putOpt(key, adArray);
          // Must run before json.toString() at the file write below, or the stored config would be
          // missing from the file.
          writeToJson(adPlacementId, json);
        } catch (JSONException e) {
          SdkLogger.log(e.getMessage(), e);
        }

        // Holding lock while the data directory is replaced and the file is written keeps
        // parseCachedAds, which reads under the same lock, from reading in between.
        synchronized (lock) {
          // Anything stored for this placement is deleted before new data is written, and 1012007
          // records that old data existed.
          File toBeCleanedFile = FileUtils2.getDataFile(adPlacementId);
          if (toBeCleanedFile.exists()) {
            FileUtils2.deleteRecursively(toBeCleanedFile);
            ReportManager.report(1012007, report, mixType);
          }
          // A failed mkdirs is only logged; the update continues.
          if (!toBeCleanedFile.mkdirs()) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{60964, 84, 86, 65, 72, 75, 69, 64, 4, 71, 86,
                65, 69, 80, 65, 4, 71, 69, 71, 76, 65, 4, 64, 77, 86, 4, 65, 86, 86, 75, 86}), new Object[] {});
          }

          SplashManager.onCacheUpdated(adPlacementId);

          // 当缓存预备好之后，清掉最近展现缓存
          lastFetchTimes.clear();

          SdkLogger.log(decrypt_string.decrypt(new int[]{40197, 117, 119, 96, 105, 106, 100, 97, 37,
              117916, 117856, 115578, 117071, 129141, 130667}));

          FileUtils2.writeTextFile(FileUtils2.getSubDirFile(adPlacementId), json.toString());
          ReportManager.report(1012008, report, mixType);
        } // end sync

        // Second pass: each item becomes an AdData, and its image load and possible video download
        // are started.
        for (int i = 0; i < adArray.length(); i++) {
          AdData ad =
              new AdData(req_id, adPlacementId, nad_traceid, positionId, adArray.optJSONObject(i),
                  status);

          // An ad with both getIconUrl2 and a landing page names another placement. The same
          // response is processed again for that placement, with this ad as parent, unless the
          // name equals the current placement.
          if (!TextUtils.isEmpty(ad.getIconUrl2()) && !TextUtils.isEmpty(ad.getLandingPage())) {
            if (!adPlacementId.equals(ad.getIconUrl2())) {
              processAdResponseItems(rsp, type, status, req_id, ad.getIconUrl2(), nad_traceid,
                  callback, positionId, ad, mixType);
            }
          }

          SdkLogger.log(decrypt_string.decrypt(new int[]{12829, 109, 111, 120, 113, 114, 124, 121, 61, 104, 114, 116,
              121, 39}) + ad.getVideoUrl2()
              + decrypt_string.decrypt(new int[]{58018, 130, 109737, 93663, 111708, 102629, 152})
              + FileUtils2.encodeName(ad.getImageUrl()));

          final ReportParams itemReport = report;

          ReportManager.report(1012013, itemReport);

          // The image callback reports 1012012 for a cache hit, 1012014 for a fresh load and
          // 1012015 for a failure.
          ImageLoader.getInstance().load(ad.getImageUrl(), new ImageCallback() {

            @Override
            public void onFailed(String image_url, int stat_code, Exception ex) {
              ReportManager.report(1012015, itemReport, mixType);
            }

            @Override
            public void onLoaded(String image_url, ImageView view, ImageResult callback) {
              ReportManager.report(callback.isFromCache() ? 1012012 : 1012014, itemReport, mixType);
            }
          });

          // A video is handled only when a URL is present; downloadVideo may still skip it because
          // of the network, the cache or the ratio checks.
          if (!TextUtils.isEmpty(ad.getVideoUrl())) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{6935, 103, 101, 114, 123, 120, 118, 115, 55, 87324,
                103530, 103121, 99206, 45}) + FileUtils2.hashName(ad.getVideoUrl()));

            ReportManager.report(1012011, itemReport, mixType);

            downloadVideo(ad, itemReport, mixType);
          }

          // In a child call, the first ad whose placement equals the parent's getIconUrl2 and
          // whose getVideoUrl2 equals the parent's landing page is linked as the parent's parent.
          // The break then stops the loop, so later items of that child placement get no image or
          // video loading.
          if (parent != null && parent.getParent() == null) {
            if (ad.getPlacementId().equals(parent.getIconUrl2())
                && ad.getVideoUrl2().equals(parent.getLandingPage())) {
              parent.setParent(ad);
              break;
            }
          }
        }
        // A non-empty array always ends here, so the failure reports below run only for a missing
        // or empty array.
        return;
      }
    }

    // Reached when the ad array is missing or empty; 2011007 also carries the last request time.
    ReportManager.report(1012005, report, mixType);
    reportEvent(2011007, report, lastRequestTime);

    SdkLogger.log(decrypt_string.decrypt(new int[]{33317, 85, 87, 64, 73, 74, 68, 65, 5, 65, 68, 81, 68, 5, 64, 87,
        87, 74, 87, 5, 68, 65, 5, 73, 76, 86, 81, 5, 73, 64, 75, 66, 81, 77, 5, 24, 5, 21}));
  }

  /**
   * 判断广告素材是否已经缓存好
   */
  private static boolean isAdCached(AdData ad) {
    // Only the image file is checked under the cache root by its encoded name; the video is not
    // looked at.
    String hashName = FileUtils2.encodeName(ad.getImageUrl());
    File imgFile = new File(FileUtils2.getCacheRoot(), hashName);
    if (!imgFile.exists()) {
      return false;
    }
    return true;
  }

  /**
   * 加载本地准备好的广告。
   */
  public List<AdData> loadAds(String req_id, String adPlacementId, String nad_traceid,
      String positionId, AdType type, AdPosition status) {

    // parseCachedAds always returns a list and never null, so ads.size() below is valid even when
    // nothing is cached.
    List<AdData> ads = fetchCachedAds(req_id, adPlacementId, nad_traceid, positionId, type, status);

    List<AdData> filtered = filterTodayAds(ads);

    // 2011008 marks the case where the cache held ads but none was usable today.
    if (ads.size() > 0 && filtered.size() <= 0) {
      reportEvent(2011008, new ReportParams().setPlacementId(adPlacementId), lastRequestTime);
    }

    return filtered;
  }

  /**
   * 解析缓存的广告数据，并关联parent。
   */
  public List<AdData> parseCachedAds(String req_id, String adPlacementId, String nad_traceid,
      String positionId, AdType type, AdPosition status, AdData parent) {

    // An empty placement id or an empty cache file gives an empty list.
    List<AdData> adData = new ArrayList<AdData>();

    if (TextUtils.isEmpty(adPlacementId)) {
      return adData;
    }

    String data;
    // Read under lock so a rewrite in processAdResponseItems can't run during the read.
    synchronized (lock) {
      data = FileUtils2.readText(FileUtils2.getSubDirFile(adPlacementId));
    }
    if (TextUtils.isEmpty(data)) {
      return adData;
    }

    JSONArray ja = null;
    try {
      // Text starting with the decoded prefix is parsed as a bare array. Anything else is read as
      // the object form, whose stored placement config is restored first.
      if (data.startsWith(decrypt_string.decrypt(new int[]{62914, 153}))) {
        ja = new JSONArray(data);
      } else {
        JSONObject json_cache = new JSONObject(data);
        ja = json_cache.optJSONArray(decrypt_string.decrypt(new int[]{55600, 92, 89, 67, 68}));

        readFromJson(adPlacementId, json_cache);
      }
    } catch (JSONException e) {
      // On a parse error ja may stay null, and the method then returns an empty list.
      SdkLogger.log(e.getMessage(), e);
    }

    if (ja != null && ja.length() > 0) {
      Context context = PluginRuntime.getInstance().getAppContext();
      for (int i = 0; i < ja.length(); i++) {
        JSONObject json = ja.optJSONObject(i);
        // Items whose install state is not 0 are logged with one of their fields and skipped.
        int code = AdTypeUtils.getInstallState(context, json);
        if (code != 0) {
          SdkLogger.log(decrypt_string.decrypt(new int[]{45680, 0, 2, 21, 28, 31, 17, 20, 80, 22, 25, 28, 4,
              21, 2, 74})
              + json.optString(decrypt_string.decrypt(new int[]{45543, 146, 136, 142, 131})));
          continue;
        }
        AdData ad = new AdData(req_id, adPlacementId, nad_traceid, positionId, json, status);

        if (!TextUtils.isEmpty(ad.getAdId())) {
          Long t = lastFetchTimes.get(ad.getAdId());
          if (t != null) {
            ad.setLastFetchTime(t.longValue());
          }
        }
        // The ad is added before any recursion. The child call's returned list is discarded, so
        // child ads are reachable only through setParent on their parent.
        adData.add(ad);

        if (!TextUtils.isEmpty(ad.getIconUrl2()) && !TextUtils.isEmpty(ad.getLandingPage())) {
          if (!adPlacementId.equals(ad.getIconUrl2())) {
            parseCachedAds(req_id, ad.getIconUrl2(), nad_traceid, positionId, type, status, ad);
          }
        }

        // Same parent-linking rule as in processAdResponseItems; the break also stops parsing the
        // rest of the child placement's items.
        if (parent != null && parent.getParent() == null) {
          if (ad.getPlacementId().equals(parent.getIconUrl2())
              && ad.getVideoUrl2().equals(parent.getLandingPage())) {
            parent.setParent(ad);
            break;
          }
        }
      }
    }
    return adData;
  }

  public void setLastRequestTime(long requestTime) {
    this.lastRequestTime = requestTime;
  }

  public void requestSplashAd(final AdType type, final AdPosition status, final String req_id,
      final String adPlacementId, final String nad_traceid, final AdCallback callback,
      final String positionId, LoadAdParams params, final int mixType) {

    final ReportParams report = new ReportParams().setPlacementId(adPlacementId);

    // Sent before the network check, so every request attempt is counted even when it is refused.
    ReportManager.report(1012001, report, mixType);

    // Same default -1 rule as in downloadVideo; a refused network type is reported immediately as
    // 100052 with its flag.
    int bitmap = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{31679, 207, 205,
        218, 211, 208, 222, 219, 241, 218, 203, 200, 208, 205, 212}), -1);
    NetworkType n = PluginRuntime.getInstance().getPrefs().getNetworkType();

    if ((bitmap & n.getFlag()) <= 0) {
      ReportManager.reportImmediately(100052, report, n.getFlag());
      GDTLogger.w(decrypt_string.decrypt(new int[]{22314, 67705, 66919, 122004, 69165, 74158, 75899, 76278, 76625,
          65697, 71975, 76812, 66338, 118702, 66954, 120919, 67925, 66400, 74158, 77899, 72156, 108582,
          122077, 68407, 122111, 125, 99, 108, 99, 74885, 69545, 91944, 69288, 72167, 77859, 115396, 118706,
          122077, 120702, 76753, 68744, 77863}));
      return;
    }

    Object[] args = new Object[0];
    SdkLogger.log(decrypt_string.decrypt(new int[]{52193, 145, 147, 132, 141, 142, 128, 133, 193, 103649, 102954}), args);

    ReportManager.report(1012003, report, mixType);

    final DownloadParams params_s = new DownloadParams(type, adPlacementId);

    // prepare parameter for api
    AdRequestInfo info = new AdRequestInfo();
    // The count, session, placement and timeout values are fixed here; the retry count below
    // defaults to 10 when no value is stored.
    info.setAdCount(1);
    info.setSessionId(adPlacementId);
    info.setPlacementId(nad_traceid);
    info.setLoadTimeout(1);

    int fetchRetryCount =
        PluginRuntime
            .getInstance()
            .getDataStore()
            .getInt(
                decrypt_string.decrypt(new int[]{4580, 151, 148, 136, 133, 151, 140, 180, 150, 129, 136, 139, 133,
                    128, 165, 128, 167, 139, 145, 138, 144}), 10);
    info.setRetryCount(fetchRetryCount);
    info.setFetchCount(2);
    info.setCallback(type);
    info.setAdStatus(status);
    info.setAdTitle(appId);
    info.setTrackingUrls(DynamicComponentManager.getInstance().getTemplateList(type));
    // The resolved size's height and width are placed into two fields of the request info.
    AdSize size =
        AdRequestParams.resolveAdSize(type, PluginRuntime.getInstance().getPrefs().getDeviceInfo());
    info.setCacheTtl(size.getHeight());
    info.setNetworkType(size.getWidth());

    // SplashManager's value is the default. When params is given, its values overwrite it even if
    // they are empty.
    info.setMediaUrl(SplashManager.getUin(adPlacementId));
    if (params != null) {
      info.setMediaUrl(params.getUin());
      info.setDeeplink(params.getLoginOpenid());
      info.setSdkVersion(params.getLoginAppId());

      info.setHeaders(params.getDevExtra());
    }
    info.setHasCache(SplashConfig.isDisabled());
    // The load runs asynchronously: success goes to processAdResponse, and an error is logged and
    // reported as 1012004.
    AdLoader.loadAd(info, params_s, new AdLoader.Listener() {

      @Override
      public void onSuccess(JSONObject obj) {
        processAdResponse(obj, type, status, req_id, adPlacementId, nad_traceid, callback,
            positionId, mixType);
      }

      @Override
      public void onError(ErrorCode err) {
        GDTLogger.e(decrypt_string.decrypt(new int[]{41675, 80463, 127083, 77238, 130042, 77806, 89546}), err);
        ReportManager.report(1012004, report, mixType);
      }
    });
  }

  /**
   * Only affects requests made after this call.
   */
  public void setAppId(String appId) {
    this.appId = appId;
  }

  /**
   * Returns every cached ad that parses, with no parent and no date or image filter.
   */
  public List<AdData> fetchCachedAds(String req_id, String adPlacementId, String nad_traceid,
      String positionId, AdType type, AdPosition status) {
    List<AdData> ads =
        parseCachedAds(req_id, adPlacementId, nad_traceid, positionId, type, status, null);
    return ads;
  }

  public void preloadSplashAd(final AdType type, final AdPosition status, final String req_id,
      final String adPlacementId, final String nad_traceid, final AdCallback callback,
      final String positionId, LoadAdParams params, final int mixType) {

    ReportParams report = new ReportParams().setPlacementId(adPlacementId);

    // A refused preload reports 1012002 and sends no request.
    if (!SplashManager.canPreload(adPlacementId)) {
      GDTLogger.e(decrypt_string.decrypt(new int[]{53073, 33, 35, 52, 61, 62, 48, 53, 113, 88021, 105969, 81964,
          82770, 113273, 82070, 98783, 88000, 110864}));

      ReportManager.report(1012002, report);
      return;
    }
    requestSplashAd(type, status, req_id, adPlacementId, nad_traceid, callback, positionId, params,
        mixType);
  }

  /**
   * Ignores an empty argument; otherwise stores the current time in milliseconds, replacing any
   * earlier value.
   */
  public void recordFetchTime(String placement) {
    if (TextUtils.isEmpty(placement)) {
      return;
    }
    lastFetchTimes.put(placement, System.currentTimeMillis());
  }
}
