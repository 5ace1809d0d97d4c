/*
 * Keeps one ad configuration per process, loaded first from a stored copy and then refreshed over
 * HTTP. The constructor turns the stored text into an AdConfig through setConfig, reads the retry
 * budget and interval from the plugin data store, and calls refreshConfig. requestConfig skips
 * overlapping or too-recent fetches, posts the body from buildRequestBody to the address from
 * buildRequestUrl, and on success swaps the model and writes it to disk on a background thread.
 * Failed fetches go through retryRequest, which reschedules requestConfig until the shared budget
 * runs out. isAllowed and findConfigItem answer per-placement lookups against whichever model is
 * current.
 */
package com.qq.e.comm.plugin.adloader;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.charset.CharsetConfig;
import com.qq.e.comm.plugin.identity.provider.DeviceIdProvider;
import com.qq.e.comm.plugin.identity.provider.OaidProvider;
import com.qq.e.comm.plugin.report.AdLoadManager;
import com.qq.e.comm.plugin.e0.config.AdConfig;
import com.qq.e.comm.plugin.e0.config.AdItem;
import com.qq.e.comm.plugin.e0.config.AdSpace;
import com.qq.e.comm.plugin.request.HttpListener;
import com.qq.e.comm.plugin.request.RequestPriority;
import com.qq.e.comm.plugin.request.RequestScheduler;
import com.qq.e.comm.plugin.net.BaseRequest;
import com.qq.e.comm.plugin.net.ByteArrayPostRequest;
import com.qq.e.comm.plugin.net.HttpRequest;
import com.qq.e.comm.plugin.net.HttpResponse2;
import com.qq.e.comm.plugin.net.SimpleHttpRequest;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.ContextHolder;
import com.qq.ads.comm.plugin.util.DelayedTasks;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.Md5Util;
import com.qq.ads.comm.plugin.util.SdkCompat;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.ThreadPools;
import com.qq.ads.comm.plugin.util.TuringDidManager;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigManager {

  /**
   * Volatile so that the double-checked locking in getInstance never hands out a half-built
   * manager.
   */
  private static volatile RemoteConfigManager instance;
  /**
   * Replaced as a whole by setConfig, so readers see either the old or the new model. It stays
   * null only when the constructor returns early, which isAllowed treats as not allowed.
   */
  private volatile AdConfig configModel;
  private Context appContext;
  /**
   * Measured on the elapsedRealtime clock, so wall-clock changes don't affect the refresh
   * interval. It is set only after a response body has been parsed.
   */
  private long lastFetchTime;
  /**
   * Set under the lock on this in requestConfig but cleared without it in the HTTP callbacks.
   */
  private boolean fetching;
  /**
   * Only assigned in the constructor, so one retry budget covers every request this manager makes.
   */
  private AtomicInteger remainingRetries;
  private int retryIntervalMs;

  private RemoteConfigManager(Context context) {
    appContext = context.getApplicationContext();
    // On an unsupported version every field keeps its default: configModel and remainingRetries
    // stay null and no fetch starts.
    if (!SdkCompat.isVersionSupported()) {
      return;
    }
    String config = ConfigFileStore.readConfig(context);
    if (!TextUtils.isEmpty(config)) {
      try {
        setConfig(new JSONObject(config));
      } catch (Exception e) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{37358, 154, 134, 156, 129, 153, 206, 139, 150, 141, 139, 158,
            154, 135, 129, 128}), e);
        setConfig(new JSONObject());
      }
    } else {
      setConfig(new JSONObject());
    }
    // The stored value is in seconds; the default 30 becomes 30000 ms.
    retryIntervalMs = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{23831, 123, 112, 72, 116, 113, 101, 99, 120}), 30) * 1000;
    // With the default of 2, getAndDecrement in retryRequest returns 2, then 1, then 0, so exactly
    // two retries are scheduled.
    remainingRetries = new AtomicInteger(PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{52590, 2, 9, 49, 13, 8, 28, 26, 29}), 2));
    // false keeps the interval check, so a fresh process does not force a fetch.
    refreshConfig(false);
  }

  /**
   * The context is used only by the first call that builds the instance; later calls ignore it.
   */
  public static RemoteConfigManager getInstance(Context context) {
    if (instance == null) {
      synchronized (RemoteConfigManager.class) {
        if (instance == null) {
          instance = new RemoteConfigManager(context);
        }
      }
    }

    return instance;
  }

  /**
   * shouldFetch bypasses the interval check and changes one body field; dynamic picks the request
   * class and URL. The listener below closes over both, so retries repeat the same kind of
   * request.
   */
  private void requestConfig(final boolean shouldFetch, final boolean dynamic) {
    synchronized (this) {
      if (fetching) {
        return;
      }

      // For example, with a timeout of 600000 ms and a last fetch 200000 ms ago, the call returns
      // here unless shouldFetch is true.
      if ((SystemClock.elapsedRealtime() - lastFetchTime) <= configModel.getTimeoutMillis() && !shouldFetch) {
        return;
      }

      // Setting the flag inside the lock makes a concurrent second caller return at the fetching
      // check.
      fetching = true;
    }

    ReportManager.report(1231001, null);

    HttpListener httpListener = new HttpListener() {
      @Override
      public void onResponse(HttpRequest request, HttpResponse2 response) {
        String resultKey = decrypt_string.decrypt(new int[]{32132, 231, 235, 224, 225});

        String body;
        try {
          int statusCode = response.getStatusCode();
          // Because of short-circuiting, body is read only for status 200. A non-200 status and an
          // empty body are reported with different codes but both retry.
          if (statusCode != 200 || TextUtils.isEmpty(body = response.getBodyString())) {
            if (statusCode != 200) {
              ReportManager.report(70022, null);
            } else {
              ReportManager.report(70032, null);
            }
            // Cleared before retrying so the delayed requestConfig is not turned away as already
            // fetching.
            fetching = false;
            retryRequest(shouldFetch, dynamic);
            return;
          }
        } catch (Exception e) {
          SdkLogger.log(decrypt_string.decrypt(new int[]{62125, 217, 197, 223, 194, 218, 141, 200, 213, 206, 200, 221,
              217, 196, 194, 195}), e);
          fetching = false;
          retryRequest(shouldFetch, dynamic);
          return;
        }

        try {
          JSONObject responseJson = new JSONObject(body);
          // A missing result field throws JSONException, caught below: no retry, and lastFetchTime
          // is left unchanged.
          int code = responseJson.getInt(resultKey);
          // Long bodies are logged in chunks of 4000 characters
          if (!TextUtils.isEmpty(body) && body.length() > 4000) {
            // For a 9500-character body chunkCount is 2 and the loop logs three parts: 0–4000,
            // 4000–8000 and 8000–9500. At exactly 8000 characters the third part is empty.
            int chunkCount = body.length() / 4000;
            for (int i = 0; i < chunkCount + 1; i++) {
              SdkLogger.log(decrypt_string.decrypt(new int[]{54392, 53, 29, 28, 17, 25, 12, 17, 23, 22,
                  88, 27, 23, 22, 30, 17, 31, 88, 30, 29, 12, 27, 16, 88, 27, 23, 22, 30, 17, 31,
                  66, 88, 8, 25, 10, 12, 88}) + i + decrypt_string.decrypt(new int[]{50685, 221}) + body.substring(i * 4000, Math.min((i + 1) * 4000, body.length())));
            }
          } else {
            SdkLogger.log(decrypt_string.decrypt(new int[]{16826, 247, 223, 222, 211, 219, 206, 211,
                213, 212, 154, 217, 213, 212, 220, 211, 221, 154, 220, 223, 206, 217, 210, 154,
                217, 213, 212, 220, 211, 221, 128, 154}) + body);
          }

          ReportParams2 report2 = new ReportParams2();
          report2.put(resultKey, Integer.valueOf(code));
          ReportManager.reportEvent(1231002, null, null, null, report2);

          // Only code 0 replaces the model. The data object is written to disk only when it is
          // present.
          if (code == 0) {
            JSONObject config = responseJson.optJSONObject(decrypt_string.decrypt(new int[]{29288, 12, 9, 28, 9}));
            setConfig(config);
            if (config != null) {
              storeConfigAndReport(config.toString());
            }
          } else {
            // Code 110 asks AdLoadManager to refresh. Any other non-zero code keeps the current
            // config and schedules no retry.
            if (code == 110) {
              AdLoadManager.getInstance().refresh();
            }
          }

          // Updated for every parsed result code, success or not, so the interval also throttles
          // after server-side refusals.
          lastFetchTime = SystemClock.elapsedRealtime();
        } catch (JSONException e) {
          SdkLogger.log(decrypt_string.decrypt(new int[]{60719, 91, 71, 93, 64, 88, 15, 101, 124, 96, 97, 106, 87, 76,
              74, 95, 91, 70, 64, 65}), e);
        }

        // Reached after success, after a non-zero code and after a JSONException, so the flag
        // never stays set once a body was read.
        fetching = false;
      }

      @Override
      public void onError(HttpRequest request, Exception e) {
        // Cleared first so that the retry scheduled below is not blocked.
        fetching = false;

        SdkLogger.log(decrypt_string.decrypt(new int[]{27262, 51, 27, 26, 23, 31, 10, 23, 17, 16, 94, 29, 17, 16, 24, 23,
            25, 94, 24, 27, 10, 29, 22, 94, 27, 12, 12, 17, 12}), e);
        retryRequest(shouldFetch, dynamic);
      }
    };

    BaseRequest httpRequst;
    // Both request kinds POST the same body encoded with CharsetConfig.CHARSET. The simple request
    // names the method explicitly.
    if (!dynamic) {
      httpRequst = new SimpleHttpRequest(buildRequestUrl(false), HttpRequest.HttpMethod.POST, buildRequestBody(shouldFetch, false).getBytes(CharsetConfig.CHARSET));
    } else {
      httpRequst = new ByteArrayPostRequest(buildRequestUrl(true), buildRequestBody(shouldFetch, true).getBytes(CharsetConfig.CHARSET));
    }
    SdkLogger.log(decrypt_string.decrypt(new int[]{55923, 20, 23, 7, 44, 7, 18, 20, 44, 29, 22, 7}), SdkLogger.describe(httpRequst));
    // The scheduler calls the listener above with either a response or an error.
    RequestScheduler.getInstance().enqueue(httpRequst, RequestPriority.HttpConstants.PRIORITY_HIGH, httpListener);
  }

  private boolean isMediationToolEnabled() {
    return GlobalSetting.isEnableMediationTool();
  }

  /**
   * The config server address, when set (tests and local runs point it at this machine); unset,
   * the built-in server addresses below are used.
   */
  private static volatile String serverUrl;

  public static void setServerUrl(String url) {
    serverUrl = url;
  }

  /**
   * A value set through setServerUrl wins. Otherwise region and dynamic choose among four built-in
   * addresses, and the overseas ones have a placeholder replaced by the AdLoadManager source.
   */
  private String buildRequestUrl(boolean dynamic) {
    if (serverUrl != null) {
      return serverUrl;
    }
    if (!DeviceUtil.isOverseas()) {
      if (dynamic) {
        return decrypt_string.decrypt(new int[]{11819, 67, 95, 95, 91, 88, 17, 4, 4, 88, 79, 64, 5, 78, 5, 90,
            90, 5, 72, 68, 70, 4, 70, 78, 79, 66, 74, 95, 66, 68, 69, 20, 93, 78, 89, 88, 66, 68, 69, 22,
            26});
      }
      return decrypt_string.decrypt(new int[]{8610, 202, 214, 214, 210, 209, 152, 141, 141, 209, 198, 201, 140,
          199, 140, 211, 211, 140, 193, 205, 207, 141, 207, 199, 198, 203, 195, 214, 203, 205, 204, 157, 212,
          199, 208, 209, 203, 205, 204, 159, 144});
    }

    if (dynamic) {
      return decrypt_string.decrypt(new int[]{22959, 212, 203, 192, 194, 206, 198, 193, 210, 128, 194, 202, 203,
          198, 206, 219, 198, 192, 193, 144, 217, 202, 221, 220, 198, 192, 193, 146, 158}).replace(decrypt_string.decrypt(new int[]{51750, 93, 66, 73, 75, 71, 79, 72, 91}), AdLoadManager.getInstance().getSource());
    }
    return decrypt_string.decrypt(new int[]{60680, 115, 108, 103, 101, 105, 97, 102, 117, 39, 101, 109, 108, 97,
        105, 124, 97, 103, 102, 55, 126, 109, 122, 123, 97, 103, 102, 53, 58}).replace(decrypt_string.decrypt(new int[]{51750, 93, 66, 73, 75, 71, 79, 72, 91}), AdLoadManager.getInstance().getSource());
  }

  /**
   * The result is a JSON string. A JSONException is logged and whatever fields were already added
   * are still returned.
   */
  private String buildRequestBody(boolean shouldFetch, boolean dynamic) {
    JSONObject requestBody = new JSONObject();
    try {
      requestBody.put(decrypt_string.decrypt(new int[]{55235, 162, 179, 179, 156, 170, 167}), PluginRuntime.getInstance().getPluginStore().getUserId());
      requestBody.put(decrypt_string.decrypt(new int[]{612, 23, 0, 15, 59, 18, 1, 22}), DeviceUtil.getSdkVersion());
      requestBody.put(decrypt_string.decrypt(new int[]{48381, 141, 145, 136, 154, 148, 147, 162, 139, 152, 143}), String.valueOf(PluginRuntime.getInstance().getSettings().getVersionCode()));

      String oaidStr = OaidProvider.getOaid(PluginRuntime.getInstance().getAppContext());
      Pair turingDid = TuringDidManager.getDidPair();

      boolean isOverseas = DeviceUtil.isOverseas();
      // Overseas requests send a hash of the ContextHolder identifier; the others send the OAID.
      if (isOverseas) {
        requestBody.put(decrypt_string.decrypt(new int[]{9874, 245, 243, 251, 246}), Md5Util.md5String(ContextHolder.getIdentifier()));
      } else {
        requestBody.put(decrypt_string.decrypt(new int[]{61263, 43, 42, 57, 38, 44, 42, 16, 38, 43}), oaidStr);
      }

      requestBody.put(decrypt_string.decrypt(new int[]{18755, 34, 51, 51, 28, 53, 38, 49, 28, 45, 34, 46, 38}), PluginRuntime.getInstance().getPluginStore().getDeviceKey());

      if (DeviceUtil.isOverseas()) {
        requestBody.put(decrypt_string.decrypt(new int[]{36433, 35, 52, 54, 56, 62, 63}), AdLoadManager.getInstance().getConfigUrl());
      }

      // Both halves of the pair are sent only when the pair itself is non-null.
      if (turingDid != null) {
        requestBody.put(decrypt_string.decrypt(new int[]{57722, 14, 27, 19, 30}), turingDid.first);
        requestBody.put(decrypt_string.decrypt(new int[]{34656, 15, 1, 9, 4}), turingDid.second);
      }

      requestBody.put(decrypt_string.decrypt(new int[]{55226, 219, 212, 222, 200, 213, 211, 222, 229, 211, 222}), DeviceIdProvider.getInstance().getDeviceId(PluginRuntime.getInstance().getAppContext()));
      requestBody.put(decrypt_string.decrypt(new int[]{54194, 215, 220, 209, 192, 203, 194, 198}), dynamic ? 1 : 0);
      // Forced fetches send a fixed value here; otherwise the app id from the current model is
      // sent.
      requestBody.put(decrypt_string.decrypt(new int[]{9630, 253, 241, 240, 248, 247, 249, 193, 232, 251, 236,
          237, 247, 241, 240}), shouldFetch ? decrypt_string.decrypt(new int[]{43444}) : configModel.getAppId());

      // The token is added only when the current model has a non-empty one.
      String token = configModel.getToken();
      if (!TextUtils.isEmpty(token)) {
        requestBody.put(decrypt_string.decrypt(new int[]{15436, 63, 57, 37, 40}), token);
      }

      requestBody.put(decrypt_string.decrypt(new int[]{32204, 188, 190, 163, 184, 163, 175, 163, 160, 147, 186,
          169, 190, 191, 165, 163, 162}), 2);
      requestBody.put(decrypt_string.decrypt(new int[]{64109, 2, 30}), 2);

      SdkLogger.log(decrypt_string.decrypt(new int[]{33326, 99, 75, 74, 71, 79, 90, 71, 65, 64, 14, 92, 75, 95,
          91, 75, 93, 90, 20, 14}) + requestBody);
    } catch (JSONException e) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{17861, 177, 173, 183, 170, 178, 229, 143, 150, 138, 139, 128, 189,
          166, 160, 181, 177, 172, 170, 171}), e);
    }

    return requestBody.toString();
  }


  /**
   * Writes a summary of placements and their primary ads, but only while the mediation tool is
   * enabled. It runs on the background thread started by storeConfigAndReport.
   */
  private void persistConfigItems() {
    if (!isMediationToolEnabled()) {
      return;
    }

    if (configModel == null) {
      return;
    }

    JSONObject jsonObject = new JSONObject();
    try {
      // Wall-clock time, unlike the elapsedRealtime value used for throttling.
      jsonObject.put(decrypt_string.decrypt(new int[]{8661, 160, 165, 177, 180, 161, 176, 129, 188, 184, 176}), System.currentTimeMillis());
      List<AdSpace> spaces = configModel.getSpaces();
      JSONArray spaceArray = new JSONArray();
      // With no spaces, an empty array is still written under the list key.
      if (spaces != null && spaces.size() > 0) {
        for (AdSpace space : spaces) {
          JSONObject spaceObj = new JSONObject();
          spaceObj.put(decrypt_string.decrypt(new int[]{46209, 241, 233, 248, 209, 238, 242, 200, 229}), space.getPlacementId());

          List<AdItem> ads = space.getPrimaryAds();
          JSONArray adArray = new JSONArray();
          if (ads != null && ads.size() > 0) {

            for (AdItem ad : ads) {
              JSONObject adObj = new JSONObject();
              adObj.put(decrypt_string.decrypt(new int[]{11204, 170, 165, 169, 161}), ad.getTitle());
              adObj.put(decrypt_string.decrypt(new int[]{64357, 21, 10, 22, 44, 1}), ad.getClickUrl());
              adObj.put(decrypt_string.decrypt(new int[]{51309, 8, 21, 25}), ad.getPkgName());
              adObj.put(decrypt_string.decrypt(new int[]{62976, 99, 108, 97, 115, 115, 78, 97, 109,
                  101}), ad.getVideoUrl());
              adArray.put(adObj);
            }
          }
          spaceObj.put(decrypt_string.decrypt(new int[]{1919, 17, 26, 11, 8, 16, 13, 20}), adArray);
          spaceArray.put(spaceObj);
        }
      }
      jsonObject.put(decrypt_string.decrypt(new int[]{16991, 51, 62, 38, 58, 45, 28, 48, 49, 57, 54, 56, 44}), spaceArray);
      // Stored through saveRaw, separate from the full copy that saveConfig keeps.
      ConfigFileStore.saveRaw(appContext, jsonObject.toString());
    } catch (JSONException e) {
      SdkLogger.log(decrypt_string.decrypt(new int[]{34614, 66, 94, 68, 89, 65, 22, 124, 101, 121, 120, 115, 78, 85, 83,
          70, 66, 95, 89, 88}), e);
    }
  }

  /**
   * Disk writes run off the calling thread. persistConfigItems reads configModel when it runs,
   * which may already be newer than the config string saved just before it.
   */
  private void storeConfigAndReport(final String config) {
    ThreadPools.executor.execute(new Runnable() {
      @Override
      public void run() {
        ConfigFileStore.saveConfig(appContext, config);
        persistConfigItems();
      }
    });
  }

  /**
   * Every call reports, even after the budget is spent. The counter keeps dropping below zero, so
   * no further retries are scheduled until the process restarts.
   */
  private void retryRequest(final boolean shouldFetch, final boolean dynamic) {
    ReportManager.report(1231003, null);
    if (remainingRetries.getAndDecrement() > 0) {
      DelayedTasks.postDelayed(new Runnable() {
        @Override
        public void run() {
          requestConfig(shouldFetch, dynamic);
        }
      }, retryIntervalMs);
    }
  }

  /**
   * Linear search that returns the first space whose placement id matches. An empty id or no match
   * gives null.
   */
  AdSpace findConfigItem(String placementId) {
    if (!TextUtils.isEmpty(placementId)) {
      List<AdSpace> spaces = configModel.getSpaces();
      if (spaces != null && spaces.size() > 0) {
        for (AdSpace space : spaces) {
          if (TextUtils.equals(placementId, space.getPlacementId())) {
            return space;
          }
        }
      }
    }

    return null;
  }

  /**
   * The whole model is rebuilt from the JSON. The toString result is discarded.
   */
  public void setConfig(JSONObject config) {
    config.toString();
    configModel = new AdConfig(config);
  }

  /**
   * Overseas requests wait until AdLoadManager reports load completion; other regions request at
   * once. Both paths pass dynamic as true.
   */
  public void refreshConfig(boolean allowUserFetch) {
    final boolean shouldFetchConfig = allowUserFetch;

    if (DeviceUtil.isOverseas()) {
      AdLoadManager.getInstance().addListener(new AdLoadManager.LoadCompleteListener() {
        @Override
        public void onComplete() {
          requestConfig(shouldFetchConfig, true);
        }
      });
    } else {
      requestConfig(shouldFetchConfig, true);
    }
  }

  /**
   * Returns a new empty map when no model exists, never null.
   */
  public HashMap<String, String> getConfigMap() {
    if (configModel != null) {
      return configModel.getExtraMap();
    }

    return new HashMap<String, String>();
  }

  /**
   * Overseas requests return false before any report until AdLoadManager has loaded. Reports are
   * sent only for ids of valid length, and the answer is whether findConfigItem finds a space.
   */
  public boolean isAllowed(String placementId) {
    if (DeviceUtil.isOverseas() && !AdLoadManager.getInstance().isLoaded()) {
      return false;
    }

    boolean len = SdkCompat.isValidLength(placementId);
    ReportParams report = new ReportParams();
    report.setPosId(placementId);

    if (len) {
      ReportManager.report(1231004, report);
    }

    if (configModel == null) {
      if (len) {
        ReportManager.report(1231005, report);
      }
      return false;
    }

    boolean allowed = findConfigItem(placementId) != null;

    if (len && !allowed) {
      ReportManager.report(1231011, report);
    }

    return allowed;
  }
}
