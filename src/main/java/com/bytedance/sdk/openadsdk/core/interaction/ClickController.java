package com.bytedance.sdk.openadsdk.core.interaction;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.TouchInfo2;
import com.bytedance.sdk.openadsdk.core.interaction.component.ClickBinder;
import com.bytedance.sdk.openadsdk.core.interaction.component.click.ClickEventHandler;
import com.bytedance.sdk.openadsdk.core.interaction.component.click.ClickTracker;
import com.bytedance.sdk.openadsdk.core.click.DeepLinkClickHandler;
import com.bytedance.sdk.openadsdk.core.click.NativeVideoClickHandler;
import com.bytedance.sdk.openadsdk.core.click.ReportTask;
import com.bytedance.sdk.openadsdk.core.interaction.control.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.task.stats.StatsReportTask;
import com.common.decrypt_string;

/**
 * 点击事件处理类
 */
public class ClickController extends ClickDispatcher implements NativeVideoClickHandler.ReadinessCheck {

    protected final AdModel adModel;
    protected final String sourceTag;
    protected final int sourceId;
    protected ClickBinder binder;

    /**
     * @param adModel 广告model
     * @param sourceTag 数据来源
     * @param sourceId 请求广告类型
     */
    public ClickController(Context context, AdModel adModel, String sourceTag, int sourceId) {
        super(context);
        this.adModel = adModel;
        this.sourceTag = sourceTag;
        this.sourceId = sourceId;

        // This runs inside the constructor and calls the overridable isExtraClickEnabled(). An
        // override must not rely on subclass fields, which are not assigned yet at this point.
        setupComponents();
    }

    private void setupComponents() {
        binder = ClickBinderFactory.create(adModel, context, this, isExtraClickEnabled());
        // The binder gets the listener held at construction. onRegisterClick sets the touch info
        // on the binder again before registering.
        binder.setTouchInfo(interactionListener);
        getComponent(StatsReportTask.class).setTag(sourceTag);
        getComponent(BaseAdHandler.class).setSdkInfo(sourceTag);
        getComponent(BaseAdHandler.class).setStatus(sourceId);
        getComponent(ClickEventHandler.class).setTag(sourceTag);
        getComponent(ClickEventHandler.class).setSourceType(sourceId);
        getComponent(ClickTracker.class).setTag(sourceTag);
        getComponent(ReportTask.class).setSourceId(sourceTag);
        getComponent(DeepLinkClickHandler.class).setAdTag(sourceTag);
        getComponent(DeepLinkClickHandler.class).setRequestCode(sourceId);

        // The extra handlers are enabled only when a subclass returns true. The default is false.
        if (isExtraClickEnabled()) {
            getComponent(BaseAdHandler.class).setEnabled(true);
            getComponent(ClickEventHandler.class).setEnabled(true);
            getComponent(NativeVideoClickHandler.class).setCallback(this);
        }
    }

    /**
     * 设置事件监听管理类
     */
    public void setInteractionListener(TouchInfo2 interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * 获取事件监听管理类
     */
    public TouchInfo2 getInteractionListener() {
        return interactionListener;
    }

    /**
     * 注册一个可点击的 View
     */
    public void registerView(View clickView) {
        // interactionListener must be set first, or this throws NullPointerException. The same
        // applies to the setters below.
        interactionListener.addClickView(clickView);
    }

    /**
     * 取消 clickableView 注册
     */
    public void unregisterView(View clickView) {
        interactionListener.removeClickView(clickView);
    }

    /**
     * 设置广告显示方式
     */
    public void setDisplayMode(int displayType) {
        interactionListener.setDisplayType(displayType);
    }

    /**
     * 设置广告的交互方式
     */
    public void setActionMode(int actionType) {
        interactionListener.setActionType(actionType);
    }

    /**
     * 设置触摸方式
     */
    public void setTouchMode(int actionType) {
        interactionListener.setTouchType(actionType);
    }

    /**
     * Registers at most once per adModel. The parameter shadows the field of the same name, and a
     * null value falls back to a fresh TouchInfo2.
     */
    @Override
    public void onRegisterClick(View clickabView, TouchInfo2 interactionListener) {
        Log.d(decrypt_string.decrypt(new int[]{51680, 163, 140, 137, 131, 139, 172, 137, 147, 148, 133, 142, 133, 146}), decrypt_string.decrypt(new int[]{25705, 6, 7, 42, 5, 0, 10, 2, 69, 73, 26, 29, 8, 27, 29, 73, 13, 6, 33, 8, 7, 13, 5, 12}));
        // 如果广告已经注册过点击，则直接返回
        if (AdModel.isClickRegistered(adModel)) return;

        // Extra params are copied before binding and registering, so the handlers already have
        // them when clicks arrive.
        getComponent(BaseAdHandler.class).setExtraMap(getComponent(StatsReportTask.class).getExtraParams());
        getComponent(DeepLinkClickHandler.class).setExtraParams(getComponent(StatsReportTask.class).getExtraParams());

        // 绑定需要交互的 view
        binder.bindView(clickabView);
        TouchInfo2 touchInfo2 = interactionListener == null ? new TouchInfo2()  : interactionListener;
        // 记录事件状态
        binder.setTouchInfo(touchInfo2);
        binder.register();

        // 设置广告已经注册点击事件状态
        AdModel.setClickRegistered(adModel);
    }
    
    /**
     * 是否启用额外点击处理
     */
    protected boolean  isExtraClickEnabled() {
        return false;
    }

    /** Whether the ad's video is ready to play; pages with a video player override it. */
    @Override
    public boolean isReady() {
        return false;
    }

    /** Whether the ad's video has played to its end; pages with a video player override it. */
    @Override
    public boolean isFinished() {
        return false;
    }

    private View dislikeView;

    /** The page's dislike button: a click on it is not a click on the ad. */
    public void setDislikeView(View dislikeView) {
        this.dislikeView = dislikeView;
    }

    public View getDislikeView() {
        return dislikeView;
    }

    /** A click made by code on the page's own button (e.g. the end card's download text): runs the click chain. */
    public void onViewClicked() {
        performClick(null, interactionListener);
    }

    /** Nothing in the click chain holds a reward back. */
    public boolean isRewardBlocked() {
        return false;
    }

    /** The page may be skipped once the ad's video has played to its end. */
    public boolean isSkipAllowed() {
        return isFinished();
    }
}
