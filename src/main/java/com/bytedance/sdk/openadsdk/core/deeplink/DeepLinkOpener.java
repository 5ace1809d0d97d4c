/*
 * Tries to launch an installed app by package name, using the title of the ad's ReportInfo as that
 * name, and hands the request to an optional next handler when it cannot. handle picks the name,
 * openDeepLink decides whether an install check is needed, and openIntent starts the launch
 * intent. Events are logged only when reportEnabled is set, with one exception: after a launch,
 * handle logs the open event locally whenever bridge call 2 returns false or there is no bridge.
 */
package com.bytedance.sdk.openadsdk.core.deeplink;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bykv.bridge.value.set.util.ValueSets;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ReportInfo;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.interaction.handler.chain.ActionHandler;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.ParamBuilder;
import com.common.decrypt_string;

import java.util.Map;

/**
 * 深度链接处理器，按包名拉起应用，失败时交给下一个处理器
 */
public class DeepLinkOpener implements ActionHandler {
    private ReportInfo adInfo;
    private Context context;
    private String adTag;
    private AdModel adModel;
    private Bridge bridge;
    /**
     * Off by default, and it gates every event logged inside openDeepLink and openIntent.
     */
    private boolean reportEnabled;
    /**
     * Null when built with the three-argument constructor, in which case every failure simply
     * returns false.
     */
    private ActionHandler nextHandler;

    public DeepLinkOpener(ReportInfo adInfo, Context context, String tag) {
        this.adInfo = adInfo;
        this.context = context;
        this.adTag = tag;
        this.bridge = SdkManager.getInstance().getBridge();
    }

    public DeepLinkOpener(ActionHandler actionHandler, ReportInfo adInfo, Context context, String tag) {
        this.nextHandler = actionHandler;
        this.adInfo = adInfo;
        this.context = context;
        this.adTag = tag;
        this.bridge = SdkManager.getInstance().getBridge();
    }

    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    @Override
    public boolean handle(Map<String, Object> map) {
        ReportInfo reportInfo = this.adInfo;
        // With no report info or an empty title there is no package name to open, so the request
        // goes straight to the next handler.
        if (reportInfo == null) {
            return this.nextHandler == null ? false : this.nextHandler.handle(map);
        }
        String title = reportInfo.getTitle();
        if (TextUtils.isEmpty(title)) {
            return this.nextHandler == null ? false : this.nextHandler.handle(map);
        }
        // After a launch, the open event is first offered to bridge call 2 with the tag, a label
        // and the ad meta, and only a false result logs it through EventLogger with the download
        // button text. The result is true either way.
        if (openDeepLink(title)) {
            String tag = this.adTag;
            AdModel model = this.adModel;
            if (!callBridgeCheck(tag, decrypt_string.decrypt(new int[]{13677, 14, 1, 4, 14, 6, 50, 2, 29, 8, 3}), model)) {
                EventLogger.logOpenEvent(this.adModel, this.adTag, AdRuntimeUtils.getDownloadButtonText(this.adModel), null);
            }
            return true;
        } else if (this.nextHandler == null) {
            return false;
        } else {
            return this.nextHandler.handle(map);
        }
    }

    private boolean callBridgeCheck(String tag, String label, AdModel model) {
        if (this.bridge == null) {
            return false;
        }
        ParamBuilder<String, Object> paramBuilder = new ParamBuilder<String, Object>().add(decrypt_string.decrypt(new int[]{4244, 224, 245, 243, 221, 250, 224, 241, 230, 247, 241, 228, 224}), (Object) tag).add(decrypt_string.decrypt(new int[]{24668, 48, 61, 62, 57, 48}), (Object) label);
        // Requires a non-null adModel set through setAdModel, since its meta is read here.
        String meta = model.getMeta().toString();
        ParamBuilder<String, Object> params = paramBuilder.add(decrypt_string.decrypt(new int[]{31966, 179, 187, 170, 191}), meta);
        return this.bridge.call(2, ValueSets.builder().put(0, params).build(), Boolean.class).booleanValue();
    }

    public boolean openDeepLink(String packageName) {
        if (this.context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        if (this.reportEnabled) {
            EventLogger.logEventWithValue(this.adModel, this.adTag, decrypt_string.decrypt(new int[]{36013, 193, 221, 242, 194, 221, 200, 195, 242, 201, 221, 193}), packageName);
        }
        // When isStoragePermissionDenied returns false, the launch is tried directly. Otherwise
        // the package is first checked with isAppInstalled, and a missing app fails without a
        // launch attempt, logging an event when reporting is on.
        if (!AdRuntimeUtils.isStoragePermissionDenied(this.context)) {
            return openIntent(packageName);
        }
        try {
            if (AdRuntimeUtils.isAppInstalled(this.context, packageName)) {
                return openIntent(packageName);
            }
            if (!this.reportEnabled) {
                return false;
            }
            EventLogger.logEvent(this.adModel, this.adTag, decrypt_string.decrypt(new int[]{61493, 89, 69, 106, 90, 69, 80, 91, 64, 71, 89, 106, 83, 84, 92, 89, 80, 81}));
            return false;
        } catch (Throwable ignored) {
            return false;
        }
    }

    private boolean openIntent(String packageName) {
        try {
            Intent launchIntent = AdRuntimeUtils.getLaunchIntent(this.context, packageName);
            // A null launch intent fails without starting anything, which lets handle move on to
            // its next handler.
            if (launchIntent == null) {
                return false;
            }
            launchIntent.putExtra(decrypt_string.decrypt(new int[]{60201, 122, 125, 104, 123, 125, 118, 102, 103, 101, 112, 118, 111, 102, 123, 118, 104, 103, 109, 123, 102, 96, 109}), true);
            this.context.startActivity(launchIntent);
            // When reporting is on, a success is logged twice: as a named event and as an open
            // result of true.
            if (this.reportEnabled) {
                EventLogger.logEvent(this.adModel, this.adTag, decrypt_string.decrypt(new int[]{15013, 201, 213, 250, 202, 213, 192, 203, 208, 215, 201}));
            }
            if (this.reportEnabled) {
                AdEventLogger.getInstance().logOpenResult(this.adModel, this.adTag, true);
            }
            return true;
        } catch (Exception ignored) {
            if (this.reportEnabled) {
                EventLogger.logEvent(this.adModel, this.adTag, decrypt_string.decrypt(new int[]{27626, 134, 154, 181, 133, 154, 143, 132, 159, 152, 134, 181, 140, 139, 131, 134, 143, 142}));
            }
            return false;
        }
    }
}
