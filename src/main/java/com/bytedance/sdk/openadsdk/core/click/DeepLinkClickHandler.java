/*
 * Handles a click on an ad by looking up linkInfo.link in the ad's NamedConfigMap and then either
 * starting an intent for the resolved deep link or passing the URL to AdOpener for in-app opening.
 * handle asks resolveClickResult for the outcome. A null outcome means the link could not be
 * resolved, and handle then returns false without touching the dispatcher. A true outcome makes
 * handle run stats reporting through the dispatcher's interceptors. The setters for link info,
 * tag, request code and extra params must be called before handle, because the open paths read
 * those fields.
 */
package com.bytedance.sdk.openadsdk.core.click;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.ActivityStarter;
import com.bytedance.sdk.openadsdk.core.AdOpener;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdResponseData;
import com.bytedance.sdk.openadsdk.core.config2.NamedConfigMap;
import com.bytedance.sdk.openadsdk.core.deeplink.DeepLinkUrlResolver;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.interaction.ClickDispatcher;
import com.bytedance.sdk.openadsdk.core.clickintercept.BaseClickInterceptor;
import com.bytedance.sdk.openadsdk.core.task.stats.ExtraStatsTask;
import com.bytedance.sdk.openadsdk.core.task.stats.StatsReportTask;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.common.decrypt_string;

import java.util.Map;

/**
 * DeepLink 点击处理器
 *
 * 处理 DeepLink 广告的点击事件。
 */
public class DeepLinkClickHandler extends BaseClickInterceptor {

    /**
     * Set through setLinkInfo; its link field is the key looked up in NamedConfigMap, and when it
     * is null or its link is empty, handle returns false.
     */
    private AdResponseData linkInfo;

    private Map<String, Object> extraParams;

    private String adTag;

    /**
     * Passed to AdOpener.open only on the in-app path; it stays 0 if setRequestCode is never
     * called.
     */
    private int requestCode;

    /**
     * Assigned only by the three-argument constructor; handle uses it only when the open succeeds.
     */
    private ClickDispatcher clickDispatcher;

    public DeepLinkClickHandler() {
        // 默认构造函数
    }

    public DeepLinkClickHandler(AdModel adModel, Context context, ClickDispatcher clickDispatcher) {
        this.clickDispatcher = clickDispatcher;
        this.adModel = adModel;
        this.context = context;
    }

    @Override
    public boolean handle(Map<String, Object> params) {
        // A Boolean rather than a boolean, so that null can mean no usable link, which is
        // different from an open attempt that failed (false).
        Boolean clickResult = resolveClickResult();
        if (clickResult == null) {
            return false;
        }

        if (clickResult) {
            // ExtraStatsTask runs only as a fallback when StatsReportTask's handle returns false;
            // neither result changes what handle returns.
            if (!clickDispatcher.getInterceptor(StatsReportTask.class).handle(params)) {
                clickDispatcher.getInterceptor(ExtraStatsTask.class).handle(params);
            }
        }

        return clickResult;
    }

    /**
     * 解析点击结果
     */
    private Boolean resolveClickResult() {
        if (linkInfo == null || TextUtils.isEmpty(linkInfo.link)) {
            return null;
        }

        if (!NamedConfigMap.hasValue(adModel, linkInfo.link)) {
            return null;
        }

        // Code 1 selects in-app opening, and any other code goes to the intent path. For example,
        // a code of 2 calls openDeepLink.
        int appType = NamedConfigMap.getCode(adModel, linkInfo.link);
        if (appType != 1) {
            return openDeepLink();
        }
        return openInApp();
    }

    public void setLinkInfo(AdResponseData linkInfo) {
        this.linkInfo = linkInfo;
    }

    /**
     * 打开 DeepLink
     */
    private boolean openDeepLink() {
        String deepUrl = NamedConfigMap.getValue(adModel, linkInfo.link);
        if (TextUtils.isEmpty(deepUrl)) {
            return false;
        }

        // The stored URL first goes through DeepLinkUrlResolver with the ad model, so the intent
        // carries the resolved form, not the raw config value.
        Uri uri = Uri.parse(DeepLinkUrlResolver.resolve(adModel, deepUrl));
        // The intent action string is produced at runtime by decrypt_string.decrypt; the URI is
        // set as data, and AdRuntimeUtils adds flags before either open path runs.
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{
                47573, 180, 187, 177, 167, 186, 188, 177, 251, 188, 187, 161, 176, 187, 161, 251, 180, 182, 161, 188, 186, 187, 251, 131, 156, 144, 130
        }));
        intent.setData(uri);
        AdRuntimeUtils.applyIntentFlags(intent);

        boolean storageDenied = AdRuntimeUtils.isStoragePermissionDenied(context);
        String deeplinkAttemptEvent = decrypt_string.decrypt(new int[]{
                21215, 176, 175, 186, 177, 128, 170, 173, 179, 128, 190, 175, 175
        });

        // When AdRuntimeUtils reports that storage permission is denied, the intent goes through
        // openIntent and ActivityStarter with callbacks; otherwise it is started directly on the
        // context.
        if (storageDenied) {
            // 使用带回调的打开方式
            boolean opened = AdRuntimeUtils.openIntent(context, intent);
            if (opened) {
                // This is reached only after openIntent returned true. The callbacks log a success
                // or failure event later, while this method returns true right after logging the
                // attempt and the report, whatever the callback outcome.
                ActivityStarter.start(context, intent, new ActivityStarter.Callback() {
                    @Override
                    public void onSuccess() {
                        EventLogger.onEvent(adModel, adTag, decrypt_string.decrypt(new int[]{
                                20055, 51, 50, 50, 39, 59, 62, 57, 60, 8, 36, 34, 52, 52, 50, 36, 36, 8, 37, 50, 54, 59, 35, 62, 58, 50
                        }));
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        EventLogger.onEvent(adModel, adTag, decrypt_string.decrypt(new int[]{
                                36514, 198, 199, 199, 210, 206, 203, 204, 201, 253, 196, 195, 203, 206, 253, 208, 199, 195, 206, 214, 203, 207, 199
                        }));
                    }
                });
                EventLogger.onEventWithExtra(adModel, adTag, deeplinkAttemptEvent, null);
                AdEventLogger.getInstance().report(adModel, adTag, false);
                return true;
            }
            return false;
        } else {
            // 直接打开
            boolean success = false;
            try {
                // The attempt event is logged before startActivity, so it is recorded even when
                // the launch throws.
                EventLogger.onEventWithExtra(adModel, adTag, deeplinkAttemptEvent, null);
                context.startActivity(intent);
                success = true;
            } catch (Throwable t) {
                success = false;
            }

            if (success) {
                String successEvent = decrypt_string.decrypt(new int[]{
                        60704, 68, 69, 69, 80, 76, 73, 78, 75, 127, 83, 85, 67, 67, 69, 83, 83, 127, 82, 69, 65, 76, 84, 73, 77, 69
                });
                // If logging or reporting throws after a successful launch, the method returns
                // false, so handle skips stats reporting even though the activity started.
                try {
                    EventLogger.onEvent(adModel, adTag, successEvent);
                    AdEventLogger.getInstance().report(adModel, adTag, false);
                    return true;
                } catch (Throwable t) {
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * 应用内打开
     */
    private boolean openInApp() {
        // The URL is looked up again here. Unlike openDeepLink, this path does not reject an empty
        // URL; it passes the URL to AdOpener as it is.
        String deepUrl = NamedConfigMap.getValue(adModel, linkInfo.link);
        return AdOpener.open(context, deepUrl, adModel, requestCode, adTag, extraParams);
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setExtraParams(Map<String, Object> extraParams) {
        this.extraParams = extraParams;
    }
}
