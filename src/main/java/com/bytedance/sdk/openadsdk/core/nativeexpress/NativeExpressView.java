package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.component.video.api.player.IVideoPlayer;
import com.bykv.vk.openvk.component.video.api.player.listener.VideoAdInteractionListener;
import com.bykv.vk.openvk.component.video.api.player.listener.VideoAdLoadListener;
import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.adexpress.backup.BackupListener;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;

/**
 * The view of an express (template) ad. It holds the ad model and slot, renders its content into
 * itself, reports the render outcome and clicks to its ExpressInteractionListener, and hands clicks
 * on to the click listeners that the host sets.
 * No template engine runs here: render() always draws the host's backup (native) view through the
 * BackupListener, which is the path a template that can't render takes.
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
        if (expressInteractionListener != null) {
            expressInteractionListener.onRenderSuccess(this, renderWidth(), renderHeight());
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
        backupListener = null;
        expressInteractionListener = null;
        clickListener = null;
        clickCreativeListener = null;
        videoAdListener = null;
        videoAdInteractionListener = null;
        videoContainer.removeAllViews();
        removeAllViews();
    }
}
