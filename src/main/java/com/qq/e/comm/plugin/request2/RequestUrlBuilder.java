/*
 * Builds the ad request for an ad. It joins a fixed base with a query string read from the plugin
 * data store, choosing the stored entry by whether the ad supports video. getBaseUrl separately
 * picks an endpoint: the ad's cache key when it has one, otherwise one of three fixed strings by
 * ad type.
 */
package com.qq.e.comm.plugin.request2;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.DensityUtil2;

/**
 * 请求Url生成
 */
public class RequestUrlBuilder {
  /**
   * This is evaluated when the class loads, so PluginRuntime must already have an application
   * context by then.
   */
  static final int pixelScale = DensityUtil2.dp2px(
      PluginRuntime.getInstance().getAppContext(), 35);

  public static PluginRequest createRequest(Context appContext, AdData2 adData) {
    // Null inputs yield a null request rather than an exception.
    if (appContext == null || adData == null) {
      return null;
    }
    final String baseUrl = decrypt_string.decrypt(new int[]{14055, 83550, 91932});
    final String url = baseUrl + buildQueryUrl(adData);
    PluginRequest jsonObjectRequest = new PluginUrlRequest(appContext, url);

    return jsonObjectRequest;

  }


  public static String getBaseUrl(AdData2 adData) {
    // A non-empty cache key takes precedence over the HTML, video and default choices.
    if (!TextUtils.isEmpty(adData.getCacheKey())) {
      return adData.getCacheKey();
    }

    String baseUrl;
    if (adData.isHtmlAd()) {
      baseUrl = decrypt_string.decrypt(new int[]{9680, 95851, 96894, 92721, 86747, 86747});
    } else if (adData.isSupportedVideo()) {
      baseUrl = decrypt_string.decrypt(new int[]{62062, 99031, 107413, 113765, 97555, 102520, 98205, 97538, 100674, 113767, 104407, 109818, 100166});
    } else {
      baseUrl = decrypt_string.decrypt(new int[]{5445, 91644, 83134, 104630, 105001, 106147, 95616, 96083, 93801, 88908, 94460, 84945, 90221});
    }

    return baseUrl;
  }

  public static String buildQueryUrl(AdData2 adData) {
    // For video ads the store lookup uses a different key and third argument. Both branches pass
    // the ad's trace id.
    if(adData.isSupportedVideo()){
      return PluginRuntime.getInstance().getDataStore().getString(
              decrypt_string.decrypt(new int[]{48797, 238, 239, 252, 233}), adData.getTraceId(), decrypt_string.decrypt(new int[]{1461, 84926, 101064, 92067, 100422, 101081, 97945, 84924, 90124, 88865, 94365})
      );
    }else {
      return PluginRuntime.getInstance().getDataStore().getString(
              decrypt_string.decrypt(new int[]{18978, 81, 80, 78, 86 }), adData.getTraceId(), decrypt_string.decrypt(new int[]{48680, 78811, 78148, 79310, 122605, 121918, 115972, 127009, 121745, 123068, 117504} )
      );

    }
  }

}
