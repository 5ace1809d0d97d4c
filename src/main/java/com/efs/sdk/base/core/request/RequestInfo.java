/*
 * Builds the request parameters for one log upload and turns them into a signed query string.
 * create() fills the app id, secret, user and log ids, app version and config version from the
 * global environment and remote config, and callers then set the per-log fields before calling
 * buildQuery(). buildQuery() signs several values with the secret. It collects all parameters in
 * key order and appends an MD5 digest of the pairs plus the secret. getExternalId() adds an
 * optional id from a class that is looked up by reflection at run time.
 */
package com.efs.sdk.base.core.request;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.efs.sdk.base.core.config.remote.RemoteConfig;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.PackageUtil;
import com.efs.sdk.base.core.util.secure.EncodeUtil;
import com.efs.sdk.base.core.util.secure.SignUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public final class RequestInfo {

    /**
     * The appId is sent as a plain parameter, while the secret is never sent itself and serves
     * only as the signing key and the digest suffix.
     */
    String appId;
    String secret;
    public String cp;
    public int encodeType;
    public byte logProtocol;
    public String logType;
    /**
     * When requestId is empty and logProtocol is nonzero, buildQuery() makes a request id of its
     * own.
     */
    public String requestId;
    public long bodySize = 0;

    String configVersion;
    String presetParam;
    String presetName;
    String appVersion;
    String uid;
    String logUid;
    /**
     * The chained assignment gives logUid and logDid the same starting value, and create()
     * replaces both from the global environment.
     */
    String logDid = logUid = decrypt_string.decrypt(new int[]{26559});

    /**
     * Leaves cp, encodeType, logProtocol, logType, requestId and bodySize at their defaults, which
     * the caller must set before buildQuery() if they are to be sent.
     */
    public static RequestInfo create() {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.appId = ControllerCenter.getGlobalEnvStruct().getAppid();
        requestInfo.secret = ControllerCenter.getGlobalEnvStruct().getSecret();
        requestInfo.uid = ControllerCenter.getGlobalEnvStruct().getUid();
        requestInfo.logUid = ControllerCenter.getGlobalEnvStruct().getLogUid();
        requestInfo.logDid = ControllerCenter.getGlobalEnvStruct().getLogDid();
        requestInfo.presetName = decrypt_string.decrypt(new int[]{2911, 110, 113, 108, 113, 108, 102, 113, 42, 50, 58, 49, 56});
        requestInfo.appVersion = PackageUtil.getAppVersionName(ControllerCenter.getGlobalEnvStruct().mAppContext);
        requestInfo.configVersion = String.valueOf(RemoteConfig.getInstance().configInfo.mConfigVersion);
        requestInfo.presetParam = decrypt_string.decrypt(new int[]{25021, 143, 147, 141, 147, 133});
        return requestInfo;
    }

    // Builds the signed, URL-encoded query string from the sorted parameters.
    public final String buildQuery() {
        // Server time is in milliseconds and is cut to whole seconds, so 12345678 ms becomes
        // "12345"; this same value goes into every signature and into its own parameter.
        String time = String.valueOf(HttpSender.getInstance().getServerTime() / 1000);

        // The signature covers uid followed directly by the time, is keyed with the secret and is
        // Base64-encoded.
        String sign = EncodeUtil.base64EncodeToStr(SignUtil.sign(uid + time,
                secret));
        // logUid is Base64-decoded before signing and joined to the time by a fixed separator,
        // unlike the uid signature above.
        String logSign = EncodeUtil.base64EncodeToStr(SignUtil.sign(EncodeUtil.base64DecodeToStr(logUid.getBytes()) + decrypt_string.decrypt(new int[]{27232, 63}) + time,
                secret));

        // The TreeMap keeps the keys sorted, so the query and the digest input come out in the
        // same order on every build.
        Map<String, String> params = new TreeMap<>();
        params.put(decrypt_string.decrypt(new int[]{1403, 26, 11, 11}), appId);
        params.put(decrypt_string.decrypt(new int[]{11491, 144, 135}), sign);
        params.put(decrypt_string.decrypt(new int[]{18067, 255, 252, 244, 230, 247}), logSign);
        // When no external id is found, both external-id entries are left out and the rest of the
        // query is unchanged.
        String externalId = getExternalId(ControllerCenter.getGlobalEnvStruct().mAppContext);
        if (!TextUtils.isEmpty(externalId)) {
            String externalIdSign = EncodeUtil.base64EncodeToStr(SignUtil.sign(externalId + decrypt_string.decrypt(new int[]{27232, 63}) + time,
                    secret));
            params.put(decrypt_string.decrypt(new int[]{35418, 45, 54, 5, 62, 62}), externalIdSign);
            params.put(decrypt_string.decrypt(new int[]{902, 234, 233, 225, 226, 226}), externalIdSign);
        }

        if (!TextUtils.isEmpty(cp)) {
            params.put(decrypt_string.decrypt(new int[]{44675, 224, 243}), cp);
        }

        // With logProtocol at 0, the encode type, log type and request id are not sent at all.
        if (logProtocol != 0) {
            String de = String.valueOf(encodeType);
            params.put(decrypt_string.decrypt(new int[]{55714, 198, 199}), de);
            params.put(decrypt_string.decrypt(new int[]{15005, 233, 228, 237, 248}), logType);

            String reqId = requestId;
            // The Random is seeded with the server time, so builds made in the same millisecond
            // get the same suffix, drawn from 0 to 9999.
            if (TextUtils.isEmpty(reqId)) {
                long currentTimeMillis = HttpSender.getInstance().getServerTime();
                Random random = new Random(currentTimeMillis);
                int nextInt = random.nextInt(10000);
                reqId = String.format(Locale.SIMPLIFIED_CHINESE, decrypt_string.decrypt(new int[]{1164, 169, 232, 169, 188, 184, 232}), currentTimeMillis, nextInt);
            }

            params.put(decrypt_string.decrypt(new int[]{28426, 121, 111, 123}), reqId);
        }
        // The same configVersion string is put under two different keys, here and a few lines
        // below.
        params.put(decrypt_string.decrypt(new int[]{8482, 65, 84, 71, 80}), configVersion);
        params.put(decrypt_string.decrypt(new int[]{6489, 54, 42}), decrypt_string.decrypt(new int[]{63976, 137, 134, 140, 154, 135, 129, 140}));
        params.put(decrypt_string.decrypt(new int[]{54146, 241, 244, 231, 240}), configVersion);
        params.put(decrypt_string.decrypt(new int[]{53907, 231, 254}), time);
        params.put(decrypt_string.decrypt(new int[]{22852, 50, 33, 54}), appVersion);
        params.put(decrypt_string.decrypt(new int[]{50051, 246, 238, 220, 240, 231, 232, 220, 245, 230, 241}), presetParam);

        StringBuilder query = new StringBuilder();
        StringBuilder sigInitString = new StringBuilder();
        // Each key-value pair goes into the digest input with no separator and into the query with
        // a trailing separator, so the two strings differ only by those separators.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String pair = entry.getKey() + decrypt_string.decrypt(new int[]{13985, 156}) + entry.getValue();
            sigInitString.append(pair);
            query.append(pair).append(decrypt_string.decrypt(new int[]{10541, 11}));
        }
        // The digest is taken over the sorted pairs followed by the secret, and it is appended
        // after the loop, so it is not part of its own input.
        String md5 = EncodeUtil.md5(sigInitString.toString() + secret);
        query.append(decrypt_string.decrypt(new int[]{53037, 94, 68, 74, 67, 16})).append(md5);
        Log.d(decrypt_string.decrypt(new int[]{56849, 116, 119, 98, 63, 114, 126, 127, 119, 120, 118}), query.toString());
        // The whole assembled string, separators included, is URL-encoded in one pass.
        return EncodeUtil.urlEncode(query.toString());
    }


    // Asks an optional provider class, found by reflection, for an id; null when it is not available.
    private static String getExternalId(Context context) {
        String id = null;
        if (context == null) {
            return null;
        }

        Class clazz = null;
        Method method = null;
        try {
            // When the class is missing, clazz stays null and the method returns null.
            clazz = Class.forName(decrypt_string.decrypt(new int[]{53512, 107, 103, 101, 38, 125, 101, 109, 102, 111, 38, 107, 103, 101, 101, 103, 102, 123, 108, 99, 38, 93, 69, 75, 103, 102, 110, 97, 111, 125, 122, 109}));
        } catch (ClassNotFoundException e) {
        }
        if (clazz != null) {
            try {
                method = clazz.getMethod(decrypt_string.decrypt(new int[]{48513, 230, 228, 245, 212, 204, 200, 197, 210, 245, 243, 232, 239, 230}), Context.class);
            } catch (NoSuchMethodException e) {
            }

            if (method != null) {
                try {
                    // A null target means the looked-up method is called as a static method with
                    // the context as its only argument.
                    Object result = method.invoke(null, context);
                    // Access and invocation failures are swallowed, so any failure leaves id null.
                    id = (result != null) ? result.toString() : null;
                } catch (IllegalAccessException e) {
                } catch (InvocationTargetException e) {
                }
            }
        }
        return id;
    }
}
