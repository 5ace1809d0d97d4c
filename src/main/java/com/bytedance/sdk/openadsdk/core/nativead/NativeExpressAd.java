/*
 * Turns an ad model into a native ad that renders in one of two ways: through a template-specific
 * express controller, or through host views bound to an ExpressRenderer. The constructor builds
 * the ExpressRenderer and, only when the model's render mode is 2, a controller picked by template
 * type. It also builds a UgenoInteractManager whose callbacks feed clicks back into
 * ExpressRenderer.performClick. Every bind overload funnels into bindAllViews, which stores the
 * container and listener and binds through ExpressRenderer until a render succeeds. registerClick
 * starts rendering, and the render callbacks set the renderStarted and renderFinished flags that
 * the bind checks, dislike dialog and video callback later consult.
 */
package com.bytedance.sdk.openadsdk.core.nativead;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoController;
import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.utils.CheckUtils;
import com.bytedance.sdk.component.utils.StringResolver;
import com.bytedance.sdk.openadsdk.bridge.api.ExpressAdController;
import com.bytedance.sdk.openadsdk.bridge.api.NativeAdBase;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.bytedance.sdk.openadsdk.bridge.api.listener.AdHideCallback;
import com.bytedance.sdk.openadsdk.bridge.api.listener.AdInteractionCallback;
import com.bytedance.sdk.openadsdk.material.info.base.BaseAdInfo;
import com.bytedance.sdk.openadsdk.bridge.api.model.DislikeDialog;
import com.bytedance.sdk.openadsdk.bridge.api.model.DislikeInfo;
import com.bytedance.sdk.openadsdk.bridge.api.model.MediaMeta;
import com.bytedance.sdk.openadsdk.bridge.api.model.VideoListener;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.ComponentLookup;
import com.bytedance.sdk.openadsdk.core.ExpressRenderer;
import com.bytedance.sdk.openadsdk.core.bannerexpress.BannerExpressController;
import com.bytedance.sdk.openadsdk.core.bannerexpress.BannerExpressVideoController;
import com.bytedance.sdk.openadsdk.core.config2.AdAppInfo;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdResponseData;
import com.bytedance.sdk.openadsdk.core.config2.MaterialInfoAdapter;
import com.bytedance.sdk.openadsdk.core.config2.MediaConfig;
import com.bytedance.sdk.openadsdk.core.config2.PlayableConfig;
import com.bytedance.sdk.openadsdk.core.config2.TouchInfo2;
import com.bytedance.sdk.openadsdk.core.config2.VideoInfoWrapper;
import com.bytedance.sdk.openadsdk.core.dislike.DislikeViewHelper;
import com.bytedance.sdk.openadsdk.core.dislike.option.DislikeGroup;
import com.bytedance.sdk.openadsdk.core.dislike.option.DislikeInfoImpl;
import com.bytedance.sdk.openadsdk.core.dislike.ui.DislikeDialogImpl;
import com.bytedance.sdk.openadsdk.core.dislike.util.DislikeDialogBinder;
import com.bytedance.sdk.openadsdk.core.download.api.DownloadItem;
import com.bytedance.sdk.openadsdk.core.download.api.DownloadListener2;
import com.bytedance.sdk.openadsdk.core.click.ui.ApkDownloadHandler;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.log.ErrorReporter;
import com.bytedance.sdk.openadsdk.core.nativeexpress.DrawExpressController;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressController;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressVideoController;
import com.bytedance.sdk.openadsdk.core.network.StatsReporter2;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.UgenoInteractListener;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.UgenoInteractManager;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.core.util.TrackingSender;
import com.bytedance.sdk.openadsdk.core.video.metrics.LiveMetricsReporter;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.express.api.listener.ExpressAdInteractionListener;
import com.bytedance.sdk.openadsdk.host.api.dislike.DislikeInteractionCallback;
import com.bytedance.sdk.openadsdk.host.api.nativead.NativeAdEventListener;
import com.bytedance.sdk.openadsdk.host.api.nativead.NativeAdInteractionListener;
import com.bytedance.sdk.openadsdk.host.api.nativead.NativeAdRenderListener;
import com.bytedance.sdk.openadsdk.mediation.MediationNativeManagerDefault;
import com.bytedance.sdk.openadsdk.mediation.api.binder.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.api.manager.MediationNativeManager;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class NativeExpressAd extends NativeAdBase   {

    /**
     * When false, addVideoView returns before looking for or adding any video view.
     */
    private final boolean videoEnabled;
    /**
     * Consulted only for template type 5: when true, auto play comes from
     * sizeProvider.isAutoPlay() instead of the autoPlay field.
     */
    private boolean autoPlayOverride = false;
    private final AdModel adModel;
    private final Context context;

    /**
     * Despite its name, holds the height from the last render outcome (the express height on
     * failure), replayed by initRenderer once rendering has started.
     */
    private float touchY;
    /**
     * Despite its name, holds the width from the last render outcome, paired with touchY for
     * replay.
     */
    private float touchX;
    /**
     * Overwritten by every bind overload; used for the video binding, dislike attachment,
     * container refresh and the failure render report.
     */
    private ViewGroup adContainer;
    /**
     * Set only in bindAllViews, so clicks and shows reported before binding reach no host
     * listener.
     */
    private NativeAdInteractionListener clickListener;
    /**
     * Supplies the express width and height and the auto play flag; initRenderer and the
     * template-5 override path dereference it without a null check.
     */
    private AdFetchConfig sizeProvider;
    /**
     * Zero means not yet computed; isVideoEnabledByConfig fills it lazily, and registerClick
     * passes its current value to ErrorReporter.
     */
    private int cachedAdType;
    private boolean autoPlay = true;
    /**
     * Set by either render outcome; afterwards initRenderer replays the result instead of
     * rendering again, and getVideoCallback returns null.
     */
    private AtomicBoolean renderStarted = new AtomicBoolean(false);
    /**
     * Set only on render success; it lets bind calls pass null containers or views and makes
     * bindAllViews skip the ExpressRenderer binding.
     */
    private AtomicBoolean renderFinished = new AtomicBoolean(false);

    /**
     * Makes reportPrice fire at most once per instance.
     */
    private boolean priceReported = false;

    /**
     * Makes reportDetails fire at most once per instance.
     */
    private boolean detailsReported = false;

    /**
     * Reused across getAdIcon calls so the same TextView is restyled instead of rebuilt.
     */
    private TextView titleView;

    /**
     * Drives controller selection in createRenderer, the tag from getTemplateName, the auto play
     * rule and the container refresh in bindAllViews.
     */
    private int templateType;

    /**
     * Built lazily by initDislikeDialog; bindAllViews attaches it to the container only when it is
     * a DislikeDialogImpl.
     */
    private DislikeDialog dislikeDialog;

    /**
     * Created once in the constructor and never replaced, so its null checks elsewhere always
     * pass.
     */
    private final ExpressRenderer expressRender;

    /**
     * Receives every onRenderComplete report, including the immediate one when no controller
     * exists.
     */
    private NativeAdRenderListener viewListener;

    /**
     * After success this is the rendered view; after failure it is the container. refreshContainer
     * re-parents it.
     */
    private View cachedView;

    /**
     * Built at most once by getVideoCallback and returned on later calls.
     */
    private VideoListener videoListener;

    /**
     * Held weakly, so the video view can be collected; readers must handle both a null reference
     * and a cleared one.
     */
    private WeakReference<NativeVideoTsView> videoViewRef = null;

    /**
     * Non-null only when render mode is 2 and the template type is 1, 5 or 9; every use is guarded
     * for null.
     */
    private ExpressAdController renderer;

    private final UgenoInteractManager interactionHandler;
    /**
     * Handed to ExpressRenderer during binding, and checked by the video listener before it
     * touches the download item.
     */
    private NativeAdInteractionListener expressListener = null;
    /**
     * Only stored and returned here; nothing in this class invokes it.
     */
    private com.bytedance.sdk.openadsdk.interaction.api.feed.callback.AdStatusCallback adStatusCallback;

    /**
     * Delegates to getExpressAd, so the result is null unless the interaction type is 4.
     */
    @Override
    public BaseAdInfo getMaterialInfo() {
        return getExpressAd();
    }

    /**
     * The field assignments must precede createRenderer, which reads context, templateType and
     * sizeProvider from the fields. A null context falls back to the SDK-wide context.
     */
    public NativeExpressAd(Context context, AdModel adModel, int templateType, AdFetchConfig sizeProvider, boolean videoEnabled) {
        CheckUtils.checkNotNull(adModel, decrypt_string.decrypt(new int[]{55239, 170, 166, 179, 162, 181, 174, 166, 171, 138, 162, 179, 166, 104906, 87866, 104957, 169, 178, 171, 171}));
        this.videoEnabled = videoEnabled;
        this.adModel = adModel;
        if (null == context) {
            this.context = AdSdkContext.getContext();
        } else {
            this.context = context;
        }
        this.templateType = templateType;
        this.sizeProvider = sizeProvider;
        expressRender = new ExpressRenderer(this.context, this, adModel, getTemplateName(templateType));
        expressRender.setTemplateType(this.templateType);
        renderer = createRenderer(adModel);
        // The listener's callbacks run later, when the manager reports interactions, so they see
        // the fields as they are at that time.
        interactionHandler = new UgenoInteractManager(adModel, new UgenoInteractListener() {
            @Override
            public void onBindContainer(ViewGroup adContainer) {
            }

            @Override
            public void onClick(View view) {
                // Stays silent until bindAllViews has stored a listener.
                if (clickListener != null) {
                    clickListener.onAdClicked(view, NativeExpressAd.this);
                }
            }

            @Override
            public void onInteract(View targetView, int actionType, ClickInfo responseData) {
                // Touch data is copied only when the response is an AdResponseData; otherwise
                // performClick receives a null touch info.
                TouchInfo2 touchInfo = null;
                if (responseData instanceof AdResponseData) {
                    AdResponseData adResponseData = (AdResponseData) responseData;
                    touchInfo = new TouchInfo2();
                    touchInfo.setDownX(adResponseData.downX);
                    touchInfo.setDownY(adResponseData.downY);
                    touchInfo.setUpX(adResponseData.upX);
                    touchInfo.setUpY(adResponseData.upY);
                    touchInfo.setDownTime(adResponseData.downTime);
                    touchInfo.setUpTime(adResponseData.upTime);
                    // Appends each recorded touch segment as an extra point array on the touch
                    // info.
                    addTouchPoints(touchInfo, adResponseData.touchPoints);
                }
                expressRender.performClick(targetView, touchInfo);
            }

            @Override
            public NativeVideoController getVideoController() {
                // Returns null both when no video view was ever set and when the weak reference
                // has been cleared.
                if (videoViewRef != null) {
                    NativeVideoTsView videoView = videoViewRef.get();
                    if (videoView != null) {
                        return videoView.getNativeVideoController();
                    }
                }
                return null;
            }
        });
    }

    /**
     * Wraps clickView in a one-element list. Even a null clickView gives a list of size one, so
     * the non-empty check in bindViews still passes.
     */
    @Override
    public void bindView(ViewGroup container, View clickView, NativeAdInteractionListener listener) {
        // Null arguments are allowed only after a successful render, when the controller's view
        // replaces the host views.
        CheckUtils.checkArgument(container != null || renderFinished.get(), decrypt_string.decrypt(new int[]{46512, 211, 223, 222, 196, 209, 217, 222, 213, 194, 129981, 79181, 129930, 222, 197, 220, 220}));
        CheckUtils.checkArgument(clickView != null || renderFinished.get(), decrypt_string.decrypt(new int[]{27317, 214, 217, 220, 214, 222, 227, 220, 208, 194, 74936, 125512, 74895, 219, 192, 217, 217}));
        this.adContainer = container;
        List<View> clickViewsList = new ArrayList<>(1);
        clickViewsList.add(clickView);
        bindViews(container, clickViewsList, null, listener);
    }

    /**
     * The third check demands a non-null, non-empty list in every render state, so a null
     * clickViews is rejected even after success.
     */
    @Override
    public void bindViews(ViewGroup container, List<View> clickViews, List<View> creativeViews, NativeAdInteractionListener listener) {
        CheckUtils.checkArgument(container != null || renderFinished.get(), decrypt_string.decrypt(new int[]{37494, 21, 25, 24, 2, 23, 31, 24, 19, 4, 121979, 70283, 121932, 24, 3, 26, 26}));
        CheckUtils.checkArgument(clickViews != null || renderFinished.get(), decrypt_string.decrypt(new int[]{65284, 103, 104, 109, 103, 111, 82, 109, 97, 115, 110857, 98297, 110910, 106, 113, 104, 104}));
        CheckUtils.checkArgument(clickViews != null && clickViews.size() > 0, decrypt_string.decrypt(new int[]{9768, 75, 68, 65, 75, 67, 126, 65, 77, 95, 91, 82776, 112615, 96749, 114259, 98063, 92326, 89441, 92326, 25}));

        this.adContainer = container;
        bindViewsWithTarget(container, clickViews, creativeViews, null, listener);
    }

    /**
     * Arguments shift when forwarded. This method's clickViews become bindClickViews'
     * creativeViews, its creativeViews become imageViews, and the first list is passed as null.
     */
    @Override
    public void bindViewsWithTarget(ViewGroup container, List<View> clickViews, List<View> creativeViews, View target, NativeAdInteractionListener listener) {
        CheckUtils.checkArgument(container != null || renderFinished.get(), decrypt_string.decrypt(new int[]{65248, 131, 143, 142, 148, 129, 137, 142, 133, 146, 110829, 97821, 110810, 142, 149, 140, 140}));
        CheckUtils.checkArgument(clickViews != null || renderFinished.get(), decrypt_string.decrypt(new int[]{61377, 162, 173, 168, 162, 170, 151, 168, 164, 182, 106956, 94012, 107003, 175, 180, 173, 173}));
        CheckUtils.checkArgument(clickViews != null && clickViews.size() > 0, decrypt_string.decrypt(new int[]{32899, 224, 239, 234, 224, 232, 213, 234, 230, 244, 240, 124403, 69964, 122694, 71928, 121252, 118285, 129994, 118285, 178}));

        this.adContainer = container;
        bindClickViews(container, null, clickViews, creativeViews, target, listener);
    }

    /**
     * Checks creativeViews rather than clickViews, since the callers above put the views they
     * require in that slot; additionalViews is passed as null.
     */
    @Override
    public void bindClickViews(ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> imageViews, View target, NativeAdInteractionListener listener) {
        CheckUtils.checkArgument(container != null || renderFinished.get(), decrypt_string.decrypt(new int[]{6976, 35, 47, 46, 52, 33, 41, 46, 37, 50, 87373, 105405, 87418, 46, 53, 44, 44}));
        CheckUtils.checkArgument(creativeViews != null || renderFinished.get(), decrypt_string.decrypt(new int[]{12171, 232, 231, 226, 232, 224, 221, 226, 238, 252, 90502, 110454, 90545, 229, 254, 231, 231}));
        CheckUtils.checkArgument(creativeViews != null && creativeViews.size() > 0, decrypt_string.decrypt(new int[]{25118, 125, 114, 119, 125, 117, 72, 119, 123, 105, 109, 67438, 127953, 81371, 129637, 80697, 76944, 72023, 76944, 47}));

        this.adContainer = container;
        bindAllViews(container, clickViews, creativeViews, imageViews, null, target, listener);
    }

    /**
     * Every bind overload ends here. It records the listener, reports a template event, picks the
     * image view list and refreshes a rendered container. It binds through ExpressRenderer only
     * before success, then attaches the dislike dialog and pushes the video event sender.
     */
    @Override
    public void bindAllViews(ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> imageViews, List<View> additionalViews, View target, NativeAdInteractionListener listener) {
        CheckUtils.checkArgument(container != null || renderFinished.get(), decrypt_string.decrypt(new int[]{22952, 203, 199, 198, 220, 201, 193, 198, 205, 218, 71589, 121173, 71570, 198, 221, 196, 196}));
        CheckUtils.checkArgument(creativeViews != null || renderFinished.get(), decrypt_string.decrypt(new int[]{27452, 95, 80, 85, 95, 87, 106, 85, 89, 75, 75057, 125889, 75014, 82, 73, 80, 80}));
        CheckUtils.checkArgument(creativeViews != null && creativeViews.size() > 0, decrypt_string.decrypt(new int[]{19346, 241, 254, 251, 241, 249, 196, 251, 247, 229, 225, 77538, 121437, 70743, 119785, 70325, 66844, 78043, 66844, 163}));

        this.adContainer = container;
        this.clickListener = listener;
        // Reports whether any image views were supplied, keyed by template type.
        recordTemplateEvent(imageViews != null && imageViews.size() > 0);

        List<View> allViews = null;
        // When the configured merge mode for this ad's sub type is 1, creative and image views are
        // merged. Otherwise imageViews alone are used, even if null.
        if (isVideoEnabledByConfig()) {
            allViews = mergeViewLists(creativeViews, imageViews);
        } else {
            allViews = imageViews;
        }

        // After a successful render for template types 1, 5 or 9, the container is emptied and the
        // rendered view placed back in it.
        if (renderFinished.get() && (templateType == 5 || templateType == 1 ||templateType == 9)) {
            refreshContainer();
        }

        // Once rendering has succeeded, host views are not rebound through ExpressRenderer and no
        // hidden video view is added.
        if (!renderFinished.get()) {
            expressRender.bindViews(container, clickViews, creativeViews, allViews, additionalViews, target,
                    listener, expressListener);
            addVideoView(container);
        }

        // Dialogs built by createDislikeDialog are not DislikeDialogImpl, so they are never
        // attached here.
        if (dislikeDialog instanceof DislikeDialogImpl) {
            ((DislikeDialogImpl) dislikeDialog).attachTo(adContainer);
        }
        // Runs last so the event sender binding sees the container just stored.
        updateVideoSender();
    }

    /**
     * Copies list1 then list2 into a new LinkedList, keeping duplicates and order and skipping
     * null or empty inputs. The result is never null: two nulls give an empty list.
     */
    private List<View> mergeViewLists(List<View> list1, List<View> list2) {
        List<View> mergedList = new LinkedList<>();
        int size;
        if (list1 != null && !list1.isEmpty()) {
            size = list1.size();
            for (int i = 0; i < size; ++i) {
                mergedList.add(list1.get(i));
            }
        }
        if (list2 != null && !list2.isEmpty()) {
            size = list2.size();
            for (int i = 0; i < size; ++i) {
                mergedList.add(list2.get(i));
            }
        }
        return mergedList;
    }

    /**
     * Takes effect for interactions at the next updateVideoSender or getVideoController call.
     */
    public void setVideoView(WeakReference<NativeVideoTsView> videoView) {
        videoViewRef = videoView;
    }

    /**
     * Gives the video view, if still reachable, the same event sender as ExpressRenderer, then
     * binds the container with that view. The view may be null.
     */
    public void updateVideoSender() {
        NativeVideoTsView videoTsView = null;
        if (videoViewRef != null && videoViewRef.get() != null) {
            videoTsView = videoViewRef.get();
            videoTsView.setEasyPlayableEventSender(interactionHandler.getEventSender());
        }
        if (expressRender != null) {
            expressRender.setEasyPlayableEventSender(interactionHandler.getEventSender());
        }
        interactionHandler.bindVideoView(adContainer, videoTsView);
    }

    /**
     * Adds nothing when the parent is null, video is disabled or the model is not a video ad. An
     * existing tagged video child only has its auto play updated; otherwise a new one is appended.
     */
    void addVideoView(ViewGroup parent) {
        if (parent == null) {
            return;
        }
        if (!videoEnabled) {
            return;
        }
        if (!com.bytedance.sdk.openadsdk.util.AdTypeChecker.isVideoAd(adModel)) {
            return;
        }
        NativeVideoTsView videoTsView = findVideoView(parent);
        if (videoTsView != null) {
            // For template 5 with the override on, sizeProvider decides. For example, autoPlay
            // true but sizeProvider.isAutoPlay() false gives no auto play.
            if (5 == templateType) {
                videoTsView.setIsAutoPlay(autoPlayOverride ? sizeProvider.isAutoPlay() : autoPlay);
            } else {
                videoTsView.setIsAutoPlay(autoPlay);
            }
            return;
        }
        videoTsView = new NativeVideoTsView(context, adModel, false, false, AdRuntimeUtils.getTypeLabel(templateType), false, false);
        if (5 == templateType) {
            videoTsView.setIsAutoPlay(autoPlayOverride ? sizeProvider.isAutoPlay() : autoPlay);
        } else {
            videoTsView.setIsAutoPlay(autoPlay);
        }
        // The tag is how findVideoView recognises this view on a later bind, so a second bind
        // reuses it instead of adding another.
        videoTsView.setTag(decrypt_string.decrypt(new int[]{55230, 223, 218, 209, 225, 202, 223, 217}));
        // Zero width and height keep the added view from taking layout space in the parent.
        videoTsView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        parent.addView(videoTsView);
    }

    /**
     * Scans only direct children and returns the first one whose tag matches and which is a
     * NativeVideoTsView; a matching tag on another view type is skipped.
     */
    private NativeVideoTsView findVideoView(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); ++i) {
            View child = parent.getChildAt(i);
            Object tag = child.getTag();
            if (decrypt_string.decrypt(new int[]{43216, 177, 180, 191, 143, 164, 177, 183}).equals(tag)) {
                if (child instanceof NativeVideoTsView)
                    return (NativeVideoTsView) child;
            }
        }
        return null;
    }

    /**
     * 设置互动回调接口，用户如果想监听广告的状态，请设置该回调。
     */
    @Override
    public void setEventListener(AdInteractionCallback interactionListener) {
        // Rejects a null callback. The callback is wrapped as a download listener for
        // ExpressRenderer and also forwarded to the controller when one exists.
        CheckUtils.checkNotNull(interactionListener, decrypt_string.decrypt(new int[]{57747, 247, 252, 228, 253, 255, 252, 242, 247, 223, 250, 224, 231, 246, 253, 246, 225, 110494, 90478, 110505, 253, 230, 255, 255}));
        DownloadListener2 internalDownloadListener = DownloadListener2.Companion.create(interactionListener, adModel);
        expressRender.setDownloadListener(internalDownloadListener);
        if (renderer != null) {
            renderer.setInteractionCallback(interactionListener);
        }
    }

    /**
     * Sources in order: a zero-size placeholder when there is no model. Next, when
     * LiveMetricsReporter.canReport holds, the PlayableConfig pattern as URL with getLimit and
     * getBatchSize as size. Then the primary video's path and size. Anything else gets the
     * placeholder.
     */
    @Override
    public MediaMeta getVideoMeta() {
        if (adModel == null) {
            return AdAppInfo.createImage(0, 0, decrypt_string.decrypt(new int[]{12794}), 0);
        } else if (LiveMetricsReporter.canReport(adModel)) {
            // An empty pattern falls back to the placeholder instead of returning a media entry
            // with no URL.
            if (TextUtils.isEmpty(PlayableConfig.getPattern(adModel))) {
                return AdAppInfo.createImage(0, 0, decrypt_string.decrypt(new int[]{12794}), 0);
            }
            int width = PlayableConfig.getLimit(adModel);
            int height = PlayableConfig.getBatchSize(adModel);
            String url = PlayableConfig.getPattern(adModel);
            return AdAppInfo.createImage(width, height, url, 0);
        } else if (VideoInfoWrapper.getOrCreatePrimaryVideo(adModel) != null) {
            String videoPath = VideoInfoWrapper.getVideoPath(adModel);
            int videoWidth = VideoInfoWrapper.getVideoWidth(adModel);
            int videoHeight = VideoInfoWrapper.getVideoHeight(adModel);
            return AdAppInfo.createImage(videoWidth, videoHeight, videoPath, 0);
        } else {
            return AdAppInfo.createImage(0, 0, decrypt_string.decrypt(new int[]{12794}), 0);
        }
    }

    /**
     * Draws the model's summary text into a styled TextView and captures it as a bitmap. With no
     * model or an empty summary, a drawable resource is decoded instead.
     */
    @Override
    public Bitmap getAdIcon() {
        if (adModel == null) {
            return BitmapFactory.decodeResource(context.getResources(), StringResolver.getDrawableId(AdSdkContext.getContext(), decrypt_string.decrypt(new int[]{61946, 142, 142, 165, 155, 158, 165, 150, 149, 157, 149, 165, 148, 159, 141})));
        }
        String summary = adModel.getSummary();
        if (TextUtils.isEmpty(summary)) {
            return BitmapFactory.decodeResource(context.getResources(), StringResolver.getDrawableId(AdSdkContext.getContext(), decrypt_string.decrypt(new int[]{61946, 142, 142, 165, 155, 158, 165, 150, 149, 157, 149, 165, 148, 159, 141})));
        }
        if (titleView == null) {
            titleView = new TextView(AdSdkContext.getContext());
            // Both dimensions are -2, which is WRAP_CONTENT, so the captured bitmap fits the text.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-2, -2);
            titleView.setLayoutParams(params);
        }
        ScreenUtils.setTagStyle(titleView, summary, AdSdkContext.getContext());
        return ScreenUtils.captureView(titleView);
    }

    /** 根据广告类型获取标题 */
    @Override
    public String getTitle() {
        if (adModel == null) {
            return decrypt_string.decrypt(new int[]{16671});
        } else if (LiveMetricsReporter.canReport(adModel) && !TextUtils.isEmpty(PlayableConfig.getLabel(adModel))) {
            return PlayableConfig.getLabel(adModel);
        } else if (AdSdkContext.getSettings().preferPageUrlText()) {
            if (!TextUtils.isEmpty(adModel.getPageUrl())) {
                return adModel.getPageUrl();
            } else if (adModel.getAppInfo() != null && !TextUtils.isEmpty(adModel.getAppInfo().getAppName())) {
                return adModel.getAppInfo().getAppName();
            } else if (!TextUtils.isEmpty(getDetailDescription())) {
                return getDetailDescription();
            }
        } else {
            if (adModel.getAppInfo() != null && !TextUtils.isEmpty(adModel.getAppInfo().getAppName())) {
                return adModel.getAppInfo().getAppName();
            } else if (!TextUtils.isEmpty(getDetailDescription())) {
                return getDetailDescription();
            } else if (!TextUtils.isEmpty(adModel.getPageUrl())) {
                return adModel.getPageUrl();
            }
        }

        return decrypt_string.decrypt(new int[]{16671});
    }

    /** 根据广告类型获取描述 */
    @Override
    public String getDescription() {
        if (adModel == null) {
            return decrypt_string.decrypt(new int[]{35799});
        } else if (LiveMetricsReporter.canReport(adModel) && !TextUtils.isEmpty(PlayableConfig.getSource(adModel))) {
            return PlayableConfig.getSource(adModel);
        } else if (AdSdkContext.getSettings().preferPageUrlText()) {
            if (!TextUtils.isEmpty(adModel.getDescription())) {
                return adModel.getDescription();
            } else if (!TextUtils.isEmpty(adModel.getPageUrl())) {
                return adModel.getPageUrl();
            }
        } else {
            if (!TextUtils.isEmpty(adModel.getPageUrl())) {
                return adModel.getPageUrl();
            } else if (!TextUtils.isEmpty(adModel.getDescription())) {
                return adModel.getDescription();
            }
        }
        return decrypt_string.decrypt(new int[]{35799});
    }

    /**
     * Reads the model's title without a null check on the model.
     */
    @Override
    public String getAdLabel() {
        return adModel.getTitle();
    }

    /**
     * Zero when the model has no app info.
     */
    @Override
    public int getStarRating() {
        if (adModel.getAppInfo() != null) {
            return adModel.getAppInfo().getScore();
        } else {
            return 0;
        }
    }

    /**
     * Zero when the model has no app info.
     */
    @Override
    public int getReviewCount() {
        if (adModel.getAppInfo() != null) {
            return adModel.getAppInfo().getCommentCount();
        } else {
            return 0;
        }
    }

    /**
     * Zero when the model has no app info.
     */
    @Override
    public int getAppSize() {
        if (adModel.getAppInfo() != null) {
            return adModel.getAppInfo().getAppSize();
        } else {
            return 0;
        }
    }

    @Override
    public String getDetailDescription() {
        return adModel.getDetailDescription();
    }

    /**
     * In the live-metrics case the size comes from getCacheDays and getRetries and the URL from
     * getScheme. Otherwise the main image is converted, with a zero-size placeholder when it is
     * missing.
     */
    @Override
    public MediaMeta getImageMeta() {
        if (LiveMetricsReporter.canReport(adModel)) {
            if (TextUtils.isEmpty(PlayableConfig.getScheme(adModel))) {
                return AdAppInfo.createImage(0, 0, decrypt_string.decrypt(new int[]{39708}), 0);
            }
            int width = PlayableConfig.getCacheDays(adModel);
            int height = PlayableConfig.getRetries(adModel);
            String url = PlayableConfig.getScheme(adModel);
            return AdAppInfo.createImage(width, height, url, 0);
        } else if (adModel.getMainImage() == null) {
            return AdAppInfo.createImage(0, 0, decrypt_string.decrypt(new int[]{39708}), 0);
        } else {
            return AdAppInfo.toMediaMeta(adModel.getMainImage());
        }
    }

    /**
     * Always returns a new list, never null, and skips images whose conversion yields null.
     */
    @Override
    public List<MediaMeta> getImageList() {
        List<MediaMeta> images = new ArrayList<>();
        if (adModel.getImageList() != null && !adModel.getImageList().isEmpty()) {
            for (AdAppInfo image : adModel.getImageList()) {
                MediaMeta imageElement = AdAppInfo.toMediaMeta(image);
                if (imageElement != null) {
                    images.add(imageElement);
                }
            }
        }
        return images;
    }

    /**
     * -1 signals a missing model.
     */
    @Override
    public int getInteractionType() {
        if (adModel == null) return -1;
        return adModel.getInteractionType();
    }

    /**
     * Returns the model's ad type, or -1 without a model.
     */
    @Override
    public int getImageMode() {
        if (adModel == null) return -1;
        return adModel.getAdType();
    }

    /**
     * Writes the template tag onto the model's dislike group before wrapping it, so the shared
     * group carries the tag for later users.
     */
    @Override
    public DislikeInfo getDislikeInfo() {
        if (adModel == null || adModel.getDislikeGroup() == null) {
            return null;
        }
        adModel.getDislikeGroup().setDislikeTag(getTemplateName(templateType));
        return new DislikeInfoImpl(adModel.getDislikeGroup());
    }

    /**
     * Builds a new adapter on each call, and only for interaction type 4; every other case returns
     * null.
     */
    public MaterialInfoAdapter getExpressAd() {
        if (adModel != null) {
            if (adModel.getInteractionType() == 4) {
                MaterialInfoAdapter expressAd = new MaterialInfoAdapter(adModel);
                return expressAd;
            }
        }
        return null;
    }

    /**
     * After a successful render the controller supplies the dialog. Otherwise a dialog is built
     * once and cached, so the activity argument only matters on the first call.
     */
    @Override
    public DislikeDialog getDislikeDialog(Activity activity) {
        if (renderer != null && renderFinished.get()) {
            return renderer.getDislikeDialog(activity);
        }
        if (dislikeDialog == null) {
            initDislikeDialog(activity);
        }
        return dislikeDialog;
    }

    /**
     * Binds the dislike group into the caller's dialog. The returned wrapper only implements show,
     * which opens the dialog only while its context is an Activity that is not finishing; isShow
     * always reports false.
     */
    @Override
    public DislikeDialog createDislikeDialog(Dialog dialog, int[] corners) {
        if (dialog == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{58984, 12, 1, 9, 4, 7, 15, 72, 1, 27, 72, 6, 29, 4, 4, 68, 72, 24, 4, 13, 9, 27, 13, 72, 11, 0, 13, 11, 3}));
        }
        DislikeDialogBinder.bind(adModel.getDislikeGroup(), dialog, corners);
        DislikeDialog result = new DislikeDialog() {
            @Override
            public void setDislikeInteractionCallback(DislikeInteractionCallback listener) {
            }

            @Override
            public void setDislikeSource(String reason) {
            }

            @Override
            public void show() {
                boolean isAlive = dialog.getContext() instanceof Activity && !((Activity) dialog.getContext()).isFinishing();
                if (isAlive) {
                    dialog.show();
                }
            }

            @Override
            public void dismiss() {
            }

            @Override
            public boolean isShow() {
                return false;
            }
        };
        return result;
    }

    /**
     * Returns null once the controller's render has produced an outcome. Otherwise a listener is
     * built, only for interaction type 4, and cached for later calls.
     */
    @Override
    public VideoListener getVideoCallback() {
        if (renderer != null && renderStarted.get()) {
            return null;
        }

        boolean isApk = adModel != null
                    && adModel.getInteractionType() == 4;
        if (videoListener == null && expressRender != null && isApk) {
            videoListener = new VideoListener() {
                @Override
                public void onStart() {
                    // Both handlers act only after setAdListener has supplied a listener.
                    if (expressListener != null) {
                        DownloadItem downloadHandler = expressRender.getDownloadItem();
                        if (downloadHandler instanceof ApkDownloadHandler) {
                            ApkDownloadHandler apkHandler = (ApkDownloadHandler)downloadHandler;
                            int downloadStatus = apkHandler.getDownloadStatus();
                            // For an ApkDownloadHandler whose status is 1, 4, 6 or 7, an event is
                            // logged with an extra flag of 1 before the download item is
                            // configured.
                            if (1 == downloadStatus || 4 == downloadStatus || 6 == downloadStatus || 7 == downloadStatus) {
                                Map<String, Object> extraInfo = new HashMap<>();
                                extraInfo.put(decrypt_string.decrypt(new int[]{38186, 78, 69, 93, 68, 70, 69, 75, 78, 89, 94, 75, 94, 95, 89, 73, 69, 68, 94, 88, 69, 70, 70, 79, 88, 117, 94, 83, 90, 79}), 1);
                                String logTag = getTemplateName(templateType);
                                // The event's media config is filled from the display's cached
                                // density, density dpi and scaled density.
                                MediaConfig mediaConfig = new MediaConfig.Builder().setSpeed(ScreenUtils.getCachedDensity(context)).setQuality(ScreenUtils.getDensityDpi(context)).setVolume(ScreenUtils.getScaledDensity(context)).build();
                                EventLogger.logEvent(decrypt_string.decrypt(new int[]{39421, 158, 145, 148, 158, 150}), adModel, mediaConfig, logTag, true, extraInfo, 1, false);
                            }
                        }

                        // Auto start and download info are applied to any download item, whatever
                        // its type or status.
                        if (downloadHandler != null) {
                            downloadHandler.setAutoStart(true);
                            downloadHandler.setDownloadInfo(adModel.getDownloadInfo());
                        }
                    }
                }

                @Override
                public void onStop() {
                    if (expressListener != null) {
                        // Stopping the video stops the current download item, if any.
                        DownloadItem downloadSource = expressRender.getDownloadItem();
                        if (downloadSource != null) {
                            downloadSource.stop();
                        }
                    }
                }
            };
        }
        return videoListener;
    }

    @Override
    public void bindActivity(Activity activity) {
        // A null activity is ignored, leaving any earlier binding in place.
        if (activity != null) {
            expressRender.bindActivity(activity);
        }
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        // Returns null when there is no model.
        if (adModel != null) {
            return adModel.getExtraParams();
        }
        return null;
    }

    /**
     * Starts or replays rendering through initRenderer, then reports the template type and cached
     * ad type to ErrorReporter. cachedAdType may still be 0 if no bind has run.
     */
    @Override
    public void registerClick() {
        initRenderer();
        ErrorReporter.getInstance().setAd(adModel).setErrorCount(templateType).setRequestCount(cachedAdType);
    }

    /**
     * Releases the controller, removes the hide callback registered under the model's cache key,
     * then destroys the renderer and the interaction manager.
     */
    @Override
    public void destroy() {
        if (renderer != null) {
            renderer.destroy();
        }
        if (adModel != null) {
            ComponentLookup.remove(adModel.getCacheKey());
        }
        if (expressRender != null) {
            expressRender.destroy();
        }
        interactionHandler.destroy();
    }

    /**
     * Always null; rendered views are delivered through onRenderComplete instead.
     */
    @Override
    public View getAdView() {
        return null;
    }

    @Override
    public MediationNativeManager createAdManager() {
        return new MediationNativeManagerDefault();
    }

    @Override
    public void setViewListener(NativeAdRenderListener listener) {
        viewListener = listener;
    }

    @Override
    public void setInteractListener(NativeAdEventListener listener) {
        interactionHandler.setEventListener(listener);
    }

    /**
     * Dropped unless both arguments are non-null and a controller exists.
     */
    @Override
    public void setDislikeListener(Activity activity, DislikeInteractionCallback listener) {
        if (listener != null && activity != null) {
            if (renderer != null) {
                renderer.setDislikeCallback(activity, listener);
            }
        }
    }

    @Override
    public void setFeedbackMessage(String message) {
        EventLogger.reportFeedback(adModel, message);
    }

    /**
     * Forwards the dialog to the controller, then rebinds the dislike group each time the dialog's
     * window is attached. If the dialog has no window, the exception is swallowed and only the
     * controller binding remains.
     */
    @Override
    public void bindDislikeDialog(Dialog dislikeDialog, int[] corners) {
        if (renderer != null) {
            renderer.setDislikeDialog(dislikeDialog, corners);
        }

        // Bind the dislike info to the dialog again once its window is attached.
        try {
            final Dialog dialog = dislikeDialog;
            dislikeDialog.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // The model is re-checked when attachment happens, and nothing is bound
                    // without a dislike group.
                    DislikeGroup dislikeGroup = adModel != null? adModel.getDislikeGroup() : null;
                    if (dislikeGroup != null) {
                        DislikeDialogBinder.bind(dislikeGroup, dialog, corners);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        } catch (Throwable throwable) {
            // ignore
        }
    }

    @Override
    public void onActivityPause(Activity activity) {
        // Only controller-backed ads react to pause.
        if (renderer != null) {
            renderer.onActivityPause(activity);
        }
    }

    /**
     * Prefers this ad's own context while it is an Activity that is not finishing; otherwise the
     * given activity hosts the dialog. Reasons picked in the dialog are reported as feedback for
     * the model.
     */
    private void initDislikeDialog(Activity activity) {
        Context hostContext = activity;
        if (this.context instanceof Activity && !((Activity) this.context).isFinishing()) {
            hostContext = this.context;
        }
        dislikeDialog = new DislikeDialogImpl(hostContext, adModel.getDislikeGroup(), getTemplateName(templateType), false);
        DislikeViewHelper.attach(hostContext, (DislikeDialogImpl) dislikeDialog, adModel);
        ((DislikeDialogImpl) dislikeDialog).setFeedbackListener(reason -> EventLogger.reportFeedback(adModel, reason));
    }

    /**
     * The flag tells the stats reporter whether image views were passed to bindAllViews.
     */
    private void recordTemplateEvent(boolean hadVideoViews) {
        StatsReporter2.getInstance().reportRecord(templateType, adModel, hadVideoViews);
    }

    /**
     * False without a model or for interaction type 5. Otherwise true only when the settings'
     * merge mode for the model's sub type is 1. A sub type of 0 is not cached, so it is recomputed
     * on each call.
     */
    private boolean isVideoEnabledByConfig() {
        if (null == adModel) {
            return false;
        }
        if (adModel.getInteractionType() == 5) {
            return false;
        }
        if (cachedAdType == 0) {
            cachedAdType = AdRuntimeUtils.getSubType(adModel);
        }

        return 1 == AdSdkContext.getSettings().getViewMergeMode(cachedAdType);
    }

    /**
     * Only render mode 2 yields a controller. Type 1 gives a banner controller and type 5 a native
     * express controller, each in a video variant when a primary video exists. Type 9 gives a draw
     * controller; any other type gives null.
     */
    private ExpressAdController createRenderer(AdModel adModel) {
        if (adModel != null && adModel.getRenderMode() == 2) {
            boolean hasVideo = VideoInfoWrapper.getOrCreatePrimaryVideo(adModel) != null;
            int i = templateType;
            if (i != 1) {
                if (i != 5) {
                    if (i == 9) {
                        return new DrawExpressController(context, adModel, sizeProvider);
                    }
                    return null;
                }

                if (hasVideo) {
                    return new NativeExpressVideoController(context, adModel, sizeProvider);
                } else {
                    return new NativeExpressController(context, adModel, sizeProvider);
                }
            }else{
                if (hasVideo) {
                    return new BannerExpressVideoController(context, adModel, sizeProvider);
                }else{
                    return new BannerExpressController(context, adModel, sizeProvider);
                }
            }
        }
        return null;
    }

    /**
     * Three cases. Without a controller, an immediate failure is reported with the express size.
     * After an outcome, the stored view, size and success flag are replayed. Otherwise a listener
     * is installed and render() started; until an outcome arrives, each repeat call installs a
     * fresh listener and renders again.
     */
    private void initRenderer() {
        if (renderer == null) {
            if (viewListener != null) {
                viewListener.onRenderComplete(adContainer, sizeProvider.getExpressWidth(), sizeProvider.getExpressHeight(), false);
            }
        } else if (renderStarted.get()) {
            if (viewListener != null) {
                viewListener.onRenderComplete(cachedView, touchX, touchY, renderFinished.get());
            }
        } else {
            renderer.setExpressInteractionListener(new ExpressAdInteractionListener(null) {
                @Override
                public void onAdClicked(View view, int viewSize) {
                    if (clickListener != null) {
                        clickListener.onAdClicked(view, NativeExpressAd.this);
                    }
                }

                @Override
                public void onAdShow(View view, int i) {
                    if (clickListener != null) {
                        clickListener.onAdShow(NativeExpressAd.this);
                    }
                    if (interactionHandler != null && interactionHandler.getEventSender() != null) {
                        interactionHandler.getEventSender().onAdShow();
                    }
                }

                @Override
                public void onRenderFail(View view, String ext, int size) {
                    // Failure marks rendering as started but not finished, so bind calls keep
                    // requiring views and keep binding through ExpressRenderer.
                    renderStarted.set(true);
                    cachedView = adContainer;
                    touchX = sizeProvider.getExpressWidth();
                    touchY = sizeProvider.getExpressHeight();
                    if (viewListener != null) {
                        viewListener.onRenderComplete(adContainer, sizeProvider.getExpressWidth(), sizeProvider.getExpressHeight(), false);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // Success sets both flags before notifying, so a listener that binds views
                    // from inside onRenderComplete already sees the finished state.
                    renderStarted.set(true);
                    renderFinished.set(true);
                    cachedView = view;
                    touchX = width;
                    touchY = height;
                    if (viewListener != null) {
                        viewListener.onRenderComplete(view, width, height, true);
                    }
                }
            });
            renderer.render();
        }
    }

    /**
     * Exposes the renderer built in the constructor; it is never null.
     */
    public ExpressRenderer getExpressView() {
        return expressRender;
    }

    /**
     * Does nothing unless a container, a controller and a rendered view all exist. The view's
     * current parent is emptied of all its children, not just this view, before the view is added
     * to the container.
     */
    private void refreshContainer() {
        if (adContainer != null && renderer != null && cachedView != null) {
            adContainer.removeAllViews();
            if (cachedView.getParent() != null) {
                ((ViewGroup) cachedView.getParent()).removeAllViews();
            }
            adContainer.addView(cachedView);
        }
    }

    /**
     * One-shot: a second call is ignored, even with a different price. For example,
     * reportPrice(1.5) then reportPrice(2.0) sends only 1.5.
     */
    @Override
    public void reportPrice(Double price) {
        if (priceReported) {
            return;
        }
        TrackingSender.sendTrack(adModel, price);
        priceReported = true;
    }

    /**
     * One-shot like reportPrice, but with its own flag, so each method can send once.
     */
    @Override
    public void reportDetails(Double price, String currency, String tranId) {
        if (detailsReported) {
            return;
        }
        TrackingSender.sendTrackWithParams(adModel, price, currency, tranId);
        detailsReported = true;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public Context getContext() {
        return context;
    }

    public boolean getAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean getAutoPlayOverride() {
        return autoPlayOverride;
    }

    public void setAutoPlayOverride(boolean autoPlayOverride) {
        this.autoPlayOverride = autoPlayOverride;
    }

    /**
     * The price is only handed to the renderer here; nothing is reported.
     */
    @Override
    public void setPrice(Double price) {
        if (expressRender != null) {
            expressRender.setPrice(price);
        }
    }

    /**
     * Registers the callback under the model's cache key; destroy removes the same key.
     */
    @Override
    public void setHideCallback(AdHideCallback hideListener) {
        if (adModel != null) {
            ComponentLookup.register(adModel.getCacheKey(), hideListener);
        }
    }

    /**
     * Must be set before bindAllViews for ExpressRenderer to receive it. It also enables the video
     * listener's download handling.
     */
    public void setAdListener(NativeAdInteractionListener listener) {
        expressListener = listener;
    }

    /** The feed video ad's own listener: told of clicks on the ad's views (see ExpressRenderer). */
    public void setClickListener(com.bytedance.sdk.openadsdk.interaction.api.feed.callback.AdInteractionListener listener) {
        expressRender.setClickListener(listener);
    }

    /**
     * Only stored for getAdStatusCallback; this class never invokes it.
     */
    public void setAdStatusCallback(com.bytedance.sdk.openadsdk.interaction.api.feed.callback.AdStatusCallback callback) {
        adStatusCallback = callback;
    }

    public com.bytedance.sdk.openadsdk.interaction.api.feed.callback.AdStatusCallback getAdStatusCallback() {
        return adStatusCallback;
    }

    @Override
    public void bindMediationViews(Activity context, ViewGroup container, List<View> clickViewProvider, List<View> creativeViews, List<View> imageViews, NativeAdInteractionListener mediationListener, MediationViewBinder info) {
    }

    /** Adds the touch segments to the touch info's points, each as [x, y, time]. */
    private static void addTouchPoints(TouchInfo2 touchInfo, android.util.SparseArray<com.bytedance.sdk.openadsdk.core.interaction.ClickDispatcher.Segment> segments) {
        if (segments == null) {
            return;
        }
        // Visits entries by index through valueAt, so keys are ignored and points follow the
        // array's key order; null segments are skipped.
        for (int i = 0; i < segments.size(); i++) {
            com.bytedance.sdk.openadsdk.core.interaction.ClickDispatcher.Segment segment = segments.valueAt(i);
            if (segment != null) {
                org.json.JSONArray point = new org.json.JSONArray();
                try {
                    // The fields appended are start, length and end, in that order. If a put
                    // throws, the partly filled array is still appended below.
                    point.put(segment.start).put(segment.length).put(segment.end);
                } catch (org.json.JSONException ignored) {
                }
                touchInfo.getTouchPoints().put(point);
            }
        }
    }

    /**
     * Template types 1, 2, 6 and 9 get their own tag. Type 5 and any unlisted type keep the
     * default tag.
     */
    private String getTemplateName(int templateType) {
        String templateTag = decrypt_string.decrypt(new int[]{19013, 32, 40, 39, 32, 33, 32, 33, 26, 36, 33});
        switch (templateType) {
            case 1:
                templateTag = decrypt_string.decrypt(new int[]{27461, 39, 36, 43, 43, 32, 55, 26, 36, 33});
                break;
            case 2:
                templateTag = decrypt_string.decrypt(new int[]{65487, 166, 161, 187, 170, 189, 174, 172, 187, 166, 160, 161});
                break;
            case 5:
                break;
            case 6:
                templateTag = decrypt_string.decrypt(new int[]{7474, 65, 70, 64, 87, 83, 95});
                break;
            case 9:
                templateTag = decrypt_string.decrypt(new int[]{56589, 105, 127, 108, 122, 82, 108, 105});
                break;
            default:
        }
        return templateTag;
    }

}
