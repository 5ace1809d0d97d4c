/*
 * Builds and shows a templated ad video inside its own VideoContainer and reports the outcome to a
 * Listener. The constructor creates the container and a VideoController. loadVideo asks
 * DynamicComponentManager for a DialogRewardView; showVideo then places a WebPageLoader, an
 * optional end card and a loading spinner into the template's tagged view, puts the template root
 * into the container, hands every piece to the controller and sizes the container. When the
 * template enables its timer, a ProgressTimer feeds elapsed time into the template, and activity
 * resume/pause is forwarded to the request's LifecycleCallback; destroy undoes the controller,
 * timer and lifecycle registration.
 */
package com.qq.e.comm.plugin.video;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.plugin.adconfig.VideoAdItem;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.callback.biz.LifecycleCallback;
import com.qq.e.comm.plugin.dialog2.SpinnerView;
import com.qq.e.comm.plugin.dynamiclayout.DialogRewardView;
import com.qq.e.comm.plugin.dynamiclayout.DynamicComponentManager;
import com.qq.e.comm.plugin.dynamiclayout.ParamsBuilder;
import com.qq.e.comm.plugin.dynamiclayout.ViewComponent2;
import com.qq.e.comm.plugin.gdtnativead.player.WebPageLoader;
import com.qq.e.comm.plugin.gdtnativead.player.webpage.EndCardProvider;
import com.qq.e.comm.plugin.gdtnativead.player.webpage.EndCardProviderImpl;
import com.qq.e.comm.plugin.interstitial.InterstitialStats;
import com.qq.e.comm.plugin.interstitial.VideoControl;
import com.qq.e.comm.plugin.interstitial.VideoViewHost;
import com.qq.e.comm.plugin.preload.view.PlayerView;
import com.qq.e.comm.plugin.registry.ComponentRegistry;
import com.qq.ads.comm.plugin.util.DensityUtil2;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.plugin.util.timer.ProgressListener;
import com.qq.e.comm.plugin.util.timer.ProgressTimer;

import org.json.JSONObject;

public class NativeVideoView2 implements VideoViewHost {
    protected final VideoAdItem adData;
    protected final VideoOption videoOption;
    protected final ReportParams callback;
    protected final Context context;
    protected final VideoContainer container;
    protected VideoController controller;
    /**
     * Always true after construction and passed to getTemplateViewIfAllowed when the template is
     * requested.
     */
    protected boolean preload;  //是否预加载
    private final ParamsBuilder jsonBuilder = new ParamsBuilder();      //json参数构建工具类
    private ProgressTimer progressTimer;
    private final Listener listener;
    private Activity activity;
    private Application lifecycleApplication;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Adds a 46dp square spinner centred in the given layout; it starts INVISIBLE and is only
     * handed to the controller through attachPlayer, which decides when it shows.
     */
    private SpinnerView addLoadingView(FrameLayout container) {
        int sp40 = DensityUtil2.dp2px(context, 46);
        SpinnerView loadingView = new SpinnerView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(sp40, sp40);
        layoutParams.gravity = Gravity.CENTER;
        loadingView.setLayoutParams(layoutParams);
        loadingView.setVisibility(View.INVISIBLE);
        container.addView(loadingView);
        return loadingView;
    }
    /**
     * Each tick pushes the elapsed time into the template twice: through onTick and as a duration
     * field in a JSON update built by the shared jsonBuilder.
     */
    private void setupProgressTimer(DialogRewardView obj) {
        progressTimer = new ProgressTimer(adData);
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onStart(long progress) {

            }

            @Override
            public void onProgress(long time) {
                obj.onTick(time);
                obj.updateData(jsonBuilder.putDuration(time).toJson());
            }

            @Override
            public long getMaxProgress() {
                // Long.MAX_VALUE means the listener sets no upper bound; the timer runs until
                // destroy stops it.
                return Long.MAX_VALUE;
            }
        };
        // The second argument is true when ViewComponent2.forceIndependentTimer is set or the ad
        // has no ext JSON.
        progressTimer.start(progressListener, ViewComponent2.forceIndependentTimer || !adData.hasExtJson());
        // Lifecycle forwarding is registered only here, so it exists only for templates with the
        // timer enabled, and only if setActivity was called before showVideo.
        registerLifecycleCallbacks(activity);
    }
    private void registerLifecycleCallbacks(Activity activity) {
        if (activity == null) {
            return;
        }
        Application application = activity.getApplication();
        // The application and the callback instance are kept so that destroy can unregister
        // exactly this registration.
        lifecycleApplication = application;
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The Application reports every activity, so only events for the activity passed
                // to setActivity are forwarded to the LifecycleCallback found by request id.
                if (NativeVideoView2.this.activity.equals(activity)) {
                    ComponentRegistry.get(adData.getRequestId(), LifecycleCallback.class)
                            .getObserver().onEvent(LifecycleCallback.State.RESUMED);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (NativeVideoView2.this.activity.equals(activity)) {
                    ComponentRegistry.get(adData.getRequestId(), LifecycleCallback.class)
                            .getObserver().onEvent(LifecycleCallback.State.PAUSED);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
    // create end card
    private EndCardProvider createEndCard() {
        // An end card is built only for an END_CARD request with ext JSON and a non-empty video
        // URL; otherwise null, and showVideo skips adding it.
        if (adData.getRequestParams() == AdType.END_CARD &&
                adData.hasExtJson() &&
                !TextUtils.isEmpty(adData.getVideoUrl())) {
            return new EndCardProviderImpl(context, adData);
        }
        return null;
    }
    // create video player
    private WebPageLoader createVideoPlayer() {
        // The loader is keyed by the ad's MD5 and reports through the same ReportParams as the
        // rest of this view.
        WebPageLoader loader = new WebPageLoader(context, 1, adData.getMd5(), true, true);
        //设置参数 视频播放视图
        loader.setReportCallback(callback);
        loader.setFlags(true, false);
        loader.setAutoLoad(true);
        return loader;
    }
    private JSONObject buildPlayParams() {
        ParamsBuilder builder = new ParamsBuilder();
        // The muted flag is the inverse of getAutoPlayMuted: autoPlayMuted true gives
        // putMuted(false); with no VideoOption it is false.
        builder.putMuted(videoOption != null ? !videoOption.getAutoPlayMuted() : false);
        return builder.toJson();
    }
    @Override
    public View getView() {
        return container;
    }
    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
    /**
     * setVideoData runs first because the controller's auto-play listener, installed in
     * attachPlayer, writes into that template.
     */
    protected void showVideo(DialogRewardView dialogRewardView, boolean lazyShow) {
        //绑定动态布局数据
        controller.setVideoData(dialogRewardView);
        // 配置进度
        if (dialogRewardView.isTimerEnabled()) {
            setupProgressTimer(dialogRewardView);
        }
        //布局渲染后的视图
        View rootView = dialogRewardView.getRootView();
        //清除容器内容
        container.removeAllViews();
        // Without ext JSON all of these stay null, so attachPlayer builds no VideoPlayer and only
        // installs listeners.
        EndCardProvider endCard = null; //播放结束卡片
        WebPageLoader playerLayout = null;  //视频 加载布局
        FrameLayout videoLayout = null; //视频 容器
        PlayerView playerView = null;//视频播放视图
        SpinnerView loadingView = null; //等待视图
        if (adData.hasExtJson()) {
            dialogRewardView.bindDialogCallbacks((ViewComponent2.Callback) null);
            // create end card
            endCard = createEndCard();
            // create video player
            playerLayout = createVideoPlayer();
            //获取视频容器
            videoLayout = dialogRewardView.getTaggedView();
            //获取视频播放视图
            playerView = dialogRewardView.getPlayerView();
            // If the template lacks a tagged view or a player view, the loader and end card are
            // created but never attached, the spinner stays null, and no player is built.
            if (videoLayout != null && playerView != null) {
                //添加视频加载layout
                videoLayout.addView(playerLayout);
                //绑定布局管理类
                playerView.attachLoader(playerLayout);
                //添加播放结束卡片
                if (endCard != null) {
                    // Added after the loader, so the end card is drawn above it in the
                    // FrameLayout.
                    videoLayout.addView(endCard.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                //添加等待视图
                loadingView = addLoadingView(videoLayout);
            }
        }
        //添加渲染后的 布局 rootView 到容器
        container.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //初始化视频处理类
        controller.attachPlayer(dialogRewardView, playerView, playerLayout, videoLayout, endCard, loadingView, lazyShow);
        //更新布局参数
        dialogRewardView.updateData(buildPlayParams());
        //更新容器参数
        updateLayoutParams();
    }
    /**
     * Reports stat code 0 before trying, then routes the result to onLoadSuccess or onLoadFailed.
     */
    @Override
    public void loadVideo(boolean lazyShow) {
        //报告
        InterstitialStats.report(callback, 0);
        // 加载视频
        if (tryLoadVideo(lazyShow)) {
            onLoadSuccess();
        } else {
            onLoadFailed();
        }
    }
    @Override
    public VideoControl getController() {
        return controller;
    }
    protected boolean tryLoadVideo(boolean lazyShow) {
        //获取 DialogRewardView
        DialogRewardView dialogRewardView = DynamicComponentManager.getInstance().getTemplateViewIfAllowed(context, adData, preload);
        String tag = decrypt_string.decrypt(new int[]{22421, 219, 244, 225, 252, 227, 240, 193, 240, 248, 229, 249, 244, 225, 240, 212, 230, 230, 240, 248, 247, 249, 240, 231});
        // A null template ends the load here, so showVideo never runs and the listener gets event
        // 103.
        if (dialogRewardView == null) {
            SdkLogger.log(tag, decrypt_string.decrypt(new int[]{33463, 249, 214, 195, 222, 193, 210, 151, 243, 228, 251, 151, 130056, 117949, 119165, 119787, 121890, 120304, 126085, 124260, 121734, 69522}));
            return false;
        }
        //显示
        showVideo(dialogRewardView, lazyShow);
        SdkLogger.log(tag, decrypt_string.decrypt(new int[]{412, 210, 253, 232, 245, 234, 249, 188, 216, 207, 208, 188, 94126, 91727, 91020, 86787}));
        return true;
    }
    protected void reportLoadError() {
        listener.onEvent(103);
    }
    protected void reportVideoShown() {
        listener.onControllerReady(controller);
    }
    @Override
    public void destroy() {
        if (controller != null) {
            controller.release();
        }
        if (progressTimer != null) {
            progressTimer.stop();
        }
        if (lifecycleApplication != null && lifecycleCallbacks != null) {
            lifecycleApplication.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
            lifecycleApplication = null;
        }
    }
    protected void onLoadFailed() {
        reportLoadError();
    }
    protected void onLoadSuccess() {
        reportVideoShown();
    }
    // 更新视频尺寸：宽度优先
    protected void updateLayoutParams() {
        // Width is in dp and is used only when positive and narrower than the screen in dp; with a
        // 1080px screen at density 3 (360dp), w=300 gives 900px, while w=400 or w=0 gives
        // MATCH_PARENT.
        int w = adData.getWidth2();
        int h = adData.getHeight2();
        // width matches parent unless a positive width narrower than the screen is set
        int width = w > 0 && w < DensityUtil2.pxToDp(context, DensityUtil2.getScreenWidth(context))
                ? DensityUtil2.dp2px(context, w) : ViewGroup.LayoutParams.MATCH_PARENT;
        // height wraps content unless a positive height is set
        int height = h > 0 ? DensityUtil2.dp2px(context, h) : ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.gravity = Gravity.CENTER;
        container.setLayoutParams(lp);
    }
    /**
     * 添加 底层视频容器
     * */
    public NativeVideoView2(Context context, VideoAdItem adData,
                            VideoOption videoOption, Listener listener, ReportParams callback) {
        // The container is created first because the controller built below receives it.
        this.container = new VideoContainer(context, adData.getTraceId());
        this.adData = adData;
        this.context = context;
        this.videoOption = videoOption;
        this.callback = callback;
        this.listener = listener;
        adData.getShownAd();
        preload = true;
        // The controller is created here so it exists before loadVideo and getController are
        // called.
        controller = new VideoController(context, container, adData, videoOption, callback);
    }
}
