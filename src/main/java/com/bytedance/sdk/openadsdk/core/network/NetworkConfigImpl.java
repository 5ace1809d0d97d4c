/*
 * Configuration handed to the event library by NetworkManager.initNetwork. Most members forward to
 * SDK-wide helpers (settings, thread pools, encoding, network state, upload policy) or return
 * constants. canSend combines network availability with UploadPolicy. createRequest(JSONObject)
 * turns a JSON payload into a queued CacheEntry that carries NetworkManager.sessionId.
 */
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
    public boolean isLogEnabled() {
        // Follows the same settings flag that NetworkManager.attachPayload checks before attaching
        // payloads.
        return AdSdkContext.getSettings().isDetailLogEnabled();
    }

    @Override
    public void reportResult(boolean success, int code, String message, String detail, long duration) {
    }

    @Override
    public String getValue() {
        return decrypt_string.decrypt(new int[]{59353, 186, 170, 179, 134});
    }

    public int getRetryCount() {
        return 0;
    }

    public ExecutorService getExecutorService() {
        return PoolConfig.getExecutorService();
    }

    @Override
    public Executor getExecutor() {
        return PoolConfig.getExecutor();
    }

    @Override
    public Executor getFastExecutor() {
        // The fast executor is the same PoolConfig ExecutorService that getExecutorService
        // returns, while getExecutor uses PoolConfig.getExecutor.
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
     * Modifies the caller's json in place by adding a flag set to true and the session id. A
     * JSONException is printed and the entry is still built. A null json throws
     * NullPointerException, which that handler does not catch.
     */
    public Request2 createRequest(JSONObject json) {
        String flagKey = decrypt_string.decrypt(new int[]{14742, 255, 229, 201, 248, 243, 225});
        try {
            json.put(flagKey, true);
            String sessionKey = decrypt_string.decrypt(new int[]{2548, 135, 144, 159, 171, 135, 145, 135, 135, 157, 155, 154, 171, 157, 144});
            json.put(sessionKey, NetworkManager.sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole JSON, including the two added keys, is stored as a string through setAppId,
        // and the entry body is reportData.toJson().
        ReportData reportData = ReportData.create().setType(decrypt_string.decrypt(new int[]{59887, 129, 138, 152, 176, 142, 139, 131, 128, 136, 176, 130, 128, 129, 134, 155, 128, 157})).setAppId(json.toString());
        // Each call gets a fresh random UUID, so two calls with equal JSON still give distinct
        // entries. Kind 2 with state 1 differs from StatsReporter's kind 3 entries.
        CacheEntry cacheEntry = new CacheEntry(UUID.randomUUID().toString(), reportData.toJson());
        cacheEntry.setPriority((byte) 0);
        cacheEntry.setKind((byte) 2);
        cacheEntry.setState((byte) 1);
        return cacheEntry;
    }

    @Override
    public boolean isReady(Context context) {
        // Checks only network availability; canSend also requires the upload policy.
        return NetworkUtils.isNetworkAvailable(context);
    }

    public boolean isUploadAllowed() {
        return UploadPolicy.isAllowed();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getToken() {
        // Returns whatever AdRuntimeUtils.getCachedUserAgent() gives; getHeaderValue returns the
        // same value.
        return AdRuntimeUtils.getCachedUserAgent();
    }

    public boolean isTestMode() {
        return false;
    }

    @Override
    public void recordSuccess(boolean state) {
    }

    @Override
    public void onSendStart() {
    }

    public CacheResolver getCacheResolver() {
        return null;
    }

    @Override
    public ConnectionInfo getConnectionInfo() {
        return DeviceInfoReporter.INSTANCE;
    }

    @Override
    public PostRequest createRequest() {
        // Each call builds a new NetClientAdapter around the image client of the http-package
        // NetworkManager, which is a different class from the NetworkManager in this package.
        return new NetClientAdapter(com.bytedance.sdk.openadsdk.core.http.NetworkManager.getInstance().getImageClient());
    }

    @Override
    public boolean isTraceEnabled() {
        return false;
    }

    @Override
    public boolean isStatsEnabled() {
        return true;
    }

    // ConfigSettings members with no counterpart above.

    /** 0: events are routed by the process they run in. */
    @Override
    public int getType() {
        return 0;
    }

    @Override
    public boolean isMainProcess() {
        // NetworkManager.initialize callers pass this same ProcessUtils result into the builder's
        // setMainProcess.
        return com.bytedance.sdk.openadsdk.core.multipro.ProcessUtils.isMainProcess();
    }

    /** Uploads are always on (see isEnabled), so there is nothing to switch. */
    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public boolean canSend(Context context) {
        // Because of &&, UploadPolicy.isAllowed() is asked only when the network is available.
        return isReady(context) && isUploadAllowed();
    }

    @Override
    public String getHeaderValue() {
        return getToken();
    }

    /** No batching rules of its own: the dispatch thread's defaults apply. */
    @Override
    public Schedule getSchedule() {
        return null;
    }

    /** 0: the placeholders of tracking URLs are replaced. */
    @Override
    public int getUrlReplaceMode() {
        return 0;
    }
}
