/*
 * Hosts an ad landing page inside a dynamic-layout component: a web view with a placeholder image
 * over it, a header content view and a 2dp progress bar along the header's bottom. createView
 * builds the child components first. handleAction then receives the page config and the ad data.
 * Layout stays pending until both have arrived and the parent has portrait dimensions. Vertical
 * drags translate the web view between 0 and a negative maxScroll, and on release it snaps back,
 * snaps fully open, or shrinks the header into a draggable floating view. Registry callbacks drive
 * an automatic close countdown during video playback, and a one-shot state event is reported
 * through the bound StateListener.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdContract;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adview.video.VideoCallback;
import com.qq.e.comm.plugin.fs.cache.CacheUtils;
import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.e.comm.plugin.registry.CallbackListener;
import com.qq.e.comm.plugin.registry.ComponentRegistry;
import com.qq.e.comm.plugin.registry.StateProvider;
import com.qq.e.comm.plugin.registry.TimerState;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.ads.comm.plugin.util.DelayedTasks;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.webview.BaseWebViewClient;
import com.qq.e.comm.plugin.webview.WebViewBuilder;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.expr.ArrayValue;
import com.qq.e.dl.expr.AttributeValue;
import com.qq.e.dl.expr.ExpressionParser;
import com.qq.e.dl.expr.StyleParser;
import com.qq.e.dl.factory.BaseComponentView;
import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.ComponentHost;
import com.qq.e.dl.factory.event.ComponentAttribute;
import com.qq.e.dl.util.ScreenUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Delegates most view behaviour to LandingPageContainer and handles only the actions and events
 * listed below, passing everything else on to the header component and then the base class.
 */
public class LandingPageComponent extends BaseComponentView<LandingPageComponent.LandingPageContainer> {

    /**
     * Created in createView before the container exists; it also gets the first chance at any
     * action this class does not consume, and its padding is toggled by the container when
     * entering or leaving drag mode.
     */
    private ViewComponent2 headerComponent;
    /**
     * Supplies the progress view shown at the bottom of the header; it receives the
     * progress-binding action directly.
     */
    private ProgressComponent contentComponent;

    /**
     * Private, so instances come only from Factory.
     */
    private LandingPageComponent(DlContext dlContext) {
        super(dlContext);
    }

    /**
     * Creates components for the layout engine through the private constructor.
     */
    public static class Factory implements Component.ComponentFactory {

        @Override
        public Component create(DlContext context) {
            return new LandingPageComponent(context);
        }
    }

    /**
     * The header is readied before the base class. Clearing willNotDraw when a style is enabled
     * lets the view run its own drawing. attachViews comes last and is safe to repeat, because it
     * checks parents before adding.
     */
    @Override
    protected void onViewReady() {
        headerComponent.onViewReady();
        super.onViewReady();
        if (style != null && style.isEnabled() && getView() != null) {
            getView().setWillNotDraw(false);
        }
        container.attachViews();
    }

    @Override
    public void bindListener(Component.StateListener stateListener) {
        container.stateListener = stateListener;
    }

    /**
     * Both event ids close the page; only the first passes true, which stops onClose from taking
     * its early dispatch-and-return path.
     */
    @Override
    public void onEvent(String eventId, JSONObject params) {
        super.onEvent(eventId, params);
        if (eventId.equals(decrypt_string.decrypt(new int[]{55207, 196, 203, 200, 212, 194, 241, 206, 195, 194, 200, 230, 210, 211, 200}))) {
            container.onClose(true);
        } else if (eventId.equals(decrypt_string.decrypt(new int[]{464, 179, 188, 191, 163, 181, 134, 185, 180, 181, 191}))) {
            container.onClose(false);
        }
    }

    /**
     * Returns true for each action consumed here; the ad-data action is deliberately not consumed,
     * so the header and base class also receive it.
     */
    @Override
    protected boolean handleAction(String action, AttributeValue param) {
        if (action.equals(decrypt_string.decrypt(new int[]{22166, 230, 228, 249, 241, 228, 243, 229, 229}))) {
            container.setProgress(param.unwrap());
            return true;
        }
        if (action.equals(decrypt_string.decrypt(new int[]{53170, 208, 211, 192, 241, 221, 222, 221, 192}))) {
            contentComponent.bindProgress(param);
            return true;
        }
        if (action.equals(decrypt_string.decrypt(new int[]{48029, 255, 252, 239, 223, 250, 222, 242, 241, 242, 239}))) {
            container.applyBackground(param);
            return true;
        }
        // Only the JSONObject constructor can throw here, so invalid JSON leaves the container
        // with no config and layout never runs; absent keys reach parseValue as empty strings via
        // optString.
        if (action.equals(decrypt_string.decrypt(new int[]{47418, 95, 66, 78, 72, 91, 106, 91, 72, 91, 87, 73}))) {
            PageConfig config = new PageConfig();
            try {
                JSONObject configJson = new JSONObject(param.toString());
                config.titleText = ExpressionParser.parseValue(configJson.optString(decrypt_string.decrypt(new int[]{41146, 204, 211, 222, 223, 213, 233, 210, 213, 205, 247, 211, 212, 233, 202, 219, 217, 223})));
                config.bodyText = ExpressionParser.parseValue(configJson.optString(decrypt_string.decrypt(new int[]{28938, 124, 99, 110, 111, 101, 75, 104, 121, 101, 120, 104, 88, 107, 126, 99, 101})));
                config.closeButton = ExpressionParser.parseValue(configJson.optString(decrypt_string.decrypt(new int[]{15801, 207, 220, 203, 205, 208, 218, 216, 213, 239, 208, 221, 220, 214, 241, 220, 208, 222, 209, 205})));
                config.pages = ExpressionParser.parseValue(configJson.optString(decrypt_string.decrypt(new int[]{52454, 144, 143, 130, 131, 137, 171, 137, 144, 131, 178, 159, 150, 131})));
                config.visibility = ExpressionParser.parseValue(configJson.optString(decrypt_string.decrypt(new int[]{57283, 181, 170, 167, 166, 172, 148, 170, 173, 167, 172, 180, 134, 173, 162, 161, 175, 166})));
                config.background = ExpressionParser.parseValue(configJson.optString(decrypt_string.decrypt(new int[]{60682, 124, 99, 110, 111, 101, 93, 99, 100, 110, 101, 125, 93, 99, 110, 126, 98})));
                config.margin = ExpressionParser.parseValue(configJson.optString(decrypt_string.decrypt(new int[]{56036, 146, 141, 128, 129, 139, 179, 141, 138, 128, 139, 147, 168, 129, 130, 144})));
                config.padding = ExpressionParser.parseValue(configJson.optString(decrypt_string.decrypt(new int[]{16924, 106, 117, 120, 121, 115, 75, 117, 114, 120, 115, 107, 72, 115, 108})));
                config.width = ExpressionParser.parseValue(configJson.optString(decrypt_string.decrypt(new int[]{10217, 159, 128, 141, 140, 134, 190, 128, 135, 141, 134, 158, 187, 128, 142, 129, 157})));
                config.height = ExpressionParser.parseValue(configJson.optString(decrypt_string.decrypt(new int[]{52417, 183, 168, 165, 164, 174, 150, 168, 175, 165, 174, 182, 131, 174, 181, 181, 174, 172})));
                // setConfig runs before duration is filled in, but the container keeps this same
                // object, so checkVideoEnd later reads the duration parsed on the next line.
                container.setConfig(config);
                config.duration = ExpressionParser.parseValue(configJson.optString(decrypt_string.decrypt(new int[]{56847, 110, 122, 123, 96, 73, 92, 91, 102, 98, 106})));
            } catch (JSONException e) {
                // a malformed config is ignored
            }
            return true;
        }
        // Binds the ad data without returning, so the call falls through to the header and super.
        if (decrypt_string.decrypt(new int[]{4638, 127, 122, 83, 113, 122, 123, 114}).equals(action)) {
            container.bindPageInfo((AdData2) param.getAd());
        }
        if (headerComponent.tryHandleAction(action, param)) {
            return true;
        }
        return super.handleAction(action, param);
    }

    /**
     * Builds and initializes the header, sends it an event with null params, then builds the
     * progress component; both child views must exist before the container that takes them is
     * constructed.
     */
    @Override
    protected LandingPageContainer createView(DlContext context) {
        headerComponent = (ViewComponent2) new ViewComponent2.Builder().create(context);
        headerComponent.initialize();

        headerComponent.onEvent(decrypt_string.decrypt(new int[]{49924, 109, 106, 109, 112, 82, 109, 96, 97, 107}), (JSONObject) null);

        contentComponent = (ProgressComponent) new ProgressComponent.ProgressComponentFactory().create(context);
        contentComponent.initialize();

        return new LandingPageContainer(context.getContext(), contentComponent.getView(), headerComponent.getView());
    }

    /**
     * Owns the view tree, the touch handling, the scroll and resize animations and the callback
     * subscriptions; the scroll position is the web view's translationY.
     */
    public static class LandingPageContainer extends FrameLayout implements ComponentHost<LandingPageComponent>, StateProvider {

        private final ViewComponent2.Container container;
        private final ProgressComponent.ProgressView loadingView;
        private final ActionContext webViewHolder;
        private final WebView webView;
        private final ImageView imageView;
        /**
         * Used for both the web view and the placeholder image; layoutLandingPage later sets its
         * height and topMargin.
         */
        private final LayoutParams fullLayoutParams = new FrameLayout.LayoutParams(-1, -1);
        /**
         * Used for the header container; its height is set in layoutLandingPage and then animated
         * by animateWebView.
         */
        private final FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER_HORIZONTAL);

        private PageConfig config;
        private LandingPageCallback landingPageCallback;
        private LandingPageComponent parentComponent;
        private Component.StateListener stateListener;
        private DragHelper dragHelper;

        /**
         * Equals bottomOffset minus initialHeight; drags are only accepted while the offset stays
         * strictly between this value and 0, so it must be negative for dragging to work.
         */
        private int maxScroll;
        private int bottomOffset;
        /**
         * Fraction of maxScroll past which a release opens the page instead of snapping back.
         */
        private float scaleRatio;
        /**
         * Makes reportEnd dispatch at most once until the reset callback clears it.
         */
        private boolean reported = false;
        private int initialHeight;
        private float touchStartY = -1;
        /**
         * Height animator for the pages-not-1 mode; it is cancelled before each new resize so two
         * animators never write the layout params at once.
         */
        private ValueAnimator animator;
        /**
         * Set only by timed animations; while it is true, both touch methods consume every event.
         */
        private boolean animating = false;
        private boolean closing = false;
        /**
         * Once set by a keep-scroll move or by onClose, animateScroll ignores all calls until the
         * drag helper's onRelease clears it.
         */
        private boolean finishing = false;
        /**
         * Makes layoutLandingPage do its work only once.
         */
        private boolean layoutDone = false;
        /**
         * Returned by both getEventBus and getTimerState, so both callers share one instance.
         */
        private final TimerState eventBus = new TimerState();
        private boolean destroyed = false;

        private AdData2 pageInfo;
        /**
         * Auto-close duration in milliseconds, computed in checkVideoEnd.
         */
        private long duration;
        /**
         * While true, video progress updates drive the countdown and the close at the end.
         */
        private boolean closeOnEnd = false;

        /**
         * The placeholder image covers the web view until the page finishes loading; attachViews
         * also hides it after 5 seconds if loading takes longer.
         */
        public LandingPageContainer(Context context, ProgressComponent.ProgressView view, ViewComponent2.Container content) {
            super(context);
            this.container = content;
            this.loadingView = view;
            webViewHolder = new WebViewBuilder(getContext()).build();

            webView = (WebView) webViewHolder.getWebView();

            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            ImageLoader.getInstance().loadImage(decrypt_string.decrypt(new int[]{56422, 14, 18, 18, 22, 21, 92, 73, 73, 23, 28, 21, 72, 1, 2, 18,
                    15, 11, 1, 72, 5, 9, 11, 73, 19, 8, 15, 9, 8, 73, 20, 3, 21, 73, 19, 8, 15, 9, 8, 57, 5, 2, 8, 73,
                    22, 7, 1, 3, 73, 18, 3, 11, 22, 57, 16, 84, 73, 17, 3, 4, 16, 15, 3, 17, 75, 5, 9, 16, 3, 20, 72,
                    22, 8, 1}), imageView);

            webViewHolder.setWebViewClient(new BaseWebViewClient() {

                @Override
                public void onPageFinished(String uri) {
                    super.onPageFinished(uri);
                    if (imageView.getVisibility() == View.VISIBLE) {
                        imageView.setVisibility(View.GONE);
                    }
                }
            });
        }

        public void setProgress(int progress) {
            loadingView.setProgress(progress);
        }

        /**
         * A bodyText value of 0 falls back to 0.3; with maxScroll -600 that puts the settle
         * threshold at -180.
         */
        public void setConfig(PageConfig config) {
            this.config = config;
            scaleRatio = config.bodyText.getFloatValue() == 0 ? 0.3f : this.config.bodyText.getFloatValue();
        }

        @Override
        public void setParentComponent(LandingPageComponent parentComponent) {
            this.parentComponent = parentComponent;
        }

        /**
         * The data-store flag for this trace id defaults to 0, so the web view starts
         * non-interactive unless the flag is 1; reportEnd later switches it on. Callbacks are
         * looked up by request id, so the ad data must be bound before any of them fire.
         */
        public void bindPageInfo(AdData2 object) {
            this.pageInfo = object;
            ConfigManager store = PluginRuntime.getInstance().getDataStore();
            boolean interactive = store.getInt(decrypt_string.decrypt(new int[]{3297, 133, 150, 128, 139, 150, 141}), pageInfo.getTraceId(), 0) == 1;
            webViewHolder.setInteractive(interactive);
            webViewHolder.loadUrl(((AdContract) pageInfo).getUrl());

            landingPageCallback = ComponentRegistry.get(pageInfo.getRequestId(), LandingPageCallback.class);

            // The reset moves into drag mode and clears reported, so the next reportEnd can
            // dispatch again.
            landingPageCallback.getOnReset().subscribe(new CallbackListener<Void>(this) {
                @Override
                public void onResult(Void value) {
                    resetState();
                    reported = false;
                    reportEnd(false);
                }
            });

            // Stops the countdown; checkVideoEnd's own emit of this callback also leaves
            // closeOnEnd false.
            landingPageCallback.getOnEnd().subscribe(new CallbackListener<Void>(this) {
                @Override
                public void onResult(Void value) {
                    closeOnEnd = false;
                }
            });

            final VideoCallback observer = ComponentRegistry.get(pageInfo.getRequestId(), VideoCallback.class);
            observer.onStart().subscribe(new CallbackListener<Void>(this) {
                @Override
                public void onResult(Void value) {
                    checkVideoEnd(landingPageCallback);
                }
            });

            // Example: duration 5000 and progress 3200 give 1800/1000 + 1 = 2 seconds shown; once
            // progress reaches 5000, the page resets, reports an end of type 8 and emits close.
            observer.getProgress().subscribe(new CallbackListener<Long>(this) {
                @Override
                public void onResult(Long progress) {
                    if (progress == null) {
                        return;
                    }

                    if (closeOnEnd && landingPageCallback != null) {
                        if (progress >= duration) {
                            resetState();
                            reportEnd(true);
                            landingPageCallback.getOnClose().emit();
                        } else {
                            landingPageCallback.getCountdown().setCountdown((int) ((duration - progress) / 1000L) + 1);
                        }
                    }
                }
            });
        }

        /**
         * With no ad data, a negative height, no config or a non-positive duration, the end is
         * emitted at once. Otherwise a remote value of 0 or more replaces the config's seconds.
         * Example: duration 5000 with a remaining value of 7000 leaves 2000, at most 3000, so the
         * end is emitted now; with 10000 remaining, closeOnEnd is armed instead.
         */
        private void checkVideoEnd(LandingPageCallback callback) {
            if (pageInfo != null && pageInfo.getHeight() >= 0 && config != null) {
                duration = config.duration.getIntValue() * 1000L;

                if (duration > 0) {
                    int newDuration = ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{43653, 233, 245, 243, 235, 228, 227, 246, 241}), pageInfo.getTraceId(), -1, pageInfo.getAdData());
                    if (newDuration >= 0) {
                        duration = newDuration * 1000L;
                    }

                    int immuneTime = ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{33860, 54, 33, 55, 48, 52, 40}), pageInfo.getTraceId(), 0, pageInfo.getAdData());
                    long remaining = CacheUtils.computeRemaining(pageInfo.getHeight() * 1000L, immuneTime);

                    if (remaining - duration <= 3000L) {
                        callback.getOnEnd().emit();
                    } else {
                        closeOnEnd = true;
                    }
                    return;
                }
            }

            callback.getOnEnd().emit();
        }

        /**
         * Guarded by parent checks, so repeated calls add nothing twice. The image is added after
         * the web view so it is drawn above it, and the progress bar goes inside the header
         * container, pinned to its bottom.
         */
        protected void attachViews() {
            if (webView != null && webView.getParent() == null && fullLayoutParams != null) {
                addView(webView, fullLayoutParams);
                addView(imageView, fullLayoutParams);

                DelayedTasks.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setVisibility(View.GONE);
                    }
                }, 5000L);
            }
            if (container.getParent() == null) {
                addView(container, contentLayoutParams);
            }

            if (loadingView != null && loadingView.getParent() == null) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, ScreenUtil.dpToPx(2.0));
                layoutParams.gravity = Gravity.BOTTOM;
                container.addView(loadingView, layoutParams);
            }
        }

        @Override
        public TimerState getEventBus() {
            return eventBus;
        }

        @Override
        public TimerState getTimerState() {
            return eventBus;
        }

        @Override
        public boolean isDestroyed() {
            return destroyed;
        }

        /**
         * Marks the container destroyed so isDestroyed reports true from then on.
         */
        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            destroyed = true;
            DelayedTasks.cancel(null);
        }

        /**
         * Layout runs on every measure because its inputs (config, ad data, parent size) can
         * arrive in any order; layoutLandingPage itself ensures the work is done only once.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            layoutLandingPage();
        }

        /**
         * Returns without setting layoutDone until config and AdContract data are bound and the
         * parent is laid out in portrait (height at least width), so a later measure retries.
         */
        private void layoutLandingPage() {
            if (layoutDone) {
                return;
            }
            if (config == null || pageInfo == null || !(pageInfo instanceof AdContract)) {
                return;
            }

            ViewParent parent = getParent();
            if (!(parent instanceof ViewGroup)) {
                return;
            }
            ViewGroup parentView = (ViewGroup) parent;
            int height = parentView.getHeight();
            int pWidth = parentView.getWidth();

            if (height <= 0 || height < pWidth) {
                return;
            }
            layoutDone = true;
            int templateId = pageInfo.getTemplateId();
            int width = pageInfo.getWidth();
            // Example: an initialHeight of 800 with titleText 0.25 gives bottomOffset 200 and
            // maxScroll -600; unless overlay is set, the web view area loses those 200 pixels and
            // starts below the header via topMargin.
            contentLayoutParams.height = config.closeButton.evaluateInt(new JSONObject[0]);
            initialHeight = contentLayoutParams.height;
            float titleScale = config.titleText.getFloatValue();
            bottomOffset = (int) (titleScale * initialHeight);
            maxScroll = bottomOffset - initialHeight;
            int viewHeight = height;
            if (!config.isOverlay()) {
                viewHeight -= bottomOffset;
            }

            fullLayoutParams.height = viewHeight;
            fullLayoutParams.topMargin = initialHeight;

            // The floating view's height keeps the ad's width-to-templateId proportion. Example:
            // dragSize 200, templateId 1080 and width 1920 give 355 + 2 = 357. An origin
            // coordinate no larger than its margin is measured from the far screen edge instead,
            // so screen width 1080, size 200 and right margin 24 give x = 856.
            if (dragHelper == null) {
                int dragSize = config.background.evaluateInt(new JSONObject[0]);
                float dragRatio = dragSize * 1.0f / templateId;
                int dragHeight = (int) (dragRatio * width) + 2;

                int dragLeft = config.margin.evaluateInt(new JSONObject[0]);
                int dragTop = config.padding.evaluateInt(new JSONObject[0]);

                int marginRight = config.width.evaluateInt(new JSONObject[0]);
                int marginBottom = config.height.evaluateInt(new JSONObject[0]);
                if (dragLeft <= marginRight) {
                    dragLeft = ScreenUtil.getScreenWidth() - dragSize - marginRight;
                }

                if (dragTop <= marginBottom) {
                    dragTop = ScreenUtil.getScreenHeight() - dragHeight - marginBottom;
                }
                dragHelper = new DragHelper(container);

                dragHelper.setSize(dragSize, dragHeight)
                        .setOrigin(new Point(dragLeft, dragTop))
                        .setListener(new DragHelper.DragListener() {
                            @Override
                            public void onHide() {
                                container.setVisibility(GONE);
                            }

                            // Ignored while closing. Clearing finishing first lets animateScroll
                            // accept the move. Example: maxScroll -600 and bottomOffset 200 give
                            // +800, undoing the overshoot added by settleScroll or resetState. The
                            // header padding drops back from hideTemporarily's 8dp.
                            @Override
                            public void onRelease() {
                                if (closing) {
                                    return;
                                }
                                finishing = false;
                                int targetScroll = -maxScroll;
                                if (config != null) {
                                    // The target is shifted by bottomOffset, mirroring the
                                    // keep-scroll moves in settleScroll and resetState.
                                    targetScroll += bottomOffset;
                                }
                                animateScroll(targetScroll, 300, false, true);

                                parentComponent.headerComponent.setPadding(new int[]{0, 0, 0, 0});

                                if (landingPageCallback != null) {
                                    landingPageCallback.getOnSettle().emit();
                                }
                            }
                        });
            }
        }

        /**
         * Resolves the colour asynchronously through the parent's renderer, so setParentComponent
         * must have been called first.
         */
        public void applyBackground(AttributeValue background) {
            StyleParser.getColorAsync(background, parentComponent.getDlContext().getRenderer(), new StyleParser.IntCallback() {
                @Override
                public void onValue(int value) {
                    loadingView.setBackgroundColor(value);
                }
            });
        }

        /**
         * Moves are intercepted only when a drag can apply: a non-zero range, not already fully
         * open while moving up, the web view not scrolled internally, the touch below the web
         * view's top, the drag helper in state 0 and the page not closing. A gesture that began on
         * the web view reports the end on up or cancel.
         */
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (animating) {
                return true;
            }
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartY = (int) ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveY = ev.getY();
                    float diffY = moveY - touchStartY;
                    if (maxScroll == 0
                            || ((getScrollOffset() == maxScroll && diffY <= 0)
                            || webView.getScrollY() > 0
                            || (moveY < webView.getY())
                            || (dragHelper != null && dragHelper.getState() != 0)
                            || closing)) {
                        break;
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (touchStartY >= webView.getY()) {
                        reportEnd(false);
                    }
                    break;
                default:
                    break;
            }
            return super.onInterceptTouchEvent(ev);
        }

        /**
         * Each move applies only the delta since the previous event, because touchStartY is
         * advanced each time; an up also settles the scroll before reporting.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (animating) {
                return true;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    float moveY = event.getY();
                    float diffY = moveY - touchStartY;
                    touchStartY = moveY;
                    if (scrollBy(diffY)) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    reportEnd(false);
                    break;
                case MotionEvent.ACTION_UP:
                    settleScroll();
                    reportEnd(false);
                    break;
            }
            return super.onTouchEvent(event);
        }

        private int getScrollOffset() {
            if (webView == null) {
                return 0;
            }
            return (int) webView.getTranslationY();
        }

        /**
         * A move that would reach 0 or maxScroll is rejected outright rather than clamped.
         * Example: maxScroll -600 and offset -590 with a delta of -20 reach -610, so nothing moves
         * and false is returned.
         */
        private boolean scrollBy(float diffY) {

            float offset = getScrollOffset() + diffY;

            if (offset >= 0 || (offset <= maxScroll)) {
                return false;
            }

            animateScroll(diffY, 0, false, false);

            return true;
        }

        /**
         * Keep-scroll moves set finishing, which blocks every later scroll. A pages value other
         * than 1 resizes the header instead of translating it; with no config, container mode is
         * used.
         */
        private void animateScroll(float targetOffset, int duration, boolean isKeepScroll, final boolean resetScroll) {

            if (finishing) {
                return;
            }

            if (isKeepScroll) {
                finishing = true;
            }

            int pages = config != null ? config.pages.getIntValue() : 1;
            boolean scrollWebView = pages != 1;

            if (scrollWebView) {
                animateWebView(targetOffset, duration, isKeepScroll, resetScroll);
            } else {
                animateContainer(targetOffset, duration, isKeepScroll, resetScroll);
            }
        }

        /**
         * In keep-scroll mode the header is not moved but handed to the drag helper; the web view
         * always moves by the same delta. The animating flag is set and cleared only for timed
         * moves, so drags with duration 0 never block touch.
         */
        private void animateContainer(float targetOffset, final int duration, boolean isKeepScroll, final boolean resetScroll) {

            if (duration > 0) {
                animating = true;
            }

            container.animate().cancel();
            if (!isKeepScroll) {
                container.animate().translationYBy(targetOffset).setDuration(duration).start();
            } else if (dragHelper != null) {
                hideTemporarily();
            }

            webView.animate().cancel();
            webView.animate().translationYBy(targetOffset).setDuration(duration).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (duration > 0) {
                        animating = false;
                    }
                    container.animate().setListener(null);
                    if (resetScroll) {
                        webView.scrollTo(0, 0);
                    }
                }
            }).start();

            // The placeholder moves in step so it keeps covering the web view while still visible.
            if (imageView.getVisibility() == View.VISIBLE) {
                imageView.animate().cancel();
                imageView.animate().translationYBy(targetOffset).setDuration(duration).start();
            }
        }

        /**
         * The header keeps its position and its height follows the web view instead. Example:
         * initialHeight 800, offset -100 and a delta of -50 give a target height of 650, animated
         * from the current height.
         */
        private void animateWebView(float targetOffset, final int duration, boolean isKeepScroll, final boolean resetScroll) {

            if (duration > 0) {
                animating = true;
            }
            int offset = getScrollOffset();

            webView.animate().cancel();
            webView.animate().translationYBy(targetOffset).setDuration(duration).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    webView.animate().setListener(null);
                    if (duration > 0) {
                        animating = false;
                    }
                    if (resetScroll) {
                        webView.scrollTo(0, 0);
                    }
                }
            }).start();

            if (imageView.getVisibility() == View.VISIBLE) {
                imageView.animate().cancel();
                imageView.animate().translationYBy(targetOffset).setDuration(duration).start();
            }

            int targetSize = (int) (initialHeight + (offset + targetOffset));

            if (animator != null) {
                animator.cancel();
            }

            if (!isKeepScroll) {
                animator = ValueAnimator.ofInt(contentLayoutParams.height, targetSize);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Integer height = (Integer) animation.getAnimatedValue();
                        contentLayoutParams.height = height;
                        container.setLayoutParams(contentLayoutParams);
                    }
                });
                animator.setDuration(duration).start();
            } else if (dragHelper != null) {
                hideTemporarily();
            }
        }

        /**
         * Hides the progress bar for the 300ms the settle animation runs, starts the drag helper
         * and pads the header by 8dp; callers check that dragHelper is non-null first.
         */
        private void hideTemporarily() {
            loadingView.setVisibility(View.GONE);
            loadingView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(View.VISIBLE);
                }
            }, 300L);
            dragHelper.activate();
            int padding = ScreenUtil.dpToPx(8.0);
            parentComponent.headerComponent.setPadding(new int[]{padding, padding, padding, padding});
        }

        /**
         * Example: maxScroll -600 and ratio 0.3 give a threshold of -180, so an offset of -100
         * moves +100 back to 0. An offset of -300 moves to -600, or in overlay mode 200 further,
         * and releases into drag mode.
         */
        private void settleScroll() {

            int offset = getScrollOffset();
            int targetOffset;
            boolean release = false;

            if (offset >= maxScroll * scaleRatio) {
                targetOffset = -getScrollOffset();
            } else if (config.isOverlay()) {
                targetOffset = maxScroll - getScrollOffset() - bottomOffset;
                release = true;
            } else {
                targetOffset = maxScroll - getScrollOffset();
            }

            animateScroll(targetOffset, 300, release, true);
        }

        /**
         * Moves past the fully open position by bottomOffset in keep-scroll mode, which also sets
         * finishing, and stops any pending auto-close.
         */
        private void resetState() {
            animateScroll(maxScroll - getScrollOffset() - bottomOffset, 300, true, true);
            closeOnEnd = false;
        }

        /**
         * Setting closing blocks onRelease and drag interception. If finishing is already set on
         * the toast path or without a listener, animateScroll returns at once, so only the layout
         * change, the close callback and the flags take effect.
         */
        private void onClose(boolean toast) {
            container.reset();

            closing = true;

            if (finishing && stateListener != null && !toast) {
                ComponentAttribute target = new ComponentAttribute(1, decrypt_string.decrypt(new int[]{46108, 122, 115, 110, 127, 121, 95, 112, 115, 111, 121, 93, 120}));
                stateListener.dispatchEvent(parentComponent, target);
                return;
            }

            if (dragHelper != null) {
                dragHelper.cancel();
            }

            int offsetY = maxScroll;
            int offset = getScrollOffset();

            if (config != null && !config.isOverlay()) {
                fullLayoutParams.height = fullLayoutParams.height + bottomOffset;
            }

            animateScroll(offsetY - offset - bottomOffset, 300, false, true);

            if (landingPageCallback != null) {
                landingPageCallback.getOnClose().emit();
            }

            closeOnEnd = false;
            finishing = true;
        }

        /**
         * Dispatches at most once until reset and makes the web view interactive; the type entry
         * is 4, overwritten with 8 when the video end triggered it.
         */
        private void reportEnd(boolean end) {
            if (reported || stateListener == null) {
                return;
            }
            reported = true;
            webViewHolder.setInteractive(true);
            ComponentAttribute target = new ComponentAttribute(1, decrypt_string.decrypt(new int[]{39415, 150, 147, 180, 155, 158, 148, 156}));
            target.put(decrypt_string.decrypt(new int[]{54338, 33, 35}), 3);
            String typeKey = decrypt_string.decrypt(new int[]{26585, 170, 181, 189});
            target.put(typeKey, 4);
            if (end) {
                target.put(typeKey, 8);
            }
            stateListener.dispatchEvent(parentComponent, target);
        }

        /**
         * Forwards visibility changes to the owning component once it is attached.
         */
        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            if (parentComponent != null) {
                parentComponent.onVisibilityChanged(changedView, visibility);
            }
        }
    }

    /**
     * The field names do not match their use. titleText scales bottomOffset and bodyText sets the
     * settle ratio. closeButton is the header height and background the floating width. pages
     * selects the animation mode and visibility the overlay mode. margin and padding give the
     * floating origin, width and height its right and bottom margins, and duration is in seconds.
     */
    private static class PageConfig {
        public ArrayValue titleText;
        public ArrayValue bodyText;
        public ArrayValue closeButton;
        public ArrayValue background;
        public ArrayValue pages;
        public ArrayValue visibility;
        public ArrayValue margin;
        public ArrayValue padding;
        public ArrayValue width;
        public ArrayValue height;
        public ArrayValue duration;

        /**
         * Overlay mode keeps the web view full height and sends a settle past the threshold into
         * drag mode.
         */
        public boolean isOverlay() {
            return visibility.getIntValue() == 1;
        }
    }
}
