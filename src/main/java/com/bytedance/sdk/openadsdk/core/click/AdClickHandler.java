/*
 * Decides whether an ad click is taken over by a link-opening flow and, if so, runs it.
 * handleClick picks a path from the item's type, a ResponseCallback receives the click-link
 * response from the AdSdkContext network API, and openUrl starts the returned link as an Android
 * intent. While a request is in flight, a centered toast is shown on the main thread and kept in
 * the toast field; each completion path here cancels it. Call the builder setters before
 * handleClick: handleClick reads fallbackAllowed, and the completion paths read source and type.
 * Results reach the caller through ActionCallback and are recorded on the item with setCount(1) or
 * setCount(0).
 */
package com.bytedance.sdk.openadsdk.core.click;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.sdk.component.utils.ActivityStarter;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdCallback;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ItemInfo;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.AdTypeHelper;
import com.bytedance.sdk.openadsdk.util.ThreadUtils2;
import com.common.decrypt_string;

import org.json.JSONObject;

public class AdClickHandler {
    /**
     * Process-wide flag behind isEnabled and setEnabled; volatile, so a write on one thread is
     * seen by readers on other threads.
     */
    private static volatile boolean sEnabled;
    /**
     * When false, handleClick never takes a type-1 click. The value is also forwarded to
     * AdBridgeLoader.dispatchAd.
     */
    boolean fallbackAllowed;
    final AdModel adSession;
    private final Context context;
    /**
     * Cached from adSession on the first handleClick. resolveAction does not use this cache and
     * reads adSession again on each call.
     */
    private ItemInfo adInfo;
    private int type;
    String source;
    /**
     * Latest progress toast. It is replaced only inside showToast's main-thread runnable, but
     * openUrl and the bridge success path also cancel it directly.
     */
    Toast toast;

    public static boolean isEnabled() {
        return sEnabled;
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public AdClickHandler(AdModel adSession, Context context) {
        this.adSession = adSession;
        this.context = context;
    }

    public AdClickHandler setSource(String s) {
        this.source = s;
        return this;
    }

    public AdClickHandler setType(int i) {
        this.type = i;
        return this;
    }

    public AdClickHandler setFallbackAllowed(boolean allowed) {
        this.fallbackAllowed = allowed;
        return this;
    }

    /** @return true if click was consumed, false to let caller proceed. */
    public boolean handleClick(final ActionCallback cb) {
        // Lazy load: with a null session adInfo stays null, and the click is left to the caller.
        if (adInfo == null) {
            adInfo = adSession != null ? adSession.getItemInfo() : null;
        }
        if (adInfo == null) {
            return false;
        }
        // Only item types 1 and 2 can be taken; any other type returns false.
        switch (adInfo.getType()) {
            case 1:
                // The order of the short-circuit matters: resolveAction may start a network
                // request, and it runs only when fallback is allowed and the extra is non-empty.
                // With fallback allowed and an empty extra, the click is taken without any
                // request.
                if (fallbackAllowed && (TextUtils.isEmpty(adInfo.getExtra()) || resolveAction(cb) == 2)) {
                    return true;
                }
                break;
            case 2:
                // Result 0 breaks out and returns false, and 2 means a bridge request has started.
                // Result 1 means the bridge path does not apply; the plain click-link request is
                // then tried, but only when the title is non-empty. An empty title falls out of
                // the switch and returns false.
                int action = resolveAction(cb);
                if (action == 0) {
                    break;
                } else if (action == 2) {
                    return true;
                }
                if (!TextUtils.isEmpty(adInfo.getTitle())) {
                    loadWithTimeout(cb, adInfo, 2000L);
                    return true;
                }
        }
        return false;
    }

    /**
     * Returns 0 for no session, no item or an empty icon. Returns 1 when getDuration() is not 1 or
     * the bridge loader is disabled. Returns 2 after starting loadAndOpen. Example: duration 1,
     * bridge enabled and a non-empty icon give 2, with a request in flight.
     */
    private int resolveAction(final ActionCallback cb) {
        if (adSession == null) return 0;
        final ItemInfo ad = adSession.getItemInfo();
        if (ad == null) return 0;
        if (ad.getDuration() != 1) {
            return 1;
        }
        if (!AdBridgeLoader.getInstance().isEnabled()) {
            return 1;
        }
        if (TextUtils.isEmpty(ad.getIcon())) {
            return 0;
        }
        loadAndOpen(cb, ad);
        return 2;
    }

    /**
     * Requests the click link with mode 1 and a 2000 ms timeout. The anonymous callback replaces
     * the base onSuccess and reads two JSON fields instead of the single field that
     * ResponseCallback reads.
     */
    private void loadAndOpen(ActionCallback cb, ItemInfo ad) {
        showToast();
        // The toast passed here is the field's value when the callback is built. showToast assigns
        // the field later, on the main thread, so onFailure also cancels through
        // cancelToastOnMainThread, which reads the field when its runnable runs.
        ResponseCallback rc = new ResponseCallback(cb, ad, toast) {
            @Override
            public void onSuccess(JSONObject json) {
                final String url = json.optString(decrypt_string.decrypt(new int[]{27689, 92, 90, 76, 91, 103, 72, 68, 76}));
                final String rawData = json.optString(decrypt_string.decrypt(new int[]{42270, 110, 127, 106, 118}));
                if (TextUtils.isEmpty(url)) {
                    // This goes through onFailure below, which resets the count, cancels the
                    // toast and calls onFail. On success, openUrl is skipped and
                    // AdBridgeLoader takes over.
                    onFailure(605, decrypt_string.decrypt(new int[]{20552, 104, 61, 59, 45, 58, 6, 41, 37, 45, 104, 39, 58, 104, 56, 41, 60, 32, 104, 33, 59, 104, 38, 61, 36, 36, 105}));
                    return;
                }
                if (AdClickHandler.this.toast != null) {
                    AdClickHandler.this.toast.cancel();
                }
                AdBridgeLoader.getInstance().dispatchAd(adSession, url, rawData, cb, source, fallbackAllowed);
            }

            @Override
            public void onFailure(int i, String s) {
                super.onFailure(i, s);
                cancelToastOnMainThread();
            }
        };
        AdSdkContext.getNetApi().requestClickLink(ad, adSession.getAdId(), adSession.getLogExtra(), rc, 1, 2000L);
    }

    /** Cancels the toast that the field holds when this runs on the main thread. */
    private void cancelToastOnMainThread() {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (AdClickHandler.this.toast != null) {
                    AdClickHandler.this.toast.cancel();
                }
            }
        });
    }

    /**
     * Same request flow as loadAndOpen, but with mode 2 and a caller-chosen timeout. Success goes
     * through ResponseCallback.onSuccess, which opens the returned link with openUrl.
     */
    private void loadWithTimeout(ActionCallback cb, ItemInfo ad, long timeoutMs) {
        showToast();
        ResponseCallback rc = new ResponseCallback(cb, ad, toast) {
            @Override
            public void onFailure(int i, String s) {
                super.onFailure(i, s);
                cancelToastOnMainThread();
            }
        };
        AdSdkContext.getNetApi().requestClickLink(ad, adSession.getAdId(), adSession.getLogExtra(), rc, 2, timeoutMs);
    }

    /**
     * On the main thread, cancels any toast still showing before replacing the field, so at most
     * one progress toast from this handler is visible. Gravity 17 equals Gravity.CENTER. Any
     * failure while building or showing the toast is only logged.
     */
    private void showToast() {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(context,
                            decrypt_string.decrypt(new int[]{47410, 125505, 124212, 79041, 79454, 124572, 128723, 28, 28, 28}),
                            Toast.LENGTH_LONG);
                    toast.setGravity(17, 0, 0);
                    toast.show();
                } catch (Throwable t) {
                    LogUtils.error(decrypt_string.decrypt(new int[]{2728, 220, 199, 201, 219, 220, 136, 205, 218, 218, 199, 218, 146}) + t.getMessage());
                }
            }
        });
    }

    private void openUrl(String deepLink, final ItemInfo adInfo, final ActionCallback callback) {
        Toast t = toast;
        if (t != null) {
            t.cancel();
        }
        // The link is parsed exactly as received. Android requires FLAG_ACTIVITY_NEW_TASK to start
        // an activity from a context that is not an Activity.
        Uri uri = Uri.parse(deepLink);
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{9423, 174, 161, 171, 189, 160, 166, 171, 225, 166, 161, 187, 170, 161, 187, 225, 174, 172, 187, 166, 160, 161, 225, 153, 134, 138, 152}));
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Event source: the configured source when the session has an ad type; otherwise a
        // description derived from the value set with setType.
        final String source = AdTypeHelper.hasAdType(adSession) ? this.source : AdRuntimeUtils.getTypeDescription(type);
        ActivityStarter.startActivity(context, intent, new ActivityStarter.Callback() {
            @Override
            public void onSuccess() {
                // Count 1 marks a successful open; every failure path in this class sets 0
                // instead.
                adInfo.setCount(1);
                EventLogger.reportEvent(adSession,
                        source,
                        decrypt_string.decrypt(new int[]{15531, 207, 206, 206, 219, 199, 194, 197, 192, 244, 216, 222, 200, 200, 206, 216, 216, 244, 217, 206, 202, 199, 223, 194, 198, 206}));
                EventLogger.reportEventWithExtra(adSession, source, decrypt_string.decrypt(new int[]{673, 206, 209, 196, 207, 254, 212, 211, 205, 254, 192, 209, 209}), null);
                AdEventLogger.getInstance().report(adSession, source, false);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                adInfo.setCount(0);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    /**
     * Default completion handling for click-link requests. It holds the caller's callback, the
     * item and the toast as they were when the request started.
     */
    class ResponseCallback implements AdCallback.LoadCallback<JSONObject> {
        private final ActionCallback callback;
        private final ItemInfo adInfo;
        private final Toast toast;

        ResponseCallback(ActionCallback c, ItemInfo info, Toast t) {
            callback = c;
            adInfo = info;
            toast = t;
        }

        /**
         * Logs the code and message, resets the item's count to 0, cancels the captured toast and
         * calls onFail. Both onSuccess paths call it with code 605 when the link is missing.
         */
        @Override
        public void onFailure(int i, String s) {
            LogUtils.warn(decrypt_string.decrypt(new int[]{17264, 39, 21, 19, 24, 17, 4, 51, 28, 25, 19, 27, 56, 17, 30, 20, 28, 21, 2}), decrypt_string.decrypt(new int[]{9178, 189, 191, 174, 141, 191, 185, 178, 187, 174, 150, 179, 180, 177, 250, 188, 187, 179, 182, 191, 190, 224}) + i + decrypt_string.decrypt(new int[]{2905, 117, 121}) + s);
            adInfo.setCount(0);
            if (toast != null) {
                toast.cancel();
            }
            if (callback != null) {
                callback.onFail();
            }
        }

        /**
         * Opens the link found in one JSON field. optString returns an empty string for an absent
         * field, so a missing link is sent to onFailure and the caller still gets onFail.
         */
        @Override
        public void onSuccess(JSONObject json) {
            final String url = json.optString(decrypt_string.decrypt(new int[]{2277, 150, 134, 141, 128, 136, 128}));
            if (!TextUtils.isEmpty(url)) {
                openUrl(url, adInfo, callback);
            } else {
                onFailure(605, decrypt_string.decrypt(new int[]{19519, 31, 76, 92, 87, 90, 82, 90, 31, 86, 76, 31, 81, 74, 83, 83, 30}));
            }
        }
    }

    /**
     * onSuccess fires only after the activity has started. onFail fires after a request failure, a
     * missing link or a failed launch.
     */
    public interface ActionCallback {
        void onSuccess();

        void onFail();
    }
}
