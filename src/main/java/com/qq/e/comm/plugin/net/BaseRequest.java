/*
 * Holds the settings of one HTTP request: URL, method, body, headers, query parameters, a
 * listener, an extras map, and flags for caching, redirects, keep-alive, retries, timeout,
 * cancellation and execution. A constructor fixes the URL, method and body. For POST it
 * form-encodes a parameter map into the body; the other constructor copies a raw byte array.
 * Headers and query parameters are added later through addHeader and addQueryParam. getHeaders and
 * getQueryParams hand out read-only views of those same maps, and getFullUrl merges the query
 * parameters into the URL on demand. compressBody swaps the body for its compressed form and marks
 * it with a header.
 */
package com.qq.e.comm.plugin.net;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.charset.CharsetConfig;
import com.qq.ads.comm.plugin.util.AdRequestConfig;
import com.qq.ads.comm.plugin.util.CompressUtils;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequest implements HttpRequest {
    private AdRequestConfig.Listener callback;
    private boolean cancelled;
    private boolean executed;
    private boolean cacheEnabled;
    private Map<String, String> headers;
    private Map<String, String> queryParams;
    private boolean redirectEnabled;
    private boolean keepAlive;
    /**
     * Stored and returned exactly as passed to setExtras, with no copy; null until set.
     */
    private Map<String, String> extras;
    /**
     * Unmodifiable views that wrap headers and queryParams, built once in each constructor. They
     * reflect every later addHeader or addQueryParam call, so callers can read the maps but not
     * edit them.
     */
    private Map<String, String> readOnlyHeaders;
    private Map<String, String> readOnlyQueryParams;
    private byte[] body;
    private int priority;
    private int retryTimes;
    private HttpMethod method;
    private int timeout;
    private String url;

    /**
     * Builds a request from a parameter map. The map is read only when the method is POST; for any
     * other method it is ignored and the body stays null.
     */
    public BaseRequest(String str, Map<String, String> map, HttpMethod httpMethod) {
        this.cacheEnabled = true;
        this.redirectEnabled = true;
        this.headers = new HashMap<>();
        this.queryParams = new HashMap<>();
        this.keepAlive = true;
        this.readOnlyHeaders = Collections.unmodifiableMap(this.headers);
        this.readOnlyQueryParams = Collections.unmodifiableMap(this.queryParams);
        this.executed = false;
        this.cancelled = false;
        this.url = str;
        this.method = httpMethod;
        if (HttpMethod.POST == httpMethod) {
            // Form-encode the parameters into the request body
            StringBuilder stringBuilder = new StringBuilder();
            try {
                // Charset name used both to URL-encode each key and value and to turn the joined
                // text into bytes. An unsupported name ends up as the IllegalArgumentException
                // below.
                String charset = decrypt_string.decrypt(new int[]{20321, 52, 53, 39, 76, 89});
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String encodedKey = URLEncoder.encode(entry.getKey(), charset);
                    String encodedValue = URLEncoder.encode(entry.getValue(), charset);
                    // Only pairs after the first get a leading separator, so two entries produce
                    // one separator between them and none at either end. Within a pair, the key
                    // and value are joined by the second separator. Pair order follows the map's
                    // own iteration order.
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(decrypt_string.decrypt(new int[]{44836, 2}));
                    }
                    stringBuilder.append(encodedKey);
                    stringBuilder.append(decrypt_string.decrypt(new int[]{43112, 85}));
                    stringBuilder.append(encodedValue);
                }
                // An empty map leaves body null and adds no content header.
                if (stringBuilder.length() > 0) {
                    this.body = stringBuilder.toString().getBytes(charset);
                    addHeader(decrypt_string.decrypt(new int[]{44817, 82, 126, 127, 101, 116, 127, 101, 60, 69, 104, 97, 116}), decrypt_string.decrypt(new int[]{41907, 210, 195, 195, 223, 218, 208, 210, 199, 218, 220, 221, 156, 203, 158, 196, 196, 196, 158, 213, 220, 193, 222, 158, 198, 193, 223, 214, 221, 208, 220, 215, 214, 215}));
                }
            } catch (UnsupportedEncodingException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    /**
     * Builds a request with a ready-made body. The array is cloned, so later changes by the caller
     * do not touch the stored body; null stays null.
     */
    public BaseRequest(String str, HttpMethod httpMethod, byte[] bArr) {
        this.cacheEnabled = true;
        this.redirectEnabled = true;
        this.headers = new HashMap<>();
        this.queryParams = new HashMap<>();
        this.keepAlive = true;
        this.readOnlyHeaders = Collections.unmodifiableMap(this.headers);
        this.readOnlyQueryParams = Collections.unmodifiableMap(this.queryParams);
        this.executed = false;
        this.cancelled = false;
        this.url = str;
        this.method = httpMethod;
        if (bArr == null) {
            this.body = null;
        } else {
            this.body = (byte[]) bArr.clone();
        }
    }

    @Override
    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    @Override
    public int getRetryTimes() {
        return retryTimes;
    }

    @Override
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public int getTimeout() {
        return timeout;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    @Override
    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    @Override
    public HttpMethod getMethod() {
        return method;
    }

    /**
     * Returns the stored array itself, or null when no body was set.
     */
    @Override
    public byte[] getBody() throws Exception {
        return body;
    }

    @Override
    public void setExecuted(boolean executed) {
        this.executed = executed;
    }

    @Override
    public boolean isExecuted() {
        return executed;
    }

    @Override
    public void setCallback(AdRequestConfig.Listener listener) {
        this.callback = listener;
    }

    @Override
    public AdRequestConfig.Listener getCallback() {
        return callback;
    }

    @Override
    public boolean isRedirectEnabled() {
        return redirectEnabled;
    }

    @Override
    public void setRedirectEnabled(boolean redirectEnabled) {
        this.redirectEnabled = redirectEnabled;
    }

    /**
     * A pair with a null or empty name or value is dropped without notice; a repeated name
     * replaces the earlier value.
     */
    @Override
    public void addHeader(String header, String value) {
        if (!TextUtils.isEmpty(header) && !TextUtils.isEmpty(value)) {
            this.headers.put(header, value);
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return readOnlyHeaders;
    }

    @Override
    public String getFullUrl() {
        if (getQueryParams().isEmpty()) {
            return getUrl();
        }
        Uri.Builder buildUpon = Uri.parse(getUrl()).buildUpon();
        for (Map.Entry<String, String> entry : getQueryParams().entrySet()) {
            buildUpon.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return buildUpon.build().toString();
    }

    /**
     * Unlike addHeader there are no checks here; a repeated key replaces the earlier value.
     */
    @Override
    public void addQueryParam(String key, String value) {
        this.queryParams.put(key, value);
    }

    @Override
    public Map<String, String> getQueryParams() {
        return readOnlyQueryParams;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    @Override
    public boolean isKeepAlive() {
        return keepAlive;
    }

    @Override
    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    @Override
    public Map<String, String> getExtras() {
        return extras;
    }

    /**
     * If CompressUtils.compress returns null, the body and headers stay as they were. Otherwise
     * the body is replaced and a header describing the encoding is added.
     */
    @Override
    public void compressBody() {
        byte[] compressed = CompressUtils.compress(this.body);
        if (compressed != null) {
            this.body = compressed;
            addHeader(decrypt_string.decrypt(new int[]{23630, 13, 33, 32, 58, 43, 32, 58, 99, 11, 32, 45, 33, 42, 39, 32, 41}), decrypt_string.decrypt(new int[]{4811, 172, 177, 162, 187}));
        }
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // A summary for logging: the first label is used for GET and the second for every other
        // method, followed by a fixed label and the full URL.
        stringBuilder.append(getMethod() == HttpMethod.GET ? decrypt_string.decrypt(new int[]{65279, 152, 154, 139, 223}) : decrypt_string.decrypt(new int[]{20134, 214, 201, 213, 210, 134}));
        stringBuilder.append(decrypt_string.decrypt(new int[]{18515, 38, 33, 63, 127, 115}));
        stringBuilder.append(getFullUrl());
        if (getMethod() == HttpMethod.POST) {
            // For POST the body is decoded back from URL form and appended. Any failure here,
            // including a null body, is logged, and the summary is returned without the body part.
            try {
                stringBuilder.append(decrypt_string.decrypt(new int[]{15051, 235, 231, 235}) + URLDecoder.decode(new String(this.body, CharsetConfig.CHARSET)));
            } catch (Exception e) {
                SdkLogger.log(e.getMessage(), e);
            }
        }
        return stringBuilder.toString();
    }
}
