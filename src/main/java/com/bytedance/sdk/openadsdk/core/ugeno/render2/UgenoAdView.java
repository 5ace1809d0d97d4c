/*
 * Renders a dynamic template ad list into a host container and drives its interactions.
 * requestData builds the first items through the subclass's createTemplates, loads the template
 * JSON, and renderAds hands both to a DynamicViewLoader, whose success callback attaches the root
 * view and, if enabled, a timed touch overlay. The overlay's trigger, or an outside caller, runs
 * loadMoreAds, which fetches ads on a background task, carries paging parameters forward in
 * lastAdJson and appends new items on the main thread. Item clicks either toggle video mute or go
 * through impression reporting, an optional toast flow and trackAdClick, which fires the click and
 * records download progress.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.render2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.ui.recycler.RecyclerItem;
import com.bytedance.adsdk.ugeno.ui.recycler.RecyclerWidget;
import com.bytedance.adsdk.ugeno.yoga.image.ImageWidget;
import com.bytedance.sdk.component.adexpress.widget.GifView;
import com.bytedance.sdk.component.ci.ImageResponse;
import com.bytedance.sdk.component.ci.ResponseCallback;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.openadsdk.executor.TaskExecutor;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.StringResolver;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.appinfo.AdActivityHost;
import com.bytedance.sdk.openadsdk.core.appinfo.KeyPrefixer;
import com.bytedance.sdk.openadsdk.core.audio.AdFetchCallback;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.MediaConfig;
import com.bytedance.sdk.openadsdk.core.config2.PlayableConfig2;
import com.bytedance.sdk.openadsdk.core.config2.RewardLiveInfo;
import com.bytedance.sdk.openadsdk.core.config2.TouchInfo2;
import com.bytedance.sdk.openadsdk.core.download.DownloadManager2.AdStatsCache;
import com.bytedance.sdk.openadsdk.core.click.DownloadHandlerFactory;
import com.bytedance.sdk.openadsdk.core.click.handler.DownloadHandler;
import com.bytedance.sdk.openadsdk.core.download.api.DownloadListener2;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.interaction.ClickHandler;
import com.bytedance.sdk.openadsdk.core.interaction.control.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.task.stats.StatsReportTask;
import com.bytedance.sdk.openadsdk.core.click.ToastClickHandler;
import com.bytedance.sdk.openadsdk.core.http.NetworkRequests;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressAdView;
import com.bytedance.sdk.openadsdk.core.ugeno.ConfigSync;
import com.bytedance.sdk.openadsdk.core.ugeno.callback.RenderListener;
import com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent;
import com.bytedance.sdk.openadsdk.core.ugeno.template.DynamicTemplate;
import com.bytedance.sdk.openadsdk.core.ugeno.video.AdExtInfo;
import com.bytedance.sdk.openadsdk.core.ugeno.video.ListComponent;
import com.bytedance.sdk.openadsdk.core.ugeno.video.TouchFilter;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.core.util.VideoPreloader;
import com.bytedance.sdk.openadsdk.ln.enrich.ExtraFieldWriter;
import com.bytedance.sdk.openadsdk.network.ImageLoader2;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the initial list items through createTemplates; everything else, from loading
 * to click handling, is shared here and driven by callbacks from the DynamicViewLoader.
 */
public abstract class UgenoAdView implements ExpressAdView, TemplateListener, ActionEventListener, ItemClickListener {

    /**
     * Built once in the constructor and never replaced, so every listener registered on it stays
     * bound to this instance.
     */
    private final DynamicViewLoader renderer;
    protected com.bytedance.sdk.openadsdk.core.report.RenderCallback errorCallback;
    protected ViewGroup container;
    protected AdModel adModel;
    protected Context context;
    /**
     * The widget the loader reports as rendered; the overlay scrolls it and loadMoreAds appends to
     * it only when it is a RecyclerWidget.
     */
    protected BaseWidget<View> currentLayer;
    /**
     * Root widget from a successful load; it stays null until onLoadSuccess runs, which is why
     * isVisible returns false before then.
     */
    protected BaseWidget<View> rootView;
    protected String requestId;
    protected List<RecyclerItem> dataList;
    protected RewardController eventListener;
    protected DynamicTemplate templateConfig;
    /**
     * Passed as the AtomicInteger object itself into the logged maps in handleAdResponse; a zero
     * value suppresses the second event there.
     */
    protected AtomicInteger viewCount;
    protected Map<Integer, Boolean> stateMap;
    /**
     * pageSize is the size of the most recent non-empty page, and loadedCount is the running total
     * of ads fetched by loadMoreAds; both feed getRemainingCount.
     */
    protected int pageSize;
    /**
     * Never assigned in this class, so it stays 0 unless a subclass sets it.
     */
    protected int limit;
    protected int loadedCount;
    protected int cachedCount;
    protected RenderCallback loadCallback;
    /**
     * Paging parameters taken from the first ad of the last page and sent with the next request;
     * null on the first call.
     */
    protected JSONObject lastAdJson;
    protected Map<String, Object> extraParams;
    protected RenderListener viewListener;
    /**
     * Shared retry budget for empty pages. It is only ever decremented, so the two retries are
     * used up across all loadMoreAds calls for the life of this view.
     */
    protected AtomicInteger retryCount = new AtomicInteger(2);
    /**
     * Guards the one-time impression and first-click events in onItemClick.
     */
    private boolean firstLoad = true;
    private FrameLayout overlayLayout;
    /**
     * Never changed here, so handleAdResponse always skips its second event while viewCount is 0.
     */
    private boolean skipEmpty = true;
    private boolean overlayEnabled;

    public UgenoAdView(Context context,
                       ViewGroup container,
                       com.bytedance.sdk.openadsdk.core.report.RenderCallback errorCallback,
                       AdModel adModel,
                       String requestId,
                       int adType) {
        this.context = context;
        this.container = container;
        this.errorCallback = errorCallback;
        this.adModel = adModel;
        this.requestId = requestId;
        // The template config is read once here; later changes on adModel don't reach requestData.
        this.templateConfig = adModel.getDynamicTemplate();
        this.viewCount = new AtomicInteger();
        this.stateMap = new HashMap<>();
        // The renderer gets the same error callback, model and request id, so its reports and this
        // view's reports share one context.
        this.renderer = new DynamicViewLoader(
                this.context,
                this.errorCallback,
                adModel,
                requestId,
                adType);
        renderer.setTemplateListener(this);
        renderer.setClickHandler(this);
        // The layout listener is registered only when a layout config exists. onAction checks
        // the same condition.
        if (this.adModel.getLayoutConfig() != null) {
            renderer.setEventListener(this);
        }
    }

    public void setViewListener(RenderListener viewListener) {
        this.viewListener = viewListener;
    }

    public void setOverlayEnabled(boolean overlayEnabled) {
        this.overlayEnabled = overlayEnabled;
    }

    /**
     * Errors reach two sinks: the report callback gets a code and message, while the optional
     * viewListener gets only the code. Code -1 means the loader returned no JSON, and -3 means an
     * exception was thrown here.
     */
    public void requestData() {
        try {
            // Built before the load starts so the same list is handed to renderAds once the
            // template JSON arrives.
            dataList = createTemplates();
            UgenoLoader.load(templateConfig, new UgenoLoader.Callback() {
                @Override
                public void onLoaded(JSONObject json) {
                    if (json == null) {
                        errorCallback.onRenderFail(-1,
                                decrypt_string.decrypt(new int[]{41877, 225, 240, 248, 229, 249, 244, 225, 240, 181,
                                        252, 251, 243, 250, 181, 249, 250, 244, 241, 181, 243, 244, 252, 249}));
                        if (viewListener != null) {
                            viewListener.onRenderFail(-1);
                        }
                    } else {
                        renderAds(json, dataList);
                    }
                }
            });
        } catch (Exception e) {
            errorCallback.onRenderFail(-3, e.getMessage());
            if (viewListener != null) {
                viewListener.onRenderFail(-3);
            }
        }
    }

    /**
     * True only when the root is rendered and its widget with the fixed id exists, has a view, and
     * that view is VISIBLE. INVISIBLE, GONE, or a missing widget all give false.
     */
    public boolean isVisible() {
        if (rootView != null) {
            BaseWidget adContainer = rootView.findById(decrypt_string.decrypt(new int[]{58820, 173, 170, 176, 161, 182,
                    165, 167, 176, 173, 171, 170, 147, 161, 166, 146, 173, 161, 179}));
            return adContainer != null && adContainer.getView() != null && adContainer.getView().getVisibility() == View.VISIBLE;
        }
        return false;
    }

    /**
     * Signals render start before the async template load. A failure is forwarded only to
     * viewListener, while success also attaches views and logs an event.
     */
    protected void renderAds(JSONObject json,
                             List<RecyclerItem> dataList) {
        this.errorCallback.onRenderStart();
        // Set before loadTemplate so the loader can refer back to this view while it builds
        // widgets.
        renderer.setExpressView(this);
        renderer.loadTemplate(json, dataList, new LoadListener() {
            @Override
            public void onLoadFail(int code, String message) {
                if (viewListener != null) {
                    viewListener.onRenderFail(code);
                }
            }

            @Override
            public void onLoadSuccess(BaseWidget<View> rootView) {
                UgenoAdView.this.rootView = rootView;
                UgenoAdView.this.currentLayer = renderer.getRenderedView();
                // Sizes the root from the widget's own measured width and height rather than
                // matching the container.
                container.addView(rootView.getView(), new FrameLayout.LayoutParams(rootView.getWidth(), rootView.getHeight()));
                if (overlayEnabled) {
                    // The overlay is a 200dp square centred over the ad and is added after the
                    // root view, so it sits on top.
                    FrameLayout.LayoutParams vp = new FrameLayout.LayoutParams((int) ScreenUtils.dpToPx(context, 200.0F),
                            (int) ScreenUtils.dpToPx(context, 200.0F));
                    vp.gravity = Gravity.CENTER;
                    container.addView(createOverlay(), vp);
                }
                if (viewListener != null) {
                    viewListener.onRenderSuccess(rootView.getView());
                }
                EventLogger.logEvent(adModel, requestId, decrypt_string.decrypt(new int[]{50408, 157, 143, 141, 134,
                        135, 183, 139, 135, 129, 134, 183, 141, 171, 135, 133, 133, 141, 154, 139, 141, 183, 152, 137,
                        143, 141, 183, 155, 128, 135, 159, 183, 155, 157, 139, 139, 141, 155, 155}),
                        (ExtraFieldWriter) null);
            }
        });
    }

    /**
     * Also pushes the listener into the renderer so template-driven events reach the same
     * controller.
     */
    public void setEventListener(RewardController eventListener) {
        this.eventListener = eventListener;
        if (this.renderer != null) {
            this.renderer.setCallback(eventListener);
        }
    }

    /**
     * Builds the overlay and keeps it in overlayLayout because the touch and timer callbacks below
     * hide it through that field. It hides on trigger, on cancel, or on its own after 3000 ms,
     * whichever happens first.
     */
    private View createOverlay() {
        overlayLayout = new FrameLayout(context);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(18);
        drawable.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{33127, 68, 94, 94, 87, 87, 87, 87, 87, 87})));
        drawable.setShape(GradientDrawable.RECTANGLE);
        overlayLayout.setBackground(drawable);

        final GifView gifView = new GifView(context);
        // The image loads asynchronously, so the overlay is returned at once and the GIF or still
        // image fills in later. Failures are ignored and leave the view empty.
        ImageLoader2.load(KeyPrefixer.prefixWithAgentId(decrypt_string.decrypt(new int[]{36633, 106, 113, 118, 105, 70, 105, 120,
                126, 124, 70, 126, 108, 112, 125, 124, 70, 126, 112, 127, 55, 126, 112, 127}))).setResultType(3)
                .setBitmapConfig(Bitmap.Config.RGB_565).request(new ResponseCallback() {

                    @Override
                    @ATSMethod(1)
                    public void onSuccess(ImageResponse response) {
                        Object result = response.getResult();
                        try {
                            // Only raw bytes are handled. GIF data goes to the GIF decoder and
                            // anything else is decoded as a plain drawable; any error while
                            // decoding is swallowed so the overlay still shows.
                            if (result instanceof byte[]) {
                                if (response.isGif()) {
                                    gifView.setGifData((byte[]) result, false);
                                } else {
                                    Drawable drawable = VideoPreloader.decodeDrawable((byte[]) result, 0);
                                    gifView.setImageDrawable(drawable);
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                    }

                    @Override
                    @ATSMethod(2)
                    public void onFailure(int statusCode, String msg, Throwable error) {
                    }
                });

        // A 120dp image with a 10dp bottom margin, and a text tip below it with a 70dp top margin,
        // both centred, so the tip sits under the image.
        int size = ScreenUtils.dpToPx(context, 120);
        FrameLayout.LayoutParams gifParams = new FrameLayout.LayoutParams(size, size);
        gifParams.gravity = Gravity.CENTER;
        gifParams.bottomMargin = ScreenUtils.dpToPx(context, 10);
        gifView.setLayoutParams(gifParams);
        overlayLayout.addView(gifView);

        TextView tip = new TextView(context);
        tip.setText(decrypt_string.decrypt(new int[]{65149, 92541, 96252, 103218, 96181, 91656, 92447, 105520, 97920,
                91899, 109995, 108331, 109772}));
        tip.setTextSize(14);
        tip.setTypeface(Typeface.SERIF, Typeface.BOLD);
        tip.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{36205, 78, 11, 11, 11, 11, 11, 11})));
        FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(-2, -2);
        tipParams.gravity = Gravity.CENTER;
        tipParams.topMargin = ScreenUtils.dpToPx(context, 70);
        tip.setLayoutParams(tipParams);
        overlayLayout.addView(tip);

        TouchFilter filter = new TouchFilter(context, new TouchFilter.Callback() {
            @Override
            public void onTrigger() {
                // Scrolling to position 1 moves the list past the first item before the next page
                // is appended.
                if (currentLayer instanceof RecyclerWidget) {
                    if (currentLayer.getView() != null) {
                        ((RecyclerView) currentLayer.getView()).smoothScrollToPosition(1);
                    }
                }
                // Fetching starts even when currentLayer is not a list; loadMoreAds then skips
                // only the append.
                loadMoreAds(currentLayer);
                overlayLayout.setVisibility(View.GONE);
                EventLogger.logEvent(adModel,
                        decrypt_string.decrypt(new int[]{44366, 34, 47, 32, 42, 39, 32, 41, 62, 47, 41, 43}),
                        decrypt_string.decrypt(new int[]{1297, 120, 127, 78, 102, 116, 115, 78, 114, 125, 120, 114, 122}),
                        (ExtraFieldWriter) null);
            }

            @Override
            public void onCancel() {
                overlayLayout.setVisibility(View.GONE);
            }
        }, 200);
        overlayLayout.setOnTouchListener(filter);
        overlayLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                overlayLayout.setVisibility(View.GONE);
            }
        }, 3000);
        return overlayLayout;
    }

    /**
     * Runs the fetch on TaskExecutor so the network call stays off the UI thread. The fetch
     * callback updates the paging counters, stores lastAdJson for the next request, and posts the
     * append to the main thread.
     */
    public void loadMoreAds(final BaseWidget widget) {
        TaskExecutor.execute(new NamedTask(decrypt_string.decrypt(new int[]{54913, 242, 233, 238, 241, 222, 241, 224,
                230, 228})) {
            @Override
            public void run() {
                NetworkRequests.loadAd(adModel, lastAdJson, new AdFetchCallback() {
                    @Override
                    public void onAdsLoaded(boolean cacheExists, List<AdModel> ads, boolean shouldDelay) {
                        // With retryCount at 2, the first empty page retries and leaves 1, the
                        // second retries and leaves 0, and the third calls loadCallback.onFail.
                        // That is three attempts at most.
                        if (ads == null || ads.size() <= 0) {
                            if (retryCount.get() <= 0) {
                                if (loadCallback != null) {
                                    loadCallback.onFail();
                                }
                            } else {
                                // Retry while attempts remain
                                loadMoreAds(widget);
                                retryCount.decrementAndGet();
                            }
                            return;
                        }
                        // Example: pages of 4 then 3 ads leave pageSize 3 and loadedCount 7.
                        pageSize = ads.size();
                        loadedCount += ads.size();
                        cachedCount = getRemainingCount();
                        String cacheMessage = decrypt_string.decrypt(new int[]{15154, 93210, 68386}) + cachedCount
                                + decrypt_string.decrypt(new int[]{31546, 84779, 78967, 66644, 74302, 128225, 127862,
                                123838, 127181, 71544});
                        LogUtils.debug(decrypt_string.decrypt(new int[]{32244, 182, 149, 135, 145, 164, 149, 147, 145,
                                189, 154, 146, 152, 149, 128, 145, 134}), cacheMessage);
                        // Paging parameters always come from the first ad of the page; a null
                        // first ad leaves the previous lastAdJson in place.
                        AdModel firstAd = ads.get(0);
                        if (firstAd != null) {
                            JSONObject adJson = firstAd.getLoadMoreParams();
                            lastAdJson = adJson;
                        }
                        // Never null here, because an empty page returned earlier.
                        final List<RecyclerItem> itemList = buildTemplateList(ads);
                        // Widget changes must happen on the main thread. The append is posted, so
                        // loadCallback.onSuccess below can run before the items actually appear.
                        MainHandler.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (widget != null && widget instanceof RecyclerWidget) {
                                    ((RecyclerWidget) widget).appendItems(itemList);
                                }
                            }
                        });
                        if (loadCallback != null) {
                            loadCallback.onSuccess();
                        }
                    }
                }, adModel.getAdSlot());
            }
        });
    }

    /**
     * Computes the count as loadedCount minus the smaller of pageSize and limit, never below 0.
     * For example, limit 3, pageSize 2 and loadedCount 5 give 3; limit 3, pageSize 4 and
     * loadedCount 10 give 7. With limit left at 0, the result is simply loadedCount.
     */
    protected int getRemainingCount() {
        String countMsg = decrypt_string.decrypt(new int[]{64445, 94236, 98346, 90937, 94282, 104447, 111856, 99539, 157,
                208, 254, 200, 207, 207, 216, 211, 201, 252, 217, 254, 210, 200, 211, 201, 157, 128, 157}) + pageSize
                + decrypt_string.decrypt(new int[]{45669, 94, 69, 8, 53, 23, 0, 55, 0, 20, 16, 0, 22, 17, 43, 16, 8, 69,
                88, 69}) + limit + decrypt_string.decrypt(new int[]{16718, 117, 110, 35, 26, 33, 58, 47, 34, 15, 42,
                13, 33, 59, 32, 58, 110, 115, 110}) + loadedCount;
        LogUtils.debug(decrypt_string.decrypt(new int[]{18277, 39, 4, 22, 0, 53, 4, 2, 0, 44, 11, 3, 9, 4, 17, 0, 23}),
                countMsg);
        return Math.max(pageSize < limit ? loadedCount - pageSize : loadedCount - limit, 0);
    }

    /**
     * Returns null for null or empty input, otherwise one item per model. Every item gets the same
     * fixed type value.
     */
    protected List<RecyclerItem> buildTemplateList(List<AdModel> models) {
        if (models == null || models.size() <= 0) {
            return null;
        }
        List<RecyclerItem> result = new ArrayList<>();
        for (AdModel model : models) {
            RecyclerItem item = new RecyclerItem();
            JSONObject adJson = model.toJson();
            String key = decrypt_string.decrypt(new int[]{21271, 97, 120, 126, 116, 114, 72, 117, 99, 121, 72, 103, 120,
                    100, 126, 99, 126, 120, 121});
            try {
                // The playable params are built from this view's own adModel, not from the item's
                // model, so every item carries the host ad's values. A put failure leaves the item
                // without them.
                adJson.put(key, PlayableConfig2.getPlayableParams(adModel));
            } catch (JSONException ignored) {
            }
            item.setType(-2134548432);
            item.setData(adJson);
            result.add(item);
        }
        return result;
    }

    /**
     * Attaches parsed live info to the model only when its level is 0 or 5. A null at any step, or
     * any other level, leaves the model unchanged.
     */
    private void applyClosePolicy(AdModel model) {
        if (model != null) {
            AdExtInfo ext = model.getExtInfo();
            if (ext != null) {
                JSONObject jsonObject = ext.getExtraJson();
                if (jsonObject != null) {
                    RewardLiveInfo liveInfo = RewardLiveInfo.parse(jsonObject);
                    if (liveInfo != null) {
                        if (liveInfo.getLevel() == 0 || liveInfo.getLevel() == 5) {
                            model.setRewardLiveInfo(liveInfo);
                        }
                    }
                }
            }
        }
    }

    /**
     * Clicks on the widget with the fixed id only toggle mute on the sibling video component,
     * found under the same parent by a fixed prefix plus the ad id, and swap the icon. They return
     * early with no click tracking. All other clicks report tracking, apply the live-info policy
     * and then fire the click.
     */
    protected void onItemClick(final AdModel model, final BaseWidget widget) {
        if (TextUtils.equals(widget.getViewId(), decrypt_string.decrypt(new int[]{36262, 203, 211, 210, 195}))) {
            BaseWidget parent = widget.getContainer();
            if (parent != null) {
                BaseWidget videoWidget = parent.findById(decrypt_string.decrypt(new int[]{8246, 64, 95, 82, 83, 89, 105})
                        + model.getAdId());
                if (videoWidget instanceof VideoComponent) {
                    VideoComponent pv = (VideoComponent) videoWidget;
                    // The icon is set to match the new state: unmuting picks one resource and
                    // muting picks the other. A widget that is not an ImageWidget changes only the
                    // mute state.
                    if (pv.isMute()) {
                        pv.setMute(false);
                        if (widget instanceof ImageWidget) {
                            ImageWidget iv = (ImageWidget) widget;
                            iv.setImageSource(StringResolver.resolve(context,
                                    decrypt_string.decrypt(new int[]{64902, 242, 242, 217, 243, 232, 235, 243, 242, 227})));
                        }
                    } else {
                        pv.setMute(true);
                        if (widget instanceof ImageWidget) {
                            ImageWidget iv = (ImageWidget) widget;
                            iv.setImageSource(StringResolver.resolve(context,
                                    decrypt_string.decrypt(new int[]{37493, 1, 1, 42, 24, 0, 1, 16})));
                        }
                    }
                }
            }
            return;
        }
        // On the first non-mute click only, an impression is reported unless one is already
        // recorded for the host ad, and two first-click events are logged for the clicked model.
        if (firstLoad) {
            if (!ConfigSync.hasReportedShow(adModel)) {
                reportAdImpression(adModel, extraParams);
            }
            EventLogger.logEvent(model, requestId, decrypt_string.decrypt(new int[]{14515, 198, 212, 214, 221, 220, 236,
                    208, 220, 218, 221, 236, 214, 240, 220, 222, 222, 214, 193, 208, 214, 236, 208, 223, 218, 208, 216,
                    236, 208, 220, 221, 199, 214, 221, 199}), (ExtraFieldWriter) null);
            EventLogger.logEvent(model, requestId,
                    decrypt_string.decrypt(new int[]{2532, 148, 133, 131, 129, 187, 135, 136, 141, 135, 143}),
                    (ExtraFieldWriter) null);
            firstLoad = false;
        }
        // Runs before either click path so the live-info setting already applies when the click
        // handler reads the model.
        applyClosePolicy(model);
        // List subclasses mark the model with source type 1 and give it the host's template, so
        // the click is attributed to the list.
        if (this instanceof ListComponent) {
            model.setSourceType(1);
            if (this.adModel != null) {
                DynamicTemplate tpl = this.adModel.getDynamicTemplate();
                model.setDynamicTemplate(tpl);
            }
        }

        // If the toast handler can't handle or click this model, the click is tracked directly
        // without any toast.
        if (!ToastClickHandler.canHandleClick(model, context) || !ToastClickHandler.isClickable(model)) {
            trackAdClick(model, widget);
            return;
        }

        ToastClickHandler handler = new ToastClickHandler(model, context);
        // Both outcomes show their toast through the main handler because the callbacks may run
        // off the UI thread, then track the click.
        handler.setActionListener(new ToastClickHandler.ActionListener() {
            @Override
            public void onComplete() {

                Log.d(decrypt_string.decrypt(new int[]{31173, 135, 164, 182, 160, 149, 164, 162, 160, 140, 171, 163,
                                169, 164, 177, 160, 183}),
                        decrypt_string.decrypt(new int[]{6699, 68, 69, 104, 68, 94, 91, 68, 69, 120, 94, 72, 72, 78,
                                88, 88, 17, 11}));
                MainHandler.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (model != null && model.getToastInfo() != null) {
                            Toast.makeText(context, model.getToastInfo().getText(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                trackAdClick(model, widget);
            }

            @Override
            public void onResult(String customToast, boolean permissionGranted) {
                Log.d(decrypt_string.decrypt(new int[]{30954, 168, 139, 153, 143, 186, 139, 141, 143, 163, 132, 140,
                                134, 139, 158, 143, 152}),
                        decrypt_string.decrypt(new int[]{7793, 30, 31, 50, 30, 4, 1, 30, 31, 34, 4, 18, 18, 20, 2,
                                2, 75, 81}));
                MainHandler.getHandler().post(new Runnable() {
                    public void run() {
                        String toastMessage = decrypt_string.decrypt(new int[]{12384, 8, 1, 19, 63, 1, 16, 16, 12, 9,
                                5, 4});
                        // A null customToast fails equals, so it falls through to the second
                        // toast.
                        if (permissionGranted && toastMessage.equals(customToast)) {
                            Toast.makeText(context, decrypt_string.decrypt(new int[]{50644, 101044, 104486, 89426,
                                    104428, 80600, 105023, 104047, 111392, 106873, 86048, 101343, 104065, 102899}),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, decrypt_string.decrypt(new int[]{5224, 101614, 83536, 85337,
                                    104781}), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                trackAdClick(model, widget);
            }
        });

        // The dismiss callback is empty; the click is tracked only from the two action callbacks
        // above.
        handler.performClick(new ToastClickHandler.DismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Builds a click handler with this view's extras and a download handler, fires the click, and
     * then mirrors download progress into AdStatsCache by URL.
     */
    private void trackAdClick(final AdModel model, final BaseWidget widget) {
        // Type name and code come from the host adModel, while the click itself is built for the
        // clicked model.
        String typeName = AdRuntimeUtils.getTypeName(this.adModel);
        int adType = AdRuntimeUtils.mapTypeNameToCode(typeName);
        ClickHandler clickHandler = new ClickHandler(this.context, model, typeName, adType);
        Map<String, Object> extraParams = clickHandler.getComponent(StatsReportTask.class)
                .getExtraParams();
        String aliasName = widget.getViewId();
        // The clicked widget's view id is recorded first, so a host extra stored under the same
        // key overwrites it in the putAll below.
        extraParams.put(decrypt_string.decrypt(new int[]{62727, 100, 107, 110, 100, 108, 88, 98, 107, 98, 106, 98, 105,
                115, 88, 115, 126, 119, 98}), aliasName);
        if (this.extraParams != null) {
            extraParams.putAll(this.extraParams);
        }
        final String adUrl = model.getDownloadUrl();
        DownloadHandler dh = DownloadHandlerFactory.create(this.context, model, typeName);
        BaseAdHandler baseAdHandler = clickHandler.getComponent(BaseAdHandler.class);
        // The download handler is attached to the click component before handleClick so the click
        // can use it.
        baseAdHandler.setDownloadItem(dh);
        // Passes a null view and an empty TouchInfo2, so no real touch coordinates come with this
        // click.
        clickHandler.handleClick(null, new TouchInfo2());

        if (dh != null) {
            dh.setDownloadListener(new DownloadListener2() {
                @Override
                public void onIdle() {
                    AdStatsCache.recordStats(adUrl, 1, 0);
                }

                @Override
                public void onDownloadActive(long total, long current, String fileName, String appName) {
                    // The total > 0 check avoids division by zero. The multiply is done in long
                    // before dividing, for example 250 of 1000 bytes gives 25.
                    if (total > 0) {
                        int percent = (int) (current * 100 / total);
                        AdStatsCache.recordStats(adUrl, 3, percent);
                    }
                }

                @Override
                public void onDownloadPaused(long total, long current, String fileName, String appName) {
                    if (total > 0) {
                        int percent = (int) (current * 100 / total);
                        AdStatsCache.recordStats(adUrl, 2, percent);
                    }
                }

                @Override
                public void onDownloadFailed(long total, long current, String fileName, String appName) {
                    if (total > 0) {
                        int percent = (int) (current * 100 / total);
                        AdStatsCache.recordStats(adUrl, 4, percent);
                    }
                }

                @Override
                public void onDownloadFinished(long total, String fileName, String appName) {
                    // Finish and install are always recorded as 100; codes 1 to 6 mark idle,
                    // paused, active, failed, finished and installed, keyed by the download URL.
                    AdStatsCache.recordStats(adUrl, 5, 100);
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    AdStatsCache.recordStats(adUrl, 6, 100);
                }
            });
        }
        // Hosts that are AdActivityHost are told about the click with action code 2.
        if (this.context instanceof AdActivityHost) {
            ((AdActivityHost) this.context).notifyAction(2);
        }
    }

    /**
     * Skips null or unparsable JSON. Otherwise it logs the count map and flushes the network queue
     * first; the timestamped second event follows only if viewCount is above 0.
     */
    public void handleAdResponse(JSONObject json) {
        if (json == null) {
            return;
        }
        AdModel model = AdModelFactory.parse(json);
        if (model == null) {
            return;
        }
        String typeName = AdRuntimeUtils.getTypeName(this.adModel);
        Map<String, Object> logMap = new HashMap<>();
        String COUNT_KEY = decrypt_string.decrypt(new int[]{4637, 116, 110, 66, 110, 113, 116, 121, 120});
        // The AtomicInteger object is stored as-is, not its current int value.
        logMap.put(COUNT_KEY, viewCount);
        EventLogger.logEventWithParams(model, typeName, logMap, null);
        com.bytedance.sdk.openadsdk.core.network.NetworkManager.flushQueue();
        JSONObject obj = new JSONObject();
        try {
            if (skipEmpty && viewCount.get() == 0) {
                return;
            }
            obj.put(COUNT_KEY, viewCount);
            String TIME_KEY = decrypt_string.decrypt(new int[]{39003, 47, 50, 54, 62, 40, 47, 58, 54, 43});
            obj.put(TIME_KEY, System.currentTimeMillis());
            EventLogger.logEventWithJson(model, typeName, COUNT_KEY, obj, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setExtraParams(Map<String, Object> extraParams) {
        this.extraParams = extraParams;
    }

    /**
     * Builds the initial items handed to the renderer with the template JSON in requestData.
     */
    public abstract List<RecyclerItem> createTemplates();

    /**
     * Makes the widget visible only when a layout config exists, the same condition under which
     * the constructor registers this listener.
     */
    @Override
    public void onAction(BaseWidget widget) {
        Log.d(decrypt_string.decrypt(new int[]{21671, 206, 201, 211, 194, 213, 198, 196, 211}),
                decrypt_string.decrypt(new int[]{37451, 36, 37, 31, 34, 38, 46, 57, 113, 107, 60, 46, 41, 61, 34, 46,
                        60, 126095, 122045, 118302, 125809}));
        if (adModel != null && adModel.getLayoutConfig() != null) {
            widget.setVisibility(View.VISIBLE);
        }
    }

    public void onRecycle() {
    }

    public void setLoadCallback(RenderCallback callback) {
        this.loadCallback = callback;
    }

    /**
     * No touch took place, so every coordinate, time, tool and device field is -1 and the source
     * is -1024. The mode is 1 when SdkManager is enabled, else 2, and densities come from the app
     * context.
     */
    private void reportAdImpression(final AdModel model, final Map<String, Object> extraParams) {
        if (model == null) {
            return;
        }
        String typeName = AdRuntimeUtils.getTypeName(model);
        int densityDpi = ScreenUtils.getDensityDpi(AdSdkContext.getContext());
        float density = ScreenUtils.getCachedDensity(AdSdkContext.getContext());
        float scaledDensity = ScreenUtils.getScaledDensity(AdSdkContext.getContext());
        MediaConfig gb = new MediaConfig.Builder().setDownX(-1.0F).setDownY(-1.0F).setUpX(-1.0F).setUpY(-1.0F)
                .setDownTime(-1L).setUpTime(-1L).setToolType(-1).setDeviceId(-1).setSource(-1024)
                .setMode(SdkManager.getInstance().isEnabled() ? 1 : 2).setDensityDpi(densityDpi).setDensity(density)
                .setScaledDensity(scaledDensity).build();
        EventLogger.logShowEvent(decrypt_string.decrypt(new int[]{34119, 36, 43, 46, 36, 44}), model, gb, typeName, true,
                extraParams, -1, false);
    }

    /**
     * loadMoreAds calls onSuccess after each non-empty page and onFail once retries run out; both
     * may run off the main thread.
     */
    public interface RenderCallback {
        void onSuccess();

        void onFail();
    }
}
