/*
 * Loads and runs one splash ad on Android. loadSplash checks the config, builds a TsView for the
 * ad material and wires up countdown, voice, logo, click, skip and slide-up handling around a
 * temporary EmptyView that detects exposure. On exposure the ad reports its show, starts the
 * countdown and registers a foreground/background listener. When the user skips or the countdown
 * finishes, showSplashContent may build a SplashViewHolder in secondary (mode 2) or fallback (mode
 * 1) mode. attachToContainer then swaps that holder in place of the splash view and drives a
 * main-looper countdown with messages 1 and 2 until releaseResources tears down. Many fields are
 * shared flags read across these callbacks, so loadSplash must succeed before the other methods
 * are used.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.display;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bykv.bridge.value.set.util.ValueSets;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.prefs.PrefsHandle;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.MessageHandler;
import com.bytedance.sdk.component.utils.StringResolver;
import com.bytedance.sdk.openadsdk.adapter.ad.base.AbstractSplashAd;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.bytedance.sdk.openadsdk.adapter.ad.listener.AdStateListener;
import com.bytedance.sdk.openadsdk.adapter.ad.listener.DownloadStatusListener;
import com.bytedance.sdk.openadsdk.api.open.splash.listener.FallbackListener;
import com.bytedance.sdk.openadsdk.api.open.splash.listener.SecondaryAdListener;
import com.bytedance.sdk.openadsdk.api.open.splash.listener.SplashInteractionListener;
import com.bytedance.sdk.openadsdk.core.AdCountStore;
import com.bytedance.sdk.openadsdk.core.ComponentLookup;
import com.bytedance.sdk.openadsdk.core.EmptyView;
import com.bytedance.sdk.openadsdk.core.SdkInfo;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.click.DownloadHandlerFactory;
import com.bytedance.sdk.openadsdk.core.click.ui.ApkDownloadHandler;
import com.bytedance.sdk.openadsdk.core.action.impl.callback.InstallCallback;
import com.bytedance.sdk.openadsdk.core.action.impl.state.ApkActionState;
import com.bytedance.sdk.openadsdk.core.download.api.DownloadItem;
import com.bytedance.sdk.openadsdk.core.download.api.DownloadListener2;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashCleaner;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashClickBarBtn;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashFallback;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashFlags;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashHelper;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashViewHolder;
import com.bytedance.sdk.openadsdk.core.component.splash.TsView;
import com.bytedance.sdk.openadsdk.core.component.splash.loader.RenderCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.ad.model.AdSource;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashConfig;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashExpressResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashResult2;
import com.bytedance.sdk.openadsdk.core.component.splash.countdown.CountdownListener;
import com.bytedance.sdk.openadsdk.core.component.splash.countdown.CountdownView;
import com.bytedance.sdk.openadsdk.core.config2.AdAppInfo;
import com.bytedance.sdk.openadsdk.core.config2.AdDisplayConfig;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdStateConfig;
import com.bytedance.sdk.openadsdk.core.config2.TouchInfo2;
import com.bytedance.sdk.openadsdk.core.download.DownloadManager2.AdStatsCache;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.image.VideoResponse;
import com.bytedance.sdk.openadsdk.core.interaction.ClickController;
import com.bytedance.sdk.openadsdk.core.interaction.control.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.task.stats.StatsReportTask;
import com.bytedance.sdk.openadsdk.core.log.SdkInitializer;
import com.bytedance.sdk.openadsdk.core.monitor.SplashMonitor;
import com.bytedance.sdk.openadsdk.core.cache2.SharedConfigStore;
import com.bytedance.sdk.openadsdk.core.util.ActivityLifecycleTracker;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.core.util.TrackingSender;
import com.bytedance.sdk.openadsdk.core.video.player.VideoPlayer;
import com.bytedance.sdk.openadsdk.mediation.MediationSplashManagerDefault;
import com.bytedance.sdk.openadsdk.mediation.bridge.ad.splash.manager.MediationSplashManager;
import com.bytedance.sdk.openadsdk.util.ThreadUtils2;
import com.common.decrypt_string;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏广告 - 处理开屏广告的显示逻辑和用户交互
 * 支持视频广告、下载状态回调
 */
public class SplashView extends AbstractSplashAd implements MessageHandler.Callback, TsView.OnAttachListener {

    /**
     * Static, so one prefs handle is shared by every instance. reportMaterialId writes the current
     * material id into it, and reportShowEvent reads back a key built from a fixed prefix plus the
     * material's subtype.
     */
    private static PrefsHandle logger = CacheFactory.getPrefs(decrypt_string.decrypt(new int[]{45342, 106, 106, 65, 115, 127, 106, 123, 108, 119, 127, 114, 83, 123, 106, 127}));

    /**
     * Set from splashInfo at the end of loadSplash. Many methods below dereference it without a
     * null check, so they only work after loadSplash has passed both of its checks.
     */
    protected AdModel materialMeta;
    protected AdSource adSource;
    protected VideoResponse adInteraction;
    protected boolean showVideo;
    protected boolean mediaReady;
    protected View.OnTouchListener slideUpTouchListener;
    private float touchDownY;
    private float touchUpY;
    protected SplashViewCallback splashListener;
    protected ClickController clickHandler;
    /**
     * Starts at -1. It is stored in extraParams under a fixed key and handed to
     * SplashViewHolder.setup. The local adType in setupInteraction shadows it.
     */
    protected int adType = -1;
    /**
     * Held softly, so the listener may be cleared by the collector. Every use checks get() for
     * null before calling it.
     */
    protected SoftReference<DownloadStatusListener> loadListener;
    protected final Map<String, Object> extraParams = new HashMap<>();
    private Context context;
    private AdFetchConfig adSession;
    private String codeId;
    protected SplashResult splashInfo;
    private VideoResponse touchAreaInfo;
    protected TsView splashView;
    private boolean skipIconHidden;
    /**
     * Bound to the main looper with this class as callback, so the countdown ticks (what 1) and
     * the end of display (what 2) are handled in handleMsg on the UI thread.
     */
    private final MessageHandler handler = new MessageHandler(Looper.getMainLooper(), this);
    /**
     * Set by the skip button. Once set, canShowSecondaryAd returns false for the rest of this ad's
     * life.
     */
    protected boolean skipTriggered = false;
    /**
     * Set when the holder reports onClose and cleared by showSplashContent. While true,
     * handleMsg's end-of-display case skips its event report.
     */
    private boolean splashEnded;
    protected boolean skipClicked = false;
    /**
     * Makes attachToContainer run its body at most once. releaseResources also uses it to tell
     * whether the holder was ever mounted.
     */
    private boolean viewAttached;
    /**
     * Keeps releaseResources' teardown to a single run after the view was attached.
     */
    private boolean released = false;  // 资源释放标记
    protected boolean paused;
    private SplashViewHolder splashViewHolder;
    private SplashFallback fallback = new SplashFallback();  // 兜底处理器
    private SplashHelper splashHelper = new SplashHelper();
    /**
     * Set 100 ms after a click in onDelayFinished. It blocks both the secondary and the fallback
     * branch of showSplashContent.
     */
    protected boolean delayElapsed = false;  // 延迟时间是否已过

    protected AtomicBoolean hasShown = new AtomicBoolean(false);  // 是否已显示
    protected AtomicBoolean firstFrameShown = new AtomicBoolean(false);
    /**
     * Cleared when releaseResources runs before attachment, which makes canShowMediation reject
     * video ads from then on.
     */
    protected boolean shouldShow = true;
    private boolean soundOn = true;  // 视频声音开关
    protected boolean forceReleaseVideo = false;  // 强制释放视频资源
    protected long showStartTime = 0;  // 显示开始时间
    protected Map<String, Object> reportExtras = new HashMap<String, Object>();  // 上报附加数据
    private Double ecpm = null;  // 广告价格
    /**
     * elapsedSeconds grows by one on each tick message until it reaches maxCountdown, which then
     * triggers message 2. attachToContainer's callback resets both values.
     */
    private long elapsedSeconds = 0;  // 已过去的秒数
    private long maxCountdown = 5;  // 最大倒计时秒数

    protected AtomicBoolean showSuccess = new AtomicBoolean(false);  // 是否显示成功
    /**
     * This flag and priceExposeReported make each reportPrice overload send its tracking only once
     * per ad.
     */
    private boolean priceReported = false;  // 价格是否已上报
    protected AtomicBoolean reported = new AtomicBoolean(false);  // 是否已上报展示
    private boolean priceExposeReported = false;
    /**
     * interactionDone and listenerClosePending decide when interactionListener is dropped. If a
     * close arrives before onShow has finished, the pending flag is set and onShow drops the
     * listener right after its onAdShow call; otherwise the close drops it immediately.
     */
    protected AtomicBoolean interactionDone = new AtomicBoolean(false);
    protected DownloadItem splashAction;  // 下载动作
    protected SplashInteractionListener interactionListener;  // 交互监听器
    private RenderCallback<SplashExpressResult, SplashResult2> splashCallback;  // 开屏回调
    protected AtomicBoolean listenerClosePending = new AtomicBoolean(false);
    protected SplashResult2 loadStatus;
    private SecondaryAdListener interactionInfo;
    protected AtomicBoolean clicked = new AtomicBoolean(false);
    private FallbackListener bidListener;
    protected VideoPlayer nativeVideoController;  // 原生视频控制器
    protected AtomicBoolean preloaded = new AtomicBoolean(false);  // 是否预加载
    private Activity activity;

    /**
     * 加载开屏广告
     *
     * @param splashConfig 开屏配置
     * @param callback     加载结果回调
     */
    protected void loadSplash(SplashConfig splashConfig, final RenderCallback<SplashExpressResult, SplashResult2> callback) {
        // With either argument null the method returns silently, and the callback is never
        // invoked.
        if (splashConfig == null || callback == null) return;

        preloaded.set(splashConfig.isPreload());
        splashCallback = callback;

        // 初始化加载结果
        loadStatus = new SplashResult2();
        loadStatus.setPreload(splashConfig.isPreload());
        loadStatus.setSlot(splashConfig.getSlot());
        loadStatus.setAd(this);

        // 从配置中获取参数
        context = splashConfig.getContext();
        codeId = splashConfig.getCodeId();
        splashInfo = splashConfig.getSplashResult();
        // Passing force as true keeps any source that was already set, so an earlier setAdSource
        // call wins over the config's source.
        setAdSource(splashConfig.getAdSource(), true);
        adSession = splashConfig.getFetchConfig();

        // 检查开屏信息
        if (splashInfo == null) {
            // Both validation failures use error code 3. They deliver loadStatus through the
            // callback and return before any view is built, leaving materialMeta unset.
            loadStatus.setErrorCode(3);
            loadStatus.setErrorMsg(decrypt_string.decrypt(new int[]{49653, 135, 144, 155, 145, 144, 135, 213, 134, 133, 153, 148, 134, 157, 213, 148, 145, 213, 152, 154, 145, 144, 153, 213, 156, 134, 213, 155, 128, 153, 153}));
            callback.onResult(loadStatus);
            return;
        }

        // 检查广告源
        if (adSource == null) {
            loadStatus.setErrorCode(3);
            loadStatus.setErrorMsg(decrypt_string.decrypt(new int[]{59789, 255, 232, 227, 233, 232, 255, 173, 254, 253, 225, 236, 254, 229, 173, 224, 236, 249, 232, 255, 228, 236, 225, 173, 228, 254, 173, 227, 248, 225, 225}));
            callback.onResult(loadStatus);
            return;
        }

        // 开始显示开屏
        materialMeta = splashInfo.getAdModel();
        // Builds and wires the view first, then clears the splash flag.
        showSplashView();
        setSplashFlag(false);
    }

    /**
     * Replaces the source when none is stored or when force is false. showVideo and adInteraction
     * are refreshed only for a non-null source, so a null source passed with force false clears
     * adSource but leaves those two as they were.
     */
    public synchronized void setAdSource(AdSource adSource, boolean force) {
        if (this.adSource == null || !force) {
            this.adSource = adSource;
            if (adSource != null) {
                showVideo = adSource.hasVideo();
                adInteraction = adSource.getPrimaryResponse();
            }
        }
    }

    @Override
    public ValueSet values() {
        // Extends the parent's value set with key 1 holding SdkInfo.version.
        return ValueSets
                .from(super.values())
                .put(1, SdkInfo.version)
                .build();
    }

    /**
     * 显示开屏视图
     * 初始化开屏视图，设置广告数据和交互
     */
    private void showSplashView() {
        if (materialMeta == null) return;
        try {
            // 重置状态
            skipClicked = false;
            // 创建开屏视图
            splashView = new TsView(context, codeId, materialMeta);
            // Registers this object, so onViewAttached runs whenever the TsView is attached to a
            // window.
            splashView.setAttachedToWindowListener(this);

            // 设置音频开关
            setupVoiceToggle();

            splashView.setCountDownViewPosition(materialMeta);

            // A logo flag of 0 hides the ad logo; any other value shows it.
            if (materialMeta.getAdLogoFlag() == 0) {
                if (splashView != null) {
                    splashView.setAdlogoViewVisibility(View.GONE);  // 隐藏广告logo
                }
            } else {
                if (splashView != null) {
                    splashView.setAdlogoViewVisibility(View.VISIBLE);  // 显示广告logo
                }
            }

            // 设置倒计时
            if (materialMeta.getCountDownTime() <= 0) {
                setCountDownTime(3);  // 默认3秒倒计时
            } else {
                setCountDownTime(countDownTime = materialMeta.getCountDownTime());
            }

            // 设置广告数据和交互
            setMaterialMeta(materialMeta);
            setupInteraction();
        } catch (ArrayIndexOutOfBoundsException e) {
            String message = e.getMessage();
            LogUtils.logTagged(decrypt_string.decrypt(new int[]{17091, 176, 161, 177}), message);
        }

    }

    /**
     * Only runs for sources with video. A voice flag of 0 hides the view through
     * setVideoViewVisibility(GONE) and attaches no click handler.
     */
    private void setupVoiceToggle() {
        if (showVideo && splashView != null) {
            boolean hideVoice = materialMeta != null && materialMeta.getVoiceConfig() != null
                    && materialMeta.getVoiceConfig().getVoiceFlag() == 0;
            if (hideVoice) {
                splashView.setVideoViewVisibility(View.GONE);
            } else {
                splashView.setVideoViewVisibility(View.VISIBLE);
                splashView.setVoiceViewListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Drawable image;
                        // The icon is picked from the state before the toggle, then soundOn is
                        // flipped and pushed to the player if one exists. soundOn starts true, so
                        // the first tap loads the first drawable and turns sound off.
                        if (soundOn) {
                            image = StringResolver.getDrawable(context, decrypt_string.decrypt(new int[]{36919, 67, 67, 104, 68, 71, 91, 86, 68, 95, 104, 66, 89, 90, 66, 67, 82}));
                        } else {
                            image = StringResolver.getDrawable(context, decrypt_string.decrypt(new int[]{37824, 180, 180, 159, 179, 176, 172, 161, 179, 168, 159, 173, 181, 180, 165}));
                        }
                        splashView.setVoiceViewImageDrawable(image);
                        soundOn = !soundOn;
                        if (nativeVideoController != null) {
                            nativeVideoController.setSoundEnabled(soundOn);
                        }
                    }
                });
            }
        }
    }

    /**
     * Holds the configured countdown seconds. showSplashView sets it and the skip handler zeroes
     * it.
     */
    private int countDownTime = 3;

    private void setCountDownTime(int countDowntime) {
        if (splashView != null) {
            splashView.setCountDownTime(countDowntime);
        }
    }

    protected void setSplashListener(SplashViewCallback callback) {
        this.splashListener = callback;
    }

    private void setMaterialMeta(AdModel materialMeta) {
        if (materialMeta == null) {
            return;
        }
        if (splashView != null) {
            splashView.bindMaterial(materialMeta);
        }
    }

    /**
     * Runs from onShow, after materialMeta has been checked, so getMaterialId is safe here. The id
     * written here is what reportShowEvent then compares against.
     */
    private void reportMaterialId() {
        logger.putString(decrypt_string.decrypt(new int[]{26133, 123, 112, 97, 74, 116, 113, 74, 116, 121, 103, 112, 116, 113, 108, 74, 102, 125, 122, 98, 123}), materialMeta.getMaterialId());
        reportShowEvent();
    }

    /**
     * 上报展示
     */
    protected void reportShowEvent() {
        // The reported flag makes the body run only once per ad.
        if (this.reported.get()) {
            return;
        }
        // Reads the stored value under the subtype-specific key, falling back to a default string.
        // The method continues only when the stored value equals this material's id; otherwise it
        // returns without marking itself reported.
        final String adReportInfo = SplashView.logger.getString(decrypt_string.decrypt(new int[]{12325, 75, 64, 81, 122, 68, 65, 122, 86, 68, 83, 64, 122, 86, 80, 70, 70, 64, 86, 86}) + AdRuntimeUtils.getSubType(this.materialMeta), decrypt_string.decrypt(new int[]{10886}));
        if (TextUtils.isEmpty(adReportInfo) || !adReportInfo.equals(this.materialMeta.getMaterialId())) {
            return;
        }
        // Marked before the callback fires, so a re-entrant call returns early. It then clears
        // splash state through SplashCleaner and notifies onReported.
        reported.set(true);
        SdkInitializer.logWarn(decrypt_string.decrypt(new int[]{30342, 234, 247, 235, 242}), decrypt_string.decrypt(new int[]{33663, 130156, 120871, 13, 26, 14, 54, 27, 69, 95, 95}) + adReportInfo);
        SplashCleaner.clear(context, adSession);
        if (splashCallback != null) {
            splashCallback.onReported();
        }
    }

    /**
     * 设置交互和事件监听
     */
    private void setupInteraction() {
        // This local shadows the adType field. It carries the material check type into EmptyView,
        // while extraParams below stores the field.
        int adType = materialMeta.getCheckType();

        // 创建交互视图
        EmptyView interactionView = new EmptyView(context, splashView, adType);
        interactionView.setMaterialMeta(materialMeta);
        interactionView.setAdType(3);
        splashView.addView(interactionView);

        // 设置交互监听
        interactionView.setCallback(new EmptyView.Callback() {
            // Tracks whether handleEvent has run before. The first call may create the download
            // handler; later calls only replay performClick and rebind the listener.
            private volatile boolean handled = false;

            @Override
            public void onShow(View view) {
                // Order matters here: the download handler is prepared and the show is reported
                // first. Then the click area is bound, the exposure view removed and the countdown
                // started. showSuccess is set last because it gates the countdown restart in
                // onViewAttached.
                handleEvent();
                reportMaterialId();
                hasShown.set(true);
                showStartTime = System.currentTimeMillis();
                if (splashListener != null) {
                    splashListener.onAdShow();
                }
                if (materialMeta != null && splashInfo != null) {
                    materialMeta.setRequestInfo(splashInfo.getRequestInfo());
                    // The per-subtype count from AdCountStore is put into reportExtras before
                    // reportShow sends them.
                    Integer count = AdCountStore.getInstance().getCount(AdRuntimeUtils.getSubType(materialMeta));
                    reportExtras.put(decrypt_string.decrypt(new int[]{62878, 253, 255, 253, 246, 251, 193, 234, 231, 238, 251}), count);
                }
                EventLogger.reportShow(materialMeta, codeId, reportExtras, ecpm);
                SplashMonitor.getInstance().onShow();
                bindInteraction();
                removeEmptyView();
                startCountdown(skipIconHidden);
                if (interactionListener != null) {
                    interactionListener.onAdShow(SplashView.this);
                }
                // A pending close means onAdClosed already fired, so the listener is dropped after
                // receiving onAdShow. Otherwise interactionDone lets a later close drop it at
                // once.
                if (listenerClosePending.get()) {
                    interactionListener = null;
                } else {
                    interactionDone.set(true);
                }
                registerAdListener();
                showSuccess.set(true);
                if (splashView != null) {
                    splashView.setIsShowSuccess(true);
                }
            }

            @Override
            public void onDetached() {
            }

            @Override
            public void onFocusChanged(boolean windowHasFocus) {
                // Forwards window focus changes to the download action as resume and pause.
                if (splashAction != null) {
                    if (windowHasFocus) {
                        splashAction.onResume();
                    } else {
                        splashAction.onPause();
                    }
                }
            }


            private void handleEvent() {
                // 首次触发
                if (!handled) {
                    handled = true;
                    // Only interaction type 4 creates a download handler, and it does so on a
                    // background task through ThreadUtils2.
                    if (materialMeta.getInteractionType() == 4) {
                        ThreadUtils2.registerCallback(new NamedTask(decrypt_string.decrypt(new int[]{46284, 191, 188, 160, 173, 191, 164, 147, 190, 169, 171, 165, 191, 184, 169, 190, 147, 168, 163, 187, 162, 160, 163, 173, 168})) {
                            @Override
                            public void run() {
                                // Progress tracking is on unless the click mode is 1.
                                createInteraction(materialMeta.getClickMode() != 1);
                                DownloadItem action = splashAction;
                                if (action != null) {
                                    action.performClick();
                                }
                                // Both fields are copied to locals so that a concurrent reset of
                                // splashAction or splashView cannot cause a null dereference
                                // between the checks and the calls.
                                TsView view = splashView;
                                // 尝试获取上下文
                                if (action != null && view != null && view.getParent() != null) {
                                    Context context = null;
                                    try {
                                        // Takes the context of the splash view's parent. The
                                        // action is attached only when that context is an
                                        // Activity, and any exception leaves it null.
                                        context = ((View) view.getParent()).getContext();
                                    } catch (Exception e) {
                                    }
                                    if (context instanceof Activity) {
                                        action.attachActivity((Activity) context);
                                    }
                                }
                            }
                        });
                    }
                } else {
                    if (splashAction != null) {
                        // Later calls replay the click and rebind the download listener,
                        // swallowing any exception.
                        try {
                            splashAction.performClick();
                            bindInteractionListener(materialMeta.getClickMode() != 1);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }

            @Override
            public void onAttached() {
                // onAttached also calls handleEvent, so whichever of onAttached or onShow comes
                // first does the one-time setup.
                handleEvent();
            }
        });

        // 设置处理需要视图检查
        interactionView.setNeedCheckingShow(true);
        extraParams.put(decrypt_string.decrypt(new int[]{57288, 187, 184, 164, 169, 187, 160, 151, 187, 160, 167, 191, 151, 188, 177, 184, 173}), this.adType);

        // 设置点击处理器
        clickHandler = new ClickController(context, materialMeta, codeId, 4) {
            @Override
            public void handleClick(View view, TouchInfo2 clickArea) {
                // After a skip, clicks from the click-bar button are dropped. Every other click
                // first calls the onAdClick hook, then the default handling.
                if (view instanceof SplashClickBarBtn && skipClicked) {
                    return;
                }
                onAdClick();
                super.handleClick(view, clickArea);
            }
        };
        // Binds this ad, the shared extras and the dislike view into the click controller's
        // handlers before any click can arrive.
        clickHandler.getHandler(BaseAdHandler.class).bindAd(this);
        clickHandler.getHandler(StatsReportTask.class).putExtras(extraParams);
        clickHandler.setDislikeView(splashView.getDislikeView());

        clickHandler.getHandler(BaseAdHandler.class).setListener(new BaseAdHandler.OnAdClickListener() {
            @Override
            public void onClick(View view, int action) {
                // On a click, the shown duration is reported, the listener is told, and the
                // delayed post-click handling is scheduled.
                EventLogger.reportCloseDuration(showStartTime, materialMeta);

                if (interactionListener != null) {
                    interactionListener.onAdClicked(SplashView.this);
                }
                onDelayFinished();
            }
        });

        // 设置跳过点击监听
        splashView.setSkipListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipTriggered = true;

                // 上报跳过事件
                if (!TextUtils.isEmpty(materialMeta.getSkipInfo())) {
                    // The duration is 0 if the ad was never shown. For example, shown at 1000 ms
                    // and skipped at 3500 ms gives 2500.
                    long duration = showStartTime > 0 ? System.currentTimeMillis() - showStartTime : 0;
                    EventLogger.reportSkip(duration, materialMeta);
                }

                // Secondary or fallback content is prepared on skip only when the extra flag is
                // false.
                if (!AdStateConfig.getExtraFlag(materialMeta)) {
                    showSplashContent();
                }

                // 上报广告展示耗时
                EventLogger.reportCloseDuration(showStartTime, materialMeta);

                // 通知监听器跳过
                if (interactionListener != null) {
                    // Close reason 1 marks a skip, while the countdown paths pass 2. skipClicked
                    // is set before the callback so click-bar clicks are ignored from then on.
                    countDownTime = 0;
                    skipClicked = true;
                    interactionListener.onAdClosed(SplashView.this, 1);

                    // 清理交互监听器
                    if (interactionDone.get()) {
                        interactionListener = null;
                    } else {
                        listenerClosePending.set(true);
                    }

                    reportShowEvent();
                }

                if (splashListener != null) {
                    splashListener.onSkipClick();
                }

                // Clears the foreground listener that onShow registered.
                finishAd();
            }
        });
    }

    /**
     * 点击后延迟处理
     */
    protected void onDelayFinished() {
        // Runs 100 ms later on the main handler. After that, delayElapsed stays true, which blocks
        // any later secondary or fallback content.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delayElapsed = true;

                // 根据下载状态处理
                if (ApkActionState.pendingInstall) {
                    ApkActionState.pendingInstall = false;
                    if (splashAction instanceof ApkDownloadHandler) {
                        ((ApkDownloadHandler) splashAction).getInstallTask().setCallback(new InstallCallback() {
                            @Override
                            public void onFinish() {
                                if (splashViewHolder != null) {
                                    splashViewHolder.onClickHandled();
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                } else if (splashViewHolder != null) {
                    // With no pending install, the holder, if one exists, is notified right away.
                    splashViewHolder.onClickHandled();
                }
            }
        }, 100);
    }

    /**
     * 注册前后台状态监听
     */
    private void registerAdListener() {
        // Replaces any foreground listener on the tracker. finishAd later sets it back to null.
        SplashStatsListener statsListener = new SplashStatsListener(materialMeta);
        SdkManager.getInstance().getLifecycleTracker().setForegroundListener(statsListener);
    }

    /**
     * 移除空视图
     */
    private void removeEmptyView() {
        // Removes the first EmptyView found and returns at once, so the loop never continues over
        // indices shifted by the removal.
        if (splashView == null) return;

        if (splashView.getChildCount() <= 0) return;
        for (int i = 0; i < splashView.getChildCount(); i++) {
            View child = splashView.getChildAt(i);
            if (child != null && child instanceof EmptyView) {
                splashView.removeView(child);
                return;
            }
        }
    }

    private void bindInteraction() {
        if (splashView != null) {
            // The click area always goes to clickHandler. Slide-up detection is added only when
            // the click mode is 1.
            splashView.bindClickArea(materialMeta.getClickArea(), clickHandler);
            if (materialMeta.getClickMode() == 1) {
                this.setupSlideUp();
            }
        }
    }

    // 上滑点击
    protected void setupSlideUp() {
        if (materialMeta == null) return;
        AdDisplayConfig extraInfo = materialMeta.getDisplayConfig();
        if (extraInfo == null) return;
        // Slide-up is only set up for interaction style 5 with a slide area present in the display
        // config.
        if (extraInfo.getInteractionStyle() != 5) return;

        final int slideThreshold = extraInfo.getSlideThreshold();
        final AdDisplayConfig.RangeConfig slideArea = extraInfo.getSlideArea();

        slideUpTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // h is the view width and lastH the view height, both in dp. inRange requires the
                // touch to lie at least widthLimit from the left, longDelay from the top,
                // heightLimit from the right and shortDelay from the bottom. For example, in a
                // 360x640 dp view with limits 20, 100, 20 and 50, a touch at (180, 500) passes,
                // since 180, 500, 180 and 140 all meet their limits.
                int h = ScreenUtils.pxToDp(context, view.getWidth());
                int lastH = ScreenUtils.pxToDp(context, view.getHeight());
                int currentX = ScreenUtils.pxToDp(context, event.getX());
                int currentY = ScreenUtils.pxToDp(context, event.getY());

                final boolean inRange = (currentX >= slideArea.getWidthLimit() && currentY >= slideArea.getLongDelay() &&
                        (h - currentX) >= slideArea.getHeightLimit() && (lastH - currentY) >= slideArea.getShortDelay());

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A down event outside the area returns false, so this listener does not
                        // consume it.
                        if (!inRange) {
                            return false;
                        }
                        touchDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchUpY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!inRange) {
                            return false;
                        }
                        touchUpY = event.getY();

                        // A negative distance means the finger moved up. For example, down at 800
                        // px and up at 500 px gives -300 px; if that converts to 150 dp and the
                        // threshold is 100, the click fires.
                        float slideDistance = touchUpY - touchDownY;
                        int slidePx = ScreenUtils.pxToDp(context, Math.abs(slideDistance));
                        if (slideDistance < 0 && slidePx > slideThreshold) {
                            if (clickHandler != null && splashView != null) {
                                clickHandler.onClick(splashView);
                            }
                        }
                        break;
                }
                // Every other action, including moves and in-range downs and ups, is consumed.
                return true;
            }
        };

        if (splashView != null) {
            splashView.setSlideUpTouchListener(slideUpTouchListener);
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountdown(boolean skipIconHidden) {
        // When the skip button is hidden, no countdown runs, so this path never closes the ad on
        // its own.
        if (skipIconHidden) {
            return; // 跳过图标隐藏时不显示倒计时
        }

        if (splashView == null) return;

        CountdownView countdownView = splashView.getCountDownView();
        if (countdownView != null) {
            // On finish, the countdown view is hidden and secondary or fallback content is
            // prepared. The listeners are then told with close reason 2, and finishAd runs.
            countdownView.setCountdownListener(new CountdownListener() {
                @Override
                public void onStart() {
                    if (splashListener != null) {
                        splashListener.onCountdownStart();
                    }
                }

                @Override
                public void onFinish() {
                    // 隐藏倒计时视图
                    if (splashView != null && splashView.getCountDownView() != null && splashView.getCountDownView().getView() != null) {
                        splashView.getCountDownView().getView().setVisibility(View.GONE);
                    }

                    // 显示开屏内容
                    showSplashContent();

                    if (splashListener != null) {
                        splashListener.onAdSkip();
                    }
                    // 上报广告展示耗时
                    EventLogger.reportCloseDuration(showStartTime, materialMeta);

                    // 通知监听器倒计时结束
                    if (interactionListener != null) {
                        skipClicked = true;
                        interactionListener.onAdClosed(SplashView.this, 2);

                        // 清理交互监听器
                        if (interactionDone.get()) {
                            interactionListener = null;
                        } else {
                            listenerClosePending.set(true);
                        }

                        reportShowEvent();
                    }

                    finishAd();
                }

                @Override
                public void onTimeout() {
                    if (splashListener != null) {
                        splashListener.onAdTimeout();
                    }
                }
            });
            countdownView.start();
        }
    }

    /**
     * Used when the view is re-attached after a successful show. Unlike startCountdown, it neither
     * prepares secondary content nor calls splashListener, and its onStart and onTimeout do
     * nothing.
     */
    private void startSimpleCountdown(boolean skipIconHidden) {
        if (skipIconHidden) {
            return;
        }

        if (splashView == null) return;

        CountdownView countdownView = splashView.getCountDownView();
        if (countdownView != null) {
            countdownView.setCountdownListener(new CountdownListener() {
                @Override
                public void onFinish() {
                    // 隐藏倒计时视图
                    if (splashView != null && splashView.getCountDownView() != null && splashView.getCountDownView().getView() != null) {
                        splashView.getCountDownView().getView().setVisibility(View.GONE);
                    }

                    // 上报广告展示耗时
                    EventLogger.reportCloseDuration(showStartTime, materialMeta);
                    // 通知监听器倒计时结束
                    if (interactionListener != null) {
                        skipClicked = true;
                        interactionListener.onAdClosed(SplashView.this, 2);

                        // 清理交互监听器
                        if (interactionDone.get()) {
                            interactionListener = null;
                        } else {
                            listenerClosePending.set(true);
                        }

                        reportShowEvent();
                    }

                    finishAd();
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onTimeout() {
                }

            });
            countdownView.start();
        }
    }

    /**
     * 完成广告展示
     */
    protected void finishAd() {
        // Sets foreground refresh on the SDK manager, then removes the foreground listener if a
        // lifecycle tracker exists.
        SdkManager.getInstance().setForegroundRefresh(true);

        ActivityLifecycleTracker lifecycleTracker = SdkManager.getInstance().getLifecycleTracker();
        if (lifecycleTracker == null) return;

        lifecycleTracker.setForegroundListener((ActivityLifecycleTracker.ForegroundListener) null);
    }

    /**
     * 创建交互处理器
     */
    private void createInteraction(boolean trackProgress) {
        // Creates the action through DownloadHandlerFactory, binds its listener, and hands it to
        // the click controller so clicks can drive the download.
        splashAction = DownloadHandlerFactory.create(context, materialMeta, codeId);
        this.bindInteractionListener(trackProgress);
        if (clickHandler != null) {
            clickHandler.getHandler(BaseAdHandler.class).setDownloadItem(splashAction);
        }
    }

    private void bindInteractionListener(final boolean track) {
        final String ext = materialMeta.getDownloadKey();
        // Each callback forwards to the soft-held listener if it is still alive. When tracking is
        // on, it also records a state code with a percent: 1 for idle, 3 for active, 2 for paused,
        // 4 for failed, 5 for finished and 6 for installed.
        splashAction.setDownloadListener(new DownloadListener2() {
            @Override
            public void onIdle() {
                if (loadListener != null && loadListener.get() != null) {
                    loadListener.get().onIdle();
                }
                if (track) {
                    AdStatsCache.recordStats(ext, 1, 0);
                }
            }

            @Override
            public void onDownloadActive(long total, long current, String fileName, String appName) {
                if (loadListener != null && loadListener.get() != null) {
                    loadListener.get().onDownloadActive(total, current, fileName, appName);
                }
                if (track && total > 0) {
                    // The total > 0 check prevents division by zero, and the product is computed
                    // in long. For example, 250 of 1000 bytes gives 25.
                    int progressPercent = (int) ((current * 100) / total);
                    AdStatsCache.recordStats(ext, 3, progressPercent);
                }
            }

            @Override
            public void onDownloadPaused(long total, long current, String fileName, String appName) {
                if (loadListener != null && loadListener.get() != null) {
                    loadListener.get().onDownloadPaused(total, current, fileName, appName);
                }
                if (track && total > 0) {
                    int progressPercent = (int) ((current * 100) / total);
                    AdStatsCache.recordStats(ext, 2, progressPercent);
                }
            }

            @Override
            public void onDownloadFailed(long total, long current, String fileName, String appName) {
                if (loadListener != null && loadListener.get() != null) {
                    loadListener.get().onDownloadFailed(total, current, fileName, appName);
                }
                if (track && total > 0) {
                    int progressPercent = (int) ((current * 100) / total);
                    AdStatsCache.recordStats(ext, 4, progressPercent);
                }
            }

            @Override
            public void onDownloadFinished(long total, String fileName, String appName) {
                if (loadListener != null && loadListener.get() != null) {
                    loadListener.get().onDownloadFinished(total, fileName, appName);
                }
                if (track) {
                    AdStatsCache.recordStats(ext, 5, 100);
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (loadListener != null && loadListener.get() != null) {
                    loadListener.get().onInstalled(fileName, appName);
                }
                if (track) {
                    AdStatsCache.recordStats(ext, 6, 100);
                }
            }
        });
    }

    /**
     * 消息处理
     */
    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case 1: // 倒计时
                // A tick adds one second. Once elapsedSeconds reaches maxCountdown, the end
                // message is sent at once; otherwise the next tick is scheduled one second later.
                elapsedSeconds += 1;

                if (elapsedSeconds >= maxCountdown) {
                    handler.sendEmptyMessage(2);
                    return;
                }

                // 继续倒计时
                handler.sendEmptyMessageDelayed(1, 1000);
                break;

            case 2: // 展示时间结束
                // The end-of-display event is sent only if the holder did not close itself and
                // AdStateConfig.shouldShow allows it. releaseResources runs in either case.
                if (!splashEnded && AdStateConfig.shouldShow(materialMeta)) {
                    try {
                        JSONObject extra = new JSONObject();
                        extra.put(decrypt_string.decrypt(new int[]{65447, 212, 215, 203, 198, 212, 207, 248, 196, 198, 213, 195, 248, 196, 203, 200, 212, 194, 248, 211, 222, 215, 194}), 0);

                        EventLogger.reportEvent(materialMeta, decrypt_string.decrypt(new int[]{36483, 240, 243, 239, 226, 240, 235, 220, 226, 231}), decrypt_string.decrypt(new int[]{53003, 120, 123, 103, 106, 120, 99, 84, 104, 106, 121, 111, 84, 104, 103, 100, 120, 110}), extra);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                releaseResources();
                break;
        }
    }

    @Override
    public void onViewAttached() {
        // Only after a successful show does re-attachment make the countdown view visible again
        // and restart the simple countdown.
        if (showSuccess != null && showSuccess.get()) {
            LogUtils.logMessage(decrypt_string.decrypt(new int[]{52081, 103537, 104254, 7, 24, 20, 6, 88764, 103036, 104228, 111179}));
            if (splashView != null && splashView.getCountDownView() != null && splashView.getCountDownView().getView() != null) {
                splashView.getCountDownView().getView().setVisibility(View.VISIBLE);
            }
            startSimpleCountdown(skipIconHidden);
        }
    }

    @Override
    public void destroy() {
        // Releases the download action and unregisters the state listener stored under the
        // material's cache key.
        if (splashAction != null) {
            splashAction.release();
        }
        if (materialMeta != null) {
            ComponentLookup.remove(materialMeta.getCacheKey());
        }
    }

    @Override
    public View getSecondaryView() {
        // Both getters return the holder's view only after showSplashContent has set mediaReady.
        if (!mediaReady) return null;
        return splashViewHolder != null ? splashViewHolder.getView() : null;
    }

    @Override
    public View getFloatingView() {
        if (!mediaReady) return null;
        return splashViewHolder != null ? splashViewHolder.getView() : null;
    }

    @Override
    public int getInteractionType() {
        return materialMeta == null ? -1 : materialMeta.getInteractionType();
    }

    @Override
    public void setDownloadListener(DownloadStatusListener loadListener) {
        // A null listener is ignored, keeping any previous one.
        if (loadListener == null) return;
        this.loadListener = new SoftReference<>(loadListener);
    }

    @Override
    public void setInteractionListener(SplashInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void hideSkipButton() {
        // Setting the flag before exposure also stops startCountdown and startSimpleCountdown from
        // running.
        skipIconHidden = true;
        if (splashView != null) {
            splashView.setSkipIconVisibility(View.GONE);
        }
    }

    @Override
    public void showSecondary() {
        showSplashContent();
    }

    @Override
    public void setFallbackListener(FallbackListener callback) {
        bidListener = callback;
        if (fallback != null) {
            fallback.setListener(callback);
        }
    }

    @Override
    public void setSecondaryAdListener(SecondaryAdListener interactionCallback) {
        interactionInfo = interactionCallback;
        if (splashHelper != null) {
            splashHelper.setListener(interactionCallback);
        }
    }

    @Override
    public void attachSecondary(ViewGroup container) {
        attachToContainer(container);
    }

    /**
     * Left empty: this ad is shown through loadSplash and attachSecondary, not through this
     * method.
     */
    @Override
    public void showIn(ViewGroup container) {

    }

    @Override
    public void attachSecondary(ViewGroup container, Activity activity) {
        this.activity = activity;
        attachToContainer(container);
    }

    @Override
    public MediationSplashManager getMediationManager() {
        // Returns a new default manager on each call.
        return new MediationSplashManagerDefault();
    }

    @Override
    public View getExtraView() {
        return null;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        if (materialMeta == null) {
            return null;
        }

        // Uses the first app info. If it is null or invalid, the material's extra params are
        // returned as they are; otherwise its URL is added to that map under a fixed key first.
        AdAppInfo targetApp = materialMeta.getAppInfoList().get(0);
        if (targetApp == null) {
            return materialMeta.getExtraParams();
        }

        if (!targetApp.isValid()) {
            return materialMeta.getExtraParams();
        }

        String url = targetApp.getUrl();
        Map<String, Object> extraParams = materialMeta.getExtraParams();
        extraParams.put(decrypt_string.decrypt(new int[]{32040, 65, 69, 73, 79, 77, 119, 93, 90, 68}), url);
        return extraParams;
    }

    /**
     * 容器挂载
     */
    protected void attachToContainer(ViewGroup container) {
        // Nothing is mounted until showSplashContent has created a holder and set mediaReady.
        if (!mediaReady) return;
        if (splashView == null || materialMeta == null || splashViewHolder == null) {
            return;
        }

        if (viewAttached) return;

        // The splash view's parent is captured first so the holder can take the splash view's
        // place in it.
        ViewParent parent = splashView.getParent();
        // The flag is set before the holder-view null check, so a null holder view still counts as
        // attached and later calls return early.
        viewAttached = true;

        ViewGroup holderView = splashViewHolder.getView();
        if (holderView == null) return;

        if (nativeVideoController != null) {
            nativeVideoController.pause();
        }
        // 从父容器中移除
        if (holderView.getParent() != null) {
            ((ViewGroup) holderView.getParent()).removeView(holderView);
        }

        // 挂载到新容器
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).addView(holderView);
            ScreenUtils.removeFromParent(splashView);
            // 清理自己
            splashView.removeAllViews();
            splashView = null;
        }

        // Clears listeners on the holder view so it no longer reacts to taps.
        holderView.setOnClickListener(null);
        holderView.setOnTouchListener(null);

        // 清理视频资源
        if (forceReleaseVideo || Build.VERSION.SDK_INT <= 19) {
            if (nativeVideoController != null) {
                nativeVideoController.release();
            }
            nativeVideoController = null;
        }

        splashViewHolder.bind(touchAreaInfo, nativeVideoController, new SplashViewHolder.Callback() {
            @Override
            public void onCountdownUpdate(long remaining) {
                // Any queued tick is dropped first. A negative value keeps ticking toward the
                // current maxCountdown, zero ends the display at once, and a positive value
                // restarts the count. For example, 3 sends the end message on the third tick,
                // about three seconds later.
                handler.removeMessages(1);

                if (remaining < 0) {
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    if (remaining == 0) {
                        handler.sendEmptyMessage(2);
                    } else {
                        // 重置倒计时
                        maxCountdown = remaining;
                        elapsedSeconds = 0;
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                }
            }

            @Override
            public void onCountdownStop() {
                handler.removeMessages(1);
            }

            @Override
            public void onClose() {
                // Marking the splash as ended suppresses the end-of-display event in handleMsg
                // before resources are released.
                splashEnded = true;
                releaseResources();
            }

            @Override
            public Context getActivity() {
                return activity;
            }
        });
    }

    /**
     * 设置开屏标志
     */
    private void setSplashFlag(boolean set) {

        // Bit value 2 chooses the in-memory flag over persisted prefs. For example, flags 3 give 3
        // & 2 = 2 and use memory, while flags 1 write to prefs.
        boolean is = (SharedConfigStore.getInstance().getFeatureFlags() & 2) == 2;
        if (is) {
            SplashFlags.splashFlag.set(set);
        } else {
            PrefsHandle prefs = CacheFactory.getPrefs(decrypt_string.decrypt(new int[]{61774, 61, 62, 17, 35, 59, 34, 58, 39, 17, 32, 47, 58, 39, 56, 43, 17, 56, 39, 42, 43, 33, 17, 42, 47, 58, 47}));
            if (prefs != null) {
                prefs.putBoolean(decrypt_string.decrypt(new int[]{4983, 28, 18, 14, 40, 1, 30, 19, 18, 24, 40, 30, 4, 40, 17, 24, 5, 26, 40, 4, 7, 27, 22, 4, 31, 40, 20, 27, 30, 20, 28, 40, 18, 14, 18}), set);
            }
        }

    }

    @Override
    public int[] getSplashSize() {
        return AdStateConfig.getSize(materialMeta);
    }

    @Override
    public void reportPrice(Double ecpm) {
        // The flag is set after sending, so only the first call sends.
        if (priceReported) return;
        TrackingSender.sendTrack(materialMeta, ecpm);
        priceReported = true;
    }

    @Override
    public void reportPrice(Double price, String token, String tradeId) {
        if (priceExposeReported) return;
        TrackingSender.sendTrackWithParams(materialMeta, price, token, tradeId);
        priceExposeReported = true;

    }

    @Override
    public void setPrice(Double price) {
        ecpm = price;
    }

    @Override
    public void setStateListener(AdStateListener checkInfo) {
        if (materialMeta != null) {
            // The listener is registered under the material's cache key; destroy removes it.
            ComponentLookup.register(materialMeta.getCacheKey(), checkInfo);
        }
    }

    /**
     * 检查是否可以显示兜底内容
     */
    protected boolean canShowMediation() {
        // Video ads need shouldShow, no elapsed click delay and a non-zero duration. Other
        // non-video ads also need a secondary response, and this check stores it in touchAreaInfo,
        // which attachToContainer passes to bind. Anything else returns false.
        if (materialMeta == null) return false;

        boolean isZeroDuration = AdStateConfig.getVideoDuration(materialMeta) == 0;

        if (AdStateConfig.isVideoAd(materialMeta)) {
            return shouldShow && !delayElapsed && !isZeroDuration;
        }

        if (adSource != null) {
            touchAreaInfo = adSource.getSecondaryResponse();
        }
        boolean hasInteraction = touchAreaInfo != null;

        if (AdStateConfig.isNonVideoAd(materialMeta)) {
            return !delayElapsed && !isZeroDuration && hasInteraction;
        }

        return false;
    }

    /**
     * 检查是否需要显示二级广告
     */
    private boolean canShowSecondaryAd() {
        // Blocked after a click delay, a skip, or while paused.
        return AdStateConfig.shouldShow(materialMeta) && !delayElapsed && !skipTriggered && !paused;
    }

    /**
     * 显示开屏内容
     */
    private void showSplashContent() {
        // A fresh holder is created on every call. Secondary content wins over fallback, and the
        // branch that is not chosen is told to skip. If neither applies, mediaReady is left
        // unchanged, so attachToContainer does nothing for this holder.
        splashEnded = false;
        // 创建新的视图持有者
        splashViewHolder = new SplashViewHolder();
        splashViewHolder.init(context, materialMeta);
        boolean shouldShowSecondary = splashHelper != null && !splashHelper.isBlocked() && canShowSecondaryAd();
        boolean shouldShowMediation = fallback != null && canShowMediation();
        if (shouldShowSecondary) {
            if (loadListener == null) {
                splashViewHolder.setup(codeId, adType, splashHelper, null);
            } else {
                splashViewHolder.setup(codeId, adType, splashHelper, loadListener.get());
            }

            mediaReady = true;
            splashViewHolder.setMode(2);
            if (splashHelper != null) {
                splashHelper.bind(SplashView.this);
            }
            if (fallback != null) {
                fallback.skip();
            }
        } else if (shouldShowMediation) {
            // Only the fallback path sets the splash flag; releaseResources clears it.
            setSplashFlag(true);
            if (loadListener == null) {
                splashViewHolder.setup(codeId, adType, fallback, null);
            } else {
                splashViewHolder.setup(codeId, adType, fallback, loadListener.get());
            }

            mediaReady = true;
            splashViewHolder.setMode(1);
            if (fallback != null) {
                fallback.bind(SplashView.this);
            }
            if (splashHelper != null) {
                splashHelper.skip();
            }
        }
    }

    /**
     * 释放开屏资源
     */
    private void releaseResources() {
        // The splash flag is cleared on every call. Before attachment, the method only clears
        // shouldShow and returns, so a later attach can still release properly.
        setSplashFlag(false);

        if (!viewAttached) {
            shouldShow = false;
            return;
        }
        if (released) return;

        released = true;

        if (splashHelper != null) {
            splashHelper.release();
            splashHelper = null;
        }

        if (fallback != null) {
            fallback.release();
            fallback = null;
        }

        if (nativeVideoController != null) {
            nativeVideoController.release();
        }

        // The listener is dropped now if onShow has finished; otherwise onShow drops it when it
        // completes.
        if (interactionDone.get()) {
            interactionListener = null;
        } else {
            listenerClosePending.set(true);
        }

        splashAction = null;
        activity = null;
    }

    /**
     * Reports a timestamped event for the ad whenever the app goes to the foreground or to the
     * background.
     */
    private static class SplashStatsListener implements ActivityLifecycleTracker.ForegroundListener {
        AdModel adModel;

        public SplashStatsListener(AdModel adModel) {
            this.adModel = adModel;
        }

        @Override
        public void onForeground() {
            EventLogger.reportTime(adModel, decrypt_string.decrypt(new int[]{37989, 22, 21, 9, 4, 22, 13, 58, 4, 1}), decrypt_string.decrypt(new int[]{32810, 89, 90, 70, 75, 89, 66, 117, 79, 68, 94, 79, 88, 117, 76, 69, 88, 79, 77, 88, 69, 95, 68, 78}), System.currentTimeMillis());
        }

        @Override
        public void onBackground() {
            EventLogger.reportTime(adModel, decrypt_string.decrypt(new int[]{10019, 80, 83, 79, 66, 80, 75, 124, 66, 71}), decrypt_string.decrypt(new int[]{60769, 18, 17, 13, 0, 18, 9, 62, 4, 15, 21, 4, 19, 62, 3, 0, 2, 10, 6, 19, 14, 20, 15, 5}), System.currentTimeMillis());
        }
    }

    /**
     * 开屏广告回调
     */
    public interface SplashViewCallback {
        void onAdSkip();

        void onSkipClick();

        void onAdShow();

        void onCountdownStart();

        void onAdTimeout();
    }

    /** The view this ad shows in (null until the material is shown). */
    public View getSplashView() {
        return splashView;
    }

    /** Called on each click of the ad before it is handled; subclasses record their click path. */
    public void onAdClick() {
    }
}
