/*
 * Handles an ad click by launching the URL in the ad's landing info through an implicit intent.
 * handleClick logs attempt and result events depending on the inherited isReport flag, and calls
 * AdRuntimeUtils.tryOpenLanding before startActivity. It returns true only when startActivity
 * returns without throwing. Any throwable is logged, and control falls through to a final block.
 * That block may record one extra event, depending on the inherited statusCode, handled and
 * forceRetry state, and then returns false.
 */
package com.bytedance.sdk.openadsdk.core.click.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.activity.base.TTMiddlePageActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.PageCache;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.common.decrypt_string;

/**
 * DeepLink处理器
 */
public class DeepLinkHandler extends BaseActionHandler {

    public DeepLinkHandler(Context context, AdModel adModel, String requestTag) {
        super(context, adModel, requestTag);
    }

    @Override
    public boolean shouldIntercept() {
        // This handler never intercepts.
        return false;
    }

    @Override
    public boolean handleClick() {
        String eventName = decrypt_string.decrypt(new int[]{2071, 120, 103, 114, 121, 72, 98, 101, 123, 72, 118, 103, 103});
        
        if (adModel.getLandingInfo() == null) {
            // No landing info returns false at once, without logging and without touching the
            // handled state.
            return false; // 无DeepLink信息
        }

        String deeplinkUrl = adModel.getLandingInfo().getUrl();
        if (!TextUtils.isEmpty(deeplinkUrl)) {
            // The page-cache prefix is cleared before the launch.
            PageCache.setPrefix(null);

            Uri uri = Uri.parse(deeplinkUrl);
            Intent intent = new Intent(decrypt_string.decrypt(new int[]{33247, 190, 177, 187, 173, 176, 182, 187,
                    241, 182, 177, 171, 186, 177, 171, 241, 190, 188, 171, 182, 176, 177, 241, 137, 150, 154, 136}));
            intent.setData(uri);

            if (isReport) {
                EventLogger.logWithPayload(adModel, requestTag,
                        decrypt_string.decrypt(new int[]{9915, 215, 203, 228, 212, 203, 222, 213, 228, 223, 203, 215}),
                        buildPayload(deeplinkUrl));
            }

            try {
                // 处理Context类型
                Context context = getContext();
                if (!(context instanceof Activity)) {
                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                // 检查是否已处理
                if (!isHandled(requestTag, eventName, adModel)) {
                    EventLogger.logEventExtra(adModel, requestTag, eventName, null);
                }

                AdRuntimeUtils.tryOpenLanding(isReport,
                        TTMiddlePageActivity.isMiddlePageAd(adModel), adModel, requestTag);

                // startActivity throws, for example ActivityNotFoundException, when nothing
                // handles the URI; the catch below handles that.
                context.startActivity(intent);

                AdEventLogger.getInstance().logDeepLink(adModel, requestTag, isReport ? true : false);
                if (isReport) {
                    EventLogger.logAttempt(adModel, requestTag,
                            decrypt_string.decrypt(new int[]{1521, 157, 129, 174, 158, 129, 148, 159, 132, 131, 157}));
                    EventLogger.logResult(adModel, requestTag,
                            decrypt_string.decrypt(new int[]{18000, 60, 32, 15, 52, 53, 53, 32, 60, 57, 62, 59, 15, 35, 37, 51, 51, 53, 35, 35, 15, 34, 53, 49, 60, 36, 57, 61, 53}));
                } else {
                    EventLogger.logResult(adModel, requestTag,
                            decrypt_string.decrypt(new int[]{35514, 222, 223, 223, 202, 214, 211, 212, 209, 229, 201, 207, 217, 217, 223, 201, 201, 229, 200, 223, 219, 214, 206, 211, 215, 223}));
                }

                return true; // DeepLink打开成功

            } catch (Throwable e) {
                // This failure attempt is logged whether or not reporting is on; the next two
                // events depend on isReport.
                EventLogger.logAttempt(adModel, requestTag,
                        decrypt_string.decrypt(new int[]{33716, 219, 196, 209, 218, 235, 210, 213, 216, 216, 214, 213, 215, 223, 235, 208, 219, 195, 218, 216, 219, 213, 208}));
                if (isReport) {
                    EventLogger.logAttempt(adModel, requestTag,
                            decrypt_string.decrypt(new int[]{10310, 42, 54, 25, 41, 54, 35, 40, 51, 52, 42, 25, 32, 39, 47, 42, 35, 34}));
                    trackEvent(adModel, requestTag,
                            decrypt_string.decrypt(new int[]{44416, 236, 240, 223, 228, 229, 229, 240, 236, 233, 238, 235, 223, 230, 225, 233, 236, 223, 242, 229, 225, 236, 244, 233, 237, 229}));
                } else {
                    trackEvent(adModel, requestTag,
                            decrypt_string.decrypt(new int[]{18715, 127, 126, 126, 107, 119, 114, 117, 112, 68, 125, 122, 114, 119, 68, 105, 126, 122, 119, 111, 114, 118, 126}));
                }
            }
        }

        // 状态不为3、4，且未处理过或需要重试时才记录
        if (statusCode.get() != 4 && statusCode.get() != 3 && (
                !handled || forceRetry.get())) {
            handled = true;
            String extraEventName = decrypt_string.decrypt(new int[]{19669, 186, 165, 176, 187, 138, 179, 180, 185, 185, 183, 180, 182, 190, 138, 160, 167, 185});
            
            if (!isHandled(requestTag, extraEventName, adModel)) {
                EventLogger.logEventExtra(adModel, requestTag, extraEventName, null);
            }
        }
        
        // Every path other than a successful launch returns false.
        return false;
    }
}
