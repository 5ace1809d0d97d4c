/*
 * Sends a GET request through HttpRequestUtil to a URL taken from an ad response object or a
 * cached ad record. Null inputs and empty URLs send nothing.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adrequest.AdRequestInfo;

import org.json.JSONObject;

public class LinkUtil {

    public static void handleAdObject(AdRequestInfo adRequestInfo, JSONObject jSONObject){
        if(adRequestInfo == null || jSONObject == null){
            return;
        }
        int i = adRequestInfo.getAdCount();
        // No request is sent when the request info reports an ad count of exactly one.
        if(i==1){
            return;
        }
        String url = jSONObject.optString(decrypt_string.decrypt(new int[]{28058, 243, 234, 197, 234, 243, 244, 253, 197, 239, 232, 246}));
        handleUrl(url);
    }
    public static void handleAd(AdData2 adData2){

        if(adData2 == null){
            return;
        }
        // Only ads served from cache trigger a request, using whatever getMediaId returns as the
        // URL.
        if(adData2.isFromCache()){
            handleUrl(adData2.getMediaId());
        }
    }
    private static void handleUrl(String url){
        if(TextUtils.isEmpty(url)){
            return;
        }
        HttpRequestUtil.sendGetRequest(url, true);
    }
}
