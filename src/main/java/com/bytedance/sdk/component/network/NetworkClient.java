/*
 * Wraps a configured HttpClient and drives preload setup scoped to a session. Builder collects
 * timeouts, interceptors and allowed hosts, and the private constructor turns them into one
 * HttpClient that every factory getter shares. initialize should run before warmUp. It takes the
 * session id from the PreloadListener and configures the PreloadTaskFactory entry for that
 * session. warmUp then uses that entry to report in the background, depending on which process it
 * runs in.
 */
package com.bytedance.sdk.component.network;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.component.f.http.HttpClient;
import com.bytedance.sdk.component.f.http.Interceptor2;
import com.bytedance.sdk.component.download.cache.GetLoader;
import com.bytedance.sdk.component.download.cache.HttpRequest;
import com.bytedance.sdk.component.download.cache.PostLoader;
import com.bytedance.sdk.component.download.cache.ResumableDownload;
import com.bytedance.sdk.component.lb.log.Logger3;
import com.bytedance.sdk.component.lb.preload.DebugInterceptor;
import com.bytedance.sdk.component.lb.preload.LocationReporter;
import com.bytedance.sdk.component.lb.preload.PreloadListener;
import com.bytedance.sdk.component.lb.preload.PreloadTaskFactory;
import com.bytedance.sdk.component.utils.ContextUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class NetworkClient {
    /**
     * Built once in the constructor. Each factory getter wraps this same instance.
     */
    private HttpClient httpClient;
    /**
     * Stays 0 until initialize sets it from the listener.
     */
    private int sessionId;
    /**
     * Null unless logging was enabled in the builder. initialize gives it the session id.
     */
    private DebugInterceptor loggingInterceptor;

    private NetworkClient(final Builder builder) {
        final HttpClient.Builder httpClientBuilder = new HttpClient.Builder()
                .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.writeTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS);

        // The debug interceptor is added before any caller interceptor, so it sits first in the
        // order of addition.
        if (builder.loggingEnabled) {
            loggingInterceptor = new DebugInterceptor();
            httpClientBuilder.addInterceptor(loggingInterceptor);
        }

        if (builder.interceptors != null && builder.interceptors.size() > 0) {
            for (Interceptor2 interceptor : builder.interceptors) {
                httpClientBuilder.addInterceptor(interceptor);
            }
        }
        if (builder.extras != null) {
            httpClientBuilder.extras(builder.extras);
        }
        // Passed as it is, including null when setAllowedHosts was never called.
        httpClientBuilder.allowedHosts(builder.allowedHosts);

        httpClient = httpClientBuilder.build();
    }


    /**
     * Throws IllegalArgumentException for a null context or listener before changing any state.
     * The offline flag and listener are set on the session config before init runs, so init sees
     * both.
     */
    public void initialize(final Context context, final boolean offlineModuleEnabled, final PreloadListener preloadListener) {
        if (context == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{46275, 183, 177, 186, 138, 173, 170,
                    183, 130, 167, 151, 151, 141, 166, 183, 227, 160, 172, 173, 183, 166, 187, 183, 227, 170, 176, 227,
                    173, 182, 175, 175}));
        }
        if (preloadListener == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{42233, 141, 139, 128, 176, 151, 144,
                    141, 184, 157, 173, 173, 183, 156, 141, 217, 176, 173, 173, 184, 157, 183, 156, 141, 189, 156, 137,
                    156, 151, 157, 217, 144, 138, 217, 151, 140, 149, 149}));
        }
        sessionId = preloadListener.getSessionId();
        if (loggingInterceptor != null) {
            loggingInterceptor.setSessionId(sessionId);
        }
        PreloadTaskFactory.getInstance()
                .getConfig(sessionId)
                .setOfflineModuleEnabled(offlineModuleEnabled);
        PreloadTaskFactory.getInstance()
                .getConfig(sessionId)
                .setListener(preloadListener);
        PreloadTaskFactory.getInstance()
                .getConfig(sessionId)
                .init(context, ContextUtils.isMainProcess(context));
    }

    /**
     * Enables LocationReporter globally, then triggers a background report and a location report.
     * Processes matched by isSpecialProcess, and non-main processes when uhModuleEnabled is true,
     * report in the first branch. The main process reports after the early return. Uses sessionId
     * as set by initialize, or 0 if initialize never ran.
     */
    public void warmUp(Context context, boolean uhModuleEnabled) {
        LocationReporter.setEnabled(true);
        if (isSpecialProcess(context) || (!ContextUtils.isMainProcess(context) && uhModuleEnabled)) {
            PreloadTaskFactory.getInstance().getTaskManager(sessionId, context).tryReportInBackground();
            PreloadTaskFactory.getInstance().getTaskManager(sessionId, context).reportLocation();
        }
        // Every non-main process stops here, whether or not it reported above.
        if (!ContextUtils.isMainProcess(context)) {
            return;
        }
        PreloadTaskFactory.getInstance().getTaskManager(sessionId, context).tryReportInBackground();
        PreloadTaskFactory.getInstance().getTaskManager(sessionId, context).reportLocation();
    }

    /**
     * Static, so it changes the Logger3 mode for the whole process, not just this client.
     */
    public static void setDefaultMode() {
        Logger3.setMode(Logger3.Mode.DEFAULT);
    }

    /**
     * Each factory getter returns a new wrapper around the shared httpClient.
     */
    public HttpRequest getCallFactory() {
        return new HttpRequest(httpClient);
    }

    public GetLoader getSyncCallFactory() {
        return new GetLoader(httpClient);
    }

    public ResumableDownload getAsyncCallFactory() {
        return new ResumableDownload(httpClient);
    }

    /**
     * True when the process name ends with either of two suffixes from decrypt_string.decrypt. A
     * null name gives false.
     */
    private static boolean isSpecialProcess(Context context) {
        String processName = ContextUtils.getProcessName(context);
        return (processName != null && (processName.endsWith(decrypt_string.decrypt(new int[]{24429, 87, 29, 24, 30, 5}))
                || processName.endsWith(decrypt_string.decrypt(new int[]{44904, 82, 24, 29, 27, 0, 27, 13, 26, 30, 1, 11, 13}))));
    }

    public PostLoader getStreamCallFactory() {
        return new PostLoader(this.httpClient);
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * Fields are package-private, so the NetworkClient constructor reads them directly. Each build
     * call produces a separate HttpClient from the current settings.
     */
    public static final class Builder {
        boolean loggingEnabled = true;
        final List<Interceptor2> interceptors = new ArrayList<>();
        /**
         * Timeouts are held in milliseconds, so 10000 is 10 seconds.
         */
        int connectTimeout = 10000;
        int readTimeout = 10000;
        int writeTimeout = 10000;
        private Set<String> allowedHosts;
        private Bundle extras;

        /**
         * Stores the value after checkedMillis converts it to milliseconds. For example, 30 with
         * TimeUnit.SECONDS becomes 30000.
         */
        public Builder setConnectTimeout(final long timeout, final TimeUnit timeUnit) {
            connectTimeout = checkedMillis(decrypt_string.decrypt(new int[]{61261, 57, 36, 32, 40, 34, 56, 57}), timeout, timeUnit);
            return this;
        }

        public Builder setReadTimeout(final long timeout, final TimeUnit timeUnit) {
            readTimeout = checkedMillis(decrypt_string.decrypt(new int[]{16558, 218, 199, 195, 203, 193, 219, 218}), timeout, timeUnit);
            return this;
        }

        public Builder setWriteTimeout(final long timeout, final TimeUnit timeUnit) {
            writeTimeout = checkedMillis(decrypt_string.decrypt(new int[]{36159, 75, 86, 82, 90, 80, 74, 75}), timeout, timeUnit);
            return this;
        }

        public Builder setLoggingEnabled(boolean enabled) {
            loggingEnabled = enabled;
            return this;
        }

        /**
         * Added after the debug interceptor, in the order of these calls. Duplicates and nulls are
         * stored as given.
         */
        public Builder addInterceptor(Interceptor2 interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder setAllowedHosts(Set<String> allowedHosts) {
            this.allowedHosts = allowedHosts;
            return this;
        }

        /**
         * Rejects a negative value with IllegalArgumentException, and a null unit with
         * NullPointerException through Objects.requireNonNull. More than Integer.MAX_VALUE
         * milliseconds is rejected, so the int cast cannot overflow. A positive value that
         * converts to 0 ms, such as 500 microseconds, is also rejected instead of becoming no
         * timeout. An explicit 0 passes.
         */
        private static int checkedMillis(String name, long value, TimeUnit unit) {
            if (value < 0) {
                throw new IllegalArgumentException(name + decrypt_string.decrypt(new int[]{40759, 23, 11, 23, 7}));
            }
            Objects.requireNonNull(unit,
                    decrypt_string.decrypt(new int[]{15894, 99, 120, 127, 98, 54, 43, 43, 54, 120, 99, 122, 122}));
            final long millis = unit.toMillis(value);
            if (millis > Integer.MAX_VALUE) {
                throw new IllegalArgumentException(name
                        + decrypt_string.decrypt(new int[]{7186, 50, 102, 125, 125, 50, 126, 115, 96, 117, 119, 60}));
            }
            if (millis == 0 && value > 0) {
                throw new IllegalArgumentException(name + decrypt_string.decrypt(new int[]{31652, 132, 208, 203, 203, 132,
                        215, 201, 197, 200, 200, 138}));
            }
            return (int) millis;
        }

        public NetworkClient build() {
            return new NetworkClient(this);
        }
    }

}
