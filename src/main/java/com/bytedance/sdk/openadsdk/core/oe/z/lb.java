/*
 * Handles an ad's click and download interactions and reports them through a numbered Bridge
 * interface, falling back to local logging when no bridge is set. i() binds this object to the
 * bridge under its hashCode whenever a context, activity or download listener is attached; it()
 * tears down in a fixed order: reporter release, unbind through p(), cross-process listener
 * unregistration through ns(), handler-id release on the main thread, then dropping the context. A
 * click enters through u(AdModel, JSONObject), which may pass through a toast click handler, a
 * live jump, a deep link in oe(), a delayed check via message 9, or the download and compliance
 * flows chosen by ci() and flowType. State is shared through the atomic downloadStatus and lb_3
 * fields and the volatile flags read from pool threads, the main thread and binder callbacks.
 */
package com.bytedance.sdk.openadsdk.core.oe.z;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.utils.nf;
import com.bytedance.sdk.component.utils.p;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.ParamBuilder;
import com.bytedance.sdk.openadsdk.core.util.ActivityLifecycleTracker;
import com.bytedance.sdk.openadsdk.core.activity.base.TTMiddlePageActivity;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.RemoteCallback;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.lb.download.events.DownloadStatusReporter;
import com.bytedance.sdk.openadsdk.core.oe.action.AdActionHandler;
import com.bytedance.sdk.openadsdk.core.config2.PageCache;
import com.bytedance.sdk.openadsdk.core.config2.VideoCacheConfig;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.PendingEvent;
import com.bytedance.sdk.openadsdk.core.AdOpener;
import com.bytedance.sdk.openadsdk.core.SdkInfo;
import com.bytedance.sdk.openadsdk.core.click.ToastClickHandler;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.downloadnew.core.ITTDownloadAdapter;
import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.ads.AdSettings;
import com.bytedance.sdk.openadsdk.core.ads.click.callback.ActionCallback;
import com.bytedance.sdk.openadsdk.core.ads.click.compliance.DefaultGuard;
import com.bytedance.sdk.openadsdk.core.ads.click.compliance.DirectDownloadGuard;
import com.bytedance.sdk.openadsdk.core.ads.click.compliance.SilentGuard;
import com.bytedance.sdk.openadsdk.core.click.AdClickHandler;
import com.bytedance.sdk.openadsdk.core.click.ui.AdInfoViewBuilder;
import com.bytedance.sdk.openadsdk.core.config2.MaterialInfo;
import com.bytedance.sdk.openadsdk.core.config2.ReportInfo;
import com.bytedance.sdk.openadsdk.core.download.api.DownloadListener2;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.interaction.handler.chain.deeplink.callback.ComplianceCallback;
import com.bytedance.sdk.openadsdk.core.interaction.handler.chain.deeplink.callback.ItemClickListener;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.multipro.ProcessUtils;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.MultiProcessProvider;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.ForwardingListenerStub;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.EventCallbackRegistry;
import com.bytedance.sdk.openadsdk.core.oe.action.InteractionGuard;
import com.bytedance.sdk.openadsdk.core.oe.bridge.BridgeCalls;
import com.bytedance.sdk.openadsdk.util.ThreadUtils2;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Instances lock on themselves for binding, unbinding and creating the action handler, while
 * remoteListeners is guarded by its own monitor.
 */
public class lb extends ln {
    private DownloadStatusReporter ag;
    /**
     * Stored by u(boolean) and read only when the delayed message 9 reports failure, where true
     * triggers lb(json) with the model serialized again.
     */
    private boolean retry;
    /**
     * Receives message 9, posted by b() with a 3000 ms delay after a URI was opened.
     */
    private nf messageHandler;
    protected AdModel model;
    /**
     * Set through ln(boolean); in ci(JSONObject) it only matters together with oe, where oe true
     * and stopped false forces the download branch.
     */
    protected volatile boolean stopped;
    protected boolean fallbackReported;
    /**
     * Created lazily by u(int, handler), so it stays null until the first handler is registered;
     * being a set, registering the same id twice keeps one entry.
     */
    private HashSet<Integer> eventHandlerIds;
    protected ReportInfo reportInfo;
    /**
     * Marks that a click was handed off, for example to a deep link, to b() or to ln(json); oe()
     * reads it to allow the fallback event again, and f(JSONObject) clears it for download states
     * 3 and 4.
     */
    protected AtomicBoolean lb_3;
    protected String tag;
    private DownloadStatusReporter statusReporter;
    private List<PendingEvent> remoteListeners;
    private boolean ns_3;
    /**
     * Set by ci(boolean); it selects SilentGuard in c(), switches deep-link event labels in oe(),
     * and is passed as the fallback flag to AdClickHandler and BridgeCalls.openUri.
     */
    protected volatile boolean oe;
    private volatile AdActionHandler actionHandler;
    /**
     * True between a bind (call 5) and the matching unbind (call 4); it keeps p() from sending
     * call 4 twice.
     */
    private AtomicBoolean bound;
    /**
     * Raised by z(true) and lowered when a scheduled compliance task finishes; while set, oz()
     * leaves the market interceptor as it is.
     */
    private volatile boolean interceptPending;
    /**
     * Key under which this object's listeners are registered and unregistered with the remote
     * callback in f(listener) and t().
     */
    private String uniqueKey;
    private volatile Runnable pendingUnregister;
    /**
     * Set by u(int); 1 and 2 select the toast and material-lookup flows in f(Map) and z(Map), and
     * any other value goes straight to the dialog or bridge call.
     */
    private int flowType;
    /**
     * Compared against 1, 3, 4 and 6 in f(JSONObject) and oe(), and returned as is by xz().
     */
    protected AtomicInteger downloadStatus;
    /**
     * When null, every numbered bridge call is skipped and the local fallbacks run, such as m()
     * allowing the click or u(tag, label, model) returning false.
     */
    protected Bridge bridge;
    /**
     * Held weakly so an attached Activity can still be collected; getContext() falls back to the
     * global context once the referent is gone.
     */
    protected WeakReference<Context> contextRef;

    /**
     * This uses double-checked creation; actionHandler is volatile, so other threads never see a half-built
     * instance. The helper keeps the model and context of its first call.
     */
    @Override
    public AdActionHandler d() {
        if (actionHandler == null) {
            synchronized (this) {
                if (actionHandler == null) {
                    actionHandler = new AdActionHandler(getContext(), model);
                }
            }
        }
        return actionHandler;
    }

    @Override
    public void u() {
        // Rebinds only; i() does nothing until reportInfo is set.
        i();
    }

    @Override
    public void f() {
        // The global context is seeded from this object's context only when it is still unset, so
        // an existing global context is never replaced here.
        if (AdSdkContext.getContext() == null) {
            AdSdkContext.setContext(getContext());
        }
        i();
    }

    @Override
    public void it() {
        // The reporter is released before unbinding so it gets no further events once call 4 goes
        // out.
        DownloadStatusReporter listeners = this.statusReporter;
        if (listeners != null) {
            listeners.release();
        }
        // p() unbinds and, through ns(), starts unregistering cross-process listeners while
        // contextRef is still available to pick the immediate or deferred path.
        p();
        HashSet<Integer> ids = this.eventHandlerIds;
        if (ids != null && ids.size() > 0) {
            // The handlers are released from a copy, the field is cleared right away.
            HashSet<Integer> pendingIds = new HashSet<>();
            pendingIds.addAll(this.eventHandlerIds);
            this.eventHandlerIds.clear();
            final Iterator<Integer> iterator = pendingIds.iterator();
            // The task walks the private copy, so ids added to this.eventHandlerIds by u(int, handler) meanwhile
            // are not touched. Each id is removed after its release call, even when there is no
            // bridge.
            ThreadUtils2.runOnMainThread(new com.bytedance.sdk.component.thread.NamedTask(decrypt_string.decrypt(new int[]{20772,
                    86, 65, 73, 75, 82, 65, 123, 72, 75, 67, 123, 76, 69, 74, 72, 64, 65, 86})) {
                @Override
                public void run() {
                    while (iterator.hasNext()) {
                        int id = iterator.next();
                        // The bridge field is read again on the main thread for each id; with no
                        // bridge the ids are dropped without call 3.
                        if (lb.this.bridge != null) {
                            Bridge bridge = lb.this.bridge;
                            bridge.call(3,
                                    com.bykv.bridge.value.set.util.ValueSets.create().put(0, new ParamBuilder<>().put(decrypt_string.decrypt(new int[]{16677, 77, 76, 65}), id)).build(),
                                    Void.class);
                        }
                        iterator.remove();
                    }
                }
            });
        }
        // The context reference is dropped only after p() has run, because p() ends in ns(), which
        // reads contextRef to decide whether to defer unregistering the cross-process listeners.
        WeakReference<Context> contextRef = this.contextRef;
        if (contextRef != null) {
            contextRef.clear();
            this.contextRef = null;
        }
    }

    @Override
    public void u(Activity activity) {
        // A null activity is ignored, which keeps any previously attached context and skips the
        // rebind.
        if (activity == null) {
            return;
        }
        // Replaces any earlier reference without clearing it, then rebinds so the bridge
        // registration goes with the new context.
        contextRef = new WeakReference<>(activity);
        i();
    }

    /**
     * With an Activity that SdkManager tracks, unregistration is deferred to that Activity's tracker;
     * otherwise it happens now, including when no Activity was ever attached.
     */
    private void ns() {
        if (contextRef == null) {
            t();
            return;
        }
        // If the weak referent has been collected, getContext() returns the global context, and
        // the instanceof check below then decides between deferring and unregistering now.
        Context context = getContext();
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity != null && SdkManager.getInstance().isTrackedActivity(activity)) {
            f(activity);
            return;
        }
        t();
    }

    private void f(Activity activity) {
        // The task added below runs t() once the tracker fires for this Activity, not now.
        ActivityLifecycleTracker tracker = SdkManager.getInstance().getLifecycleTracker();
        if (tracker == null) {
            return;
        }
        // pendingUnregister ensures only one deferred unregistration is pending; it is cleared after running so a
        // later call can schedule again. Without a tracker nothing is scheduled.
        if (pendingUnregister == null) {
            pendingUnregister = new Runnable() {
                @Override
                public void run() {
                    // t() only schedules work on a pool thread, so clearing pendingUnregister
                    // right after it lets a new deferral be queued even while that unregistration
                    // is still running.
                    lb.this.t();
                    lb.this.pendingUnregister = null;
                }
            };
            tracker.addPendingTask(activity, pendingUnregister);
        }
    }

    /**
     * Call 4 is sent only when bound was set by i(), so repeated calls unbind once. The hashCode key
     * matches the one used in i().
     */
    private void p() {
        // Locking on this makes bind in i() and unbind here mutually exclusive, so bound and the
        // bridge calls cannot interleave.
        synchronized (this) {
            if (reportInfo == null) {
                return;
            }
            AtomicBoolean showing = this.bound;
            if (showing != null && showing.get()) {
                this.bound.set(false);
                if (bridge != null) {
                    ParamBuilder params = new ParamBuilder<>().put(decrypt_string.decrypt(new int[]{52174, 166, 175, 189, 166, 141, 161, 170, 171}),
                            Integer.valueOf(hashCode()));
                    bridge.call(4, com.bykv.bridge.value.set.util.ValueSets.create().put(0, params).build(), Void.class);
                }
            }
            // ns() runs even when nothing was bound, as long as reportInfo is set, so remote
            // listeners are still unregistered.
            ns();
        }
    }

    /**
     * bound is set before the bridge call, so p() will unbind even if the bridge was absent at bind
     * time.
     */
    private void i() {
        synchronized (this) {
            if (reportInfo == null) {
                return;
            }
            // Without reportInfo the method returns before this, so bound is never raised and p()
            // later skips call 4.
            bound.set(true);
            if (bridge != null) {
                ParamBuilder params = new ParamBuilder<>()
                        .put(decrypt_string.decrypt(new int[]{56306, 154, 147, 129, 154, 177, 157, 150, 151}),
                                Integer.valueOf(hashCode()))
                        .put(decrypt_string.decrypt(new int[]{12821, 113, 122, 98, 123, 121, 122, 116, 113, 70, 97,
                                116, 97, 96, 102, 86, 125, 116, 123, 114, 112, 89, 124, 102, 97, 112, 123, 112, 103}), ag);
                // Call 5 carries this object's hashCode and the ag reporter, so repeated calls
                // from u(), f(), u(Activity) and the listener methods re-send the same key.
                bridge.call(5, com.bykv.bridge.value.set.util.ValueSets.create().put(0, params).build(), Void.class);
            }
        }
    }

    @Override
    public void u(JSONObject json) {
        z(json);
    }

    /**
     * oz() runs first so the bridge state is synced before any branch. Nothing happens without a
     * context and reportInfo, or when m() vetoes.
     */
    private void z(JSONObject json) {
        // The interceptor sync happens even when the context or reportInfo is missing and the
        // method does nothing else.
        oz();
        if (getContext() != null && reportInfo != null) {
            if (!m()) {
                return;
            }
            String tag = this.tag;
            BridgeCalls.onEvent(tag, tag, json);
            // params starts with the download URL and a fixed value of 2, and is later shared by
            // the callback, the helper path and the scheduled bridge call.
            final ParamBuilder params = new ParamBuilder<>()
                    .put(decrypt_string.decrypt(new int[]{14015, 219, 208, 200, 209, 211, 208, 222, 219, 234, 205,
                            211}), reportInfo.getDownloadUrl())
                    .put(decrypt_string.decrypt(new int[]{41088, 225, 227, 244, 233, 239, 238, 223, 244, 249, 240, 229,
                            223, 226, 245, 244, 244, 239, 238}), 2);
            AdModel model = this.model;
            // getAdId() is read as a decimal and truncated. For example, "123.9" becomes 123. A
            // non-empty value that is not numeric throws NumberFormatException.
            if (model != null && !TextUtils.isEmpty(model.getAdId())) {
                params.put(decrypt_string.decrypt(new int[]{51282, 59, 54}), Double.valueOf(this.model.getAdId()).longValue());
            }
            // When ci() holds, the compliance path runs with a callback; otherwise f(Map) picks a
            // flow from flowType.
            if (ci()) {
                ComplianceCallback callback = new ComplianceCallback() {
                    @Override
                    public void handleMarketFailedComplianceDialog() {
                        if (params == null) {
                            return;
                        }
                        // On a market failure the log count is forced to 0 so ci() turns false,
                        // and the guard is bound again, c() now choosing SilentGuard or
                        // DefaultGuard.
                        BridgeCalls.setMaxLogCount(0);
                        lb.this.d().bindGuard(lb.this.c());
                        params.remove(decrypt_string.decrypt(new int[]{10621, 25, 18, 10, 19, 17, 18, 28, 25, 63, 8, 9, 9,
                                18, 19, 62, 17, 20, 30, 22, 49, 20, 14, 9, 24, 19, 24, 15}));
                        // The helper path is tried again without a material entry or callback;
                        // only if it declines does z(Map) resume the flow chosen by flowType.
                        if (lb.this.u(null, null, params.asMap())) {
                            return;
                        }
                        lb.this.z(params.asMap());
                    }

                    @Override
                    public void handleComplianceDialog(boolean confirmed) {
                    }
                };
                // The callback is attached to the same map before the helper attempt, so whichever
                // path sends params carries it.
                BridgeCalls.putListener(params.asMap(), callback);
                // A true result means the helper took over or a check already handled the click,
                // so nothing is scheduled; false schedules the bridge call through AdSettings.
                if (u(null, callback, params.asMap())) {
                    return;
                }
                u(params.asMap(), callback);
                return;
            }
            f(params.asMap());
        }
    }

    private boolean m() {
        // Every early true lets the click continue; the bridge is asked through call 6 only when
        // the video cache state is not 1 and caching is disabled.
        if (bridge == null) {
            return true;
        }
        if (VideoCacheConfig.getState(model) == 1) {
            return true;
        }
        if (VideoCacheConfig.isCacheEnabled(model)) {
            return true;
        }
        ParamBuilder params = new ParamBuilder<>().put(decrypt_string.decrypt(new int[]{49642, 142, 133, 157, 132, 134, 133, 139, 142, 191, 152, 134}),
                reportInfo.getDownloadUrl());
        // A true answer from call 6 vetoes the click and shows a short toast on the main thread,
        // since m() itself may run on any thread.
        if (bridge.call(6, com.bykv.bridge.value.set.util.ValueSets.create().put(0, params).build(), Boolean.class).booleanValue()) {
            ThreadUtils2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(lb.this.getContext(),
                            decrypt_string.decrypt(new int[]{49767, 105715, 112463, 108804, 103759, 101484, 85274, 73,
                                    73, 73}), Toast.LENGTH_SHORT).show();
                }
            });
            return false;
        }
        return true;
    }

    private void u(final Map<String, Object> params, final ComplianceCallback callback) {
        // Runs later through AdSettings with the model, so the caller returns before any bridge
        // call is made.
        AdSettings.schedule(new Runnable() {
            @Override
            public void run() {
                lb.this.u(callback, params);
            }
        }, model);
        // interceptPending is cleared inside the task once it runs.
    }

    private void u(ComplianceCallback callback, Map<String, Object> params) {
        // Every Throwable from the bridge is swallowed, so a failing call never reaches the
        // caller. interceptPending is then reset here as well.
        try {
            // A null callback sends the plain params through call 16; otherwise f(callback,
            // params) sends call 17 with the callback attached.
            if (callback == null) {
                u(params);
                interceptPending = false;
                return;
            }
            f(callback, params);
            interceptPending = false;
        } catch (Throwable e) {
            interceptPending = false;
        }
    }

    private void f(ComplianceCallback callback, Map<String, Object> map) {
        if (bridge == null) {
            return;
        }
        // The listener entry is first put as null and the caller's map is added after, so entries
        // from the map are merged onto these defaults.
        String listenerKey = decrypt_string.decrypt(new int[]{54081, 40, 53, 36, 44, 2, 45, 40, 34, 42, 13, 40, 50, 53, 36, 47,
                36, 51});
        final ParamBuilder params = new ParamBuilder<>().put(listenerKey, null)
                .put(decrypt_string.decrypt(new int[]{54740, 176, 187, 163, 186, 184, 187, 181, 176, 150, 161, 160, 160,
                        187, 186, 151, 184, 189, 183, 191, 152, 189, 167, 160, 177, 186, 177, 166}), callback)
                .addAll(map);
        // Bridge versions below 4500 get the parameters without a listener.
        if (SdkInfo.versionCode < 4500) {
            bridge.call(17, com.bykv.bridge.value.set.util.ValueSets.create().put(0, params).build(), Void.class);
            return;
        }
        // The listener captures the same params map that is sent below, so later removals are seen
        // by the resend. It either opens the landing URL and stops, or removes an entry and sends
        // call 17 once more.
        params.put(listenerKey, new ItemClickListener() {
            @Override
            public void onItemClick(DownloadModel first, DownloadEventConfig second, DownloadController third) {
                // When neither oe nor skipsLandingPage() holds, the landing URL is opened with the
                // tag mapped to a type code and the bridge is not called again.
                if (!lb.this.oe && !lb.this.model.skipsLandingPage()) {
                    AdOpener.open(lb.this.getContext(), lb.this.model.getLandingUrl(), lb.this.model, AdRuntimeUtils.mapTypeNameToCode(lb.this.tag), lb.this.tag, null);
                    return;
                }
                // Otherwise the report status is set to 1 and an entry is dropped before the same
                // params are sent again through call 17.
                BridgeCalls.setReportStatus(1);
                params.remove(decrypt_string.decrypt(new int[]{22854, 47, 50, 35, 43, 5, 42, 47, 37, 45, 10, 47, 53, 50, 35,
                        40, 35, 52}));
                lb.this.bridge.call(17, com.bykv.bridge.value.set.util.ValueSets.create().put(0, params).build(), Void.class);
            }
        });
        bridge.call(17, com.bykv.bridge.value.set.util.ValueSets.create().put(0, params).build(), Void.class);
    }

    private void u(Map<String, Object> params) {
        // The field is copied to a local so the null check and the call use the same reference.
        Bridge bridge = this.bridge;
        if (bridge != null) {
            bridge.call(16, com.bykv.bridge.value.set.util.ValueSets.create().put(0, params).build(), Void.class);
        }
    }

    /**
     * flowType selects the flow. Type 1 shows the toast unless lb() stops it. Type 2 looks up the entry
     * off the main thread and uses the dialog path only when the entry is valid. Any other type uses
     * the dialog path with no entry.
     */
    private void f(final Map<String, Object> params) {
        int type = this.flowType;
        if (type == 1) {
            if (lb()) {
                return;
            }
            AdInfoViewBuilder.showToast(AdSdkContext.getContext());
        } else if (type == 2) {
            com.bytedance.sdk.component.thread.PoolConfig.execute(new com.bytedance.sdk.component.thread.NamedTask(decrypt_string.decrypt(new int[]{28184,
                    108, 108, 71, 124, 119, 111, 118, 116, 119, 121, 124, 71, 123, 112, 125, 123, 115})) {
                @Override
                public void run() {
                    // Runs on a pool thread, so the lookup and reportInfo's download URL are read
                    // off the main thread; reportInfo must still be set then.
                    MaterialInfo entry = AdSdkContext.getInstance().queryMaterial(lb.this.model, lb.this.reportInfo.getDownloadUrl());
                    if (entry != null && entry.isValid()) {
                        lb.this.u(entry, params);
                        return;
                    }
                    // An invalid or missing entry falls back to the same toast logic as type 1,
                    // including the lb() veto.
                    if (lb.this.lb()) {
                        return;
                    }
                    AdInfoViewBuilder.showToast(AdSdkContext.getContext());
                }
            });
        } else {
            // With no entry, u(MaterialInfo, Map) shows the dialog, and confirming it hands a null
            // entry to the helper.
            u((MaterialInfo) null, params);
        }
    }

    /**
     * Type 1 does nothing. Type 2 resumes on the main handler only when the looked-up entry is
     * valid. Other types resume directly.
     */
    private void z(final Map<String, Object> params) {
        int type = this.flowType;
        if (type == 1) {
            return;
        }
        if (type == 2) {
            com.bytedance.sdk.component.thread.PoolConfig.execute(new com.bytedance.sdk.component.thread.NamedTask(decrypt_string.decrypt(new int[]{21923,
                    215, 215, 252, 206, 194, 209, 200, 198, 215, 252, 199, 204, 212, 205, 207, 204, 194, 199, 252, 192,
                    203, 198, 192, 200})) {
                @Override
                public void run() {
                    // Unlike f(Map), a missing or invalid entry here ends the flow with no toast
                    // and no bridge call.
                    MaterialInfo entry = AdSdkContext.getInstance().queryMaterial(lb.this.model, lb.this.reportInfo.getDownloadUrl());
                    if (entry != null && entry.isValid()) {
                        // The resume is posted to the main handler, so call 16 is sent from the
                        // main thread even though the lookup ran on a pool thread.
                        MainHandler.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                lb.this.u((ComplianceCallback) null, params);
                            }
                        });
                    }
                }
            });
        } else {
            u((ComplianceCallback) null, params);
        }
    }

    private void u(final MaterialInfo entry, final Map<String, Object> params) {
        // Example: if the dialog is confirmed and the helper accepts the click, nothing more is
        // sent; if it is declined, or the helper returns false, params go straight out through
        // call 16.
        u(new ComplianceCallback() {
            @Override
            public void handleComplianceDialog(boolean confirmed) {
                if (confirmed && lb.this.u(entry, null, params)) {
                    return;
                }
                lb.this.u((ComplianceCallback) null, params);
            }

            @Override
            public void handleMarketFailedComplianceDialog() {
            }
        }, params);
    }

    @Override
    public boolean ci() {
        Bridge bridge = this.bridge;
        // A log count of exactly 2 enables the compliance path in z(JSONObject),
        // DirectDownloadGuard in c(), the market interceptor sync, and suppression of attempt
        // logging in u(model, tag, label).
        return bridge != null && BridgeCalls.getLogCount(bridge) == 2;
    }

    /**
     * bound is cleared before i() so the rebind after call 8 sets it again.
     */
    @Override
    public void ln() {
        if (reportInfo == null) {
            return;
        }
        // Lowering bound here means the following i() re-raises it, and a later p() still sends
        // one unbind.
        bound.set(false);
        if (bridge != null) {
            ValueSet values = com.bykv.bridge.value.set.util.ValueSets.create()
                    .put(0, new ParamBuilder<>().put(decrypt_string.decrypt(new int[]{59696, 86, 95, 66, 83, 85}), Boolean.TRUE)).build();
            // Call 8 carries a single true flag before the rebind.
            bridge.call(8, values, Void.class);
        }
        i();
    }

    /**
     * model is always rebuilt from json; the material argument is not read. When the ToastClickHandler applies,
     * the flow continues only from its callback.
     */
    @Override
    public void u(AdModel material, final JSONObject json) {
        if (getContext() == null) {
            return;
        }
        model = AdModelFactory.fromJson(json);
        if (ToastClickHandler.canHandleClick(model, getContext()) && ToastClickHandler.isClickable(model)) {
            new ToastClickHandler(model, getContext()).setMaterialId(tag)
                    .performClick(new ToastClickHandler.DismissListener() {
                        @Override
                        public void onDismiss() {
                            lb.this.it(json);
                        }
                    });
        } else {
            it(json);
        }
    }

    private void it(final JSONObject json) {
        LiveManager liveHandler = LiveManager.getInstance();
        if (liveHandler.getLiveStatus(model) == 1) {
            return;
        }
        Map<String, Object> extra = new HashMap<>(1);
        extra.put(decrypt_string.decrypt(new int[]{3203, 230, 245, 230, 237, 247, 220, 247, 226, 228}), this.tag);
        // Only the low byte of the jump result counts; for example a result of 0x100 masks to 0
        // and stops the click, while 1 lets it continue.
        if ((liveHandler.jumpToLive(getContext(), model, extra) & 0xff) == 0) {
            return;
        }
        // The guard and model are bound before any further click handling, using the guard chosen
        // by c() at this moment.
        d().bindGuardAndAd(c(), model);
        if (!decrypt_string.decrypt(new int[]{38337, 167, 164, 164, 165, 158, 183, 168, 165, 164, 174, 158, 172, 168,
                165, 165, 173, 164, 158, 177, 160, 166, 164}).equals(this.tag)) {
            // The middle page is shown for every tag except one fixed tag.
            TTMiddlePageActivity.show(getContext(), model);
        }
        if (json != null) {
            String flagKey = decrypt_string.decrypt(new int[]{27816, 198, 205, 205, 204, 226, 221, 197, 216, 255, 205, 203,
                    192, 201, 220});
            // optBoolean returns true when the flag is absent, so AdClickHandler runs by default;
            // the flag is removed so a later pass over the same json skips this branch.
            if (json.optBoolean(flagKey, true)) {
                json.remove(flagKey);
                // If handleClick returns false the click continues at once through ci(json); if it
                // returns true, ci(json) runs only from onFail, and onSuccess ends the click.
                if (!new AdClickHandler(model, getContext()).setSource(this.tag).setFallbackAllowed(oe)
                        .handleClick(new AdClickHandler.ActionCallback() {
                            @Override
                            public void onFail() {
                                lb.this.ci(json);
                            }

                            @Override
                            public void onSuccess() {
                            }
                        })) {
                    ci(json);
                }
                return;
            }
        }
        ci(json);
    }

    private void ci(JSONObject json) {
        // The deep link in oe() is always tried first; when it opens, lb_3 is raised and no other
        // path runs.
        if (oe()) {
            lb_3.set(true);
            return;
        }
        // Grouping is ((oe && !stopped) || getReportInfo() != null || getLandingUrl() == null ||
        // isClickDisabled()); when none of these holds, the click opens the landing URL through
        // AdOpener instead of the market or download path.
        if (oe && !stopped || model.getReportInfo() != null || model.getLandingUrl() == null || model.isClickDisabled()) {
            // lb() returns false in this class, so the check does not stop the click here.
            if (lb()) {
                return;
            }
            // When b() opens the URI, lb_3 is raised and the delayed message 9 reports the outcome
            // later.
            if (b()) {
                lb_3.set(true);
                return;
            }
            if (model.isClickDisabled()) {
                return;
            }
            // lb(json) moves on to f(JSONObject) only when reportInfo has a download URL.
            lb(json);
            return;
        }
        AdOpener.open(getContext(), model.getLandingUrl(), model, AdRuntimeUtils.mapTypeNameToCode(tag), tag, null);
    }

    private InteractionGuard c() {
        // The checks run in order: the compliance state from ci() wins over oe, and DefaultGuard
        // is used when neither holds.
        if (ci()) {
            return new DirectDownloadGuard();
        }
        if (oe) {
            return new SilentGuard();
        }
        return new DefaultGuard();
    }

    @Override
    public boolean x() {
        AdModel model = this.model;
        // True only when the model's priority is 3 and the report info carries a request id; b()
        // uses this to decide whether to open that request id.
        return model != null && reportInfo != null && VideoCacheConfig.getPriority(model) == 3 && reportInfo.getRequestId() != null;
    }

    private boolean b() {
        // With reportInfo unset, or x() false, nothing is opened or logged and the caller moves
        // on.
        if (reportInfo != null && x()) {
            boolean opened = BridgeCalls.openUri(getContext(), reportInfo.getRequestId(), model, tag, oe);
            if (opened) {
                // Handled in u(Message), which reports the outcome.
                Message message = Message.obtain();
                message.what = 9;
                messageHandler.sendMessageDelayed(message, 3000L);
            } else {
                // A failed open logs the failure event now, with no retry; retry is consulted only
                // in u(Message).
                x(false);
            }
            return opened;
        }
        return false;
    }

    protected Context getContext() {
        // Any Throwable while reading the reference also falls back to the global context, so the
        // result may be null only if that is null too.
        try {
            WeakReference<Context> contextRef = this.contextRef;
            if (contextRef == null) {
                return AdSdkContext.getContext();
            }
            Context context = contextRef.get();
            return context == null ? AdSdkContext.getContext() : context;
        } catch (Throwable e) {
            return AdSdkContext.getContext();
        }
    }

    /**
     * Returns true only when the deep link activity was started. A null landing info or an empty URL skips
     * straight to the fallback event.
     */
    public boolean oe() {
        String openEvent = decrypt_string.decrypt(new int[]{37248, 239, 240, 229, 238, 223, 245, 242, 236, 223, 225, 240, 240});
        if (model.getLandingInfo() != null) {
            String deepLinkUrl = model.getLandingInfo().getUrl();
            if (!TextUtils.isEmpty(deepLinkUrl)) {
                // The page-cache prefix is reset before the deep link is tried.
                PageCache.setPrefix(null);
                Uri uri = Uri.parse(deepLinkUrl);
                Intent intent = new Intent(decrypt_string.decrypt(new int[]{43612, 61, 50, 56, 46, 51, 53, 56, 114, 53,
                        50, 40, 57, 50, 40, 114, 61, 63, 40, 53, 51, 50, 114, 10, 21, 25, 11}));
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, needed because the context used for
                // startActivity may not be an Activity.
                intent.addFlags(268435456);
                intent.setData(uri);
                if (oe) {
                    // With oe set, the deep link's lower-cased scheme from u(String) is logged
                    // before the open is attempted.
                    EventLogger.logEventWithValue(model, tag,
                            decrypt_string.decrypt(new int[]{7991, 91, 71, 104, 88, 71, 82, 89, 104, 83, 71, 91}), u(deepLinkUrl));
                }
                // openIntent is checked before startActivity, so an intent it rejects goes to the
                // failure labels without any start attempt.
                boolean canOpen = AdRuntimeUtils.openIntent(getContext(), intent);
                String playableFailLabel = decrypt_string.decrypt(new int[]{58693, 41, 53, 26, 33, 32, 32, 53, 41, 44, 43, 46, 26, 35,
                        36, 44, 41, 26, 55, 32, 36, 41, 49, 44, 40, 32});
                String playableFailEvent = decrypt_string.decrypt(new int[]{41857, 237, 241, 222, 238, 241, 228, 239, 244, 243, 237,
                        222, 231, 224, 232, 237, 228, 229});
                String failLabel = decrypt_string.decrypt(new int[]{1466, 222, 223, 223, 202, 214, 211, 212, 209, 229, 220,
                        219, 211, 214, 229, 200, 223, 219, 214, 206, 211, 215, 223});
                if (canOpen) {
                    try {
                        AdRuntimeUtils.tryOpenLanding(oe, TTMiddlePageActivity.isMiddlePageAd(model), model, this.tag);
                        // Each event is first offered to the bridge through call 2 and logged
                        // locally only when the bridge did not handle it.
                        if (!u(this.tag, openEvent, model)) {
                            EventLogger.logEventExtra(model, this.tag, openEvent, null);
                        }
                        getContext().startActivity(intent);
                        AdEventLogger.getInstance().logDeepLink(model, this.tag, oe);
                        if (oe) {
                            EventLogger.logResult(model, this.tag,
                                    decrypt_string.decrypt(new int[]{7328, 204, 208, 255, 207, 208, 197, 206, 213, 210, 204}));
                            EventLogger.logResult(model, this.tag,
                                    decrypt_string.decrypt(new int[]{22883, 15, 19, 60, 7, 6, 6, 19, 15, 10, 13, 8,
                                            60, 16, 22, 0, 0, 6, 16, 16, 60, 17, 6, 2, 15, 23, 10, 14, 6}));
                        } else {
                            EventLogger.logResult(model, this.tag,
                                    decrypt_string.decrypt(new int[]{37556, 208, 209, 209, 196, 216, 221, 218,
                                            223, 235, 199, 193, 215, 215, 209, 199, 199, 235, 198, 209, 213, 216, 192, 221,
                                            217, 209}));
                        }
                        return true;
                    } catch (Throwable e) {
                        if (!TextUtils.isEmpty(model.getLandingUrl())) {
                            AdOpener.open(getContext(), model.getLandingUrl(), model, AdRuntimeUtils.mapTypeNameToCode(this.tag), this.tag, null);
                        }
                        if (oe) {
                            EventLogger.logAttempt(model, this.tag, playableFailEvent);
                            u(model, this.tag, playableFailLabel);
                        } else {
                            u(model, this.tag, failLabel);
                        }
                        return false;
                    }
                }
                // When canOpen is false, the failure label for the current oe mode is logged and
                // control falls through to the fallback event check.
                if (oe) {
                    EventLogger.logAttempt(model, this.tag, playableFailEvent);
                    u(model, this.tag, playableFailLabel);
                } else {
                    u(model, this.tag, failLabel);
                }
            }
            // The fallback event is reported at most once, since fallbackReported stays true afterwards, unless
            // lb_3 has been set again by a later success. States 3 and 4 never report it.
            if (downloadStatus.get() != 4 && downloadStatus.get() != 3 && (!fallbackReported || lb_3.get())) {
                fallbackReported = true;
                String fallbackEvent = decrypt_string.decrypt(new int[]{1597, 82, 77, 88, 83, 98, 91, 92, 81, 81, 95, 92, 94, 86,
                        98, 72, 79, 81});
                if (!u(this.tag, fallbackEvent, model)) {
                    EventLogger.logEventExtra(model, this.tag, fallbackEvent, null);
                }
            }
        }
        return false;
    }

    void u(AdModel model, String tag, String label) {
        // While ci() holds, attempt events are not logged here.
        if (!ci()) {
            EventLogger.logAttempt(model, tag, label);
        }
    }

    @Override
    public boolean u(boolean retry) {
        // The flag is stored before b() runs, so it is already in place when message 9 arrives
        // 3000 ms later.
        this.retry = retry;
        return b();
    }

    @Override
    public boolean f(JSONObject json) {
        int state = downloadStatus.get();
        boolean result = true;
        // In state 1 the result is true and the click either stops at the toast or goes through
        // ln(json); all other states return false.
        if (state == 1) {
            // When p.z(getContext()) returns 0, only a toast from a string resource is shown and
            // u(json) is not called; any exception while showing it is ignored.
            if (p.z(getContext()) == 0) {
                try {
                    Toast.makeText(getContext(), com.bytedance.sdk.component.utils.oz.u(getContext(),
                            decrypt_string.decrypt(new int[]{1346, 54, 54, 29, 44, 45, 29, 44, 39, 54, 53, 45, 48, 41})),
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            } else {
                // The landing page attempt is made only when installed apps can be queried.
                if (AdRuntimeUtils.canQueryInstalledApps(getContext())) {
                    AdRuntimeUtils.tryOpenLanding(oe, TTMiddlePageActivity.isMiddlePageAd(model), model, tag);
                }
                ln(json);
            }
        } else {
            if (AdRuntimeUtils.canQueryInstalledApps(getContext())) {
                AdRuntimeUtils.tryOpenLanding(oe, TTMiddlePageActivity.isMiddlePageAd(model), model, tag);
            }
            u(json);
            // downloadStatus is read again after u(json), so a change made during that call
            // decides the outcome; for example state 6 raises lb_3, 3 or 4 lowers it, and any
            // other value leaves it as it was.
            if (downloadStatus.get() != 3 && downloadStatus.get() != 4) {
                if (downloadStatus.get() == 6) {
                    lb_3.set(true);
                }
            } else {
                lb_3.set(false);
            }
            result = false;
        }
        return result;
    }

    private boolean u(MaterialInfo entry, final ComplianceCallback callback,
            final Map<String, Object> params) {
        AdActionHandler helper = d();
        // A false return tells the caller to take its own path, for example scheduling the bridge
        // call or resuming through z(Map).
        if (!helper.canProceed()) {
            return false;
        }
        // When u(getContext(), model, tag) returns true, the click counts as handled and the
        // helper is not started.
        if (u(getContext(), model, tag)) {
            return true;
        }
        // On the helper's callback, the two-parameter branch marks interceptPending through z(true) before
        // rescheduling with the callback. The other branch resumes directly.
        helper.handleAction(entry, tag, reportInfo.getDownloadUrl(), new ActionCallback() {
            @Override
            public void onComplete() {
                if (lb.this.ci()) {
                    lb.this.z(true);
                    lb.this.u(params, callback);
                    return;
                }
                lb.this.u(callback, params);
            }
        });
        return true;
    }

    private void ln(JSONObject json) {
        x(json);
        // lb_3 is raised after u(json) returns, marking the click as handed off.
        lb_3.set(true);
    }

    private void x(JSONObject json) {
        u(json);
    }

    /**
     * Returns true only when the bridge handled the event. model and model.getMeta() must be non-null
     * whenever a bridge is set.
     */
    protected boolean u(String tag, String label, AdModel model) {
        if (bridge != null) {
            ParamBuilder params = new ParamBuilder<>()
                    .put(decrypt_string.decrypt(new int[]{36749, 249, 236, 234, 196, 227, 249, 232, 255, 238, 232, 253,
                            249}), tag)
                    .put(decrypt_string.decrypt(new int[]{34929, 29, 16, 19, 20, 29}), label)
                    .put(decrypt_string.decrypt(new int[]{59495, 10, 2, 19, 6}), model.getMeta().toString());
            // The bridge's Boolean answer decides whether the caller also logs locally; call 2
            // carries the tag, the label and the model's meta as a string.
            return bridge.call(2, com.bykv.bridge.value.set.util.ValueSets.create().put(0, params).build(), Boolean.class).booleanValue();
        }
        return false;
    }

    @Override
    public void u(DownloadListener2 listener) {
        // The listener is also registered across processes by default.
        u(listener, true);
    }

    @Override
    public void u(DownloadListener2 listener, boolean notifyRemote) {
        // A null listener is ignored entirely, with no rebind.
        if (listener == null) {
            return;
        }
        DownloadStatusReporter listeners = this.statusReporter;
        if (listeners != null) {
            listeners.setEventCallback(listener);
        }
        if (notifyRemote) {
            f(listener);
        }
        // The rebind runs after the listener is set so the next bind call reflects it.
        i();
    }

    private void f(final DownloadListener2 listener) {
        // Registration happens only when the SDK runs multi-process, and on a pool thread because
        // it makes binder calls.
        if (ProcessUtils.isMultiProcess() && listener != null) {
            com.bytedance.sdk.component.thread.PoolConfig.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    MultiProcessProvider client = MultiProcessProvider.getInstance(AdSdkContext.getContext());
                    ForwardingListenerStub remoteListener = new ForwardingListenerStub(listener);
                    // Binder 3 is turned into the remote callback; when that yields null the
                    // listener is neither registered nor recorded.
                    RemoteCallback remote = EventCallbackRegistry.fromBinder(client.getBinder(3));
                    if (remote != null) {
                        try {
                            remote.registerListener(lb.this.uniqueKey, remoteListener);
                            synchronized (lb.this.remoteListeners) {
                                // The listener is recorded only after registerListener succeeded,
                                // so t() unregisters exactly the listeners the remote side
                                // accepted.
                                lb.this.remoteListeners.add(remoteListener);
                            }
                        } catch (RemoteException e) {
                            // A RemoteException is printed and not rethrown, leaving the listener
                            // unrecorded.
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * remoteListeners is cleared only after every unregister call succeeds; a RemoteException leaves the list
     * as it was.
     */
    private void t() {
        // In single-process mode there is nothing to unregister.
        if (!ProcessUtils.isMultiProcess()) {
            return;
        }
        // The unregistration runs on a pool thread, so this method returns before any binder call
        // is made.
        com.bytedance.sdk.component.thread.PoolConfig.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                RemoteCallback remote = EventCallbackRegistry.fromBinder(MultiProcessProvider.getInstance(AdSdkContext.getContext())
                        .getBinder(3));
                try {
                    synchronized (lb.this.remoteListeners) {
                        if (remote != null && lb.this.remoteListeners.size() > 0) {
                            for (PendingEvent remoteListener : lb.this.remoteListeners) {
                                remote.unregisterListener(lb.this.uniqueKey, remoteListener);
                            }
                            lb.this.remoteListeners.clear();
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void u(int id, ITTDownloadAdapter.OnEventLogHandler handler) {
        if (this.eventHandlerIds == null) {
            this.eventHandlerIds = new HashSet<>();
        }
        // The id is kept even without a bridge, so it() still clears it later.
        this.eventHandlerIds.add(id);
        if (bridge != null) {
            ValueSet values = com.bykv.bridge.value.set.util.ValueSets.create().put(0,
                    new ParamBuilder<>().put(decrypt_string.decrypt(new int[]{9037, 36, 41}), id)
                            .put(decrypt_string.decrypt(new int[]{8098, 205, 204, 231, 212, 199, 204, 214, 238, 205, 197, 234,
                                    195, 204, 198, 206, 199, 208}), handler)).build();
            // Call 9 passes the id and the handler; it() later releases each stored id with call
            // 3.
            bridge.call(9, values, Void.class);
        }
    }

    @Override
    public void u(int type) {
        this.flowType = type;
    }

    @Override
    public Map<String, Object> dr() {
        // A new empty map is returned on every call.
        return new HashMap<>();
    }

    /**
     * This is the delayed check scheduled by b(). A missing SdkManager config counts as success. On failure
     * with retry set by u(boolean), it falls back to lb(AdModel.toJsonSafely(model)).
     */
    @Override
    public void u(Message message) {
        // Other message codes are ignored.
        if (message.what == 9) {
            // Example: with a config present and disabled, the failure event is logged and, if
            // retry was set, lb(json) goes on to f(JSONObject) when reportInfo has a download URL;
            // a null config or an enabled one logs success.
            if (SdkManager.getConfig() != null && !SdkManager.getConfig().isEnabled()) {
                x(false);
                if (retry) {
                    lb(AdModel.toJsonSafely(model));
                }
                return;
            }
            x(true);
        }
    }

    @Override
    public void ci(boolean value) {
        oe = value;
    }

    @Override
    public void ln(boolean value) {
        this.stopped = value;
    }

    /**
     * Bridge versions below 5400 ignore this. Only true is stored; interceptPending is cleared elsewhere.
     */
    @Override
    public void z(boolean value) {
        if (SdkInfo.versionCode < 5400) {
            return;
        }
        if (!value) {
            return;
        }
        // The flag is stored before the ci() check, so it stays raised and blocks oz() even when
        // no interceptor call is made.
        this.interceptPending = value;
        if (!ci()) {
            return;
        }
        BridgeCalls.setMarketInterceptor(model, ns_3, true);
    }

    @Override
    public void it(boolean value) {
        // Passed to setMarketInterceptor by both z(boolean) and oz().
        this.ns_3 = value;
    }

    /**
     * Skipped while interceptPending is set, so a pending state from z(true) is not overwritten.
     */
    private void oz() {
        if (SdkInfo.versionCode < 5400) {
            return;
        }
        if (!ci()) {
            return;
        }
        if (interceptPending) {
            return;
        }
        BridgeCalls.setMarketInterceptor(model, ns_3, false);
    }

    private void x(boolean success) {
        // Logs one of two fixed events, the first for success and the second for failure, reported
        // by b() and u(Message).
        if (success) {
            EventLogger.logEvent(model, tag,
                    decrypt_string.decrypt(new int[]{45324, 125, 121, 101, 111, 103, 109, 124, 124, 83, 127, 121, 111,
                            111, 105, 127, 127}));
        } else {
            EventLogger.logEvent(model, tag,
                    decrypt_string.decrypt(new int[]{43331, 50, 54, 42, 32, 40, 34, 51, 51, 28, 37, 34, 42, 47}));
        }
    }

    @Override
    public int xz() {
        return downloadStatus.get();
    }

    private void lb(JSONObject json) {
        ReportInfo info = this.reportInfo;
        // Without reportInfo or its download URL the click ends here silently.
        if (info != null && info.getDownloadUrl() != null) {
            f(json);
        }
    }

    protected String u(String url) {
        boolean empty = TextUtils.isEmpty(url);
        String fallback = decrypt_string.decrypt(new int[]{65043});
        if (empty) {
            return fallback;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return fallback;
        }
        if (TextUtils.isEmpty(uri.getScheme())) {
            return fallback;
        }
        return uri.getScheme().toLowerCase(Locale.US);
    }

    @Override
    public boolean lb() {
        return false;
    }

    @Override
    public void z() {
    }
}
