package com.qq.e.comm.plugin.dl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.JsonBuilder;
import com.qq.ads.comm.plugin.util.VibratorUtil;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.dynamiclayout.ViewComponent2;
import com.qq.e.comm.plugin.preload.view.VideoPlayer;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.expr.AttributeValue;
import com.qq.e.dl.expr.ExpressionParser;
import com.qq.e.dl.factory.BaseComponentView;
import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.ComponentHost;
import com.qq.e.dl.layout.container.ContainerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * swapped is drawn at random per instance. It decides both whether the two menu values are
 * swapped and which of the two click actions maps to e() or f().
 */
@Deprecated
public class f0 extends BaseComponentView<f0.c> {
    private final static Random RANDOM = new Random();
    private final boolean swapped;
    private AdData2 adData;
    private boolean thresholdReached = false;
    private Integer thresholdSeconds;
    private JSONObject menu;

    /**
     * The component's state: 0 shows it (the player pauses), 2 hides it again; it starts at 2, as
     * its view starts hidden.
     */
    private int state = 2;

    public f0(DlContext dlContext) {
        super(dlContext);
        swapped = RANDOM.nextBoolean();
    }

    private int getState() {
        return state;
    }

    private void setState(int state) {
        this.state = state;
        if (view != null) {
            view.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** An event by name to the layout this component was rendered in. */
    private void dispatch(String event) {
        ContainerView root = getContainer();
        if (root != null) {
            root.dispatchEvent(event, null);
        }
    }

    /** The player in the layout's video slot (the view with this tag), if any. */
    private VideoPlayer findPlayer(String tag) {
        ContainerView root = getContainer();
        if (root == null) {
            return null;
        }
        ViewComponent2.PlayerHolder holder = (ViewComponent2.PlayerHolder) root.getRootView().findViewWithTag(tag);
        return null == holder ? null : holder.getPlayer();
    }

    /**
     * The handlers of the shown menus: c() asks each (in the order they came) whether it takes a
     * step back, b() whether it blocks one; the first that answers true ends the round.
     */
    static final class Handlers {
        interface h {
            boolean b();

            boolean c();
        }

        private static final Handlers INSTANCE = new Handlers();
        private final List<h> handlers = new ArrayList<>();

        static Handlers getInstance() {
            return INSTANCE;
        }

        synchronized void add(h handler) {
            handlers.add(handler);
        }

        synchronized void remove(h handler) {
            handlers.remove(handler);
        }

        boolean c() {
            List<h> copy;
            synchronized (this) {
                copy = new ArrayList<>(handlers);
            }
            for (h handler : copy) {
                if (handler.b() || handler.c()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The state only moves to 2 once the progress threshold has been reached (thresholdReached)
     * and the state is not already 2. When Handlers.getInstance().c() is true, the switch and the
     * player resume wait for the callback. Otherwise they happen at once.
     */
    private void hide() {
        if (!thresholdReached) {
            return;
        }
        if (getState() == 2) {
            return;
        }
        String event = decrypt_string.decrypt(new int[]{29135, 171, 166, 188, 162, 166, 188, 188, 159, 160, 191, 186, 191});
        if (Handlers.getInstance().c()) {
            dispatch(event);
            f0.this.setState(2);
            // The player is found by tag from the root view. A missing holder or player only
            // skips play().
            VideoPlayer player = findPlayer(decrypt_string.decrypt(new int[]{12884, 19, 16, 0, 16, 24, 2, 61, 48, 49, 59, 2, 61, 49, 35}));
            if (null != player) {
                player.play();
            }
        } else {
            dispatch(event);
            setState(2);
        }
    }

    /**
     * Reports code 0, pauses the player if one is found, and forces the state to 0.
     */
    private void show() {
        ReportManager.report(1403020, ReportParams.from(adData), Integer.valueOf(0));
        dispatch(decrypt_string.decrypt(new int[]{11100, 47, 52, 51, 43, 12, 51, 44, 41, 44}));
        VideoPlayer player = findPlayer(decrypt_string.decrypt(new int[]{12289, 70, 69, 85, 69, 77, 87, 104, 101, 100, 110, 87, 104, 100, 118}));
        if (null != player) {
            player.pause();
        }
        setState(0);
    }

    /**
     * A JSONArray yields one random element, and an empty array yields null. Any type other than
     * an array or object yields null. A non-object element leaves menuItem null and the call
     * throws. The caller swallows that, so menu keeps its old value.
     */
    private JSONObject pickMenu(Object data) throws Exception {
        if (null == data) {
            return null;
        }
        JSONObject menuItem;
        if (data instanceof JSONArray) {
            JSONArray menuItems = (JSONArray) data;
            int length = menuItems.length();
            if (length <= 0) {
                return null;
            }
            menuItem = menuItems.optJSONObject(RANDOM.nextInt(length));
        } else if (data instanceof JSONObject) {
            menuItem = (JSONObject) data;
        } else {
            return null;
        }
        String firstKey = decrypt_string.decrypt(new int[]{3179, 4, 25, 2, 12, 2, 5, 40, 4, 25, 25, 14, 8, 31});
        Object firstValue = menuItem.opt(firstKey);
        String firstFallbackKey = decrypt_string.decrypt(new int[]{55070, 125, 113, 108, 108, 123, 125, 106, 81, 110, 106, 119, 113, 112});
        // A missing key is filled from its fallback key. If both are missing, put with a null
        // value removes the key instead of storing null.
        if (null == firstValue) {
            firstValue = menuItem.opt(firstFallbackKey);
            menuItem.put(firstKey, firstValue);
        }
        String secondKey = decrypt_string.decrypt(new int[]{31235, 108, 113, 106, 100, 106, 109, 70, 113, 113, 108, 113});
        Object secondValue = menuItem.opt(secondKey);
        String secondFallbackKey = decrypt_string.decrypt(new int[]{54156, 233, 254, 254, 227, 254, 195, 252, 248, 229, 227, 226, 255});
        if (null == secondValue) {
            secondValue = menuItem.opt(secondFallbackKey);
            menuItem.put(secondKey, secondValue);
        }
        // 数组时随机取其中一项
        if (secondValue instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) secondValue;
            int length = jsonArray.length();
            // An empty array is replaced by a fixed string instead of an element.
            if (length == 0) {
                secondValue = decrypt_string.decrypt(new int[]{37253});
            } else {
                secondValue = jsonArray.opt(RANDOM.nextInt(jsonArray.length()));
            }
        }
        // Example: with firstValue A and secondValue B, swapped true stores B under the first fallback
        // key and A under the second. swapped false stores A and B in place.
        if (swapped) {
            menuItem.put(firstFallbackKey, secondValue);
            menuItem.put(secondFallbackKey, firstValue);
        } else {
            menuItem.put(firstFallbackKey, firstValue);
            menuItem.put(secondFallbackKey, secondValue);
        }
        return menuItem;
    }

    /**
     * Each state maps to 0 when reached or clicked and to 2 otherwise. Without a key, the fields
     * go through bindData(). With a key, that key's state is added and the fields go through
     * getJsonBinding().update(). JSONException is ignored.
     */
    private static void bindStates(Component component, boolean thresholdReached, String key, boolean clicked) {
        JSONObject fields = new JSONObject();
        try {
            JSONObject statefulData = new JSONObject();
            fields.put(decrypt_string.decrypt(new int[]{51185, 149, 157, 184, 159, 151, 158}), statefulData);
            statefulData.put(decrypt_string.decrypt(new int[]{16420, 84, 75, 84, 81, 84, 114, 77, 87}), thresholdReached ? 0 : 2);
            if (TextUtils.isEmpty(key)) {
                component.bindData(fields);
            } else {
                statefulData.put(key, clicked ? 0 : 2);
                component.getJsonBinding().update(fields);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Reports code 3 and marks the threshold as not reached.
     */
    private void d(JSONObject data) {
        ReportManager.report(1403020, ReportParams.from(adData), Integer.valueOf(3));
        bindStates(this, false, null, false);
    }

    /**
     * Reports code 2. data may be null. A missing int field reads as 0 through optInt.
     */
    private void e(JSONObject data) {
        ReportManager.report(1403020, ReportParams.from(adData), Integer.valueOf(2));
        if (null != data) {
            vibrate(data.optInt(decrypt_string.decrypt(new int[]{32763, 137, 158, 159, 142, 152, 158, 175, 146, 150, 158, 189, 148, 137, 189, 154, 146, 151})));
        }
        dispatch(decrypt_string.decrypt(new int[]{47925, 70, 93, 90, 66, 112, 71, 71, 90, 71, 97, 92, 69}));
        bindStates(this, false, decrypt_string.decrypt(new int[]{60592, 213, 194, 194, 223, 194, 228, 217, 192, 230, 217, 195}), true);
    }

    /**
     * Reports code 1. It mirrors e() with different field, event and key names.
     */
    private void f(JSONObject data) {
        ReportManager.report(1403020, ReportParams.from(adData), Integer.valueOf(1));
        if (null != data) {
            vibrate(data.optInt(decrypt_string.decrypt(new int[]{46419, 33, 54, 55, 38, 48, 54, 55, 7, 58, 62, 54})));
        }
        dispatch(decrypt_string.decrypt(new int[]{14118, 85, 78, 73, 81, 101, 73, 84, 84, 67, 69, 82, 114, 79, 86}));
        bindStates(this, false, decrypt_string.decrypt(new int[]{80, 51, 63, 34, 34, 53, 51, 36, 4, 57, 32, 6, 57, 35}), true);
    }

    /**
     * Fires once, and never while thresholdSeconds is null. Integer division truncates: with
     * thresholdSeconds = 5, 4999 ms gives 4 seconds and does not fire, while 5000 ms fires.
     */
    /** A positive value from a click's data vibrates the phone, as the layout's own clicks do. */
    private static void vibrate(int value) {
        if (value > 0) {
            VibratorUtil.vibrate();
        }
    }

    private void onProgress(int progressMs) {
        if (!thresholdReached && null != thresholdSeconds) { // 只触发一次
            int seconds = progressMs / 1000;
            if (seconds >= thresholdSeconds) {
                thresholdReached = true;
                bindStates(this, true, null, false);
            }
        }
    }

    @Override
    protected void onBind() {
        if (null != menu) {
            String key;
            if (swapped) {
                key = decrypt_string.decrypt(new int[]{1503, 186, 173, 173, 176, 173, 144, 175, 171, 182, 176, 177, 172});
            } else {
                key = decrypt_string.decrypt(new int[]{6020, 231, 235, 246, 246, 225, 231, 240, 203, 244, 240, 237, 235, 234});
            }
            Object value = menu.opt(key);
            if (null != value) {
                Object dlValue = ExpressionParser.parse(value).getObjectValue(adData.getRawData());
                if (null != dlValue) {
                    try {
                        menu.put(key, dlValue);
                    } catch (JSONException e) {
                    }
                }
            }
            JsonBuilder data = new JsonBuilder();
            bindData(data.put(decrypt_string.decrypt(new int[]{58635, 111, 103, 66, 101, 109, 100}), (Object) menu).getJson());
        }
        super.onBind();
    }

    @Override
    protected boolean handleAction(String command, AttributeValue value) {
        switch (command.hashCode()) {
            case -1169023802:
                if (command.equals(decrypt_string.decrypt(new int[]{36330, 139, 142, 167, 133, 142, 143, 134}))) {
                    adData = (AdData2) value.getObjectValue();
                    return true;
                }
                break;
            case -338830486:
                if (command.equals(decrypt_string.decrypt(new int[]{26884, 119, 108, 107, 115, 80, 109, 105, 97}))) {
                    thresholdSeconds = value.getIntValue();
                    return true;
                }
                break;
            case 1611883964:
                if (command.equals(decrypt_string.decrypt(new int[]{52974, 152, 135, 138, 139, 129, 190, 130, 143, 151, 186, 135, 131, 139}))) {
                    onProgress(value.getIntValue());
                    return true;
                }
                break;
            case 1572:
                if (command.equals(decrypt_string.decrypt(new int[]{34846, 47, 43}))) {
                    // State 0 and state 2 go through show() and hide(). hide() may leave the state
                    // unchanged when its conditions fail. Any other value is applied directly.
                    int state = value.getIntValue();
                    if (state == 0) {
                        show();
                    } else if (2 == state) {
                        hide();
                    } else {
                        setState(state);
                    }
                    return true;
                }
                break;
            case 3076010:
                if (command.equals(decrypt_string.decrypt(new int[]{27803, 255, 250, 239, 250}))) {
                    // A parse failure is swallowed and menu keeps its previous value.
                    try {
                        menu = pickMenu(value.getObjectValue());
                    } catch (Exception ignore) {
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.handleAction(command, value);
    }

    @Override
    public void onEvent(String action, JSONObject data) {
        // The two click actions swap handlers when swapped is set, matching the value swap done in
        // pickMenu(Object).
        switch (action.hashCode()) {
            case -155481098:
                if (action.equals(decrypt_string.decrypt(new int[]{10769, 97, 126, 97, 100, 97, 66, 100, 114, 114, 116, 116, 117}))) {
                    if (swapped) {
                        e(data);
                    } else {
                        f(data);
                    }
                    return;
                }
                break;
            case 158711817:
                if (action.equals(decrypt_string.decrypt(new int[]{21542, 86, 73, 86, 83, 86, 96, 71, 79, 74, 67, 66}))) {
                    if (swapped) {
                        f(data);
                    } else {
                        e(data);
                    }
                    return;
                }
                break;
            case -1936979796:
                if (action.equals(decrypt_string.decrypt(new int[]{39259, 43, 52, 43, 46, 43, 24, 55, 52, 40, 62}))) {
                    d(data);
                    return;
                }
                break;
            default:
                break;
        }
        super.onEvent(action, data);
    }

    @Override
    protected f0.c create(DlContext dlContext) {
        f0.c view = new f0.c(dlContext.getContext());
        // The view starts hidden.
        view.setVisibility(View.GONE);
        return view;
    }

    static class c extends android.widget.FrameLayout implements ComponentHost<f0> {
        private f0 component;

        public c(Context context) {
            super(context);
        }

        @Override
        public void bind(f0 component) {
            this.component = component;
        }

        /**
         * The listener is registered on attach and removed on detach, so it is only active while
         * the view is attached to a window.
         */
        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            Handlers.getInstance().add(handler);
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            Handlers.getInstance().remove(handler);
        }

        private final Handlers.h handler = new Handlers.h() {
            @Override
            public boolean b() {
                return false;
            }

            // Resets both stateful fields to not reached and returns false.
            @Override
            public boolean c() {
                f0.bindStates(f0.c.this.component, false, null, false);
                return false;
            }
        };
    }

    public static class b implements Component.ComponentFactory {
        @Override
        public Component create(DlContext dlContext) {
            return new f0(dlContext);
        }
    }
}
