/*
 * Chooses which OverlayHost backs an ad overlay: an H5AdView web page or a native OverlayView.
 * createView asks shouldUseH5 and builds the matching view; only the native view receives slot,
 * index and policy. shouldUseH5 approves H5 only for AdContract data with a non-empty URL, and
 * only while the data-store switch is not 0. The URL must also be local, or have status 12, 1000
 * or 38 with no redirect, no fallback, and no code-46/type-3 or HTML ad.
 */
package com.qq.e.comm.plugin.fs.f.e.card;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdContract;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.fs.policy.AdPolicy;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.AdTypeUtils;
import com.qq.ads.comm.plugin.util.SdkLogger;

/**
 * Factory class responsible for instantiating the appropriate overlay host implementation.
 * <p>
 * Decides between native OverlayView or H5AdView based on configuration and ad data type.
 */
public class AdViewFactory {
    public static OverlayHost createView(Context ctx, AdData2 data, String slot, int index,
                                         AdPolicy policy) {
        // The decision is made before anything else; the tag is only used to log which branch was
        // taken.
        boolean useH5 = shouldUseH5(data);
        
        String tag = decrypt_string.decrypt(new int[]{16256, 197, 238, 228, 195, 225, 242, 228, 198, 225, 227, 244,
                239, 242, 249});
        
        if (useH5) {
            SdkLogger.log(tag, decrypt_string.decrypt(new int[]{18890, 169, 184, 175, 171, 190, 175, 234, 134, 171,
                    164, 174, 163, 164, 173, 154, 171, 173, 175, 156, 163, 175, 189}));
            return new H5AdView(ctx, data);
        }
        
        SdkLogger.log(tag, decrypt_string.decrypt(new int[]{59704, 91, 74, 93, 89, 76, 93, 24, 125, 86, 92, 123, 89,
                74, 92, 110, 81, 93, 79}));
        return new OverlayView(ctx, data, slot, index, policy);
    }

    /**
     * Determines whether to use H5 ad view based on ad data and configuration.
     */
    private static boolean shouldUseH5(AdData2 data) {
        // instanceof is false for null, so null data and any non-AdContract data always get the
        // native view.
        if (!(data instanceof AdContract)) {
            return false;
        }
        
        AdContract cData = (AdContract) data;
        
        // Use default value (ENABLED) if config not found
        int useH5Config = PluginRuntime.getInstance().getDataStore().getInt(
                decrypt_string.decrypt(new int[]{51068, 14, 25, 11, 29, 14, 24, 57, 18, 24, 63, 29, 14, 24, 48, 29,
                        18, 24, 21, 18, 27, 44, 29, 27, 25}), 1);
        
        String tag = decrypt_string.decrypt(new int[]{9955, 166, 141, 135, 160, 130, 145, 135, 165, 130, 128, 151,
                140, 145, 154});
        
        if (useH5Config == 0) {
            SdkLogger.log(tag, decrypt_string.decrypt(new int[]{65521, 131, 148, 134, 144, 131, 149, 180, 159, 149,
                    178, 144, 131, 149, 189, 144, 159, 149, 152, 159, 150, 161, 144, 150, 148, 209, 151, 148, 144,
                    133, 132, 131, 148, 221, 209, 130, 134, 152, 133, 146, 153, 209, 158, 151, 151, 223}));
            return false;
        }
        
        String url = cData.getUrl();
        // With no URL there is nothing for the web view to load, so the native view is used.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        
        // This check comes before the status and type checks, so a local ad with a URL always uses
        // H5, whatever its status, redirect or fallback flag.
        if (cData.isLocal()) {
            return true;
        }
        
        String redirectUrl = cData.getRedirectUrl();
        int statusCode = cData.getStatusCode();
        boolean fallback = cData.isFallback();
        boolean supported = AdTypeUtils.isCode46OrType3Ad(cData.asBaseAd());
        boolean html = cData.asBaseAd() != null && cData.asBaseAd().isHtmlAd();
        
        // The log is written before the status gate, so all inputs are recorded even when the ad
        // is rejected below.
        SdkLogger.log(tag, decrypt_string.decrypt(new int[]{46682, 41, 50, 53, 45, 22, 59, 52, 62, 51, 52, 61, 10,
                59, 61, 63, 122, 101, 122, 54, 59, 52, 62, 51, 52, 61, 10, 59, 61, 63, 122, 96, 122}) + url + 
                decrypt_string.decrypt(new int[]{61522, 114, 126, 34, 32, 61, 54, 39, 49, 38, 6, 43, 34, 55, 114,
                        104, 114}) + statusCode + 
                decrypt_string.decrypt(new int[]{11866, 122, 118, 62, 54, 15, 40, 54, 122, 96, 122}) + redirectUrl + 
                decrypt_string.decrypt(new int[]{36000, 128, 140, 196, 197, 205, 207, 231, 193, 205, 197, 128, 154,
                        128}) + fallback + 
                decrypt_string.decrypt(new int[]{37658, 58, 54, 77, 66, 87, 115, 116, 115, 74, 104, 117, 125, 104,
                        123, 119, 58, 32, 58}) + supported);
        
        // Example: status 200 gives native. Status 12 with an empty redirect, fallback false, and
        // neither supported nor HTML gives H5; the same ad with a redirect URL gives native.
        if (statusCode != 12 
                && statusCode != 1000 
                && statusCode != 38) {
            return false;
        }
        
        return TextUtils.isEmpty(redirectUrl) && !fallback && !supported && !html;
    }
}
