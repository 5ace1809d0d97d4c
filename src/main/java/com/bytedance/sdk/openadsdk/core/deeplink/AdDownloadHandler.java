/*
 * Specialises the shared click flow for ads that start a download through an AdDownloadController
 * and a DownloadModel. BaseAdHandler drives the sequence, and this class supplies the pieces it
 * asks for: a listener that fills the request map with download data, a direct-mode test based on
 * the controller's download mode, a market interceptor installed before the auto-download flag is
 * pushed to the controller, and the callbacks the bridge later receives. Calling
 * setDownloadMode(0) on the market-failure path turns every later isDirectDownloadMode check, and
 * so createHelper and setAutoDownload, onto the non-direct branch.
 */
package com.bytedance.sdk.openadsdk.core.deeplink;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.bridge.value.set.util.ValueSets;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.ComponentLookup;
import com.bytedance.sdk.openadsdk.core.SdkInfo;
import com.bytedance.sdk.openadsdk.core.click.ui.BaseActionHandler;
import com.bytedance.sdk.openadsdk.core.oe.action.AdActionHandler;
import com.bytedance.sdk.openadsdk.core.oe.bridge.AdDownloadUtils;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.MaterialInfo;
import com.bytedance.sdk.openadsdk.core.interaction.handler.chain.deeplink.callback.ComplianceCallback;
import com.bytedance.sdk.openadsdk.core.interaction.handler.chain.deeplink.callback.ItemClickListener;
import com.bytedance.sdk.openadsdk.core.lb.u.u.page.PageLauncher;
import com.bytedance.sdk.openadsdk.core.network.StatsReporter2;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.ParamBuilder;
import com.bytedance.sdk.openadsdk.module.market.api.MarketModule;
import com.common.decrypt_string;
import com.ss.android.download.api.config.DownloadMarketInterceptor;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadController;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告下载处理器
 * 负责处理广告下载相关的逻辑
 */
public class AdDownloadHandler extends BaseAdHandler {
    /**
     * Both are required, since checkPreconditions rejects the click when either is null. The
     * controller's download mode decides whether the direct-download branch is taken.
     */
    private AdDownloadController downloadController;
    private DownloadModel downloadModel;

    /**
     * The superclass constructor runs first and fetches the bridge, and the other shared fields
     * are assigned here. handle fails in checkPreconditions if any of them is null or, for tag and
     * adKey, empty.
     */
    public AdDownloadHandler(AdModel adModel, Context context, String tag,
                             AdActionHandler complianceDialog, String adKey, AdDownloadController controller,
                             DownloadModel downloadModel) {
        this.downloadController = controller;
        this.downloadModel = downloadModel;
        this.adModel = adModel;
        this.context = context;
        this.tag = tag;
        this.complianceDialog = complianceDialog;
        this.adKey = adKey;
    }

    @Override
    protected boolean checkPreconditions() {
        // The download objects are checked before the shared checks, so a handler built without
        // them returns false from handle without touching adModel or the bridge.
        if (downloadController == null) {
            return false;
        }
        if (downloadModel == null) {
            return false;
        }
        return super.checkPreconditions();
    }

    @Override
    ComplianceCallback createDownloadListener(Map<String, Object> params) {
        final Map<String, Object> map = params;
        // The event config is built from the tag and gets the ad's JSON copied into it. This map
        // is the same one processAd later passes to showComplianceDialog, so entries added here
        // travel with every later callback.
        DownloadEventConfig downloadEventConfig = AdDownloadUtils.copyEventConfig(AdDownloadUtils.buildEventConfig(tag).build(), AdModel.toJsonSafely(adModel));
        map.put(decrypt_string.decrypt(new int[]{26951, 46, 35}), downloadModel.getId());
        map.put(decrypt_string.decrypt(new int[]{35572, 149, 151, 128, 157, 155, 154, 171, 128, 141, 132, 145, 171, 150, 129, 128, 128, 155, 154}), 2);
        map.put(decrypt_string.decrypt(new int[]{31460, 128, 139, 147, 138, 136, 139, 133, 128, 161, 146, 129, 138, 144, 167, 139, 138, 130, 141, 131}), downloadEventConfig);
        map.put(decrypt_string.decrypt(new int[]{45591, 115, 120, 96, 121, 123, 120, 118, 115, 84, 120, 121, 99, 101, 120, 123, 123, 114, 101}), this.downloadController);
        // Outside direct-download mode no callback is returned. The request goes straight to
        // startHandling with material lookup enabled, and processAd stops because it receives
        // null.
        if (!isDirectDownloadMode()) {
            startHandling(map, true);
            return null;
        }
        ComplianceCallback complianceCallback = new ComplianceCallback() {
            @Override
            public void handleMarketFailedComplianceDialog() {
                // Runs when the market route fails. Download mode 0 turns off the direct branch,
                // so createHelper now yields a SilentGuard or DefaultGuard, and the rebound guard
                // reflects the fallback.
                if (map != null && downloadController != null) {
                    downloadController.setDownloadMode(0);
                    complianceDialog.bindGuard(createHelper());
                    // One entry is removed before the retry, so the reused map no longer carries
                    // it.
                    map.remove(decrypt_string.decrypt(new int[]{7342, 202, 193, 217, 192, 194, 193, 207, 202, 236, 219, 218, 218, 193, 192, 237, 194, 199, 205, 197, 226, 199, 221, 218, 203, 192, 203, 220}));
                    // The callback passed here is null, so when the dialog completes in the now
                    // non-direct mode, dispatchCallback reports failure through notifyFailure. If
                    // the dialog cannot proceed at all, the request falls back to startHandling
                    // instead.
                    if (!showComplianceDialog((MaterialInfo) null, (ComplianceCallback) null, map)) {
                        startHandling(map, true);
                    }
                }
            }

            // Does nothing for this callback; only the market-failure method reacts.
            @Override
            public void handleComplianceDialog(boolean confirmed) {
            }
        };
        // The callback is stored in the map as well as returned, so both processAd and anything
        // that reads the map can reach it.
        AdDownloadUtils.putClickListener(map, complianceCallback);
        return complianceCallback;
    }

    @Override
    void setOppoAutoDownload(boolean enabled) {
        AdDownloadController adDownloadController = this.downloadController;
        if (adDownloadController != null) {
            try {
                installMarketInterceptor();
                adDownloadController.setEnableOppoAutoDownload(enabled);
            } catch (Throwable ignored) {
            }
        }
    }

    private void installMarketInterceptor() {
        // Nothing happens unless the ad has market info and SdkInfo.versionCode is at least 6400.
        // Otherwise any interceptor already on the controller stays as it was.
        if (this.adModel != null) {
            String marketInfo = this.adModel.getMarketInfo();
            if (!TextUtils.isEmpty(marketInfo) && SdkInfo.versionCode >= 6400) {
                final String marketFrom = this.adModel.getMarketFrom();
                final String marketChannel = this.adModel.getMarketChannel();
                final MarketModule marketModule = (MarketModule) ComponentLookup.lookup(marketInfo, MarketModule.class);
                // If any piece is missing (no module for the market info, an empty market URL, or
                // a market mode other than 1), the interceptor is cleared, so the controller runs
                // with no market interception.
                if (marketModule == null || TextUtils.isEmpty(this.adModel.getMarketUrl()) || this.adModel.getDownloadConfig().getMarketMode() != 1) {
                    LogUtils.warn(decrypt_string.decrypt(new int[]{30418, 170, 181, 177, 141, 182, 189, 177}), decrypt_string.decrypt(new int[]{44142, 29, 1, 3, 11, 26, 6, 7, 0, 9, 78, 7, 0, 24, 15, 2, 7, 10}));
                    this.downloadController.setDownloadMarketInterceptor((DownloadMarketInterceptor) null);
                    return;
                }
                this.downloadController.setDownloadMarketInterceptor(new DownloadMarketInterceptor() {
                    @Override
                    public Map<String, Object> interceptObmMarket(Map<String, Object> map) {
                        if (map != null) {
                            LogUtils.debug(decrypt_string.decrypt(new int[]{25786, 194, 221, 217, 229, 222, 213, 217}), decrypt_string.decrypt(new int[]{6894, 129, 130, 138, 206, 135, 128, 154, 139, 156, 163, 143, 156}));
                            // Unless compliance is skipped, one flag in the map is forced to
                            // false. The value read back next is therefore either that false or,
                            // when skipCompliance is set, whatever the caller placed there.
                            if (!skipCompliance) {
                                map.put(decrypt_string.decrypt(new int[]{13833, 96, 122, 86, 107, 124, 125, 125, 102, 103}), false);
                            }
                            Object obj = map.get(decrypt_string.decrypt(new int[]{13833, 96, 122, 86, 107, 124, 125, 125, 102, 103}));
                            // The module is invoked with the map first. handleMarketIntercept then
                            // receives the map, the saved flag value, and the market source and
                            // channel.
                            marketModule.invoke(100, map);
                            BaseActionHandler.handleMarketIntercept(map, obj, marketFrom, marketChannel);
                        } else {
                            // A null map is only reported to StatsReporter2 with the market source
                            // and channel, and null is returned unchanged.
                            StatsReporter2.getInstance().reportValues(false, false, decrypt_string.decrypt(new int[]{56053, 128, 150, 157, 148, 156, 155, 213, 133, 148, 135, 148, 152, 213, 156, 134, 213, 155, 128, 153, 153}), marketFrom, marketChannel);
                        }
                        return map;
                    }
                });
            }
        }
    }

    @Override
    boolean isDirectDownloadMode() {
        AdDownloadController adDownloadController = this.downloadController;
        // Mode 2 is the only value treated as direct download, and a null controller counts as not
        // direct.
        return adDownloadController != null && adDownloadController.getDownloadMode() == 2;
    }

    @Override
    ItemClickListener createItemClickListener(final Map<String, Object> map, final ParamBuilder<String, Object> paramBuilder) {
        return new ItemClickListener() {
            @Override
            public void onItemClick(DownloadModel downloadModel, DownloadEventConfig downloadEventConfig, DownloadController downloadController) {
                // Reads its data from the captured map and builder, not from the listener
                // arguments. In silent mode, or when the ad skips its landing page, a
                // DownloadEventConfig found in the map gets scene 1, and the builder minus one key
                // is sent with bridge call 17. If no such config is present, the click is dropped.
                if (silent || adModel.skipsLandingPage()) {
                    Object obj = map.get(decrypt_string.decrypt(new int[]{31251, 119, 124, 100, 125, 127, 124, 114, 119, 86, 101, 118, 125, 103, 80, 124, 125, 117, 122, 116}));
                    if (obj instanceof DownloadEventConfig) {
                        ((DownloadEventConfig) obj).setDownloadScene(1);
                        paramBuilder.remove(decrypt_string.decrypt(new int[]{8608, 201, 212, 197, 205, 227, 204, 201, 195, 203, 236, 201, 211, 212, 197, 206, 197, 210}));
                        bridge.call(17, ValueSets.builder().put(0, paramBuilder).build(), Void.class);
                        return;
                    }
                    return;
                }
                // Otherwise the landing page opens through PageLauncher, with the tag also mapped
                // to its numeric type code.
                PageLauncher pageLauncher = new PageLauncher(adModel, context, tag, AdRuntimeUtils.mapTypeNameToCode(tag));
                pageLauncher.setFromDetail(true);
                pageLauncher.handle(new HashMap());
            }
        };
    }

    @Override
    ComplianceCallback createComplianceCallback(final MaterialInfo materialInfo, final Map<String, Object> map) {
        return new ComplianceCallback() {
            @Override
            public void handleComplianceDialog(boolean confirmed) {
                // A declined dialog, or one that cannot be shown again, ends in dispatchCallback
                // with a null callback, which notifies failure through the bridge. A confirmed
                // dialog that shows leaves the outcome to showComplianceDialog's completion.
                if (!confirmed || !showComplianceDialog(materialInfo, null, map)) {
                    dispatchCallback((ComplianceCallback) null, map);
                }
            }

            @Override
            public void handleMarketFailedComplianceDialog() {
            }
        };
    }
}
