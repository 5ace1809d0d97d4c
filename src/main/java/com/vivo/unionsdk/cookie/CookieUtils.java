/*
 * Builds cookies for trusted URLs and writes them through Android's CookieManager. syncCookies
 * reads the cookies already stored for a URL and pulls out two values by decoded keys. It then
 * passes them to buildCookieParams, which gathers device ids, the product name, elapsed time and a
 * RequestSigner signature, and writes that set. addCommonCookies calls syncCookies first, then
 * writes OS, app and channel fields to the URL and to a fixed decoded domain. parseAccountInfo and
 * parseAppInfo read stored cookies back into PayConfig and DetailInfo objects. clearCookies
 * empties the whole store.
 */
package com.vivo.unionsdk.cookie;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.common.decrypt_string;
import com.vivo.sdkplugin.info.DetailInfo;
import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.cache.OaidInfo;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.pay.PayConfig;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Cookie管理
 */
public class CookieUtils {

    /**
     * 读取Cookie中的参数，生成请求参数并写入CookieManager
     */
    public static boolean syncCookies(Context context, String url) {
        // Returns false without touching the store; addCommonCookies treats false as "nothing
        // synced" and builds the parameters itself.
        if (context == null) {
            return false;
        }
        // 若校验域名不通过，则不设置Cookie
        if (!TrustedUrlChecker.isTrustedUrl(url)) {
            return false;
        }
        // CookieManager returns every cookie for the URL as one string, or null when there are
        // none; null or empty means there is nothing to sync.
        String allCookies = CookieManager.getInstance().getCookie(url);
        if (TextUtils.isEmpty(allCookies)) {
            return false;
        }

        // account and pkgname both start from the same decoded default and keep it unless a cookie
        // with the matching key is found below.
        String account = decrypt_string.decrypt(new int[]{31349});
        String pkgname = account;
        // Splits the string into entries, then each entry into name and value by decoded
        // separators; an entry that splits into anything other than exactly two parts is skipped,
        // so a value that contains the separator is dropped.
        String[] cookies = allCookies.split(decrypt_string.decrypt(new int[]{53834, 113}));
        for (String cookie : cookies) {
            if (!TextUtils.isEmpty(cookie)) {
                String[] splitCookie = cookie.split(decrypt_string.decrypt(new int[]{4525, 144}));
                if (splitCookie.length == 2) {
                    // Only the key is trimmed; the value is kept as stored.
                    String key = splitCookie[0].trim();
                    String value = splitCookie[1];
                    // If the same key occurs twice, the later entry wins.
                    if (TextUtils.equals(key, decrypt_string.decrypt(new int[]{57703, 17, 14, 17, 8, 56, 6, 4, 4, 8, 18, 9, 19, 56, 4, 8, 8, 12, 14, 2, 56, 14, 22, 8, 8, 56, 17, 14, 17, 8, 19, 8, 12, 2, 9}))) {
                        account = value;
                    } else if (TextUtils.equals(key, decrypt_string.decrypt(new int[]{53007, 121, 102, 121, 96, 80, 110, 108, 108, 96, 122, 97, 123, 80, 108, 96, 96, 100, 102, 106, 80, 102, 126, 96, 96, 80, 96, 127, 106, 97, 102, 107}))) {
                        pkgname = value;
                    }
                }
            }
        }
        // When the URL contains the decoded fragment, the cookies are written for that fragment
        // instead of the full URL, so they cover that whole domain rather than one page.
        String domain = url;
        if (url.contains(decrypt_string.decrypt(new int[]{41194, 196, 156, 131, 156, 133, 196, 137, 133, 135, 196, 137, 132}))) {
            domain = decrypt_string.decrypt(new int[]{41194, 196, 156, 131, 156, 133, 196, 137, 133, 135, 196, 137, 132});
        }
        // account fills buildCookieParams' first string argument and pkgname its second; each is
        // encoded under its own key there.
        setCookies(domain, buildCookieParams(context, account, pkgname));
        // true only means a write was attempted, because setCookies prints and swallows its own
        // failures.
        return true;
    }

    /**
     * 将version、model等参数写入Cookie
     */
    public static void addCommonCookies(Context context, String url) {
        if (context == null) {
            return;
        }
        // 若校验域名不通过，则不设置Cookie
        if (!TrustedUrlChecker.isTrustedUrl(url)) {
            return;
        }
        // The map starts empty: when syncCookies succeeds, its signed parameters are already
        // stored for its own domain, so this map then carries only the common fields below.
        HashMap<String, String> params = new HashMap<>();
        // 未能从已有Cookie同步时，重新生成参数
        if (!syncCookies(context, url)) {
            params = buildCookieParams(context, null, null);
        }
        {
            // The API level as a decimal string, for example "30".
            String version = String.valueOf(Build.VERSION.SDK_INT);
            params.put(decrypt_string.decrypt(new int[]{46155, 61, 61, 40, 20, 42, 61}), version);
        }
        {
            // This is the OS release string from Build.VERSION, not a device model.
            String model = Build.VERSION.RELEASE;
            params.put(decrypt_string.decrypt(new int[]{18994, 68, 68, 81, 109, 83, 92}), model);
        }
        {
            // Defaults to the host app's package name, which the URL's query parameter can
            // override below.
            String pgkname = context.getPackageName();
            params.put(decrypt_string.decrypt(new int[]{62015, 73, 73, 92, 96, 79, 81}), pgkname);
            // The substring test is only a quick filter; the same decoded text must also be a real
            // query key before the override applies.
            if (!TextUtils.isEmpty(url) && url.contains(decrypt_string.decrypt(new int[]{957, 205, 220, 222, 214, 220, 218, 216, 243, 220, 208, 216}))) {
                Map<String, String> querys = UrlHelpers.getUriQueryMap(url);
                if (querys != null && querys.containsKey(decrypt_string.decrypt(new int[]{957, 205, 220, 222, 214, 220, 218, 216, 243, 220, 208, 216}))) {
                    pgkname = querys.get(decrypt_string.decrypt(new int[]{957, 205, 220, 222, 214, 220, 218, 216, 243, 220, 208, 216}));
                    params.put(decrypt_string.decrypt(new int[]{62015, 73, 73, 92, 96, 79, 81}), pgkname);
                }
            }
        }
        {
            // This field is always written as "0".
            String isExists = String.valueOf(0);
            params.put(decrypt_string.decrypt(new int[]{55621, 51, 51, 38, 26, 42, 55, 44, 34, 44, 43}), isExists);
        }
        {
            String appVersion = Helpers.formatPackageVersion(context);
            params.put(decrypt_string.decrypt(new int[]{54405, 243, 243, 230, 218, 246, 225, 238, 243, 224, 247, 246, 236, 234, 235}), appVersion);
        }
        {
            String channelInfo = ChannelInfoManager.getInstance().getChannelInfo();
            params.put(decrypt_string.decrypt(new int[]{11147, 253, 253, 232, 212, 232, 227, 234, 229, 229, 238, 231, 212, 226, 229, 237, 228}), channelInfo);
        }
        {
            // One of two decoded values, chosen by the device check in Helpers; the second field
            // below is always the first of those values.
            String isVivoPhone = Helpers.isVivoMobile() ? decrypt_string.decrypt(new int[]{322, 115}) : decrypt_string.decrypt(new int[]{16744, 88});
            params.put(decrypt_string.decrypt(new int[]{29489, 71, 71, 82, 110, 88, 66, 110, 71, 88, 71, 94}), isVivoPhone);
            String val = decrypt_string.decrypt(new int[]{322, 115});
            params.put(decrypt_string.decrypt(new int[]{54210, 180, 180, 161, 157, 177, 166, 169, 157, 177, 183, 178, 178, 173, 176, 182}), val);
        }
        // The same map is written twice, once for the URL and once for a fixed decoded domain, so
        // both scopes carry identical values.
        setCookies(url, params);
        setCookies(decrypt_string.decrypt(new int[]{53289, 7, 95, 64, 95, 70, 7, 74, 70, 68, 7, 74, 71}), params);
    }

    /**
     * 从Cookies中解析充值相关的帐号信息
     */
    public static PayConfig parseAccountInfo(String url) {
        // parseCookies returns an empty map when nothing is stored, so every missing cookie
        // becomes a null field in the PayConfig.
        Map<String, String> cookies = parseCookies(url);

        String unionID = cookies.get(decrypt_string.decrypt(new int[]{40184, 142, 145, 142, 151, 167, 153, 155, 155, 151, 141, 150, 140, 167, 155, 151, 151, 147, 145, 157, 167, 145, 137, 151, 151, 167, 151, 136, 157, 150, 145, 156}));
        String accessToken = cookies.get(decrypt_string.decrypt(new int[]{34228, 194, 194, 210, 235, 199, 193, 214, 219, 196, 209, 218, 221, 208}));
        String authkey = cookies.get(decrypt_string.decrypt(new int[]{8964, 114, 109, 114, 107, 91, 101, 103, 103, 107, 113, 106, 112, 91, 103, 107, 107, 111, 109, 97, 91, 109, 117, 107, 107, 91, 114, 109, 114, 107, 112, 107, 111, 97, 106}));

        return new PayConfig(unionID, accessToken, authkey);
    }

    /**
     * 从Cookies中解析关联应用的参数
     */
    public static DetailInfo parseAppInfo(String url) {
        Map<String, String> cookies = parseCookies(url);

        // Each field is read by its decoded key, and an absent key yields null.
        String message = cookies.get(decrypt_string.decrypt(new int[]{63381, 227, 252, 227, 250, 202, 244, 246, 246, 250, 224, 251, 225, 202, 246, 250, 250, 254, 252, 240, 202, 252, 228, 250, 250, 202, 227, 252, 227, 250, 225, 250, 254, 240, 251}));
        String identity = cookies.get(decrypt_string.decrypt(new int[]{29556, 2, 2, 18, 43, 27, 4, 17, 26, 0, 27, 31, 17, 26}));
        String appName = cookies.get(decrypt_string.decrypt(new int[]{43943, 209, 209, 193, 248, 212, 210, 197, 200, 215, 194, 201, 206, 195}));
        String token = cookies.get(decrypt_string.decrypt(new int[]{38202, 76, 76, 92, 101, 74, 82, 85, 84, 95}));
        String pkgName = cookies.get(decrypt_string.decrypt(new int[]{41226, 124, 99, 124, 101, 85, 107, 105, 105, 101, 127, 100, 126, 85, 105, 101, 101, 97, 99, 111, 85, 99, 123, 101, 101, 85, 101, 122, 111, 100, 99, 110}));

        DetailInfo detailInfo = new DetailInfo();
        detailInfo.setContent(token);
        detailInfo.setAppName(appName);
        detailInfo.setExtra(identity);
        detailInfo.setDesc(message);
        // RefId is set only when pkgName and appName differ; TextUtils.equals treats two nulls as
        // equal, so when both are missing RefId stays unset.
        if (!TextUtils.equals(pkgName, appName)) {
            detailInfo.setRefId(pkgName);
        }

        return detailInfo;
    }

    /**
     * 生成统一的请求参数
     */
    private static HashMap<String, String> buildCookieParams(Context context, String pkgname, String eid) {
        // Order matters here: the signature at 193 covers only the entries put before it, and the
        // signature entry itself is added after signing.
        HashMap<String, String> params = new HashMap<>();

        // 写入设备ID
        putDeviceIds(params, context);

        {
            String phoneModel = ResourceText.encodeValue(Device.getProductName());
            params.put(decrypt_string.decrypt(new int[]{17544, 254, 254, 235, 215, 229, 231, 236, 237, 228}), phoneModel);
        }
        {
            // Values are encoded here, but RequestSigner URL-decodes them again, so the signature
            // is computed over the decoded text.
            String src_eid = ResourceText.encodeValue(eid);
            params.put(decrypt_string.decrypt(new int[]{53112, 14, 14, 27, 39, 23, 8, 29, 22, 17, 28}), src_eid);
        }
        {
            String src_pkgname = ResourceText.encodeValue(pkgname);
            params.put(decrypt_string.decrypt(new int[]{32758, 128, 128, 149, 169, 132}), src_pkgname);
        }

        {
            // Milliseconds since boot, so the signed value set differs between calls.
            String elapsedTime = ResourceText.encodeValue(String.valueOf(SystemClock.elapsedRealtime()));
            params.put(decrypt_string.decrypt(new int[]{30693, 147, 147, 134, 186, 128, 137, 132, 149, 150, 128, 129, 145, 140, 136, 128}), elapsedTime);
        }

        // Only the map's values feed the signature; keys are ignored, so renaming a key does not
        // change it.
        String token = RequestSigner.buildSignedQuery(context, params);
        params.put(decrypt_string.decrypt(new int[]{65055, 105, 105, 124, 64, 108}), token);

        return params;
    }

    /**
     * 解析Cookies参数
     */
    private static Map<String, String> parseCookies(String url) {
        // Unlike syncCookies, this does no trust check and reads whatever is stored for the URL.
        String allCookies = CookieManager.getInstance().getCookie(url);

        Map<String, String> retCookies = new HashMap<>();
        if (TextUtils.isEmpty(allCookies))
            return retCookies;

        // Same parsing rules as syncCookies: entries that do not split into exactly two parts are
        // skipped, keys are trimmed, and a repeated key keeps its last value.
        String[] cookies = allCookies.split(decrypt_string.decrypt(new int[]{63632, 171}));
        for (String cookie : cookies) {
            if (!TextUtils.isEmpty(cookie)) {
                String[] splitCookie = cookie.split(decrypt_string.decrypt(new int[]{50288, 77}));
                if (splitCookie.length == 2) {
                    String key = splitCookie[0].trim();
                    String value = splitCookie[1];
                    retCookies.put(key, value);
                }
            }
        }
        return retCookies;
    }

    /**
     * 获取设备唯一IDS
     */
    private static void putDeviceIds(HashMap<String, String> params, Context context){
        // If the device does not support the id service, neither id key is added, and the map
        // carries no device ids at all.
        if (Device.isSupportVaid()) {
            IdInfo idInfo;
            idInfo = Device.getDeviceAvalidIds(context);
            String vaidkey = decrypt_string.decrypt(new int[]{2774, 160, 160, 181, 137, 160, 183, 191, 178});
            String defaultid = decrypt_string.decrypt(new int[]{18435});
            String oaidkey = decrypt_string.decrypt(new int[]{60822, 224, 224, 245, 201, 249, 247, 255, 242});
            if (idInfo != null){
                // The OAID value is used only when the returned IdInfo is an OaidInfo; any other
                // IdInfo gets the decoded default id for that key.
                if (idInfo instanceof OaidInfo){
                    params.put(oaidkey, ResourceText.encodeValue(((OaidInfo) idInfo).getValue()));
                }else {
                    params.put(oaidkey, defaultid);
                }
                params.put(vaidkey, ResourceText.encodeValue(idInfo.getVaid()));
            }else {
                // With no IdInfo, both keys get the decoded default id.
                params.put(oaidkey, defaultid);
                params.put(vaidkey, defaultid);
            }
        }
    }

    private static void setCookies(String url, Map<String, String> cookies) {
        // A null URL or a null or empty map makes this a no-op.
        if (url == null || cookies == null || cookies.size() <= 0) {
            return;
        }
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            // Cookie acceptance is switched on for the whole app before any cookie is written.
            cookieManager.setAcceptCookie(true);

            Iterator<Map.Entry<String, String>> it = cookies.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                String key = entry.getKey();
                String value = entry.getValue();
                // Each entry becomes one cookie string built from the key, a decoded separator,
                // the value and a decoded suffix; setCookie takes one cookie per call, so it runs
                // once for each entry.
                String cookie = key + decrypt_string.decrypt(new int[]{28535, 74}) + value + decrypt_string.decrypt(new int[]{17811, 168, 227, 242, 231, 251, 174, 188, 168});
                cookieManager.setCookie(url, cookie);
            }

            // Pushes the cookies set above to persistent storage in one step after the loop.
            CookieSyncManager.getInstance().sync();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void clearCookies() {
        CookieManager instance = CookieManager.getInstance();
        // removeAllCookies and flush exist from API 21. The null callback means removal finishes
        // asynchronously with no notification.
        if (Build.VERSION.SDK_INT >= 21) {
            // The null callback means removal finishes asynchronously with no notification, and
            // flush is called right after it.
            instance.removeAllCookies(null);
            instance.flush();
        } else {
            instance.removeAllCookie();
        }
    }
    
    /**
     * Returns the raw cookie string for the URI, or null when nothing is stored.
     */
    public static String getCookie2(String uri) {
        return CookieManager.getInstance().getCookie(uri);
    }
}
