/*
 * Builds a parameterised ad network request and turns its response into a typed result. The
 * constructor fills `params` with device info. The first call to `getUrl` merges in parameters
 * from `NativeManager`, builds and caches the final URL, and reports success through
 * `setCompleted`. `getHeaders` returns the same `params` map, so what it holds depends on whether
 * `getUrl` has already run. `parse` decodes the body with the charset named in the response
 * headers, builds a `JSONObject` and hands it to the supplied parser.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.manager.ErrorReporter;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.response.BaseResponseParser;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamsRequest<T> extends BaseRequest<T> {

    /**
     * Shared by `getHeaders` and `getUrl`; `getUrl` may replace the whole map with the one
     * returned by `NativeManager`.
     */
    protected HashMap<String, String> params;
    private BaseResponseParser parser;
    /**
     * Final URL computed once by `getUrl`; while null or empty, the next call recomputes it.
     */
    private String cachedResult;

    public ParamsRequest(int type, String url, HashMap<String, String> params, RequestCallback callback, BaseResponseParser parser) {
        super(type, url, callback);
        this.params = params;
        this.parser = parser;
        setCancelled(true);
        // A null map is swapped for an empty one so that device info always has somewhere to go.
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        UrlParamUtils.addDeviceInfo(this.params);
    }

    @Override
    public Map<String, String> getHeaders() {
        return params;
    }

    @Override
    public String getUrl() {
        // `TextUtils.isEmpty` treats both null and "" as not yet computed, so the native parameter
        // lookup runs only until a URL has been cached.
        if (TextUtils.isEmpty(cachedResult)) {
            String url = super.getUrl();
            int requestType = getType();
            String tag = decrypt_string.decrypt(new int[]{23596, 105, 66, 88, 69, 88, 85, 126, 73, 93, 89, 73, 95, 88});
            boolean b = true;
            // For type 1, the merged parameters are appended to the URL as a query string. Other
            // types keep the URL unchanged and carry the merged map only through `params`.
            if (requestType == 1) {
                HashMap<String, String> newParams = NativeManager.getInstance().getParams(VivoAdHelper.from().getContext(), params, url);
                params = newParams;
                String urlParams = UrlParamUtils.appendParams(url, newParams);
                cachedResult = urlParams;
                VADLog.d(tag,
                        decrypt_string.decrypt(new int[]{33413, 245, 247, 234, 230, 224, 246, 246, 208, 247, 233, 191})
                        + url);
            } else {
                // The plain URL is cached before the lookup, so it is still returned and cached if
                // `getParams` throws.
                cachedResult = url;
                try {
                    HashMap<String, String> newParams = NativeManager.getInstance().getParams(VivoAdHelper.from().getContext(), params, cachedResult);
                    params = newParams;
                } catch (Throwable e) {
                    // Default report values; when `params` is null, all three reported values
                    // share this one string.
                    String firstValue = decrypt_string.decrypt(new int[]{7066});
                    String secondValue;
                    String thirdValue;
                    if (params != null) {
                        firstValue = params.get(decrypt_string.decrypt(new int[]{36298, 186, 190, 179, 186, 175}));
                        secondValue = params.get(decrypt_string.decrypt(new int[]{49388, 158, 137, 157, 165, 136}));
                        thirdValue = params.get(decrypt_string.decrypt(new int[]{329, 57, 38, 58, 32, 61, 32, 38, 39, 0, 45}));
                    } else {
                        secondValue = firstValue;
                        thirdValue = secondValue;
                    }
                    ErrorReporter.getInstance().report(e, true, firstValue, secondValue, thirdValue);
                    VOpenLog.w(tag, tag + e.getMessage());
                    b = false;
                }
            }
            // `b` is false only after a failed lookup in the non-type-1 branch. In the type-1
            // branch an exception escapes before this line and leaves `cachedResult` unset, so a
            // later call retries.
            setCompleted(b);
        }
        return cachedResult;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T parse(RequestResult result) throws AdException {
        String errorMessage = decrypt_string.decrypt(new int[]{27714, 67890, 69420, 124321, 68562, 78656, 78458, 103246,
                78520, 124908, 130447, 124823});
        String error_msg = decrypt_string.decrypt(new int[]{6543, 255, 238, 253, 252, 234, 175, 234, 225, 251, 230, 251,
                246, 221, 234, 254, 250, 234, 252, 251, 175, 225, 234, 251, 248, 224, 253, 228, 175, 253, 234, 252, 255,
                224, 225, 252, 234});
        String TAG = decrypt_string.decrypt(new int[]{31439, 138, 161, 187, 166, 187, 182, 157, 170, 190, 186, 170, 188,
                187});
        try {
            // If reading the body fails with an `IOException`, the body is treated as empty and
            // the JSON step below decides the outcome.
            byte[] bytes = new byte[0];
            try {
                bytes = HttpUtils.readAllBytes(result.body);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String headerKey = decrypt_string.decrypt(new int[]{57012, 193, 192, 210, 153, 140});
            // An unsupported charset name makes the `String` constructor throw
            // `UnsupportedEncodingException`, which the outer catch turns into error 402121.
            String encoding = HttpUtils.extractParam(result.headers, headerKey);
            String string = new String(bytes, encoding);
            JSONObject json;
            // Inner try: a `JSONException` here maps to code 402120, and any other exception maps
            // to 402121.
            try {
                string = HttpUtils.identity(string);
                json = new JSONObject(string);
                VADLog.d(TAG, decrypt_string.decrypt(new int[]{22351, 60, 42, 61, 57, 42, 61, 111, 61, 42, 60, 58, 35, 59,
                        117, 111}) + string);
            } catch (JSONException e) {
                String a = decrypt_string.decrypt(new int[]{390, 226, 227, 229, 244, 255, 246, 242, 166, 227, 232, 242,
                        239, 242, 255, 166, 244, 227, 245, 246, 233, 232, 245, 227, 166, 204, 213, 201, 200, 195, 254, 229,
                        227, 246, 242, 239, 233, 232, 170, 166});
                VADLog.e(TAG, a, e);
                throw new AdException(402120, decrypt_string.decrypt(new int[]{33078, 123974, 123480, 67797, 124582,
                        118988, 70703, 97850, 122828, 68248, 69883, 68323}));
            } catch (Exception e) {
                String error_msg1 = decrypt_string.decrypt(new int[]{37935, 75, 74, 76, 93, 86, 95, 91, 15, 74, 65, 91,
                        70, 91, 86, 15, 93, 74, 92, 95, 64, 65, 92, 74, 15, 106, 87, 76, 74, 95, 91, 70, 64, 65, 3, 15});
                VADLog.e(TAG, error_msg1, e);
                throw new AdException(402121, errorMessage);
            }
            // A missing parser yields null instead of an error. A `JSONException` thrown by
            // `parser.parse` falls to the outer catch.
            return parser != null ? (T) parser.parse(json) : null;
        } catch (JSONException e) {
            VADLog.e(TAG, error_msg, e);
        } catch (UnsupportedEncodingException e) {
            VADLog.e(TAG, error_msg, e);
        }
        // Reached only after an outer catch has logged the failure, so every failure leaves
        // `parse` as an `AdException`.
        throw new AdException(402121, errorMessage);
    }
}
