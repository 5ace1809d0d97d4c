/*
 * Opens an ad's deep link as an external activity when the ad qualifies, then logs whether the
 * attempt worked. handle ignores its map and goes through tryOpenDeepLink, which needs the report
 * info, a priority of 3 and a non-empty request id. That id is itself passed to openDeepLink as
 * the link string. A failed start is logged at once, but a successful one is logged only after a
 * three-second timer, so setAd and setUrl should be called before handle for the event to carry
 * the ad and URL.
 */
package com.bytedance.sdk.openadsdk.core.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ReportInfo;
import com.bytedance.sdk.openadsdk.core.config2.VideoCacheConfig;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.interaction.handler.chain.ActionHandler;
import com.common.decrypt_string;

import java.util.Map;

/**
 * deeplink 打开处理器
 */
public class DeepLinkHandler implements ActionHandler {

    private ReportInfo landingHandler;
    private AdModel ad;
    private Context context;
    private String url;

    public DeepLinkHandler(ReportInfo reportInfo, Context context) {
        this.landingHandler = reportInfo;
        this.context = context;
    }

    public void setAd(AdModel ad) {
        this.ad = ad;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean handle(Map<String, Object> data) {
        return tryOpenDeepLink();
    }

    private boolean tryOpenDeepLink() {
        if (this.landingHandler == null) {
            return false;
        }
        String deeplinkId = this.landingHandler.getRequestId();
        // Both conditions must hold; any other priority or an empty id returns false without
        // logging anything.
        if (VideoCacheConfig.getPriority(this.ad) == 3 && !TextUtils.isEmpty(deeplinkId)) {
            boolean opened = openDeepLink(deeplinkId);
            if (opened) {
                startCountdown();
            } else {
                recordResult(false);
            }
            return opened;
        }
        return false;
    }

    private void startCountdown() {
        // Equal duration and interval give a single three-second wait before onFinish, and onTick
        // has nothing to do.
        new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Do nothing.
            }

            @Override
            public void onFinish() {
                // A missing config counts as enabled, so only an existing config that reports
                // disabled turns the delayed result into a failure.
                if (SdkManager.getConfig() != null && !SdkManager.getConfig().isEnabled()) {
                    recordResult(false);
                } else {
                    recordResult(true);
                }
            }
        }.start();
    }

    public boolean openDeepLink(String deeplinkUrl) {
        if (context == null) {
            return false;
        }
        boolean suc = false;
        // Any Throwable from parsing or starting the activity, such as no app handling the link,
        // leaves suc false.
        try {
            Uri uri = Uri.parse(deeplinkUrl);
            Intent intent = new Intent(decrypt_string.decrypt(new int[]{30646, 215, 216, 210, 196, 217, 223, 210, 152, 223, 216, 194, 211, 216, 194, 152, 215, 213, 194, 223, 217, 216, 152, 224, 255, 243, 225}));
            intent.setData(uri);
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is needed because the context may
            // not be an Activity.
            intent.addFlags(268435456);
            intent.putExtra(decrypt_string.decrypt(new int[]{56766, 209, 206, 219, 208, 225, 203, 204, 210}), deeplinkUrl);
            context.startActivity(intent);
            suc = true;
        } catch (Throwable ignore) {
            // Ignore.
        }

        return suc;
    }

    /**
     * Logs one of two events against the current ad and url: true comes only from the delayed
     * success path, and false from an immediate failure or a disabled config.
     */
    private void recordResult(boolean b) {
        if (b) {
            EventLogger.logEvent(this.ad, url, decrypt_string.decrypt(new int[]{27931, 106, 110, 114, 120, 112, 122, 107, 107, 68, 104, 110, 120, 120, 126, 104, 104}));
        } else {
            EventLogger.logEvent(this.ad, url, decrypt_string.decrypt(new int[]{23229, 204, 200, 212, 222, 214, 220, 205, 205, 226, 219, 220, 212, 209}));
        }
    }
}
