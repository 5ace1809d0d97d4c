package com.vivo.unionsdk.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.cookie.RequestSigner;
import com.vivo.unionsdk.dynamic.client.internal.ClientContext;
import com.vivo.unionsdk.dynamic.client.internal.ClientManager;

import java.util.HashMap;
import java.util.Map;

public class UrlHelpers {
    static final String SIGN_KEY = "s";

    /**
     * Adds the params to the URL's query, each value encoded; null values are skipped.
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    public static Map<String, String> getUriQueryMap(String url) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return map;
        }
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }

    /**
     * The URL without its query and fragment.
     */
    public static String getPureUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int cut = url.length();
        int q = url.indexOf('?');
        int f = url.indexOf('#');
        if (q >= 0) {
            cut = q;
        }
        if (f >= 0 && f < cut) {
            cut = f;
        }
        return url.substring(0, cut);
    }

    /**
     * The signature entry (key, value) a POST body carries, over the body's values.
     */
    public static String[] getSignParamForPostRequest(HashMap<String, String> params) {
        Context context = ClientContext.getContext();
        if (context == null || params == null) {
            return new String[0];
        }
        return new String[]{SIGN_KEY, RequestSigner.buildSignedQuery(context, params)};
    }

    public static void appendDeviceParams(Context context, Map<String, String> params) {
        params.put("model", Device.getProductName());
        params.put("androidVersion", Build.VERSION.RELEASE);
        params.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
        params.put("nt", NetworkUnit.getConnectionType(context));
    }

    public static void appendAccountGeneralParams(Context context, Map<String, String> params) {
        appendDeviceParams(context, params);
        params.put("packageName", context.getPackageName());
        params.put("appVersion", Helpers.formatPackageVersion(context));
        params.put("sdkVersion", ClientManager.getInstance().getVersionName());
    }
}
