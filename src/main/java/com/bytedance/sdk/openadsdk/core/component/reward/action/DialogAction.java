/*
 * Base for reward-flow dialog actions. A subclass decides with canShow whether it has anything to
 * show, supplies template data through toJsonString, and usually calls showDialog from execute.
 * showDialog loads a dynamic template in the background and blocks for up to 500 ms. On success it
 * renders the template into a RewardDialog whose template actions call back into ActionCallback.
 * The loader callback and the waiting thread share the fields result and resultSent. ActionResult
 * bundles the success flag, the type code, a message and the dialog for the caller.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.action;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.animation2.ActionData;
import com.bytedance.adsdk.ugeno.animation2.ActionDispatcher;
import com.bytedance.adsdk.ugeno.animation2.ViewBuilder;
import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.event.EventConfig;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ConfigItem;
import com.bytedance.sdk.openadsdk.core.ugeno.render2.UgenoLoader;
import com.bytedance.sdk.openadsdk.core.ugeno.template.DynamicTemplate;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.core.widget.RewardDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DialogAction {

    protected String value;
    protected String text;
    protected Activity activity;
    protected AdModel adInfo;
    protected ConfigItem rewardInfo;
    protected String extraJson;
    /**
     * Holds the first non-null map given to putExtras itself, so later maps are merged into that
     * caller's map.
     */
    protected Map<String, Object> extras;

    protected ViewBuilder renderer;
    /**
     * Failure result that showDialog returns when the template does not load before the wait ends.
     */
    protected ActionResult result = new ActionResult(false, 0, com.common.decrypt_string.decrypt(new int[]{56107}));
    /**
     * Set when showDialog stops waiting and never cleared, so after the first call any template
     * load on this instance is dropped.
     */
    protected AtomicBoolean resultSent = new AtomicBoolean(false);

    public DialogAction(Activity activity, AdModel adInfo) {
        this.activity = activity;
        this.adInfo = adInfo;
    }

    public DialogAction(Activity activity, AdModel adInfo, ConfigItem rewardInfo) {
        this(activity, adInfo);
        this.rewardInfo = rewardInfo;
    }


    public void setValue(String value) {
        this.value = value;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The default does nothing and reports failure; subclasses that can show something override
     * it.
     */
    public ActionResult execute(ActionCallback callback) {
        return new ActionResult(false, 0, com.common.decrypt_string.decrypt(new int[]{14912}));
    }

    public ActionResult executeDefault(ActionCallback callback) {
        return new ActionResult(false, 0, com.common.decrypt_string.decrypt(new int[]{31974}));
    }

    public void putExtras(Map<String, Object> extras) {
        if (null == extras) {
            return;
        }
        if (this.extras == null) {
            this.extras = extras;
        } else {
            this.extras.putAll(extras);
        }
    }

    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }

    /**
     * A null or empty extra JSON falls back to the subclass's toJsonString.
     */
    protected String getExtraJson() {
        if (TextUtils.isEmpty(extraJson)) {
            return toJsonString();
        } else {
            return extraJson;
        }
    }

    public int getType() {
        return 0;
    }

    public abstract String toJsonString();

    public boolean canShow() {
        return true;
    }

    /**
     * Needs rewardInfo, so only instances built with a ConfigItem can use it, and it blocks the
     * calling thread for up to 500 ms.
     */
    protected ActionResult showDialog(final ActionCallback callback) {
        if (!canShow()) {
            return new ActionResult(false, 0, com.common.decrypt_string.decrypt(new int[]{51091}));
        }
        final com.bytedance.sdk.openadsdk.core.widget.RewardDialog dialog = new com.bytedance.sdk.openadsdk.core.widget.RewardDialog(activity);
        configureWindow(dialog);
        // Container that receives the rendered template view and then becomes the dialog's custom
        // view.
        final ViewGroup group = new FrameLayout(activity);
        // On dismissal the renderer drops its state and its action dispatcher, so a closed dialog
        // no longer routes actions.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (renderer != null) {
                    renderer.reset();
                    renderer.setRenderContext(null);
                }
            }
        });
        DynamicTemplate template = new DynamicTemplate();
        template.setTemplateId(rewardInfo.getTemplateId());
        template.setTemplateUrl(rewardInfo.getTemplateUrl());
        // The template id doubles as the cache key.
        template.setCacheKey(rewardInfo.getTemplateId());
        final CountDownLatch latch = new CountDownLatch(1);
        UgenoLoader.load(template, new UgenoLoader.Callback() {
            @Override
            public void onLoaded(final JSONObject json) {
                // Once showDialog has returned, a late load is dropped entirely, so no dialog
                // appears after the caller has been told the outcome.
                if (resultSent.get()) {
                    return;
                }
                // A missing template counts as failure, and the latch is released at once so the
                // caller does not wait out the full timeout.
                if (null == json) {
                    result = new ActionResult(false, 0, com.common.decrypt_string.decrypt(new int[]{24032}));
                    latch.countDown();
                    return;
                }
                // renderDialog only queues the actual show on the UI thread, so this success
                // result can be set before the dialog is visible.
                renderDialog(dialog, group, callback, json);
                result = new ActionResult(true, getType(), rewardInfo.getTemplateId(), dialog);
                latch.countDown();
            }
        });
        // Wait briefly for the template; a load that finishes later is ignored.
        try {
            // The boolean return is ignored: finishing and timing out both continue to return
            // whatever result holds at that moment.
            latch.await(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // From here on, the loader callback must not render or change result.
        resultSent.set(true);
        return result;
    }

    /**
     * Malformed extra JSON becomes an empty object, so the template still renders, just without
     * data bindings.
     */
    public void renderDialog(final RewardDialog dialog, final ViewGroup group, final ActionCallback callback, final JSONObject json) {
        JSONObject extra;
        try {
            extra = new JSONObject(getExtraJson());
        } catch (JSONException e) {
            extra = new JSONObject();
        }
        // Template actions take one of two paths. A routed request is sent when the action asks
        // for it and routing is enabled. Otherwise one of two fixed action types confirms or
        // dismisses.
        final View view = createView(json, extra, new ActionDispatcher() {
            @Override
            public void onAction(ActionData actionData, Frame frame, Callback2 callback2) {
                JSONObject actionJson = actionData.getData();
                if (actionJson == null) {
                    return;
                }
                String actionType = actionJson.optString(com.common.decrypt_string.decrypt(new int[]{46527, 203, 198, 207, 218}));
                JSONObject action = json.optJSONObject(com.common.decrypt_string.decrypt(new int[]{55909, 0, 19, 0, 11, 17, 58, 17, 0, 8, 21, 9, 4, 17, 0}));
                boolean intercept = actionJson.optBoolean(com.common.decrypt_string.decrypt(new int[]{10852, 17, 7, 12, 5, 13, 10}), false);
                // Routing needs all four: an action config in the template, the intercept flag, an
                // ad model and the router switch. The callback travels in the request params so
                // the routed handler can report back.
                if (action != null && intercept && adInfo != null && adInfo.isActionRouterEnabled()) {
                    dialog.dismiss();
                    AdRuntimeUtils.registerComponents();
                    com.bytedance.sdk.component.router.registry.actions.ActionRegistry.register(action);
                    Map<String, Object> extras = new HashMap<>();
                    extras.put(com.common.decrypt_string.decrypt(new int[]{37910, 100, 115, 97, 119, 100, 114, 73, 114, 127, 119, 122, 121, 113, 73, 117, 119, 122, 122, 116, 119, 117, 125}), callback);
                    new com.bytedance.sdk.component.router.request.builder.RouteRequest(actionType).setMeta(adInfo.getMeta()).setParams(extras).build().execute();
                    return;
                }
                if (actionType.equals(com.common.decrypt_string.decrypt(new int[]{14161, 52, 41, 56, 37, 14, 38, 48, 37, 50, 57}))) {
                    dialog.dismiss();
                    if (null != callback) {
                        callback.onConfirm();
                    }
                } else if (actionType.equals(com.common.decrypt_string.decrypt(new int[]{52319, 60, 48, 49, 43, 54, 49, 42, 58, 0, 40, 62, 43, 60, 55}))) {
                    dialog.dismiss();
                    // By default this reports onCancel; a subclass can map dismissal to something
                    // else.
                    notifyDismiss(callback);
                }
            }

            @Override
            public void onEvent(BaseWidget widget, String eventId, EventConfig.EventAction eventCode) {
            }
        });
        if (null == view) {
            return;
        }

        // Queued on the activity window's decor view, so adding the view and showing the dialog
        // run on the UI thread.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                group.addView(view);
                applyLayout(dialog, view, getRatio());
                dialog.setCustomView(group);
                dialog.show();
            }
        });
    }


    /**
     * A transparent window background leaves only the template content visible.
     */
    protected void configureWindow(com.bytedance.sdk.openadsdk.core.widget.RewardDialog dialog) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    protected void notifyDismiss(ActionCallback callback) {
        if (null != callback) {
            callback.onCancel();
        }
    }

    /**
     * Each call replaces renderer, and the dispatcher and data are set even when the template
     * yields no root widget.
     */
    public View createView(JSONObject dui, JSONObject data, ActionDispatcher dispatcher) {
        renderer = new ViewBuilder(activity);
        BaseWidget<View> root = renderer.renderFromJson(dui);
        renderer.setRenderContext(dispatcher);
        renderer.updateData(data);
        if (root == null) {
            return null;
        }
        return root.getView();
    }

    /**
     * Example for style 2 with ratio 0.55, a measured view of 1000 by 1000 px, a 2000 px screen
     * and an 80 px status bar. leftMargin is 1000 × 0.45 = 450. topMargin is max((2000 − 550) / 2
     * − 80, 80) = 645, and it never goes above the status bar height.
     */
    public void applyLayout(Dialog dialog, View view, float ratio) {
        if (dialog == null || view == null) {
            return;
        }
        // Style 1 moves the dialog up; style 2 scales the content and centers it below the status bar.
        if (adInfo.getDialogStyle() == 1) {
            final WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.y = ScreenUtils.dpToPx(activity, -20.0F);
            dialog.getWindow().setAttributes(params);
        }
        if (adInfo.getDialogStyle() == 2) {
            view.setScaleX(ratio);
            view.setScaleY(ratio);
            view.setPivotY(0);
            // measure(0, 0) uses unspecified specs, so the size is the view's natural size before
            // scaling.
            view.measure(0, 0);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, view.getMeasuredHeight());
            layoutParams.leftMargin = (int) (view.getMeasuredWidth() * (1 - ratio));
            layoutParams.topMargin = (int) Math.max((ScreenUtils.getRealScreenHeight((Context) activity) - view.getMeasuredHeight() * ratio) / 2 - ScreenUtils.getStatusBarHeight(activity), ScreenUtils.getStatusBarHeight(activity));
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Scale factor used only by dialog style 2; subclasses override it.
     */
    protected float getRatio() {
        return 0.55f;
    }

    public static class ActionResult {
        private int code;
        private boolean success;
        private String message;
        private Dialog dialog;


        public ActionResult(boolean success, int code, String message) {
            this(success, code, message, null);
        }

        public ActionResult(boolean success, int code, String message, Dialog dialog) {
            this.success = success;
            this.code = code;
            this.message = message;
            this.dialog = dialog;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public boolean isSuccess() {
            return success;
        }

        /**
         * False when the result carries no dialog, as every failure result built here does.
         */
        public boolean isDialogShowing() {
            if (null == dialog) {
                return false;
            } else {
                return dialog.isShowing();
            }
        }

        public void dismissDialog() {
            if (null != dialog) {
                dialog.dismiss();
            }
        }
    }

}
