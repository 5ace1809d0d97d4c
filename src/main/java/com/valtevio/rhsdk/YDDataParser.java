/*
 * Converts raw JSON response text into a single success or failure call on an IYDEventResponse.
 * Both static methods run the same sequence: do nothing if response is null, fail on empty text,
 * fail if the text does not contain the status key, parse the JSON, and succeed only when the
 * status code is 0. JSON parsing exceptions are caught and reported through onFailed with the
 * exception message.
 */
package com.valtevio.rhsdk;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.valtevio.rhsdk.plugin.IYDEventResponse;
import com.valtevio.rhsdk.verify.URealNameInfo;

import org.json.JSONObject;

/**
 * Stateless holder of static helpers, so it is never instantiated.
 */
public class YDDataParser {

    /**
     * 实名认证结果
     */
    public static void parseAuthRealNameResponse(String result, final IYDEventResponse<URealNameInfo> response) {
        // The status key is checked twice. A plain substring test on the raw text runs first and a
        // JSON read follows, so text without the key is reported as unexpected content rather than
        // as a parse exception.
        String codeKey = decrypt_string.decrypt(new int[]{969, 189, 168, 187, 186, 150, 187, 172, 189});
        // With a null response the result is ignored entirely and nothing is parsed.
        if (response != null) {
            try {
                if (!TextUtils.isEmpty(result)) {
                    if (result.contains(codeKey)) {
                        URealNameInfo ydRealNameInfo = new URealNameInfo();
                        JSONObject json = new JSONObject(result);
                        // optInt returns 0 for a missing or non-numeric value, so a status that
                        // cannot be read as a number is treated as success.
                        int code = json.optInt(codeKey);
                        if (code == 0) {
                            String dataKey = decrypt_string.decrypt(new int[]{57793, 165, 160, 181, 160});
                            String data = json.optString(dataKey);
                            // The data field is read as a string and parsed again, which accepts
                            // either a nested object or an escaped JSON string. A missing field
                            // gives an empty string, and the constructor then throws into the
                            // catch.
                            JSONObject jsonData = new JSONObject(data);
                            String userIdKey = decrypt_string.decrypt(new int[]{33620, 33, 39, 49, 38, 29, 48});
                            String userId = jsonData.optString(userIdKey);
                            String ageKey = decrypt_string.decrypt(new int[]{12877, 44, 42, 40});
                            // Missing numeric fields default to 0 and missing text fields to an
                            // empty string, so the info object is always fully populated.
                            int age = jsonData.optInt(ageKey);
                            String birthdayKey = decrypt_string.decrypt(new int[]{47942, 36, 47, 52, 50, 46, 34, 39, 63});
                            String birthday = jsonData.optString(birthdayKey);
                            String realnameKey = decrypt_string.decrypt(new int[]{19561, 0, 26, 59, 12, 8, 5, 39, 8, 4, 12});
                            int realname = jsonData.optInt(realnameKey);
                            String realNameAuthStatusKey = decrypt_string.decrypt(new int[]{52068, 13, 0, 1, 10, 16, 13, 16, 29, 55, 16, 5, 16, 17, 23});
                            int realNameAuthStatus = jsonData.optInt(realNameAuthStatusKey);
                            ydRealNameInfo.setUserId(userId);
                            ydRealNameInfo.setAge(age);
                            ydRealNameInfo.setBirthday(birthday);
                            // Only the exact value 1 marks the user as real-name verified. Values
                            // such as 0, 2 or a missing field all map to false.
                            if (realname == 1) {
                                ydRealNameInfo.setRealname(true);
                            } else {
                                ydRealNameInfo.setRealname(false);
                            }
                            ydRealNameInfo.setRealNameAuthStatus(realNameAuthStatus);
                            response.onSucceed(ydRealNameInfo);
                        } else {
                            // Every failure in this method uses the fixed code 28. A non-zero
                            // status is appended to the message; for example, status 5 gives the
                            // decoded prefix followed by 5.
                            response.onFailed(28, decrypt_string.decrypt(new int[]{37508, 225, 246, 246, 235, 246, 199, 235, 224, 225, 190}) + code);
                        }
                    } else {
                        // The whole raw response is appended to the message, so the caller can see
                        // what came back.
                        response.onFailed(28, decrypt_string.decrypt(new int[]{7696, 103911, 94802, 82194, 81960, 123164}) + result);
                    }
                } else {
                    response.onFailed(28, decrypt_string.decrypt(new int[]{65462, 95297, 103412, 106676, 106894, 65722, 95297, 98274, 99149, 107540, 104635, 109691, 91710, 92760, 91950}));
                }
            } catch (Exception e) {
                // e.getMessage() can be null, in which case onFailed receives a null message.
                response.onFailed(28, e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as the real-name parser, but the caller chooses the failure code. A successful
     * call carries only a fixed decoded string, not any field of the payload.
     */
    public static void parseCommonResult(String result, int errCode, final IYDEventResponse<String> response) {
        String codeKey = decrypt_string.decrypt(new int[]{18712, 108, 121, 106, 107, 71, 106, 125, 108});
        if (response != null) {
            try {
                if (!TextUtils.isEmpty(result)) {
                    if (result.contains(codeKey)) {
                        JSONObject json = new JSONObject(result);
                        // As in the real-name parser, a non-numeric status reads as 0 and
                        // therefore counts as success.
                        int code = json.optInt(codeKey);
                        if (code == 0) {
                            response.onSucceed(decrypt_string.decrypt(new int[]{58635}));
                        } else {
                            response.onFailed(errCode, decrypt_string.decrypt(new int[]{52529, 84, 67, 67, 94, 67, 114, 94, 85, 84, 11}) + code);
                        }
                    } else {
                        response.onFailed(errCode, decrypt_string.decrypt(new int[]{64397, 94330, 104399, 107663, 107957, 66689}) + result);
                    }
                } else {
                    // The empty-text case reports errCode with a fixed message and does no
                    // parsing.
                    response.onFailed(errCode, decrypt_string.decrypt(new int[]{53887, 12, 26, 13, 9, 26, 13, 95, 13, 26, 11, 10, 13, 17, 95, 26, 18, 15, 11, 6, 95, 13, 26, 12, 10, 19, 11}));
                }
            } catch (Exception e) {
                response.onFailed(errCode, e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
