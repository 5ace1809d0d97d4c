/*
 * Runs the common click-to-action sequence for ad handlers. handle checks preconditions,
 * handleClick rejects disabled ads and offline devices, and processAd binds a guard, builds a
 * parameter map keyed by adKey, asks the subclass for a download listener, then either shows a
 * compliance dialog or posts the callback. Results leave through the bridge: dispatchCallback
 * sends either a failure notice with call 16 or the callback plus an item-click listener with call
 * 17. The mode field routes startHandling to deep-link opening, a background material lookup, or
 * immediate dispatch. silent, skipCompliance, adState, mode and nextHandler only take effect if
 * set through their setters before handle runs.
 */
package com.bytedance.sdk.openadsdk.core.deeplink;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.bykv.bridge.value.set.util.ValueSets;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.utils.StringResolver;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkInfo;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.ads.AdSettings;
import com.bytedance.sdk.openadsdk.core.click.ui.AdInfoViewBuilder;
import com.bytedance.sdk.openadsdk.core.ads.click.callback.ActionCallback;
import com.bytedance.sdk.openadsdk.core.oe.action.AdActionHandler;
import com.bytedance.sdk.openadsdk.core.ads.click.compliance.DefaultGuard;
import com.bytedance.sdk.openadsdk.core.ads.click.compliance.DirectDownloadGuard;
import com.bytedance.sdk.openadsdk.core.oe.action.InteractionGuard;
import com.bytedance.sdk.openadsdk.core.ads.click.compliance.SilentGuard;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.MaterialInfo;
import com.bytedance.sdk.openadsdk.core.config2.VideoCacheConfig;
import com.bytedance.sdk.openadsdk.core.interaction.handler.chain.ActionHandler;
import com.bytedance.sdk.openadsdk.core.interaction.handler.chain.deeplink.callback.ComplianceCallback;
import com.bytedance.sdk.openadsdk.core.interaction.handler.chain.deeplink.callback.ItemClickListener;
import com.bytedance.sdk.openadsdk.core.lb.download.events.DownloadStatusReporter;
import com.bytedance.sdk.openadsdk.core.util.ParamBuilder;
import com.bytedance.sdk.openadsdk.util.ThreadUtils2;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

/**
 * 抽象广告操作处理器
 * 实现通用的广告操作处理流程
 */
public abstract class BaseAdHandler implements ActionHandler {
    protected String adKey;
    protected DownloadStatusReporter downloadListener;
    /**
     * Optional. When null, checkAdAvailable skips its cache and bridge checks and treats the ad as
     * available.
     */
    private VideoCacheConfig adState;
    protected Context context;
    protected AdModel adModel;
    protected String tag;
    protected Bridge bridge;
    protected AdActionHandler complianceDialog;
    /**
     * Also decides the guard type in createHelper and whether DeepLinkOpener reports events. It is
     * read inside tasks run on the thread pool in mode 2.
     */
    protected volatile boolean silent = false;
    /**
     * Consulted by showComplianceDialog first, and if it handles the request, no dialog is shown.
     */
    private ActionHandler nextHandler;
    /**
     * Passed to setAutoDownload at the start of processAd, and cleared whenever a callback is
     * posted or dispatched without error.
     */
    private volatile boolean busy;
    protected boolean skipCompliance;
    /**
     * Read only by startHandling: 1 opens a deep link, 2 looks up material in the background, and
     * any other value, including the default 0, dispatches at once.
     */
    private int mode = 0;

    /**
     * The bridge can be null here, in which case checkPreconditions makes handle return false.
     */
    public BaseAdHandler() {
        this.bridge = SdkManager.getInstance().getBridge();
    }

    abstract void setOppoAutoDownload(boolean enabled);

    abstract boolean isDirectDownloadMode();

    abstract ItemClickListener createItemClickListener(Map<String, Object> map, ParamBuilder<String, Object> paramBuilder);

    abstract ComplianceCallback createComplianceCallback(MaterialInfo materialInfo, Map<String, Object> map);

    abstract ComplianceCallback createDownloadListener(Map<String, Object> map);

    @Override
    public boolean handle(Map<String, Object> map) {
        if (!checkPreconditions()) {
            return false;
        }
        return handleClick();
    }

    /**
     * 检查必要的前置条件
     */
    protected boolean checkPreconditions() {
        if (adModel == null) {
            return false;
        }
        if (context == null) {
            return false;
        }
        if (bridge == null) {
            return false;
        }
        if (TextUtils.isEmpty(adKey)) {
            return false;
        }
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        if (complianceDialog == null) {
            return false;
        }
        return true;
    }

    public boolean handleClick() {
        if (adModel.isClickDisabled()) {
            return false;
        }
        if (TextUtils.isEmpty(adKey)) {
            return false;
        }
        // Network type 0 shows a toast and still returns true, so the click counts as handled.
        // Errors from the toast are ignored.
        if (NetworkUtils.getNetworkType(this.context) == 0) {
            try {
                Toast.makeText(this.context, StringResolver.getString(this.context, decrypt_string.decrypt(new int[]{20801, 53, 53, 30, 47, 46, 30, 47, 36, 53, 54, 46, 51, 42})), 0).show();
            } catch (Exception ignored) {
            }
            return true;
        }
        processAd();
        return true;
    }

    /**
     * 处理广告逻辑
     */
    private void processAd() {
        // The auto-download flag is pushed first, with the current busy value and before the
        // availability check; setAutoDownload acts only in direct-download mode.
        setAutoDownload(busy);
        if (context != null && !TextUtils.isEmpty(adKey)) {
            if (!checkAdAvailable()) {
                return;
            }
            // createHelper's choice depends on the current download mode and the silent flag, so
            // the bound guard matches the state at click time.
            complianceDialog.bindGuardAndAd(createHelper(), adModel);
            ParamBuilder<String, Object> paramBuilder = new ParamBuilder<>();
            Map<String, Object> params = paramBuilder.add(decrypt_string.decrypt(new int[]{30646, 210, 217, 193, 216, 218, 217, 215, 210, 227, 196, 218}), adKey).asMap();
            ComplianceCallback callback = createDownloadListener(params);
            // A null listener means the subclass already passed the request on through
            // startHandling, so nothing more happens here.
            if (callback == null) {
                return;
            }
            // When the dialog cannot proceed, it is skipped: auto-download is enabled and the
            // callback is posted directly.
            if (!showComplianceDialog((MaterialInfo) null, callback, params)) {
                setAutoDownload(true);
                postCallback(params, callback);
            }
        }
    }

    private boolean checkAdAvailable() {
        // Every early return treats the ad as available. Only a true answer from bridge call 6 for
        // this adKey, after the state and cache checks fail, blocks the click.
        if (this.bridge == null) {
            return true;
        }
        VideoCacheConfig videoCacheConfig = this.adState;
        if (videoCacheConfig == null) {
            return true;
        }
        if (VideoCacheConfig.getState(this.adModel) == 1) {
            return true;
        }
        if (VideoCacheConfig.isCacheEnabled(this.adModel)) {
            return true;
        }
        ParamBuilder<String, Object> paramBuilder = new ParamBuilder<>();
        ParamBuilder<String, Object> params = paramBuilder.add(decrypt_string.decrypt(new int[]{6923, 111, 100, 124, 101, 103, 100, 106, 111, 94, 121, 103}), this.adKey);
        if (!this.bridge.call(6, ValueSets.builder().put(0, params).build(), Boolean.class).booleanValue()) {
            return true;
        }
        // The toast is posted to the UI thread and false is returned, so processAd stops before
        // binding a guard.
        ThreadUtils2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseAdHandler.this.context, decrypt_string.decrypt(new int[]{21513, 68253, 74017, 81770, 66337, 72194, 121716, 39, 39, 39}), 0).show();
            }
        });
        return false;
    }

    /**
     * Returns true whenever the dialog may proceed, even when the next handler took the request
     * and no dialog was shown. Callers read false as a signal to go on without a dialog.
     */
    boolean showComplianceDialog(MaterialInfo materialInfo, final ComplianceCallback complianceCallback, final Map<String, Object> map) {
        if (!complianceDialog.canProceed()) {
            return false;
        }
        if (this.nextHandler == null || !this.nextHandler.handle(new HashMap<>())) {
            // On completion, direct-download mode enables auto-download and posts the callback
            // through AdSettings.schedule, while other modes dispatch it at once. In either case a
            // null callback ends in notifyFailure.
            this.complianceDialog.handleAction(materialInfo, this.tag, this.adKey, new ActionCallback() {
                @Override
                public void onComplete() {
                    if (isDirectDownloadMode()) {
                        setAutoDownload(true);
                        postCallback(map, complianceCallback);
                        return;
                    }
                    dispatchCallback(complianceCallback, map);
                }
            });
        }
        return true;
    }

    public void setAutoDownload(boolean enabled) {
        // Both conditions must hold, a versionCode of at least 5400 and direct-download mode, or
        // the call does nothing.
        if (SdkInfo.versionCode >= 5400 && isDirectDownloadMode()) {
            setOppoAutoDownload(enabled);
        }
    }

    public void setSkipCompliance(boolean skipCompliance) {
        this.skipCompliance = skipCompliance;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setDownloadListener(DownloadStatusReporter downloadStatusReporter) {
        this.downloadListener = downloadStatusReporter;
    }

    public void setAdState(VideoCacheConfig videoCacheConfig) {
        this.adState = videoCacheConfig;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setNextHandler(ActionHandler actionHandler) {
        this.nextHandler = actionHandler;
    }

    /**
     * busy is cleared right after scheduling, before the runnable runs, so it does not mark the
     * pending dispatch.
     */
    private void postCallback(final Map<String, Object> map, final ComplianceCallback complianceCallback) {
        AdSettings.schedule(new Runnable() {
            @Override
            public void run() {
                dispatchCallback(complianceCallback, map);
            }
        }, this.adModel);
        this.busy = false;
    }

    /**
     * A null callback is reported as a failure, and anything else is sent. Any Throwable is
     * swallowed, and busy is then left as it was.
     */
    void dispatchCallback(ComplianceCallback complianceCallback, Map<String, Object> map) {
        try {
            if (complianceCallback == null) {
                notifyFailure(map);
                this.busy = false;
                return;
            }
            sendCallback(complianceCallback, map);
            this.busy = false;
        } catch (Throwable ignored) {
        }
    }

    private void sendCallback(ComplianceCallback complianceCallback, Map<String, Object> map) {
        if (this.bridge != null) {
            // The listener slot starts as null and the callback slot holds the callback, then
            // every entry of map is added. Below version 4500 the listener slot stays null. From
            // 4500 on, it is replaced with the subclass item-click listener before bridge call 17.
            ParamBuilder<String, Object> params = new ParamBuilder<String, Object>().add(decrypt_string.decrypt(new int[]{55381, 60, 33, 48, 56, 22, 57, 60, 54, 62, 25, 60, 38, 33, 48, 59, 48, 39}), (Object) null).add(decrypt_string.decrypt(new int[]{36229, 225, 234, 242, 235, 233, 234, 228, 225, 199, 240, 241, 241, 234, 235, 198, 233, 236, 230, 238, 201, 236, 246, 241, 224, 235, 224, 247}), (Object) complianceCallback).addAll(map);
            if (SdkInfo.versionCode < 4500) {
                this.bridge.call(17, ValueSets.builder().put(0, params).build(), Void.class);
                return;
            }
            params.put(decrypt_string.decrypt(new int[]{55381, 60, 33, 48, 56, 22, 57, 60, 54, 62, 25, 60, 38, 33, 48, 59, 48, 39}), createItemClickListener(map, params));
            this.bridge.call(17, ValueSets.builder().put(0, params).build(), Void.class);
        }
    }

    private void notifyFailure(Map<String, Object> map) {
        if (this.bridge != null) {
            // The raw map is sent with bridge call 16, and with no bridge nothing is reported.
            this.bridge.call(16, ValueSets.builder().put(0, map).build(), Void.class);
        }
    }

    protected InteractionGuard createHelper() {
        // Order matters: direct-download mode wins over silent, so a silent handler in direct mode
        // still gets a DirectDownloadGuard.
        if (isDirectDownloadMode()) {
            return new DirectDownloadGuard();
        }
        if (this.silent) {
            return new SilentGuard();
        }
        return new DefaultGuard();
    }

    private boolean tryOpenDeepLink() {
        // No next handler is set, so a failed launch returns false and the caller shows a toast.
        // Event reporting follows the silent flag.
        DeepLinkOpener deepLinkOpener = new DeepLinkOpener(this.adModel.getReportInfo(), this.context, this.tag);
        deepLinkOpener.setAdModel(this.adModel);
        deepLinkOpener.setReportEnabled(this.silent);
        return deepLinkOpener.handle(new HashMap());
    }

    // mode 1：只尝试深度链接；mode 2：先在后台查询素材；其他：直接回调
    void startHandling(final Map<String, Object> map, final boolean withMaterial) {
        // With mode 2, the lookup and any dispatch run on a pool thread rather than the caller's
        // thread.
        int i = this.mode;
        if (i != 1) {
            if (i != 2) {
                if (withMaterial) {
                    processWithAd((MaterialInfo) null, map);
                } else {
                    dispatchCallback((ComplianceCallback) null, map);
                }
            } else {
                PoolConfig.execute(new NamedTask(decrypt_string.decrypt(new int[]{23117, 57, 57, 18, 41, 34, 58, 35, 33, 34, 44, 41, 18, 46, 37, 40, 46, 38})) {
                    @Override
                    public void run() {
                        MaterialInfo materialInfo = AdSdkContext.getInstance().queryMaterial(BaseAdHandler.this.adModel, BaseAdHandler.this.adKey);
                        // A missing or invalid material falls back to opening the app by deep
                        // link, and a toast is shown if that fails too.
                        if (materialInfo != null && materialInfo.isValid()) {
                            if (withMaterial) {
                                processWithAd(materialInfo, map);
                            } else {
                                dispatchCallback((ComplianceCallback) null, map);
                            }
                        } else if (!tryOpenDeepLink()) {
                            AdInfoViewBuilder.showToast(AdSdkContext.getContext());
                        }
                    }
                });
            }
        } else if (!tryOpenDeepLink()) {
            AdInfoViewBuilder.showToast(AdSdkContext.getContext());
        }
    }

    private void processWithAd(MaterialInfo materialInfo, Map<String, Object> map) {
        // Wraps the material in the subclass compliance callback and dispatches it; a null
        // material is passed on as null.
        dispatchCallback(createComplianceCallback(materialInfo, map), map);
    }
}
