/*
 * Builds the image loader's default configuration and supplies the application context and the
 * image service factory that the loader is built from. createDefaultRequestQueue sizes the memory
 * cache from the current heap, pairs it with a fixed 40 MB second limit and the SDK data
 * directory, and installs a fetcher that runs each image GET on the shared image HTTP client. The
 * fetcher turns every outcome into a FetchResult: a success carries the status code, body bytes
 * and a header map, and any throwable becomes an error result with code 0.
 */
package com.bytedance.sdk.openadsdk.network;

import android.content.Context;

import com.bytedance.sdk.component.ci.ConfigFallback;
import com.bytedance.sdk.component.imageloader.net.FetchRequest;
import com.bytedance.sdk.component.imageloader.Fetcher;
import com.bytedance.sdk.component.ci.LoaderConfig;
import com.bytedance.sdk.component.imageloader.fetch.FetchResult;
import com.bytedance.sdk.component.imageloader.fetch.FetchTiming;
import com.bytedance.sdk.component.ci.image.ImageService;
import com.bytedance.sdk.component.cache.lru.FileCacheConfig;
import com.bytedance.sdk.component.imageloader.impl.config.LoaderConfigBuilder;
import com.bytedance.sdk.component.ci.hash.IoUtils;
import com.bytedance.sdk.component.f.http.HttpClient;
import com.bytedance.sdk.component.f.http.Headers2;
import com.bytedance.sdk.component.f.http.Request2;
import com.bytedance.sdk.component.f.http.Response2;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.http.NetworkManager;
import com.bytedance.sdk.openadsdk.util.CacheDirectories;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class NetworkFactory {

    @ATSMethod
    public static Context getContext() {
        return AdSdkContext.getContext();
    }

    /**
     * Hands the given loader configuration to ImageService.create, so a LoaderConfig from
     * createDefaultRequestQueue can be passed straight in.
     */
    @ATSMethod
    public static ConfigFallback createRequestQueue(Context context, LoaderConfig requestQueue) {
        return ImageService.create(context, requestQueue);
    }

    @ATSMethod
    public static LoaderConfig createDefaultRequestQueue() {
        // Memory cache gets 1/16 of the heap, clamped to 10..80 MB.
        long maxMemory = Runtime.getRuntime().maxMemory();
        // The cast comes after Math.min, so the value is already at most 80 MB and fits in an int;
        // for a 256 MB heap this gives 16 MB, and for a 2 GB heap 128 MB is cut to 80 MB.
        int calculatedMemorySize = (int) Math.min(maxMemory / 16, 80 * 1024 * 1024);
        // Raises small results to the floor, so a 96 MB heap gives 6 MB here, which becomes 10 MB.
        int memorySize = Math.max(calculatedMemorySize, 10 * 1024 * 1024);
        FileCacheConfig fileCacheConfig = new FileCacheConfig(memorySize, 40 * 1024 * 1024, new File(CacheDirectories.getDataDir()));

        return new LoaderConfigBuilder().setCacheConfig(fileCacheConfig)
                .setThreadPool(PoolConfig.getDefault())
                .setFetcher(new Fetcher() {
                    @Override
                    public FetchResult call(FetchRequest request) {
                        long startTime = System.currentTimeMillis();
                        // Looks up the client on every call rather than keeping one, so each fetch
                        // uses whatever image client the NetworkManager holds at that moment.
                        HttpClient worker = NetworkManager.getInstance().getHttpProvider().getImageClient();

                        Request2 req = new Request2.Builder()
                                .url(request.getUrl())
                                .get()
                                .addHeader(com.common.decrypt_string.decrypt(new int[]{30440, 139, 155, 130, 183, 139, 132, 129, 141, 134, 156, 183, 155, 135, 157, 154, 139, 141, 183, 142, 154, 135, 133}), com.common.decrypt_string.decrypt(new int[]{33670, 180}))
                                .build();

                        FetchTiming timingListener = null;
                        // Timing is collected only when the request asks for it; otherwise the
                        // listener stays null and every timing step below is skipped.
                        if (request.isTimingEnabled()) {
                            timingListener = new FetchTiming();
                        }

                        if (timingListener != null) {
                            timingListener.setStartTime(startTime);
                        }

                        Response2 response = null;
                        try {
                            // The response is assigned before anything can throw, so the finally
                            // block can close it even when reading the body fails.
                            response = worker.newCall(req).execute();
                            if (timingListener != null) {
                                timingListener.setResponseTime(System.currentTimeMillis());
                            }

                            if (request.getStateListener() != null) {
                                // State 3 is reported only after execute returns normally, so
                                // failed connections never reach the state listener.
                                request.getStateListener().onStateChanged(3, null);
                            }

                            // The map is always non-null, even when headers were not requested,
                            // because the entry below is added to it in every successful case.
                            Map<String, String> map = parseResponseHeaders(request, response);
                            byte[] byteArray = response.body().bytes();
                            // Records the body size, using 0 when bytes() gave null, so callers
                            // get a length even with no body.
                            map.put(com.common.decrypt_string.decrypt(new int[]{41438, 183, 179, 191, 185, 187, 129, 173, 183, 164, 187}), String.valueOf(byteArray == null ? 0 : byteArray.length));

                            FetchResult requestResult = new FetchResult<>(response.code(), byteArray, com.common.decrypt_string.decrypt(new int[]{31294}), map);

                            if (timingListener != null) {
                                timingListener.setEndTime(System.currentTimeMillis());
                            }
                            // Called even when timing is off, which leaves the result's timing
                            // null.
                            requestResult.setTiming(timingListener);
                            return requestResult;
                        } catch (Throwable e) {
                            // Catching Throwable turns network errors, body read failures and
                            // runtime errors alike into an error result instead of letting them
                            // reach the loader.
                            return buildErrorResponse(timingListener, e);
                        } finally {
                            // Response may still be null here when execute itself threw.
                            IoUtils.closeQuietly(response);
                        }
                    }

                    private Map<String, String> parseResponseHeaders(FetchRequest request, Response2 response) {
                        Map<String, String> map = new HashMap<>();
                        // Headers are copied only on request; otherwise the map comes back empty.
                        if (request.isHeadersRequired()) {
                            Headers2 headers = response.headers();
                            for (int i = 0, count = headers.size(); i < count; i++) {
                                String name = headers.name(i);
                                String value = headers.value(i);
                                // Entries with a null name are skipped, while a null value is
                                // kept.
                                if (name != null) {
                                    map.put(name, value);
                                }
                            }
                        }
                        return map;
                    }

                    // Logs the exception message, closes the timing window if one was opened, and
                    // wraps the throwable itself in the result.
                    private FetchResult buildErrorResponse(FetchTiming listener, Throwable t) {
                        String errorMessage = t.getMessage();
                        LogUtils.e(com.common.decrypt_string.decrypt(new int[]{46969, 48, 20, 24, 30, 28, 58, 22, 23, 31, 16, 30}), errorMessage);
                        if (listener != null) {
                            listener.setEndTime(System.currentTimeMillis());
                        }

                        // Code 0 marks the failure, since no HTTP status was received.
                        FetchResult requestResult = new FetchResult<>(0, t, com.common.decrypt_string.decrypt(new int[]{37303, 217, 210, 195, 151, 209, 214, 222, 219, 210, 211}));
                        requestResult.setTiming(listener);
                        return requestResult;
                    }
                })
                .build();
    }

}
