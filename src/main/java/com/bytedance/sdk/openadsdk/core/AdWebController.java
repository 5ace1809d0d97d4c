package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Handler2;
import com.bytedance.sdk.component.bridge.Source2;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.audio.AdFetchCallback;
import com.bytedance.sdk.openadsdk.core.audio.LifecycleListener;
import com.bytedance.sdk.openadsdk.core.audio.LoadListener;
import com.bytedance.sdk.openadsdk.core.audio.SizeProvider;
import com.bytedance.sdk.openadsdk.core.audio.TimerCallback;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.http.NetworkRequests;
import com.bytedance.sdk.openadsdk.core.interaction.InteractionController;
import com.bytedance.sdk.openadsdk.core.jsbridge.ActionHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.AdCloseHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.AdDataHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.AdEventHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.AdLoadHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.AdStatusHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.AdStatusHandler2;
import com.bytedance.sdk.openadsdk.core.jsbridge.CloseAdHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.DelayedTimerHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.EventForwardHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.ImageShareHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.InteractionAreaHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.JsAdStateHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.JsInfoHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.JsLiveHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.JsOpenDeepLinkHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.JsPlayProgressHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.JsRewardHideHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.JsRewardShowHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.JsSetPlaybackSpeedHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.JsToggleMuteHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.JsViewVisibilityHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.RenderResultHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.ResponseWrapHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.SessionInfoHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.ShowCountHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.TouchPreventHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.ViewabilityHandler;
import com.bytedance.sdk.openadsdk.core.track.WebEventReporter;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractComponent;
import com.bytedance.sdk.openadsdk.core.ugeno.render2.RewardController;
import com.bytedance.sdk.openadsdk.dr.bridge.CallbackHandler;
import com.bytedance.sdk.openadsdk.dr.bridge.InitHandler;
import com.bytedance.sdk.openadsdk.dr.bridge.OpenAdHandler;
import com.bytedance.sdk.openadsdk.dr.bridge.OpenPageHandler;
import com.bytedance.sdk.openadsdk.dr.bridge.RefreshHandler;
import com.bytedance.sdk.openadsdk.dr.bridge.TouchHandler;
import com.bytedance.sdk.openadsdk.dr.bridge.UpdateHandler;
import com.bytedance.sdk.openadsdk.listener.CloseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The SDK side of an ad web page: it owns the page's JS bridge (a {@link ComponentClient} over the
 * page's {@link SSWebView}), registers the bridge methods the page may call (the handlers of
 * core.jsbridge and dr.bridge), sends events to the page, and keeps what the page asked for
 * (visibility, progress, speed, mute, timers) for its host page to read.
 */
public class AdWebController {
    private static final String TAG = "AdWebController";

    /** Converts bridge values: JSON objects and arrays as they are, anything else through its text. */
    private static final Source2 JSON_SOURCE = new Source2() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> T fromJson(String json, Type type) throws JSONException {
            if (type == JSONArray.class) {
                return (T) new JSONArray(json);
            }
            if (type == String.class) {
                return (T) json;
            }
            return (T) new JSONObject(json);
        }

        @Override
        public <T> String toJson(T value) {
            return value == null ? "{}" : value.toString();
        }
    };

    /** A call from the page in its generic form: its kind, the method name and its arguments. */
    public static class JsMessage {
        public String type;
        public String funcName;
        public JSONObject params;
        public String callbackId;
    }

    /** Whether the page has told the SDK it is ready (set when the page reports its render result). */
    public static class State {
        private volatile boolean ready;

        public boolean isReady() {
            return ready;
        }
    }

    private final WeakReference<Context> contextRef;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final State state = new State();
    private final List<TimerCallback> timerCallbacks = new ArrayList<>();

    private WeakReference<SSWebView> webViewRef;
    private ComponentClient bridge;
    private AdModel adModel;
    private JSONObject material;
    private String packageName;
    private String appName;
    private boolean appInfoFinal;
    private int slotType;
    private int adType;
    private String eventTag;
    private Map<String, Object> extraMap;
    private SizeProvider sizeProvider;
    private LifecycleListener lifecycleListener;
    private LoadListener loadListener;
    private SSWebView.ProgressListener progressListener;
    private WebEventReporter eventReporter;
    private View closeButton;
    private CloseCallback closeCallback;
    private InteractComponent interactComponent;
    private InteractionController interactionController;
    private RewardController rewardController;
    private Object expressView;
    private String templateKey;
    private int position;

    private boolean visible;
    private boolean muted;
    private boolean consumeOnError;
    private boolean destroyed;
    private int showCount;
    private int progress;
    private int pageProgress;
    private float playbackSpeed = 1f;
    private int width;
    private int height;
    private int left;
    private int top;
    private int lastAction;
    private JSONObject lastForwardedEvent;

    public AdWebController(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    // ---- the page and its bridge ----

    /**
     * Binds the controller to the page's web view: builds the JS bridge over it and registers the
     * page methods that need only this controller and the view. Methods that need the ad are added
     * when the ad is set.
     */
    public AdWebController attachView(SSWebView webView) {
        this.webViewRef = new WeakReference<>(webView);
        if (webView == null) {
            return this;
        }
        try {
            bridge = ComponentClient.builder(webView).setStrategy(JSON_SOURCE).build();
        } catch (Throwable e) {
            LogUtils.e(TAG, "bridge not built", e);
            bridge = null;
            return this;
        }
        registerPageMethods(webView);
        if (adModel != null) {
            registerAdMethods(adModel);
        }
        return this;
    }

    private void registerPageMethods(SSWebView webView) {
        ActionHandler.register(bridge, this);
        AdCloseHandler.register(bridge, this);
        AdDataHandler.register(bridge, this);
        CloseAdHandler.register(bridge, this);
        EventForwardHandler.register(bridge, this);
        JsAdStateHandler.register(bridge, this);
        JsInfoHandler.register(bridge, this);
        JsLiveHandler.register(bridge, this);
        JsPlayProgressHandler.register(bridge, this);
        JsSetPlaybackSpeedHandler.register(bridge, this);
        JsToggleMuteHandler.register(bridge, this);
        JsViewVisibilityHandler.register(bridge, webView, this);
        RenderResultHandler.register(bridge, this);
        ResponseWrapHandler.register(bridge);
        SessionInfoHandler.register(bridge, this);
        ShowCountHandler.register(bridge, this);
        TouchPreventHandler.register(bridge, webView);
        ViewabilityHandler.register(bridge, this);
        CallbackHandler.register(bridge, this);
        InitHandler.register(bridge, this);
        OpenAdHandler.register(bridge, this);
        OpenPageHandler.register(bridge, this);
        RefreshHandler.register(bridge, this);
        TouchHandler.register(bridge, this);
        UpdateHandler.register(bridge, this);
        if (rewardController != null) {
            registerRewardMethods();
        }
    }

    private void registerAdMethods(AdModel model) {
        AdEventHandler.register(bridge, this, model);
        AdLoadHandler.register(bridge, this, model);
        AdStatusHandler.register(bridge, model, this);
        AdStatusHandler2.register(bridge, model);
        DelayedTimerHandler.register(bridge, this, model);
        ImageShareHandler.register(bridge, model);
        InteractionAreaHandler.register(bridge, model, this);
        Context context = contextRef.get();
        if (context != null) {
            JsOpenDeepLinkHandler.register(bridge, context, model);
        }
    }

    private void registerRewardMethods() {
        WeakReference<RewardController> ref = new WeakReference<>(rewardController);
        JsRewardShowHandler.register(bridge, this, ref);
        JsRewardHideHandler.register(bridge, this, ref);
    }

    /** Adds a page method of the host page (the playable page's device methods) to the bridge. */
    public void register(String name, Handler2<?, ?> handler) {
        if (bridge != null) {
            bridge.register(name, handler);
        }
    }

    /** Sends an event with its data to the page; dropped when there is no bridge or after destroy. */
    public void sendEvent(String event, JSONObject params) {
        if (bridge == null || destroyed || event == null) {
            return;
        }
        try {
            bridge.put(event, params == null ? new JSONObject() : params);
        } catch (Throwable e) {
            LogUtils.e(TAG, "sendEvent failed: " + event, e);
        }
    }

    /** A call from the page in its generic form: answered with the page's state for known kinds. */
    public JSONObject handleMessage(JsMessage message, int version) {
        JSONObject result = new JSONObject();
        if (message == null) {
            return result;
        }
        try {
            result.put("func", message.funcName);
            result.put("version", version);
            result.put("ad", getAdData());
            if (message.params != null) {
                result.put("params", message.params);
            }
        } catch (JSONException ignored) {
            // plain values
        }
        return result;
    }

    // ---- builder-style setters the host page chains ----

    public AdWebController setMaterialMeta(AdModel model) {
        this.adModel = model;
        if (bridge != null && model != null) {
            registerAdMethods(model);
        }
        return this;
    }

    public AdWebController setMaterial(JSONObject material) {
        this.material = material;
        return this;
    }

    public AdWebController setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    /** The slot type of the page (e.g. reward or full-screen). */
    public AdWebController setSlotType(int slotType) {
        this.slotType = slotType;
        return this;
    }

    public AdWebController setSizeProvider(SizeProvider sizeProvider) {
        this.sizeProvider = sizeProvider;
        return this;
    }

    public AdWebController setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public AdWebController setWebView(SSWebView webView) {
        this.webViewRef = new WeakReference<>(webView);
        return this;
    }

    /** The ad type code of the page's ad. */
    public AdWebController setExtraInfo(int adType) {
        this.adType = adType;
        return this;
    }

    public AdWebController setEventReporter(WebEventReporter eventReporter) {
        this.eventReporter = eventReporter;
        return this;
    }

    /** The event tag (source) the page's events and downloads are reported under. */
    public AdWebController setEventTag(String eventTag) {
        this.eventTag = eventTag;
        return this;
    }

    public AdWebController setExtraMap(Map<String, Object> extraMap) {
        this.extraMap = extraMap;
        return this;
    }

    public AdWebController setLifecycleListener(LifecycleListener lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
        return this;
    }

    public AdWebController setCloseButton(View closeButton) {
        this.closeButton = closeButton;
        return this;
    }

    public AdWebController setCloseCallback(CloseCallback closeCallback) {
        this.closeCallback = closeCallback;
        return this;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setProgressListener(SSWebView.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /** The app name shown for the ad; final names are not replaced by later non-final ones. */
    public void setAppInfo(String appName, boolean isFinal) {
        if (appInfoFinal && !isFinal) {
            return;
        }
        this.appName = appName;
        this.appInfoFinal = isFinal;
    }

    public void setInteractComponent(InteractComponent interactComponent) {
        this.interactComponent = interactComponent;
    }

    public void setInteractionController(InteractionController interactionController) {
        this.interactionController = interactionController;
    }

    // ---- dynamic (template) rendering ----

    public void setExpressView(Object expressView) {
        this.expressView = expressView;
    }

    /** The reward part the page may show and hide. */
    public void setCallback(RewardController rewardController) {
        this.rewardController = rewardController;
        if (bridge != null && rewardController != null) {
            registerRewardMethods();
        }
    }

    public void setTemplateKey(String templateKey) {
        this.templateKey = templateKey;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    // ---- what the bridge methods ask of the controller ----

    public AdModel getAdModel() {
        return adModel;
    }

    /** The tag the page's events are reported under. */
    public String getSource() {
        return eventTag;
    }

    public State getState() {
        return state;
    }

    public InteractComponent getInteractComponent() {
        return interactComponent;
    }

    public InteractionController getInteractionController() {
        return interactionController;
    }

    /** The page's ad as JSON (see {@link #toJson(AdModel, JSONObject)}). */
    public JSONObject getAdData() {
        return toJson(adModel, null);
    }

    public JSONObject getBidInfo() {
        return adModel == null ? null : adModel.getBidJson();
    }

    /** The ad's extra configuration that the page's experiments read. */
    public JSONObject getAbConfig() {
        return adModel == null ? null : adModel.getExtraJson();
    }

    public JSONObject getSessionInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("session_id", adModel == null ? null : adModel.getSessionId());
            info.put("event_tag", eventTag);
            info.put("slot_type", slotType);
            info.put("ad_type", adType);
            info.put("template_key", templateKey);
            info.put("position", position);
            if (extraMap != null) {
                for (Map.Entry<String, Object> e : extraMap.entrySet()) {
                    info.put(e.getKey(), e.getValue());
                }
            }
        } catch (JSONException ignored) {
            // plain values
        }
        return info;
    }

    /** How many times the page became visible. */
    public int getShowCount() {
        return showCount;
    }

    /** Writes the page's app, ad and size info into the given object. */
    public void writeInfo(JSONObject out) {
        if (out == null) {
            return;
        }
        try {
            appendParams(out);
            out.putOpt("app_name", appName);
            out.put("package_name", packageName);
            out.put("event_tag", eventTag);
            if (sizeProvider != null) {
                out.put("width", sizeProvider.getWidth());
                out.put("height", sizeProvider.getHeight());
            }
            if (material != null) {
                out.put("material", material);
            }
        } catch (JSONException ignored) {
            // plain values
        }
    }

    public boolean isViewable() {
        return visible && !destroyed;
    }

    public boolean isConsumeOnError() {
        return consumeOnError;
    }

    public void setConsumeOnError(boolean consumeOnError) {
        this.consumeOnError = consumeOnError;
    }

    public void setVisible(boolean visible) {
        if (visible && !this.visible) {
            showCount++;
        }
        this.visible = visible;
        if (interactComponent != null) {
            if (visible) {
                interactComponent.onWebViewShown();
            } else {
                interactComponent.onWebViewHidden();
            }
        }
    }

    /** The page asks to close: the host's close callback runs on the main thread. */
    public void closeAd() {
        final CloseCallback callback = closeCallback;
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onClose();
            }
        });
    }

    /** The page asks for more ads: loaded through the ad server for this page's ad. */
    public void loadAds(JSONObject params, AdFetchCallback callback) {
        if (adModel == null) {
            if (callback != null) {
                callback.onAdsLoaded(false, null, false);
            }
            return;
        }
        NetworkRequests.loadAd(adModel, params, callback, null);
    }

    /**
     * The page rendered the given ad with the given interaction-result type: the page counts as
     * ready and waiting timers fire.
     */
    public void onAdModelReceived(AdModel model, int result) {
        if (model != null) {
            this.adModel = model;
        }
        List<TimerCallback> waiting;
        synchronized (timerCallbacks) {
            state.ready = true;
            waiting = new ArrayList<>(timerCallbacks);
            timerCallbacks.clear();
        }
        for (TimerCallback callback : waiting) {
            callback.fire();
        }
        LoadListener listener = loadListener;
        if (listener != null) {
            listener.onLoadResult(true, result, null);
        }
    }

    /** A timer that waits for the page to be ready; fires at once when it already is. */
    public void addTimerCallback(TimerCallback callback) {
        if (callback == null) {
            return;
        }
        synchronized (timerCallbacks) {
            if (!state.isReady()) {
                timerCallbacks.add(callback);
                return;
            }
        }
        callback.fire();
    }

    /** An event the page forwards: logged for the page's ad under the page's tag. */
    public void forwardEvent(JSONObject event) {
        lastForwardedEvent = event;
        if (adModel != null && event != null) {
            EventLogger.logEvent(adModel, eventTag, event.optString("label", "web_event"), event);
        }
    }

    public JSONObject getLastForwardedEvent() {
        return lastForwardedEvent;
    }

    public void updateSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void updateLayout(int width, int height, int left, int top) {
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
    }

    /** The progress the page reports; the host's progress listener hears it. */
    public void setProgress(int progress) {
        this.progress = progress;
        SSWebView.ProgressListener listener = progressListener;
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setPlaybackSpeed(float speed) {
        this.playbackSpeed = speed;
    }

    public float getPlaybackSpeed() {
        return playbackSpeed;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }

    /** The page's play-progress actions 0 and 1 and its state types 1 and 2, kept as the last action. */
    public void handleFirstAction() {
        lastAction = 1;
    }

    public void handleSecondAction() {
        lastAction = 2;
    }

    public void handleTypeOne() {
        lastAction = 3;
    }

    public void handleTypeTwo() {
        lastAction = 4;
    }

    public int getLastAction() {
        return lastAction;
    }

    // ---- dr.bridge page lifecycle ----

    public void onInit() {
        state.ready = false;
    }

    public void onUpdate() {
        sendEvent("update", null);
    }

    public void onRefresh() {
        SSWebView view = webViewRef == null ? null : webViewRef.get();
        if (view != null && view.getWebView() != null) {
            view.getWebView().reload();
        }
    }

    /** A touch the page reports: forwarded as a click position of the page's ad. */
    public void onTouch(float x1, float y1, float x2, float y2, int action) {
        if (adModel == null) {
            return;
        }
        JSONObject touch = new JSONObject();
        try {
            touch.put("down_x", x1);
            touch.put("down_y", y1);
            touch.put("up_x", x2);
            touch.put("up_y", y2);
            touch.put("action", action);
        } catch (JSONException ignored) {
            // plain values
        }
        EventLogger.logEvent(adModel, eventTag, "web_touch", touch);
    }

    // ---- host page lifecycle ----

    public void onResume() {
        if (lifecycleListener != null) {
            lifecycleListener.onResume();
        }
    }

    public void onPause() {
        if (lifecycleListener != null) {
            lifecycleListener.onPause();
        }
    }

    /** The host page's own view of the progress, as its listener passed it back. */
    public void onProgressChanged(int progress) {
        this.pageProgress = progress;
    }

    public int getPageProgress() {
        return pageProgress;
    }

    /** Releases the bridge; later events are dropped. */
    public void onDestroy() {
        destroyed = true;
        if (bridge != null) {
            try {
                bridge.finish();
            } catch (Throwable ignored) {
                // already finished
            }
            bridge = null;
        }
        synchronized (timerCallbacks) {
            timerCallbacks.clear();
        }
        mainHandler.removeCallbacksAndMessages(null);
    }

    // ---- JSON of ads for the page ----

    /** The ad as the page reads it (the model's own JSON), with the given extra keys merged in. */
    public static JSONObject toJson(AdModel model, JSONObject extra) {
        if (model == null) {
            return null;
        }
        JSONObject json = model.toJson();
        if (json != null && extra != null) {
            Iterator<String> keys = extra.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    json.put(key, extra.opt(key));
                } catch (JSONException ignored) {
                    // key is not null
                }
            }
        }
        return json;
    }

    public static JSONArray toJsonArray(List<AdModel> models) {
        JSONArray array = new JSONArray();
        if (models != null) {
            for (AdModel model : models) {
                JSONObject json = toJson(model, null);
                if (json != null) {
                    array.put(json);
                }
            }
        }
        return array;
    }

    /** Adds the SDK's and the app's identity to an object sent to a page. */
    public static void appendParams(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            json.put("sdk_version", SdkInfo.VERSION);
            json.put("app_id", AppInfo.getAppId());
            json.put("app_name", AppInfo.getAppName());
            json.put("app_version", AppInfo.getAppVersion());
            json.put("os", "android");
        } catch (Throwable ignored) {
            // device values may be missing
        }
    }
}
