/*
 * Launches an ad's live room through a host Bridge by packing the ad model, a reward state taken
 * from the caller's extras, query values from the ad's cached page URL and its SDK config into a
 * Bundle. openLive and openLiveWithLimit validate the ad and the handler state, build that Bundle
 * (buildEnterParams, extended with a duration by buildLiveParamsWithDuration), send it as bridge
 * action 0, then store the ad, page tag and request key in fields and report the outcome through
 * reportEvent. openLiveRoomById and notifyLiveStatus use bridge actions 8 and 7 with their own
 * small argument maps. Results are small integer codes, and openLive can carry the reward state in
 * the bits above the lowest byte.
 */
package com.bytedance.sdk.openadsdk.core.live.bridge2;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.android.metrics.EnterFromMerge;
import com.bytedance.android.metrics.EnterMethod;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.ComponentLookup;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.click.ReportTask;
import com.bytedance.sdk.openadsdk.core.config2.AdInfo;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.LiveRewardConfig;
import com.bytedance.sdk.openadsdk.core.config2.PageCache;
import com.bytedance.sdk.openadsdk.core.live.UrlParamUtils;
import com.bytedance.sdk.openadsdk.core.oe.bridge.BridgeEvent;
import com.bytedance.sdk.openadsdk.core.live.jump.LiveOpener;
import com.bytedance.sdk.openadsdk.core.live.liveutil.LiveConfigParser;
import com.bytedance.sdk.openadsdk.core.live.liveutil.LiveUrlChecker;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.ParamBuilder;
import com.bytedance.sdk.openadsdk.core.video.metrics.LiveMetricsReporter;
import com.common.decrypt_string;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class LiveAdBridge extends BaseLiveHandler {
  /**
   * Soft reference to the last launched ad. openLive sets it only when the bridge returns 0, while
   * openLiveWithDuration sets it after every bridge call.
   */
  protected SoftReference<AdModel> cachedAd;

  @Override
  public void setBridge(Bridge bridge) {
    super.setBridge(bridge);
  }

  /**
   * requestKey and pageTag are overwritten after each bridge call in either open path, whatever
   * the bridge returns.
   */
  protected String requestKey;
  protected String pageTag;
  /**
   * Holds whatever setPageUrl receives, and getSlotId returns it unchanged.
   */
  protected String slotId;

  @Override
  public void setPageUrl(String openAdUrl) {
    this.slotId = openAdUrl;
  }

  @Override
  public int openLive(Context context, AdModel ad, Map<String, Object> extras) {
    // Code 6 means the ad is not launchable, the same code openLiveWithLimit returns for this
    // check.
    if (!isLaunchable(ad)) {
      return 6;
    }
    // With extras present but no entry for the key, pageTag is null. A non-String value throws
    // ClassCastException. Without extras a fixed default is used.
    String pageTag = extras != null
      ? (String) extras.get(decrypt_string.decrypt(new int[]{2675, 22, 5, 22, 29, 7, 44, 7, 18, 20}))
      : decrypt_string.decrypt(new int[]{64223});
    int adType = ad.getAdType();
    // Default report type. Every branch below except the opener-failure case overwrites it.
    int reportType = 7;
    if (!isActive()) {
      // When the handler is inactive, one report goes out with type 1 and error 1 for type 7 ads
      // (2 otherwise), and the bridge is never called.
      reportEvent(ad, pageTag, adType, 1, adType == 7 ? 1 : 2);
      return 1;
    }
    String jumpMessage = decrypt_string.decrypt(new int[]{51264, 47, 48, 37, 46, 12, 41, 54, 37, 96, 43, 37, 57, 122})
      + ad.getRequestKey();
    String tag = decrypt_string.decrypt(new int[]{35167, 11, 11, 19, 54, 41, 58, 12, 27, 52, 29, 45, 54, 59, 56, 58});
    LogUtils.debug(tag, jumpMessage);
    int ret;
    int error;
    if (bridge != null) {
      ParamBuilder param = new ParamBuilder<>().put(decrypt_string.decrypt(new int[]{17160, 107, 103, 102, 124, 109, 112, 124}), context);
      Bundle entranceParam = buildEnterParams(context, ad, extras);
      ParamBuilder adParam = param.put(decrypt_string.decrypt(new int[]{38812, 254, 233, 242, 248, 240, 249}), entranceParam);
      error = 0;
      // Action 0 receives a value set whose slot 0 holds the builder with the context and the
      // entry Bundle. The Integer result is unboxed, so a null return would throw here.
      ret = bridge.call(0,
        com.bykv.bridge.value.set.util.ValueSets.create().put(0, adParam).build(), Integer.class).intValue();
      // These fields are stored even when the bridge reports failure, so later callers see the
      // latest attempt.
      this.pageTag = pageTag;
      requestKey = ad.getRequestKey();
      if (ret == 0) {
        cachedAd = new SoftReference<>(ad);
        // The reward state comes from the extras. States 101 and 102 skip the scheme and opener
        // steps entirely.
        int state = LiveConfigParser.getCount(extras);
        LogUtils.info(tag, decrypt_string.decrypt(new int[]{30343, 235, 238, 241, 226, 195, 238, 245, 226, 228, 243, 203,
          232, 224, 238, 228, 211, 254, 247, 226, 167}) + state);
        if (state != 101 && state != 102) {
          // Only when matchesType accepts the ad and the state is the scheme tried. Otherwise the
          // report uses the ad's own type with error 0.
          if (matchesType(ad, state)) {
            // A non-zero scheme result becomes the reported error, with type 7 and report type 2,
            // and ret stays the plain bridge code.
            error = tryOpenScheme(ad);
            if (error == 0) {
              try {
                new LiveOpener().setTag(pageTag).openLive(context, ad);
                // the reward state travels in the bits above the result code
                ret = state << 8 | ret;
              } catch (Exception e) {
                e.printStackTrace();
              }
              adType = 7;
            } else {
              adType = 7;
              reportType = 2;
            }
          } else {
            reportType = adType;
          }
        } else {
          // Example: state 101 and bridge result 0 give 101 << 8 | 0 = 25856. The caller recovers
          // the state with ret >> 8 and the code with ret & 0xFF.
          ret = state << 8 | ret;
          reportType = adType;
        }
      } else {
        // Error 3 marks a non-zero bridge result. ret is returned as the bridge gave it.
        error = 3;
        reportType = adType;
      }
    } else {
      // Code 4 with error 1 means no bridge is set. This path still reports, unlike
      // openLiveWithDuration.
      ret = 4;
      reportType = adType;
      error = 1;
    }

    // A single report covers every outcome after the inactive check, using the adType and
    // reportType chosen above.
    reportEvent(ad, pageTag, adType, reportType, error);

    return ret;
  }

  /**
   * Builds the Bundle for bridge action 0, or an empty Bundle when ad is null. Top-level entries
   * hold the ad id, item list, request key, merged URL maps, SDK config and a nested "extra"
   * Bundle. The nested Bundle receives reward, jump, entrance and enter-method values.
   */
  private Bundle buildEnterParams(Context context,
                                  AdModel ad, Map<String, Object> extras) {
    String adParamKey = decrypt_string.decrypt(new int[]{44867, 51, 34, 45, 36, 47, 38, 28, 47, 42, 53, 38, 28, 49, 44, 44,
      46, 28, 39, 34, 55, 34});
    String extraJsonKey = decrypt_string.decrypt(new int[]{57898, 70, 69, 77, 117, 79, 82, 94, 88, 75});
    String configKey = decrypt_string.decrypt(new int[]{37677, 72, 67, 89, 72, 95, 114, 95, 72, 92, 88, 72, 94, 89});
    Bundle bundle = new Bundle();
    if (ad != null) {
      try {
        // A non-numeric ad id throws here. The stack trace is printed and the id entry is left
        // out, but building continues.
        long adId = Long.parseLong(ad.getAdId());
        bundle.putLong(decrypt_string.decrypt(new int[]{26159, 93, 64, 64, 66, 112, 70, 75}), adId);
      } catch (Exception e) {
        e.printStackTrace();
      }

      Bundle extra = new Bundle();

      PageCache pageCache = ad.getPageCache();
      // Starts as the caller's state, but is replaced by the ad type in every branch except 101 or
      // 102 with ad info present, and 103.
      int rewardState = LiveConfigParser.getCount(extras);
      int style = ad.getAdType();
      int liveExtraInt = this.parseExtraInt(ad);
      AdInfo adInfo = ad.getAdInfo();
      boolean success = ReportTask.isSuccessCode(rewardState);

      String rewardResultKey = decrypt_string.decrypt(new int[]{10046, 82, 87, 72, 91, 97, 95, 75, 74, 86, 97, 91, 70, 74, 76,
        95, 97, 87, 80, 88, 81});
      String extraCountKey = decrypt_string.decrypt(new int[]{23077, 68, 80, 81, 77, 122, 87, 64, 82, 68, 87, 65, 122, 66,
        74, 73, 65});
      String rewardStyleKey = decrypt_string.decrypt(new int[]{22002, 158, 155, 132, 151, 173, 147, 135, 134, 157, 173, 147,
        135, 134, 154, 173, 158, 157, 149, 155, 156, 173, 129, 157, 135, 128, 145, 151});
      String errorTag = decrypt_string.decrypt(new int[]{18478, 122, 122, 98, 71, 88, 75, 125, 106, 69, 108, 92, 71, 74,
        73, 75});
      String jumpFlagKey = decrypt_string.decrypt(new int[]{16971, 39, 34, 61, 46, 20, 59, 36, 59, 62, 59, 20, 47, 36, 62,
        20, 42, 62, 63, 35, 20, 47, 34, 42, 39, 36, 44});
      String jumpUrl = null;
      String logTag = decrypt_string.decrypt(new int[]{24398, 41, 34, 61, 47, 61});
      int failCode = -1;
      if (success) {
        JSONObject liveInfo = null;
        try {
          // For 101 or 102 without ad info, liveInfo is still an empty object. When no extra count
          // is added, "{}" is stored under the reward result key.
          if (rewardState == 101 || rewardState == 102) {
            try {
              liveInfo = new JSONObject();
              if (adInfo != null) {
                failCode = rewardState == 101 ? 1 : 2;
                liveInfo.put(rewardStyleKey, failCode);
                liveInfo.put(decrypt_string.decrypt(new int[]{12277, 153, 156, 131, 144, 170, 148,
                  128, 129, 154, 170, 148, 128, 129, 157, 170, 134, 128, 150, 150, 144, 134,
                  134, 170, 157, 148, 134, 170, 129, 156, 150, 158, 144, 129}), LiveConfigParser.isLiveConfig(ad.getSdkConfig()));
                liveInfo.put(decrypt_string.decrypt(new int[]{39374, 162, 167, 184, 171, 145,
                  175, 187, 186, 161, 145, 175, 187, 186, 166, 145, 190, 188, 161, 163,
                  161, 186, 167, 161, 160, 145, 167, 170}), style);
                LogUtils.info(logTag, decrypt_string.decrypt(new int[]{20181, 178, 185, 248, 166, 167,
                  239}) + failCode);
              } else {
                rewardState = style;
              }
            } catch (Exception ex) {
              rewardState = style;
              throw ex;
            }
          } else if (rewardState == 103) {
            extra.putInt(jumpFlagKey, 1);
          } else {
            rewardState = style;
          }
          if (liveExtraInt > 0) {
            if (liveInfo == null) {
              liveInfo = new JSONObject();
            }
            // Recording the request key makes the extra count one-shot: later builds for the same
            // request get 0 from parseExtraInt.
            ComponentLookup.put(ad.getRequestKey(), 1);
            liveInfo.put(extraCountKey, liveExtraInt);
          }
          // Example: state 101 with ad info and an extra count of 3 yields a JSON with fail code
          // 1, the config flag, the style and the count 3, stored as one string.
          if (liveInfo != null) {
            String jsonResult = liveInfo.toString();
            if (!TextUtils.isEmpty(jsonResult)) {
              extra.putString(rewardResultKey, jsonResult);
            }
          }
        } catch (Exception ex) {
          LogUtils.logException(errorTag, ex);
        }
      } else {
        // Outside a success state, a positive extra count wins unless queryType returns 2. Only
        // otherwise is the scheme tried for the jump flags.
        if (liveExtraInt > 0 && queryType() != 2) {
          JSONObject liveInfo = new JSONObject();
          try {
            ComponentLookup.put(ad.getRequestKey(), 1);
            liveInfo.put(extraCountKey, liveExtraInt);
            extra.putString(rewardResultKey, liveInfo.toString());
          } catch (JSONException ex) {
            LogUtils.logException(errorTag, ex);
          }
        } else if (tryOpenScheme(ad) == 0) {
          // Type 7 ads get the jump flag. Type 8 ads get a different flag plus the prefixed page
          // URL, or a fixed default when there is no page cache.
          if (ad.getAdType() == 7) {
            extra.putInt(jumpFlagKey, 1);
          } else if (ad.getAdType() == 8) {
            extra.putInt(decrypt_string.decrypt(new int[]{51412, 184, 189, 162, 177, 139, 164, 187,
              164, 161, 164, 139, 176, 187, 161, 139, 176, 177, 177, 164, 184, 189, 186, 191, 139,
              176, 189, 181, 184, 187, 179}), 1);
            String prefixedPageUrl;
            if (pageCache != null) {
              prefixedPageUrl = pageCache.getPrefixed();
            } else {
              prefixedPageUrl = decrypt_string.decrypt(new int[]{26206});
            }
            String key = decrypt_string.decrypt(new int[]{7526, 10, 15, 16, 3, 57, 22, 9, 22, 19,
              22, 57, 2, 9, 19, 57, 2, 3, 3, 22, 10, 15, 8, 13, 57, 19, 20, 10});
            extra.putString(key, prefixedPageUrl);
          }
        }
        // Every non-success path reports the ad type as the reward state.
        rewardState = style;
      }

      if (adInfo != null) {
        if (!TextUtils.isEmpty(adInfo.getCode())) {
          String key = decrypt_string.decrypt(new int[]{8901, 169, 172, 179, 160, 154, 166, 182, 175,
            154, 169, 172, 167, 183, 164, 154, 181, 164, 183, 164, 168});
          String value = adInfo.getCode();
          extra.putString(key, value);
        }

        JSONArray arr = adInfo.getItems();
        // The request key is added only when an item array exists, and both entries go on the
        // top-level Bundle, not into extra.
        if (arr != null) {
          String key = decrypt_string.decrypt(new int[]{6483, 63, 58, 37, 54, 12, 39, 60, 49, 12, 39, 50,
            32, 56, 12, 48, 54, 61, 39, 54, 33, 12, 48, 60, 61, 53, 58, 52});
          String jsonStr = arr.toString();
          bundle.putString(key, jsonStr);
          String value = ad.getRequestKey();
          bundle.putString(decrypt_string.decrypt(new int[]{5798, 202, 207, 208, 195, 249, 210, 201, 196, 249,
            210, 199, 213, 205, 249, 205, 195, 223}), value);
        }
      }

      String jumpUrlKey = decrypt_string.decrypt(new int[]{63762, 119, 124, 102, 119, 96, 77, 116, 96, 125, 127, 77, 127,
        119, 96, 117, 119});
      // If anything in this block throws, for example an unparsable query value, the stack trace
      // is printed and the remaining entries, including jumpUrl, are skipped.
      if (pageCache != null && !TextUtils.isEmpty(pageCache.getPrefixed())) {
        try {
          Uri uri = Uri.parse(pageCache.getPrefixed());
          String query = uri.getQueryParameter(decrypt_string.decrypt(new int[]{32617, 8, 13, 54, 13, 8, 29, 8, 54, 25, 8, 27, 8,
            4, 26}));
          JSONObject jsonObject = new JSONObject(query);
          String extraJson = jsonObject.optString(extraJsonKey);
          HashMap<String, String> msgMap = new HashMap<>();
          JSONObject extraMap = new JSONObject();
          // The nested JSON string is copied into extraMap and msgMap only when present, after it
          // gains values from the query JSON, URL parameters, the SDK's extra info and a fixed
          // marker.
          if (!TextUtils.isEmpty(extraJson)) {
            JSONObject extraJsonObject = new JSONObject(extraJson);
            extraJsonObject.put(decrypt_string.decrypt(new int[]{13133, 44, 41, 18, 40, 59, 40, 35, 57, 18, 44,
              36, 41}), jsonObject.optString(decrypt_string.decrypt(new int[]{46325, 148, 156, 145})));
            extraJsonObject.put(decrypt_string.decrypt(new int[]{33625, 56, 61, 6, 60, 47, 60, 55, 45, 6, 42,
              54, 44, 43, 58, 60}), UrlParamUtils.getParam(uri, decrypt_string.decrypt(new int[]{3732, 231, 251, 225, 230, 247, 241})));
            extraJsonObject.put(decrypt_string.decrypt(new int[]{9830, 7, 2, 57, 3, 16, 3, 8, 18, 57, 1, 2, 57,
              10, 7, 4, 3, 10}), UrlParamUtils.getParam(uri, decrypt_string.decrypt(new int[]{31579, 60, 63, 4, 55, 58, 57, 62, 55})));
            extraJsonObject.put(decrypt_string.decrypt(new int[]{43357, 60, 57, 2, 56, 43, 56, 51, 41, 2, 40,
              51, 52, 50, 51, 2, 40, 46, 56, 47, 2, 52, 57}), UrlParamUtils.getParam(uri, decrypt_string.decrypt(new int[]{10556, 73, 82, 85, 83, 82, 99, 73, 79, 89, 78,
              99, 85, 88})));
            extraJsonObject.put(decrypt_string.decrypt(new int[]{22050, 67, 70, 125, 71, 84, 71, 76, 86, 125,
              67, 82, 82, 125, 81, 75, 86, 71, 75, 70}), SdkManager.getInstance().getExtraInfo());
            extraJsonObject.put(decrypt_string.decrypt(new int[]{13342, 127, 122, 65, 123, 104, 123, 112, 106,
              65, 114, 119, 104, 123, 65, 106, 103, 110, 123}), decrypt_string.decrypt(new int[]{57692, 109}));
            msgMap.put(extraJsonKey, extraJsonObject.toString());
            extraMap.put(extraJsonKey, extraJsonObject.toString());
          }
          // param2 is stored in both maps. optString yields an empty string when the field is
          // missing.
          String param2 = jsonObject.optString(decrypt_string.decrypt(new int[]{55669, 22, 28, 17}));
          extraMap.put(decrypt_string.decrypt(new int[]{13260, 175, 190, 169, 173, 184, 165, 186, 169,
            133, 136}), param2);
          bundle.putString(decrypt_string.decrypt(new int[]{1899, 34, 46, 56, 39, 2, 29, 14, 46, 13, 13, 14,
            8, 31, 42, 15, 63, 25, 10, 8, 0, 46, 19, 31, 25, 10, 56, 14, 25, 29, 2, 8, 14, 32, 14,
            18}), extraMap.toString());
          msgMap.put(decrypt_string.decrypt(new int[]{29671, 142, 148, 184, 136, 147, 143, 130, 149,
            184, 132, 143, 134, 137, 137, 130, 139}), decrypt_string.decrypt(new int[]{2429, 8, 19, 20, 18, 19, 34, 28, 25}));
          msgMap.put(decrypt_string.decrypt(new int[]{47437, 59, 44, 33, 56, 40}), param2);
          bundle.putSerializable(decrypt_string.decrypt(new int[]{38715, 87, 82, 77, 94, 100, 94, 93, 93, 94, 88,
            79, 100, 90, 95, 100, 87, 84, 92, 100, 94, 67, 79, 73, 90, 100, 86, 90, 75}), msgMap);

          String adUrlParam = UrlParamUtils.getParam(uri, adParamKey);
          if (!TextUtils.isEmpty(adUrlParam)) {
            bundle.putString(adParamKey, adUrlParam);
          }

          String entrance = UrlParamUtils.getParam(uri, decrypt_string.decrypt(new int[]{48447, 80, 72, 81, 90, 77, 96, 80, 79, 90, 81, 96,
            86, 91}));
          // The entrance falls back to a second URL parameter when the first is empty.
          if (TextUtils.isEmpty(entrance)) {
            entrance = UrlParamUtils.getParam(uri, decrypt_string.decrypt(new int[]{38444, 89, 95, 73, 94, 115, 69, 72}));
          }
          extra.putString(decrypt_string.decrypt(new int[]{3076, 101, 106, 103, 108, 107, 118, 91, 109, 96}), entrance);
          extra.putString(decrypt_string.decrypt(new int[]{13722, 246, 243, 236, 255, 180, 243, 244, 238,
            255, 244, 238, 180, 255, 226, 238, 232, 251, 180, 200, 223, 203, 207, 223, 201, 206,
            197, 211, 222}), UrlParamUtils.getParam(uri, decrypt_string.decrypt(new int[]{5259, 249, 238, 250, 254, 238, 248, 255, 212, 226,
            239})));
          jumpUrl = UrlParamUtils.getParam(uri, jumpUrlKey);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      // Without a jump URL from the page cache, the enter-from name is derived from the ad's type
      // code. For example, code 5 gives the feed name.
      extra.putString(jumpUrlKey, TextUtils.isEmpty(jumpUrl) ? getEnterFrom(AdRuntimeUtils.getTypeCode(ad)) : jumpUrl);

      String enterMethod = getEnterMethod(AdRuntimeUtils.getTypeCode(ad));
      extra.putString(decrypt_string.decrypt(new int[]{37912, 125, 118, 108, 125, 106, 71, 117, 125, 108, 112,
        119, 124}), enterMethod);
      // Final reward state: 101, 102 or 103 when kept above, otherwise the ad type.
      extra.putInt(decrypt_string.decrypt(new int[]{7251, 63, 58, 37, 54, 12, 35, 50, 61, 52, 63, 54, 12, 58,
        61, 39, 54, 33, 50, 48, 39, 58, 60, 61, 12, 39, 42, 35, 54}), rewardState);
      LogUtils.info(logTag, decrypt_string.decrypt(new int[]{23507, 191, 167, 182, 233, 243}) + rewardState);
      bundle.putBundle(decrypt_string.decrypt(new int[]{60107, 167, 162, 189, 174, 229, 162, 165, 191, 174, 165,
        191, 229, 174, 179, 191, 185, 170, 229, 142, 133, 159, 142, 153, 148, 135, 130, 157, 142, 148, 142,
        147, 159, 153, 138}), extra);
      String sdkConfig = ad.getSdkConfig();
      // Only a patched 101 or 102 state rewrites the config. If the reward sub-object is missing,
      // optJSONObject returns null, the put throws, and the catch only logs.
      if (failCode != -1) {
        try {
          if (!TextUtils.isEmpty(sdkConfig)) {
            JSONObject config = new JSONObject(sdkConfig);
            JSONObject rewardInfo = config.optJSONObject(configKey);

            JSONObject failInfo = new JSONObject();
            failInfo.put(rewardStyleKey, failCode);
            rewardInfo.put(decrypt_string.decrypt(new int[]{55841, 77, 72, 87, 68, 126, 66, 78, 76, 76, 68,
              83, 66, 68, 126, 82, 69, 74, 126, 66, 84, 82, 85, 78, 76, 126, 81, 64, 83, 64, 76, 82}), failInfo);
            config.remove(configKey);
            config.put(configKey, rewardInfo);
            // sdkConfig is reassigned only after the patch succeeds, so any failure above leaves
            // the original string for mergeExtraJson.
            sdkConfig = config.toString();
            LogUtils.info(logTag, decrypt_string.decrypt(new int[]{45396, 49, 56, 39, 59, 33, 38, 55, 49, 110, 116}) + failCode);
          }
        } catch (Exception e) {
          LogUtils.info(logTag, decrypt_string.decrypt(new int[]{5100, 137, 128, 137, 148, 143, 194, 194, 194}));
        }
      }

      // The possibly patched config is merged with the ad and extras before it is stored.
      String sdkConfigJson = mergeExtraJson(ad, sdkConfig, extras);
      bundle.putString(decrypt_string.decrypt(new int[]{40793, 60, 58, 54, 52, 6, 53, 48, 47, 60, 6, 41, 56, 43,
        56, 52, 42}), sdkConfigJson);
    }

    return bundle;

  }

  /**
   * Returns 0 when the request key is already recorded with a positive value, when the extra data
   * is empty, or when parsing fails. optInt also gives 0 for a missing field.
   */
  private int parseExtraInt(AdModel ad) {
    String data = ad.getExtraData();
    Integer integer = ComponentLookup.get(ad.getRequestKey(), Integer.class);
    if (integer != null && integer.intValue() > 0) {
      return 0;
    }

    if (TextUtils.isEmpty(data)) {
      return 0;
    }
    try {
      JSONObject jsonObject = new JSONObject(data);
      return jsonObject.optInt(decrypt_string.decrypt(new int[]{8570, 27, 15, 14, 18, 37, 8, 31, 13, 27, 8, 30, 37, 29, 21, 22, 30}));
    } catch (Throwable t) {
      Object[] args = new Object[]{t};
      LogUtils.warn(decrypt_string.decrypt(new int[]{32973, 153, 153, 129, 164, 187, 168, 158, 137, 166, 143, 191, 164,
        169, 170, 168}), args);
      return 0;
    }
  }

  /**
   * Maps a type code to an enter-from name: 7, 8, 5 and 9 use enum names; 1, 3/4, 2 and 6 use
   * fixed strings; any other code gives the NO_VALUE name.
   */
  public static String getEnterFrom(int type) {
    if (type == 7) {
      return EnterFromMerge.AD_UNION_EXCITATION.lowerName();
    } else if (type == 8) {
      return EnterFromMerge.AD_UNION_INSERT.lowerName();
    } else if (type == 5) {
      return EnterFromMerge.AD_UNION_FEED.lowerName();
    } else if (type == 9) {
      return EnterFromMerge.AD_UNION_DRAW.lowerName();
    } else if (type == 1) {
      return decrypt_string.decrypt(new int[]{52267, 74, 79, 116, 94, 69, 66, 68, 69, 116, 73, 74, 69, 69, 78, 89});
    } else if (type == 4 || type == 3) {
      return decrypt_string.decrypt(new int[]{21167, 206, 203, 240, 218, 193, 198, 192, 193, 240, 219, 192, 223, 217,
        198, 202, 216});
    } else if (type == 2) {
      return decrypt_string.decrypt(new int[]{8451, 98, 103, 92, 118, 109, 106, 108, 109, 92, 101, 108, 113,
        110, 102, 113, 92, 106, 109, 112, 102, 113, 119});
    } else {
      return type == 6
        ? decrypt_string.decrypt(new int[]{35661, 44, 41, 18, 56, 35, 36, 34, 35, 18, 61, 44, 57, 46, 37})
        : EnterFromMerge.NO_VALUE.lowerName();
    }
  }

  /**
   * Type 5 is the card entry, types 1 to 4 and 6 to 9 are the cell entry, and anything else, such
   * as 0 or 10, gives NO_VALUE.
   */
  public static String getEnterMethod(int type) {
    switch (type) {
      case 5:
        return EnterMethod.LIVE_CARD.lowerName();
      case 1:
      case 2:
      case 3:
      case 4:
      case 6:
      case 7:
      case 8:
      case 9:
        return EnterMethod.LIVE_CELL.lowerName();
      default:
        return EnterMethod.NO_VALUE.lowerName();
    }
  }

  @Override
  public int openLiveWithLimit(Context context, AdModel ad, Map<String, Object> extras) {
    // A missing duration entry makes the Long unboxing throw before the page tag is read, so
    // pageTag keeps its default and the duration stays 0.
    long jumpLiveRoomDuration = 0L;
    String pageTag = decrypt_string.decrypt(new int[]{21938});
    if (extras != null) {
      try {
        jumpLiveRoomDuration = (Long) extras.get(decrypt_string.decrypt(new int[]{59254, 4, 19, 1, 23, 4, 18, 41, 21, 25, 3, 24, 2, 18, 25,
          1, 24}));
        pageTag = (String) extras.get(decrypt_string.decrypt(new int[]{963, 166, 181, 166, 173, 183, 156, 183, 162, 164}));
      } catch (Exception ex) {
        LogUtils.error(ex.toString());
      }
    }

    // Checks run in this order: null context or ad gives 5, non-Activity context 7, non-live ad 5,
    // not launchable 6, negative duration 8, style 1 gives 9.
    if (context != null && ad != null) {
      if (!(context instanceof Activity)) {
        return 7;
      }
      if (!LiveUrlChecker.isLiveAd(ad)) {
        return 5;
      }
      if (!isLaunchable(ad)) {
        return 6;
      }
      if (jumpLiveRoomDuration < 0) {
        return 8;
      }
      int skin = LiveRewardConfig.getStyle(ad);
      if (skin == 1) {
        return 9;
      }
      return openLiveWithDuration(context, ad, pageTag, jumpLiveRoomDuration, extras);
    } else {
      return 5;
    }
  }

  /**
   * Unlike openLive, no reward state is encoded into ret, the ad is cached whatever the bridge
   * returns, and no report is sent when the bridge is missing.
   */
  private int openLiveWithDuration(Context context, AdModel ad, String pageTag, long dura, Map<String, Object> extras) {

    int adType = ad.getAdType();
    int reportType = 2;
    if (!isActive()) {
      reportEvent(ad, pageTag, adType, 1, adType == 7 ? 1 : 2);
      return 1;
    }
    int ret;
    if (bridge != null) {
      ParamBuilder param = new ParamBuilder<>().put(decrypt_string.decrypt(new int[]{19611, 248, 244, 245, 239, 254, 227, 239}), context);
      Bundle liveParam = buildLiveParamsWithDuration(context, ad, dura, extras);
      ParamBuilder adParam = param.put(decrypt_string.decrypt(new int[]{52763, 121, 110, 117, 127, 119, 126}), liveParam);
      ret = bridge.call(0,
        com.bykv.bridge.value.set.util.ValueSets.create().put(0, adParam).build(), Integer.class).intValue();
      cachedAd = new SoftReference<>(ad);
      this.pageTag = pageTag;
      requestKey = ad.getRequestKey();
      int error;
      if (ret == 0) {
        // The opener runs only for type 7 ads with a zero scheme result. In every other success
        // case the report type stays 2.
        if (tryOpenScheme(ad) == 0 && adType == 7) {
          new LiveOpener().setTag(pageTag).openLive(context, ad);
          reportType = 7;
        }
        error = 0;
      } else {
        error = 3;
        reportType = adType;
      }

      reportEvent(ad, pageTag, adType, reportType, error);


    } else {
      ret = 4;
    }
    return ret;
  }

  /**
   * Extends the entry Bundle with the duration and a fixed flag, but only when the ad has live
   * info. Otherwise the plain entry Bundle is returned.
   */
  private Bundle buildLiveParamsWithDuration(Context context,
                                             AdModel ad, long liveTime, Map<String, Object> extras) {
    Bundle bundle = buildEnterParams(context, ad, extras);
    if (ad.getLiveInfo() == null) {
      return bundle;
    }

    bundle.putLong(decrypt_string.decrypt(new int[]{16627, 144, 128, 153, 221, 129, 150, 132, 146, 129, 151, 172,
      144, 156, 134, 157, 135, 151, 156, 132, 157, 172, 151, 134, 129, 146, 135, 154, 156, 157, 172, 158, 128}), liveTime);
    bundle.putInt(decrypt_string.decrypt(new int[]{4587, 138, 133, 143, 153, 132, 130, 143, 197, 138, 155, 155, 197,
      138, 136, 159, 130, 157, 130, 159, 146, 197, 153, 142, 154, 158, 142, 152, 159, 180, 136, 132, 143, 142}), 1);

    if (extras != null) {
      String key = decrypt_string.decrypt(new int[]{38897, 131, 148, 134, 144, 131, 149, 174, 157, 152, 135, 148,
        174, 130, 146, 148, 159, 148});
      // The extras value must be an Integer. Any other type throws ClassCastException, which this
      // method does not catch.
      if (extras.containsKey(key) && ((Integer) extras.get(key)).intValue() == 1) {
        bundle.putInt(decrypt_string.decrypt(new int[]{44374, 58, 63, 32, 51, 9, 38, 57, 38, 35, 38, 9, 36, 51,
          33, 55, 36, 50, 9, 55, 35, 34, 62}), 1);
        LogUtils.debug(decrypt_string.decrypt(new int[]{9528, 74, 93, 79, 89, 74, 92, 121, 77, 76, 80, 126, 84, 89, 95}),
          decrypt_string.decrypt(new int[]{53492, 152, 157, 130, 212, 132, 155, 132, 212, 134, 145, 131,
            212, 149, 129, 128, 156, 206, 212, 212, 197}));
      }
    }
    return bundle;
  }

  @Override
  public boolean isAdValid(AdModel ad) {
    // Validity is the same launchability check used by both open paths.
    return isLaunchable(ad);
  }

  @Override
  public String getSlotId() {
    return slotId;
  }

  /**
   * Codes: 10 for an empty id or a false or null bridge answer, 12 without a bridge, 11 when
   * inactive, 13 without a current activity, 14 when the call throws, and 1 when the room opened.
   */
  @Override
  public int openLiveRoomById(String id) {
    if (TextUtils.isEmpty(id)) {
      return 10;
    }
    if (this.bridge != null) {
      if (isActive()) {
        Activity act = SdkManager.getInstance().getCurrentActivity();
        if (act == null) {
          return 13;
        }

        ParamBuilder param = new ParamBuilder<>()
          .put(decrypt_string.decrypt(new int[]{38302, 253, 241, 240, 234, 251, 230, 234}), act)
          .put(decrypt_string.decrypt(new int[]{3367, 84, 68, 79, 66, 74, 66, 120, 82, 85, 78}), id);

        try {
          // Action 8 receives the current activity and the id under separate keys, and only a
          // non-null true counts as opened.
          Boolean opened = bridge.call(8,
            com.bykv.bridge.value.set.util.ValueSets.create().put(0, param).build(), Boolean.class);
          if (opened != null && opened) {
            return 1;
          }
          return 10;
        } catch (Exception e) { //加个保护
          return 14;
        }
      } else {
        return 11;
      }

    } else {
      return 12;
    }
  }


  @Override
  protected boolean shouldReport() {
    // This handler opts out of the base class's reporting by returning false.
    return false;
  }

  @Deprecated
  @Override
  public int getLegacyCode(AdModel ad) {
    // Fixed legacy code; the ad is not inspected.
    return 2;
  }

  @Override
  public int getFailureCode(AdModel ad) {
    // Fixed failure code; the ad is not inspected.
    return -1;
  }

  @Override
  public int handleLiveResult(BridgeEvent event, boolean reportPeriod) {
    // Returns 0 for every event and reporting flag; nothing is handled here.
    return 0;
  }

  @Override
  public void onEvent(String pageTag, AdModel ad, long liveEnterTS) {
    // Click metrics go straight to LiveMetricsReporter with the page tag, ad and entry timestamp.
    LiveMetricsReporter.reportLiveClick(pageTag, ad, liveEnterTS);
  }

  @Override
  public void notifyLiveStatus(String event, boolean opened) {
    // The status is dropped without notice when there is no bridge or the handler is inactive.
    if (this.bridge == null) {
      return;
    }
    if (!isActive()) {
      return;
    }
    Map<String, Object> map = new HashMap<>();
    map.put(decrypt_string.decrypt(new int[]{4021, 208, 205, 197, 212, 219, 209, 234, 216, 208, 193, 221, 218, 209,
      234, 219, 212, 216, 208}), event);
    // The opened flag is wrapped in a one-element array before being placed in the map.
    Object[] args = {opened};
    map.put(decrypt_string.decrypt(new int[]{1345, 36, 57, 49, 32, 47, 37, 30, 44, 36, 53, 41, 46, 37, 30, 49, 32,
      51, 32, 44}), args);
    // Action 7 is called with a null result type, so any return value is ignored.
    bridge.call(7, com.bykv.bridge.value.set.util.ValueSets.create().put(0, map).build(),
      null);

  }
}
