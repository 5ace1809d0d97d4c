/*
 * Builds and drives a template-rendered splash ad on top of SplashView, choosing a video or a
 * static express view from showVideo, rendering it and reporting the outcome through a
 * RenderCallback. Setup runs on the main thread and prepares an EasyPlayableController; renderAd
 * then installs listeners and starts the render, and a successful render hands a
 * SplashExpressResult to the callback and binds the controller. Showing the ad needs both a
 * successful render and a container from attachToContainer: hasShown and firstFrameShown record
 * which came first, so whichever happens second performs the attach. Clicks fill reportExtras and
 * rebuild the click listeners, and destroy tears down the view, the listeners and the controller.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.display;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bykv.vk.openvk.component.video.api.player.IVideoPlayer;
import com.bykv.vk.openvk.component.video.api.player.listener.VideoAdInteractionListener;
import com.bykv.vk.openvk.component.video.api.player.listener.VideoAdLoadListener;
import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.adexpress.backup.BackupListener;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.loader.RenderCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashConfig;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashExpressResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashResult2;
import com.bytedance.sdk.openadsdk.core.config2.AdConfig;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdResponseData;
import com.bytedance.sdk.openadsdk.core.config2.VideoInfoWrapper;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.interaction.control.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.task.stats.StatsReportTask;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressClickListener;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressCreativeClickListener;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressInteractionListener;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressReportHelper;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressVideoView;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;
import com.bytedance.sdk.openadsdk.core.nativeexpress.SplashExpressBackupView;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.EasyPlayableController;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.UgenoInteractListener;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.AdTypeHelper;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.core.video.player.VideoPlayer;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.bytedance.sdk.openadsdk.util.ThreadUtils2;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class SplashExpressAdView extends SplashView implements VideoAdLoadListener, VideoAdInteractionListener, SplashView.SplashViewCallback, ProcessState.StateSource {

    private Context context2;
    private AdFetchConfig adSlot;
    private String slotId;
    private EasyPlayableController interactController;
    private NativeExpressView expressView;
    /**
     * Held weakly so this view does not keep the host container alive; if the container has been
     * collected by the time of a pending attach, the attach is skipped.
     */
    private WeakReference<ViewGroup> containerRef;
    /**
     * Set only by a successful render; for interaction type 2, onAdClick records click details
     * only once this is true.
     */
    private final AtomicBoolean renderedFlag = new AtomicBoolean(false);
    /**
     * Pushed into the express view by canShowSecondaryAd just before render, so a change made
     * through setCountDownTime affects only a render started after it.
     */
    private int interactType;

    // 初始化参数，并创建 EasyPlayable 交互控制器
    public SplashExpressAdView(final Context context, final AdFetchConfig adSlot, final String slotId, final int interactType, final SplashConfig adInfo, final RenderCallback<SplashExpressResult, SplashResult2> adCallback) {
        // Any Throwable inside the task is logged with its message and swallowed, so a failure
        // leaves the remaining fields unset instead of reaching the caller.
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    context2 = context;
                    SplashExpressAdView.this.adSlot = adSlot;
                    SplashExpressAdView.this.slotId = slotId;
                    SplashExpressAdView.this.interactType = interactType;
                    setSplashListener(SplashExpressAdView.this);

                    // loadSplash runs before the controller is created, so the controller receives
                    // materialMeta as it stands after that call.
                    loadSplash(adInfo, adCallback);

                    interactController = new EasyPlayableController(materialMeta, new UgenoInteractListener() {
                        @Override
                        public void onCreateActionView(ViewGroup easyContainer) {
                            // The action label is added only when the rule for this material is
                            // enabled; otherwise the easy container is left unchanged.
                            if (!AdConfig.getRule(materialMeta).isEnabled()) {
                                return;
                            }
                            TextView textView = new TextView(context2);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
                            // All spacing comes from one 80 dp value converted to pixels: the side
                            // margins are a third of it and the vertical padding a sixth. For
                            // example, at 240 px the margins are 80 px and the padding is 40 px.
                            int bottomMargin_ = ScreenUtils.dpToPx(AdSdkContext.getContext(), 80.0f);
                            textView.setText(decrypt_string.decrypt(new int[]{21592, 121259, 121652, 120235, 122814, 79005, 117805, 79438, 77684, 72273, 78305, 68300, 74096}));
                            params.bottomMargin = bottomMargin_;
                            params.rightMargin = params.leftMargin = bottomMargin_ / 3;
                            params.gravity = Gravity.CENTER | Gravity.BOTTOM;
                            textView.setTextColor(Color.WHITE);
                            textView.setPadding(0, bottomMargin_ / 6, 0, bottomMargin_ / 6);
                            textView.setGravity(Gravity.CENTER);
                            textView.setLayoutParams(params);
                            textView.setClickable(true);
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Taps on the label are forwarded as click area 2 with an
                                    // empty AdResponseData, and are dropped while no express view
                                    // exists.
                                    if (expressView != null) {
                                        AdResponseData clickData = new AdResponseData.Builder().build();
                                        expressView.handleClick(view, 2, clickData);
                                    }
                                }
                            });
                            textView.bringToFront();
                            easyContainer.addView(textView);
                        }

                        @Override
                        public IVideoPlayer getVideoController() {
                            // Returns no player, so the controller gets no video control through
                            // this listener.
                            return null;
                        }

                        @Override
                        public void onEasyPlayableClick(View egContainer) {
                            if (interactionListener != null) {
                                interactionListener.onAdClicked(SplashExpressAdView.this);
                            }
                        }

                        @Override
                        public void onInteract(View clickView, int clickArea, ClickInfo layoutData) {
                            // Interactions inside the playable area go to the express view's click
                            // handling with the area and layout data unchanged; nothing happens
                            // before the express view is created.
                            if (expressView != null) {
                                expressView.handleClick(clickView, clickArea, layoutData);
                            }
                        }
                    });
                } catch (Throwable ignored) {
                    LogUtils.e(decrypt_string.decrypt(new int[]{31565, 62, 61, 33, 63, 40, 35, 41, 40, 63}), ignored.getMessage());
                }

            }
        });
    }

    /**
     * 渲染广告
     *
     * @param splashConfig 开屏广告配置
     * @param adCallback 广告回调
     */
    public void renderAd(SplashConfig splashConfig, RenderCallback<SplashExpressResult, SplashResult2> adCallback) {
        // Listeners are installed before canShowSecondaryAd calls render, so the render outcome
        // reaches the callback. If binding returns before building a view, expressView stays as it
        // was, and canShowSecondaryAd does nothing while it is null.
        adType = 3;
        // 绑定视图
        bindExpressListeners(adCallback);
        canShowSecondaryAd();

    }

    /**
     * Only stores the value; it reaches the express view when canShowSecondaryAd next runs.
     */
    public void setCountDownTime(int interactType) {
        this.interactType = interactType;
    }

    private void showSplashContent() {
        // Both branches build the same static view type; render type 2 only sets the first
        // constructor flag.
        if (materialMeta.getRenderType() == 2) {
            expressView = new NativeExpressView(true, context2, materialMeta, adSlot, slotId, true);
        } else {
            expressView = new NativeExpressView(false, context2, materialMeta, adSlot, slotId, true);
        }
    }

    /**
     * Builds the video variant. A VideoPlayer is kept for getState, and this view
     * listens for video and interaction events.
     */
    private void releaseResources() {
        if (materialMeta.getRenderType() == 2) {
            expressView = new NativeExpressVideoView(true, context2, materialMeta, adSlot, slotId);
        } else {
            expressView = new NativeExpressVideoView(false, context2, materialMeta, adSlot, slotId);
        }
        // Only a VideoPlayer is kept, so a controller of any other type leaves
        // nativeVideoController as it was.
        if (expressView.getVideoController() instanceof VideoPlayer) {
            nativeVideoController = (VideoPlayer) expressView.getVideoController();
        }
        expressView.setVideoAdListener(this);
        expressView.setVideoAdInteractionListener(this);
    }

    /**
     * 绑定Express视图和回调
     *
     * @param callback 广告回调
     */
    private void bindExpressListeners(final RenderCallback<SplashExpressResult, SplashResult2> callback) {
        // A null callback or missing materialMeta returns silently, so the caller receives neither
        // success nor failure.
        if (callback == null) {
            return;
        }
        if (materialMeta == null) {
            return;
        }
        // showVideo selects the video view and sets paused; otherwise the static view is built and
        // paused is cleared.
        if (showVideo) {
            paused = true;
            releaseResources();
        } else {
            paused = false;
            showSplashContent();
        }

        loadStatus.setSplashAd(this);
        // A view that could not be built is reported as a failure with slot type 3, the same type
        // used for render failures below.
        if (expressView == null) {
            loadStatus.setSlotType(3);
            loadStatus.setCodeId(decrypt_string.decrypt(new int[]{50301, 19, 18, 93, 15, 24, 19, 25, 24, 15, 93, 24, 5, 13, 15, 24, 14, 14}));
            callback.onFailure(loadStatus);
            return;
        }
        // The backup path binds a SplashExpressBackupView to the container it is given, which is
        // cast to NativeExpressView, takes over that view's video player and video events, and
        // sets up slide-up handling. Any exception returns false, reporting that the backup was
        // not rendered.
        expressView.setBackupListener(new BackupListener() {
            @Override
            public boolean onRenderBackup(ViewGroup backupContainer, int backupType) {
                try {
                    SplashExpressBackupView backupView = new SplashExpressBackupView(context2);
                    backupView.bind(adInteraction, materialMeta, (NativeExpressView) backupContainer);

                    if (backupView.getVideoController() instanceof VideoPlayer) {
                        nativeVideoController = (VideoPlayer) backupView.getVideoController();
                    }
                    backupView.setVideoAdListener(SplashExpressAdView.this);
                    setupSlideUp();

                    if (splashView != null) {
                        splashView.onBackupRendered();
                    }
                } catch (Exception e) {
                    return false;
                }
                return true;
            }
        });
        adType = 3;
        expressView.setExpressInteractionListener(new ExpressInteractionListener() {
            @Override
            public void onClicked(View view, int type) {
                // The click duration is measured from showStartTime, then the click is passed to
                // interactionListener, and onDelayFinished runs last.
                EventLogger.reportDuration(showStartTime, materialMeta);
                if (interactionListener != null) {
                    interactionListener.onAdClicked(SplashExpressAdView.this);
                }
                onDelayFinished();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                String msg_ = decrypt_string.decrypt(new int[]{62396, 211, 210, 238, 217, 210, 216, 217, 206, 250, 221, 213, 208, 134}) + msg;
                LogUtils.e(decrypt_string.decrypt(new int[]{25640, 91, 88, 68, 73, 91, 64}), msg_);
                // The render message is only logged; the callback gets slot type 3 and a fixed
                // code id, and the numeric code is not forwarded.
                loadStatus.setSlotType(3);
                loadStatus.setCodeId(decrypt_string.decrypt(new int[]{32040, 90, 77, 70, 76, 77, 90, 8, 91, 88, 68, 73, 91, 64, 8, 77, 80, 88, 90, 77, 91, 91, 8, 78, 73, 65, 68}));
                callback.onFailure(loadStatus);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // A render counts as successful only with a non-null view and both sizes above
                // zero; for example, a width of 0.0 goes to the failure branch with slot type 3.
                if (view != null && width > 0.0F && height > 0.0F) {
                    // The result carries the preloaded flag as read at this moment, with this view
                    // as its owner.
                    SplashExpressResult expressAd = new SplashExpressResult(preloaded.get(), SplashExpressAdView.this);
                    // The compliance bar is hidden in the splash view when the express view does
                    // not enable it, and the same flag is copied into the result.
                    if (expressView != null && !expressView.isComplianceBarEnabled()) {
                        splashView.setComplianceBarVisibility(View.GONE);
                    }
                    expressAd.setComplianceBarEnabled(expressView.isComplianceBarEnabled());

                    // hasShown must be set before the pending-attach check. A later
                    // attachToContainer call then attaches at once, while an earlier call left
                    // firstFrameShown true, so that attach is completed here and the flag is
                    // cleared.
                    hasShown.set(true);
                    splashView.setExpressView(expressView);
                    renderedFlag.set(true);
                    if (firstFrameShown.get()) {
                        attachToContainer(containerRef);
                        firstFrameShown.set(false);
                    }
                    // The caller learns of the success before the interaction controller is bound
                    // to the easy-playable layout and the express video container.
                    callback.onSuccess(expressAd);
                    interactController.bind(splashView.getEasyPlayableLayout(), expressView.getVideoContainer());

                } else {
                    loadStatus.setSlotType(3);
                    loadStatus.setCodeId(decrypt_string.decrypt(new int[]{54038, 100, 115, 120, 114, 115, 100, 54, 101, 102, 122, 119, 101, 126, 54, 96, 127, 115, 97, 54, 115, 100, 100, 121, 100}));
                    callback.onFailure(loadStatus);
                }
            }
        });

    }

    /**
     * 添加Content到指定区域
     */
    @Override
    public void attachToContainer(ViewGroup container) {
        // A null container is logged and ignored, and any earlier container reference is kept.
        if (container == null) {
            LogUtils.e(decrypt_string.decrypt(new int[]{15463, 20, 23, 11, 6, 20, 15}), decrypt_string.decrypt(new int[]{57644, 114041, 104470, 114220, 114019, 104360, 113301, 112452, 110369, 90577, 110358, 105302}));
            return;
        }
        containerRef = new WeakReference(container);
        // If a render has already succeeded, the attach happens now; otherwise firstFrameShown
        // marks it as pending, and onRenderSuccess performs it.
        if (hasShown.get() && splashView != null) {
            attachToContainer(containerRef);
        } else {
            firstFrameShown.set(true);
        }

    }

    /**
     * Adds splashView to the referenced container, and does nothing when the reference or its
     * target is null.
     */
    private void attachToContainer(WeakReference<ViewGroup> containerRef) {
        if (containerRef == null) {
            return;
        }
        ViewGroup container_ = containerRef.get();
        if (container_ == null) {
            return;
        }
        // An Android view can have only one parent, so the view is first removed from any current
        // parent; this lets the ad move to a new container.
        if (splashView.getParent() != null) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        container_.addView(splashView);
    }

    /**
     * 获取开屏广告View
     *
     * @return 开屏广告View
     */
    @Override
    public View getSplashView() {
        return splashView;
    }

    /**
     * Despite its name, this pushes the stored interact type into the express view and starts its
     * render. It does nothing while no express view exists.
     */
    public void canShowSecondaryAd() {
        if (expressView == null) {
            return;
        }
        expressView.setInteractType(this.interactType);
        expressView.render();

    }


    @Override
    public void onVideoResumed() {
    }

    @Override
    public void onProgressUpdate(long current, long duration) {
    }

    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onVideoPaused() {
    }

    @Override
    public void onVideoLoaded() {
    }

    /**
     * A video error, like video completion, clears shouldShow.
     */
    @Override
    public void onVideoError(int errorCode, int extraCode) {
        shouldShow = false;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void onAdClick() {
        // Click reporting needs both materialMeta and reportExtras; without either, neither the
        // extras nor the click listeners are touched.
        if (materialMeta != null && reportExtras != null) {

            int interactionType = materialMeta.getInteractionType();
            final String key = decrypt_string.decrypt(new int[]{10570, 57, 58, 38, 43, 57, 34, 21, 57, 34, 37, 61, 21, 62, 51, 58, 47});

            // The value stored under the key depends on the case. Interaction type 2 gives 3, but
            // only after a successful render; before that the key is left unset. Otherwise a
            // non-video ad gives 0, and a video ad gives 2 when its video URL is empty and 1 when
            // it has one.
            if (interactionType == 2) {
                if (renderedFlag.get()) {
                    if (expressView != null) {
                        // With a rendered express view, the click is recorded, the interaction
                        // flag is added only for a valid ad, and the express info is always
                        // appended.
                        expressView.recordClick();
                        if (AdTypeHelper.isValidAd(materialMeta)) {
                            reportExtras.put(decrypt_string.decrypt(new int[]{18798, 1, 30, 11, 0, 62, 2, 15, 23, 15, 12, 2, 11, 34, 15, 0, 10, 7, 0, 9, 62, 15, 9, 11}), expressView.isInteracted());
                        }
                        ExpressReportHelper.appendExpressInfo(reportExtras, materialMeta, expressView);
                    }
                    reportExtras.put(key, 3);
                }
            } else if (!showVideo) {
                reportExtras.put(key, 0);
            } else {
                if (TextUtils.isEmpty(VideoInfoWrapper.getVideoUrl(materialMeta))) {
                    reportExtras.put(key, 2);
                } else {
                    reportExtras.put(key, 1);
                }
            }
            // Every handled click builds and installs both click listeners again through
            // setMaterialMeta.
            setMaterialMeta(materialMeta);
        }
    }

    /**
     * Installs an ExpressClickListener and an ExpressCreativeClickListener on the express view.
     * Both share the slot id, its mapped type code, splashAction and extraParams, and only the
     * creative listener binds this ad to its handler. Returns early when the express view or the
     * metadata is null.
     */
    private void setMaterialMeta(AdModel materialMeta) {
        if (expressView == null || materialMeta == null) {
            return;
        }
        // 设置点击监听
        ExpressClickListener clickListener = new ExpressClickListener(context2, materialMeta, slotId, AdRuntimeUtils.mapTypeNameToCode(slotId));
        clickListener.setExpressView(expressView);
        clickListener.getHandler(BaseAdHandler.class).setSplashAction(splashAction);
        clickListener.getHandler(StatsReportTask.class).setExtraParams(extraParams);
        expressView.setClickListener(clickListener);
        ExpressCreativeClickListener creativeListener = new ExpressCreativeClickListener(context2, materialMeta, slotId, AdRuntimeUtils.mapTypeNameToCode(slotId));
        creativeListener.getHandler(BaseAdHandler.class).bindAd(this);
        creativeListener.setExpressView(expressView);
        creativeListener.getHandler(BaseAdHandler.class).setSplashAction(splashAction);
        creativeListener.getHandler(StatsReportTask.class).setExtraParams(extraParams);
        expressView.setClickCreativeListener(creativeListener);
        // splashAction is bound to this controller last, after both listeners already hold it.
        if (splashAction != null) {
            splashAction.bindController(this);
        }
    }


    @Override
    public void onSkipClick() {
    }

    @Override
    public void onAdSkip() {
    }

    @Override
    public void onAdTimeout() {
    }

    @Override
    public void onCountdownStart() {
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onVideoCompleted() {
        shouldShow = false;
        EventLogger.reportDuration(showStartTime, materialMeta);
        if (interactionListener != null) {
            // skipClicked, the close with reason 4 and the show report happen only when a listener
            // is present, but finishAd runs either way.
            skipClicked = true;
            interactionListener.onAdClosed(this, 4);
            reportShowEvent();
        }
        finishAd();
    }

    /**
     * 清理数据
     */
    @Override
    public void destroy() {
        // The superclass is destroyed first, and the fields are nulled afterwards, so later
        // callbacks that check expressView find none and do nothing.
        super.destroy();
        if (expressView != null) {
            expressView.destroy();
        }
        expressView = null;
        splashListener = null;
        slideUpTouchListener = null;
        if (extraParams != null) {
            extraParams.clear();
        }
        // Views added to the easy-playable layout, such as the action label from
        // onCreateActionView, are removed before the controller is released.
        if (this.splashView != null && this.splashView.getEasyPlayableLayout() != null) {
            this.splashView.getEasyPlayableLayout().removeAllViews();
        }
        // 如果 interactController 还存在，则释放其资源
        if (interactController != null) {
            interactController.release();
        }
        // The show event is reported and finishAd is called last, after everything else has been
        // released.
        reportShowEvent();
        finishAd();
    }

    @Override
    public ProcessState getState() {
        ProcessState state = new ProcessState();
        // Prefers the kept VideoPlayer and falls back to the express view's controller.
        // With neither, a default state is returned.
        IVideoPlayer videoController = nativeVideoController;
        if (videoController == null) {
            if (expressView != null) {
                videoController = expressView.getVideoController();
            }
        }
        // The chosen player's position, prepared flag and looping flag are copied into expireTime,
        // enabled and loaded.
        if (videoController != null) {
            state.expireTime = videoController.getCurrentPosition();
            state.enabled = videoController.isPrepared();
            state.loaded = videoController.isLooping();
        }
        return state;
    }

}
