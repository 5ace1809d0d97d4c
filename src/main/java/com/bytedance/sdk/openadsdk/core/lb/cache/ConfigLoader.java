/*
 * Loads a JSON configuration and hands a nested section of it to ErrorHandler.instance, tracking
 * progress in the static loadState. loadConfig first tries a SharedPreferences copy stored under
 * the given url, then posts a network request; when that fails, onLoadFailed falls back to
 * loadFromSources, which tries the cache under the config manager's URL and then a bundled asset.
 * Each attempt ends in reportLoad, which queues a report of the error code, source and duration.
 * isConfigAvailable, refreshIfReady and refreshAsync use loadState to decide whether to start a
 * load. sendRequest is a separate path that starts an ad request and logs per-node results
 * together with a random request id.
 */
package com.bytedance.sdk.openadsdk.core.lb.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.component.network.callback.Callback2;
import com.bytedance.sdk.component.download.cache.AbstractRequest;
import com.bytedance.sdk.component.download.cache.PostLoader;
import com.bytedance.sdk.component.pipeline.config.ErrorHandler;
import com.bytedance.sdk.component.engine.node.Interceptor2;
import com.bytedance.sdk.component.engine.node.NodeListener;
import com.bytedance.sdk.component.pipeline.node.RequestCallback;
import com.bytedance.sdk.component.engine.node.RequestNode;
import com.bytedance.sdk.component.engine.request.NetworkRequest2;
import com.bytedance.sdk.component.pipeline.request.RequestFactory;
import com.bytedance.sdk.component.pipeline.request.builder.RequestBuilder;
import com.bytedance.sdk.component.utils.EncodeUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.cache2.AdResponseParser;
import com.bytedance.sdk.openadsdk.core.cache2.SharedConfigStore;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.http.NetworkManager;
import com.bytedance.sdk.openadsdk.core.settings.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.report.data.JsonSource;
import com.bytedance.sdk.openadsdk.core.report.data.ReportData;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.stats.task.AsyncTask2;
import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static, so one process-wide set of load results is shared by the caller's thread,
 * the network callback, the pool task and the queued report tasks.
 */
public class ConfigLoader {

    /**
     * Holds EncodeUtils-encoded config JSON, keyed by config URL.
     */
    private static SharedPreferences prefs = AdSdkContext.getContext().getSharedPreferences(decrypt_string.decrypt(new int[]{21032,93,75,64,73,65,70,119,76,73,92,73}), Context.MODE_PRIVATE);

    // 0 = idle, 1 = loading, 2 = loaded, 3 = failed
    private static AtomicInteger loadState = new AtomicInteger(0);

    /**
     * -1 means no error, and reportLoad then leaves the field out. 100005 means the asset could
     * not be opened, 100006 that reading or parsing threw, 100007 that the parser returned null,
     * and 100008 that the network load failed. loadFromSources resets it to -1 first, so a report
     * reflects the latest fallback attempt.
     */
    private static int errorCode = -1;
    // 0 = bundled asset, 1 = network, 2 = local cache
    private static int loadSource = -1;

    /**
     * Reset to false at the start of each sendRequest and set to true by a success listener; being
     * static, it is shared by all sendRequest calls.
     */
    private static boolean hasRecorded = false;

    /**
     * loadDuration is now minus this value at the point a source succeeds or fails; e.g. a start
     * at 1000 ms and a cache hit at 1012 ms report 12.
     */
    private static long loadStartTime;
    private static long loadDuration;
    /**
     * These two are read by report tasks when the task runs, not when it is queued, so a later
     * load can change what an earlier report carries.
     */
    private static String configTag;
    private static String configUrl;

    /**
     * Entry point for an explicit load. A cache hit only reports and returns; otherwise the result
     * arrives asynchronously in the Callback2.
     */
    public static void loadConfig(String url, String tag) {
        LogUtils.log(decrypt_string.decrypt(new int[]{36199,50,36,15,6,14,9,56,18,19,14,11,20}), decrypt_string.decrypt(new int[]{35062,133,151,128,147,163,181,158,151,159,152,178,133,154}));

        configUrl = url;
        configTag = tag;
        loadStartTime = System.currentTimeMillis();
        // The url, tag and start time are stored before these checks, so an early return still
        // leaves them in place for later reports.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        JSONObject config = readCachedConfig(url, tag);

        // On a cache hit the JSON is reported but not passed to applyConfig, so loadState is not
        // changed on this path.
        if (config != null && config.length() > 0) {
            loadSource = 2;
            configUrl = url;
            configTag = tag;
            loadDuration = System.currentTimeMillis() - loadStartTime;

            reportLoad(errorCode, loadSource, loadDuration);

            return;
        }

        PostLoader postLoader = NetworkManager.getInstance().getClient().createPostLoader();
        // A null loader ends the call with no report and no change to loadState.
        if (postLoader == null) {
            return;
        }

        // The request target is the value passed as tag; url is used only as the preferences key
        // for reading and storing.
        postLoader.setUrl(tag);
        postLoader.enqueue(new Callback2() {
                    @Override
                    public void onResponse(AbstractRequest abstractRequest, DownloadResponse ret) {
                        loadSource = 1;
                        configUrl = url;
                        configTag = tag;

                        try {
                            // A null or unsuccessful response goes through onLoadFailed, which
                            // sets error 100008 and falls back to the cache and asset sources.
                            if (ret == null || !ret.isSuccessful()) {
                                onLoadFailed();
                                return;
                            }

                            byte[] bytes = ret.getBytes();
                            String parserArg = decrypt_string.decrypt(new int[]{47229,8,30,21,28,20,19,34,25,14,17});

                            JSONObject jsonObject = AdResponseParser.parseBytesToJson(bytes, parserArg);

                            loadDuration = System.currentTimeMillis() - loadStartTime;

                            if (jsonObject != null && jsonObject.length() > 0) {
                                // The report is queued before applyConfig, so loadState may still
                                // be at its old value when the report is queued.
                                reportLoad(errorCode, loadSource, loadDuration);

                                applyConfig(jsonObject);

                                // Storing the encoded text under url lets the next loadConfig with
                                // the same url return from readCachedConfig without a network
                                // call.
                                String value = EncodeUtils.encode(jsonObject.toString());
                                prefs.edit().putString(url, value).apply();
                            } else {
                                // An empty or unparseable body is reported here with the current
                                // error code and reported again inside onLoadFailed with 100008.
                                reportLoad(errorCode, loadSource, loadDuration);

                                onLoadFailed();
                            }
                        } catch (Throwable e) {
                            onLoadFailed();
                        }
                    }

                    @Override
                    public void onFailure(AbstractRequest abstractRequest, IOException e) {
                        loadSource = 1;
                        onLoadFailed();
                    }
                });
    }

    /**
     * Records the network failure and then tries the local sources; loadFromSources resets
     * errorCode to -1 before its own report.
     */
    private static void onLoadFailed() {
        errorCode = 100008;

        loadDuration = System.currentTimeMillis() - loadStartTime;

        reportLoad(errorCode, loadSource, loadDuration);

        loadFromSources();
    }

    /**
     * Only a non-empty nested object under the key passed to optJSONObject counts as loaded (state
     * 2); a missing or empty section, or an empty top-level object, sets state 3.
     */
    private static void applyConfig(JSONObject jsonObject) {
        if (jsonObject != null && jsonObject.length() > 0) {
            JSONObject config = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{51257,92,79,92,87,77,102,77,92,84,73,85,88,77,92}));

            if (config != null && config.length() > 0) {
                ErrorHandler.instance.update(config);

                loadState.set(2);
            } else {
                loadState.set(3);
            }
        } else {
            loadState.set(3);
        }
    }

    public static boolean isConfigAvailable() {
        // Tests bit 1 of the shared flags, e.g. flags 6 (binary 110) & 2 gives 2 and chooses
        // refreshAsync, while flags 5 (binary 101) gives 0 and chooses refreshIfReady.
        boolean njCanConsumeCache = (SharedConfigStore.getInstance().getFlags() & 2) == 2;

        if (njCanConsumeCache) {
            return refreshAsync();
        } else {
            return refreshIfReady();
        }
    }

    /**
     * Runs the whole fallback load synchronously on the caller's thread and returns true once an
     * attempt was made, even if that attempt ends in state 3; false means no config manager or
     * config disabled.
     */
    public static boolean refreshIfReady() {
        if (loadState.get() == 2) {
            return true;
        } else {
            AdConfigManager adConfigManager = AdSdkContext.getConfigManager();

            if (adConfigManager == null) return false;

            if (!adConfigManager.isConfigEnabled()) {
                return false;
            }

            loadStartTime = System.currentTimeMillis();

            loadFromSources();

            return true;
        }
    }

    /**
     * Starts a background load only from state 0 and returns true only when already loaded. In
     * state 1 (loading) or 3 (failed) it returns false without retrying, so after a failure only
     * refreshIfReady or loadConfig start another load.
     */
    public static boolean refreshAsync() {
        if (loadState.get() == 2) {
            return true;
        } else if (loadState.get() != 3 && loadState.get() != 1) {
            AdConfigManager adConfigManager = AdSdkContext.getConfigManager();

            if (adConfigManager == null) return false;

            if (!adConfigManager.isConfigEnabled()) {
                return false;
            }

            // Setting state 1 before submitting makes a second call made while the task is queued
            // fall into the final else branch instead of submitting again.
            loadState.set(1);

            PoolConfig.execute(new NamedTask(decrypt_string.decrypt(new int[]{59228})) {
                @Override
                public void run() {
                    loadStartTime = System.currentTimeMillis();

                    loadFromSources();
                }
            });

            return false;
        } else {
            return false;
        }
    }

    /**
     * Tries the preferences copy under the config manager's URL and tag, then the bundled asset,
     * applying the first non-empty result and reporting its source.
     */
    private static void loadFromSources() {
        errorCode = -1;
        AdConfigManager adConfigManager = AdSdkContext.getConfigManager();
        if (adConfigManager != null) {
            String configUrl = adConfigManager.getConfigUrl();
            String tag = adConfigManager.getConfigTag();

            // readCachedConfig itself sets loadSource and the identity fields whenever a stored
            // string is found, even if parsing then fails.
            JSONObject config = readCachedConfig(configUrl, tag);

            if (config != null && config.length() > 0) {
                loadSource = 2;
                ConfigLoader.configUrl = configUrl;
                configTag = tag;
                loadDuration = System.currentTimeMillis() - loadStartTime;

                reportLoad(errorCode, loadSource, loadDuration);

                applyConfig(config);

                return;
            }
        }

        // readAssetConfig sets errorCode on failure, so the report in the else branch carries
        // 100005, 100006 or 100007, or -1 when the asset parsed to an empty object.
        JSONObject config = readAssetConfig(AdSdkContext.getContext(), decrypt_string.decrypt(new int[]{31081,28,10,54,13,26,5,70,28,10,54,13,26,5,71,11,0,7}));

        if (config != null && config.length() > 0) {
            loadSource = 0;
            // The asset name replaces the tag while configUrl keeps the value left by the last
            // source attempt.
            configTag = decrypt_string.decrypt(new int[]{31081,28,10,54,13,26,5,70,28,10,54,13,26,5,71,11,0,7});
            loadDuration = System.currentTimeMillis() - loadStartTime;

            reportLoad(errorCode, loadSource, loadDuration);

            applyConfig(config);

            return;
        } else {
            // This branch does not recompute loadDuration, so it reports the value stored by the
            // last earlier load step.
            loadState.set(3);

            reportLoad(errorCode, loadSource, loadDuration);
        }
    }

    /**
     * Returns null whenever url is empty, regardless of tag, and when nothing is stored or
     * decoding or parsing throws; exceptions are swallowed.
     */
    public static JSONObject readCachedConfig(String url, String tag) {
        if (TextUtils.isEmpty(tag) && TextUtils.isEmpty(url)) {
            return null;
        }

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        JSONObject jsonObject = null;

        try {
            // A missing key yields the fallback string passed here, and only a non-empty result is
            // decoded.
            String Str = prefs.getString(url, decrypt_string.decrypt(new int[]{60158}));

            if (!TextUtils.isEmpty(Str)) {
                String decodedStr = EncodeUtils.decode(Str);

                loadSource = 2;
                configUrl = url;
                configTag = tag;

                jsonObject = new JSONObject(decodedStr);
            }
        } catch (Exception e) {
        }

        return jsonObject;
    }

    /**
     * Reads the named asset fully into memory and parses it with the same parser used for network
     * bytes.
     */
    public static JSONObject readAssetConfig(Context context, String assetName) {
        AssetManager assets = context.getAssets();
        InputStream is;
        ByteArrayOutputStream bos = null;

        try {
            is = assets.open(assetName);
        } catch (Exception e) {
            errorCode = 100005;
            return null;
        }

        try {
            bos = new ByteArrayOutputStream();

            byte[] chunk = new byte[1024];

            int read;

            // Copies in 1024-byte chunks until read returns -1, so an asset of 2500 bytes takes
            // three reads of 1024, 1024 and 452 bytes.
            while ((read = is.read(chunk, 0, chunk.length)) != -1) {
                bos.write(chunk, 0, read);
            }

            bos.flush();

            String parserArg = decrypt_string.decrypt(new int[]{59702,67,85,94,87,95,88,105,82,69,90});
            JSONObject jsonObject = AdResponseParser.parseBytesToJson(bos.toByteArray(), parserArg);

            // A null parse result is returned as null but recorded as 100007, separate from the
            // 100006 used when an exception is thrown.
            if (jsonObject == null) {
                errorCode = 100007;
            }

            return jsonObject;
        } catch (Exception e) {
            errorCode = 100006;
            return null;
        } finally {
            // Both streams are closed on every path after a successful open; a close failure is
            // ignored and does not change the returned value.
            try {
                if (bos != null) {
                    bos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * errorCode, loadSource and duration are captured as parameters when queued, while configTag
     * and configUrl are read when call runs.
     */
    private static void reportLoad(int errorCode, int loadSource, long duration) {
        com.bytedance.sdk.openadsdk.core.network.NetworkManager.getReporter().report(new AsyncTask2() {
            @Override
            public JsonSource call() {
                JSONObject jsonObject = new JSONObject();

                try {
                    // The error field is added only for a real error, so successful loads report
                    // no error entry.
                    if (errorCode != -1) {
                        jsonObject.put(decrypt_string.decrypt(new int[]{29225,77,90,69,118,76,91,91,70,91,118,74,70,77,76}), errorCode);
                    }

                    jsonObject.put(decrypt_string.decrypt(new int[]{44958,250,237,242,193,235,236,242}), configTag);
                    jsonObject.put(decrypt_string.decrypt(new int[]{9958,130,149,138,185,139,130,211}), configUrl);
                    jsonObject.put(decrypt_string.decrypt(new int[]{4281,221,202,213,230,213,214,216,221,230,205,192,201,220}), loadSource);
                    jsonObject.put(decrypt_string.decrypt(new int[]{17022,26,13,18,33,18,17,31,26,33,10,23,19,27}), duration);
                    // A fresh random UUID per report keeps each report distinct even when all
                    // other fields repeat.
                    jsonObject.put(decrypt_string.decrypt(new int[]{41403,223,200,215,228,200,207,218,207,200,228,210,223}), java.util.UUID.randomUUID());
                } catch (Throwable e) {
                }

                // The serialized JSON is passed through setAppId as the report body under the
                // report type given to setType.
                return ReportData.create()
                        .setType(decrypt_string.decrypt(new int[]{56625,68,82,89,80,88,95,110,66,69,80,69,66,110,69,67,80,82,90,84,67}))
                        .setAppId(jsonObject.toString());
            }
        }, decrypt_string.decrypt(new int[]{42507,126,104,99,106,98,101,84,120,127,106,127,120,84,127,121,106,104,96,110,121}), false);
    }

    /**
     * Starts an ad request and logs an event with the per-node results, the ad's extra JSON and ad
     * data, and the request body when allowed.
     */
    public static void sendRequest(AdModel ad, final Map<String, Object> extra, final String url, final Map<String, Object> headerMap, final String tag) {
        final String TAG = decrypt_string.decrypt(new int[]{60153,172,186,145,152,144,151,166,140,141,144,149,138});

        LogUtils.log(TAG, decrypt_string.decrypt(new int[]{49447,84,83,70,85,83,7,85,82,73,114,100,79,70,78,73}));

        if (ad == null) {
            return;
        }

        // Shared by reference between the listeners and the logged data, so data sees every entry
        // appended before it is read.
        final JSONArray responseArray = new JSONArray();

        hasRecorded = false;

        new RequestBuilder(url)
                .setData(ad.getRequestData())
                .setHeaders(headerMap)
                .setCallback(new RequestCallback() {
                    @Override
                    public void onRequestPrepared(NetworkRequest2 request) {
                        // The added node has no interceptor; its listener only records each
                        // request id with a success or failure flag.
                        request.addNode(new RequestNode() {
                            @Override
                            public NodeListener getListener() {
                                return new NodeListener() {
                                    @Override
                                    public void onSuccess(NetworkRequest2 request) {
                                        try {
                                            String id = request.getConfig().getId();
                                            JSONObject msgObj = new JSONObject();

                                            msgObj.put(decrypt_string.decrypt(new int[]{16361,140,159,140,135,157}), id);
                                            msgObj.put(decrypt_string.decrypt(new int[]{54493,174,169,188,169,168,174}), true);

                                            // Marks that at least one node succeeded, which allows
                                            // the request body to be logged below.
                                            hasRecorded = true;

                                            responseArray.put(msgObj);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onEnd(NetworkRequest2 request, Map<String, Object> result) {}

                                    @Override
                                    public void onFailure(NetworkRequest2 request, String message) {
                                        try {
                                            String id = request.getConfig().getId();
                                            JSONObject msgObj = new JSONObject();

                                            msgObj.put(decrypt_string.decrypt(new int[]{29220,65,82,65,74,80}), id);
                                            msgObj.put(decrypt_string.decrypt(new int[]{50840,235,236,249,236,237,235}), false);

                                            responseArray.put(msgObj);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onStart(NetworkRequest2 request, Map<String, Object> params) {}
                                };
                            }

                            @Override
                            public Interceptor2 getInterceptor() {
                                return null;
                            }
                        });
                    }

                    @Override
                    public void onFactoryCreated(RequestFactory requestFactory) {}
                })
                .build()
                .start();

        // data is assembled as soon as start returns, so the entries in responseArray and the
        // value of hasRecorded here reflect only callbacks that have already run.
        JSONObject data = new JSONObject();
        UUID requestId = java.util.UUID.randomUUID();

        String jsonKey = decrypt_string.decrypt(new int[]{33353,60,42,33,40,32,39,22,44,63,44,39,61,22,32,45});
        if (extra != null) {
            // The caller's extra map receives the same request id as the logged data, so the two
            // can be matched.
            extra.put(jsonKey, requestId);
        }

        try {
            data.put(jsonKey, requestId);
            data.put(decrypt_string.decrypt(new int[]{20534,85,90,95,85,93,115,64,83,88,66}), responseArray);
            data.put(decrypt_string.decrypt(new int[]{18436,119,104,107,112,91,112,125,116,97}), ad.getExtraJson());
            data.put(decrypt_string.decrypt(new int[]{10482,132,147,158,155,150,173,135,145,154,147,155,156}), ad.getAdData());

            // The request body is added only when a success was recorded and the ad enables
            // detailed logging.
            if (hasRecorded && ad.isDetailLogEnabled()) {
                data.put(decrypt_string.decrypt(new int[]{51326,19,31,10,27,12,23,31,18}), ad.getRequestData());
            }

            LogUtils.log(TAG, decrypt_string.decrypt(new int[]{36455,21,2,20,18,11,19,71,4,11,14,4,12,34,17,2,9,19,93,71}) + responseArray);

            // Any JSONException while building data skips the event entirely, since this call is
            // inside the try.
            EventLogger.logEvent(ad, tag, decrypt_string.decrypt(new int[]{580,49,39,44,37,45,42,27,33,50,33,42,48,27,48,54,37,39,47,33,54}), data);
        } catch (JSONException e) {
        }
    }
}
