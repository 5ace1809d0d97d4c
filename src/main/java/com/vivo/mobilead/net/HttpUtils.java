/*
 * Static helpers for preparing ad network requests and reading their replies. appendGetResponse
 * parses a URL's query with parseQuery, signs it through RequestSigner.sign and attaches the
 * signature with appendParam, which runs the value through urlEncode; postAndStore signs a POST
 * parameter map and writes the signature back into that same map. fillTemplate rewrites marker
 * substrings in a URL template with touch, timing, exposure and trace values, using urlEncode and
 * base64Encode for some of them. The remaining helpers flatten header maps, read or copy streams,
 * install a TLS socket factory and turn a map into JSON text; the class declares no fields of its
 * own.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;
import com.vivo.ad.model.ExposureState;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class HttpUtils extends BaseNetwork {

    /**
     * Keeps only the first value of each header's list, so multi-valued headers lose their later
     * values. Entries whose key is null are skipped. A null or empty input returns an empty,
     * mutable HashMap rather than null.
     */
    public static Map<String, String> firstValueMap(Map<String, List<String>> headerFields) {
        Map<String, String> map = new HashMap<>();
        if (headerFields == null || headerFields.size() == 0) {
            return map;
        }
        Set<Map.Entry<String, List<String>>> entrySet = headerFields.entrySet();
        Iterator<Map.Entry<String, List<String>>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<String>> entry = iterator.next();
            String key = entry.getKey();
            if (key != null) {
                map.put(key, entry.getValue().get(0));
            }
        }

        return map;
    }

    /**
     * Encodes the platform default-charset bytes with NO_WRAP, so the output has no line breaks,
     * then builds the String using a charset name from decrypt_string.decrypt. Any exception,
     * including a null str, is logged and replaced by a fixed fallback string instead of
     * propagating.
     */
    public static String base64Encode(String str) {
        String result = null;
        try {
            byte[] bytes = Base64.encode(str.getBytes(), Base64.NO_WRAP);
            result = new String(bytes, decrypt_string.decrypt(new int[]{34305, 116, 117, 103, 44, 57}));
        } catch (Exception e) {
            VADLog.e(decrypt_string.decrypt(new int[]{57385, 97, 93, 93, 89, 124, 93, 64, 69, 90}),
                    decrypt_string.decrypt(new int[]{39642, 152, 187, 169, 191, 236, 238, 250, 191, 180, 185, 181, 190, 191,
                    250, 191, 168, 168, 181, 168, 250, 178, 187, 170, 170, 191, 180, 169}), e);
            result = decrypt_string.decrypt(new int[]{30242});
        }
        return result;
    }


    /**
     * Any failure, including a null data argument, is caught, logged and replaced by a fixed
     * fallback, so callers always receive a non-null String.
     */
    public static String urlEncode(String data) {
        String result = "";
        try {
            result = URLEncoder.encode(data, decrypt_string.decrypt(new int[]{19587, 246, 247, 229, 174, 187}));
        } catch (Exception e) {
            VADLog.e(decrypt_string.decrypt(new int[]{1801, 65, 125, 125, 121, 92, 125, 96, 101, 122}),
                    decrypt_string.decrypt(new int[]{19460, 113, 118, 104, 36, 97, 106, 103, 107, 96, 97, 36, 97, 118,
                    118, 107, 118, 36, 108, 101, 116, 116, 97, 106, 119}), e);
            result = decrypt_string.decrypt(new int[]{17406});
        }
        return result;
    }

    /**
     * The signature is computed over the URL and its decoded query before the signature parameter
     * is appended, so the signature never covers itself. If parsing or signing throws, the stack
     * trace is printed and the URL comes back unchanged.
     */
    public static String appendGetResponse(String url) {
        HashMap hashMap = parseQuery(url, true);
        try {
            String sign = RequestSigner.sign("GET", url, hashMap);
            VADLog.d(decrypt_string.decrypt(new int[]{26885, 77, 113, 113, 117, 80, 113, 108, 105, 118}),
                    decrypt_string.decrypt(new int[]{27789, 254, 228, 234, 227, 183}) + sign);
            url = appendParam(url, decrypt_string.decrypt(new int[]{20018, 65}), sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * headerMap must be non-null. The header value is split into segments and, because the loop
     * starts at index 1, the first segment is never examined. The value of the first later segment
     * whose trimmed key matches is returned; otherwise the caller's campaign value is the
     * fallback.
     */
    public static String extractParam(Map<String, String> headerMap, String campaign) {
        String cookieFull = headerMap.get(decrypt_string.decrypt(new int[]{5387, 72, 100, 101, 127, 110, 101, 127, 38, 95, 114, 123,
                110}));
        if (cookieFull != null) {
            String[] cookies = cookieFull.split(decrypt_string.decrypt(new int[]{41626, 161}));
            for (int i = 1; i < cookies.length; i++) {
                String trimCookie = cookies[i].trim();
                // Only a segment that splits into exactly two parts counts, so a segment with no
                // value or with extra separators is ignored.
                String[] kv = trimCookie.split(decrypt_string.decrypt(new int[]{55446, 171}));
                if (kv.length == 2 && kv[0].equals(decrypt_string.decrypt(new int[]{41359, 236, 231, 238, 253, 252, 234, 251}))) {
                    return kv[1];
                }
            }
        }
        return campaign;
    }

    /**
     * Reads in 8192-byte chunks until read returns -1 and returns everything gathered. The input
     * stream is not closed here; the caller keeps ownership of it.
     */
    public static byte[] readAllBytes(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] tmp = new byte[8192];
        int n;
        try {
            while ((n = in.read(tmp, 0, tmp.length)) != -1) {
                bos.write(tmp, 0, n);
            }
        } finally {
            bos.flush();
        }
        return bos.toByteArray() != null ? bos.toByteArray() : new byte[0];
    }

    /**
     * Creates an SSLContext for the protocol named by decrypt_string.decrypt; init with all nulls
     * makes JSSE use the default key managers, trust managers and random source. Every failure is
     * swallowed, in which case the connection keeps whatever socket factory it already had.
     */
    public static void useTlsSocketFactory(HttpsURLConnection connection) {
        try {
            SSLContext sslContext = null;
            try {
                sslContext = SSLContext.getInstance(decrypt_string.decrypt(new int[]{45853, 73, 81, 78, 107, 44, 51, 47}));
                sslContext.init(null, null, null);
                connection.setSSLSocketFactory(sslContext.getSocketFactory());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Copies in 1024-byte chunks until end of stream. The finally block flushes and closes out
     * even when a read or write throws; flush errors are ignored so that the close through
     * IoUtils.close still runs. The input stream is left open for the caller.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];

        int read;
        try {
            while((read = in.read(buffer, 0, 1024)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            if (out != null) {
                try {
                    out.flush();
                } catch (Exception e) {
                }

                IoUtils.close(out);
            }

        }

    }

    /**
     * Returns nothing: the result is the signature put into map, so map must be mutable. Signing
     * happens before the insertion, so the signature does not cover its own entry; if signing
     * throws, map is left as it was.
     */
    public static void postAndStore(String url, Map<String, String> map) {
        try {
            String sign = RequestSigner.sign("POST", url, map);
            VADLog.d(decrypt_string.decrypt(new int[]{64052, 124, 64, 64, 68, 97, 64, 93, 88, 71}),
                    decrypt_string.decrypt(new int[]{22574, 93, 71, 73, 64, 20}) + sign);
            map.put(decrypt_string.decrypt(new int[]{36801, 178}), sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the value is URL-encoded; paramKey is inserted as given, so it must already be safe for
     * a URL. If queryString already contains the first separator, the pair is joined with a second
     * separator; otherwise the first separator starts the query. queryString must be non-null.
     */
    public static String appendParam(String queryString, String paramKey, String paramValue) {
        String currnetQueryString = queryString;
        String firstSeparator = decrypt_string.decrypt(new int[]{44656, 79});
        String valueSeparator = decrypt_string.decrypt(new int[]{50613, 136});

        if (currnetQueryString.contains(firstSeparator)) {
            currnetQueryString += decrypt_string.decrypt(new int[]{65152, 166})
                    + paramKey + valueSeparator + urlEncode(paramValue);
        } else {
            String kvquery = firstSeparator + paramKey
                    + valueSeparator + urlEncode(paramValue);
            currnetQueryString += kvquery;
        }
        return currnetQueryString;
    }

    /**
     * Turns a query, or a full URL containing a query, into a key-to-value map. String.split
     * treats each separator as a regular expression, and later pairs overwrite earlier ones with
     * the same key. When isDecode is true each value is URL-decoded, and a decoding failure keeps
     * the raw value. If no key-value separator is found, an error is logged and an empty map is
     * returned.
     */
    public static HashMap parseQuery(String queryString, boolean isDecode) {
        HashMap<String, String> kvmap = new HashMap();
        if (TextUtils.isEmpty(queryString)) {
            return kvmap;
        }
        String defaultValue = decrypt_string.decrypt(new int[]{10092});
        if (queryString.contains(decrypt_string.decrypt(new int[]{61700, 59}))) {
            // When the marker is present, only the text after the first split point is kept. If
            // the split yields no second part, the index-out-of-range exception is caught and
            // queryString stays at defaultValue.
            String paramString = queryString;
            queryString = defaultValue;
            try {
                queryString = paramString.split(decrypt_string.decrypt(new int[]{55320, 68, 39}))[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String param;

        if (!TextUtils.isEmpty(queryString)) {
            String keyValueSeparator = decrypt_string.decrypt(new int[]{31057, 108});
            if (queryString.contains(keyValueSeparator)) {
                String[] pairs = queryString.split(decrypt_string.decrypt(new int[]{39549, 91}));
                int count = pairs.length;

                int index;
                for(index = 0; index < count; ++index) {
                    param = pairs[index];
                    String[] kv = param.split(keyValueSeparator);
                    // split drops trailing empty strings, so a bare key, or a key followed only by
                    // the separator, yields one element and maps to defaultValue. An empty pair
                    // yields zero elements and is skipped. With more than two parts, only kv[1] is
                    // kept.
                    if (kv.length <= 1) {
                        if (kv.length == 1) {
                            kvmap.put(kv[0], defaultValue);
                        }
                    } else {
                        if (TextUtils.isEmpty(kv[1])) {
                            kv[1] = defaultValue;
                        }

                        param = kv[1];
                        if (isDecode) {
                            try {
                                param = URLDecoder.decode(param, decrypt_string.decrypt(new int[]{54296, 77, 76, 94, 53, 32}));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        kvmap.put(kv[0], param);
                    }
                }
                return kvmap;
            }
        }
        VADLog.e(decrypt_string.decrypt(new int[]{12119, 31, 35, 35, 39, 2, 35, 62, 59, 36}),
                decrypt_string.decrypt(new int[]{7664, 155, 149, 137, 165, 130, 156, 208, 153, 131, 208, 149, 157, 128,
                132, 137}));
        return kvmap;
    }

    // Replaces the placeholders of the url template with the given touch, exposure and sign values.
    public static String fillTemplate(String cUAUrl, long cTimeStamp, int rad, float downX, float downY, float upX, float upY, float cStartX, float cStartY, float cWidth, float size, ExposureState exposureState, int newTemplateFillType, String newTemplateFillAdSource, String newTemplateFillUserAction, String newTemplateFillTimestamp, String newTemplateFillNonce, String newTemplateFillClientSignReq, String newTemplateFillClientSigReal, String newTemplateFillClientSignOrg, String newTemplateFillClientExtendInfo, Map<String, Object> newTemplateFillClientTraceInfo) {
        // Every marker is searched for as a literal substring, and String.replace swaps all of its
        // occurrences. Markers whose condition below does not hold stay in the returned URL
        // unchanged.
        String currentUrl = cUAUrl;
        String VAST_ER_TYPE = decrypt_string.decrypt(new int[]{11720, 151, 151, 156, 154, 143, 151, 156, 145, 152, 141, 151,
                151});
        String VAST_ER_AD_SOURCE = decrypt_string.decrypt(new int[]{49014, 41, 41, 38, 58, 55, 47, 41, 34, 63, 59, 51, 41, 41});
        String VAST_ER_CUA = decrypt_string.decrypt(new int[]{42002, 77, 77, 80, 87, 85, 91, 92, 77, 70, 65, 77, 77});
        String VAST_ER_TIMESTAMP = decrypt_string.decrypt(new int[]{58307, 156, 156, 134, 141, 135, 156, 151, 144, 156, 156});
        String VAST_ER_NONCE = decrypt_string.decrypt(new int[]{44395, 52, 52, 46, 37, 47, 52, 63, 50, 59, 46, 52, 52});
        String VAST_ER_CUSTOM1 = decrypt_string.decrypt(new int[]{12140, 51, 51, 32, 45, 46, 41, 32, 51, 51});
        String VAST_ER_CUSTOM2 = decrypt_string.decrypt(new int[]{22552, 71, 71, 72, 89, 74, 89, 85, 75, 71, 71});
        String VAST_ER_TS = decrypt_string.decrypt(new int[]{22481, 142, 142, 133, 130, 142, 142});
        String VAST_ER_ANGLE = decrypt_string.decrypt(new int[]{26254, 209, 209, 205, 194, 199, 205, 197, 207, 220, 203, 207, 209,
                209});
        String VAST_ER_START_X = decrypt_string.decrypt(new int[]{10567, 24, 24, 31, 24, 24});
        String VAST_ER_START_Y = decrypt_string.decrypt(new int[]{40627, 236, 236, 234, 236, 236});
        String VAST_ER_MOVE_X = decrypt_string.decrypt(new int[]{16054, 233, 233, 228, 243, 247, 250, 233, 238, 233, 233});
        String VAST_ER_MOVE_Y = decrypt_string.decrypt(new int[]{35316, 171, 171, 166, 177, 181, 184, 171, 173, 171, 171});
        String VAST_ER_TOUCH_SIZE = decrypt_string.decrypt(new int[]{54634, 53, 53, 43, 46, 53, 38, 62, 53, 50, 53, 53});
        String VAST_ER_PRESSURE = decrypt_string.decrypt(new int[]{40107, 244, 244, 234, 239, 244, 231, 255, 244, 242, 244, 244});
        String VAST_ER_WIDTH = decrypt_string.decrypt(new int[]{14679, 8, 8, 22, 19, 8, 5, 21, 8, 15, 8, 8});
        String VAST_ER_SIZE = decrypt_string.decrypt(new int[]{5699, 28, 28, 2, 7, 28, 17, 1, 28, 26, 28, 28});
        String VAST_ER_ABS_SHOW = decrypt_string.decrypt(new int[]{43518, 161, 161, 173, 182, 191, 181, 187, 161, 184, 178, 191, 185,
                161, 161});
        String VAST_ER_SHOT = decrypt_string.decrypt(new int[]{55849, 118, 118, 122, 101, 109, 118, 118});
        String VAST_ER_EXTEND_INFO = decrypt_string.decrypt(new int[]{56746, 245, 245, 249, 239, 233, 245, 250, 235, 248, 235, 231, 245,
                245});
        // These five markers are filled only when newTemplateFillType is 2; for any other type
        // they are left in the URL as they are.
        if (newTemplateFillType == 2) {
            if (currentUrl.contains(VAST_ER_TYPE)) {
                currentUrl = currentUrl.replace(VAST_ER_TYPE, urlEncode(String.valueOf(newTemplateFillType)));
            }

            if (currentUrl.contains(VAST_ER_AD_SOURCE)) {
                currentUrl = currentUrl.replace(VAST_ER_AD_SOURCE, urlEncode(newTemplateFillAdSource));
            }

            if (currentUrl.contains(VAST_ER_CUA)) {
                currentUrl = currentUrl.replace(VAST_ER_CUA, urlEncode(newTemplateFillUserAction));
            }

            if (currentUrl.contains(VAST_ER_TIMESTAMP)) {
                currentUrl = currentUrl.replace(VAST_ER_TIMESTAMP, urlEncode(newTemplateFillTimestamp));
            }

            if (currentUrl.contains(VAST_ER_NONCE)) {
                currentUrl = currentUrl.replace(VAST_ER_NONCE, urlEncode(newTemplateFillNonce));
            }
        }

        // The two sign strings are inserted without URL encoding, and String.replace throws on a
        // null replacement, so these arguments must be non-null whenever their marker is present.
        if (currentUrl.contains(VAST_ER_CUSTOM1)) {
            currentUrl = currentUrl.replace(VAST_ER_CUSTOM1, newTemplateFillClientSignReq);
        }

        if (currentUrl.contains(VAST_ER_CUSTOM2)) {
            currentUrl = currentUrl.replace(VAST_ER_CUSTOM2, newTemplateFillClientSigReal);
        }

        // The timestamp and angle are URL-encoded, while the float values below are inserted
        // through String.valueOf, so 12.5f becomes 12.5. The START markers take upX and upY, the
        // MOVE markers take downX and downY, and the TOUCH_SIZE and PRESSURE markers take cStartX
        // and cStartY.
        if (currentUrl.contains(VAST_ER_TS)) {
            currentUrl = currentUrl.replace(VAST_ER_TS, urlEncode(String.valueOf(cTimeStamp)));
        }

        if (currentUrl.contains(VAST_ER_ANGLE)) {
            currentUrl = currentUrl.replace(VAST_ER_ANGLE, urlEncode(String.valueOf(rad)));
        }

        if (currentUrl.contains(VAST_ER_START_X)) {
            currentUrl = currentUrl.replace(VAST_ER_START_X, String.valueOf(upX));
        }

        if (currentUrl.contains(VAST_ER_START_Y)) {
            currentUrl = currentUrl.replace(VAST_ER_START_Y, String.valueOf(upY));
        }

        if (currentUrl.contains(VAST_ER_MOVE_X)) {
            currentUrl = currentUrl.replace(VAST_ER_MOVE_X, String.valueOf(downX));
        }

        if (currentUrl.contains(VAST_ER_MOVE_Y)) {
            currentUrl = currentUrl.replace(VAST_ER_MOVE_Y, String.valueOf(downY));
        }

        if (currentUrl.contains(VAST_ER_TOUCH_SIZE)) {
            currentUrl = currentUrl.replace(VAST_ER_TOUCH_SIZE, String.valueOf(cStartX));
        }

        if (currentUrl.contains(VAST_ER_PRESSURE)) {
            currentUrl = currentUrl.replace(VAST_ER_PRESSURE, String.valueOf(cStartY));
        }

        if (currentUrl.contains(VAST_ER_WIDTH)) {
            currentUrl = currentUrl.replace(VAST_ER_WIDTH, String.valueOf(cWidth));
        }

        if (currentUrl.contains(VAST_ER_SIZE)) {
            currentUrl = currentUrl.replace(VAST_ER_SIZE, String.valueOf(size));
        }

        // With a null exposureState only the ABS_SHOW marker is filled, with false, and the
        // threshold, label, width and height markers stay in the URL.
        if (exposureState != null) {
            if (currentUrl.contains(VAST_ER_ABS_SHOW)) {
                currentUrl = currentUrl.replace(VAST_ER_ABS_SHOW, Boolean.toString(exposureState.isExposed()));
            }

            String thresholdMarker = decrypt_string.decrypt(new int[]{38775, 40, 40, 52, 49, 48, 40, 54, 52, 52, 40, 40});
            if (currentUrl.contains(thresholdMarker)) {
                currentUrl = currentUrl.replace(thresholdMarker, String.valueOf(exposureState.getThreshold()));
            }

            String labelMarker = decrypt_string.decrypt(new int[]{37146, 69, 69, 89, 92, 93, 69, 94, 95, 93, 72, 95, 95, 69, 69});
            if (currentUrl.contains(labelMarker)) {
                currentUrl = currentUrl.replace(labelMarker, String.valueOf(exposureState.getLabel()));
            }

            if (currentUrl.contains(decrypt_string.decrypt(new int[]{54756, 187, 187, 183, 161, 170, 183, 171, 182, 187, 165,
                    167, 167, 187, 187}))) {
                String updateOpWidth = String.valueOf(exposureState.getExposedWidth());
                currentUrl = currentUrl.replace(decrypt_string.decrypt(new int[]{53120, 223, 223, 211, 197, 206, 211, 207, 210, 223,
                        193, 195, 195, 223, 223}), updateOpWidth);
            }

            if (currentUrl.contains(decrypt_string.decrypt(new int[]{41012, 107, 107, 103, 113, 122, 103, 123, 102, 107, 112,
                    113, 115, 102, 113, 113, 107, 107}))) {
                String updateOpHeight = String.valueOf(exposureState.getExposedHeight());
                currentUrl = currentUrl.replace(decrypt_string.decrypt(new int[]{29122, 157, 157, 145, 135, 140, 145, 141, 144, 157,
                        134, 135, 133, 144, 135, 135, 157, 157}), updateOpHeight);
            }
        } else if (currentUrl.contains(VAST_ER_ABS_SHOW)) {
            currentUrl = currentUrl.replace(VAST_ER_ABS_SHOW, Boolean.toString(false));
        }

        // A null or empty value leaves these markers in place instead of replacing them with
        // nothing.
        if (currentUrl.contains(VAST_ER_SHOT) && !TextUtils.isEmpty(newTemplateFillClientSignOrg)) {
            currentUrl = currentUrl.replace(VAST_ER_SHOT, newTemplateFillClientSignOrg);
        }

        if (currentUrl.contains(VAST_ER_EXTEND_INFO) && !TextUtils.isEmpty(newTemplateFillClientExtendInfo)) {
            currentUrl = currentUrl.replace(VAST_ER_EXTEND_INFO, urlEncode(newTemplateFillClientExtendInfo));
        }

        // The trace map becomes JSON text, then Base64 without line breaks, then URL encoding,
        // because Base64 output can contain the characters +, / and =, which URLs treat specially.
        if (newTemplateFillClientTraceInfo != null && !newTemplateFillClientTraceInfo.isEmpty() && currentUrl.contains(decrypt_string.decrypt(new int[]{57187, 60, 60, 34, 39, 45, 60,
                51, 34, 49, 34, 46, 60, 60}))) {
            JSONObject jsonObject = new JSONObject(newTemplateFillClientTraceInfo);
            String traceJson = jsonObject.toString();
            if (!TextUtils.isEmpty(traceJson)) {
                String traceBs64 = base64Encode(traceJson);
                String traceUrlBs64 = urlEncode(traceBs64);
                currentUrl = currentUrl.replace(decrypt_string.decrypt(new int[]{37489, 46, 46, 48, 53, 63, 46, 33, 48, 35, 48, 60, 46,
                        46}), traceUrlBs64);
            }
        }

        return currentUrl;
    }

    /**
     * A null or empty map returns a fixed fallback string. Entries with an empty key or value are
     * left out. A failing put discards everything built so far and also returns the fallback,
     * while an exception during iteration is swallowed and the partly built JSON is returned.
     */
    public static String mapToJson(HashMap<String, String> map) {
        JSONObject jsonObject = new JSONObject();
        String emptyResult = decrypt_string.decrypt(new int[]{34711});
        if (map == null || map.size() == 0) {
            return emptyResult;
        } else {

            try {
                Iterator iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> next = (Map.Entry<String, String>) iterator.next();
                    String key = next.getKey();
                    String value = next.getValue();
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        try {
                            jsonObject.put(key, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return emptyResult;
                        }
                    }
                }
            } catch (Exception e) {
            }

            return jsonObject.toString();
        }
    }

    static String identity(String s) {
        return s;
    }
}
