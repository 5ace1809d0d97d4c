/*
 * Tries to open an ad's deep link and reports what happened, as one link in a chain of action
 * handlers. handle() first tries a link stored in the ad's named config under configKey. If that
 * does not succeed, it opens the prefixed link from the link info through openLink, which adds
 * click parameters, builds the intent and passes it to launch. Depending on the flags and the
 * outcome, the request can then go to a download item or to the next handler. The flags ln_3, x
 * and dr are set through u, f and z and are read on every open, so they should be set before
 * handle runs. The oe field is shared by every failure report of one instance.
 */
package com.bytedance.sdk.openadsdk.core.lb.u.u.u;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.utils.f;
import com.bytedance.sdk.openadsdk.core.SdkInfo;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.SettingsManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ConfigSwitch;
import com.bytedance.sdk.openadsdk.core.config2.NamedConfigMap;
import com.bytedance.sdk.openadsdk.core.config2.PageCache;
import com.bytedance.sdk.openadsdk.core.download.api.DownloadItem;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.interaction.handler.chain.ActionHandler;
import com.bytedance.sdk.openadsdk.core.lb.u.u.page.PageLauncher;
import com.bytedance.sdk.openadsdk.core.util.ActivityLifecycleTracker;
import com.bytedance.sdk.openadsdk.core.util.AdDelegateLauncher;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.ParamBuilder;
import com.bytedance.sdk.openadsdk.util.UrlUtils;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One handler in a chain. It tries to open the ad's deep link and can pass the request on to the
 * next handler (next). The flags ln_3, x and dr decide which events are reported and whether that
 * fallback is used. (Obfuscated first-commit class, ported onto the named SDK classes; the named
 * deep-link handlers are deeplink/DeepLinkOpener and its neighbours.)
 */
public class DeepLinkChainHandler implements ActionHandler {

    private AdModel model;

    private Context context;
    /**
     * Next handler in the chain, possibly null; handle consults it when there is no prefixed link,
     * or when x is on and the open did not succeed.
     */
    private ActionHandler next;
    private String tag;
    private DownloadItem downloadItem;
    /**
     * Taken from SdkManager at construction; when it is null, reportToBridge returns false and
     * plain event logging is used instead.
     */
    private Bridge bridge;

    /**
     * May be null; getLinkInfo substitutes an empty PageCache.
     */
    private PageCache linkInfo;
    /**
     * Optional; when it is empty, openConfigLink returns null and only the link info is tried.
     */
    private String configKey;
    /**
     * When true, reportOpenFailure stops before its last event; the earlier failure events are
     * still logged.
     */
    private boolean dr = false;
    /**
     * Lets the bridge report opens and failures first, turns off the download fallback in handle,
     * and lets a failed open pass to next.
     */
    private boolean x = false;
    /**
     * Adds a scheme event before each open, selects which success events and which final failure
     * event are logged, and is passed to logOpenResult.
     */
    private boolean ln_3 = false;
    /**
     * Set once reportOpenFailure, with x on, has logged its open event because the bridge declined
     * or was absent.
     */
    private boolean oe = false;

    public DeepLinkChainHandler(ActionHandler next, AdModel model, String tag, PageCache linkInfo, Context context) {
        this.next = next;
        this.model = model;
        this.tag = tag;
        this.context = context;
        this.linkInfo = linkInfo;
        this.bridge = SdkManager.getInstance().getBridge();
    }

    /**
     * Sets ln_3.
     */
    public void u(boolean enabled) {
        this.ln_3 = enabled;
    }

    /**
     * Sets x.
     */
    public void f(boolean enabled) {
        this.x = enabled;
    }

    /**
     * Sets dr.
     */
    public void z(boolean enabled) {
        this.dr = enabled;
    }

    /**
     * Used by handle only for link priority 2 while x is off.
     */
    public void setDownloadItem(DownloadItem handler) {
        this.downloadItem = handler;
    }

    public void setConfigKey(String key) {
        this.configKey = key;
    }

    /**
     * Never returns null; a missing linkInfo gives an empty PageCache.
     */
    private PageCache getLinkInfo() {
        if (this.linkInfo == null) {
            return new PageCache();
        }
        return this.linkInfo;
    }

    /**
     * Returns null for an empty rewritten link or when openIntent reports false; otherwise it
     * returns launch's result.
     */
    public Boolean openLink(Map<String, Object> map, String link) {
        String target = addClickParams(link);
        if (TextUtils.isEmpty(target)) {
            return null;
        }
        PageCache.setPrefix((String) null);
        Uri uri = Uri.parse(target);
        // The intent carries a fixed action and the rewritten link as its data.
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{28880, 177, 190, 180, 162, 191, 185, 180, 254, 185, 190, 164, 181, 190, 164, 254, 177, 179, 164, 185, 191, 190, 254, 134, 153, 149, 135}));
        intent.setData(uri);
        if (this.ln_3) {
            AdModel model = this.model;
            String tag = this.tag;
            String scheme = getScheme(target);
            EventLogger.logEventWithValue(model, tag, decrypt_string.decrypt(new int[]{22268, 144, 140, 163, 147, 140, 153, 146, 163, 152, 140, 144}), scheme);
        }
        // When installed apps can be queried, openIntent is asked first, and a false answer skips
        // the launch.
        if (AdRuntimeUtils.canQueryInstalledApps(this.context)) {
            if (AdRuntimeUtils.openIntent(this.context, intent)) {
                return launch(map, intent, true);
            }
            // Failure is reported with checked set to true, so the extra event that
            // reportOpenFailure logs only for unchecked opens is skipped; live status 1 follows.
            reportOpenFailure(true);
            reportLiveStatus(1);
            return null;
        }
        // Without the query check the intent is launched directly, and a failure raised in the
        // callback is reported as unchecked.
        return launch(map, intent, false);
    }

    /**
     * Null means no key-based link applies, and the caller falls back to the link info. A code
     * of 1 goes through the page handler; any other value is opened as a deep link.
     */
    private Boolean openConfigLink() {
        if (TextUtils.isEmpty(this.configKey)) {
            return null;
        }
        if (!NamedConfigMap.hasValue(this.model, this.configKey)) {
            return null;
        }
        if (NamedConfigMap.getCode(this.model, this.configKey) != 1) {
            String link = NamedConfigMap.getValue(this.model, this.configKey);
            HashMap params = new HashMap();
            return openLink(params, link);
        }
        return Boolean.valueOf(openConfigPage());
    }

    private boolean openConfigPage() {
        String link = NamedConfigMap.getValue(this.model, this.configKey);
        // Built with the tag and the code mapped from it, marked as coming from detail, with the
        // configured value as its page URL; its handle result on an empty map is returned.
        PageLauncher handler = new PageLauncher(this.model, this.context, this.tag, AdRuntimeUtils.mapTypeNameToCode(this.tag));
        handler.setFromDetail(true);
        handler.setPageUrl(link);
        return handler.handle(new HashMap());
    }

    /**
     * The checked argument tells the failure path whether openIntent has already been consulted,
     * which changes the events it logs.
     */
    private Boolean launch(Map<String, Object> map, Intent intent, final boolean checked) {
        AdRuntimeUtils.applyIntentFlags(intent);
        // The return watcher is armed before the launch, so its three-second window is timed from
        // this point.
        watchForReturn(intent);
        String label = decrypt_string.decrypt(new int[]{1675, 228, 251, 238, 229, 212, 254, 249, 231, 212, 234, 251, 251});
        // With x on, the bridge is offered the open report first, and the plain open event is
        // logged only when it declines or is absent.
        if (this.x) {
            String tag = this.tag;
            AdModel model = this.model;
            if (!reportToBridge(tag, decrypt_string.decrypt(new int[]{62031, 32, 63, 42, 33, 16, 41, 46, 35, 35, 45, 46, 44, 36, 16, 58, 61, 35}), model)) {
                EventLogger.logOpenEvent(this.model, this.tag, label, null);
            }
        } else {
            EventLogger.logOpenEvent(this.model, this.tag, label, null);
        }
        // The AtomicBoolean lets the anonymous callback write the result; it starts false, so the
        // value read at the end reflects only a success method that ran before f.u returned.
        final AtomicBoolean opened = new AtomicBoolean(false);
        f.u(this.context, intent, new f.u() {
            @Override
            public void u() {
                opened.set(true);
                // ln_3 chooses between logging two success events and a single different one.
                if (DeepLinkChainHandler.this.ln_3) {
                    EventLogger.logEvent(DeepLinkChainHandler.this.model, DeepLinkChainHandler.this.tag, decrypt_string.decrypt(new int[]{32026, 118, 106, 69, 117, 106, 127, 116, 111, 104, 118}));
                    EventLogger.logEvent(DeepLinkChainHandler.this.model, DeepLinkChainHandler.this.tag, decrypt_string.decrypt(new int[]{11047, 75, 87, 120, 67, 66, 66, 87, 75, 78, 73, 76, 120, 84, 82, 68, 68, 66, 84, 84, 120, 85, 66, 70, 75, 83, 78, 74, 66}));
                } else {
                    EventLogger.logEvent(DeepLinkChainHandler.this.model, DeepLinkChainHandler.this.tag, decrypt_string.decrypt(new int[]{50427, 159, 158, 158, 139, 151, 146, 149, 144, 164, 136, 142, 152, 152, 158, 136, 136, 164, 137, 158, 154, 151, 143, 146, 150, 158}));
                }
                // After the success events, the open result is logged with ln_3, and live status 0
                // is sent.
                AdEventLogger.getInstance().logOpenResult(DeepLinkChainHandler.this.model, DeepLinkChainHandler.this.tag, DeepLinkChainHandler.this.ln_3);
                DeepLinkChainHandler.this.reportLiveStatus(0);
            }

            @Override
            public void u(Throwable e) {
                // The failure callback clears the result, reports the failure with the caller's
                // checked value, and sends live status 3.
                opened.set(false);
                DeepLinkChainHandler.this.reportOpenFailure(checked);
                DeepLinkChainHandler.this.reportLiveStatus(3);
            }
        });
        return Boolean.valueOf(opened.get());
    }

    /**
     * The status codes used are 0 for opened, 1 for not resolvable and 3 for a launch that threw.
     * They are sent only for a live ad (live type 1).
     */
    private void reportLiveStatus(int status) {
        if (this.model != null && this.model.getLiveType() == 1) {
            EventLogger.reportLive(this.model, this.tag, 1, 1, status, SdkInfo.isEnabled());
        }
    }

    /**
     * For example, with x and ln_3 on, checked false and dr off, this logs the unchecked-only
     * event, the x event, the bridge report or the once-only open event, and then the final
     * x-and-ln_3 event.
     */
    private void reportOpenFailure(boolean checked) {
        if (this.x && !checked) {
            EventLogger.logEvent(this.model, this.tag, decrypt_string.decrypt(new int[]{16819, 220, 195, 214, 221, 236, 213, 210, 223, 223, 209, 210, 208, 216, 236, 215, 220, 196, 221, 223, 220, 210, 215}));
        }
        String label = decrypt_string.decrypt(new int[]{65197, 194, 221, 200, 195, 242, 203, 204, 193, 193, 207, 204, 206, 198, 242, 216, 223, 193});
        if (this.x) {
            EventLogger.logEvent(this.model, this.tag, decrypt_string.decrypt(new int[]{25046, 186, 166, 137, 185, 166, 179, 184, 163, 164, 186, 137, 176, 183, 191, 186, 179, 178}));
            // Reported at most once per instance.
            if (!this.oe && !reportToBridge(this.tag, label, this.model)) {
                this.oe = true;
                EventLogger.logOpenEvent(this.model, this.tag, label, null);
            }
        } else {
            EventLogger.logOpenEvent(this.model, this.tag, label, null);
        }
        // dr ends the method here, after the open-event reporting above.
        if (this.dr) {
            return;
        }
        // The final event depends on both x and ln_3; any other combination logs the other event.
        String event = (this.x && this.ln_3) ? decrypt_string.decrypt(new int[]{58223, 3, 31, 48, 11, 10, 10, 31, 3, 6, 1, 4, 48, 9, 14, 6, 3, 48, 29, 10, 14, 3, 27, 6, 2, 10}) : decrypt_string.decrypt(new int[]{44354, 38, 39, 39, 50, 46, 43, 44, 41, 29, 36, 35, 43, 46, 29, 48, 39, 35, 46, 54, 43, 47, 39});
        EventLogger.logEvent(this.model, this.tag, event);
    }

    /**
     * Sends the tag, the label and the model's meta as a string, wrapped under key 0, through
     * bridge call 2; a true answer means the bridge took the report.
     */
    private boolean reportToBridge(String tag, String label, AdModel model) {
        if (this.bridge == null) {
            return false;
        }
        ParamBuilder params = new ParamBuilder<>()
                .put(decrypt_string.decrypt(new int[]{61641, 189, 168, 174, 128, 167, 189, 172, 187, 170, 172, 185, 189}), tag)
                .put(decrypt_string.decrypt(new int[]{27321, 213, 216, 219, 220, 213}), label);
        ParamBuilder allParams = params.put(decrypt_string.decrypt(new int[]{23165, 16, 24, 9, 28}), String.valueOf(model.getMeta()));
        return this.bridge.call(2, com.bykv.bridge.value.set.util.ValueSets.create().put(0, allParams).build(), Boolean.class).booleanValue();
    }

    /**
     * Returns the same fixed fallback for an empty link, a null Uri or a missing scheme; otherwise
     * the scheme is lower-cased with Locale.US, so HTTPS gives https.
     */
    protected String getScheme(String link) {
        if (TextUtils.isEmpty(link)) {
            return decrypt_string.decrypt(new int[]{59391});
        }
        Uri uri = Uri.parse(link);
        if (uri == null) {
            return decrypt_string.decrypt(new int[]{59391});
        }
        return TextUtils.isEmpty(uri.getScheme()) ? decrypt_string.decrypt(new int[]{59391}) : uri.getScheme().toLowerCase(Locale.US);
    }

    public void watchForReturn(final Intent intent) {
        // The start time is taken before the checks, so the window counts from the moment of
        // arming.
        final long start = System.currentTimeMillis();
        // Nothing is registered unless the ad asks for a redirect.
        if (this.model == null || intent == null || this.context == null || !this.model.isRedirectNeeded()) {
            return;
        }
        // Without a lifecycle tracker from SdkManager, no return watching happens.
        final ActivityLifecycleTracker tracker = SdkManager.getInstance().getLifecycleTracker();
        if (tracker == null) {
            return;
        }
        // The app coming back to the foreground (onResume) is the one event acted on.
        tracker.setLifecycleListener(new ActivityLifecycleTracker.LifecycleListener() {
            @Override
            public void onResume() {
                // Within 3 seconds, offer to open the link again.
                if (System.currentTimeMillis() - start <= 3000L) {
                    // For example, a resume 2400 ms after arming offers the dialog, while one at
                    // 3001 ms does not.
                    DeepLinkChainHandler.this.offerReopen(intent);
                }
                // The listener is removed on every onResume, whether or not the dialog was offered.
                if (tracker != null) {
                    tracker.setLifecycleListener(null);
                }
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onCreate() {
            }

            @Override
            public void onDestroy() {
            }

            @Override
            public void onPause() {
            }
        });
    }

    /**
     * Shows a dialog offering to open the intent again. The name falls back without report info, and
     * the message changes when the name is empty.
     */
    private void offerReopen(final Intent intent) {
        String message;
        if (this.model == null || this.context == null || intent == null) {
            return;
        }
        String name = this.model.getReportInfo() != null ? this.model.getReportInfo().getName() : decrypt_string.decrypt(new int[]{27874});
        if (TextUtils.isEmpty(name)) {
            message = decrypt_string.decrypt(new int[]{1628, 90227, 86650, 97431, 87343, 91151, 88412, 88264, 95092});
        } else {
            message = decrypt_string.decrypt(new int[]{34485, 123034, 119443, 130174, 120262, 124134, 121269}) + name;
        }
        // The ad id is passed to the dialog as its detail value.
        String detail = this.model.getAdId();
        // Only the confirm callback onSuccess() acts. The reopen is reported with false as the third
        // argument, whatever ln_3 holds.
        AdDelegateLauncher.Callback2 callback = new AdDelegateLauncher.Callback2() {
            @Override
            public void onSuccess() {
                EventLogger.logOpenEvent(DeepLinkChainHandler.this.model, DeepLinkChainHandler.this.tag, decrypt_string.decrypt(new int[]{15482, 21, 10, 31, 20, 37, 15, 8, 22, 37, 27, 10, 10}), null);
                // The same intent, already carrying the flags applied in launch, is handed to f.u
                // again; no new watcher is armed, so a second return does not offer another
                // reopen.
                f.u(DeepLinkChainHandler.this.context, intent, new f.u() {
                    @Override
                    public void u() {
                        AdEventLogger.getInstance().logOpenResult(DeepLinkChainHandler.this.model, DeepLinkChainHandler.this.tag, false);
                        EventLogger.logEvent(DeepLinkChainHandler.this.model, DeepLinkChainHandler.this.tag, decrypt_string.decrypt(new int[]{4655, 75, 74, 74, 95, 67, 70, 65, 68, 112, 92, 90, 76, 76, 74, 92, 92, 112, 93, 74, 78, 67, 91, 70, 66, 74}));
                    }

                    @Override
                    public void u(Throwable e) {
                        EventLogger.logEvent(DeepLinkChainHandler.this.model, DeepLinkChainHandler.this.tag, decrypt_string.decrypt(new int[]{13201, 245, 244, 244, 225, 253, 248, 255, 250, 206, 247, 240, 248, 253, 206, 227, 244, 240, 253, 229, 248, 252, 244}));
                    }
                });
            }

            // The fail and cancel callbacks do nothing, so dismissing the dialog logs nothing.
            @Override
            public void onFail() {
            }

            @Override
            public void onCancel() {
            }
        };
        // The dialog receives the ad id, the name and the message, two further fixed strings, and
        // the callback.
        AdDelegateLauncher.openPageWithParams(this.context, detail, name, message, decrypt_string.decrypt(new int[]{14454, 82621, 92933, 88613, 92022}), decrypt_string.decrypt(new int[]{49229, 86093, 102839}), callback);
    }

    /**
     * The link is rewritten only when the ad's switch (ConfigSwitch) is on and it has a click id.
     * The flag in the SDK's preferences is set only after a rewrite succeeds.
     */
    private String addClickParams(String link) {
        if (!TextUtils.isEmpty(link) && this.model != null && ConfigSwitch.isEnabled(this.model)) {
            String info = this.model.getClickId();
            // A null click id leaves the link unchanged, while an empty one still goes through the
            // rewrite.
            if (info != null) {
                // Add extra query parameters (the ad's click id and request id); on any failure
                // the original link is used.
                try {
                    String firstValue = info;
                    String secondValue = this.model.getRequestId();
                    // The existing query is read into a map, and the two put calls replace any
                    // values already stored under the same keys.
                    Map<String, String> query = UrlUtils.getQueryParams(link);
                    query.put(decrypt_string.decrypt(new int[]{53596, 48, 53, 42, 57, 3, 47, 52, 51, 46, 40, 3, 40, 51, 41, 63, 52, 3, 44, 61, 46, 61, 49, 47}), firstValue);
                    query.put(decrypt_string.decrypt(new int[]{10543, 74, 87, 91, 93, 78, 112, 95, 78, 65, 72, 67, 74, 112, 92, 76, 71, 74, 66, 74, 112, 95, 78, 93, 78, 66, 92}), secondValue);
                    String result = UrlUtils.withQueryParams(link, query);
                    // The preference flag is written only after withQueryParams has returned; an
                    // exception thrown earlier leaves it unset, and the original link is returned.
                    SettingsManager.getInstance().putBoolean(decrypt_string.decrypt(new int[]{29865, 192, 218, 246, 219, 204, 222, 200, 219, 205, 246, 205, 204, 204, 217, 246, 197, 192, 199, 194, 246, 221, 198, 246, 197, 192, 223, 204}), true);
                    return result;
                } catch (Exception ignored) {
                }
            }
            return link;
        }
        return link;
    }

    @Override
    public boolean handle(Map<String, Object> map) {
        // A false result is treated like null, so handling goes on with the link info rather than
        // stopping.
        Boolean result = openConfigLink();
        if (result != null && result.booleanValue()) {
            return true;
        }
        PageCache linkInfo = getLinkInfo();
        if (linkInfo == null) {
            linkInfo = this.model.getPageCache();
        }
        // Without a prefixed link the request goes straight to next, and false is returned if next
        // is absent or declines.
        if (linkInfo != null && !TextUtils.isEmpty(linkInfo.getPrefixed())) {
            Boolean opened = openLink(map, linkInfo.getPrefixed());
            // Handing off to downloadItem counts as handled: true is returned without looking at its outcome.
            // This happens only without x, for link type 2, when the open did not succeed.
            if (linkInfo.getPriority() == 2 && this.downloadItem != null && !this.x && (opened == null || !opened.booleanValue())) {
                this.downloadItem.setUserClick(false);
                DownloadItem handler = this.downloadItem;
                handler.startDownload(this.model, AdModel.toJsonSafely(this.model));
                return true;
            }
            // With x off, any non-null result is final, for example false when the success
            // callback had not run by the time launch read it.
            if (opened != null && !this.x) {
                return opened.booleanValue();
            }
            // With x on, a null or false open passes to next; for example, openIntent reporting
            // false gives null here, and next decides.
            if (this.x && (opened == null || !opened.booleanValue())) {
                ActionHandler next = this.next;
                if (next != null && next.handle(map)) {
                    return true;
                }
            } else {
                // This is reached when x is on and the open succeeded, which returns true, or when
                // x is off and the result was null, which returns false.
                return opened != null && opened.booleanValue();
            }
        } else {
            ActionHandler next = this.next;
            if (next != null && next.handle(map)) {
                return true;
            }
        }
        return false;
    }
}
