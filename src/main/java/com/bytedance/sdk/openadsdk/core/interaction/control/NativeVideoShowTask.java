/*
 * Handles a click on a native video ad. It hands the click listener call to TaskExecutor, collects
 * the event and request parameters, and decides whether the click should keep the video playing
 * instead of leaving it. It then sends the request through ConfigLoader. execute pulls a playback
 * status and a reported flag once from MemoryStore, and isVideoPlayable reads them later through
 * checkPlayable, isDisabled, isPlayStarted and isPlayEnded, so the lookup must come first. The
 * playable decision, the network-rule permission and the PageLauncher setup all land in the
 * request map before the request goes out.
 */
package com.bytedance.sdk.openadsdk.core.interaction.control;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.store.memory.MemoryStore;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.download.api.DownloadItem;
import com.bytedance.sdk.openadsdk.core.click.NativeVideoClickHandler.ReadinessCheck;
import com.bytedance.sdk.openadsdk.core.lb.cache.ConfigLoader;
import com.bytedance.sdk.openadsdk.core.lb.u.u.page.PageLauncher;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.AdTypeHelper;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.executor.TaskExecutor;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class NativeVideoShowTask extends BaseAdHandler {
    /**
     * Set from MemoryStore during execute; when true, checkPlayable treats the ad as disabled and
     * isVideoPlayable returns false.
     */
    private boolean reported;
    /**
     * Playback readiness taken from MemoryStore; while null, the ad counts as neither started nor
     * ended.
     */
    private ReadinessCheck playStatus;
    /**
     * The code is fetched from AdRuntimeUtils only while this is still 0, so a fetched 0 is
     * fetched again on each check.
     */
    private int playType; // 表示广告的类型，初始值为 0

    @Override
    public boolean execute(Map<String, Object> map) {
        handleAction(adModel.getEventExtra());
        // 设置视频播放器
        setupVideoPlayer();

        // 获取监听器并执行点击操作
        OnAdClickListener listener = state.getClickListener();
        // The listener call goes through TaskExecutor instead of running inline, so it is not
        // ordered against the parameter and request work below; with a null listener the task does
        // nothing.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onClick(view, state.getClickInfo());
                }
            }
        });

        // 获取参数并检查属性
        Map<String, Object> params = state.getEventParams();
        // The configured click tag wins and the constant applies only when it is empty; if the tag
        // is still empty, execute returns false before touching params and sends nothing.
        String tic = adConfig.getClickTag();
        if (TextUtils.isEmpty(tic)) {
            tic = decrypt_string.decrypt(new int[]{28876, 175, 160, 165, 175, 167, 137, 186, 169, 162, 184});
        }
        if (TextUtils.isEmpty(tic)) {
            return false;
        }
        // These entries go into the shared event params, which ConfigLoader.sendRequest receives
        // alongside the separate request map.
        params.put(decrypt_string.decrypt(new int[]{5311, 220, 211, 214, 220, 212, 224, 217, 205, 208, 210, 224, 202, 220, 215, 222, 214, 209}), 1);
        params.put(decrypt_string.decrypt(new int[]{33760, 133, 150, 133, 142, 148, 191, 148, 153, 144, 133}), tic);
        AdRuntimeUtils.registerComponents();

        // 创建请求并发送
        Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put(decrypt_string.decrypt(new int[]{53870, 3, 15, 26, 11, 28, 7, 15, 2, 49, 3, 11, 26, 15}), adModel);
        String sourceTag = adConfig.getSourceTag();
        requestParams.put(decrypt_string.decrypt(new int[]{7270, 2, 22, 7, 57, 18, 7, 1}), sourceTag);
        Context context = this.context;
        requestParams.put(decrypt_string.decrypt(new int[]{55708, 255, 243, 242, 232, 249, 228, 232}), context);
        String sourceId = state.getSourceId();
        requestParams.put(decrypt_string.decrypt(new int[]{9808, 53, 38, 53, 62, 36, 15, 36, 49, 55}), sourceId);
        Integer slotType = state.getSlotType();
        requestParams.put(decrypt_string.decrypt(new int[]{41967, 156, 128, 154, 157, 140, 138}), slotType);
        View view = this.view;
        requestParams.put(decrypt_string.decrypt(new int[]{55664, 6, 25, 21, 7}), view);
        requestParams.put(decrypt_string.decrypt(new int[]{9341, 21, 28, 19, 25, 17, 24, 34, 30, 21, 28, 20, 19, 34, 25, 28, 9, 28}), map);
        // Download details are added only when a download item exists; its extra params are merged
        // last, so their keys overwrite same-named entries put just above.
        DownloadItem downloadInfo = state.getDownloadItem();
        if (downloadInfo != null) {
            requestParams.put(decrypt_string.decrypt(new int[]{62821, 1, 10, 18, 11, 9, 10, 4, 1, 58, 4, 1, 4, 21, 17, 0, 23}), downloadInfo);
            Boolean isDownloaded = downloadInfo.isDownloaded();
            requestParams.put(decrypt_string.decrypt(new int[]{29279, 54, 44, 0, 50, 62, 45, 52, 58, 43, 0, 60, 48, 41, 58, 45, 43}), isDownloaded);
            //添加下载中相关信息
            requestParams.putAll(downloadInfo.getExtraParams());
        }
        // The entries are removed, not just read, so one execute consumes the stored status and
        // flag; a value of the wrong type is dropped and the field keeps its previous value.
        Map<String, Object> stringMap = MemoryStore.getInstance()
                .get(this.adModel.hashCode() + this.adModel.getAdId());
        //将播放参数 取出，继续上报
        Object status = stringMap.remove(decrypt_string.decrypt(new int[]{57281, 183, 168, 178, 168, 163, 168, 173, 168, 181, 184, 158, 173, 168, 178, 181, 164, 175, 164, 179}));
        if (status instanceof ReadinessCheck) {
            playStatus = (ReadinessCheck) status;
        }
        Object item = stringMap.remove(decrypt_string.decrypt(new int[]{33282, 107, 113, 93, 103, 122, 114, 112, 103, 113, 113, 93, 99, 102}));
        if (item instanceof Boolean) {
            reported = (Boolean) item;
        }
        // Must run after the MemoryStore reads, because checkPlayable depends on reported and
        // playStatus.
        Boolean clickPlay = isVideoPlayable();
        requestParams.put(decrypt_string.decrypt(new int[]{39870, 215, 205, 225, 200, 215, 218, 219, 209, 225, 210, 206}), clickPlay);
        // Merged after the two removals, so the consumed entries never reach the request map,
        // while every other stored entry does and may overwrite earlier keys.
        requestParams.putAll(stringMap);
        // Written after the merge, so this false value wins over any same key that came from
        // MemoryStore.
        requestParams.put(decrypt_string.decrypt(new int[]{30113, 194, 206, 207, 215, 196, 211, 213, 254, 199, 211, 206, 204, 254, 197, 206, 214, 207, 205, 206, 192, 197, 196, 211}), false);
        Boolean jumpToLandingPage = state.isJumpToLandingPage();
        requestParams.put(decrypt_string.decrypt(new int[]{35852, 111, 99, 98, 122, 105, 126, 120, 83, 106, 126, 99, 97, 83, 96, 109, 98, 104, 101, 98, 107, 83, 124, 109, 107, 105}), jumpToLandingPage);
        // The launcher gets the model, context, source id and slot type, then the playback flags,
        // and last the request map as extras, before its target activity is resolved.
        PageLauncher pageLauncher = new PageLauncher(adModel, context, state.getSourceId(),
                state.getSlotType());
        boolean playable = checkVideoAllowed(adModel, state.getVideoController());
        pageLauncher.setPlayable(playable);
        pageLauncher.setPlayedVideo(state.isVideoPlayed());
        pageLauncher.setVideoCheck(state.getVideoCheck());
        pageLauncher.setMediaObject(state.getData());
        // Put before setExtras and resolveTargetActivity; the activity type is added to the same
        // map afterwards.
        requestParams.put(decrypt_string.decrypt(new int[]{21164, 197, 223, 243, 195, 220, 201, 194, 243, 219, 201, 206, 243, 220, 205, 203, 201}), false);
        pageLauncher.setExtras(requestParams);
        Integer type = AdRuntimeUtils.getActivityType(pageLauncher.resolveTargetActivity());
        requestParams.put(decrypt_string.decrypt(new int[]{16477, 60, 62, 41, 52, 43, 52, 41, 36, 2, 41, 36, 45, 56}), type);
        // Integer.MIN_VALUE marks that no video progress is available, and then the event params
        // get no progress entry.
        int videoPosition = pageLauncher.getVideoProgress();
        if (videoPosition != Integer.MIN_VALUE) {
            state.getEventParams().put(decrypt_string.decrypt(new int[]{15731, 3, 31, 18, 10, 44, 3, 22, 1, 16, 22, 29, 7}), videoPosition);
        }
        // Sent only once every parameter is in place; notifyResult follows, and this path always
        // returns false.
        ConfigLoader.sendRequest(adModel, params, tic, requestParams, state.getSourceId());
        notifyResult();
        return false;
    }

    /**
     * True only for a valid video ad whose second argument is non-null or whose video ratio
     * differs from 100.0; for example, a ratio of 100.0 with a null controller gives false.
     */
    private boolean checkVideoAllowed(AdModel adModel, Object param) {
        return AdTypeHelper.isValidAd(adModel)
                && (param != null || adModel.getVideoRatio() != 100.0F)
                && AdModel.isVideoAd(adModel);
    }

    //初步判断是否支持点击播放视频
    private boolean isVideoPlayable() {

        //1.是否支持播放
        if (!checkPlayable()) {
            return false;
        }

        //2.判断 view是否是视频区域
        if (!hasVideoView(view)) {
            return false;
        }

        //3.是否跳转落地页 ,如果没有跳转则 需要继续播放
        if (state.isJumpToLandingPage()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 递归遍历ViewGroup 内的所有子view 看是否满足要求
     *
     * @return true  包含，false  不包含
     */
    private boolean hasVideoView(View actionView) {
        // A null view ends the branch without a match; otherwise the view is checked by type and
        // by a fixed set of ids before its children are searched.
        if (actionView == null) {
            return false;
        }
        if (actionView instanceof NativeVideoTsView) {
            return true;
        }

        // 以下 id 对应的控件视为视频区域
        if (actionView.getId() == 2114387961
                || actionView.getId() == 2114387667
                || actionView.getId() == 2114387957
                || actionView.getId() == 2114387769
                || actionView.getId() == 2114387689
        ) {
            return true;
        }

        if (actionView.getId() == 2114387629) {
            return true;
        }

        // Children are searched depth-first in index order and the search stops at the first
        // match, so only a tree with no match visits every view.
        if (actionView instanceof ViewGroup) {//层级递归，
            for (int i = 0; i < ((ViewGroup) actionView).getChildCount(); i++) {
                View childView = ((ViewGroup) actionView).getChildAt(i);
                if (hasVideoView(childView)) {
                    return true;
                }

            }
        }

        return false;
    }

    /**
     * A null model, the reported flag or a non-video ad rules out playing before the type code is
     * looked up.
     */
    private boolean checkPlayable() {
        if (adModel == null) {
            return false;
        }

        if (isDisabled()) {
            return false;
        }
        // 满足视频条件
        if (!AdModel.isVideoAd(adModel)) {
            return false;
        }
        //获取类型code
        if (playType == 0) {
            // Computed lazily and cached in playType for later calls.
            playType = AdRuntimeUtils.getTypeCode(adModel);
        }
        // The log line records the three inputs of the type 5 exception below.
        String logMessage = decrypt_string.decrypt(new int[]{51499, 10, 66, 88, 125, 66, 78, 92, 125, 66, 88, 66, 73, 66, 71, 66, 95, 82, 3, 2, 22}) + !isPlayStarted() // 视频是否未开始播放
                + decrypt_string.decrypt(new int[]{29935, 195, 134, 156, 174, 154, 155, 128, 191, 131, 142, 150, 199, 198, 210}) + hasPermission() // 视频是否具有播放权限
                + decrypt_string.decrypt(new int[]{27561, 133, 136, 192, 218, 234, 198, 223, 204, 219, 249, 200, 206, 204, 255, 192, 218, 192, 203, 192, 197, 192, 221, 208, 129, 128, 148}) + !isPlayEnded(); // 视频是否未播放结束

        LogUtils.debug(decrypt_string.decrypt(new int[]{37648, 83, 124, 121, 115, 123, 83, 98, 117, 113, 100, 121, 102, 117, 92, 121, 99, 100, 117, 126, 117, 98}), logMessage);
        // Type 5 is accepted except for a template-type-1 video ad that has network permission and
        // has neither started nor ended. Types 1 and 2 are accepted outright, and any other code
        // gives false. For example, playType 3 returns false, and playType 5 with playback already
        // started returns true.
        if (playType == 5) {
            // 视频广告是否为native视频
            if (isNativeVideo()
                    // 是否有播放权限
                    && hasPermission()
                    // 视频是否未开始播放且未播放完毕
                    && !isPlayStarted()
                    && !isPlayEnded()) {
                return false;
            }
        }

        // 支持的类型
        return playType == 1
                || playType == 2
                || playType == 5;
    }

    private boolean isDisabled() {
        return this.reported;
    }

    /**
     * Without a stored ReadinessCheck this is false, so a task with no stored status counts as not
     * started.
     */
    public boolean isPlayStarted() {
        if (playStatus == null) {
            return false;
        }
        return playStatus.isReady();
    }

    public boolean isPlayEnded() {
        if (playStatus == null) {
            return false;
        }
        return playStatus.isFinished();
    }

    /**
     * Maps the network rule for the ad's sub type to the current connection. Rule 1 needs Wi-Fi;
     * rule 2 accepts 4G, 5G or Wi-Fi; rule 5 accepts Wi-Fi or 5G; rule 3 always refuses; any other
     * rule, or a null model, allows. For example, rule 5 on 4G gives false.
     */
    protected boolean hasPermission() {
        if (adModel == null) {
            return true;
        }
        int x = AdRuntimeUtils.getSubType(adModel);
        int audit = AdSdkContext.getSettings().getNetworkRule(x);
        switch (audit) {
            case 1:
                return NetworkUtils.isWifi(context);
            case 2:
                return NetworkUtils.is4G(context)
                        || NetworkUtils.isWifi(context)
                        || NetworkUtils.is5G(context);
            case 3:
                return false;
            case 5:
                return NetworkUtils.isWifi(context)
                        || NetworkUtils.is5G(context);
            default:
                return true;
        }

    }

    /**
     * Requires template type 1 as well as a video ad; a null model gives false.
     */
    private boolean isNativeVideo() {
        return adModel != null
                // 模板类型为 1
                && adModel.getTemplateType() == 1
                // 且视频广告
                && AdModel.isVideoAd(adModel);
    }

}
