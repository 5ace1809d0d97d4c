/*
 * Chooses how a splash ad is obtained, by SplashAdFetcher, by SplashAdLoader or by both, and
 * forwards the outcome to one ResultCallback. loadByType switches on its type: 0 fetches only, 1
 * loads and fetches only after a load failure, 2 fetches and also loads unless shouldSkipPreload
 * says not to, 3 races both, and 4 loads only; any other value does nothing. The fields
 * firstResult and cachedResult let one branch copy slot type and expire time into the other
 * branch's result, and the volatile flags coordinate the race in type 3. The flags are never
 * reset, so they carry over if loadByType is called again on the same controller.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.loader;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.cache2.SharedConfigStore;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashMaterialManager;
import com.bytedance.sdk.openadsdk.core.component.splash.common.loader.ResultCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.fetch.SplashAdFetcher;
import com.bytedance.sdk.openadsdk.core.component.splash.fetch.SplashAdLoader;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashRequest;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashResult2;
import com.bytedance.sdk.openadsdk.core.config2.StatsRecord;
import com.bytedance.sdk.openadsdk.core.log.SdkInitializer;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.common.decrypt_string;

public class SplashLoadController {
    /**
     * These stay null when the constructor got a null request or callback, and loadByType then
     * returns immediately.
     */
    private ResultCallback<SplashResult, SplashResult2> callback;
    private SplashRequest splashRequest;
    private SplashMaterialManager context;

    /**
     * Holds the fetcher's latest success so a later loader failure can patch its slot type and
     * expire time.
     */
    private SplashResult firstResult;
    /**
     * Holds the loader's latest failure so a later fetcher success can take its slot type and
     * expire time.
     */
    private SplashResult2 cachedResult;

    /**
     * Set when the loader fails in type 3; a fetcher failure is reported only once this is true.
     */
    volatile boolean cacheReady;
    /**
     * Set by whichever branch succeeds first in type 3, so a later success is dropped.
     */
    volatile boolean firstSent;
    /**
     * Set when the fetcher fails in type 3; a loader failure is reported only once this is true.
     */
    volatile boolean remoteDone;

    public SplashLoadController(SplashRequest splashRequest, ResultCallback<SplashResult, SplashResult2> callback, SplashMaterialManager context) {
        if (splashRequest == null || callback == null) {
            return;
        }
        this.splashRequest = splashRequest;
        this.callback = callback;
        this.context = context;
    }

    public void loadByType(int type) {
        if (splashRequest == null || callback == null) {
            return;
        }
        // The same message, built from a fixed prefix and the type, is written to both the debug
        // log and the SDK warning log.
        String msg0 = decrypt_string.decrypt(new int[]{20092, 16, 19, 29, 24, 61, 24, 92, 40, 5, 12, 25, 92});
        final String message = msg0 + type;
        final String TAG = decrypt_string.decrypt(new int[]{47135, 76, 111, 115, 126, 108, 119, 64, 89, 106, 115, 115, 83, 118, 113, 116});
        LogUtils.debug(TAG, message);
        SdkInitializer.logWarn(TAG, msg0 + type);
        switch (type) {
            case 0:
                new SplashAdFetcher().fetchAd(splashRequest, callback);
                break;
            case 1:
                // Load first; on failure pass its values to the request and fetch instead.
                new SplashAdLoader(context).load(splashRequest, new ResultCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleSuccess((SplashResult) obj);
                    }

                    @Override
                    public void onFailure(Object obj) {
                        handleFailure((SplashResult2) obj);
                    }

                    public void handleSuccess(SplashResult result) {
                        callback.onSuccess(result);
                    }

                    public void handleFailure(SplashResult2 error) {
                        if (error != null && splashRequest != null) {
                            // The loader's slot type and expire time are copied onto the request
                            // before fetching, so the fetcher sees them; a null error leaves the
                            // request unchanged but the fetch still runs.
                            splashRequest.setSlotType(error.getSlotType());
                            splashRequest.setExpireTime(error.getExpireTime());
                        }
                        new SplashAdFetcher().fetchAd(splashRequest, callback);
                    }
                });
                break;
            case 2:
                // In type 2 both branches call the shared callback with no guard, so it can
                // receive both a success and a failure, or two successes.
                new SplashAdFetcher().fetchAd(splashRequest, new ResultCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleSuccess((SplashResult) obj);
                    }

                    @Override
                    public void onFailure(Object obj) {
                        handleFailure((SplashResult2) obj);
                    }

                    public void handleSuccess(SplashResult result) {
                        firstResult = result;
                        // If the loader has already failed, the fetch result takes the loader's
                        // slot type and expire time; if the loader fails later, its failure
                        // handler does the reverse on firstResult instead.
                        if (cachedResult != null && result != null) {
                            result.setSlotType(cachedResult.getSlotType());
                            result.setExpireTime(cachedResult.getExpireTime());
                        }
                        String msg = decrypt_string.decrypt(new int[]{3913, 87255, 92863, 97568, 92880, 89577, 98356, 93529, 89558, 105, 32, 58, 10, 40, 42, 33, 44, 105});
                        String cc = result.getSource();
                        String message1 = msg + cc;
                        SdkInitializer.logWarn(decrypt_string.decrypt(new int[]{52900, 247, 212, 200, 197, 215, 204, 251, 226, 209, 200, 200, 232, 205, 202, 207}), message1);
                        callback.onSuccess(result);
                    }

                    public void handleFailure(SplashResult2 error) {
                        String msg = decrypt_string.decrypt(new int[]{35564, 191, 156, 128, 141, 159, 132, 179, 170, 153, 128, 128, 160, 133, 130, 135});
                        String message1 = decrypt_string.decrypt(new int[]{41900, 129074, 116314, 119237, 116277, 127244, 77009, 129693, 77449, 140});
                        SdkInitializer.logWarn(msg, message1);
                        callback.onFailure(error);
                    }
                });
                AdFetchConfig config = splashRequest != null ? splashRequest.getFetchConfig() : null;
                StatsRecord record = splashRequest != null ? splashRequest.getStatsRecord() : null;
                // Skipping needs isValidSplash and bit 8 of the priority; for example 12 & 8 = 8
                // skips the loader and leaves only the fetch, while 4 & 8 = 0 runs it.
                boolean skip = shouldSkipPreload(config, record);
                if (skip) {
                    return;
                }
                new SplashAdLoader(context).load(splashRequest, new ResultCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleSuccess((SplashResult) obj);
                    }

                    @Override
                    public void onFailure(Object obj) {
                        handleFailure((SplashResult2) obj);
                    }

                    public void handleSuccess(SplashResult result) {
                        String msg = decrypt_string.decrypt(new int[]{55655, 108148, 98879, 109326, 113918, 101319, 87578, 113527, 101368, 71, 14, 20, 36, 6, 4, 15, 2, 71});
                        String cc = result.getSource();
                        String message1 = msg + cc;
                        SdkInitializer.logWarn(decrypt_string.decrypt(new int[]{51200, 83, 112, 108, 97, 115, 104, 95, 70, 117, 108, 108, 76, 105, 110, 107}), message1);
                        callback.onSuccess(result);
                    }

                    public void handleFailure(SplashResult2 error) {
                        // Recorded so a fetch success arriving after this failure copies its slot
                        // type and expire time.
                        cachedResult = error;
                        String msg = decrypt_string.decrypt(new int[]{34634, 25, 58, 38, 43, 57, 34, 21, 12, 63, 38, 38, 6, 35, 36, 33});
                        String message1 = decrypt_string.decrypt(new int[]{21341, 76878, 67589, 74036, 79556, 66045, 121888, 68204, 122488, 125, 125});
                        SdkInitializer.logWarn(msg, message1);
                        // The fetch result may already have been delivered; this change affects
                        // the same object the callback received.
                        if (firstResult != null && error != null) {
                            firstResult.setSlotType(error.getSlotType());
                            firstResult.setExpireTime(error.getExpireTime());
                        }
                        callback.onFailure(error);
                    }
                });
                break;
            case 3:
                // Fetch and load in parallel: the first success wins, failure is reported once both failed.
                new SplashAdFetcher().fetchAd(splashRequest, new ResultCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleSuccess((SplashResult) obj);
                    }

                    @Override
                    public void onFailure(Object obj) {
                        handleFailure((SplashResult2) obj);
                    }

                    public void handleSuccess(SplashResult result) {
                        // firstResult is recorded even after a success was sent, so a later loader
                        // failure can still patch it.
                        firstResult = result;
                        if (firstSent) return;
                        if (cachedResult != null && result != null) {
                            result.setSlotType(cachedResult.getSlotType());
                            result.setExpireTime(cachedResult.getExpireTime());
                        }
                        firstSent = true;
                        callback.onSuccess(result);
                    }

                    public void handleFailure(SplashResult2 error) {
                        // A failure is reported only by whichever branch fails second: if the
                        // fetch fails first, nothing is sent until the loader fails, which then
                        // reports its own error; if either branch succeeded, the other's failure
                        // sees its flag unset and stays silent.
                        remoteDone = true;
                        if (cacheReady) {
                            callback.onFailure(error);
                        }
                    }
                });
                new SplashAdLoader(context).load(splashRequest, new ResultCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleSuccess((SplashResult) obj);
                    }

                    @Override
                    public void onFailure(Object obj) {
                        handleFailure((SplashResult2) obj);
                    }

                    public void handleSuccess(SplashResult result) {
                        // A loader success does not set firstResult, because only fetch results
                        // are patched with loader values.
                        if (firstSent) return;
                        firstSent = true;
                        callback.onSuccess(result);
                    }

                    public void handleFailure(SplashResult2 error) {
                        cachedResult = error;
                        if (firstResult != null && error != null) {
                            firstResult.setSlotType(error.getSlotType());
                            firstResult.setExpireTime(error.getExpireTime());
                        }
                        cacheReady = true;
                        if (remoteDone) {
                            callback.onFailure(error);
                        }
                    }
                });
                break;
            case 4:
                // Type 4 uses only the loader and passes its success or failure straight through.
                new SplashAdLoader(context).load(splashRequest, new ResultCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleSuccess((SplashResult) obj);
                    }

                    @Override
                    public void onFailure(Object obj) {
                        handleFailure((SplashResult2) obj);
                    }

                    public void handleSuccess(SplashResult result) {
                        callback.onSuccess(result);
                    }

                    public void handleFailure(SplashResult2 error) {
                        callback.onFailure(error);
                    }
                });
                break;
            // Unknown types start nothing, and the callback is never called.
            default:
                break;
        }
    }

    /**
     * True only when both arguments are non-null, the config has a non-empty splash key and the
     * record's session count is 0 or below.
     */
    public static boolean isValidSplash(AdFetchConfig config, StatsRecord record) {
        return config != null && record != null && !TextUtils.isEmpty(config.getSplashKey()) && record.sessionCount <= 0;
    }

    /**
     * The loader is skipped only when isValidSplash holds and bit 8 is set in the shared priority
     * value.
     */
    public static boolean shouldSkipPreload(AdFetchConfig config, StatsRecord record) {
        return isValidSplash(config, record) && (SharedConfigStore.getInstance().getOjPriority() & 8) == 8;
    }
}
