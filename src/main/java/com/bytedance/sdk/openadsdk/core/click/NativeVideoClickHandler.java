/*
 * Checks whether a click on a native video ad is allowed and, if so, runs the click flow through
 * the components of a ClickController. execute first calls isClickable (prerequisites, a video
 * view under the inherited targetView, not paused), then gives the FeatureConfigItem a material id
 * and passes the extras to AdShowHelper. The rest runs in showAd, either at once or after
 * ToastClickHandler reports dismissal. showAd notifies the click listener on the main thread, lets
 * LiveManager try openLive, falls back to handleShow and, if the click was taken, runs the stats
 * tasks. Call setRequest before execute; otherwise every click is rejected.
 */
package com.bytedance.sdk.openadsdk.core.click;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.interaction.ClickController;
import com.bytedance.sdk.openadsdk.core.interaction.control.AdShowHelper;
import com.bytedance.sdk.openadsdk.core.interaction.control.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.interaction.control.FeatureConfigItem;
import com.bytedance.sdk.openadsdk.core.task.stats.ExtraStatsTask;
import com.bytedance.sdk.openadsdk.core.task.stats.BaseTask;
import com.bytedance.sdk.openadsdk.core.task.stats.StatsReportTask;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.AdTypeHelper;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.util.ThreadUtils2;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class NativeVideoClickHandler extends BaseTask {

    public interface ReadinessCheck {
        boolean isReady();
        boolean isFinished();
    }

    /**
     * Supplies the BaseAdHandler, StatsReportTask and ExtraStatsTask components; while it is null,
     * execute returns false.
     */
    private ClickController controller;
    /**
     * Optional; when it is null, both readiness queries answer false.
     */
    private ReadinessCheck callback;
    private boolean disabled;
    private boolean paused;
    /**
     * Filled lazily from AdRuntimeUtils.getTypeCode. 0 means not computed yet, so a type code of 0
     * is looked up again on every check.
     */
    private int interactionType;

    public NativeVideoClickHandler(AdModel adModel, Context context) {
        this.adModel = adModel;
        this.context = context;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setRequest(ClickController controller) {
        this.controller = controller;
    }

    public void setCallback(ReadinessCheck callback) {
        this.callback = callback;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Returns true once the click passes the checks, even when showAd is deferred or later sends
     * no stats. Returns false only when isClickable fails or no controller is set.
     */
    @Override
    public boolean execute(final Map<String, Object> extras) {
        if (!isClickable()) {
            return false;
        }
        if (controller == null) {
            return false;
        }

        BaseAdHandler baseHandler = controller.getComponent(BaseAdHandler.class);
        final FeatureConfigItem featureItem = baseHandler.getState();
        final AdShowHelper showHelper = baseHandler.getController();
        final boolean hasAdType = AdTypeHelper.hasAdType(adModel);

        // Example: without an ad type, the id is the description of the item's material type, not
        // its stored material id. Either way it is written back to the item before the ad is
        // shown.
        final String materialId;
        if (hasAdType) {
            materialId = featureItem.getMaterialId();
        } else {
            materialId = AdRuntimeUtils.getTypeDescription(featureItem.getMaterialType());
        }
        featureItem.setMaterialId(materialId);
        featureItem.setHasAdType(hasAdType);
        showHelper.updateCountdownInfo(adModel, extras);

        // When ToastClickHandler takes the click, showAd is deferred until it reports onDismiss,
        // while execute still returns true right away.
        if (ToastClickHandler.canHandleClick(adModel, context)) {
            new ToastClickHandler(adModel, context)
                    .setMaterialId(materialId)
                    .performClick(new ToastClickHandler.DismissListener() {
                        @Override
                        public void onDismiss() {
                            showAd(featureItem, extras, hasAdType, showHelper, materialId);
                        }
                    });
        } else {
            showAd(featureItem, extras, hasAdType, showHelper, materialId);
        }
        return true;
    }

    /**
     * Order matters: the click listener is posted first, then the live interceptor and the show
     * helper decide whether the click counts, and stats are sent only if one of them took it.
     */
    private void showAd(final FeatureConfigItem featureItem, Map<String, Object> extras,
                        boolean hasAdType, AdShowHelper showHelper, String materialId) {
        final BaseAdHandler.OnAdClickListener clickListener = featureItem.getClickListener();
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (clickListener != null) {
                    clickListener.onClick(targetView, featureItem.getClickExtra());
                }
            }
        });

        // If checkInterceptor returns true, handleShow is skipped. Otherwise handleShow must
        // report the click as consumed, or the method returns without running the stats tasks.
        if (!checkInterceptor(featureItem, extras)) {
            boolean consumed = showHelper.handleShow(
                    extras, hasAdType, materialId, true, true, false);
            if (!consumed) {
                return;
            }
        }

        controller.getComponent(StatsReportTask.class).execute(extras);
        controller.getComponent(ExtraStatsTask.class).execute(extras);
    }

    /**
     * All three checks must pass; the search for a video view covers the whole subtree of
     * targetView.
     */
    private boolean isClickable() {
        if (!checkPrerequisites()) return false;
        if (!containsVideoView(targetView)) return false;
        if (paused) return false;
        return true;
    }

    /**
     * Depth-first search that returns true for a NativeVideoTsView, or for a view with one of six
     * fixed ids, at any depth. A null view, or a non-matching view with no matching child, gives
     * false.
     */
    private boolean containsVideoView(View v) {
        if (v == null) return false;
        if (v instanceof NativeVideoTsView) return true;
        if (v.getId() == 2114387961 ||
            v.getId() == 2114387667 ||
            v.getId() == 2114387957 ||
            v.getId() == 2114387769 ||
            v.getId() == 2114387689) {
            return true;
        }
        if (v.getId() == 2114387629) return true;
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                if (containsVideoView(vg.getChildAt(i))) return true;
            }
        }
        return false;
    }

    private boolean checkPrerequisites() {
        if (adModel == null) return false;
        if (isDisabled()) return false;
        if (!AdModel.isVideoAd(adModel)) return false;
        if (interactionType == 0) interactionType = AdRuntimeUtils.getTypeCode(adModel);
        LogUtils.debug(decrypt_string.decrypt(new int[]{49467, 120, 87, 82, 88, 80, 120, 73, 94, 90, 79, 82, 77, 94, 119, 82, 72, 79, 94, 85, 94, 73}), decrypt_string.decrypt(new int[]{57002, 139, 195, 217, 252, 195, 207, 221, 252, 195, 217, 195, 200, 195, 198, 195, 222, 211, 130, 131, 151}) + !callbackIsReady() + decrypt_string.decrypt(new int[]{48210, 126, 59, 33, 19, 39, 38, 61, 2, 62, 51, 43, 122, 123, 111}) + checkNetwork() + decrypt_string.decrypt(new int[]{40379, 151, 154, 210, 200, 248, 212, 205, 222, 201, 235, 218, 220, 222, 237, 210, 200, 210, 217, 210, 215, 210, 207, 194, 147, 146, 134}) + !callbackIsFinished());
        // A type-5 native video ad is blocked while the network rule is met but the callback
        // reports neither ready nor finished. Example: render type 1, Wi-Fi under rule 1, callback
        // null: both queries give false, so the click is rejected.
        if (interactionType == 5 && isNativeVideoAd() && checkNetwork() && !callbackIsReady() && !callbackIsFinished()) {
            return false;
        }
        // Otherwise only interaction types 1, 2 and 5 are clickable.
        return interactionType == 1 || interactionType == 2 || interactionType == 5;
    }

    private boolean isDisabled() {
        return disabled;
    }

    /**
     * A missing callback counts as not ready; checkPrerequisites negates this result.
     */
    public boolean callbackIsReady() {
        return callback == null ? false : callback.isReady();
    }

    public boolean callbackIsFinished() {
        return callback == null ? false : callback.isFinished();
    }

    /**
     * True when the current connection meets the rule set for the ad's sub type: 1 needs Wi-Fi; 2
     * needs 4G, 5G or Wi-Fi; 3 never passes; 5 needs Wi-Fi or 5G; any other value always passes. A
     * null model also gives true.
     */
    protected boolean checkNetwork() {
        if (adModel == null) {
            return true;
        }
        int networkTier = AdRuntimeUtils.getSubType(adModel);
        switch (AdSdkContext.getSettings().getNetworkRule(networkTier)) {
            case 1:
                return NetworkUtils.isWifi(context);
            case 2:
                return NetworkUtils.is4G(context) || NetworkUtils.isWifi(context) || NetworkUtils.is5G(context);
            case 3:
                return false;
            case 5:
                return NetworkUtils.isWifi(context) || NetworkUtils.is5G(context);
            default:
                return true;
        }
    }

    /**
     * Render type 1 plus the video check; only the type-5 check in checkPrerequisites uses it.
     */
    private boolean isNativeVideoAd() {
        return adModel != null && adModel.getRenderType() == 1 && AdModel.isVideoAd(adModel);
    }

    /**
     * True means the live path took the click: either getLiveStatus returns 1, which skips
     * openLive entirely, or the low byte of openLive's result is 0.
     */
    private boolean checkInterceptor(FeatureConfigItem featureItem, Map<String, Object> extras) {
        LiveManager liveManager = LiveManager.getInstance();
        int handling = liveManager.getLiveStatus(adModel);
        if (handling == 1) {
            return true;
        }

        // Holds the material id, or a fixed fallback when featureItem is null, plus the extra data
        // when present; the initial capacity is sized for these two entries.
        Map<String, Object> dynamicMap = new HashMap<>(2);
        String adTypeName;
        if (featureItem != null) {
            adTypeName = featureItem.getMaterialId();
        } else {
            adTypeName = decrypt_string.decrypt(new int[]{16811});
        }
        dynamicMap.put(decrypt_string.decrypt(new int[]{37078, 179, 160, 179, 184, 162, 137, 162, 183, 177}), adTypeName);

        if (extraInfo != null) {
            String extraData = extraInfo.getExtraData();
            if (extraData != null) {
                dynamicMap.put(decrypt_string.decrypt(new int[]{31242, 110, 122, 107, 85, 126, 107, 109}), extraData);
            }
        }

        LiveManager.getInstance().prepareClickParams(targetView, adModel.getLiveInfo(), dynamicMap, extras);

        // openLive packs two values: bits 0-7 are the status and bits 8-15 a video state. Example:
        // 0x0302 gives status 2, so the method returns false, and state 3, which is stored in
        // extras when extras is non-null.
        int result = liveManager.openLive(context, adModel, dynamicMap);
        int status = result & 0xff;
        if (extras != null) {
            int videoState = (result & 0xff00) >> 8;
            if (videoState > 0) {
                extras.put(decrypt_string.decrypt(new int[]{34450, 241, 254, 251, 241, 249, 205, 225, 243, 243, 225, 205, 243, 241, 230, 251, 253, 252}), videoState);
            }
        }
        return status == 0;
    }
}
