package com.bytedance.sdk.openadsdk.core.component.reward.action;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ConfigItem;
import com.bytedance.sdk.openadsdk.core.widget.RewardDialog;

import java.util.Map;

/**
 * A reward dialog step of the reward page: it carries the page's reward state (amount, progress,
 * completion, ...) that RewardStepChain copies into each configured step, and shows a plain
 * reward dialog when the step is available.
 */
public abstract class PageController extends DialogAction {

    protected AdModel adModel;
    protected ConfigItem configItem;
    protected String pageUrl;
    protected boolean splash;
    protected int amount;
    protected int progress;
    protected boolean dismissible;
    protected String title;
    protected String reward;
    protected boolean available = true;
    protected boolean completed;
    protected int style;
    protected int pageOffset;
    protected boolean trackingEnabled;
    protected ActionCallback pageCallback;

    public PageController(Activity activity, AdModel adModel) {
        super(activity, adModel);
        this.adModel = adModel;
    }

    public PageController(Activity activity, AdModel adModel, ConfigItem configItem) {
        super(activity, adModel, configItem);
        this.adModel = adModel;
        this.configItem = configItem;
    }

    /** Runs the step; the pages open their dialogs through this. */
    public ActionResult show(ActionCallback callback) {
        return execute(callback);
    }

    /** A step is offered while its available flag is set and it was not completed. */
    public boolean isAvailable() {
        return available && !completed;
    }

    /**
     * Shows a plain reward dialog for an available step, telling its amount and reward: confirm
     * grants the step (onComplete), cancel reports a failure.
     */
    @Override
    public ActionResult executeDefault(final ActionCallback callback) {
        if (!isAvailable() || activity == null) {
            return super.executeDefault(callback);
        }
        final RewardDialog dialog = new RewardDialog(activity);
        dialog.setTitle(title).setMessage(reward == null ? String.valueOf(amount) : amount + " " + reward);
        configureDialog(dialog);
        dialog.setListener(new RewardDialog.DialogListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                onComplete(callback);
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
        dialog.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
        dialog.show();
        if (pageCallback != null) {
            pageCallback.onShow();
        }
        return new ActionResult(true, getType(), title, dialog);
    }

    /** Called when the user takes the step's reward. */
    protected void onComplete(ActionCallback callback) {
        completed = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Lets a step change the plain dialog before it is shown. */
    protected void configureDialog(RewardDialog dialog) {
    }

    public void setParams(Map<String, Object> params) {
        putExtras(params);
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setCallback(ActionCallback callback) {
        this.pageCallback = callback;
    }

    public void setTrackingEnabled(boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
    }

    public void setPageOffset(int pageOffset) {
        this.pageOffset = pageOffset;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setSplash(boolean splash) {
        this.splash = splash;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
