/*
 * Handles a click on an ad's button in one of four ways. It opens the ad directly through the
 * helper when AdOpener allows it, or hands the click to a LandingPageHandler working on the same
 * state when extra info and a video player exist. Otherwise it reports the ad when there is no
 * download item, or starts the download and records that it started.
 */
package com.bytedance.sdk.openadsdk.core.interaction.control;

import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.AdOpener;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.download.api.DownloadItem;
import com.bytedance.sdk.openadsdk.core.nativead.EventReporter;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

public class ButtonClickHandler extends BaseAdHandler {
    @Override
    public boolean handleAction(Map<String, Object> attach) {
        // A direct open happens only when AdOpener permits it and the target URL differs from a
        // fixed marker. The result is the negation of handleShow, called with deeplink on, the
        // type name as target, no cache check, and download allowed.
        if (AdOpener.canOpenDirectly(adModel, state.getData())) {
            String targetUrl = state.getTargetUrl();
            if (!decrypt_string.decrypt(new int[]{6931, 117, 118, 118, 119, 76, 101, 122, 119, 118, 124, 76, 126, 122, 119, 119, 127, 118, 76, 99, 114, 116, 118}).equals(targetUrl)) {
                return !controller.handleShow(attach, true, state.getTypeName(), state.isLandingPageAllowed(), false, true);
            }
        }
        if (this.extraInfo != null && this.state != null && this.state.getVideoPlayer() != null) {
            LandingPageHandler landingHandler = new LandingPageHandler();
            // state is assigned first, so the setters below write into this handler's shared state
            // too. For example, skip-enabled takes the landing-page-allowed value. The controller
            // is copied as well, so both work on the same objects.
            landingHandler.state = this.state;
            landingHandler.setAdInfo(this.state.getAdModel());
            landingHandler.setData(this.state.getData());
            landingHandler.setContext(this.context);
            landingHandler.setSkipEnabled(this.state.isLandingPageAllowed());
            landingHandler.controller = this.controller;
            return landingHandler.handleAction(attach);
        }
        DownloadItem renderer = state.getDownloadItem();
        // With no download item the ad data is reported and the click returns true.
        if (renderer == null) {
            EventReporter.reportAdData(adModel);
            return true;
        } else {
            // Matching is decided before startDownload, so the download sees it.
            markResourceMatch(renderer);
            putTagFlag(attach);
            JSONObject param = AdModel.toEventJson(adModel);
            // Counts as from a button only when the clicked view is a Button.
            renderer.setFromButton(view instanceof Button);
            renderer.startDownload(adModel, param);
            Boolean started = true;
            attach.put(decrypt_string.decrypt(new int[]{56331, 104, 100, 101, 125, 110, 121, 127, 84, 121, 110, 120}), started);
            // Writes into the state's params, not into attach.
            controller.putLandingParams();
            return false;
        }
    }

    /**
     * Marks the item matched when extra info forces it. Otherwise it marks it only for a TextView
     * whose text contains a fixed string and whose resource entry name starts with a fixed prefix.
     * Any null along the way leaves the item unmarked.
     */
    private void markResourceMatch(DownloadItem renderer) {
        if (renderer != null) {
            if (view != null) {
                if (context != null) {
                    if (extraInfo != null) {
                        if (extraInfo.isForceMatch()) {
                            renderer.setMatched(true);
                        } else {
                            try {
                                if (!(view instanceof TextView)) {
                                    return;
                                }
                                CharSequence text = ((TextView) view).getText();
                                if (TextUtils.isEmpty(text)) {
                                    return;
                                }
                                if (!text.toString().contains(decrypt_string.decrypt(new int[]{26516, 76191, 125161}))) {
                                    return;
                                }
                                Resources resources = context.getResources();
                                if (resources == null) {
                                    return;
                                }
                                // getResourceEntryName throws Resources.NotFoundException for an
                                // id without an entry. The catch below takes that and leaves the
                                // item unmarked.
                                String entryName = resources.getResourceEntryName(view.getId());
                                if (!TextUtils.isEmpty(entryName)) {
                                    if (entryName.startsWith(decrypt_string.decrypt(new int[]{34369, 53, 53}))) {
                                        renderer.setMatched(true);
                                    }
                                }
                            } catch (Throwable ignored) {
                                // the view may have no resource entry name
                            }
                        }
                    }
                }
            }
        }
    }
}
