/*
 * Keeps a table of pending Callback2 listeners keyed by a string, and opens TTDelegateActivity
 * pages that report back through that key. The open* methods register a callback with putCallback
 * and then launch the page. When the page ends, notifySuccess, notifyCancel or notifyFinish pass a
 * code to dispatchCallback, which removes the local callback and runs one of its methods, so each
 * local registration fires at most once. In multi-process mode, registration and dispatch go
 * instead to a remote RemoteCallback on pool threads. The ad helpers wrap this flow so that a
 * successful page leads renderAdView to bind a download handler.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.RemoteCallback;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.click.DownloadHandlerFactory;
import com.bytedance.sdk.openadsdk.core.download.api.DownloadItem;
import com.bytedance.sdk.openadsdk.core.click.ui.ApkDownloadHandler;
import com.bytedance.sdk.openadsdk.core.config2.AdMaterial;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.VideoCacheConfig;
import com.bytedance.sdk.openadsdk.core.multipro.ProcessUtils;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.MultiProcessProvider;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.ForwardingActionStub;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.CallbackProxyFactory;
import com.bytedance.sdk.openadsdk.core.network.StatsReporter2;
import com.bytedance.sdk.openadsdk.core.event.report.ReportBuilder;
import com.bytedance.sdk.openadsdk.core.ugeno.render2.UgenoRenderInfo;
import com.bytedance.sdk.openadsdk.ln.enrich.ExtraFieldWriter;
import com.bytedance.sdk.openadsdk.util.ThreadUtils2;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdDelegateLauncher {
    /**
     * Pending callbacks by key, filled only outside multi-process mode. A second put with the same
     * key replaces the earlier callback, and entries leave only through takeCallback or
     * removeCallback.
     */
    private static final Map<String, Callback2> callbacks = Collections.synchronizedMap(new HashMap());
    /**
     * Set lazily by getServiceProxy on first use, then reused by every later remote call.
     */
    private static RemoteCallback serviceProxy;

    public interface Callback2 {
        void onCancel();

        void onFail();

        void onSuccess();
    }

    /**
     * Registers, then launches on the calling thread. An empty key or a null callback does
     * nothing, so no page opens without a way to report back.
     */
    public static void openPageWithCallback(final Context context, final String key, final String title, final String url, final Callback2 callback2) {
        if (TextUtils.isEmpty(key) || callback2 == null) {
            return;
        }
        putCallback(key, callback2);
        TTDelegateActivity.launch(context, key, title, url);
    }

    public static void openPageWithListener(final Context context, final String key, final String title, final String url, final Callback2 callback2, final UgenoRenderInfo renderInfo, final AdModel adModel) {
        if (TextUtils.isEmpty(key) || callback2 == null) {
            return;
        }
        // Returns early for an Activity that is already finishing, so neither the callback nor the
        // page is set up from it.
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }
        // The readiness checks, registration and launch all run on the main thread, so callers may
        // invoke this from any thread.
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                boolean sdkReady = SdkManager.get().isAllowed(true);
                // Outside multi-process mode, the page opens only if no callback is pending for
                // this key and the SDK is ready by either check. For example, a second call with
                // the same key before the first outcome is dispatched is ignored. In multi-process
                // mode the local map is not consulted, and every call launches.
                if (ProcessUtils.isMultiProcess() || (!callbacks.containsKey(key) && (AdRuntimeUtils.isSdkReady() || sdkReady))) {
                    AdDelegateLauncher.putCallback(key, callback2);
                    TTDelegateActivity.launch(context, key, title, url, renderInfo, adModel);
                }
            }
        });
    }

    public static void openPageLite(final Context context, final String key, final String title, final String url, final Callback2 callback2) {
        if (TextUtils.isEmpty(key) || callback2 == null) {
            return;
        }
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                boolean sdkReady = SdkManager.get().isAllowed(true);
                // Same gate as openPageWithListener, but the page opens through launchLite without
                // render info or model.
                if (ProcessUtils.isMultiProcess() || (!callbacks.containsKey(key) && (AdRuntimeUtils.isSdkReady() || sdkReady))) {
                    AdDelegateLauncher.putCallback(key, callback2);
                    TTDelegateActivity.launchLite(context, key, title, url);
                }
            }
        });
    }

    /**
     * Drops a pending local callback without running it; the remote registry used in multi-process
     * mode is not touched.
     */
    public static void removeCallback(String key) {
        Map<String, Callback2> map = callbacks;
        if (map != null) {
            map.remove(key);
        }
    }

    public static void openPageAfterCallback(Context context, final String key, Callback2 callback2, String value) {
        if (TextUtils.isEmpty(key) || callback2 == null) {
            return;
        }
        putCallback(key, callback2);
        TTDelegateActivity.launchLite(context, key, value);
    }

    /**
     * Opens a page keyed by the ad id, with the icon url as its value. Only onSuccess acts,
     * rendering the ad view; fail and cancel leave it unrendered. A null model or context, or an
     * empty tag, returns before anything is registered.
     */
    public static void openAdWithFallback(final AdModel model, final Context context, final String tag) {
        if (model == null || context == null) {
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        String iconUrl = model.getIconUrl();
        openPageAfterCallback(context, model.getAdId(), new Callback2() {
            @Override
            public void onSuccess() {
                AdDelegateLauncher.renderAdView(model, context, tag);
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onCancel() {
            }
        }, iconUrl);
    }

    public static void openPageOnDone(final Context context, final String key, final String message, final Callback2 callback2) {
        if (TextUtils.isEmpty(key) || callback2 == null) {
            return;
        }
        putCallback(key, callback2);
        TTDelegateActivity.launch(context, key, message);
    }

    /**
     * Counterpart of openAdWithFallback that goes through openPageOnDone, handing over the icon
     * url as the message.
     */
    public static void openAdWithFallbackLite(AdModel model, final Context context, final String tag) {
        if (model == null || context == null) {
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        String iconUrl = model.getIconUrl();
        openPageOnDone(context, model.getAdId(), iconUrl, new Callback2() {
            @Override
            public void onSuccess() {
                AdDelegateLauncher.renderAdView(model, context, tag);
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Registers a render-on-success callback under the ad id, then opens the material's landing
     * url with launchTag. Unlike the fallback helpers, this accepts a null or empty tag.
     */
    public static void openAdLanding(final Context context, final AdModel model, final String tag) {
        if (model == null) return;
        String adId = model.getAdId();
        if (TextUtils.isEmpty(adId)) return;
        // The callback is registered only when the model has material and a page will launch.
        if (model.getMaterial() == null) return;
        putCallback(adId, new Callback2() {
            @Override
            public void onSuccess() {
                AdDelegateLauncher.renderAdView(model, context, tag);
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onCancel() {
            }
        });
        AdMaterial ext = model.getMaterial();
        if (ext == null) return;
        String url = ext.getLandingUrl();
        TTDelegateActivity.launchTag(context, adId, url);
    }

    /**
     * The callback itself is not checked here. A null callback is dropped by putCallback, yet the
     * page still launches, so its outcome reaches nobody.
     */
    public static void openPageWithTag(final Context context, final String url, final String key, final Callback2 callback2) {
        if (TextUtils.isEmpty(key)) return;
        putCallback(key, callback2);
        TTDelegateActivity.launchTag(context, key, url);
    }

    /**
     * Launches with the string alone, then reports the same string to StatsReporter2; no callback
     * is registered.
     */
    public static void dismissAndClear(Context context, String str) {
        TTDelegateActivity.launch(context, str);
        StatsReporter2.getInstance().reportUrl(str);
    }

    /**
     * Returns without binding only when the model is not type 4 and its concurrency from
     * VideoCacheConfig is 0. For example, type 4 with concurrency 0 still binds, as does any other
     * type with concurrency 2.
     */
    public static void renderAdView(AdModel model, final Context context, final String tag) {
        int concurrency = VideoCacheConfig.getConcurrency(model);
        if (model == null || context == null) return;

        if (model.getType() != 4 && concurrency == 0) return;

        DownloadItem handler = DownloadHandlerFactory.create(context, model, tag);
        // For an ApkDownloadHandler the preload setting is cleared before bind; other handler
        // types are bound as they are.
        if (handler instanceof ApkDownloadHandler) {
            ((ApkDownloadHandler) handler).getConfig().setPreload(false);
        }
        handler.bind(model, AdModel.buildExtra(model));
    }

    public static void openPageWithParams(final Context context, final String key, final String title, final String url, final String ext, final String from, final Callback2 callback2) {
        if (TextUtils.isEmpty(key) || callback2 == null) {
            return;
        }
        putCallback(key, callback2);
        TTDelegateActivity.launch(context, key, title, url, ext, from);
    }

    /**
     * When rawCode is true, the page launches at once with no key check and no callback. Only the
     * false case needs a key and callback, and registers before launching.
     */
    public static void openPageIfValid(final Context context, final String key, final boolean rawCode, final Callback2 callback2) {
        if (rawCode) {
            TTDelegateActivity.launch(context, key, rawCode);
            return;
        }
        if (TextUtils.isEmpty(key) || callback2 == null) {
            return;
        }
        putCallback(key, callback2);
        TTDelegateActivity.launch(context, key, rawCode);
    }

    /**
     * Each notify method maps to a fixed code for dispatchCallback: success 1, cancel 2, finish 3.
     */
    public static void notifySuccess(String key) {
        dispatchCallback(key, 1);
    }

    public static void notifyCancel(String key) {
        dispatchCallback(key, 2);
    }

    public static void notifyFinish(String key) {
        dispatchCallback(key, 3);
    }

    public static void putCallback(final String key, final Callback2 callback) {
        if (TextUtils.isEmpty(key) || callback == null) return;
        // In multi-process mode the callback is held by the remote service instead of the local map.
        if (ProcessUtils.isMultiProcess()) {
            // The remote registration runs as a pool task, so this returns before it completes.
            // Any Throwable is swallowed, including one from getServiceProxy. The callback is
            // wrapped in a ForwardingActionStub for the remote side.
            PoolConfig.execute(new NamedTask(decrypt_string.decrypt(new int[]{3650, 35, 38, 38, 6, 43, 35, 46, 45, 37, 14, 43, 49, 54, 39, 44, 39, 48})) {
                @Override
                public void run() {
                    try {
                        getServiceProxy().registerCallback(key, new ForwardingActionStub(callback));
                    } catch (Throwable ignored) {
                    }
                }
            }, 5);
        } else {
            callbacks.put(key, callback);
        }
    }

    /**
     * Removes and returns the local callback, so a second take for the same key yields null.
     */
    public static Callback2 takeCallback(String key) {
        if (TextUtils.isEmpty(key)) return null;
        return callbacks.remove(key);
    }

    /**
     * In local mode the callback is taken out before it runs, so it is gone even if its method
     * throws, and a key with nothing pending is a no-op. Code 1 runs onSuccess, 2 runs onFail, and
     * 3 or any other code runs onCancel, so notifyCancel ends in onFail. In multi-process mode the
     * code is forwarded to the remote service on a pool task, and errors are ignored.
     */
    private static void dispatchCallback(final String key, final int code) {
        if (TextUtils.isEmpty(key)) return;
        if (ProcessUtils.isMultiProcess()) {
            PoolConfig.execute(new NamedTask(decrypt_string.decrypt(new int[]{27043, 199, 204, 235, 194, 205, 199, 207, 198, 209})) {
                @Override
                public void run() {
                    try {
                        getServiceProxy().dispatchCallback(key, code);
                    } catch (Throwable ignored) {
                    }
                }
            }, 5);
            return;
        }
        Callback2 callback = takeCallback(key);
        if (callback == null) return;
        switch (code) {
            case 1:
                callback.onSuccess();
                break;
            case 2:
                callback.onFail();
                break;
            case 3:
                callback.onCancel();
                break;
            default:
                callback.onCancel();
                break;
        }
    }

    /**
     * Fetches binder 2 from MultiProcessProvider once and caches the wrapped proxy. It is only
     * called inside try blocks, so a failure here never reaches callers.
     */
    private static RemoteCallback getServiceProxy() {
        if (serviceProxy == null) {
            serviceProxy = CallbackProxyFactory.wrap(MultiProcessProvider.getInstance(AdSdkContext.getContext()).getBinder(2));
        }
        return serviceProxy;
    }

    /**
     * Sets up a ReportBuilder with the ad id, package name, a fixed event and source, and an extra
     * field. It then opens the page url with launchLite, registering no callback.
     */
    public static void reportAndOpen(final Context context, final AdModel model) {
        if (model == null) return;
        String adId = model.getAdId();
        String source = decrypt_string.decrypt(new int[]{26199, 56, 39, 50, 57, 8, 39, 56, 59, 62, 52, 46});
        String event = decrypt_string.decrypt(new int[]{10119, 247, 230, 233, 224, 235, 226, 216, 235, 232, 224, 232});
        new ReportBuilder().setAdId(adId).setEvent(event).setSource(source).setPackageName(model.getPackageName())
                .setCallback(new ExtraFieldWriter() {
                    @Override
                    public void write(JSONObject writer) throws JSONException {
                        // The nested object is serialized and stored as one string field, so the
                        // page url and the type code from AdRuntimeUtils travel as text, not as
                        // nested JSON.
                        JSONObject extJson = new JSONObject();
                        extJson.put(decrypt_string.decrypt(new int[]{41056, 1, 4, 63, 9, 14, 6, 15}), model.getPageUrl());
                        extJson.put(decrypt_string.decrypt(new int[]{20726, 151, 146, 169, 133, 154, 153, 130, 169, 130, 143, 134, 147}),
                                AdRuntimeUtils.getTypeCode(model));
                        String extStr = extJson.toString();
                        writer.put(decrypt_string.decrypt(new int[]{6906, 155, 158, 165, 159, 130, 142, 136, 155, 165, 158, 155, 142, 155}), extStr);
                    }
                });
        TTDelegateActivity.launchLite(context, model.getPageUrl());
    }

    /**
     * True only when every check passes: a non-null, valid model with video info, max retry other
     * than 1, type 4, retry count other than 0, and channel 4 or 5. For example, type 4 on channel
     * 3 gives false.
     */
    public static boolean isDirectDownload(AdModel model) {
        if (model == null) return false;
        if (model.isInvalid()) return false;
        if (model.getVideoInfo() == null) return false;
        if (VideoCacheConfig.getMaxRetry(model) == 1) return false;
        if (model.getType() != 4) return false;
        if (VideoCacheConfig.getRetryCount(model) == 0) return false;
        int channel = model.getChannel();
        return channel == 4 || channel == 5;
    }

    /**
     * Pass-through to launch; nothing is registered, so no callback fires for this key from here.
     */
    public static void openAdPage(Context context, String key, AdModel adModel) {
        TTDelegateActivity.launch(context, key, adModel);
    }

    /** Opens the ad's own page (its confirm page, then its view), as openAdLanding does without a tag. */
    public static void launch(Context context, AdModel model) {
        // A null tag is accepted by openAdLanding, so registration and launch go ahead, and
        // renderAdView later builds the handler with a null tag.
        openAdLanding(context, model, null);
    }
}
