/*
 * Fetches and caches a server-issued device identifier (smid) and reports success or failure to a
 * global callback. A private constructor builds a polling task, a response handler and a
 * SmidRequest, and getInstance hands out one shared instance through a holder class. startPolling
 * runs the polling task, which reschedules itself every second until a retry counter passes the
 * cached limit, then sends the request on a separate task. Replies go through the handler into
 * handleResponse, which stores the identifier. getSmid answers synchronously from memory,
 * preferences, a stored value or freshly built parameters, with a constant prefix chosen per
 * branch.
 */
package com.vivo.mobilead.antifraud.smid;

import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.cellinfo.CellInfoHelper;
import com.vivo.mobilead.antifraud.report.AntiFraudReporter;
import com.vivo.mobilead.antifraud.report.CacheConfig;
import com.vivo.mobilead.antifraud.report.ConfigProvider;
import com.vivo.mobilead.antifraud.report.ContextHolder;
import com.vivo.mobilead.antifraud.config.cache.CachePolicyStore;
import com.vivo.mobilead.antifraud.config.pending.PendingRequestStore;
import com.vivo.mobilead.antifraud.network.SmidFactory;
import com.vivo.mobilead.antifraud.network.SmidRequester;
import com.vivo.mobilead.antifraud.threading.PeriodicTask;
import com.vivo.mobilead.antifraud.threading.ThreadManager;
import com.vivo.mobilead.antifraud.util.HexEncoder;
import com.vivo.mobilead.antifraud.util.StringHelper;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class SmidManager implements SmidRequest.SmidParamsProvider, SmidRequest.AppInfoProvider {
    private static final int ERROR_UNKNOWN = -1;
    private static final int ERROR_NETWORK = -3;
    private static final int ERROR_NETWORK2 = -2;
    private static final String LOG_TAG = "Smlog";
    private static int ERROR_CODE = -4;
    private SmidRequest request;
    private PeriodicTask pollTask;
    /**
     * Counts poll ticks since the last send and is reset to 0 whenever a request goes out, so a
     * later poll starts counting from zero.
     */
    private AtomicInteger retryCount;
    private SmidRequester.ResponseHandler responseHandler;

    private SmidManager() {
        pollTask = new PeriodicTask(true, 1) {
            @Override
            public final void run() {
                try {
                    CacheConfig config = ConfigProvider.getInstance().getCacheConfig();
                    // The checks short-circuit, so the counter only grows when a config exists,
                    // its limit is positive and polling is not blocked. With a limit of 3, ticks
                    // one to three reschedule and the fourth tick sends.
                    if (config == null || config.getRetryLimit() <= 0 || CellInfoHelper.isPollingBlocked() || retryCount.incrementAndGet() > config.getRetryLimit()) {
                        retryCount.set(0);
                        // This local shadows the field so the anonymous sender below captures the
                        // request as it is at this tick.
                        SmidRequest request = SmidManager.this.request;
                        boolean async = request.async;
                        if (VivoAntiFraud.option.isDispatchEnabled()) {
                            new PeriodicTask(async, request.retryTimes, false, 0, false) {
                                @Override
                                public final void run() {
                                    try {
                                        // Params and app id are pulled from the providers at send
                                        // time, so each send reflects the current option state
                                        // rather than the state at construction.
                                        if (request.paramsProvider != null) {
                                            request.smidParams = request.paramsProvider.getSmidParams();
                                        }
                                        if (request.appInfo != null) {
                                            request.appId = request.appInfo.getAppId();
                                        }
                                        SmidFactory factory = SmidFactory.build(request.appId, VivoAntiFraud.option.getPackageName(), VivoAntiFraud.option.getChannel());
                                        String testMode = decrypt_string.decrypt(new int[]{59442, 16, 87, 92, 81, 93, 86, 87, 16, 8, 3});
                                        // The result of matching smidParams against a constant
                                        // string is passed to send as its second argument.
                                        boolean contains = request.smidParams.contains(testMode);
                                        // The body is smidParams encoded with a charset named by a
                                        // constant. Any exception here is swallowed, so a failed
                                        // send produces no callback.
                                        new SmidRequester().prepare(factory).send(request.smidParams.getBytes(decrypt_string.decrypt(new int[]{43445, 192, 193, 211, 152, 141})), contains, null, request.responseHandler);
                                    } catch (Exception e) {
                                    }
                                }
                            }.start();
                        }
                        // Returning skips the one-second reschedule, which ends polling until
                        // startPolling is called again.
                        return;
                    }
                    // Still within the retry limit: check again in a second
                    ThreadManager.getInstance().postDelayed(this, 1, 1000, false);
                } catch (Exception e) {
                }
            }
        };
        retryCount = new AtomicInteger(0);
        responseHandler = new SmidRequester.ResponseHandler<Object>(true, 2) {
            @Override
            public final void onResponse(String vivoResponseData) {
                try {
                    JSONObject body = new JSONObject(vivoResponseData);

                    // 1100 is the only code treated as success. Any other value is passed
                    // unchanged to handleError.
                    int errorCode = body.getInt(decrypt_string.decrypt(new int[]{60452, 71, 75, 64, 65}));
                    if (errorCode != 1100) {
                        handleError(decrypt_string.decrypt(new int[]{32800}), errorCode);
                        return;
                    }
                    // A cancelled requester reports ERROR_NETWORK (-3) and never stores the
                    // identifier.
                    if (requester.cancelled) {
                        VivoAntiFraud.getServerIdCallback().onError(ERROR_NETWORK);
                        return;
                    }
                    // handleResponse returns false on an empty identifier or a parse failure. The
                    // error path then receives 1100, which the switch below maps to -3.
                    boolean ret = SmidManager.this.handleResponse(body);
                    if (!ret) {
                        handleError(decrypt_string.decrypt(new int[]{32800}), errorCode);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public final boolean handleError(String errorMessage, int code) {
                // On code 1902 with another attempt left, the body is rebuilt from fresh params
                // before the superclass decides. With maxRetries 2, attempt 0 rebuilds (1 < 2) and
                // attempt 1 does not (2 < 2 is false).
                if (code == 1902 && ((requester.attempt + 1) < requester.maxRetries)) {
                    int flag = VivoAntiFraud.option.isTestEnabled() ? 1 : 0;
                    String params = DeviceIdStore.getInstance().buildParams(flag);
                    requester.body = params.getBytes();
                }

                // Only when the superclass returns true is the current body saved as a pending
                // response under the requester's tag and the callback told.
                boolean r = super.handleError(errorMessage, code);
                if (r) {
                    final String smid = new String(requester.body);
                    PendingRequestStore.getInstance().saveResponse(smid, requester.tag);
                    // Map the request failure code to the callback's error code
                    int errorCode = ERROR_NETWORK;
                    // Codes 0 and 1 become -1 and codes 2 and 3 become -2. Every other code,
                    // including 1100 and 1902, keeps -3.
                    switch (code) {
                        case 0:
                        case 1:
                            errorCode = ERROR_UNKNOWN;
                            break;
                        case 2:
                        case 3:
                            errorCode = ERROR_NETWORK2;
                            break;
                    }
                    if (VivoAntiFraud.getServerIdCallback() != null) {
                        VivoAntiFraud.getServerIdCallback().onError(errorCode);
                    }
                }
                return r;
            }
        };
        // This manager is passed twice, serving as both the params provider and the app-info
        // provider declared in the class header.
        request = new SmidRequest(this, this, true, 1, responseHandler, decrypt_string.decrypt(new int[]{30012}));

    }

    /**
     * Called only by SingletonHolder. The byte argument is ignored.
     */
    SmidManager(byte b) {
        this();
    }

    /**
     * The holder class is initialised on first call, so the JVM creates the instance exactly once,
     * even under concurrent calls.
     */
    public static SmidManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns null for an empty baseUrl. A baseUrl that already starts with the protocol prefix is
     * returned unchanged. Otherwise a prefixed hostUrl is joined directly to baseUrl. Failing
     * both, a scheme picked by useFallback, then the host, then baseUrl are concatenated; for
     * example requestPath "a.example" and baseUrl "/p" give scheme + "a.example/p".
     */
    public static String buildUrl(String requestPath, String baseUrl, boolean useFallback) {
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }

        String defaultHost = decrypt_string.decrypt(new int[]{4601, 159, 137, 212, 144, 141, 215, 159, 156, 151, 158, 146, 150, 151, 158, 154, 149, 150, 140, 157, 215, 154, 150, 148});
        String hostUrl = TextUtils.isEmpty(requestPath) ? defaultHost : requestPath;

        String protocol = decrypt_string.decrypt(new int[]{18614, 222, 194, 194, 198});
        String resolvedUrl;

        if (baseUrl.startsWith(protocol)) {
            resolvedUrl = baseUrl;
        } else if (hostUrl.startsWith(protocol)) {
            resolvedUrl = hostUrl + baseUrl;
        } else {
            // A host equal to the path itself is replaced by the default host
            String host = !hostUrl.equals(baseUrl) ? hostUrl : defaultHost;
            resolvedUrl = useFallback ? new StringBuilder(decrypt_string.decrypt(new int[]{57408, 40, 52, 52, 48, 51, 122, 111, 111})).append(host).toString() : new StringBuilder(decrypt_string.decrypt(new int[]{41357, 229, 249, 249, 253, 183, 162, 162})).append(host).toString();
            resolvedUrl += baseUrl;
        }
        return resolvedUrl;
    }

    /**
     * Both values default to -1 when absent, and nothing is saved unless both are non-negative.
     * Note the argument order to saveConfig: duration first, then expiry.
     */
    private static void parseConfig(JSONObject config) {
        int cacheExpiry = config.optInt(decrypt_string.decrypt(new int[]{36615, 100}), -1);
        int cacheDuration = config.optInt(decrypt_string.decrypt(new int[]{30971, 143}), -1);
        if (cacheExpiry < 0 || cacheDuration < 0) {
            return;
        }
        CachePolicyStore.getInstance().saveConfig(cacheDuration, cacheExpiry);
    }

    /**
     * Each call starts a new raw thread, so overlapping calls run RequestTask concurrently with no
     * deduplication.
     */
    public final void requestSmid(VivoAntiFraud.IDeviceIdCallback callback, boolean forceRequest) {
        Thread thread = new Thread(new RequestTask(this, forceRequest, callback));
        thread.start();
    }

    /**
     * Cache values are saved whenever both are present, even when no identifier follows. Because
     * processed is set before writeAll, an exception after that point still returns true.
     */
    public final boolean handleResponse(JSONObject response) {
        boolean processed = false;

        try {
            JSONObject data = response.getJSONObject(StringHelper.decodeText(decrypt_string.decrypt(new int[]{10239, 198, 157, 198, 158, 199, 157, 198, 154, 198, 201, 198, 204})));
            String smid = data.optString(StringHelper.decodeText(decrypt_string.decrypt(new int[]{13792, 217, 130, 217, 129, 216, 217, 217, 214, 217, 131, 217, 129, 130, 214, 217, 130})));
            int cacheExpiry = data.optInt(decrypt_string.decrypt(new int[]{18863, 204}), ERROR_UNKNOWN);
            int cacheDuration = data.optInt(decrypt_string.decrypt(new int[]{51922, 166}), ERROR_UNKNOWN);
            if (cacheExpiry >= 0 && cacheDuration >= 0) {
                CachePolicyStore.getInstance().saveConfig(cacheDuration, cacheExpiry);
            }
            if (TextUtils.isEmpty(smid)) {
                return processed;
            }

            processed = true;
            // The identifier is persisted first. ContextHolder.smid is updated only when a
            // callback is registered, so with no callback getSmid reads from storage instead.
            DeviceIdentifierStore.getInstance().writeAll(smid);
            if (VivoAntiFraud.getServerIdCallback() != null) {
                ContextHolder.smid = smid;
                VivoAntiFraud.getServerIdCallback().onSuccess(new StringBuilder(decrypt_string.decrypt(new int[]{1575, 101})).append(smid).toString());
            }
            ThreadManager.destroy();
        } catch (Exception e) {
        }
        return processed;
    }

    /**
     * Lookup order is the in-memory value, then preferences (copied into memory), then
     * DeviceIdStore's stored value, then freshly built params. Holding the monitor keeps
     * concurrent callers from racing on ContextHolder.smid.
     */
    public final String getSmid() {
        String errorMessage;
        synchronized (this) {
            if (TextUtils.isEmpty(ContextHolder.smid)) {
                String cachedSmid = DeviceIdentifierStore.getInstance().getPrefsValue();
                if (!TextUtils.isEmpty(cachedSmid)) {
                    ContextHolder.smid = cachedSmid;
                    return new StringBuilder(decrypt_string.decrypt(new int[]{29009, 19})).append(ContextHolder.smid).toString();
                }
                String storedSmid = DeviceIdStore.getInstance().getStoredSmid();
                if (TextUtils.isEmpty(storedSmid)) {
                    VivoAntiFraud.VivoOption option = VivoAntiFraud.option;
                    // With no option set, the result is a hex-encoded error report. If building
                    // that report fails, the message plus the exception is Base64-encoded instead.
                    if (option == null) {

                        errorMessage = StringHelper.decodeText(decrypt_string.decrypt(new int[]{1904, 73, 19, 73, 21, 73, 67, 73, 67, 20, 22, 73, 72, 73, 17, 72, 18, 18, 18, 73, 17, 72, 73, 73, 70, 73, 19, 73, 17, 18, 70, 73, 18, 20, 22, 73, 20, 72, 17, 72, 18, 20, 22, 73, 65, 73, 64, 72, 18, 20, 22, 73, 19, 72, 20, 73, 17, 73, 21, 72, 18, 73, 17}));
                        try {
                            return new StringBuilder(decrypt_string.decrypt(new int[]{17263, 43})).append(HexEncoder.encode(AntiFraudReporter.getInstance().buildErrorReport(new IllegalAccessException(errorMessage)).getBytes())).toString();
                        } catch (Exception e) {
                            return new StringBuilder(decrypt_string.decrypt(new int[]{63501, 73})).append(Base64.encodeToString((new StringBuilder().append(errorMessage).append(decrypt_string.decrypt(new int[]{24544, 219})).append(e).toString()).getBytes(), 0)).toString();
                        }
                    }

                    int enableTest = option.isTestEnabled() ? 1 : 0;
                    String smidParams = DeviceIdStore.getInstance().buildParams(enableTest);
                    // Built params are returned hex-encoded. A failure while encoding falls back
                    // to a report on that exception, and then to Base64 of the exception text.
                    if (!TextUtils.isEmpty(smidParams)) {
                        try {
                            return new StringBuilder(decrypt_string.decrypt(new int[]{14441, 45})).append(HexEncoder.encode(smidParams.getBytes())).toString();
                        } catch (Exception e2) {
                            try {
                                return new StringBuilder(decrypt_string.decrypt(new int[]{34346, 110})).append(HexEncoder.encode(AntiFraudReporter.getInstance().buildErrorReport(e2).getBytes())).toString();
                            } catch (Exception e3) {
                                return new StringBuilder(decrypt_string.decrypt(new int[]{32061, 121})).append(Base64.encodeToString(e3.toString().getBytes(), 0)).toString();
                            }
                        }
                    }

                    // Empty params are reported as an IllegalStateException, with the same Base64
                    // fallback if reporting fails.
                    try {
                        return new StringBuilder(decrypt_string.decrypt(new int[]{33759, 155})).append(HexEncoder.encode(AntiFraudReporter.getInstance().buildErrorReport(new IllegalStateException()).getBytes())).toString();
                    } catch (IOException e) {
                        return new StringBuilder(decrypt_string.decrypt(new int[]{34170, 62})).append(Base64.encodeToString(e.toString().getBytes(), 0)).toString();
                    }
                }
                // Unlike the preferences value, this stored identifier is not copied into
                // ContextHolder.smid, so the next call looks it up again.
                return new StringBuilder(decrypt_string.decrypt(new int[]{49330, 246})).append(storedSmid).toString();
            } else {
                return new StringBuilder(decrypt_string.decrypt(new int[]{40914, 144})).append(ContextHolder.smid).toString();
            }
        }
    }

    @Override
    public String getSmidParams() {
        CacheConfig cacheConfig = ConfigProvider.getInstance().getCacheConfig();
        boolean enable = cacheConfig == null || cacheConfig.isEnabled();
        boolean testMode = VivoAntiFraud.option.isTestEnabled();
        // Bit 0 carries the test option and bit 1 the enabled state. A missing config counts as
        // enabled, so test on with no config gives 1 | 2 = 3.
        int flag = (testMode ? 1 : 0) | (enable ? 2 : 0);
        return DeviceIdStore.getInstance().buildParams(flag);
    }

    public final void startPolling() {
        pollTask.start();
    }

    @Override
    public String getAppId() {
        // Read live from the global option on every call rather than cached.
        return VivoAntiFraud.option.getAppId();
    }

    /**
     * Holder class whose static initialiser creates the shared SmidManager on first access.
     */
    static final class SingletonHolder {
        private static final SmidManager INSTANCE = new SmidManager((byte) 0);

        private SingletonHolder() {
        }
    }


}
