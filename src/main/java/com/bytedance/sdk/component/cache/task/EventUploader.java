/*
 * Uploads batches of Request2 events to a server configured through a RequestContext that
 * getService fetches once from RequestManager and caches for every later call. send turns each
 * request's extra JSON into an event via buildEvents, lets the ConnectionInfo build and encode a
 * payload, and posts it through postData. postData runs the primary request synchronously and
 * then, through postAsync, mirrors the same body to a secondary URL when that is enabled. The
 * Response2 success flag depends on a status field in the reply and on checkServerTime, which
 * verifies a signed server timestamp against a built-in public key. uploadJson is a separate
 * single-object path with its own result codes.
 */
package com.bytedance.sdk.component.cache.task;

import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.sdk.component.event.api.ConfigSettings;
import com.bytedance.sdk.component.event.api.ConnectionInfo;
import com.bytedance.sdk.component.event.api.Request2;
import com.bytedance.sdk.component.event.api.RequestContext;
import com.bytedance.sdk.component.log.api.net.HttpResponse;
import com.bytedance.sdk.component.log.api.net.PostRequest;
import com.bytedance.sdk.component.log.api.net.RequestCall;
import com.bytedance.sdk.component.log.api.net.ResponseCallback;
import com.bytedance.sdk.component.log.api.net.UploadHandler;
import com.bytedance.sdk.component.cache.RequestManager;
import com.bytedance.sdk.component.model.CacheEntry;
import com.bytedance.sdk.component.request.dispatch.Response2;
import com.bytedance.sdk.component.stats2.LogHelper;
import com.bytedance.sdk.component.stats2.StatsReporter;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements UploadHandler for Request2. Besides the cached context and the marker flag, an
 * instance keeps no state between calls.
 */
public class EventUploader implements UploadHandler<Request2> {

    private final String logTag = decrypt_string.decrypt(new int[]{27550, 230, 179, 238, 249, 242, 253, 231, 238, 246, 251, 236});
    /**
     * Computed once in the constructor and passed to buildPayload on every send, so a change to
     * those files after construction is not seen.
     */
    private final boolean markerFilesFound;
    /**
     * Built once in the static block with Locale.US, so the formatted date in each event does not
     * depend on the device locale.
     */
    private static final SimpleDateFormat dateFormat;

    static {
        dateFormat = new SimpleDateFormat(decrypt_string.decrypt(new int[]{61328, 233, 233, 233, 233, 189, 221, 221, 189, 244, 244, 176, 216, 216, 170, 253, 253, 170, 227, 227}), Locale.US);
    }

    /**
     * Null until the first getService call fills it; send and buildEvents also read this field
     * directly after getService has run.
     */
    private RequestContext service;

    public EventUploader() {
        this.markerFilesFound = hasMarkerFiles();
    }

    /**
     * The lookup through RequestManager repeats only while the field is null, so a null result
     * from getConfig is retried on the next call.
     */
    private RequestContext getService() {
        if (service == null) {
            service = RequestManager.obtain(decrypt_string.decrypt(new int[]{50211, 64, 80, 73})).getConfig();
        }
        return service;
    }

    /**
     * Returns an empty array rather than null for a null object, so callers always get a body
     * whose length can be read.
     */
    public static byte[] toBytes(JSONObject json) {
        if (json == null) {
            return new byte[0];
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Returns true if either of two fixed paths exists; the second path is checked only when the
     * first is absent, and any exception, such as a refused file access, yields false.
     */
    private static boolean hasMarkerFiles() {
        try {
            if (!new File(decrypt_string.decrypt(new int[]{35376, 31, 67, 73, 67, 68, 85, 93, 31, 82, 89, 94, 31, 67, 69})).exists()) {
                return new File(decrypt_string.decrypt(new int[]{47023, 128, 220, 214, 220, 219, 202, 194, 128, 215, 205, 198, 193, 128, 220, 218})).exists();
            }
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Returns null when settings or connection info are missing, uploading is disabled, or the
     * list is null or empty; returns a 509 Response2 when anything inside the inner block throws;
     * otherwise returns postData's result.
     */
    @Override
    public Response2 send(List<Request2> list) {
        try {
            ConfigSettings serviceConfig = getService().getSettings();
            if (serviceConfig == null) {
                return null;
            }
            // Declared outside the inner try so that the stats step after it can read the length
            // of the body that was actually sent.
            byte[] body = null;
            // set once a request of the tracked type has been seen in the batch
            boolean matched = false;
            // These three strings start from constant defaults set before the loop and are
            // overwritten only by requests whose target URL matches the tracked constant.
            String urlMarker;
            String payloadSizeStr;
            String mergeFilesStr;
            Response2 response;
            try {
                if (!serviceConfig.isEnabled()) {
                    return null;
                }
                ConnectionInfo serverConfig = serviceConfig.getConnectionInfo();
                if (serverConfig == null || list == null || list.isEmpty()) {
                    return null;
                }
                ArrayList<Request2> eventRequests = new ArrayList<>();
                urlMarker = decrypt_string.decrypt(new int[]{3});
                payloadSizeStr = decrypt_string.decrypt(new int[]{64213, 228, 166, 161, 167, 176, 164, 188, 177});
                mergeFilesStr = decrypt_string.decrypt(new int[]{9420, 254, 162, 168, 190, 169, 189, 165, 168});
                // Every request goes into eventRequests, tracked or not. The first tracked request
                // sets payloadSizeStr; each later one sets mergeFilesStr and copies it into
                // payloadSizeStr. With tracked requests A, B and C, both strings end up holding
                // C's value; with only A, mergeFilesStr keeps its default.
                for (Request2 request : list) {
                    String targetUrl = StatsReporter.getTargetUrl(request, getService());
                    if (TextUtils.equals(decrypt_string.decrypt(new int[]{64521, 122, 97, 102, 126}), targetUrl)) {
                        urlMarker = StatsReporter.extractNestedString(request.getExtra(), service);
                        if (!matched) {
                            payloadSizeStr = StatsReporter.extractJsonString(request, service);
                        } else {
                            mergeFilesStr = StatsReporter.extractJsonString(request, service);
                            payloadSizeStr = mergeFilesStr;
                        }
                        matched = true;
                    }
                    eventRequests.add(request);
                }
                // The version picks both the encoding in encode and the headers and body type used
                // for the encoded route.
                int version = serverConfig.getVersion();
                if (eventRequests.isEmpty()) {
                    return null;
                }
                JSONObject payload = serverConfig.buildPayload(buildEvents(eventRequests), this.markerFilesFound);
                // encode may return null. That takes the fallback route: the payload is wrapped,
                // serialized to UTF-8 bytes and sent with buildRequestParams headers and a fixed
                // content type instead of the versioned ones.
                body = serverConfig.encode(payload, version);
                if (body != null) {
                    response = postData(body, buildHeaders(version), getEndpoint(version));
                } else {
                    JSONObject fallbackPayload = serverConfig.wrapPayload(payload);
                    body = toBytes(fallbackPayload);
                    response = postData(body, buildRequestParams(fallbackPayload), decrypt_string.decrypt(new int[]{21760, 97, 112, 112, 108, 105, 99, 97, 116, 105, 111, 110, 47, 106, 115, 111, 110, 59, 32, 99, 104, 97, 114, 115, 101, 116, 61, 117, 116, 102, 45, 56}));
                }
            } catch (Throwable th) {
                // A failure here is logged and answered with code 509 before the stats step, so a
                // failed batch is never reported through buildStatusJson.
                LogHelper.logError(decrypt_string.decrypt(new int[]{4627, 93, 118, 103, 82, 99, 122, 90, 126, 99, 127}), decrypt_string.decrypt(new int[]{14903, 66, 71, 91, 88, 86, 83, 114, 65, 82, 89, 67, 23, 82, 69, 69, 88, 69}) + th.getMessage(), getService());
                Response2 errorResponse = new Response2(false, 509, th.getMessage(), false, decrypt_string.decrypt(new int[]{45121, 36, 51, 51, 46, 51}));
                if (matched && body != null) {
                    int length = body.length;
                }
                return errorResponse;
            }
            // Statistics are reported only for batches that contained at least one tracked
            // request.
            if (!matched) {
                return response;
            }
            int length = body != null ? body.length : 0;
            if (response != null) {
                // Reports the response fields, the two request strings joined by a fixed
                // separator, the body length (0 when no body was built) and urlMarker.
                StatsReporter.buildStatusJson(response.success, response.code, response.message, payloadSizeStr + decrypt_string.decrypt(new int[]{10950, 186}) + mergeFilesStr, length, urlMarker);
            }
            return response;
        } catch (Throwable th2) {
            // Catches anything thrown outside the inner block, for example by getService or
            // getSettings, and rethrows the same throwable unchanged without wrapping it.
            throw rethrowUnchecked(th2);
        }
    }

    /**
     * Converts each request's extra JSON into a new event object wrapped in a CacheEntry that
     * keeps the request's id, kind and state. A request whose conversion throws, for example
     * because getExtra returns null, is logged and skipped, so the result can be shorter than the
     * input.
     */
    public List<Request2> buildEvents(List<Request2> list) {
        String keywordString = decrypt_string.decrypt(new int[]{45000, 164, 169, 170, 173, 164});
        String payloadString = decrypt_string.decrypt(new int[]{62919, 183, 166, 181, 166, 170, 180});
        ArrayList<Request2> events = new ArrayList<>();
        for (Request2 request : list) {
            try {
                JSONObject event = new JSONObject();
                JSONObject requestDataJson = request.getExtra();
                String stringKey = decrypt_string.decrypt(new int[]{62159, 170, 185, 170, 161, 187});
                // optString yields an empty string for a missing key, which triggers the fallback
                // to the stringKey value; the chosen text is stored under stringKey.
                String text = requestDataJson.optString(keywordString);
                if (TextUtils.isEmpty(text)) {
                    text = requestDataJson.optString(stringKey);
                }
                event.putOpt(stringKey, text);
                // A missing timestamp defaults to the current time. The same value feeds both the
                // numeric field and the formatted date, so the two always agree.
                long timestamp = requestDataJson.optLong(decrypt_string.decrypt(new int[]{28725, 80, 67, 80, 91, 65, 106, 65, 70}), System.currentTimeMillis());
                event.putOpt(decrypt_string.decrypt(new int[]{11149, 225, 226, 238, 236, 225, 210, 249, 228, 224, 232, 210, 224, 254}), Long.valueOf(timestamp));
                event.putOpt(decrypt_string.decrypt(new int[]{6557, 249, 252, 233, 248, 233, 244, 240, 248}), dateFormat.format(new Date(timestamp)));
                JSONObject params = new JSONObject();
                // When the extra has both the payload key and stringKey, its nested payload object
                // is reused as is. If that value is not a JSONObject, optJSONObject gives null and
                // putOpt then adds no payload field at all.
                if (requestDataJson.has(payloadString) && requestDataJson.has(stringKey)) {
                    params = requestDataJson.optJSONObject(payloadString);
                } else {
                    Iterator<String> keys = requestDataJson.keys();
                    while (keys.hasNext()) {
                        String next = keys.next();
                        // The copy keeps every key except keywordString, including stringKey and
                        // the timestamp key, so those values appear both at the top level and
                        // inside the params.
                        if (!TextUtils.equals(next, keywordString)) {
                            params.putOpt(next, requestDataJson.opt(next));
                        }
                    }
                }
                event.putOpt(payloadString, params);
                Request2 cacheEntry = new CacheEntry(request.getId(), event);
                cacheEntry.setKind(request.getKind());
                cacheEntry.setState(request.getState());
                events.add(cacheEntry);
            } catch (Exception e) {
                LogHelper.logException(e.getMessage(), getService());
            }
        }
        return events;
    }

    /**
     * Version 4 and above adds two headers, the second carrying the version number; every version
     * gets a header whose value is getEndpoint(i), the same string send uses as the body type.
     * Version 3 yields one header, version 5 yields three.
     */
    private Map<String, String> buildHeaders(int i) {
        HashMap map = new HashMap();
        if (i >= 4) {
            map.put(decrypt_string.decrypt(new int[]{26088, 171, 135, 134, 156, 141, 134, 156, 197, 173, 134, 139, 135, 140, 129, 134, 143}), decrypt_string.decrypt(new int[]{54398, 11, 16, 23, 17, 16, 33, 13, 26, 21, 33, 27, 16, 29, 17, 26, 27}));
            map.put(decrypt_string.decrypt(new int[]{14090, 114, 39, 122, 109, 102, 105, 115, 122, 98, 111, 120}), String.valueOf(i));
        }
        map.put(decrypt_string.decrypt(new int[]{42185, 138, 166, 167, 189, 172, 167, 189, 228, 157, 176, 185, 172}), getEndpoint(i));
        return map;
    }

    /**
     * Always sets one header to a fixed value and adds a second only when the payload has at least
     * one key, so an empty wrapped payload gets a single header.
     */
    private Map<String, String> buildRequestParams(JSONObject json) {
        HashMap map = new HashMap();
        map.put(decrypt_string.decrypt(new int[]{5635, 64, 108, 109, 119, 102, 109, 119, 46, 87, 122, 115, 102}), decrypt_string.decrypt(new int[]{62832, 17, 0, 0, 28, 25, 19, 17, 4, 25, 31, 30, 95, 26, 3, 31, 30, 75, 80, 19, 24, 17, 2, 3, 21, 4, 77, 5, 4, 22, 93, 72}));
        if (hasContent(json)) {
            map.put(decrypt_string.decrypt(new int[]{43360, 35, 15, 14, 20, 5, 14, 20, 77, 37, 14, 3, 15, 4, 9, 14, 7}), decrypt_string.decrypt(new int[]{62762, 95, 68, 67, 69, 68, 117, 89, 78, 65, 117, 79, 68, 73, 69, 78, 79}));
        }
        return map;
    }

    /**
     * Executes the primary POST synchronously against getUploadUrl, with the given headers plus a
     * token header set after the body. A null HTTP response gives code 510 and any throwable gives
     * 511, including a reply body that is not valid JSON.
     */
    private Response2 postData(byte[] body, Map<String, String> headers, String type) {
        String responseTag = decrypt_string.decrypt(new int[]{32283, 126, 105, 105, 116, 105});
        try {
            ConfigSettings settings = getService().getSettings();
            ConnectionInfo serverConfig = settings.getConnectionInfo();
            PostRequest requestBuilder = serverConfig.newRequest();
            requestBuilder.setUrl(serverConfig.getUploadUrl());
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    requestBuilder.addHeader(entry.getKey(), entry.getValue());
                }
            }
            requestBuilder.setBody(type, body);
            requestBuilder.addHeader(decrypt_string.decrypt(new int[]{30661, 144, 182, 160, 183, 232, 132, 162, 160, 171, 177}), settings.getToken());
            HttpResponse httpResponse = requestBuilder.execute();
            if (httpResponse == null) {
                return new Response2(false, 510, decrypt_string.decrypt(new int[]{32056, 106, 107, 104, 24, 113, 107, 24, 118, 109, 116, 116}), false, decrypt_string.decrypt(new int[]{38104, 189, 170, 170, 183, 170}));
            }
            boolean success = false;
            boolean responseOk;
            int verifyCode;
            // Only a successful HTTP reply with a non-empty body is parsed; otherwise both the
            // status check and the signature check count as failed or absent, with verifyCode left
            // at 0.
            if ((httpResponse != null) && httpResponse.isSuccessful() && !TextUtils.isEmpty(httpResponse.getBody())) {
                JSONObject json = new JSONObject(httpResponse.getBody());
                responseOk = isResponseOk(json);
                verifyCode = checkServerTime(json);
            } else {
                verifyCode = 0;
                responseOk = false;
            }
            int code = httpResponse.getCode();
            if (httpResponse.getHeaders() != null) {
                responseTag = httpResponse.getHeaders().get(decrypt_string.decrypt(new int[]{4616, 112, 37, 124, 124, 37, 100, 103, 111, 97, 108}));
            }
            // A reply with HTTP 200 whose status field does not match is marked rejected; a failed
            // HTTP code without that mismatch is not.
            boolean rejected = !responseOk && code == 200;
            String message = httpResponse.getMessage();
            if (message == null || TextUtils.isEmpty(message)) {
                message = decrypt_string.decrypt(new int[]{33985, 133, 132, 135, 128, 148, 141, 149, 225, 142, 138});
            }
            // A non-zero verifyCode (512 or 513) replaces the HTTP code and the message and forces
            // rejected, so success stays false even when the status field matched.
            if (verifyCode != 0) {
                code = verifyCode;
                rejected = true;
                message = decrypt_string.decrypt(new int[]{26515, 193, 192, 195, 179, 213, 210, 218, 223});
            } else {
                success = responseOk;
            }
            // Runs only after the primary reply has been evaluated, whatever its outcome, and is
            // skipped on the null-response and exception paths.
            postAsync(body, headers, type);
            return new Response2(success, code, message, rejected, responseTag);
        } catch (Throwable th) {
            LogHelper.logError(decrypt_string.decrypt(new int[]{37161, 103, 76, 93, 104, 89, 64, 96, 68, 89, 69}), decrypt_string.decrypt(new int[]{6082, 183, 178, 174, 173, 163, 166, 135, 180, 167, 172, 182, 226, 167, 176, 176, 173, 176}) + th.getMessage(), getService());
            return new Response2(false, 511, th.getMessage(), false, responseTag);
        }
    }

    /**
     * Mirrors a body to the secondary URL with the same headers, body type and token. It returns
     * silently when the body is empty, when context, settings or connection info are missing, or
     * when the secondary target is disabled.
     */
    private void postAsync(byte[] body, Map<String, String> headers, String type) {
        if (body == null || body.length == 0) {
            return;
        }
        RequestContext requestContext = getService();
        if (requestContext == null) {
            return;
        }
        ConfigSettings settings = requestContext.getSettings();
        if (settings == null) {
            return;
        }
        ConnectionInfo serverConfig = settings.getConnectionInfo();
        if (serverConfig == null || !serverConfig.isSecondaryEnabled()) {
            return;
        }
        PostRequest requestBuilder = serverConfig.newRequest();
        requestBuilder.setUrl(serverConfig.getSecondaryUrl());
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        String token = settings.getToken();
        requestBuilder.setBody(type, body);
        requestBuilder.addHeader(decrypt_string.decrypt(new int[]{25195, 62, 24, 14, 25, 70, 42, 12, 14, 5, 31}), token);
        // The callbacks only log, so the secondary request's outcome never affects the Response2
        // returned by postData.
        requestBuilder.enqueue(new ResponseCallback() {
            @Override
            public void onResponse(RequestCall call, HttpResponse response) {
                String tag = decrypt_string.decrypt(new int[]{63478, 184, 147, 130, 183, 134, 159, 191, 155, 134, 154});
                // A successful reply logs its body; a null or unsuccessful reply logs a fixed
                // message.
                if (response != null && response.isSuccessful()) {
                    String message = decrypt_string.decrypt(new int[]{9525, 90, 91, 103, 80, 70, 69, 90, 91, 70, 80, 15, 21}) + response.getBody();
                    LogHelper.log(tag, message, getService());
                    return;
                }
                LogHelper.log(tag, decrypt_string.decrypt(new int[]{21290, 69, 68, 120, 79, 89, 90, 69, 68, 89, 79, 16, 10, 100, 79, 94, 120, 79, 89, 90, 69, 68, 89, 79, 10, 67, 89, 10, 68, 95, 70, 70}), getService());
            }

            @Override
            public void onFailure(RequestCall call, IOException e) {
                LogHelper.log(decrypt_string.decrypt(new int[]{34482, 252, 215, 198, 243, 194, 219, 251, 223, 194, 222}), decrypt_string.decrypt(new int[]{39294, 17, 16, 56, 31, 23, 18, 11, 12, 27, 68, 94}) + e.getMessage(), getService());
            }
        });
    }

    /**
     * Compares one string field case-insensitively with a constant. A missing field reads as an
     * empty string and a null object returns false, so both count as not OK.
     */
    public boolean isResponseOk(JSONObject json) {
        if (json != null) {
            try {
                return json.optString(decrypt_string.decrypt(new int[]{5437, 80, 88, 78, 78, 92, 90, 88})).equalsIgnoreCase(decrypt_string.decrypt(new int[]{51520, 51, 53, 35, 35, 37, 51, 51}));
            } catch (Throwable unused) {
                return false;
            }
        }
        return false;
    }

    /**
     * Builds the public key from a Base64 constant decoded with flag 2 (Base64.NO_WRAP) as an
     * X.509 key spec, using the algorithm name passed to KeyFactory.
     */
    private static PublicKey loadPublicKey() throws Exception {
        return KeyFactory.getInstance(decrypt_string.decrypt(new int[]{20107, 217, 216, 202})).generatePublic(new X509EncodedKeySpec(Base64.decode(decrypt_string.decrypt(new int[]{24531, 158, 149, 164, 164, 151, 130, 138, 153, 152, 188, 137, 154, 187, 165, 176, 157, 146, 130, 150, 145, 145, 130, 146, 151, 128, 164, 146, 164, 128, 146, 153, 145, 146, 152, 167, 185, 155, 145, 228, 131, 151, 184, 181, 191, 149, 191, 230, 177, 139, 231, 171, 252, 225, 230, 190, 150, 234, 171, 225, 252, 144, 229, 184, 183, 217, 235, 164, 133, 180, 169, 139, 149, 186, 144, 229, 228, 153, 171, 248, 190, 182, 163, 167, 166, 226, 187, 159, 230, 231, 139, 180, 189, 131, 189, 154, 248, 146, 165, 171, 139, 187, 150, 180, 157, 252, 248, 151, 137, 134, 190, 161, 129, 131, 183, 165, 145, 248, 134, 137, 150, 144, 146, 164, 150, 146, 146, 130, 238, 238}).getBytes(Charset.forName(decrypt_string.decrypt(new int[]{1333, 96, 97, 115, 24, 13}))), 2)));
    }

    /**
     * Re-parses the loaded key and verifies the Base64 signature over the text's bytes in the
     * default charset. Malformed input throws, and checkServerTime turns that into 512.
     */
    private boolean verifySignature(String text, String encodedSignature) throws Exception {
        byte[] encoded = loadPublicKey().getEncoded();
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(encoded);
        KeyFactory keyFactory = KeyFactory.getInstance(decrypt_string.decrypt(new int[]{30782, 108, 109, 127}));
        Signature signature = Signature.getInstance(decrypt_string.decrypt(new int[]{24925, 14, 53, 60, 108, 42, 52, 41, 53, 15, 14, 28}));
        signature.initVerify(keyFactory.generatePublic(x509EncodedKeySpec));
        signature.update(text.getBytes());
        return signature.verify(Base64.decode(encodedSignature.getBytes(Charset.forName(decrypt_string.decrypt(new int[]{63458, 183, 182, 164, 207, 218}))), 2));
    }

    // 0: valid, 512: missing or invalid signature, 513: signed timestamp more than 300 s off
    private int checkServerTime(JSONObject json) {
        // A null reply object returns 0, which postData treats as passing the check.
        if (json == null) {
            return 0;
        }
        try {
            String signedValue = json.optString(decrypt_string.decrypt(new int[]{26477, 30, 50, 30, 4, 10, 50, 25, 30}));
            if (signedValue != null) {
                // The separator must sit at index 5 or later, so the timestamp part has at least
                // five characters; "12345" followed by the separator passes, and a missing
                // separator (index -1) gives 512.
                int separatorIndex = signedValue.indexOf(decrypt_string.decrypt(new int[]{52134, 249}));
                if (separatorIndex < 5) {
                    return 512;
                }
                String timestamp = signedValue.substring(0, separatorIndex);
                String signature = signedValue.substring(separatorIndex + 1);
                ConfigSettings settings = getService().getSettings();
                // The default prefix is replaced by a field from the sign config when one exists;
                // optString gives an empty prefix if that field is missing. The signed text is the
                // prefix, the separator, then the timestamp.
                String prefix = decrypt_string.decrypt(new int[]{2776});
                JSONObject signConfig = settings.getConnectionInfo().getSignConfig();
                if (signConfig != null) {
                    prefix = signConfig.optString(decrypt_string.decrypt(new int[]{21764, 96, 97, 114, 109, 103, 97, 91, 109, 96}));
                }
                // The signature is checked first, and then the timestamp is compared in seconds
                // with the device clock. A difference of 301 gives 513 and 300 gives 0. A
                // non-numeric timestamp with a valid signature throws in Long.valueOf and ends as
                // 512 in the catch.
                return verifySignature(prefix + decrypt_string.decrypt(new int[]{52134, 249}) + timestamp, signature) ? Math.abs((System.currentTimeMillis() / 1000) - Long.valueOf(timestamp).longValue()) > 300.0d ? 513 : 0 : 512;
            }
            return 512;
        } catch (Throwable unused) {
            return 512;
        }
    }

    /**
     * Sends a single JSON object to getJsonUploadUrl. It returns null when settings are missing or
     * disabled, the object is null or empty, or connection info is missing.
     */
    @Override
    public Response2 uploadJson(JSONObject json) {
        ConfigSettings settings = getService().getSettings();
        if (settings == null || !settings.isEnabled() || json == null || json.length() <= 0) {
            return null;
        }
        ConnectionInfo serverConfig = settings.getConnectionInfo();
        if (serverConfig == null) {
            return null;
        }
        PostRequest requestBuilder = serverConfig.newRequest();
        requestBuilder.setUrl(serverConfig.getJsonUploadUrl());
        int version = serverConfig.getVersion();
        byte[] encoded = serverConfig.encode(json, version);
        // Unlike send, a successful encoding always gets the version header, whatever the version;
        // a null encoding sends the wrapped object as a JSON string body instead.
        if (encoded == null) {
            requestBuilder.setJsonBody(serverConfig.wrapPayload(json).toString());
        } else {
            requestBuilder.setBody(getEndpoint(version), encoded);
            requestBuilder.addHeader(decrypt_string.decrypt(new int[]{63159, 207, 154, 199, 208, 219, 212, 206, 199, 223, 210, 197}), String.valueOf(version));
        }
        String token = settings.getToken();
        requestBuilder.addHeader(decrypt_string.decrypt(new int[]{2498, 151, 177, 167, 176, 239, 131, 165, 167, 172, 182}), token);
        boolean success = false;
        int code = 0;
        String message = decrypt_string.decrypt(new int[]{13209, 252, 235, 235, 246, 235, 185, 236, 247, 242, 247, 246, 238, 247});
        boolean rejected = false;
        try {
            HttpResponse httpResponse = requestBuilder.execute();
            if (httpResponse == null) {
                return new Response2(false, 0, message, false, decrypt_string.decrypt(new int[]{61013, 60, 50, 59, 58, 39, 48}));
            }
            if (httpResponse.isSuccessful() && !TextUtils.isEmpty(httpResponse.getBody())) {
                JSONObject result = new JSONObject(httpResponse.getBody());
                // The result code defaults to -1 when absent. Only 20000 counts as success, and
                // 60005 marks the upload rejected while success stays false.
                int resultCode = result.optInt(decrypt_string.decrypt(new int[]{34741, 214, 218, 209, 208}), -1);
                message = result.optString(decrypt_string.decrypt(new int[]{20658, 214, 211, 198, 211}), decrypt_string.decrypt(new int[]{22975}));
                success = resultCode == 20000;
                if (resultCode == 60005) {
                    rejected = true;
                }
            }
            code = httpResponse.getCode();
            // For a failed HTTP status the server's HTTP message replaces the default and any
            // parsed message.
            if (!httpResponse.isSuccessful()) {
                message = httpResponse.getMessage();
            }
        } catch (Throwable unused) {
            // the result below reports what was read before the failure
        }
        // After an exception the values read so far are kept: an execute failure leaves success
        // false, code 0 and the default message.
        return new Response2(success, code, message, rejected, decrypt_string.decrypt(new int[]{14955, 2, 12, 5, 4, 25, 14}));
    }

    private boolean hasContent(JSONObject json) {
        return json != null && json.length() > 0;
    }

    /**
     * Switches between two constants at version 4, the same threshold as buildHeaders, so the body
     * type and the versioned headers change together.
     */
    private String getEndpoint(int i) {
        return i >= 4 ? decrypt_string.decrypt(new int[]{28829, 252, 237, 237, 241, 244, 254, 252, 233, 244, 242, 243, 178, 242, 254, 233, 248, 233, 176, 238, 233, 239, 248, 252, 240}) : decrypt_string.decrypt(new int[]{33285, 100, 117, 117, 105, 108, 102, 100, 113, 108, 106, 107, 42, 106, 102, 113, 96, 113, 40, 118, 113, 119, 96, 100, 104, 62, 113, 113, 40, 97, 100, 113, 100, 56, 100});
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // Because the cast to T is erased at runtime, the original throwable, checked or not,
        // propagates unchanged; the declared return type lets callers write throw before the call.
        throw (T) th;
    }
}
