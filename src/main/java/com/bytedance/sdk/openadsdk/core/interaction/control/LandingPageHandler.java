/*
 * Handles a click that should open the ad's landing page. It chooses the target and flags from the
 * shared state and passes the open to AdShowHelper.handleShow.
 */
package com.bytedance.sdk.openadsdk.core.interaction.control;

import com.bytedance.sdk.openadsdk.model.ad.data.AdResult;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.AdTypeHelper;
import com.common.decrypt_string;

import java.util.Map;

/**
 * 跳转落地页处理器
 */
public class LandingPageHandler extends BaseAdHandler {
    /**
     * When set, an auto-play click sets the extra-map flag even if the state's data is not an
     * AdResult.
     */
    protected boolean forceOpen = false;

    public void setForceOpen(boolean forceOpen) {
        this.forceOpen = forceOpen;
    }

    @Override
    public boolean handleAction(Map<String, Object> extraMap) {
        String typeName = state.getTargetUrl();
        boolean isAutoPlayWay = state.isAutoPlay();
        boolean allowDeeplink;
        boolean deeplink;
        boolean openLP;
        // Auto-play clicks pass deeplink false and no cache check, with the state's landing-page
        // allowance. Other clicks pick the target URL or the type name by ad type, store both in
        // state, and always allow the landing page.
        if (isAutoPlayWay) {
            if (state.getData() instanceof AdResult || forceOpen) {
                extraMap.put(decrypt_string.decrypt(new int[]{31778, 75, 81, 125, 76, 71, 71, 70, 125, 80, 71, 82, 77, 80, 86, 125, 65, 78, 75, 65, 73, 125, 64, 87, 86, 86, 77, 76}), true);
            }
            allowDeeplink = state.isLandingPageAllowed();
            extraMap.put(decrypt_string.decrypt(new int[]{42502, 109, 99, 127, 89, 105, 118, 99, 104, 89, 112, 111, 98, 99, 105, 89, 98, 99, 114, 103, 111, 106, 89, 118, 103, 97, 99, 89, 98, 111, 116, 99, 101, 114}), true);
            deeplink = false;
            openLP = false;
        } else {
            deeplink = AdTypeHelper.hasAdType(adModel);
            typeName = deeplink ? state.getTargetUrl() : state.getTypeName();
            openLP = true;
            state.setTargetUrl(typeName);
            state.setDeeplink(deeplink);
            allowDeeplink = true;
        }
        putTagFlag(extraMap);
        // Runs before handleShow so the stage data is rewritten first. extraMap must be non-null,
        // since it is written to directly.
        controller.updateCountdownInfo(adModel, extraMap);
        // Returns the negation of handleShow, so a successful show gives false.
        return !controller.handleShow(extraMap, deeplink, typeName, allowDeeplink, openLP, false);
    }
}
