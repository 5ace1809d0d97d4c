/*
 * Picks which in-app page activity should show an ad and starts it, or sends the landing URL to an
 * external handler when the ad's interaction type is 2. handle calls resolveTargetActivity, which
 * runs ordered checks on the playable flag, the ad kind, the media object and the video state. For
 * eligible video ads it asks resolveVideoActivity to choose between a video page and a scrolling
 * video page from a progress percentage. openActivity then copies the extras map, filled by
 * putAdInfo, findVideoInfo and resolveVideoActivity, into the intent as strings. Setters must be
 * called before handle.
 */
package com.bytedance.sdk.openadsdk.core.lb.u.u.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.ActivityHelper;
import com.bytedance.sdk.component.utils.UrlUtils;
import com.bytedance.sdk.openadsdk.core.SdkInfo;
import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTPlayableWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoScrollWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.interaction.handler.chain.ActionHandler;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressStateSource;
import com.bytedance.sdk.openadsdk.core.ugeno.ConfigSync;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.model.ad.data.AdItemInfo;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 内置的Action，跳转到下一页。
 */
public class PageLauncher implements ActionHandler {

    private AdModel ad;
    private Context context;
    private String tag;
    private int pageType;
    private String pageUrl;
    private boolean playedVideo = false;
    private boolean playable = false;
    private boolean videoCheck;
    /**
     * Stays Integer.MIN_VALUE until resolveVideoActivity computes a percentage; no other path sets
     * it.
     */
    private int videoProgress = Integer.MIN_VALUE;
    private boolean fromDetail = false;
    /**
     * Shared store for intent extras; several methods create it on demand, and the video helpers
     * add to it before openActivity reads it.
     */
    private Map<String, Object> extras;
    private Object mediaObject;

    public PageLauncher(AdModel ad, Context context, String tag, int t) {
        this.ad = ad;
        this.context = context;
        this.tag = tag;
        this.pageType = t;
    }

    public void setPlayedVideo(boolean playedVideo) {
        this.playedVideo = playedVideo;
    }

    public void setPlayable(boolean playable) {
        this.playable = playable;
    }

    public void setVideoCheck(boolean videoCheck) {
        this.videoCheck = videoCheck;
    }

    public void setFromDetail(boolean fromDetail) {
        this.fromDetail = fromDetail;
    }

    public void setMediaObject(Object mediaObject) {
        this.mediaObject = mediaObject;
    }

    public int getVideoProgress() {
        return videoProgress;
    }

    public Class<?> resolveTargetActivity() {
        // The flag is read and then cleared, so a second resolution without another
        // setPlayedVideo(true) treats the video as not played.
        boolean p = playedVideo;
        playedVideo = false;
        // Checks run in this order and the first match wins. Only an interactive video ad whose
        // video was played, and whose media object is neither AdItemInfo nor an enabled state
        // source, reaches the video page logic.
        if (playable) {
            return TTPlayableWebPageActivity.class;
        }
        if (ConfigSync.isNativeAd(ad)) {
            return TTNativePageActivity.class;
        }

        if (mediaObject instanceof AdItemInfo) {
            return TTWebPageActivity.class;
        }

        if (!AdModel.isVideoAd(ad)) {
            return TTWebPageActivity.class;
        }

        if (!p) {
            return TTWebPageActivity.class;
        }
        if (canPlayVideo(mediaObject)) {
            return TTWebPageActivity.class;
        }

        if (!AdRuntimeUtils.isInteractiveType(this.ad)) {
            return TTWebPageActivity.class;
        }
        return resolveVideoActivity(TTVideoWebPageActivity.class);
    }

    /**
     * True only for a non-null ProcessState.StateSource whose isEnabled returns true; an exception
     * from isEnabled counts as false.
     */
    private static boolean canPlayVideo(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof ProcessState.StateSource)) {
            return false;
        }
        ProcessState.StateSource source = (ProcessState.StateSource) object;
        try {
            return source.isEnabled();
        } catch (Throwable e) {
            // Ignore.
        }
        return false;
    }

    public void setExtras(Map<String, Object> map) {
        this.extras = map;
    }

    public boolean openActivity(Class style) {
        // Interaction type 2 skips the chosen activity entirely and opens the landing URL,
        // returning that call's result.
        if (ad.getInteractionType() == 2) {
            return openUrl(ad.getLandingUrl());
        }
        Intent intent = new Intent(context, style);
        if (!(context instanceof Activity)) {
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is required when starting from a
            // context that is not an Activity.
            intent.addFlags(268435456);
        }
        intent.putExtra(decrypt_string.decrypt(new int[]{2520, 177, 171, 135, 183, 173, 172, 189, 170, 135, 187, 180, 177, 187, 179}), true);
        // putAdInfo may create and fill extras, so it must run before the copy loop below.
        putAdInfo();
        if (extras == null) {
            extras = new HashMap<String, Object>();
        }
        Set<Map.Entry<String, Object>> entrySet = extras.entrySet();
        for (Map.Entry<String, Object> en : entrySet) {
            Object sourceObject = en.getValue();
            if (sourceObject == null) {
                continue;
            }
            // Every value is sent in its toString form, so numbers and booleans arrive as strings.
            // Null values, such as a missing material name, are skipped.
            intent.putExtra(en.getKey(), sourceObject.toString());
        }
        // Start errors reach only this empty callback, so openActivity returns true whether or not
        // the activity actually started.
        ActivityHelper.startActivity(context, intent, new ActivityHelper.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        return true;
    }

    private boolean openUrl(String url) {
        // An invalid URL or a parse failure returns false; otherwise the method returns true once
        // the start is handed to ActivityHelper.
        if (!UrlUtils.isValidUrl(url)) {
            return false;
        }

        Intent intent = new Intent(decrypt_string.decrypt(new int[]{32460, 173, 162, 168, 190, 163, 165, 168, 226, 165, 162, 184, 169, 162, 184, 226, 173, 175, 184, 165, 163, 162, 226, 154, 133, 137, 155}));
        try {
            intent.setData(Uri.parse(url));
        } catch (Exception e) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        ActivityHelper.startActivity(context, intent, null);
        return true;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    private void putAdInfo() {
        // Ad details are added only for launches from a detail view with a known ad.
        if (!fromDetail) {
            return;
        }
        if (ad == null) {
            return;
        }
        if (extras == null) {
            extras = new HashMap<String, Object>();
        }
        // An empty page URL falls back to the landing URL, and the field keeps that value for
        // later calls.
        if (TextUtils.isEmpty(pageUrl)) {
            pageUrl = ad.getLandingUrl();
        }
        extras.put(decrypt_string.decrypt(new int[]{27565, 216, 223, 193}), pageUrl);
        extras.put(decrypt_string.decrypt(new int[]{64739, 132, 134, 128, 136, 140, 188, 138, 135}), ad.getAppName());
        extras.put(decrypt_string.decrypt(new int[]{30775, 64, 82, 85, 104, 67, 94, 67, 91, 82}), ad.getPageUrl());
        extras.put(decrypt_string.decrypt(new int[]{19199, 140, 155, 148, 160, 137, 154, 141, 140, 150, 144, 145}), SdkInfo.sdkVersionCode);
        extras.put(decrypt_string.decrypt(new int[]{31877, 228, 225, 236, 225}), ad.getDeveloperName());
        extras.put(decrypt_string.decrypt(new int[]{48524, 224, 227, 235, 211, 233, 244, 248, 254, 237}), ad.getPackageName());
        String materialName = ad.getMaterialInfo() == null ? null : ad.getMaterialInfo().getMaterialName();
        extras.put(decrypt_string.decrypt(new int[]{947, 218, 208, 220, 221, 236, 198, 193, 223}), materialName);
        extras.put(decrypt_string.decrypt(new int[]{202, 175, 188, 175, 164, 190, 149, 190, 171, 173}), tag);
        extras.put(decrypt_string.decrypt(new int[]{17154, 113, 109, 119, 112, 97, 103}), pageType);
        extras.put(decrypt_string.decrypt(new int[]{13266, 187, 161, 141, 189, 167, 166, 183, 160, 141, 177, 190, 187, 177, 185}), true);
        // AdRuntimeUtils then adds its own ad fields to the same map.
        AdRuntimeUtils.putAdInfo(extras, ad);
    }

    /**
     * Needs extras to be non-null; its only caller creates the map first.
     */
    private ProcessState findVideoInfo() {
        if (!AdModel.isVideoAd(this.ad)) {
            return null;
        }

        if (this.mediaObject == null) {
            return null;
        }

        ProcessState processState = null;

        if (this.mediaObject instanceof ProcessState.StateSource) {
            processState = ((ProcessState.StateSource) this.mediaObject).getState();
        }
        String key = decrypt_string.decrypt(new int[]{14231, 250, 226, 251, 227, 254, 200, 231, 229, 248, 244, 242, 228, 228, 200, 243, 246, 227, 246});
        if (processState != null) {
            extras.put(key, processState.toJson().toString());
        }

        // A NativeExpressStateSource result replaces the value from the StateSource check above.
        // The returned state is therefore this one even when it is null, while extras keeps
        // whichever JSON was written last.
        if (this.mediaObject instanceof NativeExpressStateSource) {
            processState = ((NativeExpressStateSource) this.mediaObject).getProcessState();
            if (processState != null) {
                extras.put(key, processState.toJson().toString());
            }
        }
        return processState;
    }

    private Class resolveVideoActivity(Class<?> style) {
        if (extras == null) {
            extras = new HashMap<String, Object>();
        }
        ProcessState state = findVideoInfo();
        if (state != null) {
            extras.put(decrypt_string.decrypt(new int[]{38252, 26, 5, 8, 9, 3, 51, 5, 31, 51, 13, 25, 24, 3, 51, 28, 0, 13, 21}), state.reset);
        }

        if (!TTVideoWebPageActivity.class.equals(style)) {
            return style;
        }
        // With no recorded video state, the scrolling page is considered only when videoCheck is
        // set; otherwise the plain video page is kept.
        if (state == null) {
            if (!this.videoCheck) {
                return style;
            }
        }
        // Any exception in this block leaves the plain video page as the result, though
        // videoProgress may already have been set.
        try {
            int p;
            if (state != null) {
                // Float division gives a percentage: for example, expireTime 30 and createTime 120
                // give p = 25.
                p = (int) (((float) state.expireTime / state.createTime) * 100);
            } else {
                p = 100;
                state = new ProcessState();
                state.expireTime = 100;
                state.enabled = true;
                state.reset = AdRuntimeUtils.checkNetworkAllowed(this.ad);
                extras.put(decrypt_string.decrypt(new int[]{34695, 234, 242, 235, 243, 238, 216, 247, 245, 232, 228, 226, 244, 244, 216, 227, 230, 243, 230}), state.toJson().toString());
            }
            this.videoProgress = p;
            // Brand 0 always selects the scrolling page, and a positive brand acts as a threshold.
            // For example, brand 50 with p = 100 selects it only if the network check passes,
            // while p = 25 keeps the plain page; a negative brand also keeps the plain page.
            if (this.ad.getBrand() == 0) {
                return TTVideoScrollWebPageActivity.class;
            }
            if (this.ad.getBrand() > 0) {
                if (p > this.ad.getBrand() && AdRuntimeUtils.checkNetworkAllowed(this.ad)) {
                    return TTVideoScrollWebPageActivity.class;
                }
            }
        } catch (Throwable e) {
            // Ignore.
        }
        return style;
    }

    @Override
    public boolean handle(Map<String, Object> data) {
        // A null ad returns false before resolution, so the played-video flag is not consumed in
        // that case.
        if (ad == null) {
            return false;
        }
        return openActivity(resolveTargetActivity());
    }
}
