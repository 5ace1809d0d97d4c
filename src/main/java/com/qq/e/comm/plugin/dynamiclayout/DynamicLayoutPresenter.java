/*
 * Wraps a dynamic-layout ComponentContext for one ad and links it to a BizController. The
 * constructor sets the DlContext mode and retry count and creates the controller, then init()
 * builds ad parameters, sets the layout data and collects components that carry action attributes.
 * Afterwards updateData and startAnimation forward only the keys allowed by setBindKeys to the
 * controller's data handler, and report how long each call took. addListener renders a template,
 * looks up a tagged player holder once, and fans playback callbacks out to the caller, the
 * controller and its biz object.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.AdRequestItem;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.dispatch.FocusEvent;
import com.qq.e.comm.plugin.dysi.IGDTBiz;
import com.qq.e.comm.plugin.preload.view.FrameInfo;
import com.qq.e.comm.plugin.preload.view.PlayerView;
import com.qq.e.comm.plugin.reflect.BizController;
import com.qq.ads.comm.plugin.util.ReportHelper;
import com.qq.e.comm.plugin.registry.StateProvider;
import com.qq.e.comm.plugin.registry.TimerState;
import com.qq.ads.comm.plugin.util.JsonBuilder;
import com.qq.ads.comm.plugin.util.JsonUtil;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.anim.PropertyHandler;
import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.event.ComponentAttribute;
import com.qq.e.dl.layout.container.ComponentContext;
import com.qq.e.dl.layout.container.ContainerView;
import com.qq.e.dl.factory.container.ContainerWidget;
import com.qq.e.dl.listener.ActionHandler;
import com.qq.e.dl.util.ScreenUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Meets the StateProvider contract through getTimerState and isDestroyed.
 */
public class DynamicLayoutPresenter implements StateProvider {
    protected static final String TAG = "com.qq.e.comm.plugin.dl.t";

    protected final ComponentContext host;
    protected ActionDispatcher dataListener;
    /**
     * Cleared after the first tag lookup, so a lookup that found nothing is not repeated.
     */
    private boolean viewLookupPending = true;
    private ViewComponent2.PlayerHolder taggedView;
    private Set<Component> nodes;
    /**
     * One TimerState per presenter, handed out by getTimerState.
     */
    private final TimerState listeners = new TimerState();
    /**
     * The same object is reused by every updateData call and also serves as the data that
     * resolveValue evaluates expressions against.
     */
    protected final JSONObject dataHolder = new JSONObject();
    protected final BizController playerController;
    protected List<String> bindKeys;
    protected List<String> animationKeys;
    private boolean destroyed = false;

    protected final AdData2 adData;
    protected final AdRequestItem adSlot;
    protected final ReportParams reportContext;

    public DynamicLayoutPresenter(ComponentContext context, AdData2 data, AdRequestItem adSlot) {
        host = context;
        adData = data;
        this.adSlot = adSlot;
        reportContext = ReportParams.create(data, adSlot);
        DlContext dlContext = context.getDlContext();
        int loadVersion = data.getLoadVersion();
        // A load version of -1 selects the default frequency for this ad; any other value, for
        // example 3, becomes the mode directly.
        dlContext.setMode(loadVersion == -1 ? FrequencyControl.getDefaultFrequency(data) : loadVersion);
        // The maximum frequency becomes the retry count.
        dlContext.setRetryCount(FrequencyControl.getMaxFrequency(data));
        // The controller is created before init() runs, so the bindData call inside init can
        // already reach it.
        playerController = BizController.create(this , context, data, adSlot);
        init();
    }

    /**
     * The set is created lazily, so getNodes returns null until at least one action component has
     * been found.
     */
    private void addNode(Component node) {
        if (nodes == null) {
            nodes = new HashSet<>();
        }
        nodes.add(node);
    }

    // True if the component carries one of the tracked action attributes
    private boolean hasActionNode(Component node) {
        if (node == null) {
            return false;
        }
        List<ComponentAttribute> properties = node.getAttributes();
        // An empty attribute list is a quick no-match; otherwise each attribute name is compared
        // by exact equality with three fixed names.
        if (properties.size() == 0) {
            return false;
        }
        for (ComponentAttribute prop : properties) {
            String key = prop.name;
            if (decrypt_string.decrypt(new int[] {26813, 220, 217, 254, 209, 210, 206, 216}).equals(key)
                    || decrypt_string.decrypt(new int[] {58623, 154, 145, 155, 188, 158, 141, 155, 188, 147, 144, 140, 154}).equals(key)
                    || decrypt_string.decrypt(new int[] {37939, 85, 92, 65, 80, 86, 112, 95, 92, 64, 86, 114, 87}).equals(key)
            ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first walk: the node is checked before its children, and the HashSet keeps a component
     * that is reached twice from being stored twice.
     */
    private void collectNodes(Component node) {
        if (hasActionNode(node)) {
            addNode(node);
        }
        if (node instanceof ContainerWidget) {
            for (Component child : ((ContainerWidget<?, ?>) node).getChildren()) {
                collectNodes(child);
            }
        }
    }

    /**
     * Only keys in bindKeys are copied; JSON null values are skipped, and absent keys give null,
     * which putOpt ignores. For example, bindKeys [a, b] and data {a:1, b:null} forward {a:1}. If
     * nothing remains, neither the handler nor the cost report is called. Because init runs inside
     * the constructor, bindKeys is still null there unless a subclass's init sets it first, so the
     * call returns early.
     */
    private void bindData(JSONObject data) {
        if (bindKeys != null && playerController != null) {
            try {
                long start = System.currentTimeMillis();
                JSONObject validData = new JSONObject();
                for (String key : bindKeys) {
                    Object value = data.opt(key);
                    if (JSONObject.NULL.equals(value)) {
                        continue;
                    }
                    validData.putOpt(key, value);
                }
                if (validData.length() > 0) {
                    playerController.getDataHandler().onBindData(validData);
                    long duration = System.currentTimeMillis() - start;
                    ReportHelper.reportBindCost(duration, reportContext);
                }
            } catch (Exception e) {
                SdkLogger.log(
                        TAG, decrypt_string.decrypt(new int[] {52781, 67, 66, 89, 68, 75, 84, 98, 67, 111, 68, 67, 73, 105, 97, 100, 67, 75, 66, 105, 76, 89, 76, 13, 72, 95, 95, 66, 95}), e);
            }
        }
    }

    /**
     * Returns null when there is no controller; otherwise it times the invoke call in milliseconds
     * and passes the duration string both to invoke and to the cost report.
     */
    Object callPlugin(String event, String duration, Object... args) {
        if (playerController == null) {
            return null;
        }
        long start = System.currentTimeMillis();
        Object result = playerController.invoke(event, duration, args);
        int d = (int) (System.currentTimeMillis() - start);
        ReportHelper.reportInvokeCost(d, reportContext, duration);
        return result;
    }

    /**
     * Wrapped in a PerfMonitor begin/end pair so the whole setup is timed.
     */
    protected void init() {
        PerfMonitor.Task task = PerfMonitor.begin();
        ParamsBuilder builder = new ParamsBuilder();
        JSONObject params = builder.buildParams(adData).toJson();
        bindData(params);

        // The layout data is the ad's raw data plus a trace id and the built parameters, each
        // under a fixed key.
        JSONObject extra = new JsonBuilder(adData.getRawData())
                .put(decrypt_string.decrypt(new int[] {65359, 63, 32, 60, 6, 11}), adData.getTraceId())
                .put(decrypt_string.decrypt(new int[] {20170, 174, 166, 131, 164, 172, 165}), params)
                .getJson();
        host.setData(extra);
        // The cast requires the host to be a ContainerView, because the component tree is read
        // from it.
        collectNodes(((ContainerView) host).getComponent());
        PerfMonitor.end(2230104, task, getContext().getAdSource());
    }

    /**
     * The tick goes to the controller first and then to its biz object, if one exists.
     */
    public void onTick(long position) {
        if (playerController == null) {
            return;
        }
        playerController.onTimerTick(position);
        IGDTBiz biz = playerController.getBiz();
        if (biz == null) {
            return;
        }
        biz.onTimerTick(position);
    }

    public void addListener(final ViewComponent2.PlayListener listener) {
        // The fixed template is rendered first so that the tagged player view exists before
        // getTaggedView searches for it; if no such view is found, the listener is never attached.
        renderTemplate(decrypt_string.decrypt(new int[] {61060, 237, 234, 237, 240, 210, 237, 224, 225, 235}));
        ViewComponent2.PlayerHolder view = getTaggedView();
        if (view == null) {
            return;
        }
        view.setPlayListener(new ViewComponent2.PlayListener() {
            @Override
            public void onProgress(int interval) {
                if (listener != null) {
                    listener.onProgress(interval);
                }
                AdData2 data = adData;
                if (data != null) {
                    AdType type = data.getRequestParams();
                    // Ticks are forwarded only for request types that are not splash, banner or
                    // interstitial; a null type forwards none.
                    if (type != null && !type.isSplash() && !type.isBanner() && !type.isInterstitial()) {
                        onTick(interval);
                    }
                }
                SdkLogger.log(TAG,
                        decrypt_string.decrypt(new int[] {45402, 53, 52, 10, 53, 41, 51, 46, 51, 53, 52, 15, 42, 62, 59, 46, 63, 96, 122, 42, 53, 41, 51, 46, 51, 53, 52, 122, 103, 122, 127, 41}),
                        interval
                );
            }

            @Override
            public void onPlayStateChange(FrameInfo frameInfo, int state) {
                SdkLogger.log(TAG,
                        decrypt_string.decrypt(new int[] {33770, 133, 132, 186, 134, 139, 147, 185, 158, 139, 158, 143, 169, 130, 139, 132, 141, 143, 208, 202, 153, 158, 139, 158, 143, 202, 215, 202, 207, 153, 198, 202, 154, 133, 153, 131, 158, 131, 133, 132, 202, 215, 202, 207, 153}),
                        frameInfo,
                        state
                );
                // The caller's listener is notified before the biz object, and the biz is reached
                // only when both the controller and the biz exist.
                if (listener != null) {
                    listener.onPlayStateChange(frameInfo, state);
                }
                if (playerController == null) {
                    return;
                }
                IGDTBiz biz = playerController.getBiz();
                if (biz == null) {
                    return;
                }
                biz.onPlayStateChange(frameInfo, state);
            }
        });
    }

    /**
     * The same dispatcher is kept here and handed to the host; passing null turns
     * dispatchEvent(FocusEvent), notifyUpdate, notifyChanged and sendData into no-ops.
     */
    public void setDataListener(ActionDispatcher l) {
        dataListener = l;
        host.setActionDispatcher(l);
    }

    public void dispatchEvent(FocusEvent event) {
        if (dataListener == null) {
            return;
        }
        dataListener.flushForType(event, null);
    }

    /** An event by name (with no values) to the rendered layout's components. */
    public void dispatchEvent(String name) {
        host.dispatchEvent(name, null);
    }

    public void setTouchHandler(ActionHandler handler) {
        host.setActionHandler(handler);
    }

    /**
     * Maps an attribute update to the dispatcher's onCloseView.
     */
    public void notifyUpdate(ComponentAttribute prop) {
        if (dataListener == null) {
            return;
        }
        dataListener.onCloseView(prop);
    }

    public void renderTemplate(String template) {
        host.render(template, null);
    }

    /**
     * The lists are kept by reference and decide which keys bindData and startAnimation forward to
     * the controller.
     */
    public void setBindKeys(List<String> keys, List<String> animationKeys) {
        this.bindKeys = keys;
        this.animationKeys = animationKeys;
    }

    /**
     * The allowed subset is sent to the controller first; then the full object is stored under a
     * fixed key in dataHolder and handed back to the host, so each update replaces the previous
     * entry under that key.
     */
    public void updateData(JSONObject data) {
        if (JsonUtil.isEmpty(data)) {
            return;
        }
        try {
            bindData(data);
            dataHolder.putOpt(decrypt_string.decrypt(new int[] {58550, 210, 218, 255, 216, 208, 217}), data);
            host.setData(dataHolder);
        } catch (JSONException e) {
            // data that cannot be stored is dropped
        }
    }

    /**
     * Besides this, the flag is read only by isDestroyed.
     */
    public void destroy() {
        if (playerController != null) {
            playerController.destroy();
        }
        destroyed = true;
    }

    /**
     * Maps an attribute change to the dispatcher's onDismiss.
     */
    public void notifyChanged(ComponentAttribute prop) {
        if (dataListener == null) {
            return ;
        }
        dataListener.onDismiss(prop);
    }

    /**
     * Listed keys go to the controller's handler with a timing report; separately, any host
     * animation registered under the same key is started, whether or not the key is listed.
     */
    public void startAnimation(String key) {
        if (animationKeys != null && animationKeys.contains(key)) {
            long start = System.currentTimeMillis();
            playerController.getDataHandler().onStartAnimation(key);
            long duration = System.currentTimeMillis() - start;
            ReportHelper.reportAnimationCost(duration, reportContext);
        }
        PropertyHandler handler = host.findAnimation(key);
        if (handler != null) {
            handler.start();
        }
    }

    public void sendData(JSONObject data) {
        if (dataListener == null) {
            return ;
        }
        dataListener.dispatchPending(data);
    }

    public Set<Component> getNodes() {
        return nodes;
    }

    public DlContext getContext() {
        return host.getDlContext();
    }

    // The tagged view is looked up only once
    public ViewComponent2.PlayerHolder getTaggedView() {
        if (taggedView != null) {
            return taggedView;
        }
        if (viewLookupPending) {
            View root = host.getRootView();
            taggedView = (ViewComponent2.PlayerHolder) root.findViewWithTag(decrypt_string.decrypt(new int[] {45818, 189, 190, 174, 190, 182, 172, 147, 158, 159, 149, 172, 147, 159, 141}));
            viewLookupPending = false;
        }
        return taggedView;
    }

    @Override
    public TimerState getTimerState() {
        return listeners;
    }

    protected IGDTBiz getBiz() {
        BizController pc = playerController;
        if (pc != null) {
            return pc.getBiz();
        }
        return null;
    }

    public AdRequestItem getAdSlot() {
        return adSlot;
    }

    /**
     * Null when no tagged player holder was found.
     */
    public PlayerView getPlayerView() {
        ViewComponent2.PlayerHolder tagged = getTaggedView();
        if (tagged == null) {
            return null;
        }
        return tagged.getPlayerView();
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    public View getRootView() {
        return host.getRootView();
    }

    ComponentContext getHost() {
        return host;
    }

    /**
     * False whenever there is no biz object to ask.
     */
    public boolean isTimerEnabled() {
        IGDTBiz biz = getBiz();
        if (biz == null) {
            return false;
        }
        return biz.isTimerTickEnable();
    }

    /**
     * The value an attribute's expression gives against this layout's bound data and the
     * attribute's own values (null when the text is no expression that resolves).
     */
    public Object resolveValue(String attr, String expr, JSONObject json) {
        // The expression is parsed again on every call, and unresolvable text yields null rather
        // than an exception.
        com.qq.e.dl.expr.AttributeValue value = com.qq.e.dl.expr.ExpressionParser.parse(expr);
        return value == null ? null : value.getObjectValue(dataHolder, json);
    }
}
