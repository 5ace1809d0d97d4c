package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.component.video.api.player.IVideoPlayer;
import com.bykv.vk.openvk.component.video.api.player.listener.VideoAdInteractionListener;
import com.bykv.vk.openvk.component.video.api.player.listener.VideoAdLoadListener;
import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.adexpress.backup.BackupListener;
import com.bytedance.sdk.component.adexpress.dynamic.controller.DynamicAdController;
import com.bytedance.sdk.component.adexpress.dynamic.layout.DynamicRenderListener;
import com.bytedance.sdk.component.adexpress.render.AdRequest;
import com.bytedance.sdk.component.adexpress.render.ExpressRenderer;
import com.bytedance.sdk.component.adexpress.render.ImageCallback;
import com.bytedance.sdk.component.adexpress.render.LoadListener;
import com.bytedance.sdk.component.adexpress.render.LoadTask;
import com.bytedance.sdk.component.adexpress.render.RenderChain;
import com.bytedance.sdk.component.adexpress.render.RenderConfig;
import com.bytedance.sdk.component.adexpress.render.RenderResult;
import com.bytedance.sdk.component.adexpress.render.TimeoutLoader;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ExpressTemplate;
import com.bytedance.sdk.openadsdk.core.nativeexpress.json.NativeExpressInfoBuilder;
import com.bytedance.sdk.openadsdk.core.report.RenderCallback;
import com.bytedance.sdk.openadsdk.core.ugeno.callback.RenderListener;
import com.bytedance.sdk.openadsdk.core.ugeno.interaction.TouchClickHandler;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.bytedance.sdk.openadsdk.util.ThreadUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * The view of an express (template) ad. It holds the ad model and slot, renders its content into
 * itself, reports the render outcome and clicks to its ExpressInteractionListener, and hands clicks
 * on to the click listeners that the host sets.
 * An ad that carries its ugeno template data renders through the ugeno renderer; any other goes
 * through the render chain: the dynamic (native) render when the view is made for it, then the web
 * render of its express template, and the host's backup (native) view, through the BackupListener,
 * when neither renders.
 */
public class NativeExpressView extends FrameLayout {
    /** Smallest time between two callbacks of the same kind, in ms. */
    public static final long CALLBACK_INTERVAL_MS = 500L;

    /** Click area of the creative (action) part of the ad. */
    public static final int CLICK_AREA_CREATIVE = 2;

    /** Backup type passed to the BackupListener when the template isn't rendered. */
    public static final int BACKUP_TYPE_NATIVE = 1;

    protected final boolean dynamicRender;
    protected final Context context;
    protected final AdModel adModel;
    protected final AdFetchConfig adSlot;
    protected final String slotId;
    protected final boolean complianceBarEnabled;
    protected final FrameLayout videoContainer;

    private BackupListener backupListener;
    private ExpressInteractionListener expressInteractionListener;
    private ExpressClickListener clickListener;
    private ExpressCreativeClickListener clickCreativeListener;
    protected VideoAdLoadListener videoAdListener;
    protected VideoAdInteractionListener videoAdInteractionListener;
    private int interactType;
    private boolean interacted;
    private boolean backupRendered;
    private boolean destroyed;
    private RenderChain renderChain;
    private TouchClickHandler ugenoRenderer;

    /** Clicks and other events of the rendered template's views. */
    private final RenderConfig renderConfig = new RenderConfig() {
        @Override
        public void onViewEvent(View view, int eventType, ClickInfo clickInfo) {
            handleClick(view, eventType, clickInfo);
        }

        @Override
        public void onViewEvent(View view, int eventType, ClickInfo clickInfo, int extra) {
            handleClick(view, eventType, clickInfo);
        }
    };

    public NativeExpressView(boolean dynamicRender, Context context, AdModel adModel, AdFetchConfig adSlot, String slotId, boolean complianceBarEnabled) {
        super(context);
        this.dynamicRender = dynamicRender;
        this.context = context;
        this.adModel = adModel;
        this.adSlot = adSlot;
        this.slotId = slotId;
        this.complianceBarEnabled = complianceBarEnabled;
        this.videoContainer = new FrameLayout(context);
        addView(videoContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isComplianceBarEnabled() {
        return complianceBarEnabled;
    }

    /** The container that holds the ad's media (the video for the video variant). */
    public ViewGroup getVideoContainer() {
        return videoContainer;
    }

    /** The player of the ad's video; none for a static ad. */
    public IVideoPlayer getVideoController() {
        return null;
    }

    public void setVideoAdListener(VideoAdLoadListener listener) {
        this.videoAdListener = listener;
    }

    public void setVideoAdInteractionListener(VideoAdInteractionListener listener) {
        this.videoAdInteractionListener = listener;
    }

    public void setBackupListener(BackupListener backupListener) {
        this.backupListener = backupListener;
    }

    public void setExpressInteractionListener(ExpressInteractionListener listener) {
        this.expressInteractionListener = listener;
    }

    public void setClickListener(ExpressClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setClickCreativeListener(ExpressCreativeClickListener clickCreativeListener) {
        this.clickCreativeListener = clickCreativeListener;
    }

    public void setInteractType(int interactType) {
        this.interactType = interactType;
    }

    public int getInteractType() {
        return interactType;
    }

    public boolean isBackupRendered() {
        return backupRendered;
    }

    /** Whether the user has interacted with (clicked) the view. */
    public boolean isInteracted() {
        return interacted;
    }

    /** Records that the view was clicked. */
    public void recordClick() {
        interacted = true;
    }

    /** Renders the ad into this view and reports success (with its size) or failure. */
    public void render() {
        if (destroyed || adModel == null) {
            notifyRenderFail("no ad", 106);
            return;
        }
        if (adModel.getTemplateData() != null) {
            renderUgeno();
            return;
        }
        float width = renderWidth();
        float height = renderHeight();
        ThemeStatusBroadcastReceiver themeReceiver = new ThemeStatusBroadcastReceiver();
        List<LoadTask> tasks = new ArrayList<>();
        if (dynamicRender) {
            ExpressTemplate basic = adModel.getBasicTemplate();
            AdRequest request = new AdRequest(slotId, adModel.getTimeout(), false)
                    .setTemplateJson(basic != null ? basic.getTemplateData() : null)
                    .setRenderData(NativeExpressInfoBuilder.buildBasicInfo(width, height, false, adModel))
                    .setSize(width, (int) height);
            DynamicAdController controller = new DynamicAdController(context, themeReceiver, false, new DynamicRenderListener(), request, null);
            controller.setListener(renderConfig);
            tasks.add(new DynamicRenderTask(controller));
        }
        AdRequest webRequest = new AdRequest(slotId, adModel.getTimeout(), false);
        tasks.add(new TimeoutLoader(context, webRequest, new NativeExpressWebController(context, webRequest, themeReceiver, adModel), renderConfig));
        renderChain = new RenderChain(tasks, new LoadListener() {
            @Override
            public void onLoadSuccess(final ExpressRenderer<?> renderer, final RenderResult result) {
                ThreadUtils2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        showRendered((View) renderer.getView(), result);
                    }
                });
            }

            @Override
            public void onLoadFail(int code) {
                ThreadUtils2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        renderBackup();
                    }
                });
            }
        });
        renderChain.start();
    }

    /** The ugeno renderer builds the ad's template into this view; a failure draws the backup. */
    private void renderUgeno() {
        ugenoRenderer = new TouchClickHandler(context instanceof Activity ? (Activity) context : null, this, new RenderCallback() {
            @Override
            public void onRenderStart() {
            }

            @Override
            public void onRenderSuccess(long costMillis) {
            }

            @Override
            public void onRenderFail(int code, String message) {
            }
        }, adModel, slotId, AdRuntimeUtils.getAdType(adModel), null);
        ugenoRenderer.setListener(new RenderListener() {
            @Override
            public void onRenderSuccess(View view) {
                notifyRenderSuccess(0, 0);
            }

            @Override
            public void onRenderFail(int code) {
                renderBackup();
            }
        });
        ugenoRenderer.load();
    }

    private void showRendered(View view, RenderResult result) {
        if (destroyed) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view);
        notifyRenderSuccess((float) result.getWidth(), (float) result.getHeight());
    }

    private void renderBackup() {
        if (destroyed) {
            return;
        }
        boolean rendered = false;
        if (backupListener != null) {
            try {
                rendered = backupListener.onRenderBackup(this, BACKUP_TYPE_NATIVE);
            } catch (Exception e) {
                rendered = false;
            }
        }
        if (!rendered) {
            notifyRenderFail("render failed", 107);
            return;
        }
        backupRendered = true;
        notifyRenderSuccess(0, 0);
    }

    /** Reports success with the rendered size, or the slot's express size where none is given. */
    private void notifyRenderSuccess(float width, float height) {
        if (expressInteractionListener != null) {
            expressInteractionListener.onRenderSuccess(this, width > 0 ? width : renderWidth(), height > 0 ? height : renderHeight());
        }
    }

    private float renderWidth() {
        float w = adSlot != null ? adSlot.getExpressWidth() : 0f;
        return w > 0f ? w : getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density;
    }

    private float renderHeight() {
        float h = adSlot != null ? adSlot.getExpressHeight() : 0f;
        return h > 0f ? h : getResources().getDisplayMetrics().heightPixels / getResources().getDisplayMetrics().density;
    }

    private void notifyRenderFail(String msg, int code) {
        if (expressInteractionListener != null) {
            expressInteractionListener.onRenderFail(this, msg, code);
        }
    }

    /**
     * Handles a click on view in the given area: the creative area goes to the creative listener,
     * any other to the click listener (each falls back to the other when unset); the interaction
     * listener hears it with the ad's interaction type.
     */
    public void handleClick(View view, int clickArea, ClickInfo clickInfo) {
        if (destroyed) {
            return;
        }
        recordClick();
        ExpressClickListener listener = clickArea == CLICK_AREA_CREATIVE && clickCreativeListener != null ? clickCreativeListener : clickListener;
        if (listener == null) {
            listener = clickCreativeListener;
        }
        if (listener != null) {
            listener.onClick(view != null ? view : this);
        }
        if (expressInteractionListener != null) {
            expressInteractionListener.onClicked(this, adModel != null ? adModel.getInteractionType() : 0);
        }
    }

    /** Releases the view: listeners are dropped and its content removed. */
    public void destroy() {
        destroyed = true;
        if (renderChain != null) {
            renderChain.release();
        }
        if (ugenoRenderer != null) {
            ugenoRenderer.release();
        }
        backupListener = null;
        expressInteractionListener = null;
        clickListener = null;
        clickCreativeListener = null;
        videoAdListener = null;
        videoAdInteractionListener = null;
        videoContainer.removeAllViews();
        removeAllViews();
    }

    /** The dynamic render as a step of the render chain: its success ends the chain, a failure hands on. */
    private static class DynamicRenderTask implements LoadTask {
        private final DynamicAdController controller;

        DynamicRenderTask(DynamicAdController controller) {
            this.controller = controller;
        }

        @Override
        public boolean scheduleRender(final LoadState state) {
            controller.render(new ImageCallback() {
                @Override
                public void onRenderSuccess(View view, RenderResult result) {
                    if (!state.isFinished() && state.getListener() != null) {
                        state.setFinished(true);
                        state.getListener().onLoadSuccess(controller, result);
                    }
                }

                @Override
                public void onRenderFail(int code, String message) {
                    if (state.isFinished()) {
                        return;
                    }
                    if (state.canFallback(DynamicRenderTask.this)) {
                        // The next render builds views: it starts on the main thread.
                        ThreadUtils2.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                state.fallback(DynamicRenderTask.this);
                            }
                        });
                    } else if (state.getListener() != null) {
                        state.setFinished(true);
                        state.getListener().onLoadFail(code);
                    }
                }
            });
            return true;
        }

        @Override
        public void onDetach() {
        }
    }
}
