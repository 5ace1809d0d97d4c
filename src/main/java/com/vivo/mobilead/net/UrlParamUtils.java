/*
 * Builds ad-request URLs and collects device parameters for them. appendParams walks a map and
 * hands each entry to appendParam, which adds the pair through appendEncodedParam. When a value
 * itself carries further pairs, parseQuery splits them out and they go back through appendParams,
 * so these methods can recurse. addDeviceInfo fills a caller's map with build, screen, identifier,
 * storage and SDK values, many of them encoded through urlEncode. It also adds a status code from
 * checkAccessState, which reads and may reset state held statically in AppCheckUtils.
 */
package com.vivo.mobilead.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.AppCheckUtils;
import com.vivo.mobilead.util.ButtonInfoUtils;
import com.vivo.mobilead.util.CacheCleaner;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.SdkSettings;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VaidUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Request url construction tools
 */
public class UrlParamUtils {

    /**
     * Append parameters to url
     */
    public static String appendParams(String urlStr, Map<String, String> params) {
        // A null URL or map returns the URL unchanged, and entries with null keys are skipped, so
        // an empty map only gets the final substitution below.
        if (urlStr == null || params == null) return urlStr;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null) {
                urlStr = appendParam(urlStr, key, value);
            }
        }
        // Once all pairs are appended, the first match of a decoded pattern is replaced by this
        // token unless the token is already present. Because appendParam calls back into this
        // method, the substitution also runs at each nested level.
        String token = decrypt_string.decrypt(new int[] { 59942, 25 });
        if (!urlStr.contains(token)) {
            urlStr = urlStr.replaceFirst(decrypt_string.decrypt(new int[] { 14367, 57 }),
                    token);
        }
        return urlStr;
    }

    /**
     * Appends the url-encoded key and value to the url.
     */
    private static String appendEncodedParam(String urlStr, String key, String value) {
        // If encoding throws, the stack trace is printed and the raw key or value is used as is.
        String encoding = decrypt_string.decrypt(new int[] { 27507, 38, 39, 53, 94, 75 });
        // Only a null key is filtered here, because appendParam already drops empty keys before
        // calling.
        if (key == null) {
            return urlStr;
        }

        try {
            key = URLEncoder.encode(key, encoding);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null value is left alone, and string concatenation then appends it as the text null.
        if (value != null) {
            try {
                value = URLEncoder.encode(value, encoding);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Appends separator, key, a second separator and value to whatever the URL already holds,
        // without inspecting its existing query part.
        String kvUrlStr =
                urlStr + decrypt_string.decrypt(new int[] { 2461, 187 }) + key + decrypt_string.decrypt(new int[] { 52820, 105 }) + value;
        return kvUrlStr;
    }

    /**
     * Adds a parameter; a value carrying further pairs has them appended as well.
     */
    public static String appendParam(String urlStr, String key, String value) {
        // A null or empty key drops the pair entirely, value included.
        if (TextUtils.isEmpty(key)) {
            return urlStr;
        }

        String[] pieces = null;
        // A null or blank value is never split, so it takes the plain-value path.
        if (value != null && value.trim().length() > 0) {
            // String.split drops trailing empty strings, so a value that only ends with the
            // delimiter still yields one piece and is treated as plain.
            pieces = value.split(decrypt_string.decrypt(new int[] { 56297, 207 }));
        }
        if (pieces == null || pieces.length <= 1) {
            // plain value
            urlStr = appendEncodedParam(urlStr, key, value);
        } else {
            // value followed by further pairs
            urlStr = appendEncodedParam(urlStr, key, pieces[0]);

            // The remainder starts one character past the first piece, which lines up with the
            // separator when the split pattern matched a single character. For example, a first
            // piece of four characters gives substring(5).
            String queryStr = value.substring(pieces[0].length() + 1);
            // The nested pairs go back through appendParams and appendParam, so a nested value
            // containing the delimiter is split again.
            Map<String, String> params = parseQuery(queryStr);
            urlStr = appendParams(urlStr, params);
        }

        return urlStr;
    }

    /**
     * Returns an empty map for null or blank input. Since the result is a HashMap, appended pairs
     * need not keep their order from the query string, and a repeated key keeps only its last
     * match.
     */
    private static Map<String, String> parseQuery(String queryStr) {
        Map<String, String> params = new HashMap<String, String>();
        if (queryStr == null || queryStr.trim().length() < 1) {
            return params;
        }

        // The pattern is compiled on every call, and each match must supply two capture groups,
        // used as key and value.
        Pattern p = Pattern.compile(
                decrypt_string.decrypt(new int[] { 18142, 246, 133, 128, 248, 131, 244, 247, 133, 227, 131, 246, 133, 128, 248, 131, 244, 247 })
        );
        Matcher m = p.matcher(queryStr);
        while (m.find()) {
            String key = m.group(1);
            String value = m.group(2);
            params.put(key, value);
        }
        return params;
    }

    /**
     * Adds device and environment parameters
     */
    public static void

    addDeviceInfo(Map<String, String> params) {
        // A null map is ignored. The whole body sits in one try, so an exception stops filling
        // midway and keeps the entries already added.
        if (params == null) return;
        try {
            // Button parameters go in first, so any later put with the same key overwrites them.
            params.putAll(ButtonInfoUtils.getParams());
            params.put(decrypt_string.decrypt(new int[] { 53532, 125, 114 }), urlEncode(Build.VERSION.RELEASE));
            params.put(decrypt_string.decrypt(new int[] { 26488, 25, 14 }), urlEncode(String.valueOf(Build.VERSION.SDK_INT)));
            params.put(decrypt_string.decrypt(new int[] { 14742, 251, 247, 253, 243 }), urlEncode(String.valueOf(Build.MANUFACTURER)));
            // Timestamp in milliseconds, taken at call time.
            params.put(decrypt_string.decrypt(new int[] { 58752, 244, 233, 237, 229, 243, 244, 225, 237, 240 }), urlEncode(String.valueOf(System.currentTimeMillis())));

            // The product name is stored without URL encoding, unlike its neighbours.
            params.put(decrypt_string.decrypt(new int[] { 46791, 170, 168, 163, 162, 171 }), SystemUtils.getProductName());

            // Screen, device and identifier entries are added only when the helper has a context.
            // DeviceInfo.get(context) is called again for each entry.
            Context context = VivoAdHelper.from().getContext();
            if (context != null) {
                params.put(decrypt_string.decrypt(new int[] { 48819, 210, 195, 195, 229, 214, 193, 192, 218, 220, 221 }), urlEncode(String.valueOf(DeviceInfo.get(context).getScreenHeight())));
                params.put(decrypt_string.decrypt(new int[] { 29263, 46, 63, 63, 25, 42, 61, 60, 38, 32, 33, 1, 46, 34, 42 }), urlEncode(String.valueOf(DeviceInfo.get(context).getScreenWidth())));
                params.put(decrypt_string.decrypt(new int[] { 8451, 98, 115, 115, 83, 98, 96, 104, 98, 100, 102 }), urlEncode(DeviceInfo.get(context).getScreenDpi()));
                // Density and size are stored as plain strings without URL encoding.
                params.put(decrypt_string.decrypt(new int[] { 52017, 80, 65, 65, 66, 69, 94, 67, 84, 103, 84, 67, 66, 88, 94, 95 }), String.valueOf(DeviceInfo.get(context).getScreenDensity()));
                params.put(decrypt_string.decrypt(new int[] { 15161, 94, 88, 84, 92, 90, 92, 87, 77, 92, 75, 111, 92, 75, 74, 80, 86, 87 }), String.valueOf(DeviceInfo.get(context).getScreenSize()));
                params.put(decrypt_string.decrypt(new int[] { 9120, 195, 207, 206, 206, 197, 195, 212, 244, 217, 208, 197 }), urlEncode(String.valueOf(CacheCleaner.getCleanState(VivoAdHelper.from().getContext()))));
                params.put(decrypt_string.decrypt(new int[] { 23437, 254, 238, 255, 232, 232, 227, 254, 228, 247, 232 }), urlEncode(DeviceInfo.get(context).getBrand()));
                // Stored unencoded and without a null check, so a null IMEI becomes a null map
                // value.
                params.put(decrypt_string.decrypt(new int[] { 38261, 22, 20, 7, 7, 28, 16, 7 }), SdkSettings.getInstance().getImei());

                // MAC and OAID are added only when they are non-empty.
                String mac = DeviceInfo.get(context).getMac();
                if (!TextUtils.isEmpty(mac)) {
                    params.put(decrypt_string.decrypt(new int[] { 24896, 44, 33, 46, 39, 53, 33, 39, 37 }), urlEncode(mac));
                }

                String oaId = SdkSettings.getInstance().getOaid();
                if (!TextUtils.isEmpty(oaId)) {
                    params.put(decrypt_string.decrypt(new int[] { 45613, 64, 76, 78 }), urlEncode(oaId));
                }
                // The serial is stored unencoded, with no emptiness check.
                params.put(decrypt_string.decrypt(new int[] { 20567, 53, 54, 35, 35, 50, 37, 46, 27, 50, 33, 50, 59 }), DeviceInfo.get(context).getSerial());

                params.put(decrypt_string.decrypt(new int[] { 22225, 180, 189, 176, 161, 162, 180, 133, 184, 188, 180 }), String.valueOf(DeviceInfo.get(context).getSystemRam()));
                params.put(decrypt_string.decrypt(new int[] { 15386, 105, 121, 104, 127, 127, 116, 88, 104, 115, 125, 114, 110, 116, 127, 105, 105 }), String.valueOf(DeviceInfo.get(context).getFreeStorage()));
                params.put(decrypt_string.decrypt(new int[] { 54088, 59, 49, 59, 30, 45, 58, 59, 33, 39, 38 }), DeviceInfo.get(context).getRegion());
                // Adds the numeric state from checkAccessState, one of 0 to 7.
                params.put(decrypt_string.decrypt(new int[] { 23863, 91, 88, 84, 86, 67, 94, 88, 89, 101, 82, 68, 66, 91, 67 }), String.valueOf(checkAccessState(context)));
            }
            // These constants are added whether or not a context exists.
            params.put(decrypt_string.decrypt(new int[] { 10570, 57, 60 }), String.valueOf(6274));
            params.put(decrypt_string.decrypt(new int[] { 4021, 198, 195, 219 }), decrypt_string.decrypt(new int[] { 43039, 41, 49, 45, 49, 40, 49, 43 }));
            params.put(decrypt_string.decrypt(new int[] { 11308, 95, 88, 85, 64, 73, 127, 90 }), String.valueOf(5));
            params.put(decrypt_string.decrypt(new int[] { 23782, 149, 130, 141, 178, 159, 150, 131 }), decrypt_string.decrypt(new int[] { 4104, 59 }));
            params.put(decrypt_string.decrypt(new int[] { 12961, 204, 196, 197, 200, 192, 232, 197 }), urlEncode(String.valueOf(VivoAdHelper.from().getAppId())));

            // Starts from a decoded default and is replaced from settings only when a context
            // exists.
            String vaid = decrypt_string.decrypt(new int[]{34808});
            if (context != null) {
                vaid = SdkSettings.getInstance().getVaid();
            }
            // A permission flag, 1 when granted and 0 when not, is recorded only when vaid is
            // empty or equals one fixed decoded value, and only with a context.
            if (TextUtils.isEmpty(vaid) || vaid.equals(decrypt_string.decrypt(new int[]{15396, 21, 22, 23, 16, 17, 18, 19, 28, 29, 20, 21, 22, 23, 16, 17}))) {
                if (context != null) {
                    boolean hasPermission;
                    String permission = decrypt_string.decrypt(new int[]{36288, 161, 174, 164, 178, 175, 169, 164, 238, 176, 165, 178, 173, 169, 179, 179, 169, 175, 174, 238, 146, 133, 129, 132, 159, 144, 136, 143, 142, 133, 159, 147, 148, 129, 148, 133});
                    // Below API 23 (M) checkSelfPermission is unavailable, so checkPermission is
                    // called with this process's own pid and uid.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        hasPermission = (context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED);
                    } else {
                        hasPermission = (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
                    }
                    params.put(decrypt_string.decrypt(new int[]{43633, 24, 21, 20, 31, 5, 24, 23, 24, 20, 3, 33, 20, 3, 28, 24, 2, 2, 24, 30, 31}), String.valueOf(hasPermission ? 1 : 0));
                }
            }
            // The creation time is added only when it is non-zero.
            if (VaidUtils.getCreateTime() != 0) {
                params.put(decrypt_string.decrypt(new int[]{61646, 190, 190, 167}), String.valueOf(VaidUtils.getCreateTime()));
            }
            String vaId = SdkSettings.getInstance().getVaidId();
            // The ID is encoded, and its usage count is added only alongside it and when a context
            // exists.
            if (!TextUtils.isEmpty(vaId)) {
                params.put(decrypt_string.decrypt(new int[]{6768, 28, 31, 19, 17, 4, 25, 31, 30}), urlEncode(vaId));
                if (context != null) {
                    params.put(decrypt_string.decrypt(new int[]{16459, 40, 36, 36, 57, 47, 31, 34, 38, 46}), String.valueOf(DeviceInfo.get(context).getVaidUsedCount()));
                }
            }
            // Backup values are added unconditionally and unencoded.
            params.put(decrypt_string.decrypt(new int[]{20448, 143, 129, 137, 132, 179, 148, 129, 148, 149, 147}), SdkSettings.getInstance().getBackupVaid());
            params.put(decrypt_string.decrypt(new int[]{33228, 163, 173, 165, 168, 159, 184, 173, 184, 185, 191, 129, 169, 168, 165, 173}), String.valueOf(SdkSettings.getInstance().getBackupVaidCreateTime()));
        } catch (Exception e) {
            // The exception is printed, and the partly filled map stays with the caller.
            e.printStackTrace();
        }
    }

    /**
     * If encoding throws, src is returned unencoded.
     */
    private static String urlEncode(String src) {
        String utf8 = decrypt_string.decrypt(new int[] { 17640, 189, 188, 174, 197, 208 });
        String value = src;
        try {
            value = URLEncoder.encode(src, utf8);
        } catch (Exception ex) {
        }
        return value;
    }

    /**
     * Returns the first matching code in order: 0 when child access is on without an accepted
     * protocol, 1 on API 23+ when neither of two permissions is granted, 2 when restricted, 3 when
     * the signature is empty. After that it falls back to AppCheckUtils.state: 4 directly, 5 or 6
     * only while stateChanged is set, and 7 otherwise.
     */
    private static int checkAccessState(Context context) {
        boolean isChildrenAccess = SdkSettings.getInstance().isChildrenAccess();
        String Logtag = decrypt_string.decrypt(new int[]{15568, 133, 162, 188, 152, 181, 188, 160, 181, 162, 163});
        if (isChildrenAccess && !SdkSettings.getInstance().isProtocolAccepted()) {
            VADLog.d(Logtag, decrypt_string.decrypt(new int[]{36918, 6, 27, 117412, 122725, 122769, 127974, 122797, 117676, 122747}));
            return 0;
        } else if (Build.VERSION.SDK_INT >= 23
                && context.checkSelfPermission(decrypt_string.decrypt(new int[]{5244, 29, 18, 24, 14, 19, 21, 24, 82, 12, 25, 14, 17, 21, 15, 15, 21, 19, 18, 82, 61, 63, 63, 57, 47, 47, 35, 58, 53, 50, 57, 35, 48, 51, 63, 61, 40, 53, 51, 50})) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(decrypt_string.decrypt(new int[]{57614, 111, 96, 106, 124, 97, 103, 106, 32, 126, 107, 124, 99, 103, 125, 125, 103, 97, 96, 32, 79, 77, 77, 75, 93, 93, 81, 77, 65, 79, 92, 93, 75, 81, 66, 65, 77, 79, 90, 71, 65, 64})) != PackageManager.PERMISSION_GRANTED) {//Android 6.0
            VADLog.d(Logtag, decrypt_string.decrypt(new int[]{46517, 132, 152, 119455, 120381, 119542, 126511, 129784, 119542, 74725}));
            return 1;
        } else if (AppCheckUtils.isRestricted(context)) {
            VADLog.d(Logtag, decrypt_string.decrypt(new int[]{31627, 185, 166, 72865, 74891, 77732, 127029, 66789, 125511, 68879, 73745, 79046, 72838, 76074}));
            return 2;
        } else if (AppCheckUtils.getSignature(context).isEmpty()) {
            VADLog.d(Logtag, decrypt_string.decrypt(new int[]{30120, 155, 133, 70274, 76456, 74119, 239, 248, 251, 71614, 68345, 68468, 77362, 80613}));
            return 3;
        }
        // Read from a static field, so it depends on whatever last set AppCheckUtils.state.
        int state = AppCheckUtils.state;
        if (state == 4) {
            VADLog.d(Logtag, decrypt_string.decrypt(new int[]{38678, 34, 59, 117900, 120923, 121147}));
            return 4;
        } else if ((state == 5 || state == 6) && AppCheckUtils.stateChanged) {
            // Clearing the flag makes 5 or 6 reportable once per change. For example, with state 5
            // and the flag set, the first call returns 5 and later calls return 7 until the flag
            // is set again.
            AppCheckUtils.stateChanged = false;
            VADLog.d(Logtag, AppCheckUtils.state == 5
                    ? decrypt_string.decrypt(new int[]{44661, 64, 88, 128495, 123192, 128836, 74576})
                    : decrypt_string.decrypt(new int[]{323, 117, 110, 88793, 85518, 90963, 87004}));
            return AppCheckUtils.state;
        } else {
            VADLog.d(Logtag, decrypt_string.decrypt(new int[]{1866, 125, 103, 84021, 94818, 25, 14, 1, 89296, 83975, 96345, 89106}));
            return 7;
        }
    }
}
