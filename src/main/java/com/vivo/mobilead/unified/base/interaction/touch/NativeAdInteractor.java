/*
 * Wires touch, long-press and shake interaction onto a rendered ad view tree. bindView locates the
 * child views under a root; showAd then either falls back to plain display (state 2) or calls
 * setupAd, which configures a SlideTouchListener, a touch listener on the root's native view, an
 * optional ShakeManager, the layout size and the background alpha, and then sets state to 1. Touch
 * UP events become either slide callbacks on the InteractionListener or tap callbacks on the
 * AdWidgetClickListener, while long-press timing runs on a main-looper Handler. bindView must run
 * before showAd, and setAdVisible(true) has no effect until setupAd has completed.
 */
package com.vivo.mobilead.unified.base.interaction.touch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.model.AdBaseInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdConfig2;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdSizeInfo;
import com.vivo.ad.model.AdSizeInfo2;
import com.vivo.ad.privacy.OverlayView;
import com.vivo.ad.privacy.ShakeListener;
import com.vivo.ad.privacy.ShakeManager;
import com.vivo.advv.TextUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.mobilead.cache3.FileCacheManager;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.constants.ClickType;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.touch.SlideTouchListener;
import com.vivo.mobilead.unified.base.dynamicimage.DynamicImageUtils;
import com.vivo.mobilead.unified.base.view.AdVideoView;
import com.vivo.mobilead.unified.base.component.listener.InteractionListener;
import com.vivo.mobilead.unified.base.interaction.template.PressStateListener;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.PromoteUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * @description: 负责处理广告内容的交互逻辑
 */
public class NativeAdInteractor {
    private static final String TAG = "b";
    /**
     * Lifecycle marker: 0 until showAd runs, 2 after the fallback display path, and 1 only after
     * setupAd finishes without an exception. setAdVisible(true) checks for 1.
     */
    private int state = 0;
    private VafContext vafContext;
    private Context context;

    private AdInfo adModel;
    protected AdWidgetClickListener clickListener;
    private ShakeListener shakeListener;
    private ShakeManager shakeManager;

    protected View nativeView;
    /**
     * Set by the handler's what-0 message once a press has been held for 200 ms. Read on ACTION_UP
     * to decide whether a card-type ad reports a tap.
     */
    private boolean longPressed;
    /**
     * Outstanding presses for card-type ads. Created lazily with pressHandler; DOWN increments it
     * only from zero, and UP or CANCEL decrements it.
     */
    private AtomicInteger pressCount;
    private Handler pressHandler;
    private ViewBase rootView;
    private ViewBase auxView;
    private ViewBase imageView;
    /**
     * When true, handleTouch returns false at once so touches are not consumed. The value is also
     * forwarded to the shake listener.
     */
    private boolean touchLocked;
    /**
     * Minimum raw-pixel distance between DOWN and UP before an UP on a playable ad takes the slide
     * path. It is chosen by ad type in setupAd.
     */
    private double slideThreshold;
    private InteractionListener slideListener;
    /**
     * Created only in setupAd, when the size info has a size and the offer or playable condition
     * holds. While it is null, every slide branch and getter is skipped.
     */
    private SlideTouchListener touchHelper;
    private AdVideoView interactView;
    private PressStateListener stateListener;
    private AdSizeInfo adItem;

    /**
     * Only stores collaborators; no views are bound until bindView, so the getters and showAd rely
     * on that call happening first.
     */
    public NativeAdInteractor(VafContext vafContext, Context context, AdInfo ad, int type,
                              AdWidgetClickListener listener, AdSizeInfo adItem,
                              InteractionListener slideListener2) {
        this.vafContext = vafContext;
        this.context = context;
        this.adModel = ad;
        this.clickListener = listener;
        this.slideListener = slideListener2;
        this.adItem = adItem;
    }

    public void pauseAnimation() {
        if (interactView != null) {
            interactView.pause();
        }
    }

    /**
     * Does nothing before bindView has set rootView. Otherwise it delegates to
     * setAdVisible(false), which pauses the animation and shake detection.
     */
    public void restoreViews() {
        if (rootView == null) return;
        setAdVisible(false);
    }

    public void resumeAnimation() {
        if (interactView != null) {
            interactView.resume();
        }
    }

    /**
     * Fallback display used by showAd and by setupAd's exception path. The views are shown, but
     * the interaction view is paused and shake detection is paused, so no animation or shake
     * callbacks run.
     */
    private void showViews() {
        if (rootView != null) {
            rootView.setVisibility(1);
        }
        if (interactView != null) {
            interactView.setVisibility(1);
            interactView.pause();
        }

        if (auxView != null) {
            auxView.setVisibility(1);
        }
        if (shakeManager != null) {
            shakeManager.pause();
        }
    }

    /**
     * Lazy and idempotent because of the early return. A what-0 message marks a long press; any
     * other what marks the end of a press. Without a stateListener, messages are dropped and
     * longPressed stays false.
     */
    private void initPressHandler() {
        if (pressHandler != null) return;
        pressCount = new AtomicInteger();
        pressHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (stateListener == null) {
                    return;
                }
                if (msg.what == 0) {
                    longPressed = true;
                    stateListener.onLongPress(nativeView);
                } else {
                    stateListener.onPressEnd(nativeView);
                }
            }
        };
    }

    /**
     * The true branch is ignored unless state is 1; when it runs, it shows the views and resumes
     * the animation and shake detection. The false branch pauses the animation and shake whatever
     * the state is.
     */
    public void setAdVisible(boolean visible) {
        if (visible) {
            if (state != 1) return;
            if (interactView != null) {
                interactView.setVisibility(1);
            }
            resumeAnimation();
            if (auxView != null) {
                auxView.setVisibility(1);
            }
            if (rootView != null) {
                rootView.setVisibility(1);
            }
            if (shakeManager != null) {
                shakeManager.resume();
            }
        } else {
            if (interactView != null) {
                interactView.setVisibility(View.VISIBLE);
            }
            pauseAnimation();
            if (auxView != null) {
                auxView.setVisibility(View.VISIBLE);
            }
            if (rootView != null) {
                rootView.setVisibility(View.VISIBLE);
            }
            if (shakeManager != null) {
                shakeManager.pause();
            }
        }
    }

    /**
     * Reports the helper's maximum slide distance for the stored adItem. Returns 0 until setupAd
     * has created a touch helper.
     */
    public double getClickRate() {
        if (touchHelper != null && adItem != null && context != null) {
            return touchHelper.getMaxSlideDistance(adItem);
        }
        return 0;
    }

    public ViewBase getRootView() {
        return rootView;
    }

    /**
     * This getter and the other shake getters return 0 whenever no ShakeManager exists: before
     * setupAd, after a failed setup, or for ads that are not styled.
     */
    public double getShakeForce() {
        if (shakeManager != null) {
            return shakeManager.getShakeForce();
        }
        return 0;
    }

    public double getShakeCount() {
        if (shakeManager != null) {
            return shakeManager.getShakeCount();
        }
        return 0;
    }

    public double getShakeAngle() {
        if (shakeManager != null) {
            return shakeManager.getShakeAngle();
        }
        return 0;
    }

    /**
     * Notifies the press-state listener first, then pauses the interaction through restoreViews.
     */
    public void release() {
        if (stateListener != null) {
            stateListener.onRelease();
        }
        restoreViews();
    }

    /**
     * Must precede showAd, because setupAd dereferences rootView and the interaction view found
     * here. A null root is ignored and leaves any earlier bindings in place.
     */
    public void bindView(ViewBase rootView) {
        if (rootView == null) {
            return;
        }
        this.rootView = rootView;
        // Looks up the interaction child by a name decoded at runtime. It is kept only if it is an
        // AdVideoView; its native view then becomes the view passed to the press-state and click
        // callbacks.
        ViewBase interactBase =
            rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{53523, 117, 127, 124, 114, 103, 82, 125, 122, 126}));
        if (interactBase instanceof AdVideoView) {
            interactView = (AdVideoView) interactBase;
            nativeView = interactBase.getNativeView();
        }
        // If the image child is a NativeImage with an empty src, a packaged drawable loaded
        // through DrawableUtil is set instead. The child is then given visibility 2 whatever its
        // type.
        imageView = rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{48728, 62, 52, 55, 57, 44, 27, 52, 55, 43,
            61}));
        if (imageView != null) {
            if (imageView instanceof NativeImage) {
                NativeImage nativeImage = (NativeImage) imageView;
                String imgFilePath = nativeImage.getSrc();
                if (TextUtils.isEmpty(imgFilePath)) {
                    nativeImage.setImageDrawable(DrawableUtil.getDrawable(context,
                        decrypt_string.decrypt(new int[]{39289, 15, 16, 15, 22, 38, 20, 22, 29, 12, 21, 28, 38, 27, 16, 3, 38, 12, 16,
                        38, 11, 28, 14, 24, 11, 29, 38, 28, 23, 29, 16, 23, 30, 38, 26, 21, 22, 10, 28, 87, 9, 23, 30})), true);
                }
            }
            imageView.setVisibility(2);
        }

        // The auxiliary child has its background cleared with setBackground(0) before setup.
        auxView = rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{64861, 59, 49, 50, 60, 41, 28, 51, 52, 48, 14, 49,
            52, 57, 56}));
        if (auxView != null) {
            auxView.setBackground(0);
        }
    }

    /**
     * Setup runs only if adSize is non-null, fitsWithin() is true and FileCacheManager reports a
     * secondary entry for its cache key. For example, a null adSize or a missing cache entry sets
     * state 2 and shows the plain views.
     */
    public void showAd(float scale, AdSizeInfo adSize) {
        if (adSize == null || !adSize.fitsWithin() || !FileCacheManager.getInstance().hasSecondary(adSize.getCacheKey())) {
            state = 2;
            showViews();
        } else {
            // Uses the views found by bindView. If no AdVideoView was found, bindAd throws inside
            // setupAd, and the catch there ends in state 2.
            setupAd(adSize, adModel, scale, interactView, auxView);
        }
    }

    public void setStateListener(PressStateListener eventListener) {
        this.stateListener = eventListener;
    }

    public double getShakeDistance() {
        if (shakeManager != null) {
            return shakeManager.getShakeDistance();
        }
        return 0;
    }

    /**
     * 1. 设置各个容器的显示 2. 设置touch事件
     */
    private void setupAd(final AdSizeInfo adItem, AdInfo ad, float scale, AdVideoView interactView,
                         ViewBase auxView) {
        // The whole setup is wrapped, so any exception leaves state 2 with the views shown rather
        // than a half-configured interaction.
        try {
            interactView.bindAd(ad, auxView, adItem);
            final View nativeView = rootView.getNativeView();
            final AdConfig2 adParams = adItem.getExtraInfo();
            if (adItem.getSize() != null) {
                // keyVisible holds for offer-type ads that have valid dimensions and a primary
                // size, or for playable ads. When it is false, the aux view is hidden and
                // touchHelper stays null.
                boolean keyVisible =
                    (adItem.isOfferType() && adItem.hasValidDimensions() && adItem.getPrimary() != null)
                        || adItem.isPlayable();
                if (keyVisible) {
                    SlideTouchListener helper = new SlideTouchListener(rootView, rootView.getNativeView());
                    helper.setAd(adItem);
                    helper.setSlideType(adItem.getType());
                    if (adParams != null) {
                        // The minimum slide distance and the slope limit come from the extra
                        // config; without that config, the helper keeps its own defaults.
                        helper.setMinDistance(adParams.getScaledWidth());
                        helper.setSlopeLimit(adParams.getDurationSeconds());
                    }
                    helper.setSlideListener(slideListener);
                    helper.setVafContext(vafContext);
                    helper.setScale(scale);
                    this.touchHelper = helper;
                } else {
                    if (this.auxView != null) {
                        this.auxView.setVisibility(2);
                    }
                }
            }
            // 按类型设置判定为滑动的最小距离
            switch (adItem.getType()) {
                case 9:
                    slideThreshold = 5.0;
                    break;
                // For any type other than 9, a 10-pixel drag on a playable ad is below 24.0, so it
                // falls to the tap branch instead of the slide branch.
                default:
                    slideThreshold = 24.0;
                    break;
            }

            // Density and float-view position ratios from DensityUtils are pushed into the primary
            // info, the size info and the extra config before any touch is handled. A null primary
            // or size throws into the catch below and ends in state 2.
            AdSizeInfo2 primary = adItem.getPrimary();
            AdSizeInfo2 size = adItem.getSize();
            float pixelDensity = DensityUtils.getModules(context);
            float posX = DensityUtils.getFloatViewXModules(context);
            float posY = DensityUtils.getFloatViewYModules(context);
            primary.setScaleRatio(pixelDensity);
            size.setWidthRatio(posX);
            size.setHeightRatio(posY);
            if (adParams != null) {
                adParams.setScale(pixelDensity);
            }

            // Attached to the root's native view, captured as a local variable. The DOWN
            // coordinates stored in these fields are compared with the UP coordinates to measure
            // the gesture.
            nativeView.setOnTouchListener(new View.OnTouchListener() {
                private float downLocalY;
                public float downRawX;
                public float downRawY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Any error from handleTouch is logged with its message, and the event is
                    // still consumed by returning true.
                    try {
                        return handleTouch(v, event);
                    } catch (Throwable throwable) {
                        VOpenLog.w(TAG, decrypt_string.decrypt(new int[]{23328, 79, 78, 116, 79, 85, 67, 72, 0, 69, 82, 82, 79, 82}) + throwable.getMessage());
                    }

                    return true;
                }

                public boolean handleTouch(View v, MotionEvent event) {
                    // While locked, returning false lets the event pass to other handlers.
                    if (touchLocked) return false;
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        downLocalY = event.getY();
                        // Card-type long press: the first DOWN, when no press is outstanding,
                        // resets longPressed and schedules what 0 after 200 ms. A further DOWN
                        // while the count is above zero does not reschedule it.
                        if (adItem.isCardType()) {
                            initPressHandler();
                            if (pressCount.get() == 0) {
                                longPressed = false;
                                pressCount.incrementAndGet();
                                pressHandler.sendEmptyMessageDelayed(0, 200L);
                            }
                        }
                        // Each new gesture resets the helper's track and records the DOWN point as
                        // its first sample.
                        if (touchHelper != null) {
                            touchHelper.resetTracking();
                            touchHelper.recordPoint(new Pair<Float, Float>(downRawX, downRawY));
                        }
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        float x = event.getRawX();
                        float y = event.getRawY();
                        if (touchHelper != null) {
                            // The UP point is recorded too, so the maximum distance and the angle
                            // include the final position.
                            touchHelper.recordPoint(new Pair<Float, Float>(x, y));
                        }
                        if (adItem.isCardType()) {
                            // When the last press ends, the pending long-press message is
                            // cancelled and a press-end message is posted. An UP before 200 ms
                            // therefore leaves longPressed false.
                            if (pressCount.decrementAndGet() == 0) {
                                pressHandler.removeMessages(0);
                                pressHandler.sendEmptyMessage(1);
                            }
                        }

                        // Euclidean distance between the raw points. For example, DOWN (100,200)
                        // and UP (130,240) give sqrt(900+1600) = 50, which is above 24, so a
                        // playable ad takes the slide path.
                        double dis = Math.sqrt(Math.pow((x - downRawX), 2) + Math.pow((y - downRawY), 2));
                        if (adItem.isPlayable() && dis > slideThreshold) {
                            if (touchHelper != null) {
                                // 可互动类广告判断是否有滑动事件
                                double maxDistance = touchHelper.getMaxSlideDistance(adItem);
                                // If the helper judges the distance insufficient, control reaches
                                // the final return true, and neither a slide nor a tap is
                                // reported.
                                if (touchHelper.isDistanceEnough(maxDistance)) {
                                    // Non-linkable ads report slide type -1. Linkable ads must
                                    // pass the slope check and then report 1; a failed slope check
                                    // consumes the event with no callback.
                                    int clickType = -1;
                                    if (adItem.isLinkable(adItem.getType())) {
                                        adItem.isDeepLinkType();

                                        // 判断滑动角度是否符合需求
                                        double angle = touchHelper.getSlideAngle(adItem);
                                        if (!touchHelper.isWithinSlopeLimit(angle)) {
                                            return true;
                                        }
                                        clickType = 1;
                                    }

                                    if (slideListener != null) {
                                        AdClickInfo clickInfo =
                                            new AdClickInfo().setSlideType(clickType).setSlideDistance(maxDistance).setRawX((int) event.getRawX()).setRawY((int) event.getRawY())
                                                .setX((int) event.getX()).setY((int) event.getY()).setAd(adItem).setScene(1);
                                        // The click area is a decoded prefix followed by the
                                        // root's click area, or the prefix alone when there is no
                                        // root.
                                        AdClickInfo slideInfo = clickInfo.setClickArea(rootView != null
                                            ? (decrypt_string.decrypt(new int[]{23621}) + rootView.getClickArea())
                                            : decrypt_string.decrypt(new int[]{23621})).setView(v);
                                        slideListener.onSlide(v, slideInfo);
                                    }
                                    return true;
                                }
                            }
                        } else {
                            // Non-slide UP: special ads, and card-type ads held for at least 200
                            // ms, report a tap. Otherwise, single-count native ads report a tap
                            // only when the local Y at DOWN and UP is exactly equal.
                            if (adItem.isSpecial() || (adItem.isCardType() && longPressed)) {
                                reportClick(event, v, adItem);
                            } else if (adItem.getCount() == 1 && adItem.isNativeType()) {
                                float diff = Math.abs(downLocalY - event.getY());
                                if (diff == 0) {
                                    reportClick(event, v, adItem);
                                }
                            }
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // MOVE samples feed the helper so that its maximum distance and angle
                        // reflect the whole path.
                        float x = event.getRawX();
                        float y = event.getRawY();
                        if (touchHelper != null) {
                            touchHelper.recordPoint(new Pair<Float, Float>(x, y));
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        // CANCEL balances pressCount the way UP does and ends the press, but never
                        // reports a click or a slide.
                        if (adItem.isCardType()) {
                            if (pressCount.decrementAndGet() == 0) {
                                pressHandler.removeMessages(0);
                                pressHandler.sendEmptyMessage(1);
                            }
                        }
                    }
                    // Every event handled while unlocked is consumed.
                    return true;
                }
            });

            // The cast throws if the interaction's native view is not an OverlayView, which the
            // catch turns into state 2.
            OverlayView overlayView = (OverlayView) interactView.getNativeView();
            // 初始化摇一摇交互
            if (adItem.isStyled()) {
                shakeManager = new ShakeManager(context);
                shakeManager.setAdType(adItem.getType());
                shakeManager.setConfig(adParams);
                shakeManager.setEnabled(true);
                this.shakeListener =
                    new ShakeListener(context, adItem, shakeManager, overlayView, slideListener, null, touchLocked);
                shakeManager.setShakeListener(shakeListener);
                overlayView.setShakeManager(shakeManager);
            } else {
                overlayView.removeShakeManager();
                shakeManager = null;
            }

            // The layout width and height come from the size info's depth and max scale, converted
            // from dp to px through the VafContext.
            Layout.Params params = rootView.getComLayoutParams();
            AdSizeInfo2 adSize = adItem.getSize();
            if (params != null && adSize != null) {
                int width = DynamicImageUtils.dpToPx(vafContext, adSize.getDepth());
                int height = DynamicImageUtils.dpToPx(vafContext, adSize.getMaxScale());
                params.mLayoutWidth = width;
                params.mLayoutHeight = height;
            }

            // The duration is scaled from a 0–100 range to a 0–255 alpha and truncated; for
            // example, 50 gives (int) 127.5 = 127.
            int alpha = (int) (adItem.getDuration() * 2.55);
            rootView.setBackground(ColorUtil.applyAlpha(rootView.getBackground(), alpha));
            boolean hide = false;
            // The hide flag is taken from the strategy's close type through PromoteUtil with the
            // argument 2; when it equals 1, the image view is hidden.
            AdConfig config = ad.getStrategy();
            if (config != null) {
                hide = PromoteUtil.getFlag(config.getCloseType(), 2) == 1;
            }
            if (hide && imageView != null) {
                imageView.setVisibility(2);
            }
            // Reached only after every earlier step succeeded, which enables setAdVisible(true).
            state = 1;
        } catch (Exception e) {
            // Logs the failure message, then falls back to the plain display exactly as showAd's
            // rejection path does.
            VOpenLog.w(TAG,
                decrypt_string.decrypt(new int[]{20780, 95, 73, 88, 111, 89, 95, 88, 67, 65, 96, 67, 88, 88, 69, 73, 109, 66, 69, 65, 77,
                    88, 69, 67, 66, 122, 69, 73, 91, 1, 1, 18}) + e.getMessage());
            state = 2;
            showViews();
        }
    }

    /**
     * Passes the visibility value straight through; it has no effect before bindView finds an
     * image view.
     */
    public void setImageVisibility(int visibility) {
        if (imageView != null) {
            imageView.setVisibility(visibility);
        }
    }

    /**
     * Affects both the touch handler and any existing shake listener. A shake listener created
     * later takes the value current at its creation.
     */
    public void setTouchLocked(boolean locked) {
        touchLocked = locked;
        if (shakeListener != null) {
            shakeListener.setLocked(locked);
        }
    }

    /**
     * Builds a non-automatic TAP with raw and local coordinates. The callback receives the
     * interaction's native view from bindView, while setView records the view that was actually
     * touched.
     */
    private void reportClick(MotionEvent event, View view, AdSizeInfo sizeInfo) {
        if (clickListener != null) {
            AdClickInfo clickInfo = new AdClickInfo().setRawX((int) event.getRawX()).setRawY((int) event.getRawY()).setX((int) event.getX())
                .setY((int) event.getY()).setAutoClick(false).setAd(sizeInfo).setScene(1);
            AdClickInfo reportInfo = clickInfo.setClickArea(rootView != null ? (decrypt_string.decrypt(new int[]{18386}) + rootView.getClickArea()) : decrypt_string.decrypt(new int[]{18386})).setClickType(ClickType.TAP).setView(view);
            clickListener.onClick(nativeView, reportInfo);
        }
    }

    /**
     * Returns the helper's slide angle for the given ad, or 0 when there is no helper or the ad is
     * null.
     */
    public double getSlideRate(AdBaseInfo ad) {
        if (touchHelper != null && ad != null) {
            return touchHelper.getSlideAngle(ad);
        }
        return 0;
    }
}
