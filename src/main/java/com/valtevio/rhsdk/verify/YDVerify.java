/*
 * Performs login verification against the SDK's auth server in four variants: a user token, an
 * overseas token with a channel name, a guest login, and an overseas guest login. Each public
 * method delegates to a worker that builds a parameter map, signs a timestamped string containing
 * the app key with lowercase MD5, posts it to the auth URL through YDHttpUtils, and turns the JSON
 * reply into a UToken via parseAuthResult. Channel, app key and auth URL all come from the YDSDK
 * singleton, so it must be set up before any call. Failures at each stage become a UToken that
 * carries an error message instead of an exception, but a null return is also possible.
 */
package com.valtevio.rhsdk.verify;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.utils.EncryptUtils;
import com.valtevio.rhsdk.utils.YDHttpUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Static-only helper: every public entry point maps onto exactly one worker method, and all four
 * workers share the same sign, post and parse order.
 */
public class YDVerify {


    /**
     * 请求连接网络的失败次数
     */
    private static int failCount = 1;

    /**
     * 查询登录验证
     *
     * @param token
     */
    public static UToken auth(String token) {
        // Delegates to the token worker, which URL-encodes the token both in the signed text and
        // in the posted parameter.
        return auths(token);
    }

    /**
     * (外服)查询登录验证
     *
     * @param token
     * @param channelName 渠道名称
     */
    public static UToken overseasAuth(String token, String channelName) {
        // The token becomes the worker's app_code, and channelName is resolved to a numeric
        // channel through getCurrChannel.
        return overseasAuths(token, channelName);
    }

    /**
     * 游客登陆
     */
    public static UToken touristAuth() {
        YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{33708, 120145, 119337, 126356, 120846, 128471, 122105}));
        // The no-argument overload selects the guest worker, which sends the string channel from
        // YDSDK rather than a numeric one.
        return auths();
    }

    /**
     * (外服)游客登录
     *
     * @param app_channel 渠道标识
     */
    public static UToken overseasTouristAuth(String app_channel) {
        // The single argument is used only as the channel name for getCurrChannel; the token
        // parameter sent is a fixed literal.
        return overseasAuths(app_channel);
    }

    /**
     * 用户信息鉴权-游客登录
     */
    private static UToken auths() {
        // Stays null unless a catch block or a parse assigns it, so if the HTTP call returns null
        // without throwing, the caller receives null rather than an error token.
        UToken token = null;
        Map<String, String> params = new HashMap<String, String>();
        String channel = null;
        try {
            // Read inside the outer try, so a failure here falls to the outer catch and yields its
            // generic error token.
            channel = YDSDK.getInstance().getChannel();
            // A guest has no credential, so the token parameter is a fixed literal.
            params.put(decrypt_string.decrypt(new int[]{51968, 116, 105, 99, 107, 101, 116}), decrypt_string.decrypt(new int[]{62205, 134, 128}));
            // Captured once and used in both the signed text and the posted parameter, so the
            // server can rebuild the same string; reading the clock twice could make the two
            // values differ.
            long timespan = System.currentTimeMillis();

            StringBuilder sb = new StringBuilder();
            // The signed text is a fixed leading segment, a labelled timestamp and then a
            // separator plus the app key; with a timestamp of 1000, the same "1000" appears in the
            // text and in the parameter.
            sb.append(decrypt_string.decrypt(new int[]{16222, 42, 55, 61, 53, 59, 42, 99, 37, 35}))
                    .append(decrypt_string.decrypt(new int[]{28949, 51, 97, 124, 120, 112, 102, 97, 116, 120, 101, 40})).append(timespan)
                    .append(decrypt_string.decrypt(new int[]{46350, 40})).append(YDSDK.getInstance().getAppKey());
            // 签名原文含有 appKey, 只记录签名结果
            String sign = EncryptUtils.md5(sb.toString()).toLowerCase();
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{8154, 169, 179, 189, 180, 250, 224, 250}) + sign);

            // Only the digest is posted; the app key itself never goes into the parameter map.
            params.put(decrypt_string.decrypt(new int[]{20330, 25, 3, 13, 4}), sign);
            params.put(decrypt_string.decrypt(new int[]{46147, 55, 43, 42, 49, 39, 0, 43, 34, 45, 45, 38, 47, 10, 39}), channel);
            params.put(decrypt_string.decrypt(new int[]{22026, 126, 99, 103, 111, 121, 126, 107, 103, 122}), String.valueOf(timespan));
            String result = null;
            try {
                // On a network exception, an error token holding the exception message is built,
                // and result stays null, so the check below returns that token.
                result = YDHttpUtils.loginV2OKHttpPost(YDSDK.getInstance().getAuthURL(), params);
            } catch (Exception e1) {
                token = new UToken();
                token.setErrorMsg(e1.getMessage());
            }

            // A null result here means either the post threw, leaving an error token, or the post
            // returned null, leaving token null.
            if (null == result)
                return token;
            try {
                // Malformed JSON or a missing status or data field throws and is caught below,
                // while a non-zero status code returns an error token without throwing.
                token = parseAuthResult(result);
            } catch (Exception e) {
                token = new UToken();
                token.setErrorMsg(decrypt_string.decrypt(new int[]{2758, 182, 167, 180, 181, 163, 230, 174, 178, 178, 182, 230, 180, 163, 181, 182, 169, 168, 181, 163, 230, 230, 172, 181, 169, 168, 230, 163, 180, 180, 169, 180, 230}));
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{27802, 183, 183, 183, 128534, 124763, 79275, 123327, 183, 183, 183, 168, 206, 242, 255, 186, 247, 255, 233, 233, 251, 253, 255, 186, 255, 226, 249, 255, 234, 238, 243, 245, 244, 160, 186}) + e.getMessage());
            }
        } catch (Exception e) {
            // Covers failures before the post, such as reading the channel, the app key or the
            // auth URL, or computing the digest.
            token = new UToken();
            token.setErrorMsg(decrypt_string.decrypt(new int[]{61940, 212, 156, 128, 128, 132, 212, 134, 145, 133, 129, 145, 135, 128, 212, 132, 149, 134, 149, 153, 135, 212, 145, 134, 134, 155, 134, 212}));
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{50146, 207, 207, 207, 88430, 84003, 105171, 85703, 207, 207, 207, 211, 182, 138, 135, 194, 143, 135, 145, 145, 131, 133, 135, 194, 135, 154, 129, 135, 146, 150, 139, 141, 140, 216, 194}) + e.getMessage());
        }
        return token;
    }

    /**
     * (外服)用户信息鉴权-游客登录
     *
     * @param app_channel 渠道标识
     */
    private static UToken overseasAuths(String app_channel) {
        UToken token = null;
        Map<String, String> params = new HashMap<String, String>();
        int channel = 0;
        try {
            // Unlike the domestic guest worker, the channel is an int resolved from the given name
            // and is sent as its decimal string.
            channel = YDSDK.getInstance().getCurrChannel(app_channel);
            // This fixed token literal differs from the one the domestic guest worker sends.
            params.put(decrypt_string.decrypt(new int[]{43942, 210, 207, 197, 205, 195, 210}), decrypt_string.decrypt(new int[]{32766, 138, 155, 141, 138, 207, 201, 206, 205}));
            long timespan = System.currentTimeMillis();

            StringBuilder sb = new StringBuilder();
            sb.append(decrypt_string.decrypt(new int[]{26930, 70, 91, 81, 89, 87, 70, 15, 70, 87, 65, 70, 3, 5, 2, 1}))
                    .append(decrypt_string.decrypt(new int[]{50713, 63, 109, 112, 116, 124, 106, 109, 120, 116, 105, 36})).append(timespan)
                    .append(decrypt_string.decrypt(new int[]{42374, 160})).append(YDSDK.getInstance().getAppKey());
            // 签名原文含有 appKey, 只记录签名结果
            String sign = EncryptUtils.md5(sb.toString()).toLowerCase();
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{7766, 37, 63, 49, 56, 118, 108, 118}) + sign);
            params.put(decrypt_string.decrypt(new int[]{2784, 147, 137, 135, 142}), sign);
            // The int channel is converted to a decimal string because the parameter map holds
            // only strings.
            params.put(decrypt_string.decrypt(new int[]{10310, 50, 46, 47, 52, 34, 5, 46, 39, 40, 40, 35, 42, 15, 34}), String.valueOf(channel));
            params.put(decrypt_string.decrypt(new int[]{45538, 150, 139, 143, 135, 145, 150, 131, 143, 146}), String.valueOf(timespan));
            String result = null;
            try {
                result = YDHttpUtils.loginV2OKHttpPost(YDSDK.getInstance().getAuthURL(), params);
            } catch (Exception e1) {
                token = new UToken();
                token.setErrorMsg(e1.getMessage());
            }

            if (null == result)
                return token;
            try {
                token = parseAuthResult(result);
            } catch (Exception e) {
                token = new UToken();
                token.setErrorMsg(decrypt_string.decrypt(new int[]{19528, 56, 41, 58, 59, 45, 104, 32, 60, 60, 56, 104, 58, 45, 59, 56, 39, 38, 59, 45, 104, 104, 34, 59, 39, 38, 104, 45, 58, 58, 39, 58, 104}));
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{20573, 112, 112, 112, 117457, 121756, 67948, 122232, 112, 112, 112, 111, 9, 53, 56, 125, 48, 56, 46, 46, 60, 58, 56, 125, 56, 37, 62, 56, 45, 41, 52, 50, 51, 103, 125}) + e.getMessage());
            }
        } catch (Exception e) {
            token = new UToken();
            token.setErrorMsg(decrypt_string.decrypt(new int[]{41756, 60, 116, 104, 104, 108, 60, 110, 121, 109, 105, 121, 111, 104, 60, 108, 125, 110, 125, 113, 111, 60, 121, 110, 110, 115, 110, 60}));
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{14668, 97, 97, 97, 107456, 111245, 90237, 111721, 97, 97, 97, 125, 24, 36, 41, 108, 33, 41, 63, 63, 45, 43, 41, 108, 41, 52, 47, 41, 60, 56, 37, 35, 34, 118, 108}) + e.getMessage());
        }
        return token;
    }

    /**
     * 用户信息鉴权
     *
     * @param token token
     */
    protected static UToken auths(String token) {
        // Same flow as the guest worker, except that the caller's token is both signed and sent,
        // and some network error messages are rewritten.
        UToken uToken = null;

        Map<String, String> params = new HashMap<String, String>();
        String channel = null;
        try {
            channel = YDSDK.getInstance().getChannel();
            // Uses the single-argument URLEncoder.encode, which applies the platform default
            // charset; the same encoded form goes into the signed text, so the server checks the
            // signature over the encoded token.
            params.put(decrypt_string.decrypt(new int[]{50396, 168, 181, 191, 183, 185, 168}), URLEncoder.encode(token));
            long timespan = System.currentTimeMillis();

            StringBuilder sb = new StringBuilder();
            // Because the token sits inside the signed text, any change to the token or its
            // encoding changes the digest.
            sb.append(decrypt_string.decrypt(new int[]{50357, 193, 220, 214, 222, 208, 193, 136})).append(URLEncoder.encode(token)).append(decrypt_string.decrypt(new int[]{56672, 70, 20, 9, 13, 5, 19, 20, 1, 13, 16, 93})).append(timespan)
                    .append(decrypt_string.decrypt(new int[]{42452, 242})).append(YDSDK.getInstance().getAppKey());
            // 签名原文含有 appKey, 只记录签名结果
            String sign = EncryptUtils.md5(sb.toString()).toLowerCase();
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{57316, 151, 141, 131, 138, 196, 222, 196}) + sign);
            // Parameter insertion order does not matter here, since a HashMap does not keep it.
            params.put(decrypt_string.decrypt(new int[]{34796, 152, 133, 129, 137, 159, 152, 141, 129, 156}), String.valueOf(timespan));
            params.put(decrypt_string.decrypt(new int[]{63988, 128, 156, 157, 134, 144, 183, 156, 149, 154, 154, 145, 152, 189, 144}), channel);
            params.put(decrypt_string.decrypt(new int[]{6226, 33, 59, 53, 60}), sign);
            String result = null;
            try {
                result = YDHttpUtils.loginV2OKHttpPost(YDSDK.getInstance().getAuthURL(), params);
            } catch (Exception e1) {
                uToken = new UToken();
                String msg = e1.getMessage();
                // Only this worker rewrites network errors: a message containing either of two
                // specific phrases is replaced by a fixed user-facing text, any other non-empty
                // message passes through unchanged, and a null message leaves the error message
                // null.
                if (!TextUtils.isEmpty(msg) && (msg.contains(decrypt_string.decrypt(new int[]{49239, 20, 56, 57, 57, 50, 52, 35, 62, 56, 57, 119, 37, 50, 36, 50, 35})) || msg.contains(decrypt_string.decrypt(new int[]{31600, 62, 31, 80, 17, 20, 20, 2, 21, 3, 3, 80, 17, 3, 3, 31, 19, 25, 17, 4, 21, 20, 80, 7, 25, 4, 24, 80, 24, 31, 3, 4, 30, 17, 29, 21}))))
                    msg = decrypt_string.decrypt(new int[]{20715, 69560, 66214, 77754, 77367, 73446, 76504, 68465, 110567, 121628, 66284, 78729, 77754, 77367, 78589, 114923, 65809, 81619, 78564, 66789, 65894, 80842, 68854, 121662});
                uToken.setErrorMsg(msg);
            }

            if (null == result)
                return uToken;
            try {
                uToken = parseAuthResult(result);
            } catch (Exception e) {
                uToken = new UToken();
                uToken.setErrorMsg(decrypt_string.decrypt(new int[]{25253, 213, 196, 215, 214, 192, 133, 205, 209, 209, 213, 133, 215, 192, 214, 213, 202, 203, 214, 192, 133, 207, 214, 202, 203, 133, 192, 215, 215, 202, 215}));
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{19252, 25, 25, 25, 119224, 114933, 70149, 116241, 25, 25, 25, 6, 96, 92, 81, 20, 89, 81, 71, 71, 85, 83, 81, 20, 81, 76, 87, 81, 68, 64, 93, 91, 90, 14, 20}) + e.getMessage());
            }
        } catch (Exception e) {
            uToken = new UToken();
            uToken.setErrorMsg(decrypt_string.decrypt(new int[]{31530, 10, 66, 94, 94, 90, 10, 88, 79, 91, 95, 79, 89, 94, 10, 90, 75, 88, 75, 71, 89, 10, 79, 88, 88, 69, 88, 10}));
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{2438, 171, 171, 171, 103178, 98887, 86199, 99491, 171, 171, 171, 183, 210, 238, 227, 166, 235, 227, 245, 245, 231, 225, 227, 166, 227, 254, 229, 227, 246, 242, 239, 233, 232, 188, 166}) + e.getMessage());
        }
        return uToken;
    }

    /**
     * (外服)用户信息鉴权
     *
     * @param app_code    渠道标识
     * @param channelName 渠道名称
     */
    protected static UToken overseasAuths(String app_code, String channelName) {
        // The overseas counterpart of the token worker, with a numeric channel resolved from
        // channelName.
        UToken token = null;
        Map<String, String> params = new HashMap<String, String>();
        int channel = 0;
        try {
            channel = YDSDK.getInstance().getCurrChannel(channelName);
            // The posted parameter is URL-encoded here, while the signed text below takes app_code
            // as given.
            params.put(decrypt_string.decrypt(new int[]{33635, 23, 10, 0, 8, 6, 23}), URLEncoder.encode(app_code));
            long timespan = System.currentTimeMillis();

            StringBuilder sb = new StringBuilder();
            // Unlike the domestic token worker, app_code enters the signed text unencoded, so the
            // digest matches the posted value only when encoding leaves the string unchanged.
            sb.append(decrypt_string.decrypt(new int[]{60584, 220, 193, 203, 195, 205, 220, 149})).append(app_code).append(decrypt_string.decrypt(new int[]{52258, 4, 86, 75, 79, 71, 81, 86, 67, 79, 82, 31})).append(timespan)
                    .append(decrypt_string.decrypt(new int[]{55405, 75})).append(YDSDK.getInstance().getAppKey());
            // 签名原文含有 appKey, 只记录签名结果
            String sign = EncryptUtils.md5(sb.toString()).toLowerCase();
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{26699, 56, 34, 44, 37, 107, 113, 107}) + sign);
            params.put(decrypt_string.decrypt(new int[]{17283, 247, 234, 238, 230, 240, 247, 226, 238, 243}), String.valueOf(timespan));
            // The resolved int channel is sent as a decimal string, the same as in the overseas
            // guest worker.
            params.put(decrypt_string.decrypt(new int[]{3521, 181, 169, 168, 179, 165, 130, 169, 160, 175, 175, 164, 173, 136, 165}), String.valueOf(channel));
            params.put(decrypt_string.decrypt(new int[]{16743, 20, 14, 0, 9}), sign);
            String result = null;
            try {
                result = YDHttpUtils.loginV2OKHttpPost(YDSDK.getInstance().getAuthURL(), params);
            } catch (Exception e1) {
                token = new UToken();
                token.setErrorMsg(e1.getMessage());
            }

            if (null == result)
                return token;
            try {
                // The same parse path as the other workers, so any status-code handling changed in
                // parseAuthResult applies to all four entry points.
                token = parseAuthResult(result);
            } catch (Exception e) {
                token = new UToken();
                token.setErrorMsg(decrypt_string.decrypt(new int[]{23575, 103, 118, 101, 100, 114, 55, 127, 99, 99, 103, 55, 101, 114, 100, 103, 120, 121, 100, 114, 55, 125, 100, 120, 121, 55, 114, 101, 101, 120, 101}));
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{2513, 252, 252, 252, 103261, 98832, 86240, 99572, 252, 252, 252, 227, 133, 185, 180, 241, 188, 180, 162, 162, 176, 182, 180, 241, 180, 169, 178, 180, 161, 165, 184, 190, 191, 235, 241}) + e.getMessage());
            }
        } catch (Exception e) {
            token = new UToken();
            token.setErrorMsg(decrypt_string.decrypt(new int[]{7357, 157, 213, 201, 201, 205, 157, 207, 216, 204, 200, 216, 206, 201, 157, 205, 220, 207, 220, 208, 206, 157, 216, 207, 207, 210, 207, 157}));
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{62196, 217, 217, 217, 92280, 96565, 109509, 98257, 217, 217, 217, 197, 160, 156, 145, 212, 153, 145, 135, 135, 149, 147, 145, 212, 145, 140, 151, 145, 132, 128, 157, 155, 154, 206, 212}) + e.getMessage());
        }
        return token;
    }


    /**
     * 用户鉴权结果解析
     *
     * @param result 登录验证结果
     * @throws Exception
     */
    private static UToken parseAuthResult(String result) throws Exception {
        // An empty or null reply yields an error token directly instead of letting the JSONObject
        // constructor throw.
        if (null == result || TextUtils.isEmpty(result)) {
            return new UToken().setErrorMsg(decrypt_string.decrypt(new int[]{47301, 173, 177, 177, 181, 229, 183, 160, 182, 181, 170, 171, 182, 160, 229, 172, 182, 229, 171, 176, 169, 169, 229}));
        }
        JSONObject json = new JSONObject(result);
        // getInt throws if the status field is missing or not numeric, and each caller turns that
        // into its parse-error token.
        int ret = json.getInt(decrypt_string.decrypt(new int[]{21521, 101, 112, 99, 98, 78, 99, 116, 101}));
        // Code 1014 gets its own fixed message, logged at info level. Any other non-zero code
        // appends the number to a generic message, so code 5 produces a message ending in "5".
        if (ret == 1014) {
            final String msg = decrypt_string.decrypt(new int[]{49557, 112622, 106176, 88857, 84564, 104612, 85168, 81561, 84578, 106813, 108885, 108144, 84523, 104594, 107619, 87137, 84523, 114427, 108474, 103859, 109302, 113147, 127383});
            YDLogger.getInstance().i(msg);
            return new UToken().setErrorMsg(msg);
        } else if (ret != 0) {
            final String msg = decrypt_string.decrypt(new int[]{24137, 37, 38, 46, 32, 39, 105, 40, 60, 61, 33, 105, 47, 40, 32, 37, 44, 45, 103, 105, 61, 33, 44, 105, 58, 61, 40, 61, 44, 105, 32, 58, 105}) + ret;
            YDLogger.getInstance().i(msg);
            return new UToken().setErrorMsg(msg);
        }
        // This point is reached only when the code is 0. getJSONObject throws if the data object
        // is absent, but the fields inside it are read with opt methods, so a missing field
        // becomes "" or 0 instead of failing.
        JSONObject data = json.getJSONObject(decrypt_string.decrypt(new int[]{12033, 101, 96, 117, 96}));
        // Passes nine extracted fields and then the whole data object as a JSON string, so fields
        // not extracted still reach the caller; the argument order must match the UToken
        // constructor's parameter order.
        return new UToken(data.optString(decrypt_string.decrypt(new int[]{13877, 64, 70, 80, 71, 124, 81}))
                , data.optString(decrypt_string.decrypt(new int[]{49894, 147, 136, 143, 128, 143, 131, 130, 178, 137, 141, 131, 136}))
                , data.optInt(decrypt_string.decrypt(new int[]{3803, 178, 191, 190, 181, 175, 178, 175, 162, 136, 175, 186, 175, 174, 168}))
                , data.optInt(decrypt_string.decrypt(new int[]{55667, 1, 22, 18, 31, 50, 6, 7, 27, 22, 29, 7, 26, 16, 18, 7, 26, 28, 29, 39, 10, 3, 22}))
                , data.optInt(decrypt_string.decrypt(new int[]{21714, 179, 181, 183}))
                , data.optString(decrypt_string.decrypt(new int[]{50791, 2, 31, 19, 2, 9, 20, 14, 8, 9}))
                , data.optString(decrypt_string.decrypt(new int[]{46601, 125, 97, 96, 123, 109, 92, 122, 108, 123, 64, 109}))
                , data.optString(decrypt_string.decrypt(new int[]{65257, 157, 129, 128, 155, 141, 188, 154, 140, 155, 167, 136, 132, 140}))
                , data.optString(decrypt_string.decrypt(new int[]{59636, 150, 129, 135, 157, 177, 140, 128}))
                , data.toString());
    }
}
