/*
 * Turns a native feed ad into a playable video ad: it builds and caches a player view, wires the
 * player's callbacks back to itself, and passes load, play, progress and completion events on to
 * listeners set by the host app. The constructor builds the underlying express ad, binds this
 * controller as its callback, applies the auto-play mode for the ad's subtype and routes ad clicks
 * to the player. getAdView then creates the player (or a mall web page for ads with ext info),
 * sets auto-play and mute, and prepares the video. Views are held only through weak references, so
 * getters rebuild them or return null once they are collected. Player status snapshots land in a
 * shared ProcessState, a lazily built reporter turns playback events into analytics sessions, and
 * countdown values go to the time listener.
 */
package com.bytedance.sdk.openadsdk.core.component.loader;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bykv.vk.openvk.component.video.api.ad.VideoFeedAd;
import com.bykv.vk.openvk.component.video.api.model.VideoConfig;
import com.bykv.vk.openvk.component.video.api.model.VideoInfo2;
import com.bykv.vk.openvk.component.video.api.player.VideoKey;
import com.bykv.vk.openvk.component.video.api.player.listener.VideoAdInteractionListener;
import com.bykv.vk.openvk.component.video.api.player.listener.VideoAdLoadListener;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.bridge.ad.feed.listener.VideoAdListener;
import com.bytedance.sdk.openadsdk.bridge.ad.feed.listener.VideoAdTimeListener;
import com.bytedance.sdk.openadsdk.bridge.ad.feed.report.VideoEventReporter;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.ExpressRenderer;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.PlayableConfig;
import com.bytedance.sdk.openadsdk.core.config2.VideoInfoWrapper;
import com.bytedance.sdk.openadsdk.core.download.api.DownloadItem;
import com.bytedance.sdk.openadsdk.core.live.EcMallWebView;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.live.liveutil.LiveTypeChecker;
import com.bytedance.sdk.openadsdk.core.log.ErrorReporter;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.core.nativead.NativeExpressAd;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.core.video.metrics.LiveMetricsReporter;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeDrawVideoTsView;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.UGenVideoPanelView;
import com.bytedance.sdk.openadsdk.eventreport.PlaySession;
import com.bytedance.sdk.openadsdk.eventreport.AdEventReporter;
import com.bytedance.sdk.openadsdk.interaction.api.feed.callback.AdInteractionListener;
import com.bytedance.sdk.openadsdk.interaction.api.feed.callback.AdStatusCallback;
import com.bytedance.sdk.openadsdk.mediation.MediationNativeManagerDefault;
import com.bytedance.sdk.openadsdk.mediation.bridge.api.view.binder.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.manager.api.feed.core.MediationNativeManager;
import com.bytedance.sdk.openadsdk.nativeapi.base.BaseNativeAdController;
import com.bytedance.sdk.openadsdk.api.model.ad.AdEntry;
import com.bytedance.sdk.openadsdk.model.ad.data.AdResult;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.bytedance.sdk.openadsdk.util.AdTypeChecker;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as ad entry, video key, feed ad and player listener at once, so the player views it creates
 * can call straight back into this one object for clicks, loads and interactions.
 */
public class NativeVideoController extends BaseNativeAdController implements AdEntry, VideoKey, VideoFeedAd, VideoAdLoadListener, VideoAdInteractionListener, ProcessState.StateSource {

    /**
     * Cached [width, height] from resolveVideoSize, filled on the first width or height call; it
     * stays null when nothing resolves, so each later call tries again.
     */
    private int[] videoSize = null;
    /**
     * Built once, on the first getVideoEventReporter call for a video ad, then reused for every
     * later call.
     */
    private VideoEventReporter progressReporter;
    private VideoAdListener videoListener;
    /**
     * Latches true once a zero countdown has been sent, either from progress or from completion;
     * after that no further countdown values go out.
     */
    private volatile boolean completed;
    private VideoAdTimeListener timeCallback;
    /**
     * Last countdown value sent to the time listener; a new value equal to it is dropped. It
     * starts at 0.
     */
    private volatile int lastSecond;
    /**
     * 是否开始播放过
     */
    private boolean started = false;
    /**
     * Weak so this controller does not keep the player alive; null means no player yet, or the
     * last one failed and was dropped by getAdView.
     */
    private WeakReference<NativeVideoTsView> videoView = null;
    /**
     * Weak cache of the mall web view so repeated getAdView calls reuse one page while it is still
     * reachable.
     */
    private WeakReference<View> mallView = null;
    /**
     * Set by registerView; bindPanel needs both this container and a live player before it can
     * attach the panel.
     */
    private volatile WeakReference<ViewGroup> containerRef = null;
    /**
     * The NativeExpressAd built in the constructor, the same object getNativeAd returns, kept with
     * its own type to reach its video, auto-play and click API.
     */
    private com.bytedance.sdk.openadsdk.core.nativead.NativeExpressAd adModel;
    /**
     * Subtype from AdRuntimeUtils.getSubType; it keys the auto-play mode and mute settings and is
     * passed to the error reporter.
     */
    private int adInfoId;

    /**
     * 视频类型
     */
    int adStyle;

    /**
     * adSlot
     */
    AdFetchConfig adSlot;

    /**
     * Written by the player's status callback set up in getAdView and handed out through
     * getProcessState and getState, so readers see the latest play snapshot.
     */
    protected ProcessState videoState;
    /**
     * Sends both ad clicks and creative clicks to the current player's handleAdClick; if no player
     * exists or it has been collected, the click does nothing here. Show events are ignored.
     */
    private AdInteractionListener adClickListener = new AdInteractionListener(null) {
        @Override
        public void onAdClicked(View view, AdResult adResult) {
            if (videoView != null && videoView.get() != null) {
                videoView.get().handleAdClick();
            }
        }

        @Override
        public void onAdCreativeClick(View view, AdResult adResult) {
            if (videoView != null && videoView.get() != null) {
                videoView.get().handleAdClick();
            }
        }

        @Override
        public void onAdShow(AdResult adResult) {

        }
    };

    /**
     * Order matters: the base class must get the new NativeExpressAd before getNativeAd can return
     * it, and adInfoId must be set before initAutoPlayConfig, which reads its mode by that id and
     * writes the flags onto adModel.
     */
    NativeVideoController(Context context, AdModel adModel, int adType, AdFetchConfig adSlot) {
        super(new com.bytedance.sdk.openadsdk.core.nativead.NativeExpressAd(context, adModel, adType, adSlot, true));
        this.adModel = (com.bytedance.sdk.openadsdk.core.nativead.NativeExpressAd) this.getNativeAd();
        // 设置callback
        this.adModel.getExpressView().bindAd(this);
        this.adStyle = adType;
        this.adSlot = adSlot;
        // 维护播放状态回调
        this.videoState = new ProcessState();
        this.adInfoId = AdRuntimeUtils.getSubType(adModel);
        // 根据配置设置自动播放
        initAutoPlayConfig(adInfoId);

        this.adModel.setClickListener(adClickListener);

    }

    /**
     * Only swaps the weak reference; unlike createVideoView it does not share it with adModel or
     * try bindPanel.
     */
    public void setVideoView(NativeVideoTsView videoView) {
        this.videoView = new WeakReference<>(videoView);
    }

    public NativeVideoTsView getVideoView() {
        return videoView != null ? videoView.get() : null;
    }

    public int getAdStyle() {
        return adStyle;
    }

    /**
     * 广告类型id
     */
    public int getAdInfoId() {
        return adInfoId;
    }

    /**
     * Reflects started, which turns true only inside the reporter's getVideoUrl when the ad has
     * click type 1 and a primary video.
     */
    @Override
    public boolean isEnabled() {
        return started;
    }

    /**
     * 创建一个新的视频视图。
     *
     * @param isDraw 是否是Draw
     * @return 视频视图。
     */
    public NativeVideoTsView createVideoView(boolean isDraw) {
        NativeVideoTsView videoView;
        // 判断是否是Draw，如果是，创建Draw类型的，否则创建普通类型的。
        if (isDraw) {
            // The Draw player is built from context and model only; the plain player below also
            // gets a type label derived from adStyle.
            videoView = new NativeDrawVideoTsView(adModel.getContext(), adModel.getAdModel());
        } else {
            videoView = new NativeVideoTsView(adModel.getContext(), adModel.getAdModel(), false, false,
                    AdRuntimeUtils.getTypeLabel(adStyle), false, false);
        }

        // The same weak reference is handed to adModel so both see the same player; bindPanel then
        // succeeds only if registerView has already stored a container.
        this.videoView = new WeakReference<>(videoView);
        adModel.setVideoView(this.videoView);
        adModel.updateVideoSender();
        bindPanel();
        return videoView;
    }

    @Override
    public void registerView(ViewGroup nativeVideoAdView, List<View> clickViews, List<View> creativeViews, List<View> extraViews, List<View> list, View dislikeView, AdInteractionListener adInteractionListener) {
        // The container is stored before bindPanel so the panel attaches whichever of registerView
        // or createVideoView runs last.
        containerRef = new WeakReference<>(nativeVideoAdView);
        bindPanel();
        super.registerView(nativeVideoAdView, clickViews, creativeViews, extraViews, list, dislikeView, adInteractionListener);
    }


    /**
     * Bind video panel view & view container.
     */
    private void bindPanel() {
        // Each guard returns quietly when a piece is missing (container, player, express renderer
        // or the player's panel); a later call from the other entry point can finish the binding.
        if (containerRef == null) {
            return;
        }

        ViewGroup container = containerRef.get();
        if (container == null) {
            return;
        }

        if (videoView == null) {
            return;
        }

        NativeVideoTsView videoView = this.videoView.get();
        if (videoView == null) {
            return;
        }

        ExpressRenderer ndView = adModel.getExpressView();
        if (ndView == null) {
            return;
        }

        UGenVideoPanelView renderedPanel = videoView.getGenVideoPanelView();
        if (renderedPanel == null) {
            return;
        }

        // panel view.
        renderedPanel.setAdSlot(adSlot);
        ndView.setVideoPanel(renderedPanel);

        // view container.
        videoView.setRegisterContainer(container);
    }


    /**
     * 创建or复用一个页面view
     */
    private View getMallView() {
        // Returns the cached web view while it is still reachable; otherwise builds a new one and
        // caches it weakly.
        if (mallView != null) {
            View cacheView = mallView.get();
            if (cacheView != null) {
                return cacheView;
            }
        }

        // 复用逻辑---init
        EcMallWebView webView = new EcMallWebView(adModel.getContext(), adModel.getAdModel(), adStyle == 9 ? 6 : 1);
        mallView = new WeakReference<>(webView);
        return webView;
    }

    @Override
    public View getAdView() {
        // Without an ad model or a context there is nothing to show, so the host gets null.
        if (adModel.getAdModel() == null || adModel.getContext() == null) {
            return null;
        }

        // 如果是小店组件，使用预加载小店页面
        if (LiveTypeChecker.hasExtInfo(adModel.getAdModel())) {
            return getMallView();
        }

        NativeVideoTsView videoView = null;
        if (isVideoSupported()) {
            try {
                // A still-live player is returned as is, skipping the wiring and prepareVideo
                // below, so it is never set up twice.
                if (this.videoView != null) {
                    NativeVideoTsView cachedBannerView = this.videoView.get();
                    if (cachedBannerView != null) {
                        return cachedBannerView;
                    }
                }

                // A fresh player is wired to this controller for clicks, status, loading and
                // interaction, then gets auto-play, mute and download binding.
                videoView = createVideoView(false);
                videoView.setVideoAdClickListenerTTNativeAd(this);
                videoView.setAdCreativeClickListener(new NativeVideoTsView.CreativeClickListener() {
                    @Override
                    public void onCreativeClick(View view, int createType) {
                        if (adModel.getExpressView() != null) {
                            adModel.getExpressView().onCreativeClick(view, createType);
                        }
                    }
                });

                SdkManager.getInstance().setTimestamp(-1L);
                videoView.setControllerStatusCallBack(new NativeVideoTsView.ControllerStatusListener() {
                    @Override
                    public void onStatusChanged(boolean isPlaying, long playProgressTime, long playTotalTime, long playVideoDuration, boolean firstTime, boolean isFirstGetPlayProgress) {
                        // Every status field is copied into videoState on each change, so
                        // getProcessState readers always see the latest snapshot from the player.
                        if (videoState != null) {
                            videoState.isPlaying = isPlaying;
                            videoState.playProgressTime = playProgressTime;
                            videoState.playTotalTime = playTotalTime;
                            videoState.playVideoDuration = playVideoDuration;
                            videoState.firstTime = firstTime;
                            videoState.isFirstGetPlayProgress = isFirstGetPlayProgress;
                        }
                    }
                });
                videoView.setVideoAdLoadListener(this);
                videoView.setVideoAdInteractionListener(this);
                // For style 5, when the override flag is set (mode 4) the slot's own isAutoPlay
                // decides; otherwise the flag set by initAutoPlayConfig does. Example: mode 4 with
                // slot auto-play true gives true on any network.
                if (5 == this.adStyle) {
                    videoView.setIsAutoPlay(adModel.getAutoPlayOverride() ? adSlot.isAutoPlay() : adModel.getAutoPlay());
                } else {
                    videoView.setIsAutoPlay(adModel.getAutoPlay());
                }
                // Mute comes from settings for this subtype, not from the slot.
                videoView.setIsQuiet(AdSdkContext.getSettings().isVideoMuted(adInfoId));
                // The download item, when present, is bound to this controller as well.
                DownloadItem downloadController = adModel.getExpressView().getDownloadItem();
                if (downloadController != null) {
                    downloadController.bindController(this);
                }
            } catch (Exception e) {
                // A failure anywhere in the wiring drops both the local and the cached reference,
                // so the check below returns null and the next call starts over.
                videoView = null;
                this.videoView = null;
            }
        }

        // 维护异常上报
        ErrorReporter.getInstance().setAd(adModel.getAdModel()).setErrorCount(this.adStyle).setRequestCount(adInfoId);

        // Only a freshly built player gets here; it is returned only if prepareVideo(0, true,
        // false) succeeds, otherwise the cached reference is cleared so the next call rebuilds.
        if (isVideoSupported() && videoView != null && videoView.prepareVideo(0L, true, false)) {
            return videoView;
        }
        if (videoView != null) {
            this.videoView = null;
        }
        return null;
    }

    /**
     * 根据素材特性判断当前广告素材是否为视频
     */
    boolean isVideoSupported() {
        // Decided by the ad's material, not by adStyle.
        return AdModel.isVideoMaterial(adModel.getAdModel());
    }

    /**
     * 根据当前网络和配置设置是否自动播放
     *
     * @param adTypeId 广告类型
     */
    private void initAutoPlayConfig(int adTypeId) {
        // Mode 3 turns auto-play off; 1 turns it on only on Wi-Fi; 2 on 4G, Wi-Fi or 5G; 4 only
        // sets the override, so the slot decides later; 5 turns it on for Wi-Fi or 5G without
        // touching the override. Unmatched cases, such as mode 1 on cellular, leave the flags as
        // they were.
        int curConfig = AdSdkContext.getSettings().getAutoPlayMode(adTypeId);
        if (3 == curConfig) {
            adModel.setAutoPlayOverride(false);
            adModel.setAutoPlay(false);
        } else if (1 == curConfig && NetworkUtils.isWifi(adModel.getContext())) {
            adModel.setAutoPlayOverride(false);
            adModel.setAutoPlay(true);
        } else if (2 == curConfig) {
            if (NetworkUtils.is4G(adModel.getContext()) ||
                    NetworkUtils.isWifi(adModel.getContext()) ||
                    NetworkUtils.is5G(adModel.getContext())) {
                adModel.setAutoPlayOverride(false);
                adModel.setAutoPlay(true);
            }
        } else if (4 == curConfig) {
            adModel.setAutoPlayOverride(true);
        } else if (5 == curConfig && (NetworkUtils.isWifi(adModel.getContext()) ||
                NetworkUtils.is5G(adModel.getContext()))) {
            adModel.setAutoPlay(true);
        }
    }

    @Override
    public void setVideoAdListener(VideoAdListener videoAdListener) {
        this.videoListener = videoAdListener;
    }

    @Override
    public double getVideoDuration() {
        // Image ads report 0; other ads report the duration from VideoInfoWrapper, which the
        // reporter treats as seconds.
        if (AdTypeChecker.isImageAd(adModel.getAdModel())) {
            return 0;
        } else {
            return VideoInfoWrapper.getVideoDuration(adModel.getAdModel());
        }
    }

    @Override
    public int getVideoWidth() {
        try {
            // Resolved once and cached; if resolving throws, the error is logged and the default
            // width below is returned.
            if (videoSize == null) {
                videoSize = resolveVideoSize();
            }
            if (videoSize != null && videoSize.length >= 2) {
                return videoSize[0];
            }
        } catch (Throwable e) {
            Logger.error(decrypt_string.decrypt(new int[]{60149, 161, 161, 179, 144, 144, 145, 180, 145, 188, 152, 133, 153}), decrypt_string.decrypt(new int[]{47578, 189, 191, 174, 155, 190, 140, 179, 191, 173, 141, 179, 190, 174, 178, 250, 191, 168, 168, 181, 168}), e);
        }
        // 默认值
        return 1280;
    }

    private int[] resolveVideoSize() {
        if (adModel.getAdModel() != null) {
            // Ad type 166 with playable config enabled reports batch size as width and limit as
            // height instead of a video resolution.
            if (adModel.getAdModel().getAdType() == 166 && PlayableConfig.isEnabledFor(adModel.getAdModel())) {
                int limit = PlayableConfig.getLimit(adModel.getAdModel());
                int batchSize = PlayableConfig.getBatchSize(adModel.getAdModel());
                return new int[]{batchSize, limit};
            }
            // The secondary video is used only when source type and source flag are both 1 and it
            // exists; otherwise the primary video, if any, supplies the resolution.
            if (adModel.getAdModel().getVideoSourceType() == 1 && adModel.getAdModel().getVideoSourceFlag() == 1 && VideoInfoWrapper.getSecondaryVideo(adModel.getAdModel()) != null) {
                return VideoInfoWrapper.getSecondaryVideo(adModel.getAdModel()).parseResolution();
            } else if (VideoInfoWrapper.getOrCreatePrimaryVideo(adModel.getAdModel()) != null) {
                return VideoInfoWrapper.getOrCreatePrimaryVideo(adModel.getAdModel()).parseResolution();
            }
        }

        // Null keeps videoSize unset, so the next width or height call resolves again.
        return null;
    }

    @Override
    public int getVideoHeight() {
        try {
            // Shares the cached array with getVideoWidth, so whichever runs first does the
            // resolving.
            if (videoSize == null) {
                videoSize = resolveVideoSize();
            }
            if (videoSize != null && videoSize.length >= 2) {
                return videoSize[1];
            }
        } catch (Throwable e) {
            Logger.error(decrypt_string.decrypt(new int[]{44034, 86, 86, 68, 103, 103, 102, 67, 102, 75, 111, 114, 110}), decrypt_string.decrypt(new int[]{43898, 29, 31, 14, 59, 30, 44, 19, 31, 13, 50, 31, 19, 29, 18, 14, 90, 31, 8, 8, 21, 8}), e);
        }
        // 720 is the fallback height when no size could be resolved.
        return 720;
    }

    @Override
    public void setVideoAdTimeListener(VideoAdTimeListener videoAdTimeListener) {
        this.timeCallback = videoAdTimeListener;
    }

    @Override
    public VideoEventReporter getVideoEventReporter() {
        // Non-video ads get no reporter at all, and none is cached for them.
        if (!AdModel.isVideoAd(adModel.getAdModel())) {
            // 非视频类广告。
            return null;
        }
        // 创建一个视频进度报告器。
        if (progressReporter == null) {
            progressReporter = new VideoEventReporter() {
                // Stays 0 until onPlayStart; the other callbacks substitute the current time when
                // it is still 0, which makes their computed play time clamp to 0.
                private long startTime = 0;

                @Override
                public String getVideoUrl() {
                    if (adModel.getAdModel() != null
                            && adModel.getAdModel().getClickType() == 1
                            && VideoInfoWrapper.getOrCreatePrimaryVideo(adModel.getAdModel()) != null) {
                        // Reading the URL marks the ad as started, which is what isEnabled
                        // reports.
                        if (!started) {

                            started = true;
                        }
                        return VideoInfoWrapper.getVideoUrl(adModel.getAdModel());
                    }
                    return null;
                }

                @Override
                public void onPlayStart() {
                    startTime = SystemClock.elapsedRealtime();
                    PlaySession.Builder playSessionBuilder = new PlaySession.Builder();
                    playSessionBuilder.setFirstPlay(true);
                    playSessionBuilder.setFromNative(true);
                    AdEventReporter.reportPlayStart(NativeVideoController.this, playSessionBuilder);
                }

                @Override
                public void onPlayPause(long playPosition) {
                    if (startTime == 0) {
                        startTime = SystemClock.elapsedRealtime();
                    }
                    // Play time is wall time since start minus the player position, clamped at
                    // zero. Example: started 20000 ms ago and paused at 15000 gives 5000.
                    long rtDuration = SystemClock.elapsedRealtime() - startTime - playPosition;
                    if (rtDuration < 0) {
                        rtDuration = 0;
                    }

                    PlaySession.Builder playSessionBuilder = new PlaySession.Builder();
                    playSessionBuilder.setCurrentPosition(playPosition);
                    // The cast applies before multiplying, so fractional seconds are dropped: 12.7
                    // s becomes 12000 ms.
                    playSessionBuilder.setTotalDuration((long) getVideoDuration() * 1000);
                    playSessionBuilder.setPlayDuration(rtDuration);
                    playSessionBuilder.setFromNative(true);
                    AdEventReporter.reportPlayPause(NativeVideoController.this, playSessionBuilder);
                }

                @Override
                public void onPlayContinue(long playPosition) {
                    if (startTime == 0) {
                        startTime = SystemClock.elapsedRealtime();
                    }
                    long rtDuration = SystemClock.elapsedRealtime() - startTime - playPosition;
                    if (rtDuration < 0) {
                        rtDuration = 0;
                    }
                    PlaySession.Builder playSessionBuilder = new PlaySession.Builder();
                    playSessionBuilder.setCurrentPosition(playPosition);
                    playSessionBuilder.setTotalDuration((long) getVideoDuration() * 1000);
                    playSessionBuilder.setPlayDuration(rtDuration);
                    playSessionBuilder.setFromNative(true);
                    AdEventReporter.reportPlayContinue(NativeVideoController.this, playSessionBuilder);
                }

                @Override
                public void onPlayOver() {
                    if (startTime == 0) {
                        startTime = SystemClock.elapsedRealtime();
                    }
                    // The whole duration stands in for the position here, and play time is elapsed
                    // time minus that duration, clamped at zero.
                    long duration = (long) getVideoDuration() * 1000;
                    // 实际播放时长
                    long rtDuration = SystemClock.elapsedRealtime() - startTime - duration;
                    if (rtDuration < 0) {
                        rtDuration = 0;
                    }
                    PlaySession.Builder playSessionBuilder = new PlaySession.Builder();
                    playSessionBuilder.setCurrentPosition(duration);
                    playSessionBuilder.setTotalDuration(duration);
                    playSessionBuilder.setPlayDuration(rtDuration);
                    // Completion is reported with break reason 0.
                    playSessionBuilder.setBreakReason(0);
                    playSessionBuilder.setFromNative(true);
                    AdEventReporter.reportPlayOver(NativeVideoController.this, playSessionBuilder);
                }

                @Override
                public void onPlayBreak(long playPosition) {
                    if (startTime == 0) {
                        startTime = SystemClock.elapsedRealtime();
                    }
                    // Total comes from the ad's duration, while play time uses the position where
                    // playback broke off.
                    long duration = (long) getVideoDuration() * 1000;
                    long rtDuration = SystemClock.elapsedRealtime() - startTime - playPosition;
                    if (rtDuration < 0) {
                        rtDuration = 0;
                    }
                    PlaySession.Builder playSessionBuilder = new PlaySession.Builder();
                    playSessionBuilder.setCurrentPosition(playPosition);
                    playSessionBuilder.setTotalDuration(duration);
                    playSessionBuilder.setPlayDuration(rtDuration);
                    playSessionBuilder.setBreakType(0);
                    playSessionBuilder.setBreakReason(0);
                    playSessionBuilder.setFromNative(true);
                    AdEventReporter.reportPlayBreak(NativeVideoController.this, playSessionBuilder, null);
                }

                @Override
                public void onVideoRequest() {
                    // The request event is logged first; a video session starts only when a
                    // primary video exists.
                    EventLogger.logEvent(adModel.getAdModel(), AdRuntimeUtils.getTypeName(adModel.getAdModel()), decrypt_string.decrypt(new int[]{18245, 35, 32, 32, 33, 26, 36, 48, 49, 42, 26, 53, 41, 36, 60}), 0L, 0, null);
                    if (VideoInfoWrapper.getOrCreatePrimaryVideo(adModel.getAdModel()) != null) {
                        // The request carries the ad model and the slot's display style, 0 when
                        // the model has no slot, and player type -1.
                        VideoConfig request = VideoInfoWrapper.buildVideoRequest(4, adModel.getAdModel());
                        request.putExtra(decrypt_string.decrypt(new int[]{23724, 193, 205, 216, 201, 222, 197, 205, 192, 243, 193, 201, 216, 205}), adModel.getAdModel());
                        AdFetchConfig slot = adModel.getAdModel().getAdSlot();
                        int currentStyle = slot != null ? slot.getDisplayStyle() : 0;
                        request.putExtra(decrypt_string.decrypt(new int[]{10885, 228, 225, 218, 246, 233, 234, 241}), currentStyle);
                        request.setPlayerType(-1);
                        AdEventReporter.startVideoSession(adModel.getAdModel(), NativeVideoController.this, request);
                    }
                }


                @Override
                public void onPlayError(int errorCode, int extra) {
                    Map<String, Object> extraMap = new HashMap<>();
                    // Video id, error code and extra code are always sent; size and resolution are
                    // added only when primary video info exists.
                    String videoId = adModel.getAdModel().getVideoId();
                    extraMap.put(decrypt_string.decrypt(new int[]{18534, 5, 20, 3, 7, 18, 15, 16, 3, 57, 15, 2}), videoId);
                    extraMap.put(decrypt_string.decrypt(new int[]{50495, 90, 77, 77, 80, 77, 96, 92, 80, 91, 90}), errorCode);
                    extraMap.put(decrypt_string.decrypt(new int[]{51651, 166, 187, 183, 177, 162, 156, 166, 177, 177, 172, 177, 156, 160, 172, 167, 166}), extra);
                    VideoInfo2 videoInfo = VideoInfoWrapper.getOrCreatePrimaryVideo(adModel.getAdModel());
                    if (videoInfo != null) {
                        // 添加视频的额外信息
                        long videoSize = videoInfo.getTotalSize();
                        extraMap.put(decrypt_string.decrypt(new int[]{22979, 181, 170, 167, 166, 172, 156, 176, 170, 185, 166}), videoSize);
                        String resolution = videoInfo.getResolution();
                        extraMap.put(decrypt_string.decrypt(new int[]{18376, 190, 161, 172, 173, 167, 151, 186, 173, 187, 167, 164, 189, 188, 161, 167, 166}), resolution);
                    }

                    EventLogger.logEventWithExtra(adModel.getAdModel(), AdRuntimeUtils.getTypeName(adModel.getAdModel()), decrypt_string.decrypt(new int[]{13150, 46, 50, 63, 39, 1, 45, 42, 63, 44, 42, 1, 59, 44, 44, 49, 44}), extraMap);
                }

                @Override
                public void onSeek(long playPosition, int positionBeforeSeek, int positionAfterSeek) {
                    // Seek reports carry the same play-time math as pause, plus the before and
                    // after positions.
                    if (startTime == 0) {
                        startTime = SystemClock.elapsedRealtime();
                    }
                    long duration = (long) getVideoDuration() * 1000;
                    long rtDuration = SystemClock.elapsedRealtime() - startTime - playPosition;
                    if (rtDuration < 0) {
                        rtDuration = 0;
                    }
                    PlaySession.Builder playSessionBuilder = new PlaySession.Builder();
                    playSessionBuilder.setPlayDuration(rtDuration);
                    playSessionBuilder.setTotalDuration(duration);
                    playSessionBuilder.setCurrentPosition(playPosition);
                    playSessionBuilder.setSeekFrom(positionBeforeSeek);
                    playSessionBuilder.setSeekTo(positionAfterSeek);
                    playSessionBuilder.setFromNative(true);
                    AdEventReporter.reportSeek(NativeVideoController.this, playSessionBuilder, decrypt_string.decrypt(new int[]{10395, 248, 238, 232, 239, 244, 246, 254, 233, 187, 254, 233, 233, 244, 233}));
                }
            };
        }
        return progressReporter;
    }

    /**
     * This and the player callbacks below pass events to videoListener only when one has been set;
     * with none set they are dropped.
     */
    @Override
    public void onVideoLoaded() {
        if (videoListener != null) {
            videoListener.onVideoLoaded(this);
        }

    }

    @Override
    public void onVideoError(int width, int height) {
        if (videoListener != null) {
            videoListener.onVideoError(width, height);
        }
    }

    @Override
    public void onVideoStarted() {
        if (videoListener != null) {
            videoListener.onVideoStarted(this);
        }
    }

    @Override
    public void onVideoPaused() {
        if (videoListener != null) {
            videoListener.onVideoPaused(this);
        }
    }

    @Override
    public void onVideoResumed() {
        if (videoListener != null) {
            videoListener.onVideoResumed(this);
        }
    }

    /**
     * The countdown is updated even when no video listener is set.
     */
    @Override
    public void onProgressUpdate(long duration, long percent) {
        if (videoListener != null) {
            videoListener.onProgressUpdate(duration, percent);
        }
        // 更新倒计时
        updateCountdown(duration, percent);
    }

    /**
     * A countdown is sent only with an ad model, a time listener and a countdown type of 1 or 2.
     */
    private boolean canReportCountdown() {
        if (adModel.getAdModel() == null || timeCallback == null) {
            return false;
        }
        int type = adModel.getAdModel().getCountdownType();
        return type == 1 || type == 2;
    }

    /**
     * The cap is 15000 ms for type 1 and 30000 for type 2. The value is the smaller of the second
     * argument and the cap, minus the first argument, in whole seconds and clamped at zero.
     * Example: type 1, first 4000, second 20000 gives (15000 - 4000) / 1000 = 11.
     */
    private void updateCountdown(long duration, long position) {
        if (!canReportCountdown()) {
            return;
        }

        if (completed) {
            return;
        }

        int callbackType = adModel.getAdModel().getCountdownType();
        long callbackPos = 0L;
        if (callbackType == 1) {
            callbackPos = 15L * 1000L;
        } else if (callbackType == 2) {
            callbackPos = 30L * 1000L;
        }
        int second = 0;
        if (position <= callbackPos) {
            second = (int) ((position - duration) / 1000);
        } else {
            second = (int) ((callbackPos - duration) / 1000);
        }
        second = second >= 0 ? second : 0;
        // Only changes are sent; a zero latches completed so nothing more follows.
        if (second == lastSecond) {
            return;
        }

        lastSecond = second;
        if (lastSecond == 0) {
            completed = true;
        }
        timeCallback.onCountdownUpdate(lastSecond);
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        // Starts from the ad's own extra map, which may be null and is created only when something
        // is added.
        Map<String, Object> extraInfo = adModel.getExtraInfo();
        if (adModel.getAdModel() == null) {
            return extraInfo;
        }
        if (adModel.getAdModel().getExtInfo() != null) {
            if (extraInfo == null) {
                extraInfo = new HashMap<>();
            }
            // The ext JSON is always added when ext info exists; the live flag is checked only
            // when the live status is 2.
            JSONObject extJson = adModel.getAdModel().getExtInfo().getJson();
            extraInfo.put(decrypt_string.decrypt(new int[]{53361, 22, 3, 30, 4, 1, 46, 24, 31, 23, 30}), extJson);
            try {
                String videoPlayUnitId = adModel.getAdModel().getPlayUnitId();
                int playType = adModel.getAdModel().getPlayType();
                boolean isCurrentLiving = false;
                if (2 == LiveManager.getInstance().getLiveStatus()) {
                    isCurrentLiving = LiveManager.getInstance().isLiving(videoPlayUnitId, playType);
                }
                extraInfo.put(decrypt_string.decrypt(new int[]{6841, 213, 208, 207, 220, 230, 202, 204, 201, 201, 214, 203, 205, 230, 202, 216, 216, 202, 230, 213, 208, 207, 220}), isCurrentLiving);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only ad type 166 goes on to the priority and minimum-size fields, and only when
        // LiveMetricsReporter allows it.
        if (adModel.getAdModel().getAdType() != 166) {
            return extraInfo;
        }
        if (LiveMetricsReporter.canReport(adModel.getAdModel())) {
            int priority = PlayableConfig.getPriority(adModel.getAdModel());
            int minSize = PlayableConfig.getMinSize(adModel.getAdModel());
            if (extraInfo == null) {
                extraInfo = new HashMap<>();
            }
            extraInfo.put(decrypt_string.decrypt(new int[]{46087, 107, 110, 113, 98, 88, 102, 114, 115, 111, 104, 117, 88, 97, 104, 107, 107, 104, 112, 98, 117, 88, 100, 104, 114, 105, 115}), priority);
            extraInfo.put(decrypt_string.decrypt(new int[]{57114, 118, 115, 108, 127, 69, 109, 123, 110, 121, 114, 69, 121, 117, 111, 116, 110}), minSize);

        }
        return extraInfo;
    }

    @Override
    public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> creativeViewList, List<View> clickViewList, List<View> closeViewList, AdInteractionListener videoAdInteractionListener, MediationViewBinder mediationViewBinder) {


        // Registration runs first; with a binder, the logo and media areas are then filled. Any
        // throwable is printed and swallowed, so a bad layout never reaches the caller.
        try {
            registerView(container, null, creativeViewList, clickViewList, closeViewList, null, videoAdInteractionListener);
            if (mediationViewBinder != null) {
                // logo区域
                View logoView = container.findViewById(mediationViewBinder.getLogoLayoutId());
                // A logo group is cleared, given a 38 dp square size and filled with an ImageView;
                // a logo ImageView just gets the bitmap.
                if (logoView != null && getAdLogo() != null) {
                    logoView.setVisibility(View.VISIBLE);
                    if (logoView instanceof ViewGroup) {
                        ((ViewGroup) logoView).removeAllViews();
                        ImageView imageView = new ImageView(container.getContext());
                        imageView.setImageBitmap(getAdLogo());
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        ViewGroup.LayoutParams params = logoView.getLayoutParams();
                        params.width = ScreenUtils.dpToPx(container.getContext(), 38.0f);
                        params.height = ScreenUtils.dpToPx(container.getContext(), 38.0f);
                        logoView.setLayoutParams(params);
                        ((ViewGroup) logoView).addView(imageView, -1, -1);
                    } else if (logoView instanceof ImageView) {
                        ((ImageView) logoView).setImageBitmap(getAdLogo());
                    }
                }

                // 媒体素材区域
                FrameLayout mediaContainer = container.findViewById(mediationViewBinder.getMediaViewId());
                // The media view is detached from any old parent before being added at full size;
                // if getAdView returns null the container is left as it was.
                if (mediaContainer != null) {
                    View mediaView = getAdView();
                    if (mediaView == null) {
                        return;
                    }
                    ScreenUtils.removeFromParent(mediaView);
                    mediaContainer.removeAllViews();
                    mediaContainer.addView(mediaView, -1, -1);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void setAdStatusCallback(AdStatusCallback callbacks) {
        // The callback is stored on the express ad, which owns status reporting.
        if (this.adModel != null) {
            adModel.setAdStatusCallback(callbacks);
        }
    }

    @Override
    public void onVideoCompleted() {
        // 播放完成
        if (videoListener != null) {
            videoListener.onVideoCompleted(this);
        }

        // If countdown reporting applies and zero was not yet sent, completion sends a final 0 and
        // latches, so the host sees the countdown end even when progress stopped earlier.
        if (canReportCountdown()) {
            if (!completed) {
                timeCallback.onCountdownUpdate(0);
                completed = true;
            }
        }
    }

    @Override
    public ProcessState getProcessState() {
        return videoState;
    }

    /** The same video state, as ProcessState.StateSource (the page launcher) asks for it. */
    @Override
    public ProcessState getState() {
        return getProcessState();
    }

    @Override
    public void destroy() {
        // The player, if still reachable, is released before the base teardown; the weak reference
        // itself is kept.
        if (videoView != null) {
            NativeVideoTsView videoView = this.videoView.get();
            if (videoView != null) {
                videoView.release();
            }
        }
        super.destroy();
    }

    @Override
    public MediationNativeManager getMediationManager() {
        // A new default manager is returned on each call.
        return new MediationNativeManagerDefault();
    }
}
