/*
 * Receives component actions from the layout engine through the DataModel callbacks and routes
 * each one by name to a handler. dispatch either parks the attribute in pendingReport until
 * dispatchPending runs, or resolves an action name and hands it to dispatchByName. That name comes
 * from the attribute's action expression through the presenter, or else from the attribute's own
 * name. Report-style actions build a FocusEvent with the action type, slot, on-screen boxes of
 * visible nodes and the host's active flag, then ask the filters list. A matcher that accepts the
 * view type stops the action. Most named handlers are empty hooks for subclasses.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DelayedTasks;
import com.qq.ads.comm.plugin.util.JsonBuilder;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.StringUtil2;
import com.qq.ads.comm.plugin.util.VibratorUtil;
import com.qq.ads.comm.plugin.util.ViewUtils;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.dialog.DetailTextView.ActionListener;
import com.qq.e.comm.plugin.dialog.PluginUiUtil;
import com.qq.e.comm.plugin.dispatch.FocusEvent;
import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.DataModel;
import com.qq.e.dl.factory.action.AttrCheck;
import com.qq.e.dl.factory.event.ComponentAttribute;
import com.qq.e.dl.layout.container.ComponentContext;
import com.qq.e.dl.util.ScreenUtil;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActionDispatcher implements DataModel {

    /**
     * Host taken from the presenter; it supplies the root view for position offsets, the data
     * model whose active flag and mode are read and set, and the event channel used by trackEvent.
     */
    private final ComponentContext viewManager;

    /**
     * Copy-on-write, so dispatch can iterate while a subclass adds matchers. Any single matcher
     * that accepts a view type is enough to hold the action back.
     */
    protected final List<ActionMatcher> filters;

    private final DynamicLayoutPresenter pageHost;

    private final AdData2 adContext;
    /**
     * At most one deferred attribute; a newer deferral overwrites an older one that was never
     * flushed, and dispatchPending consumes and clears it.
     */
    private ComponentAttribute pendingReport;
    /**
     * Null when the two-argument constructor is used; only passed on to
     * PluginUiUtil.launchActivity.
     */
    private final ActionListener downloadLoader;
    /**
     * The four attribute keys below are decoded once at class load and read by getAttrValue for
     * the click, touch, action and long-click callbacks.
     */
    private static final String clickAttrName = StringUtil2.base64Decode(decrypt_string.decrypt(new int[]{31941,164,171,139,169,166,178}));
    private static final String TAG = "u";
    private static final String touchAttrName = StringUtil2.base64Decode(decrypt_string.decrypt(new int[]{21674,203,196,228,198,201,235}));
    private static final String actionAttrName = StringUtil2.base64Decode(decrypt_string.decrypt(new int[]{4317,132,239,173,167,191,140}));
    private static final String longClickAttrName = StringUtil2.base64Decode(decrypt_string.decrypt(new int[]{18829,236,227,195,225,215,220}));

    public ActionDispatcher(DynamicLayoutPresenter dynamicLayoutPresenter, AdData2 adContext) {
        // Delegates with no listener, so startDownload passes null as its listener.
        this(dynamicLayoutPresenter, adContext, null);
    }

    /**
     * The presenter must be non-null because its host is read at once.
     */
    public ActionDispatcher(DynamicLayoutPresenter dynamicLayoutPresenter, AdData2 adContext, ActionListener actionListener) {
        this.pageHost = dynamicLayoutPresenter;
        this.viewManager = dynamicLayoutPresenter.getHost();
        this.adContext = adContext;
        this.downloadLoader = actionListener;
        // filters must exist before initFilters adds to it. Because initFilters is overridable, a
        // subclass override runs before that subclass's own fields are assigned.
        this.filters = new CopyOnWriteArrayList<>();
        initFilters();
    }

    // Maps the first recognised action name of the component to a type code, -1 if none matches.
    private int getViewType(Component component) {
        if (component == null) {
            return -1;
        }
        for (ComponentAttribute attribute : (List<ComponentAttribute>) component.getAttributes()) {
            if (decrypt_string.decrypt(new int[]{38320,209,212,243,220,223,195,213}).equals(attribute.name)) {
                return 1;
            }
            if (decrypt_string.decrypt(new int[]{38953,76,71,77,106,72,91,77,106,69,70,90,76}).equals(attribute.name)) {
                return 2;
            }
            if (decrypt_string.decrypt(new int[]{3712,230,239,242,227,229,195,236,239,243,229,193,228}).equals(attribute.name)) {
                return 3;
            }
        }
        return -1;
    }

    /**
     * An explicit value stored in the JSON wins. The -999 sentinel, whether the key is missing or
     * the value is literally -999, falls back to a default by component type: type 1 gives 4 if
     * AttrCheck passes against the request params, else 0; type 5 gives 2; type 4 gives 1; type 8
     * gives 5. Any other type keeps -999, e.g. type 3 with no key yields -999.
     */
    private int parseActionType(JSONObject json, int type, AdData2 adContext) {
        int ret = json.optInt(decrypt_string.decrypt(new int[]{19119,220,195,203}), -999);
        if (ret == -999) {
            if (type == 1) {
                boolean pass = AttrCheck.check(json, adContext.getRequestParams());
                return pass ? 4 : 0;
            } else if (type == 5) {
                return 2;
            } else if (type == 4) {
                return 1;
            } else if (type == 8) {
                return 5;
            }
        }
        return ret;
    }

    /**
     * Fills one FocusEvent from the attribute's JSON, using the child ad matched by rid, or the
     * root ad when none matches. Missing index defaults to -999 and missing slot to -1.
     */
    private FocusEvent createReportInfo(ComponentAttribute componentA, int priority) {
        JSONObject json = componentA.json;
        AdData2 adContext = findAdContext(componentA);
        FocusEvent eventInfo = new FocusEvent(adContext);
        eventInfo.actionType = parseActionType(json, componentA.type, adContext);
        eventInfo.index = json.optInt(decrypt_string.decrypt(new int[]{24701,30,28}), -999);
        eventInfo.viewType = componentA.getType();
        eventInfo.priority = priority;
        eventInfo.slot = json.optInt(decrypt_string.decrypt(new int[]{60566,224,255,243,225,223,248,242,243,238}), -1);
        if (componentA.type == 5) {
            // The stored value must already be a float[] object, or be absent, which gives null;
            // any other object type makes this cast throw ClassCastException.
            eventInfo.floatValues = (float[]) json.opt(decrypt_string.decrypt(new int[]{43372,31,4,13,7,9,33,13,20,45,15,15,9,0,9,30,13,24,5,3,2}));
        } else if (componentA.type == 8) {
            // Three ints read from the JSON; optInt returns 0 for any of them that is missing. The
            // long value defaults to -999.
            eventInfo.intValues = new int[]{
                    json.optInt(decrypt_string.decrypt(new int[]{43201,181,185})),
                    json.optInt(decrypt_string.decrypt(new int[]{600,44,33})),
                    json.optInt(decrypt_string.decrypt(new int[]{5506,246,248}))};
            eventInfo.longValue = json.optLong(decrypt_string.decrypt(new int[]{3356,114,104}), -999L);
        }
        eventInfo.json = json;
        // Positions are computed when the event is built, so they reflect the layout at the moment
        // of the action, not when a posted task runs.
        fillViewPositions(eventInfo);
        if (componentA.type == 5 || componentA.type == 8) {
            // Only types 5 and 8 carry a timestamp; other types keep the event's default.
            long timestamp = json.optLong(decrypt_string.decrypt(new int[]{30603,230,228,255,226,228,229,207,254,249,234,255,226,228,229}), -999L);
            eventInfo.timestamp = timestamp;
        }
        // Snapshot of the host's active state at creation time; later setMode calls do not change
        // it.
        eventInfo.flag = viewManager.getDataModel().isActive();
        return eventInfo;
    }

    /**
     * Returns null for an empty JSON object, a missing or empty expression, or a null resolution,
     * and returns the resolved value's text otherwise. dispatch treats null differently from an
     * empty string: null falls back to the attribute name, while empty defers the action. The
     * expression gets one fixed substring replacement before the presenter resolves it.
     */
    private String getAttrValue(Component component, JSONObject json, String attr) {
        if (json.length() > 0) {
            String expr = json.optString(attr).replace(decrypt_string.decrypt(new int[]{4912,24,25}), decrypt_string.decrypt(new int[]{10478}));
            if (!TextUtils.isEmpty(expr)) {
                Object obj = pageHost.resolveValue(attr, expr, json);
                if (obj != null) {
                    return obj.toString();
                }
            }
        }
        return null;
    }

    /**
     * Leaves eventInfo.positions unchanged when the presenter has no nodes. Otherwise it records
     * one entry per node whose whole parent chain is visible, in the Set's iteration order.
     */
    private void fillViewPositions(FocusEvent eventInfo) {
        Set<Component> treeNodes = pageHost.getNodes();
        if (treeNodes == null || treeNodes.isEmpty()) {
            return;
        }
        JSONArray positions = new JSONArray();
        int[] rootViewLocations = new int[2];
        // The root location is read once and subtracted from every node. For example, a view at
        // screen x 300 under a root at x 100 yields 200 px before the conversion to dp.
        viewManager.getRootView().getLocationOnScreen(rootViewLocations);
        for (Component next : treeNodes) {
            if (isVisibleChain(next)) {
                int[] viewLocation = new int[2];
                next.getView().getLocationOnScreen(viewLocation);
                JsonBuilder jsonBuilder = new JsonBuilder();
                jsonBuilder.put(decrypt_string.decrypt(new int[]{461,174,187,181}), String.valueOf(ScreenUtil.pxToDp(viewLocation[0] - rootViewLocations[0])));
                jsonBuilder.put(decrypt_string.decrypt(new int[]{61596,255,234,229}), String.valueOf(ScreenUtil.pxToDp(viewLocation[1] - rootViewLocations[1])));
                jsonBuilder.put(decrypt_string.decrypt(new int[]{46438,5,16,17}), String.valueOf(ScreenUtil.pxToDp(next.getView().getWidth())));
                jsonBuilder.put(decrypt_string.decrypt(new int[]{50183,100,113,111}), String.valueOf(ScreenUtil.pxToDp(next.getView().getHeight())));
                jsonBuilder.put(decrypt_string.decrypt(new int[]{57457,18,7,5}), String.valueOf(getViewType(next)));
                // ViewUtils.checkVisibility is called with 50 and -1. The Boolean in the first
                // slot of its returned pair picks one of the two encoded flag strings.
                jsonBuilder.put(decrypt_string.decrypt(new int[]{8113,210,199,199}), ((Boolean)ViewUtils.checkVisibility(next.getView(), 50, -1).first).booleanValue() ? decrypt_string.decrypt(new int[]{10280,25}) : decrypt_string.decrypt(new int[]{48555,134,154}));
                positions.put(jsonBuilder.getJson());
            }
        }
        if (positions.length() >= 0) {
            eventInfo.positions = positions;
        }
    }

    /**
     * Runs on a DelayedTasks post from dispatchAction. It vibrates only for component types 5 and
     * 8.
     */
    public void flushForType(FocusEvent eventInfo, ComponentAttribute componentA) {
        if (componentA != null && (componentA.type == 5 || componentA.type == 8)) {
            VibratorUtil.vibrate();
        }
    }

    /**
     * z is true only for the name mapped to action 0. In that case the priority comes from the ext
     * of the attribute's ad, or -1 if it has no ext.
     */
    private void dispatchAction(final ComponentAttribute componentA, boolean z) {
        int priority = -1;
        if (z) {
            AdData2 findAdContext = findAdContext(componentA);
            if (findAdContext.getExt() != null) {
                priority = findAdContext.getExt().getPriority();
            }
        }
        final FocusEvent createReportInfo;
        createReportInfo = createReportInfo(componentA, priority);
        // Filters are checked after the event is built. An accepting matcher returns here,
        // skipping both the mode reset and the vibration below.
        for (ActionMatcher matcher : filters) {
            if (matcher.accepts(createReportInfo.viewType)) {
                return;
            }
        }
        // For types 1 and 4, when the host is active and the root ad reports it is load-ready, the
        // data model is switched to mode 0 synchronously, before the posted task.
        if ((componentA.type == 4 || componentA.type == 1) && viewManager.getDataModel().isActive() && adContext.checkLoadReady()) {
            viewManager.getDataModel().setMode(0);
        }
        DelayedTasks.post(new Runnable() {
            @Override
            public void run() {
                flushForType(createReportInfo, componentA);
            }
        });
    }

    /**
     * This is a two-stage string switch: the hash picks a case, and equals confirms the match so a
     * colliding hash still falls to -1. str must be non-null, because hashCode on null throws. The
     * method returns true for every recognised name, even when its handler is an empty hook, and
     * false otherwise.
     */
    private boolean dispatchByName(final String str, final ComponentAttribute componentA) {
        boolean z = false;
        int action;
        switch (str.hashCode()) {
            case -1936979796:
                if (str.equals(decrypt_string.decrypt(new int[]{60269,29,2,29,24,29,46,1,2,30,8}))) {
                    action = 11;
                    break;
                }
                action = -1;
                break;
            case -1625740791:
                if (str.equals(decrypt_string.decrypt(new int[]{12759,164,191,184,160,155,182,185,179,190,185,176,135,182,176,178}))) {
                    action = 15;
                    break;
                }
                action = -1;
                break;
            case -1178343643:
                if (str.equals(decrypt_string.decrypt(new int[]{28417,96,101,66,109,104,98,106}))) {
                    action = 1;
                    break;
                }
                action = -1;
                break;
            case -1178337387:
                if (str.equals(decrypt_string.decrypt(new int[]{575,94,91,124,83,80,76,90}))) {
                    action = 2;
                    break;
                }
                action = -1;
                break;
            case -841999016:
                if (str.equals(decrypt_string.decrypt(new int[]{28903,132,147,134,164,139,142,132,140}))) {
                    action = 0;
                    break;
                }
                action = -1;
                break;
            case -682345939:
                if (str.equals(decrypt_string.decrypt(new int[]{50828,233,226,232,207,237,254,232,207,224,227,255,233}))) {
                    action = 13;
                    break;
                }
                action = -1;
                break;
            case -264639046:
                if (str.equals(decrypt_string.decrypt(new int[]{16914,115,118,94,125,117,125,81,126,123,113,121}))) {
                    action = 6;
                    break;
                }
                action = -1;
                break;
            case -155481098:
                if (str.equals(decrypt_string.decrypt(new int[]{21618,2,29,2,7,2,33,7,17,17,23,23,22}))) {
                    action = 9;
                    break;
                }
                action = -1;
                break;
            case 94750088:
                if (str.equals(decrypt_string.decrypt(new int[]{32206,173,162,167,173,165}))) {
                    action = 3;
                    break;
                }
                action = -1;
                break;
            case 94756344:
                if (str.equals(decrypt_string.decrypt(new int[]{49761,2,13,14,18,4}))) {
                    action = 4;
                    break;
                }
                action = -1;
                break;
            case 158711817:
                if (str.equals(decrypt_string.decrypt(new int[]{29254,54,41,54,51,54,0,39,47,42,35,34}))) {
                    action = 10;
                    break;
                }
                action = -1;
                break;
            case 976974752:
                if (str.equals(decrypt_string.decrypt(new int[]{23019,140,138,134,142,174,133,159,153,146}))) {
                    action = 8;
                    break;
                }
                action = -1;
                break;
            case 1046787284:
                if (str.equals(decrypt_string.decrypt(new int[]{34038,132,147,134,154,151,143,160,159,146,147,153}))) {
                    action = 14;
                    break;
                }
                action = -1;
                break;
            case 1148342887:
                if (str.equals(decrypt_string.decrypt(new int[]{43263,140,139,144,143,190,138,139,144,190,156,139,150,144,145}))) {
                    action = 16;
                    break;
                }
                action = -1;
                break;
            case 1372735184:
                if (str.equals(decrypt_string.decrypt(new int[]{23825,119,126,99,114,116,82,125,126,98,116,80,117}))) {
                    action = 12;
                    break;
                }
                action = -1;
                break;
            case 1522058230:
                if (str.equals(decrypt_string.decrypt(new int[]{48430,67,71,71,90,111,77,90,71,88,71,90,87}))) {
                    action = 5;
                    break;
                }
                action = -1;
                break;
            case 1756742202:
                if (str.equals(decrypt_string.decrypt(new int[]{10316,58,35,32,57,33,41,15,36,45,34,43,41,40}))) {
                    action = 7;
                    break;
                }
                action = -1;
                break;
            default:
                action = -1;
                break;
        }
        // Action 0 sets z and falls through into action 1, so both reach dispatchAction; only the
        // first passes priority lookup on.
        switch (action) {
            case 0:
                z = true;
                // fall through
            case 1:
                dispatchAction(componentA, z);
                break;
            case 2:
                // Closing is posted rather than run inline, so it happens after the current
                // dispatch call returns.
                DelayedTasks.post(new Runnable() {
                    @Override
                    public void run() {
                        onCloseView(componentA);
                    }
                });
                break;
            case 3:
                tryFilteredHandle(componentA);
                break;
            case 4:
                onOpenPage(componentA);
                break;
            case 5:
                startDownload(componentA);
                break;
            case 6:
                onRefresh(componentA);
                break;
            case 7:
                onIdle();
                break;
            case 8:
                onPause(componentA);
                break;
            // Three distinct names share the same handler, which forwards the attribute's name and
            // JSON to the host.
            case 9:
            case 10:
            case 11:
                trackEvent(componentA);
                break;
            case 12:
                onDismiss(componentA);
                break;
            case 13:
                onFocus(componentA);
                break;
            case 14:
                onResume(componentA);
                break;
            case 15:
                onExpand(componentA);
                break;
            case 16:
                onCollapse(componentA);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Walks from the node up through every parent. Any ancestor that is not visible, or whose view
     * alpha is exactly 0, hides the node. Every node on the chain must have a view.
     */
    private boolean isVisibleChain(Component component) {
        if (component == null) return false;
        while (component != null) {
            if (!component.isVisible() || component.getView().getAlpha() == 0.0f)
                return false;
            component = component.getParent();
        }
        return true;
    }

    /**
     * Uses the same view-type key as dispatchAction. When no filter accepts it, flushAfterAction
     * runs, which by default vibrates for types 5 and 8.
     */
    private void tryFilteredHandle(final ComponentAttribute componentA) {
        int type = componentA.getType();
        for (ActionMatcher matcher : this.filters) {
            if (matcher.accepts(type)) {
                return;
            }
        }
        flushAfterAction(componentA);
    }

    /** An action that no filter held back has run (subclasses add what follows it). */
    public void flushAfterAction(ComponentAttribute componentA) {
        flushAfterActionPending(componentA);
    }

    /** The ad whose config the filters read (the attribute's own ad, else the root one). */
    protected AdData2 getFilterConfig(ComponentAttribute componentA) {
        return findAdContext(componentA);
    }

    /**
     * A null attribute, or a rid that matches no child, yields the root ad. initFilters passes
     * null, so the filter sets always come from the root ad's config.
     */
    protected AdData2 findAdContext(ComponentAttribute componentA) {
        if (componentA == null) {
            return this.adContext;
        }
        AdData2 adContext = this.adContext.getChildByRid(componentA.json.optString(decrypt_string.decrypt(new int[]{26824,188,161,172})));
        return adContext != null ? adContext : this.adContext;
    }

    /**
     * The resolved value is discarded. The only effect is whatever pageHost.resolveValue does
     * while evaluating the click expression; the touch and long-click callbacks below work the
     * same way.
     */
    @Override
    public void onClick(Component component, ComponentAttribute componentA) {
        getAttrValue(component, componentA.json, clickAttrName);
    }

    @Override
    public void onTouch(Component component, ComponentAttribute componentA, float f) {
        getAttrValue(component, componentA.json, touchAttrName);
    }

    /**
     * The field is cleared before dispatching. If the replayed action defers again, the new
     * pendingReport set during dispatch survives instead of being wiped afterwards. The JSON
     * argument is not consulted.
     */
    void dispatchPending(JSONObject jSONObject) {
        ComponentAttribute pending = this.pendingReport;
        this.pendingReport = null;
        if (pending != null) {
            dispatchByName(pending.name, pending);
        }
    }

    /**
     * Argument order maps the sets as follows: getSetForType to primaryIds, getQuaternarySet to
     * primarySuffixes, getSecondarySet to secondarySuffixes, and getPrimarySet to secondaryIds.
     * Calling this again appends another filter rather than replacing the first.
     */
    public void initFilters() {
        ActionFilter actionFilter = new ActionFilter(ConfigSets.getSetForType(findAdContext(null)), ConfigSets.getQuaternarySet(findAdContext(null)), ConfigSets.getSecondarySet(findAdContext(null)), ConfigSets.getPrimarySet(findAdContext(null)));
        this.filters.add(actionFilter);
    }

    public void flushAfterActionPending(ComponentAttribute componentA) {
        if (componentA.type == 5 || componentA.type == 8) {
            VibratorUtil.vibrate();
        }
    }

    @Override
    public boolean dispatch(Component component, ComponentAttribute componentA) {
        JSONObject json = componentA.json;
        SdkLogger.log(decrypt_string.decrypt(new int[]{20957,181,188,179,185,177,184,152,171,184,179,169,231,253,184,171,184,179,169,137,164,173,184,231,253,248,174,241,253,184,171,184,179,169,156,190,169,180,178,179,231,253,248,174,241,253,184,171,184,179,169,141,188,175,188,176,174,231,253,248,174,241,253,184,171,184,179,169,137,188,175,186,184,169,231,253,248,174}), new Object[]{componentA.type, componentA.name, json, componentA.extra});
        boolean z = json.optInt(decrypt_string.decrypt(new int[]{23488,176,163}), 0) == 1;
        String attrValue = getAttrValue(component, json, actionAttrName);
        if (z) {
            this.pendingReport = componentA;
            return true;
        } else if (attrValue == null) {
            attrValue = componentA.name;
            return dispatchByName(attrValue, componentA);
        } else if (attrValue.length() == 0) {
            this.pendingReport = componentA;
            return true;
        } else {
            return dispatchByName(attrValue, componentA);
        }
    }

    @Override
    public void onLongClick(Component component, ComponentAttribute componentA) {
        getAttrValue(component, componentA.json, longClickAttrName);
    }

    /**
     * Returning true means the action is held back; callers stop without running the default
     * follow-up.
     */
    interface ActionMatcher {
        boolean accepts(int i);
    }

    public void onOpenPage(ComponentAttribute componentA) {
    }

    public void onCloseView(ComponentAttribute componentA) {
    }

    public void onRefresh(ComponentAttribute componentA) {
    }

    public void onFocus(ComponentAttribute componentA) {
    }

    public void onDismiss(ComponentAttribute componentA) {
    }

    public void onPause(ComponentAttribute componentA) {
    }

    public void startDownload(ComponentAttribute componentA) {
        // Opens the activity for the attribute's ad, or for the root ad, with the optional
        // listener from construction.
        PluginUiUtil.launchActivity(findAdContext(componentA), this.downloadLoader);
    }

    public void trackEvent(ComponentAttribute componentA) {
        // Forwards the raw attribute name, not the resolved action name, along with its JSON to
        // the host's event dispatcher.
        this.viewManager.dispatchEvent(componentA.name, componentA.json);
    }

    public void onIdle() {
    }

    public void onResume(ComponentAttribute componentA) {
    }

    public void onExpand(ComponentAttribute componentA) {
    }

    public void onCollapse(ComponentAttribute componentA) {
    }

    /**
     * Decides per view type whether to hold an action back. A non-empty primary set acts as an
     * allow list, and only when both primary sets are empty does the secondary pair act as a block
     * list. Type values are matched as decimal strings, either exactly against an id set or by
     * suffix. For example, suffix "2" matches types 2, 12 and 102.
     */
    public static class ActionFilter implements ActionMatcher {
        private final Set<String> primaryIds;
        private final Set<String> primarySuffixes;
        private final Set<String> secondarySuffixes;
        private final Set<String> secondaryIds;

        /**
         * Only primaryIds is set, so this filter always uses primary mode once that set is
         * non-empty, and otherwise never holds anything back.
         */
        public ActionFilter(Set<String> set) {
            this.primaryIds = set;
            this.primarySuffixes = null;
            this.secondarySuffixes = null;
            this.secondaryIds = null;
        }

        public ActionFilter(Set<String> set, Set<String> set2, Set<String> set3, Set<String> set4) {
            this.primaryIds = set;
            this.primarySuffixes = set2;
            this.secondarySuffixes = set3;
            this.secondaryIds = set4;
        }

        /**
         * Returns false for an empty string or a null or empty set. Otherwise it reports whether
         * any entry is a suffix of str.
         */
        private boolean endsWithAny(String str, Set<String> set) {
            if (!TextUtils.isEmpty(str) && set != null && !set.isEmpty()) {
                for (String next : set) {
                    if (str.endsWith(next)) {
                        return true;
                    }
                }
            }
            return false;
        }

        private boolean isNonEmpty(Set<String> set) {
            return (set == null || set.isEmpty()) ? false : true;
        }

        @Override
        public boolean accepts(int i) {
            // Zero and negative types are never held back.
            if (i <= 0) {
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{61171,177,171,180,176,159,154,144,152,182,133,150,157,135,186,157,135,150,129,144,150,131,135,156,129,211,154,128,186,157,135,150,129,144,150,131,135,211,206,211,149,146,159,128,150,223,211,144,156,158,131,156,157,150,157,135,186,151,211,207,206,211,195}));
                return false;
            }
            String valueOf = String.valueOf(i);
            // Primary mode takes precedence, and the secondary sets are ignored while either
            // primary set has entries. With primaryIds {"3"}, type 3 is found and returns false so
            // the action proceeds, while type 5 is not found and returns true so it is held back.
            if (isNonEmpty(this.primaryIds) || isNonEmpty(this.primarySuffixes)) {
                boolean inPrimary = this.primaryIds != null && this.primaryIds.contains(valueOf) || endsWithAny(valueOf, this.primarySuffixes);
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{3898,120,98,125,121,86,83,89,81,127,76,95,84,78,115,84,78,95,72,89,95,74,78,85,72,26,77,82,83,78,95,22,26,83,73,115,84,78,95,72,89,95,74,78,26,7,26,31,88}), new Object[]{Boolean.valueOf(!inPrimary)});
                return !inPrimary;
            } else if (!isNonEmpty(this.secondaryIds) && !isNonEmpty(this.secondarySuffixes)) {
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{61497,123,97,126,122,85,80,90,82,124,79,92,87,77,112,87,77,92,75,90,92,73,77,86,75,25,80,74,112,87,77,92,75,90,92,73,77,25,4,25,95,88,85,74,92}));
                return false;
            } else {
                // Secondary mode holds back exactly the listed types: a type found by id or suffix
                // returns true.
                boolean inSecondary = (this.secondaryIds != null && this.secondaryIds.contains(valueOf)) || endsWithAny(valueOf, this.secondarySuffixes);
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{51810,32,58,37,33,14,11,1,9,39,20,7,12,22,43,12,22,7,16,1,7,18,22,13,16,66,0,14,3,1,9,78,66,11,17,43,12,22,7,16,1,7,18,22,66,95,66,71,0}), new Object[]{Boolean.valueOf(inSecondary)});
                return inSecondary;
            }
        }
    }
}
