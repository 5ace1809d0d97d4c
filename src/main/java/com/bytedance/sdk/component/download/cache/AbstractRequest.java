/*
 * Holds the per-request state that concrete requests share: the target URL, a header map, a tag,
 * optional extras and a text-decoding flag, all set before execute runs. Subclasses copy the
 * stored headers into a Request2.Builder through applyHeaders and implement execute to send the
 * request.
 */
package com.bytedance.sdk.component.download.cache;

import android.text.TextUtils;

import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.component.f.http.HttpClient;
import com.bytedance.sdk.component.f.http.Request2;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class AbstractRequest {
    protected String tag = null;

    protected final Map<String, String> headers = new HashMap<String, String>();

    protected HttpClient client;
    protected String url = null;
    protected boolean decodeText = false;

    public AbstractRequest(HttpClient client)
    {
        this.client = client;
        // Each request starts with a random UUID tag, so instances get distinct tags by default
        // unless setTag overrides it.
        setTag(UUID.randomUUID().toString());
    }

    public void setUrl(String url){
        this.url = url;
    }

    public void putHeader(String key, String value) {
        // A repeated key overwrites the earlier value, so only the last one is sent.
        headers.put(key, value);
    }

    public void putHeaders(Map<String, String> valueMap) {
        // A null map is ignored, and entries are merged into the existing headers rather than
        // replacing them.
        if (valueMap != null) {
            for (Map.Entry<String, String> et : valueMap.entrySet()) {
                headers.put(et.getKey(), et.getValue());
            }
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Null until setExtras is called.
     */
    private Map<String, Object> extras;

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    protected void applyHeaders(Request2.Builder target) {
        if (target == null) {
            return;
        }

        if (headers.size() > 0) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                String key = header.getKey();
                // Null or empty header names are skipped rather than sent.
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                String value = header.getValue();
                if (value == null) {
                    // A null value is replaced by the decrypt_string result, so every kept key is
                    // still added to the builder.
                    value = decrypt_string.decrypt(new int[]{24632});
                }
                target.addHeaderValue(key, value);
            }
        }
    }

    public abstract DownloadResponse execute();

    public void setDecodeText(boolean decodeText) {
        this.decodeText = decodeText;
    }
}
