/*
 * Keeps a download-capable item's state in step with a shared Bridge and with listeners in another
 * process. The constructor builds the download model, controller and status tracker from the
 * material's report info, then pushes a first status snapshot. Each status push refills the extras
 * map and raises a flag that onDestroy consumes to send one final refresh. Listeners are
 * registered remotely under uniqueKey and remembered in pendingEvents, so a later drain can
 * unregister them. requestDownload merges extras with fixed entries and stored parameters and
 * hands them to ConfigLoader.
 */
package com.bytedance.sdk.openadsdk.core.click.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.bykv.bridge.value.set.util.ValueSets;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.params.store.ExtraParamsStore;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.ParamBuilder;
import com.bytedance.sdk.openadsdk.core.util.ActivityLifecycleTracker;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.RemoteCallback;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.interaction.handler.chain.ActionHandler;
import com.bytedance.sdk.openadsdk.core.lb.download.events.DownloadStatusReporter;
import com.bytedance.sdk.openadsdk.core.lb.cache.ConfigLoader;
import com.bytedance.sdk.openadsdk.core.oe.action.AdActionHandler;
import com.bytedance.sdk.openadsdk.core.oe.bridge.AdDownloadUtils;
import com.bytedance.sdk.openadsdk.core.download.api.DownloadListener2;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ReportInfo;
import com.bytedance.sdk.openadsdk.core.multipro.ProcessUtils;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.MultiProcessProvider;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.EventCallbackRegistry;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.ForwardingListenerStub;
import com.bytedance.sdk.openadsdk.core.PendingEvent;
import com.bytedance.sdk.openadsdk.downloadnew.core.ITTDownloadAdapter;
import com.bytedance.sdk.openadsdk.util.ThreadUtils2;
import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadController;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 广告下载 Handler - 通过 Bridge 同步下载状态和事件
 */
public class DownloadBridgeController extends ApkDownloadHandler{
    /**
     * Holds the single drain task queued on the lifecycle tracker; it is non-null only while that
     * task is pending.
     */
    private volatile Runnable activityRunnable;
    /**
     * Created lazily by getStatusController; volatile so the double-checked lock there publishes a
     * fully built instance.
     */
    private volatile AdActionHandler statusHandler;
    /**
     * Set by every status push and cleared when the pending refresh is sent, so onDestroy sends
     * bridge call 4 only if a push happened since the last clear.
     */
    private final AtomicBoolean shouldNotifyActivity = new AtomicBoolean(false);
    protected volatile boolean isStopped = false;
    /**
     * Key for remote listener registration and for the ExtraParamsStore lookup; both use the same
     * hashCode-plus-id expression, so they always match.
     */
    private final String uniqueKey;
    protected Bridge bridge;
    protected WeakReference<Context> contextRef;
    protected AdModel material;
    /**
     * Filled by fillExtras and the put*Extra setters; requestDownload copies it into the request,
     * and later puts there override entries with the same key.
     */
    private Map<String, Object> extras = new HashMap<>();
    private boolean stateFlag;
    private DownloadModel downloadModel;
    private AdDownloadController downloadController;
    protected String downloadTag;
    /**
     * Remote listener stubs that registered successfully; guarded by its own monitor in both
     * notifyMultiProcess and drainMultiProcessEvents.
     */
    private List<PendingEvent> pendingEvents = new CopyOnWriteArrayList<>();
    /**
     * Created on the first registerEventLogHandler call; a set, so a repeated id is stored once.
     */
    private HashSet<Integer> eventLogIds;
    DownloadStatusReporter downloadTracker;

    /**
     * If the material has no report info, the constructor returns early and leaves the tracker,
     * model and controller null. The methods below handle that: isDownloadMode gives false and
     * getDownloadStatus gives 1.
     */
    public DownloadBridgeController(Context context, AdModel material, String downloadTag) {
        this.contextRef = new WeakReference<>(context);
        this.material = material;
        this.bridge = SdkManager.getInstance().getBridge();
        // An empty tag is replaced by the material's type name, and if that is also empty, by a
        // fixed default on the next line.
        if (TextUtils.isEmpty(downloadTag)) {
            downloadTag = AdRuntimeUtils.getTypeName(material);
        }
        this.downloadTag = TextUtils.isEmpty(downloadTag) ? decrypt_string.decrypt(new int[]{54389,16,24,23,16,17,16,17,42,20,17}) : downloadTag;
        // String concatenation, not addition: a hash code of 42 and an id of "7a" give "427a".
        uniqueKey = material.hashCode() + material.getUniqueId();
        ReportInfo reportInfo = material.getReportInfo();
        if (reportInfo == null) return;
        // Seeds the global context only when none is set, so a context set earlier is never
        // replaced.
        if (AdSdkContext.getContext() == null) {
            AdSdkContext.setContext(context);
        }
        downloadTracker = new DownloadStatusReporter(uniqueKey, reportInfo.getUrl());
        downloadModel = AdDownloadUtils.buildDownloadModelFromApp(this.downloadTag, material, null).build();
        downloadController = AdDownloadUtils.buildDownloadController(material).build();
        // Sends the first status snapshot once the model and controller exist.
        refresh();
    }

    @Override
    public AdActionHandler getStatusController() {
        // Double-checked locking: the unsynchronized check skips the lock once the handler exists,
        // and the second check inside the lock stops two threads from each creating one.
        if (statusHandler == null) {
            synchronized (this) {
                if (statusHandler == null) {
                    statusHandler = new AdActionHandler(getContext(), material);
                }
            }
        }
        return statusHandler;
    }

    @Override
    public boolean handleBackPress(boolean isSystem) {
        return false;
    }

    @Override
    public boolean isDownloadMode() {
        // Example: a controller with download mode 2 gives true, mode 0 gives false, and a null
        // controller gives false.
        return downloadController != null && downloadController.getDownloadMode() == 2;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void refresh() {
        sendStatusUpdate();
    }

    @Override
    public void release() {

    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public void onResume() {
        // Restores the global context if it was cleared while paused, then pushes a fresh status.
        if (AdSdkContext.getContext() == null) {
            AdSdkContext.setContext(getContext());
        }
        sendStatusUpdate();
    }

    @Override
    public boolean handleJsonEvent(JSONObject json) {
        return false;
    }

    @Override
    public void onDestroy() {
        // Releases the tracker first, then sends the pending refresh while contextRef still points
        // at the context, so tryOpenActivityDownload can still see the activity.
        if (downloadTracker != null) {
            downloadTracker.release();
        }
        sendPendingRefresh();

        // Copies the ids and clears the field before posting, so the main-thread task works on its
        // own copy and later registrations start from an empty set.
        if (eventLogIds != null && eventLogIds.size() > 0) {
            HashSet<Integer> targetIds = new HashSet<>();
            targetIds.addAll(this.eventLogIds);
            this.eventLogIds.clear();
            Iterator<Integer> iterator = targetIds.iterator();
            // Each id is sent as bridge call 3 and then removed from the copy; with no bridge the
            // ids are dropped without a call.
            ThreadUtils2.runOnMainThread(new NamedTask(decrypt_string.decrypt(new int[]{13663,45,58,50,48,41,58,0,51,48,56,0,55,62,49,51,59,58,45})) {
                @Override
                public void run() {
                    while(iterator.hasNext()) {
                        int eventLogId = iterator.next();
                        if (bridge != null) {
                            bridge.call(3, ValueSets.create().put(0, new ParamBuilder<>().put(decrypt_string.decrypt(new int[]{11172,204,205,192}), eventLogId)).build(), Void.class);
                        }
                        iterator.remove();
                    }
                }
            });

        }
        // Cleared last because sendPendingRefresh above still reads it. After this, getContext
        // falls back to the global context.
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void attachActivity(Activity activity) {
        if (activity == null) return;
        // Replaces the held context with the activity, so tryOpenActivityDownload can defer
        // draining to that activity's lifecycle.
        this.contextRef = new WeakReference<>(activity);
        sendStatusUpdate();

    }

    /**
     * If the current context is an activity that SdkManager tracks, unregistering the remote
     * listeners is queued on its lifecycle tracker. Otherwise they are drained at once.
     */
    private void tryOpenActivityDownload() {
        if (contextRef == null) return;
        Context context = getContext();
        Activity topActivity = null;
        if (context instanceof Activity) {
            topActivity = (Activity) context;
        }
        boolean active = topActivity != null &&SdkManager.getInstance().isTrackedActivity(topActivity);
        if (active) {
            registerActivityListener(topActivity);
        } else {
            drainMultiProcessEvents();
        }
    }

    /**
     * With no lifecycle tracker, nothing is queued and the listeners stay registered.
     */
    private void registerActivityListener(Activity topActivity) {
        ActivityLifecycleTracker processor = SdkManager.getInstance().getLifecycleTracker();
        if (processor == null) return;
        // Only one drain task is queued at a time; running it resets the field, so a later destroy
        // can queue another.
        if (activityRunnable == null) {
            activityRunnable = new Runnable() {
                @Override
                public void run() {
                    drainMultiProcessEvents();
                    activityRunnable = null;
                }
            };
            processor.addPendingTask(topActivity, activityRunnable);
        }
    }

    /**
     * Runs under the object monitor, like sendStatusUpdate, so the flag check and reset cannot
     * interleave with a status push.
     */
    private void sendPendingRefresh() {
        synchronized (this) {
            if (shouldNotifyActivity != null && shouldNotifyActivity.get()) {
                shouldNotifyActivity.set(false);
                if (bridge != null) {
                    // When the model is missing, a fixed fallback value takes the place of the
                    // download URL.
                    bridge.call(4, ValueSets.create().put(0, new ParamBuilder<>().put(decrypt_string.decrypt(new int[]{62728,96,105,123,96,75,103,108,109}), hashCode()).put(decrypt_string.decrypt(new int[]{12044,104,99,123,98,96,99,109,104,89,126,96}), downloadModel != null ? downloadModel.getDownloadUrl() : decrypt_string.decrypt(new int[]{31332}))).build(), Void.class);
                }
            }
            // Runs whether or not the refresh was sent, so remote listeners are handled on every
            // destroy.
            tryOpenActivityDownload();
        }
    }

    /**
     * Rebuilds extras before the bridge call, so the map always holds the current model,
     * controller, tracker and status handler when a snapshot is sent.
     */
    private void sendStatusUpdate() {
        synchronized (this) {
            fillExtras();
            shouldNotifyActivity.set(true);
            if (bridge != null) {
                bridge.call(5, ValueSets.create().put(0, new ParamBuilder<>().put(decrypt_string.decrypt(new int[]{59389,149,156,142,149,190,146,153,152}), hashCode()).put(decrypt_string.decrypt(new int[]{52987,159,148,140,149,151,148,154,159,168,143,154,143,142,136,184,147,154,149,156,158,183,146,136,143,158,149,158,137}), downloadTracker).put(decrypt_string.decrypt(new int[]{49132,136,131,155,130,128,131,141,136,161,131,136,137,128}), downloadModel)).build(), Void.class);
            }
        }
    }

    /**
     * Called on every status push. Each call puts a new ActionHandler under the same key,
     * replacing the previous one. That handler resolves getContext at the time it is called, not
     * when it is stored.
     */
    private void fillExtras() {
        extras.put(decrypt_string.decrypt(new int[]{46420,48,59,35,58,56,59,53,48,11,57,59,48,49,56}), downloadModel);
        extras.put(decrypt_string.decrypt(new int[]{61645,169,162,186,163,161,162,172,169,146,174,162,163,185,191,162,161,161,168,191}), downloadController);

        ReportInfo reportInfo = material.getReportInfo();
        if (reportInfo != null) {
            extras.put(decrypt_string.decrypt(new int[]{52547,39,44,52,45,47,44,34,39,28,54,49,47}), reportInfo.getSlotId());
        }
        extras.put(decrypt_string.decrypt(new int[]{25666,38,45,53,44,46,45,35,38,29,49,54,35,54,55,49,29,46,43,49,54,39,44,39,48}), downloadTracker);
        extras.put(decrypt_string.decrypt(new int[]{55422,27,8,27,16,10,33,10,31,25}), downloadTag);
        extras.put(decrypt_string.decrypt(new int[]{37954,38,43,35,46,45,37,29,54,45,29,46,35,44,38,43,44,37,29,50,35,37,39,29,33,45,44,52,39,48,54}), new ActionHandler() {
            @Override
            public boolean handle(Map<String, Object> params) {
                return DownloadBridgeController.this.tryOpen(getContext(), material, downloadTag);
            }
        });
        extras.put(decrypt_string.decrypt(new int[]{21860,0,11,19,10,8,11,5,0,59,20,11,20,17,20,59,9,5,10,5,3,1,22}), getStatusController());
    }

    @Override
    public void requestDownload(JSONObject jsonObject) {
        // Does nothing at all when the configuration is unavailable; no parameters are built and
        // no request is sent.
        if (!ConfigLoader.isConfigAvailable()) {
            return;
        }
        AdRuntimeUtils.registerComponents();
        Map<String, Object> params = new HashMap<>();
        params.put(decrypt_string.decrypt(new int[]{26107,150,154,143,158,137,146,154,151,164,150,158,143,154}), material);
        Context context = getContext();
        params.put(decrypt_string.decrypt(new int[]{18445,110,98,99,121,104,117,121}), context);
        params.put(decrypt_string.decrypt(new int[]{16989,52,46,2,48,60,47,54,56,41,2,62,50,43,56,47,41}), isDownloadMode());
        params.put(decrypt_string.decrypt(new int[]{25971,23,28,4,29,31,28,18,23,44,30,28,23,22,31}), downloadModel);
        params.put(decrypt_string.decrypt(new int[]{24126,90,81,73,80,82,81,95,90,97,93,81,80,74,76,81,82,82,91,76}), downloadController);
        ReportInfo reportInfo = material.getReportInfo();
        if (reportInfo != null) {
            params.put(decrypt_string.decrypt(new int[]{50936,156,151,143,150,148,151,153,156,167,141,138,148}), reportInfo.getSlotId());
        }
        // Entries put after this line override extras with the same key, and the ExtraParamsStore
        // entries merged at the next step override everything before them except the final
        // boolean.
        params.putAll(extras);
        params.put(decrypt_string.decrypt(new int[]{4183,51,56,32,57,59,56,54,51,8,36,35,54,35,34,36,8,59,62,36,35,50,57,50,37}), downloadTracker);
        params.put(decrypt_string.decrypt(new int[]{40985,124,111,124,119,109,70,109,120,126}), downloadTag);
        // The type code is derived from the final download tag, which may be the type name or the
        // fixed default chosen in the constructor.
        Integer typeCode = AdRuntimeUtils.mapTypeNameToCode(downloadTag);
        params.put(decrypt_string.decrypt(new int[]{19891,192,220,198,193,208,214}), typeCode);
        params.put(decrypt_string.decrypt(new int[]{35174,2,15,7,10,9,1,57,18,9,57,10,7,8,2,15,8,1,57,22,7,1,3,57,5,9,8,16,3,20,18}) , new ActionHandler() {
            @Override
            public boolean handle(Map<String, Object> params) {
                return DownloadBridgeController.this.tryOpen(getContext(), material, downloadTag);
            }
        });
        params.put(decrypt_string.decrypt(new int[]{17236,48,59,35,58,56,59,53,48,11,36,59,36,33,36,11,57,53,58,53,51,49,38}), getStatusController());
        // Looks up stored parameters with the same expression as uniqueKey, so entries saved under
        // that key for this material are applied here.
        params.putAll(ExtraParamsStore.getInstance().getParams(material.hashCode() + material.getUniqueId()));
        params.put(decrypt_string.decrypt(new int[]{17724,95,83,82,74,89,78,72,99,90,78,83,81,99,88,83,75,82,80,83,93,88,89,78}), true);
        Map<String, Object> offerParams = new HashMap<String, Object>();
        ConfigLoader.sendRequest(material, offerParams, decrypt_string.decrypt(new int[]{52576,3,12,9,3,11,37,22,5,14,20}), params, downloadTag);
    }

    @Override
    public void resetDownloadStatus() {
        // The flag is cleared only briefly: sendStatusUpdate at the end sets it again, so a later
        // onDestroy still sends the refresh.
        if (shouldNotifyActivity != null) {
            shouldNotifyActivity.set(false);
        }

        if (bridge != null) {
            // Bridge call 8 carries the download URL and a true flag. The fixed fallback value
            // again stands in when the model is null.
            ValueSet val = ValueSets.create().put(0, new ParamBuilder<>().put(decrypt_string.decrypt(new int[]{52444,184,179,171,178,176,179,189,184,137,174,176}), downloadModel != null ? downloadModel.getDownloadUrl() : decrypt_string.decrypt(new int[]{47513})).put(decrypt_string.decrypt(new int[]{55869,91,82,79,94,88}), true)).build();
            bridge.call(8, val, Void.class);
        }
        sendStatusUpdate();
    }

    @Override
    public void onAdUpdate(AdModel material, JSONObject adInfo) {
        // Skips the request when neither the held context nor the global context is available.
        if (getContext() == null) return;
        requestDownload(adInfo);
    }

    /**
     * Falls back to the global context when no reference is held, when the referent has been
     * collected, or when the lookup throws.
     */
    protected Context getContext() {
        try {
            if (contextRef == null) return AdSdkContext.getContext();
            Context context = contextRef.get();
            return  context == null ? AdSdkContext.getContext() : context;
        } catch (Throwable e) {
            return AdSdkContext.getContext();
        }
    }

    @Override
    public void addDownloadListener(DownloadListener2 listener) {
        // Defaults to also registering the listener with the other process.
        addDownloadListener(listener, true);
    }

    @Override
    public void addDownloadListener(DownloadListener2 listener, boolean isMultiProcess) {
        if (listener == null) return;
        // The tracker receives the listener only when it was built, that is, when the material had
        // report info.
        if (downloadTracker != null) {
            downloadTracker.setEventCallback(listener);
        }
        // Remote registration runs on a pool thread. The status push below does not wait for it,
        // so it may finish first.
        if (isMultiProcess) {
            notifyMultiProcess(listener);
        }
        sendStatusUpdate();
    }

    private void notifyMultiProcess(DownloadListener2 listener) {
        // Does nothing unless the app runs in multi-process mode.
        if (!ProcessUtils.isMultiProcess()) return;
        if (listener == null) return;
        PoolConfig.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MultiProcessProvider mpProvider = MultiProcessProvider.getInstance(AdSdkContext.getContext());
                ForwardingListenerStub newEventCallback = new ForwardingListenerStub(listener);
                // Binder slot 3 of the multi-process provider supplies the remote callback. If it
                // is null, nothing is registered or remembered.
                RemoteCallback remoteCallback = EventCallbackRegistry.fromBinder(mpProvider.getBinder(3));
                if (remoteCallback != null) {
                    try {
                        remoteCallback.registerListener(uniqueKey, newEventCallback);
                        // The stub is remembered only after registerListener returns without
                        // throwing. The drain therefore unregisters only stubs that were
                        // registered.
                        synchronized (pendingEvents) {
                            pendingEvents.add(newEventCallback);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // 注销已在其他进程注册的监听
    private void drainMultiProcessEvents() {
        // Does nothing outside multi-process mode; otherwise unregisters on a pool thread.
        if (!ProcessUtils.isMultiProcess()) return;
        PoolConfig.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MultiProcessProvider provider = MultiProcessProvider.getInstance(AdSdkContext.getContext());
                RemoteCallback remoteCallback = EventCallbackRegistry.fromBinder(provider.getBinder(3));
                try {
                    synchronized (pendingEvents) {
                        // The list is cleared only after every stub has been unregistered. If the
                        // callback is null, or a RemoteException stops the loop, the stubs are
                        // kept.
                        if (remoteCallback != null && pendingEvents.size() > 0) {
                            for (PendingEvent event : pendingEvents) {
                                remoteCallback.unregisterListener(uniqueKey, event);
                            }
                            pendingEvents.clear();
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void registerEventLogHandler(int eventId, ITTDownloadAdapter.OnEventLogHandler listener) {
        // Created lazily here. onDestroy sends no bridge calls if this method was never called.
        if (eventLogIds == null) {
            eventLogIds = new HashSet<>();
        }
        // The bridge call below is sent even for an id already in the set, so a repeated id
        // registers its listener again.
        eventLogIds.add(eventId);
        if (bridge != null) {
            ValueSet val = ValueSets.create().put(0, new ParamBuilder<>().put(decrypt_string.decrypt(new int[]{22743,190,179}), eventId).put(decrypt_string.decrypt(new int[]{1326,65,64,107,88,75,64,90,98,65,73,102,79,64,74,66,75,92}), listener)).build();
            bridge.call(9, val, Void.class);
        }
    }

    @Override
    public void putIntExtra(int key) {
        // The latest call overwrites the earlier value under the same key. The same holds for
        // putFlagExtra and putOptionExtra below.
        this.extras.put(decrypt_string.decrypt(new int[]{12220,210,217,217,216,227,223,212,217,223,215,227,223,211,209,204,208,213,221,210,223,217}), key);
    }

    @Override
    public Map<String, Object> getExtras() {
        return extras;
    }

    @Override
    public void putFlagExtra(boolean enabled) {
        this.extras.put(decrypt_string.decrypt(new int[]{57578,137,133,132,156,143,152,158,181,140,152,133,135,181,134,139,132,142,131,132,141,181,154,139,141,143}), enabled);
    }

    @Override
    public void setStopped(boolean stopped) {
        this.isStopped = stopped;
    }

    @Override
    public void putOptionExtra(boolean enabled) {
        extras.put(decrypt_string.decrypt(new int[]{51712,105,115,95,111,112,101,110,95,111,112,112,111,95,109,97,114,107,101,116,95,97,117,116,111,95,100,111,119,110,108,111,97,100}), enabled);
    }

    @Override
    public void setStateFlag(boolean stateFlag) {
        // Stored both in the field and in extras, so the next requestDownload carries the value.
        this.stateFlag = stateFlag;
        extras.put(decrypt_string.decrypt(new int[]{31517,116,110,66,126,113,116,126,118,66,127,104,105,105,114,115}), stateFlag);
    }

    @Override
    public int getDownloadStatus() {
        // Gives 1 when no tracker exists, otherwise defers to the tracker.
        if (downloadTracker == null) return 1;
        return downloadTracker.getStatus();
    }
}
