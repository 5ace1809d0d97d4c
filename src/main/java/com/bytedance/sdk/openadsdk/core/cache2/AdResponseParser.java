/*
 * Converts ad request and response bodies between plain JSON and an ArmorCrypto form, using the
 * type flag 3 for plain JSON and 4 for encrypted content. On the outgoing side, the instance
 * methods try to encrypt a string: either gzip and encrypt it into raw bytes, or encrypt it and
 * wrap the Base64 text in a JSON envelope. If that fails, they fall back to `parseJson` and add
 * version fields and headers. On the incoming side, the static methods pick a byte or envelope
 * path, decrypt and decompress the body and rebuild JSON. Failures go to `StatsReporter2` as code
 * 1 (empty decrypt), 2 (decompress failed) or 3 (encrypt failed).
 */
package com.bytedance.sdk.openadsdk.core.cache2;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.component.lb.log.ResponseChecker;
import com.bytedance.sdk.component.panglearmor.ArmorCrypto;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.ResponseDecoder;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkInfo;
import com.bytedance.sdk.openadsdk.core.network.StatsReporter2;
import com.bytedance.sdk.openadsdk.core.util.GzipUtils;
import com.common.decrypt_string;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class keeps no state of its own apart from the singleton. The static methods can be called
 * without it.
 */
public class AdResponseParser {

    // 关键：volatile 保证可见性与有序性
    private static volatile AdResponseParser instance;
    /**
     * Double-checked locking: the `volatile` field keeps another thread from seeing a partly built
     * instance, and the second null check inside the lock stops two threads that both saw null
     * from each creating one.
     */
    public static AdResponseParser getInstance() {
        if (instance == null) {
            synchronized (AdResponseParser.class) {
                if (instance == null) {
                    instance = new AdResponseParser();
                }
            }
        }
        return instance;
    }

    /**
     * 按处理结果构建数据体及头信息
     */
    public com.bytedance.sdk.openadsdk.core.model.EncodedBody parseResponse(String body) {
        // Type 3 is the plain JSON default. It is replaced by the flag that the parse result
        // carries.
        int contentType = 3;
        Object content = null;
        com.bytedance.sdk.openadsdk.core.model.EncodedBody response = new com.bytedance.sdk.openadsdk.core.model.EncodedBody();
        Map<String, String> headers = new HashMap<>();
        try {
            // A null body throws here; since all throwables are swallowed, the caller gets a
            // response with only the fields set before the failure.
            response.setLength(body.length());
            // The result is (4, `byte[]`) when gzip and encrypt succeed, or (3, `JSONObject`) from
            // `parseJson` otherwise. The flag decides which cast below is valid.
            Pair<Integer, ?> result = AdResponseParser.getInstance().parseWithFallback(body);
            if (result != null) {
                content = result.second;
                if (result.first != null) {
                    contentType = result.first;
                }
            }
            // The same value goes into a header on the byte path or into a JSON field on the JSON
            // path.
            final String fixedValue = decrypt_string.decrypt(new int[]{37407, 41, 49, 43, 49, 41, 49, 41});
            // The encrypted byte body carries its metadata only in headers: SDK version, the fixed
            // value, the type flag and a fourth header whose value is also built by
            // `decrypt_string`.
            if (contentType == 4) {
                headers.put(decrypt_string.decrypt(new int[]{4366, 118, 35, 111, 106, 35, 125, 106, 101, 35, 120, 107, 124, 125, 103, 97, 96}), SdkInfo.VERSION);
                headers.put(decrypt_string.decrypt(new int[]{55796, 140, 217, 132, 152, 129, 147, 157, 154, 217, 130, 145, 134, 135, 157, 155, 154}), fixedValue);
                headers.put(decrypt_string.decrypt(new int[]{46862, 118, 35, 126, 105, 98, 109, 119, 126, 102, 107, 124}), String.valueOf(contentType));
                byte[] encryptedBytes = (byte[]) content;
                headers.put(decrypt_string.decrypt(new int[]{28747, 8, 36, 37, 63, 46, 37, 63, 102, 31, 50, 59, 46}), decrypt_string.decrypt(new int[]{30191, 142, 159, 159, 131, 134, 140, 142, 155, 134, 128, 129, 192, 128, 140, 155, 138, 155, 194, 156, 155, 157, 138, 142, 130}));
                response.setBytes(encryptedBytes);
                response.setHeaders(headers);
            } else {
                // If `content` is null, `put` throws and the catch returns a response that has
                // only its length set.
                JSONObject json = (JSONObject) content;
                json.put(decrypt_string.decrypt(new int[]{48287, 254, 251, 192, 236, 251, 244, 192, 233, 250, 237, 236, 246, 240, 241}), SdkInfo.VERSION);
                json.put(decrypt_string.decrypt(new int[]{63107, 243, 239, 246, 228, 234, 237, 220, 245, 230, 241, 240, 234, 236, 237}), fixedValue);
                response.setJson(json);
                response.setHeaders(headers);
            }
        } catch (Throwable e) {
        }
        return response;
    }

    /**
     * Unlike `parseResponse`, this always produces JSON. Type 4 here means the envelope from
     * `buildEncryptedJson`, with Base64 ciphertext in a field, not raw bytes.
     */
    public com.bytedance.sdk.openadsdk.core.model.EncodedBody buildResponseResult(String returnedData) {
        final String fixedValue = decrypt_string.decrypt(new int[]{27686, 16, 8, 18, 8, 16, 8, 16});
        JSONObject extractedData = new JSONObject();
        com.bytedance.sdk.openadsdk.core.model.EncodedBody response = new com.bytedance.sdk.openadsdk.core.model.EncodedBody();
        Map<String, String> headers = new HashMap<>();
        try {
            response.setLength(returnedData.length());
            int responseType = 3;
            // The second argument, `false`, suppresses the code 3 failure report inside
            // `tryDecryptParse`.
            Pair<Integer, ?> result = AdResponseParser.getInstance().parseAdaptive(returnedData, false);
            if (result != null) {
                // If the parsed JSON is null, the `put` calls below throw. Because `setHeaders`
                // and `setJson` sit after the catch, the response still gets a null JSON and
                // whatever headers exist.
                extractedData = (JSONObject) result.second;
                if (result.first != null) {
                    responseType = (int) result.first;
                }
            }
            extractedData.put(decrypt_string.decrypt(new int[]{12164, 229, 224, 219, 247, 224, 239, 219, 242, 225, 246, 247, 237, 235, 234}), SdkInfo.VERSION);
            extractedData.put(decrypt_string.decrypt(new int[]{7627, 187, 167, 190, 172, 162, 165, 148, 189, 174, 185, 184, 162, 164, 165}), fixedValue);
            // Plain JSON (type 3) is sent without extra headers. Only a non-3 type adds the
            // version, fixed value and type headers.
            if (responseType != 3) {
                headers.put(decrypt_string.decrypt(new int[]{48485, 29, 72, 4, 1, 72, 22, 1, 14, 72, 19, 0, 23, 22, 12, 10, 11}), SdkInfo.VERSION);
                headers.put(decrypt_string.decrypt(new int[]{7529, 17, 68, 25, 5, 28, 14, 0, 7, 68, 31, 12, 27, 26, 0, 6, 7}), fixedValue);
                headers.put(decrypt_string.decrypt(new int[]{13424, 8, 93, 0, 23, 28, 19, 9, 0, 24, 21, 2}), String.valueOf(responseType));
            }
        } catch (Throwable e) {
        }
        response.setHeaders(headers);
        response.setJson(extractedData);
        return response;
    }

    /**
     * 自适应解析方法：
     *
     * @param rawString 原始字符串
     * @param report    失败时是否上报
     * @return 类型标记与 JSONObject 结构化数据
     */
    public Pair<Integer, JSONObject> parseAdaptive(String rawString, boolean report) {
        // Any throwable from the encryption check or path drops through to plain parsing, so
        // encryption problems never reach the caller.
        try {
            if (AdSdkContext.getInstance().isEncryptEnabled()) {
                return tryDecryptParse(rawString, report);
            }
        } catch (Throwable e) {
            LogUtils.error(e.getMessage());
        }
        return parseJson(rawString);
    }

    public Pair<Integer, ?> parseWithFallback(String raw) {
        try {
            // An empty string skips encryption and goes straight to `parseJson`.
            if (!TextUtils.isEmpty(raw) && AdSdkContext.getInstance().isEncryptEnabled()) {
                // The second argument is only used as the identifier passed to the failure report.
                return parseBytesResponse(raw, decrypt_string.decrypt(new int[]{33897, 14, 12, 29, 54, 8, 13}));
            }
        } catch (Throwable e) {
            LogUtils.error(e.getMessage());
        }
        return parseJson(raw);
    }

    /**
     * 兜底解析
     */
    private Pair<Integer, JSONObject> fallbackParse(String rawString) {
        return parseJson(rawString);
    }

    /**
     * 兜底parse 字符串返回值
     */
    public Pair<Integer, JSONObject> parseJson(String rawString) {
        // Always tags the result with type 3, whatever `toJson` produced.
        JSONObject json = ResponseDecoder.toJson(rawString);
        return new Pair<>(3, json);
    }

    /**
     * 尝试加密为 JSON 结构，失败时兜底解析
     */
    private Pair<Integer, JSONObject> tryDecryptParse(String rawString, boolean report) {
        JSONObject container = null;
        // Envelope building is attempted only when `ArmorCrypto` is ready. Otherwise `container`
        // stays null and the plain fallback is used.
        if (!TextUtils.isEmpty(rawString) && ArmorCrypto.isReady()) {
            container = buildEncryptedJson(rawString);
        }
        // Success requires the field read here to be non-empty. A container missing it counts as a
        // failed encryption.
        if (container != null && !TextUtils.isEmpty(container.optString(decrypt_string.decrypt(new int[]{3832, 149, 157, 139, 139, 153, 159, 157})))) {
            return new Pair<>(4, container);
        }
        // Code 3 is reported only when crypto was ready, meaning encryption was attempted and
        // failed. Mere unavailability is not reported.
        if (ArmorCrypto.isReady() && report) {
            StatsReporter2.getInstance().reportTimed(3, -1L, null);
        }
        return fallbackParse(rawString);
    }

    /**
     * 加密字符串并封装为 JSON 对象
     */
    public JSONObject buildEncryptedJson(String rawString) {
        if (!TextUtils.isEmpty(rawString) && ArmorCrypto.isReady()) {
            try {
                byte[] encryptBytes = ArmorCrypto.getInstance().encrypt(rawString.getBytes(StandardCharsets.UTF_8));
                if (encryptBytes == null) return null;
                // `Base64.DEFAULT` inserts line breaks into long output, so the stored text may
                // contain newlines.
                String encryptContent = Base64.encodeToString(encryptBytes, Base64.DEFAULT);
                if (TextUtils.isEmpty(encryptContent)) return null;
                JSONObject container = new JSONObject();
                // The envelope holds two fields: the Base64 ciphertext and the type flag 4, which
                // `decodeContent` later reads to choose decryption.
                container.put(decrypt_string.decrypt(new int[]{34992, 221, 213, 195, 195, 209, 215, 213}), encryptContent);
                container.put(decrypt_string.decrypt(new int[]{932, 199, 221, 212, 204, 193, 214}), 4);
                return container;
            } catch (Throwable e1) {

            }
        }
        return null;
    }

    /**
     * 压缩并加密为 byte[]，失败时兜底解析
     */
    public Pair<Integer, ?> parseBytesResponse(String raw, String adId) {
        // An empty input yields (3, parse result), never an encrypted empty payload.
        if (TextUtils.isEmpty(raw)) {
            return fallbackParse(raw);
        }
        byte[] encryptedBytes = null;
        if (ArmorCrypto.isReady()) {
            // The order is compress, then encrypt. `decryptBytesToString` reverses it by
            // decrypting first and then decompressing.
            byte[] compressedBytes = GzipUtils.compress(raw.getBytes(StandardCharsets.UTF_8));
            encryptedBytes = ArmorCrypto.getInstance().encrypt(compressedBytes);
        }
        // A null or zero-length ciphertext counts as failure. It is reported with code 3 only if
        // crypto was ready, then the input is parsed as plain JSON.
        if (encryptedBytes == null || encryptedBytes.length == 0) {
            if (ArmorCrypto.isReady()) {
                StatsReporter2.getInstance().reportTimed(3, -1L, adId);
            }
            return fallbackParse(raw);
        }
        // The pair uses a wildcard because `second` is either `byte[]` or `JSONObject`. Callers
        // must check the flag before casting.
        return new Pair<>(4, encryptedBytes);
    }

    /**
     * 解析网络返回体
     */
    public static Pair<Boolean, JSONObject> parseNetworkResponse(DownloadResponse response, String adId, boolean report) {
        // The boolean in the result is false for the encrypted-bytes path and true for the
        // JSON-envelope path.
        if (ResponseChecker.containsFlag(response.getHeaders())) {
            return new Pair<>(false, parseBytesToJson(response.getBodyBytes(), adId));
        } else {
            String body = response.getBodyString();
            // A null body, or one matching the start, end or contained markers checked here, is
            // handled as a JSON envelope. Any other body is treated as encrypted bytes.
            if (body == null || body.startsWith(decrypt_string.decrypt(new int[]{54415, 244})) || body.endsWith(decrypt_string.decrypt(new int[]{40090, 231})) || body.contains(decrypt_string.decrypt(new int[]{4660, 89, 81, 71, 71, 85, 83, 81})) || body.contains(decrypt_string.decrypt(new int[]{11090, 49, 43, 34, 58, 55, 32}))) {
                JSONObject root = null;
                if (body != null) {
                    try {
                        // Invalid JSON leaves `root` null, so `mergeDecryptedJson` returns null.
                        root = new JSONObject(body);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return new Pair<>(true, mergeDecryptedJson(root, true, report));
            } else {
                return new Pair<>(false, parseBytesToJson(response.getBodyBytes(), adId));
            }
        }
    }

    /**
     * 解密 JSON 中的内容字段并转为 JSON
     */
    public static JSONObject mergeDecryptedJson(JSONObject originJson, boolean deEnCode, boolean report) {
        // When `report` is true, the value under this key in the envelope is copied onto the
        // decoded JSON.
        String key = decrypt_string.decrypt(new int[]{10042, 91, 79, 89, 78, 83, 85, 84, 101, 74, 72, 83, 89, 95});
        if (originJson == null) {
            return null;
        }
        try {
            String decodedContent = decodeContent(originJson, deEnCode);
            // If the key is absent, a fixed default is used instead.
            String originalKey = originJson.optString(key, decrypt_string.decrypt(new int[]{30781}));
            // If decoding produced nothing, or the decoded text is not valid JSON, the envelope
            // itself is returned unchanged.
            if (TextUtils.isEmpty(decodedContent)) {
                return originJson;
            }
            JSONObject decodedJson;
            try {
                decodedJson = new JSONObject(decodedContent);
            } catch (Throwable e) {
                return originJson;
            }
            if (report) {
                try {
                    decodedJson.put(key, originalKey);
                } catch (Throwable e) {
                }
            }
            return decodedJson;
        } catch (Exception e) {
            return originJson;
        }
    }

    public static String decodeContent(JSONObject originJson, boolean deEnCode) {
        if (originJson == null) {
            return null;
        }
        String contentType = decrypt_string.decrypt(new int[]{18185, 106, 112, 121, 97, 108, 123});
        try {
            // A missing flag reads as -1. Example: flag 3 decodes with `ResponseDecoder`, flag 4
            // decrypts with `ArmorCrypto`, and -1 or any other value returns the content field as
            // stored.
            int contentTypeFlag = originJson.optInt(contentType, -1);
            String content = decrypt_string.decrypt(new int[]{23096, 85, 93, 75, 75, 89, 95, 93});
            String encodeValue = originJson.optString(content);
            if (contentTypeFlag == 3) {
                encodeValue = ResponseDecoder.decode(encodeValue);
            } else if (contentTypeFlag == 4) {
                // 解密
                encodeValue = ArmorCrypto.getInstance().decryptString(encodeValue);
                // 解密失败时上报
                if (TextUtils.isEmpty(encodeValue) && deEnCode) {
                    // Code 1 marks an empty decryption result, matching the code used in
                    // `decryptBytesToString`. It is sent only when `deEnCode` is true.
                    StatsReporter2.getInstance().reportTimed(1, -1L, null);
                }
            }
            return encodeValue;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 将返回的 byte[] 解码并转为 JSON
     */
    public static JSONObject parseBytesToJson(byte[] encryptedBytes, String adId) {
        try {
            // A null or empty decoded string, or text that is not JSON, yields null.
            String contentStr = decryptBytesToString(encryptedBytes, adId);
            if (!TextUtils.isEmpty(contentStr)) {
                return new JSONObject(contentStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解密并解压 byte[], 转换为字符串返回
     */
    private static String decryptBytesToString(byte[] encryptedBytes, String adId) {
        try {
            if (encryptedBytes == null || encryptedBytes.length == 0) {
                return null;
            }
            // The body is decrypted first, then gunzipped, which is the inverse of the
            // compress-then-encrypt order in `parseBytesResponse`.
            byte[] decryptedBytes = ArmorCrypto.getInstance().decrypt(encryptedBytes);
            String content = GzipUtils.decompress(decryptedBytes);
            if (TextUtils.isEmpty(content)) {
                // 解密结果为空上报1，解压失败上报2
                if (decryptedBytes == null || decryptedBytes.length == 0) {
                    StatsReporter2.getInstance().reportTimed(1, -1L, adId);
                } else {
                    StatsReporter2.getInstance().reportTimed(2, -1L, adId);
                }
                return null;
            }
            return content;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
