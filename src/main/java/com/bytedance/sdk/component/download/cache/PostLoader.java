/*
 * Downloads a response body as raw bytes. After adding one fixed header, it sends the request
 * built with get() for the inherited url, either blocking in execute or through a callback in
 * enqueue. Both paths stop early when the url is empty. Response headers are copied only for
 * successful replies, and the body is read through readBody, which needs a non-negative length
 * that fits an int and returns null on a short read. A short read becomes a DownloadResponse
 * marked unsuccessful with no body, while exceptions go to the callback's onError or make execute
 * return null.
 */
package com.bytedance.sdk.component.download.cache;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.f.http.Call2;
import com.bytedance.sdk.component.f.http.Headers2;
import com.bytedance.sdk.component.f.http.HttpClient;
import com.bytedance.sdk.component.f.http.Request2;
import com.bytedance.sdk.component.f.http.Response2;
import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.component.network.callback.Callback2;
import com.bytedance.sdk.component.lb.log.Logger2;
import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class PostLoader extends AbstractRequest {

    public PostLoader(HttpClient client) {
        super(client);
    }

    public void enqueue(final Callback2 callback) {
        try {
            Request2.Builder builder = new Request2.Builder();
            // The tag and the header pair are set before the url check, so they are added even
            // when no request is made.
            builder.tag(getTag());
            putHeader(decrypt_string.decrypt(new int[]{40740, 118, 69, 74, 67, 65}), decrypt_string.decrypt(new int[]{55800, 154, 129, 140, 157, 139, 197, 200, 213}));
            // An empty or null url is reported to the callback as an IOException with a decoded
            // message, and the method returns without a call. The callback is not null-checked on
            // this branch.
            if (!TextUtils.isEmpty(url)) {
                builder.url(url);
                applyHeaders(builder);
            } else {
                callback.onError(this, new IOException(decrypt_string.decrypt(new int[]{9241, 76, 107, 117, 57, 112, 106, 57, 92, 116, 105, 109, 96})));
                return;
            }

            Request2 build = builder.get().build();
            client.newCall(build).enqueue(new com.bytedance.sdk.component.net.http.Callback2() {
                @Override
                public void onFailure(Call2 call, IOException e) {
                    if (callback != null) {
                        callback.onError(PostLoader.this, e);
                    }
                }

                @Override
                public void onResponse(Call2 call, Response2 response) throws IOException {
                    // A non-successful reply is delivered through onSuccess with a null body and
                    // an empty header map. Only successful replies get headers and a body read.
                    if (callback != null) {
                        Map<String, String> headers = new HashMap<>();
                        DownloadResponse downloadResponse = null;
                        if (response != null) {
                            downloadResponse = new DownloadResponse(response.isSuccessful(), response.code(), response.message(), headers, null, response.sentAt(), response.receivedAt());
                            if (response.isSuccessful()) {
                                InputStream input = null;
                                try {
                                    Headers2 responseHeaders = response.headers();
                                    if (responseHeaders != null) {
                                        for (int i = 0; i < responseHeaders.size(); i++) {
                                            headers.put(responseHeaders.name(i), responseHeaders.value(i));
                                        }
                                    }
                                    // The declared length is taken from the body. A negative
                                    // value, or one above Integer.MAX_VALUE, makes readBody throw,
                                    // which the catch below turns into onError.
                                    long contentLength = response.body().contentLength();
                                    input = response.body().byteStream();
                                    byte[] res = readBody(input, contentLength);
                                    // A null result means the stream ended before contentLength
                                    // bytes arrived. The prepared response is then replaced by one
                                    // marked unsuccessful with a decoded message and no body, and
                                    // it is still sent through onSuccess.
                                    if (res != null) {
                                        downloadResponse.setBody(res);
                                    } else {
                                        downloadResponse = new DownloadResponse(false, response.code(), decrypt_string.decrypt(new int[]{62267, 121, 66, 79, 94, 27, 84, 75, 79, 27, 93, 90, 82, 87}), headers, null, response.sentAt(), response.receivedAt());
                                    }
                                    callback.onSuccess(PostLoader.this, downloadResponse);
                                } catch (Throwable tr) {
                                    // Failures while copying headers or reading the body are
                                    // logged and reported as an IOException carrying the original
                                    // message.
                                    Logger2.verbose(decrypt_string.decrypt(new int[]{18004, 17, 38, 38, 59, 38, 116, 59, 55, 55, 33, 38, 49, 48, 116, 35, 60, 49, 58, 116, 18, 61, 56, 49, 6, 49, 37, 33, 49, 39, 32, 122, 36, 53, 38, 39, 49, 28, 32, 32, 36, 6, 49, 39, 36, 59, 58, 39, 49}));
                                    tr.printStackTrace();
                                    callback.onError(PostLoader.this, new IOException(tr.getMessage()));
                                } finally {
                                    // The stream is closed whether reading succeeded or failed. A
                                    // failure to close is only logged.
                                    if (input != null) {
                                        try {
                                            input.close();
                                        } catch (Throwable e) {
                                            Logger2.verbose(decrypt_string.decrypt(new int[]{30353, 212, 227, 227, 254, 227, 177, 254, 242, 242, 228, 227, 244, 245, 177, 230, 249, 244, 255, 177, 242, 240, 253, 253, 248, 255, 246, 177, 216, 255, 225, 228, 229, 194, 229, 227, 244, 240, 252, 191, 242, 253, 254, 226, 244}));
                                        }
                                    }
                                }
                            } else {
                                callback.onSuccess(PostLoader.this, downloadResponse);
                            }
                        }
                    }
                }
            });
        } catch (Throwable tr) {
            // Errors thrown before or during enqueueing only print a stack trace, and the callback
            // is not told.
            tr.printStackTrace();
        }
    }

    /**
     * Returns null for an empty url, a missing or non-successful response, or any exception.
     * Otherwise it returns the bytes read by readBody, or a response marked unsuccessful when the
     * read comes up short.
     */
    @Override
    public DownloadResponse execute() {
        InputStream input = null;
        try {
            Request2.Builder builder = new Request2.Builder();
            builder.tag(getTag());
            putHeader(decrypt_string.decrypt(new int[]{18083, 241, 194, 205, 196, 198}), decrypt_string.decrypt(new int[]{52270, 76, 87, 90, 75, 93, 19, 30, 3}));
            if (!TextUtils.isEmpty(url)) {
                builder.url(url);
                applyHeaders(builder);
            } else {
                Log.e(decrypt_string.decrypt(new int[]{56743, 229, 222, 211, 194, 227, 200, 208, 201, 203, 200, 198, 195, 226, 223, 194, 196, 210, 211, 200, 213}), decrypt_string.decrypt(new int[]{18030, 11, 22, 11, 13, 27, 26, 11, 84, 78, 59, 28, 2, 78, 7, 29, 78, 43, 3, 30, 26, 23}));
                return null;
            }

            Request2 build = builder.get().build();
            Response2 response = client.newCall(build).execute();
            if (response != null && response.isSuccessful()) {
                Map<String, String> headers = new HashMap<>();
                Headers2 responseHeaders = response.headers();
                if (responseHeaders != null) {
                    for (int i = 0; i < responseHeaders.size(); i++) {
                        headers.put(responseHeaders.name(i), responseHeaders.value(i));
                    }
                }

                // Unlike GetLoader, the body is read as bytes of a declared length rather than as
                // a string.
                long contentLength = response.body().contentLength();
                input = response.body().byteStream();
                byte[] res = readBody(input, contentLength);
                if (res != null) {
                    DownloadResponse downloadResponse = new DownloadResponse(response.isSuccessful(), response.code(), response.message(), headers, null, response.sentAt(), response.receivedAt());
                    downloadResponse.setBody(res);
                    return downloadResponse;
                } else {
                    // A short read keeps the status code and headers but is marked unsuccessful
                    // with a decoded message and no body.
                    return new DownloadResponse(false, response.code(), decrypt_string.decrypt(new int[]{46212, 198, 253, 240, 225, 164, 235, 244, 240, 164, 226, 229, 237, 232}), headers, null, response.sentAt(), response.receivedAt());
                }
            } else {
                return null;
            }
        } catch (Throwable tr) {
            Logger2.verbose(decrypt_string.decrypt(new int[]{36478, 59, 12, 12, 17, 12, 94, 17, 29, 29, 11, 12, 27, 26, 94, 9, 22, 27, 16, 94, 56, 23, 18, 27, 44, 27, 15, 11, 27, 13, 10, 80, 14, 31, 12, 13, 27, 54, 10, 10, 14, 44, 27, 13, 14, 17, 16, 13, 27}));
            tr.printStackTrace();
        } finally {
            // The finally block closes the stream on every exit, including the returns inside the
            // try.
            if (input != null) {
                try {
                    input.close();
                } catch (Throwable e) {
                    Logger2.verbose(decrypt_string.decrypt(new int[]{19966, 187, 140, 140, 145, 140, 222, 145, 157, 157, 139, 140, 155, 154, 222, 137, 150, 155, 144, 222, 157, 159, 146, 146, 151, 144, 153, 222, 183, 144, 142, 139, 138, 173, 138, 140, 155, 159, 147, 208, 157, 146, 145, 141, 155}));
                }
            }
        }
        // Reached only when the catch block ran.
        return null;
    }

    /**
     * Reads exactly contentLength bytes from input. A length below zero or above Integer.MAX_VALUE
     * throws before anything is read, because the result must fit in one byte array.
     */
    private static byte[] readBody(InputStream input, long contentLength) throws IOException {
        if (contentLength < 0 || contentLength > Integer.MAX_VALUE) {
            throw new IOException("Invalid content length: " + contentLength);
        }
        int len = (int) contentLength;
        // The initial capacity is capped at 8192, so a large declared length does not reserve all
        // its memory before any bytes arrive.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(len, 8192));
        byte[] buffer = new byte[8192];
        // a single read may return only part of the body
        int length = 0;
        int count;
        // Each read asks for at most the bytes still missing, so nothing past contentLength is
        // consumed. For example, 20000 bytes in full-size reads takes 8192, 8192 and then 3616.
        while (length < len && (count = input.read(buffer, 0, Math.min(buffer.length, len - length))) != -1) {
            out.write(buffer, 0, count);
            length += count;
        }
        // A stream that ends early, say after 15000 of 20000 bytes, gives null. A length of 0
        // skips the loop and returns an empty array.
        return length == len ? out.toByteArray() : null;
    }


}
