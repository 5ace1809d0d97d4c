package com.bytedance.sdk.openadsdk.core.network;

import android.content.Context;

import com.bytedance.sdk.component.event.api.ConnectionInfo;
import com.bytedance.sdk.component.event.api.ConfigSettings;
import com.bytedance.sdk.component.event.api.Request2;
import com.bytedance.sdk.component.log.api.net.PostRequest;
import com.bytedance.sdk.component.cache.CacheResolver;
import com.bytedance.sdk.component.model.CacheEntry;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.utils.EncodeUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.net.NetworkHub;
import com.bytedance.sdk.openadsdk.core.policy.UploadPolicy;
import com.bytedance.sdk.openadsdk.core.report.data.ReportData;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.common.decrypt_string;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ConfigSettings for the shared event queue. Retries, test mode and debug mode are always off,
 * while upload and compression are always on.
 */
public class NetworkConfigImpl implements ConfigSettings {
    @Override
    public boolean isVerbose() {
        return AdSdkContext.getSettings().isDetailLogEnabled();
    }

    @Override
    public void onUploadResult(boolean success, int code, String message, String detail, long duration) {
    }

    @Override
    public String getSourceName() {
        return decrypt_string.decrypt(new int[]{59353, 186, 170, 179, 134});
    }

    @Override
    public int getRetryCount() {
        // Zero retries: a failed upload is not retried by the event log itself.
        return 0;
    }

    public ExecutorService getExecutorService() {
        return PoolConfig.getExecutorService();
    }

    @Override
    public Executor getLogExecutor() {
        return PoolConfig.getExecutor();
    }

    @Override
    public Executor getUploadExecutor() {
        // Uploads share the pool returned by getExecutorService().
        return getExecutorService();
    }

    @Override
    public String decode(String text) {
        return EncodeUtils.decode(text);
    }

    @Override
    public String encode(String text) {
        return EncodeUtils.encode(text);
    }

    /**
     * Changes the caller's JSON by adding a flag and the process session id. If either put fails,
     * the error is printed and the request is still built from whatever was added.
     */
    @Override
    public Request2 createRequest(JSONObject json) {
        String flagKey = decrypt_string.decrypt(new int[]{14742, 255, 229, 201, 248, 243, 225});
        try {
            json.put(flagKey, true);
            String sessionKey = decrypt_string.decrypt(new int[]{2548, 135, 144, 159, 171, 135, 145, 135, 135, 157, 155, 154, 171, 157, 144});
            json.put(sessionKey, NetworkManager.sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ReportData reportData = ReportData.create().setType(decrypt_string.decrypt(new int[]{59887, 129, 138, 152, 176, 142, 139, 131, 128, 136, 176, 130, 128, 129, 134, 155, 128, 157})).setAppId(json.toString());
        // Each request gets a new random id, so two identical payloads are never merged.
        CacheEntry cacheEntry = new CacheEntry(UUID.randomUUID().toString(), reportData.toJson());
        cacheEntry.setPriority((byte) 0);
        cacheEntry.setKind((byte) 2);
        cacheEntry.setState((byte) 1);
        return cacheEntry;
    }

    @Override
    public boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    @Override
    public boolean isUploadAllowed() {
        return UploadPolicy.isAllowed();
    }

    @Override
    public boolean isUploadEnabled() {
        return true;
    }

    @Override
    public String getUserAgent() {
        return AdRuntimeUtils.getCachedUserAgent();
    }

    @Override
    public boolean isTestMode() {
        return false;
    }

    @Override
    public void onStateChanged(boolean state) {
    }

    @Override
    public void onInit() {
    }

    @Override
    public CacheResolver getCacheResolver() {
        return null;
    }

    @Override
    public ConnectionInfo getConnectionInfo() {
        return DeviceInfoReporter.INSTANCE;
    }

    @Override
    public PostRequest getNetClient() {
        // A new adapter is built on every call around the hub's current client.
        return new NetClientAdapter(NetworkHub.getInstance().getNetwork().getClient());
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public boolean isCompressEnabled() {
        return true;
    }
}
