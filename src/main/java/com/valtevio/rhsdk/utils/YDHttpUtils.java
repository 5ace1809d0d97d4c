/*
 * Sends JSON POST requests for the SDK's network calls. Three methods take a caller's parameter
 * map, pull out and remove a few reserved entries that become request headers, wrap what remains
 * under a single key in a JSON object, and post it. The first uses a shared OkHttp client and
 * throws on failure. The other two use HttpURLConnection and report failures in the returned
 * string. The last method builds a small JSON payload with an MD5 digest in a header and posts it
 * asynchronously, handing the outcome to a callback.
 */
package com.valtevio.rhsdk.utils;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.utils.phone.PhoneInfoUtil;
import com.valtevio.ydtxcore.net.MiniNetResponse;
import com.valtevio.ydtxcore.net.okhttp.OkHttpService;
import com.valtevio.ydtxcore.net.okhttp.OkHttpUtil;
import com.valtevio.ydtxcore.net.okhttp.impl.OkHttpJsonRequestBody;
import com.valtevio.ydtxcore.util.EncryptUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so each call builds its own request and calls do not
 * affect one another.
 */
public class YDHttpUtils {

    /**
     * Posts the remaining parameters synchronously through OkHttp and returns the response body on
     * a 2xx status. Any other status becomes an IOException: a fixed message for 401, and a
     * message with the code appended otherwise. Every exception is logged and rethrown, so callers
     * must handle failure. It blocks the calling thread, so Android's main thread must not call
     * it.
     */
    public static String loginV2OKHttpPost(String address, Map<String, String> paramPair) throws IOException {

        // These log texts are prepared up front because the finally block uses them.
        final String closeLog = decrypt_string.decrypt(new int[]{2570,105,102,101,121,111,36});
        final String finallyLog = decrypt_string.decrypt(new int[]{57837,139,132,131,140,129,129,148,195});

        Response response = null;
        Map<String, Object> dataMap = new HashMap<>();

        final String key8 = decrypt_string.decrypt(new int[]{64889,10,16,30,23});
        // Map.get returns null for an absent entry, and the value goes straight into addHeader.
        // OkHttp rejects a null header value, so this entry and the next two are effectively
        // required.
        final String orderParam = paramPair.get(key8);

        final String key9 = decrypt_string.decrypt(new int[]{6960,68,88,89,66,84,115,88,81,94,94,85,92,121,84});
        final String header = paramPair.get(key9);

        final String key10 = decrypt_string.decrypt(new int[]{6534,242,239,235,227,245,242,231,235,246});
        final String toThank = paramPair.get(key10);

        // The reserved entries are removed from the caller's own map, so they travel only as
        // headers and not in the JSON body. The caller sees its map changed after the call.
        paramPair.remove(key8);
        paramPair.remove(key9);
        paramPair.remove(key10);

        String appId;

        final String key11 = decrypt_string.decrypt(new int[]{56101,81,64,75,64,72,64,75,81,108,65});

        // An entry under this key overrides the SDK's app ID. Otherwise the SDK app ID is joined
        // with a fixed suffix. Either way the entry is taken out of the map so it is not repeated
        // in the body.
        if (paramPair.containsKey(key11)) {
            appId = paramPair.get(key11);
            paramPair.remove(key11);
        } else {
            appId = YDSDK.getInstance().getAppID() + decrypt_string.decrypt(new int[]{15167});
        }

        final String key12 = decrypt_string.decrypt(new int[]{64532,102,113,101});

        // The whole remaining map becomes the value of one key, so the body has the shape {key:
        // {param: value, ...}} with every value a JSON string.
        dataMap.put(key12, paramPair);

        String jsonStr = (new JSONObject(dataMap)).toString();

        final String urlLog = decrypt_string.decrypt(new int[]{5578,191,184,166,234,240,234});

        YDLogger.getInstance().e(urlLog + address);
        YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{ 11196,208,211,219,213,210,234,142,243,247,244,200,200,204,236,211,207,200,156,134,156,216,221,200,221,156,129,182}) + jsonStr);

        // The shared client comes from the service, so pooling and timeouts follow that client's
        // configuration rather than anything set here.
        OkHttpClient okHttpClient = OkHttpService.service().singleClient();

        OkHttpJsonRequestBody requestBody = OkHttpService.service().newJsonRequestBody().setJsonStr(jsonStr);

        final String key0 = decrypt_string.decrypt(new int[]{21877,52,0,1,29,26,7,28,15,20,1,28,26,27});

        // The headers carry the first extracted value, device details from PhoneInfoUtil (the MAC
        // first passes through YDUtils.getEncodeValue), fixed constants, the three map-derived
        // values and the SDK extension parameters. addHeader appends, so a repeated name would be
        // sent twice rather than replaced.
        Request request = new Request
                .Builder()
                .url(address)
                .post(requestBody)
                .addHeader(key0, orderParam)
                .addHeader(decrypt_string.decrypt(new int[]{61209,112,116,124,112}), PhoneInfoUtil.getOaid())
                .addHeader(decrypt_string.decrypt(new int[]{23710,243,241,250,251,242}), PhoneInfoUtil.getPhoneModel())
                .addHeader(decrypt_string.decrypt(new int[]{40713,124,109,96,109}), PhoneInfoUtil.getDeviceId(YDSDK.getInstance().getApplication()))
                .addHeader(decrypt_string.decrypt(new int[]{29624,213,217,219}), YDUtils.getEncodeValue(PhoneInfoUtil.getMAC(YDSDK.getInstance().getApplication())))
                .addHeader(decrypt_string.decrypt(new int[]{51960,142,157,138,139,145,151,150,182,153,149,157}), PhoneInfoUtil.getVersionName(YDSDK.getInstance().getApplication()))
                .addHeader(decrypt_string.decrypt(new int[]{18642,162,190,179,166,180,189,160,191}), decrypt_string.decrypt(new int[]{19451,154,149,159,137,148,146,159}))
                .addHeader(decrypt_string.decrypt(new int[]{55360,45,22,37,50,51,41,47,46}), decrypt_string.decrypt(new int[]{24939,90,91,91}))
                .addHeader(key9, header)
                .addHeader(key11, appId)
                .addHeader(key10, toThank)
                .addHeader(decrypt_string.decrypt(new int[]{24789,167,176,161,167,172,138,182,185,186,166,176}), decrypt_string.decrypt(new int[]{4067,128,143,140,144,134}))
                .addHeader(decrypt_string.decrypt(new int[]{44261,134,141,128,134,142,169,128,139,130,145,141,160,151,151,138,151}), decrypt_string.decrypt(new int[]{57696,15,16,5,14}))
                .addHeader(decrypt_string.decrypt(new int[]{37258,232,255,249,227,207,242,254}), YDSDK.getInstance().getExtensionParams())
                .addHeader(decrypt_string.decrypt(new int[]{26599,134,151,142,174,131}), PhoneInfoUtil.getYDApiId())
                .build();

        YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{50667,153,142,154,158,142,152,159,85532,108969,105695,209}) + request.headers());

        String reValue = "";
        try {
            // execute() blocks until the response arrives. body().string() then reads the whole
            // body into memory and may be called only once.
            response = okHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                reValue = response.body().string();
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{14851,111,108,100,106,109,76,72,75,119,119,115,83,108,112,119,35,46,46,61,35,113,102,112,115,108,109,112,102,81,102,112,118,111,119,35,57,35,9}) + reValue);
            } else {
                int code = response.code();
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{6924,126,105,127,124,99,98,127,105,44,101,127,44,106,109,101,96,34,105,126,126,99,126,79,99,104,105,44,54,44}) + code);
                // A 401 gets its own message so callers can tell an authorization failure from
                // other status failures. Both exceptions pass through the catch below before
                // leaving.
                if (code == 401) {
                    throw new IOException(decrypt_string.decrypt(new int[]{36386,114712,114852,118834,122325,120235,122698,94510,67029,124642,125383,127705,127229,125908,72662,115199,126243,114732,122165,114830,125908,72662,114722,69590}));
                } else {
                    throw new IOException(decrypt_string.decrypt(new int[]{23537,131,148,130,129,158,159,130,148,209,152,130,209,151,144,152,157,223,148,131,131,158,131,178,158,149,148,203}) + code);

                }
            }
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{27866,159,162,185,191,170,174,179,181,180,244}) + e.getMessage());
            // Rethrowing the caught Exception still compiles as a checked IOException, because the
            // try block throws nothing checked besides IOException.
            throw e;
        } finally {
            YDLogger.getInstance().e(finallyLog);
            // response stays null when execute() itself threw, so there is nothing to close.
            // Otherwise closing releases the connection, even if the body was never read.
            if (response != null) {
                YDLogger.getInstance().e(closeLog);
                response.close();
            }
        }
        return reValue;
    }

    /**
     * Posts the remaining parameters with HttpURLConnection and returns text in every case. That
     * text is the body on HTTP 200, a fixed message on 401, a message with the status code for
     * other statuses, or a message with the exception text on failure. Callers must tell success
     * from failure by the content. It blocks the calling thread.
     */
    public static String authRealNameV2OKHttpPost(String address, TreeMap<String, String> paramPair) {
        InputStreamReader in = null;
        HttpURLConnection conn = null;
        String body = "";

        final String key8 = decrypt_string.decrypt(new int[]{48666,105,115,125,116});
        final String header = paramPair.get(key8);

        final String key9 = decrypt_string.decrypt(new int[]{27023,251,230,226,234,252,251,238,226,255});
        final String toThank = paramPair.get(key9);

        // Only two reserved entries are removed here, and removing them changes the caller's map.
        paramPair.remove(key8);
        paramPair.remove(key9);

        String appId;

        final String key10 = decrypt_string.decrypt(new int[]{42066,38,55,60,55,63,55,60,38,27,54});

        // The same key10 string later serves as a header name, so the value read from the map is
        // sent under the name it was stored with.
        if (paramPair.containsKey(key10)) {
            appId = paramPair.get(key10);
            paramPair.remove(key10);
        } else {
            appId = YDSDK.getInstance().getAppID() + decrypt_string.decrypt(new int[]{42239});
        }

        final String key11 = decrypt_string.decrypt(new int[]{46114,80,71,83});

        try {

            Map<String, Object> dataMap = new HashMap<>();

            dataMap.put(key11, paramPair);

            String jsonStr = (new JSONObject(dataMap)).toString();

            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{40919,162,165,187,247,237,247}) + address);
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{24745,200,220,221,193,251,204,200,197,231,200,196,204,255,155,230,226,225,221,221,217,249,198,218,221,137,147,137,205,200,221,200,137,148,163}) + jsonStr);

            URL url = new URL(address);

            conn = (HttpURLConnection) url.openConnection();

            conn.setDoInput(true);
            conn.setDoOutput(true);

            conn.setRequestMethod("POST");

            // Content type, charset and connection are fixed constants, and caching is off.
            // Connect and read timeouts are each 20000 ms, so a stalled server ends in an
            // exception after 20 seconds, which the catch turns into the error text.
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{54898,49,29,28,6,23,28,6,95,38,11,2,23}), decrypt_string.decrypt(new int[]{46819,130,147,147,143,138,128,130,151,138,140,141,204,137,144,140,141}));
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{1997,142,165,172,191,190,168,185}), decrypt_string.decrypt(new int[]{18634,191,190,172,231,242}));
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{34270,157,177,176,176,187,189,170,183,177,176}), decrypt_string.decrypt(new int[]{29700,103,104,107,119,97}));
            conn.setUseCaches(false);
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{24121,120,76,77,81,86,75,80,67,88,77,80,86,87}), header);
            conn.setRequestProperty(key10, appId);
            conn.setRequestProperty(key9, toThank);
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{13275,182,141,190,169,168,178,180,181}), decrypt_string.decrypt(new int[]{47352,201,200,200}));
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{6594,160,183,177,171,135,186,182}), YDSDK.getInstance().getExtensionParams());

            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{16178,122,87,83,86,87,64,18,8,18}) + conn.getRequestProperties().toString());

            // getOutputStream opens the connection, so every request property must be set before
            // this line, or HttpURLConnection throws. getBytes uses the platform default charset,
            // which is UTF-8 on Android.
            OutputStream outputStream = conn.getOutputStream();
            outputStream.write(jsonStr.getBytes());

            // getResponseCode sends the request and waits for the status. Later calls return the
            // cached code, so the repeated calls below do not resend anything.
            YDLogger.getInstance().i(address + decrypt_string.decrypt(new int[]{23583,63,124,112,113,113,122,124,107,118,112,113,34,33}) + conn.getResponseCode());

            if (conn.getResponseCode() == 200) {
                in = new InputStreamReader(conn.getInputStream());
                //创建缓冲流
                BufferedReader bufferedReader = new BufferedReader(in);
                String line = null;
                //读取数据直到文件末尾
                StringBuffer buffer = new StringBuffer();
                // readLine strips line terminators, so a multi-line body comes back joined without
                // separators; for example "a\nb" becomes "ab".
                while ((line = bufferedReader.readLine()) != null) {
                    buffer.append(line);
                }

                body = buffer.toString();

            } else if (conn.getResponseCode() == 401) {
                // Neither this branch nor the next reads the error stream. The result is a fixed
                // message, with the code appended only in the general case.
                body = decrypt_string.decrypt(new int[]{21342,73060,73176,68942,65705,67799,66102,109650,121001,80798,79035,77733,77185,79528,116394,72835,77919,73040,65609,73202,79528,116394,73054,119466});
            } else {
                body = decrypt_string.decrypt(new int[]{15202,7,16,16,13,16,48,7,17,18,13,12,17,7,33,13,6,7,88}) + conn.getResponseCode();
            }

            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{44915,42,55,27,7,7,3,35,28,0,7,83,3,28,0,7,74884,115505,1,22,0,6,31,7,86121}) + body);

        } catch (Exception e) {
            e.printStackTrace();
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{58935,120,64,89,116,95,86,89,89,82,91,127,67,67,71,103,88,68,67,23,93632,100981,71981,82,69,69,88,69,23,94,89,81,88,13}) + e.getMessage());
            // The exception does not propagate. The caller gets a prefixed message instead, and a
            // null getMessage() ends that text with the word null.
            body = decrypt_string.decrypt(new int[]{30446,139,150,141,139,158,154,135,129,128,100852}) + e.getMessage();

        } finally {
            // The connection is released before the reader is closed. An IOException from close is
            // only printed, so cleanup never changes the returned body.
            try {
                if (conn != null) {
                    conn.disconnect();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return body;
    }

    /**
     * Follows the same request and result scheme as authRealNameV2OKHttpPost, but the ownChannel
     * argument goes directly into a header. All three reserved map entries are optional and fall
     * back to defaultValue. The headers also carry device details from PhoneInfoUtil plus the
     * SDK's channel and version code.
     */
    public static String OwnChannelHttpPost(String address, TreeMap<String, String> paramPair, String ownChannel) {
        InputStreamReader in = null;
        HttpURLConnection conn = null;
        String body = "";

        // fallback for entries missing from paramPair
        final String defaultValue = decrypt_string.decrypt(new int[]{28304});

        String channel = defaultValue;
        final String key8 = decrypt_string.decrypt(new int[]{2101,65,93,92,71,81,118,93,84,91,91,80,89,124,81});
        // Each optional entry follows one pattern. If present, its value is taken and the entry
        // removed from the caller's map; if absent, defaultValue is kept and the map is left
        // untouched.
        if (paramPair.containsKey(key8)) {
            channel = paramPair.get(key8);
            paramPair.remove(key8);
        }

        String appId = defaultValue;
        final String key9 = decrypt_string.decrypt(new int[]{22674,230,251,255,247,225,230,243,255,226});
        if (paramPair.containsKey(key9)) {
            appId = paramPair.get(key9);
            paramPair.remove(key9);
        }

        String sourcePkg = defaultValue;
        final String key10 = decrypt_string.decrypt(new int[]{23239,164,168,170,183,168,169,162,169,179,142,163});
        if (paramPair.containsKey(key10)) {
            sourcePkg = paramPair.get(key10);
            paramPair.remove(key10);
        }

        final String key11 = decrypt_string.decrypt(new int[]{4583,149,130,150});

        try {

            Map<String, Object> dataMap = new HashMap<>();

            dataMap.put(key11, paramPair);

            String jsonStr = (new JSONObject(dataMap)).toString();

            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{57747,220,228,253,208,251,242,253,253,246,255,219,231,231,227,195,252,224,231,179,227,252,224,231,92772,101841,169,179,247,242,231,242,179,174,179}) + jsonStr);

            URL url = new URL(address);

            conn = (HttpURLConnection) url.openConnection();

            conn.setDoInput(true);
            conn.setDoOutput(true);

            conn.setRequestMethod("POST");

            conn.setRequestProperty(decrypt_string.decrypt(new int[]{2696,203,231,230,252,237,230,252,165,220,241,248,237}), decrypt_string.decrypt(new int[]{22864,49,32,32,60,57,51,49,36,57,63,62,127,58,35,63,62}));
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{16473,26,49,56,43,42,60,45}), decrypt_string.decrypt(new int[]{31020,89,88,74,1,20}));
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{59803,216,244,245,245,254,248,239,242,244,245}), decrypt_string.decrypt(new int[]{46878,125,114,113,109,123}));
            conn.setUseCaches(false);
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            // ownChannel is sent exactly as given; this method does not check it.
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{62929,144,164,165,185,190,163,184,171,176,165,184,190,191}), ownChannel);
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{10821,44,40,32,44}), PhoneInfoUtil.getOaid());
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{24785,188,190,181,180,189}), PhoneInfoUtil.getPhoneModel());
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{43311,90,75,70,75}), PhoneInfoUtil.getDeviceId(YDSDK.getInstance().getApplication()));
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{36790,219,215,213}), YDUtils.getEncodeValue(PhoneInfoUtil.getMAC(YDSDK.getInstance().getApplication())));
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{32520,126,109,122,123,97,103,102,70,105,101,109}), PhoneInfoUtil.getVersionName(YDSDK.getInstance().getApplication()));
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{3149,32,27,40,63,62,36,34,35}), decrypt_string.decrypt(new int[]{36099,50,51,51}));
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{39903,175,179,190,171,185,176,173,178}), decrypt_string.decrypt(new int[]{44884,53,58,48,38,59,61,48}));
            // The map-derived channel and app ID go out under the same names they were read from.
            // The SDK's own app ID joined with defaultValue goes out under a separate header just
            // below, so the server receives both.
            conn.setRequestProperty(key8, channel);
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{12515,151,134,141,134,142,134,141,151,170,135}), YDSDK.getInstance().getAppID() + defaultValue);
            conn.setRequestProperty(key9, appId);
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{25405,95,72,78,84,120,69,73}), YDSDK.getInstance().getExtensionParams());
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{14865,112,97,120,88,117}), PhoneInfoUtil.getYDApiId());
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{34774,181,186,162,128,179,164,165,191,185,184}), PhoneInfoUtil.getVersionCode(YDSDK.getInstance().getContext()));
            conn.setRequestProperty(decrypt_string.decrypt(new int[]{12630,38,61,49,21,62,55,56,56,51,58,31,50}), YDSDK.getInstance().getChannel());

            // TextUtils.isEmpty is true for null or a zero-length string, so this header is sent
            // only when sourcePkg holds at least one character.
            if (!TextUtils.isEmpty(sourcePkg)) {
                conn.setRequestProperty(key10, sourcePkg);
            }

            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{13711,199,234,238,235,234,253,175,181,175}) + conn.getRequestProperties().toString());

            OutputStream outputStream = conn.getOutputStream();
            outputStream.write(jsonStr.getBytes());

            YDLogger.getInstance().i(address + decrypt_string.decrypt(new int[]{30430,254,189,177,176,176,187,189,170,183,177,176,227,224}) + conn.getResponseCode());

            // The response handling matches authRealNameV2OKHttpPost: lines are joined without
            // separators on 200, with fixed texts for 401 and other codes.
            if (conn.getResponseCode() == 200) {
                in = new InputStreamReader(conn.getInputStream());
                //创建缓冲流
                BufferedReader bufferedReader = new BufferedReader(in);
                String line = null;
                //读取数据直到文件末尾
                StringBuffer buffer = new StringBuffer();
                while ((line = bufferedReader.readLine()) != null) {
                    buffer.append(line);
                }
                body = buffer.toString();

            } else if (conn.getResponseCode() == 401) {
                body = decrypt_string.decrypt(new int[]{8118,86412,86320,82342,85057,83007,85726,123066,103489,96118,96339,90957,90473,96832,100930,86123,97463,86456,85153,86298,96832,100930,86454,106050});
            } else {
                body = decrypt_string.decrypt(new int[]{32754,151,128,128,157,128,160,151,129,130,157,156,129,151,177,157,150,151,200}) + conn.getResponseCode();
            }

            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{33343,102,123,87,75,75,79,111,80,76,75,31,79,80,76,75,68040,126589,77,90,76,74,83,75,97573}) + body);

        } catch (Exception e) {
            e.printStackTrace();
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{13256,135,191,166,139,160,169,166,166,173,164,128,188,188,184,152,167,187,188,232,112703,89994,117970,173,186,186,167,186,232,161,166,174,167,242}) + e.getMessage());
            // Failures become returned text here too, so this method never reports an error by
            // throwing from inside the try.
            body = decrypt_string.decrypt(new int[]{64941,200,213,206,200,221,217,196,194,195,66231}) + e.getMessage();

        } finally {
            try {
                if (conn != null) {
                    conn.disconnect();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return body;
    }

    /**
     * Returns immediately; the outcome reaches responseCallBack through OkHttpUtil.asyncPost. The
     * digest covers labeled dataType, dataValue and the current time, followed by dataKey. The
     * JSON body carries the same three values but not dataKey, which enters only the digest.
     */
    public static void checkSign(String apiPath, int dataType, int dataValue, String dataKey, MiniNetResponse responseCallBack) {
        // The clock is read once, and that one value feeds both the digest and the body. Reading
        // it twice could let the two differ by a millisecond and break their match.
        long dataLong = System.currentTimeMillis();
        // For dataType 2, dataValue 7 and time T, the hashed text is the first label, then 2, the
        // second label, 7, the third label, T, a separator and finally dataKey. Changing any
        // value, label or their order changes the digest.
        String md5 = EncryptUtil.md5(decrypt_string.decrypt(new int[]{15527,196,200,202,215,200,201,194,201,211,238,195,154}) + dataType + decrypt_string.decrypt(new int[]{50113,231,181,164,175,164,172,164,175,181,136,165,252}) + dataValue +  decrypt_string.decrypt(new int[]{1802,44,126,99,103,111,121,126,107,103,122,55}) + dataLong + decrypt_string.decrypt(new int[]{57466,92}) + dataKey);
        JSONObject jsonObject = new JSONObject();
        final String dataTypeKey = decrypt_string.decrypt(new int[]{15140,71,75,73,84,75,74,65,74,80,109,64});
        final String dataValueKey = decrypt_string.decrypt(new int[]{40743,83,66,73,66,74,66,73,83,110,67});
        final String timeKey = decrypt_string.decrypt(new int[]{43141,241,236,232,224,246,241,228,232,245});
        // With fixed non-null names and integer values, these puts do not fail. If one ever did,
        // the error would only be printed and the field left out, while the digest still covered
        // it.
        try {
            jsonObject.put(dataTypeKey, dataType);
            jsonObject.put(dataValueKey, dataValue);
            jsonObject.put(timeKey, dataLong);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The outer object wraps the inner one under a single key, giving {key: {type, value,
        // time}}. This is the same one-level nesting the other methods use for their bodies.
        JSONObject json = new JSONObject();
        final String bodyKey = decrypt_string.decrypt(new int[]{9284,54,33,53});
        try {
            json.put(bodyKey, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the digest is passed as an extra header. The client, any other headers and
        // threading are left to OkHttpUtil.asyncPost.
        Map<String, String> map = new HashMap<>();
        final String md5Header = decrypt_string.decrypt(new int[]{1093,4,48,49,45,42,55,44,63,36,49,44,42,43});
        map.put(md5Header, md5);
        OkHttpUtil.asyncPost(apiPath, json.toString(), map, responseCallBack);
    }
}
