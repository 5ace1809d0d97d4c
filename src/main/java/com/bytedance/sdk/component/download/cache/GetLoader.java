/*
 * Builds and sends an HTTP GET request for the inherited url, either blocking through execute or
 * through a callback in enqueue, and turns the reply into a DownloadResponse holding status,
 * message, headers, body text and timestamps. Unless useRawUrl is set, both paths rebuild the url.
 * Scheme, host, port and path come from the parsed url, and the url's own query parameters are
 * merged into the queryParams map filled by addQueryParam. Every entry is then URL-encoded and
 * appended. Headers and the tag come from the superclass through applyHeaders and getTag. Because
 * the merge writes into the field, parameters taken from one request stay in the map for later
 * calls on the same instance.
 */
package com.bytedance.sdk.component.download.cache;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.f.http.Call2;
import com.bytedance.sdk.component.f.http.Headers2;
import com.bytedance.sdk.component.f.http.HttpClient;
import com.bytedance.sdk.component.net.http.MediaType2;
import com.bytedance.sdk.component.f.http.Request2;
import com.bytedance.sdk.component.f.http.Response2;
import com.bytedance.sdk.component.net.http.ResponseBody2;
import com.bytedance.sdk.component.net.http.UrlBuilder2;
import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.component.network.callback.Callback2;
import com.bytedance.sdk.component.lb.log.Logger2;
import com.common.decrypt_string;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class GetLoader extends AbstractRequest {

    /**
     * Default media type for requests, built as a form type.
     */
    public static final MediaType2 FORM_MEDIA_TYPE = new MediaType2.Builder().form().build();
    /**
     * Media type built with no options set.
     */
    public static final MediaType2 PLAIN_MEDIA_TYPE = new MediaType2.Builder().build();

    /**
     * Handed to each request builder through listener; it starts as the form type, and nothing in
     * this class reassigns it.
     */
    private MediaType2 mediaType = FORM_MEDIA_TYPE;

    /**
     * When true, both request paths pass the url to the builder as given, so queryParams is not
     * applied.
     */
    private boolean useRawUrl = false;

    /**
     * Query parameters keyed by name. A later put with the same name replaces the earlier value,
     * and parameters parsed from the url at request time overwrite entries with the same name.
     */
    private Map<String, String> queryParams = new HashMap<>();

    public GetLoader(HttpClient client) {
        super(client);
    }

    /**
     * A null name is logged and dropped here. A null value is accepted and is replaced by a
     * decoded default string when the url is built.
     */
    public void addQueryParam(String name, String value) {
        if (name == null) {
            Logger2.info(decrypt_string.decrypt(new int[]{63365, 194, 224, 241, 192, 253, 224, 230, 240, 241, 234, 247}), decrypt_string.decrypt(new int[]{34037, 155, 148, 152, 144, 213, 150, 148, 155, 155, 154, 129, 213, 151, 144, 213, 155, 128, 153, 153, 213, 212, 212, 212}));
        } else {
            queryParams.put(name, value);
        }
    }

    public void enqueue(Callback2 callback) {
        Request2.Builder builder = null;
        try {
            builder = new Request2.Builder();
            // The raw url skips parsing entirely. Otherwise the url is split with Uri and
            // reassembled so that the extra parameters can be added.
            if (useRawUrl) {
                builder.url(url);
            } else {
                String decoder = decrypt_string.decrypt(new int[]{16514, 215, 214, 196, 175, 186});
                UrlBuilder2.Builder urlBuilder = new UrlBuilder2.Builder();
                Uri uri = Uri.parse(url);
                urlBuilder.scheme(uri.getScheme());
                urlBuilder.host(uri.getHost());
                urlBuilder.port(uri.getPort());
                // The encoded path is used so that existing escape sequences are not decoded. An
                // empty path leaves the builder's path unset; otherwise, if the path starts with
                // the prefix decoded here, its first character is removed before it is passed on.
                String path = uri.getEncodedPath();
                if (!TextUtils.isEmpty(path)) {
                    if (path.startsWith(decrypt_string.decrypt(new int[]{60976, 31}))) {
                        path = path.substring(1);
                    }
                    urlBuilder.path(path);
                }
                // Parameters from the url are copied into the field and overwrite any with the
                // same name. For example, a url with a=1 plus addQueryParam("a","2") sends a=1.
                Set<String> names = uri.getQueryParameterNames();
                if (names != null && names.size() > 0) {
                    for (String name : names) {
                        queryParams.put(name, uri.getQueryParameter(name));
                    }
                }

                // Entries with a null or empty name are skipped. Names and values are URL-encoded
                // with the charset name decoded at the start of this branch, and a null value is
                // first swapped for a decoded default string.
                for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                    String name = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(name)) {
                        name = URLEncoder.encode(name, decoder);
                        if (value == null) {
                            value = decrypt_string.decrypt(new int[]{18786});
                        }
                        value = URLEncoder.encode(value, decoder);
                        urlBuilder.addQueryParameter(name, value);
                    }
                }
                builder.url(urlBuilder.build());
            }
            // Superclass headers, the media type and the tag are attached before get() marks the
            // request as a GET.
            applyHeaders(builder);
            builder.listener(this.mediaType);
            builder.tag(getTag());
            Request2 build = builder.get().build();
            client.newCall(build).enqueue(new com.bytedance.sdk.component.net.http.Callback2() {
                @Override
                public void onFailure(Call2 call, IOException e) {
                    // Transport failures are forwarded unchanged when a callback exists.
                    if (callback != null) {
                        callback.onError(GetLoader.this, e);
                    }
                }

                @Override
                public void onResponse(Call2 call, Response2 response) throws IOException {
                    // Nothing is built when callback is null. Headers go into a HashMap, so when a
                    // header name repeats, only its last value is kept. A missing body becomes a
                    // decoded default string.
                    if (callback != null) {
                        Map<String, String> headers = new HashMap<>();
                        String body = null;
                        if (response != null) {
                            Headers2 responseHeaders = response.headers();
                            if (responseHeaders != null) {
                                for (int i = 0; i < responseHeaders.size(); i++) {
                                    headers.put(responseHeaders.name(i), responseHeaders.value(i));
                                }
                            }
                            ResponseBody2 responseBody = response.body();
                            if (responseBody != null) {
                                body = responseBody.string();
                            } else {
                                body = decrypt_string.decrypt(new int[]{23685});
                            }
                            DownloadResponse downloadResponse = new DownloadResponse(response.isSuccessful(), response.code(), response.message(), headers, body, response.sentAt(), response.receivedAt());
                            callback.onSuccess(GetLoader.this, downloadResponse);
                        }
                    }
                }
            });
        } catch (Throwable tr) {
            // Any failure while building or enqueueing reaches the callback as a new IOException
            // carrying only the message. The stack trace is printed only when logging is enabled.
            if (Logger2.isEnabled()) {
                tr.printStackTrace();
            }
            if (callback != null) {
                callback.onError(this, new IOException(tr.getMessage()));
            }
        }
    }

    /**
     * Same url building as enqueue, but it blocks on the call. It returns null if the client
     * yields no response or if anything throws, including while the body is read.
     */
    @Override
    public DownloadResponse execute() {
        try {
            Request2.Builder builder = new Request2.Builder();
            // One decoded default serves both null query values and a missing response body.
            String defaultValue = decrypt_string.decrypt(new int[]{13069});
            if (useRawUrl) {
                builder.url(url);
            } else {
                // Charset name used for URL-encoding, decoded separately from the one in enqueue.
                String decoder = decrypt_string.decrypt(new int[]{28457, 124, 125, 111, 4, 17});
                UrlBuilder2.Builder urlBuilder = new UrlBuilder2.Builder();
                Uri uri = Uri.parse(url);
                urlBuilder.scheme(uri.getScheme());
                urlBuilder.host(uri.getHost());
                urlBuilder.port(uri.getPort());
                String path = uri.getEncodedPath();
                if (!TextUtils.isEmpty(path)) {
                    if (path.startsWith(decrypt_string.decrypt(new int[]{63282, 29}))) {
                        path = path.substring(1);
                    }
                    urlBuilder.path(path);
                }
                Set<String> names = uri.getQueryParameterNames();
                if (names != null && names.size() > 0) {
                    for (String name : names) {
                        // As in enqueue, this mutates the shared queryParams field, so url
                        // parameters persist into later requests.
                        queryParams.put(name, uri.getQueryParameter(name));
                    }
                }

                for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                    String name = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(name)) {
                        name = URLEncoder.encode(name, decoder);
                        if (value == null) {
                            value = defaultValue;
                        }
                        value = URLEncoder.encode(value, decoder);
                        urlBuilder.addQueryParameter(name, value);
                    }
                }
                builder.url(urlBuilder.build());
            }
            applyHeaders(builder);
            builder.listener(mediaType);
            builder.tag(getTag());
            Request2 build = builder.get().build();
            Response2 response = client.newCall(build).execute();
            if (response != null) {

                // Header copying and body handling match enqueue's onResponse, with the result
                // returned instead of passed to a callback.
                Map<String, String> headers = new HashMap<>();
                Headers2 responseHeaders = response.headers();
                if (responseHeaders != null) {
                    for (int i = 0; i < responseHeaders.size(); i++) {
                        headers.put(responseHeaders.name(i), responseHeaders.value(i));
                    }
                }
                String body = null;
                ResponseBody2 responseBody = response.body();
                if (responseBody != null) {
                    body = responseBody.string();
                } else {
                    body = defaultValue;
                }
                return new DownloadResponse(response.isSuccessful(), response.code(), response.message(), headers, body, response.sentAt(), response.receivedAt());
            } else {
                return null;
            }
        } catch (Throwable tr) {
            // Every exception is swallowed after printing, so callers must treat null as failure.
            tr.printStackTrace();
            return null;
        }
    }

}
