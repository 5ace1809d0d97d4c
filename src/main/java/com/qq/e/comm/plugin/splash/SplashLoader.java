/*
 * Loads one splash ad per request. loadAd reads locally preloaded ads into a shared list, builds a
 * network request that describes them, and parses the reply, picking either a newly returned ad or
 * a matching preloaded one. The outcome goes to a ResultHolder whose listener is set by init and
 * dropped by clear, and that listener also decides whether the loader is idle. The background
 * callbacks check isIdle before acting. When a load fails, notifyLoadResult may fall back to
 * selectAd, while fetchAfter and FetchTask can trigger one extra background splash request per
 * task, gated by a per-session config value.
 */
package com.qq.e.comm.plugin.splash;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.plugin.adconfig.AdData;
import com.qq.e.comm.plugin.adconfig.HotArea;
import com.qq.e.comm.plugin.adrequest.AdRequestInfo;
import com.qq.e.comm.plugin.adrequest.AdRequestParams;
import com.qq.e.comm.plugin.adrequest.AdSize;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.dynamiclayout.DynamicComponentManager;
import com.qq.e.comm.plugin.error.ErrorCode;
import com.qq.e.comm.plugin.net2.AdLoader;
import com.qq.e.comm.plugin.net2.StatReporter;
import com.qq.e.comm.plugin.preload.AdPreloader;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.e.comm.plugin.splash.result.ResultHolder;
import com.qq.e.comm.plugin.splash.result.ResultListener;
import com.qq.ads.comm.plugin.util.AdTypeUtils;
import com.qq.ads.comm.plugin.util.HttpRequestUtil;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.ThreadPools;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsConfig2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SplashLoader {
  private SplashRequest request;
  /**
   * Preloaded ad matched by id in the last reply. pickAd stores it only when the same reply also
   * held a new ad, and selectAd returns it before anything else.
   */
  private AdData cachedAd;
  /**
   * Ads read from the preloader on the loadAd worker thread. It is volatile so selectAd and
   * fetchAfter on other threads see the latest list, and each reader copies it into a local before
   * use.
   */
  private volatile List<AdData> ads = null;
  /**
   * At most one pending extra fetch: created by scheduleFetch and detached by clear.
   */
  private FetchTask fetchTask;
  private final ResultHolder<AdData> resultHolder = new ResultHolder<AdData>();

  public void clear() {
    if (fetchTask != null) {
      // Nulling the task's request makes a still-scheduled run return without requesting anything.
      fetchTask.request = null;
      fetchTask = null;
    }

    // Without a listener isIdle reports true, so callbacks that arrive later drop their results.
    resultHolder.listener = null;

    cachedAd = null;
    ads = null;
  }

  public void init(SplashRequest request, ResultListener<AdData> listener) {
    this.request = request;
    resultHolder.listener = listener;
  }


  /**
   * Picks the ad to show after a failed network load: the matched cached ad if pickAd kept one,
   * otherwise an entry from the preloaded list. Returns null otherwise, and when no preloaded ads
   * exist it may trigger the extra fetch with code 6.
   */
  public AdData selectAd() {
    if (cachedAd != null) {
      ApkDownloadWorker.reportCacheState(request, true);
      SdkLogger.log(decrypt_string.decrypt(new int[]{55642, 99930, 99605, 99655, 86671, 108105, 98818, 119, 102002, 108517, 84307, 100879}), new Object[0]);
      return cachedAd;
    } else {
      List<AdData> localAds = ads;
      if (localAds != null) {
        int count = localAds.size();
        if (count > 0) {
          ApkDownloadWorker.reportCacheState(request, false);
          for (int i = 0; i < count; i++) {
            if (request == null) {
              break;
            }
            // The index wraps the session seed into the list; for example, seed 7 with 3 ads picks
            // index 1.
            int seed = SplashStats.getIndexSeed(request.sessionId);
            AdData data = localAds.get(seed % count);
            // When this check is true for a candidate, the search ends with no ad after reporting
            // 1407040.
            if (EdgeAnalyticsConfig2.isAdNotExpired(data)) {
              ReportManager.report(1407040, request.toStatContext(), 0);
              return null;
            }
            AdPreloader.getInstance().recordFetchTime(data.getAdTitle());
            // Only an ad flagged as coming from cache is returned. Otherwise the loop tries again,
            // up to count times, and then gives null.
            if (data.isFromCache()) {
              SdkLogger.log(decrypt_string.decrypt(new int[]{59395, 112387, 111692, 111646, 91094, 104208, 111451, 46, 102840, 104124, 96266, 113494}), new Object[0]);
              return data;
            }
          }
          return null;
        }
      }
    }
    // Reached only when the preloaded list is null or empty: report no ad and try the extra fetch
    // with code 6.
    SdkLogger.log(decrypt_string.decrypt(new int[]{8815, 97647, 97824, 97906, 108986, 89468, 96567, 66, 83855, 89468, 96567}), new Object[0]);
    ApkDownloadWorker.reportNoAd(request);
    fetchAfter(6);
    return null;
  }


  /**
   * Starts the extra fetch only when the loader still waits for a result, no preloaded ads exist,
   * and the session's configured value equals delay. With a configured value of 4, only the
   * fetchAfter(4) calls go through, so the 4, 5 and 6 call sites act as alternative triggers.
   */
  private void fetchAfter(int delay) {
    if (isIdle()) {
      return;
    }
    List<AdData> localAds = ads;
    if (localAds != null && !localAds.isEmpty()) {
      return;
    }
    if (SplashConfig.getCacheValue(request.sessionId) != delay) {
      return;
    }
    scheduleFetch(delay);
  }


  /**
   * The first call schedules a FetchTask to run after the request timeout, in milliseconds. A
   * later call before the task has started updates its delay and runs it at once on the calling
   * thread. The task's started flag keeps it to one splash request, so the scheduled run that
   * follows does nothing.
   */
  public void scheduleFetch(int delay) {
    final SplashRequest fetchRequest = request;
    if (resultHolder.listener == null || fetchRequest == null || !fetchRequest.isValid()) {
      return;
    }
    if (fetchTask == null) {
      fetchTask = new FetchTask(fetchRequest);
      fetchTask.delay = delay;
      ThreadPools.scheduledExecutor.schedule(fetchTask, fetchRequest.requestTimeout, TimeUnit.MILLISECONDS);
    } else if (!fetchTask.started.get()) {
      fetchTask.delay = delay;
      fetchTask.run();
    }
  }

  /**
   * Idle means nobody will take a result: either there is no listener, or the holder no longer
   * waits.
   */
  public boolean isIdle() {
    return resultHolder.listener == null || !resultHolder.isWaiting();
  }


  public void loadAd() {
    ThreadPools.executor.execute(new Runnable() {
      @Override
      public void run() {
        final SplashRequest request = SplashLoader.this.request;
        if (isIdle()) {
          return;
        }
        // The list must be loaded before the request is built, because buildReportRequest reads
        // ads to fill the extra params.
        ads = AdPreloader.getInstance().loadAds(request.posId, request.sessionId, request.placementId, request.traceId, request.adRect, request.requestId);
        final AdRequestInfo requestInfo = buildReportRequest(SplashLoader.this.request);
        if (requestInfo == null) {
          // 获取请求失败
          return;
        }

        // Carried into each stat report as a flag, taken from whether the request info has a
        // placement id.
        final boolean suppressErrors = requestInfo.hasPlacementId();
        AdLoader.loadAd(requestInfo, request.errorCodeFlagHolder, new AdLoader.Listener() {
          @Override
          public void onSuccess(JSONObject response) {
            // A reply that arrives after clear() or after the result was delivered is only logged
            // and reported with code 9000.
            if (isIdle()) {
              GDTLogger.d(decrypt_string.decrypt(new int[]{14651, 104, 75, 87, 90, 72, 83, 116, 85, 122, 127, 119, 84, 90, 95, 104, 78, 88, 88, 94, 72, 72, 27, 89, 78, 79, 27, 79, 82, 86, 94, 84, 78, 79}));
              StatReporter.reportWithFlag(SplashLoader.this.request == null ? null : SplashLoader.this.request.toStatContext(), 9000, suppressErrors);
              return;
            }
            GDTLogger.d(decrypt_string.decrypt(new int[]{818, 97, 66, 94, 83, 65, 90, 125, 92, 115, 118, 126, 93, 83, 86, 97, 71, 81, 81, 87, 65, 65}));
            // parseResponse returns null only for a null response or request. Every failure pair
            // carries a non-zero code and a null list.
            Pair<Integer, List<AdData>> result = parseResponse(response, SplashLoader.this.request, suppressErrors);
            if (result == null) {
              // null不应该存在，这里仅做兜底
              return;
            }

            // Checked again because clear() may run on another thread while the reply is parsed.
            if (isIdle()) {
              return;
            }
            if (result.first == 0) {
              // Code 0 always comes with a one-element list, so index 0 exists.
              AdData ad = result.second.get(0);
              SplashConfig.reportSplashEvents(ad);
              resultHolder.onResult(ad);
              fetchAfter(5);
            } else {
              notifyLoadResult(new ErrorCode(decrypt_string.decrypt(new int[]{39837}), result.first));
            }
            // Runs after both branches. Because fetchAfter compares delay with a single configured
            // value, at most one of the calls here passes that check.
            fetchAfter(4);
          }

          @Override
          public void onError(ErrorCode error) {
            if (isIdle()) {
              GDTLogger.d(decrypt_string.decrypt(new int[]{1309, 81, 114, 124, 121, 90, 89, 73, 78, 109, 113, 124, 110, 117, 92, 89, 91, 124, 116, 113, 61, 127, 104, 105, 61, 105, 116, 112, 120, 114, 104, 105}));
              return;
            }
            // Without a fallback ad from notifyLoadResult, this is the only way an extra fetch can
            // start after a network error.
            notifyLoadResult(error);
            fetchAfter(4);
          }
        });
      }
    });
  }

  /**
   * Copies the request fields into an AdRequestInfo, adding a config-driven retry count and the ad
   * size derived from adRect and screen density. Returns null only for a null request.
   */
  private AdRequestInfo buildReportRequest(SplashRequest request) {
    if (request == null) {
      return null;
    }
    AdRequestInfo adRequestInfo = new AdRequestInfo();
    adRequestInfo.setSessionId(request.sessionId);
    adRequestInfo.setPlacementId(request.placementId);
    adRequestInfo.setLoadTimeout(1);
    ConfigManager configManager = PluginRuntime.getInstance().getConfigManager();
    // Per-session config value, defaulting to 1.
    int retryCount = configManager.getInt(decrypt_string.decrypt(new int[]{42024, 91, 88, 68, 73, 91, 64, 122, 77, 89, 105, 76, 107, 71, 93, 70, 92}), request.sessionId, 1);
    GDTLogger.d(decrypt_string.decrypt(new int[]{46078, 141, 142, 146, 159, 141, 150, 172, 155, 143, 191, 154, 189, 145, 139, 144, 138, 222, 151, 141, 222}) + retryCount);
    adRequestInfo.setRetryCount(retryCount);
    adRequestInfo.setFetchCount(2);
    adRequestInfo.setLoginType(request.adRect);
    adRequestInfo.setRequestId(request.requestId);
    adRequestInfo.setAdTitle(request.adTitle);
    AdSize adSize = AdRequestParams.resolveAdSize(request.adRect, PluginRuntime.getInstance().getPrefs().getDensityDpi());
    adRequestInfo.setCacheTtl(adSize.getWidth());
    adRequestInfo.setNetworkType(adSize.getHeight());
    adRequestInfo.setErrorCode(request.errorCodeFlag ? 1 : 0);
    adRequestInfo.setPageIndex(true);
    adRequestInfo.setSdkVersion(String.valueOf(DynamicComponentManager.getInstance().getTemplateList(request.adRect)));
    adRequestInfo.setMaxRetry(SplashStats.getRetryLimit(request.sessionId));
    LoadAdParams loadAdParams = request.loadParams;
    if (loadAdParams != null) {
      // When load params exist, the value from getUin replaces the limit set on the line above.
      adRequestInfo.setMaxRetry(loadAdParams.getUin());
      adRequestInfo.setDeeplink(request.loadParams.getLoginOpenid());
      adRequestInfo.setLoginAppId(request.loadParams.getLoginAppId());
      adRequestInfo.setExtraJson(request.loadParams.getDevExtra());
    }
    // Each hot-area slot of each preloaded ad becomes one entry keyed by the slot number. A later
    // ad with the same slot replaces the earlier entry, and a JSONException on any field skips
    // only that slot.
    List<AdData> loaded = ads;
    if (loaded != null && loaded.size() > 0) {
      JSONObject extra = new JSONObject();
      for (AdData ad : loaded) {
        final List<HotArea> hotRects = ad.getActions();
        if (hotRects == null || hotRects.size() <= 0) {
          continue;
        }
        for (HotArea hotArea : hotRects) {
          List<Integer> indexes = hotArea.getIndexes();
          if (indexes == null || indexes.size() <= 0) {
            continue;
          }
          for (Integer slot : indexes) {
            JSONObject item = new JSONObject();
            try {
              item.put(decrypt_string.decrypt(new int[]{47847, 134, 131, 184, 142, 131}), ad.getBid());
            } catch (JSONException e) {
              continue;
            }
            try {
              item.put(decrypt_string.decrypt(new int[]{40144, 179, 185, 180}), ad.getPosition());
            } catch (JSONException e) {
              continue;
            }
            try {
              item.put(decrypt_string.decrypt(new int[]{35278, 187, 161, 167, 170}), ad.getVideoUrl2());
            } catch (JSONException e) {
              continue;
            }
            try {
              item.put(decrypt_string.decrypt(new int[]{51076, 237, 247, 219, 225, 233, 244, 240, 253}), ad.isAutoPlay() ? 1 : 0);
            } catch (JSONException e) {
              continue;
            }
            try {
              item.put(decrypt_string.decrypt(new int[]{62976, 105, 115, 95, 99, 111, 110, 116, 114, 97, 99, 116}), ad.hasTemplates() ? 1 : 0);
              // The item is added only after all five fields were put.
              extra.put(slot.toString(), item);
            } catch (JSONException e) {
              continue;
            }
            GDTLogger.d(decrypt_string.decrypt(new int[]{6997, 37, 39, 48, 57, 58, 52, 49, 117, 39, 48, 36, 32, 48, 38, 33, 117, 34, 57, 117, 52, 49, 49, 117, 32, 58, 60, 49, 111}) + ad.getVideoUrl2());
          }
        }
      }
      adRequestInfo.setExtraParams(extra);
    } else {
      // With no preloaded ads, no extra params are set.
      GDTLogger.d(decrypt_string.decrypt(new int[]{27032, 232, 234, 253, 244, 247, 249, 252, 184, 241, 235, 184, 253, 245, 232, 236, 225}));
    }
    adRequestInfo.setHasCache(SplashConfig.isDisabled());
    return adRequestInfo;
  }


  /**
   * Walks the reply level by level: the top-level code, the data object, this session's entry, its
   * code, then the ad array. The first step that fails reports its code and returns it with a null
   * list. On success the pair is code 0 with a one-ad list.
   */
  private Pair<Integer, List<AdData>> parseResponse(JSONObject response, SplashRequest request, boolean suppress) {
    if (response == null || request == null) {
      return null;
    }
    int code = response.optInt(decrypt_string.decrypt(new int[]{30904, 202, 221, 204}));
    if (code != 0) {
      StatReporter.reportWithFlag(request.toStatContext(), code, suppress);
      return new Pair<Integer, List<AdData>>(code, null);
    }
    JSONObject adCache = response.optJSONObject(decrypt_string.decrypt(new int[]{62089, 237, 232, 253, 232}));
    if (adCache == null) {
      StatReporter.reportWithFlag(request.toStatContext(), 5004, suppress);
      return new Pair<Integer, List<AdData>>(5004, null);
    }
    // Entries under the data object are keyed by sessionId.
    JSONObject reports = adCache.optJSONObject(request.sessionId);
    if (reports == null) {
      StatReporter.reportWithFlag(request.toStatContext(), 5004, suppress);
      return new Pair<Integer, List<AdData>>(5004, null);
    }
    int posCode = reports.optInt(decrypt_string.decrypt(new int[]{30904, 202, 221, 204}));
    if (posCode != 0) {
      StatReporter.reportWithFlag(request.toStatContext(), posCode, suppress);
      return new Pair<Integer, List<AdData>>(posCode, null);
    }
    JSONArray candidates = reports.optJSONArray(decrypt_string.decrypt(new int[]{27251, 31, 26, 0, 7}));
    if (candidates == null) {
      StatReporter.reportWithFlag(request.toStatContext(), 5025, suppress);
      return new Pair<Integer, List<AdData>>(5025, null);
    }
    int count = candidates.length();
    if (count <= 0) {
      StatReporter.reportWithFlag(request.toStatContext(), 5025, suppress);
      return new Pair<Integer, List<AdData>>(5025, null);
    }
    StatReporter.reportSkipped(request.toStatContext(), count);
    // Candidates are filtered against the placement and adRect; the unfiltered count was reported
    // just above.
    List<JSONObject> validItems = AdTypeUtils.filterAds(candidates, new com.qq.e.comm.plugin.adrequest.AdRequest(request.placementId, request.adRect));
    if (validItems.size() <= 0) {
      StatReporter.reportWithCode(5014, request.toStatContext(), count);
      return new Pair<Integer, List<AdData>>(5014, null);
    }
    int actCount = validItems.size();
    AdData adData = pickAd(validItems, request, ads);
    if (adData == null) {
      StatReporter.reportWithCode(5047, request.toStatContext(), actCount);
      return new Pair<Integer, List<AdData>>(5047, null);
    }
    // The placement is recorded for any autoplay ad, before the video check below may reject it.
    if (adData.isAutoPlay()) {
      SplashStats.recordPlacement(request.sessionId);
    }
    // An ad with both video and autoplay is not delivered. It is reported, a GET goes to its share
    // URL, and the load fails with 5004.
    if (adData.hasVideo() && adData.isAutoPlay()) {
      ReportManager.report(1010025, request.toStatContext());
      HttpRequestUtil.sendGetRequest(adData.getShareUrl());
      return new Pair<Integer, List<AdData>>(5004, null);
    }
    // Passes 1 when the field is null and 2 when pickAd, or an earlier load, left a matched ad in
    // it.
    StatReporter.reportLoadEnd(request.toStatContext(), cachedAd == null ? 1 : 2);
    List<AdData> result = new ArrayList<AdData>(2);
    result.add(adData);

    return new Pair<Integer, List<AdData>>(0, result);
  }


  /**
   * The first item with an empty id field becomes a new AdData. Items with an id are matched
   * against subList by getVideoUrl2, and the first match is refreshed from that item's JSON. A new
   * ad wins: it is returned and the match, possibly null, is stored in the field for selectAd.
   * Without a new ad, the match itself is returned.
   */
  private AdData pickAd(List<JSONObject> candidates, SplashRequest request, List<AdData> subList) {
    // 与本地已加载广告匹配上的数据
    AdData cachedAd = null;
    // 新创建的广告数据
    AdData activeAd = null;
    for (int i = 0; i < candidates.size(); i++) {
      final JSONObject item = candidates.get(i);
      String videoUrlId = item.optString(decrypt_string.decrypt(new int[]{53412, 209, 203, 205, 192}));
      if (TextUtils.isEmpty(videoUrlId)) {
        if (activeAd == null) {
          activeAd = new AdData(request.posId, request.sessionId, request.placementId, request.traceId, item, request.requestId);
          GDTLogger.d(decrypt_string.decrypt(new int[]{10731, 155, 153, 142, 135, 132, 138, 143, 203, 109148, 96829, 97243, 94837, 85021, 96148, 97697}));
        }
      } else if (cachedAd == null) {
        if (subList != null) {
          for (final AdData ad : subList) {
            if (videoUrlId.equals(ad.getVideoUrl2())) {
              ad.updateFromJson(item);
              GDTLogger.d(decrypt_string.decrypt(new int[]{41381, 213, 215, 192, 201, 202, 196, 193, 133, 74258, 127603, 127893, 80161, 127749, 77528, 131034, 128495, 133, 208, 202, 204, 193, 159}) + videoUrlId);
              cachedAd = ad;
              break;
            }
          }
        }
      }
    }
    if (activeAd == null) {
      return cachedAd;
    }
    // For example, items [A with an empty id, B whose id matches loaded ad L] return a new ad
    // built from A and leave L in the field.
    this.cachedAd = cachedAd;
    return activeAd;
  }

  /**
   * Hands the request's fields to the preloader with a final argument of 1, and does nothing
   * before init.
   */
  public void preload() {
    final SplashRequest preloadRequest = request;
    if (preloadRequest == null) {
      return;
    }
    AdPreloader.getInstance().preloadSplashAd(preloadRequest.adRect, preloadRequest.requestId, preloadRequest.posId, preloadRequest.sessionId, preloadRequest.placementId, preloadRequest.extraInfo, preloadRequest.traceId, preloadRequest.loadParams, 1);
  }

  /**
   * When the session is not blocked, the error goes straight to the listener. Otherwise selectAd
   * is tried as a fallback, which may itself trigger an extra fetch, and whether it produced an ad
   * is reported.
   */
  private void notifyLoadResult(ErrorCode error) {
    if (isIdle()) {
      return;
    }
    if (!SplashConfig.isBlocked(request.sessionId)) {
      // 直接使用原始错误结果
      resultHolder.onError(error);
      return;
    }
    AdData data = selectAd();
    boolean reCache = data != null;
    if (reCache) {
      resultHolder.onResult(data);
    } else {
      resultHolder.onError(error);
    }
    ApkDownloadWorker.reportLoadResult(reCache, request.toStatContext());
  }

  /**
   * Issues one splash request with its delay value. clear() nulls request to cancel it, and the
   * atomic flag stops a second run, from the executor or from scheduleFetch, from requesting
   * again.
   */
  private static class FetchTask implements Runnable {
    final AtomicBoolean started = new AtomicBoolean(false);
    SplashRequest request;
    int delay;

    FetchTask(SplashRequest request) {
      this.request = request;
    }

    @Override
    public void run() {
      SplashRequest request = this.request;
      if (request == null) {
        return;
      }
      // compareAndSet lets exactly one of the scheduled and direct runs through.
      if (started.compareAndSet(false, true)) {
        AdPreloader.getInstance().requestSplashAd(request.adRect, request.requestId, request.posId, request.sessionId, request.placementId, request.extraInfo, request.traceId, request.loadParams, delay);
      }
    }
  }
}
