/*
 * Drives a reward video page that counts down toward a reward and reports progress and reward
 * status to a web layer through jsBridge. It can also pop an end-card dialog partway through
 * playback. On every onTick, trackPlayProgress pushes playback progress into the click, overlay
 * and bottom handlers. When the bridge is not ready, onTick then either checks live-ad reward
 * progress or, once a configured delay has passed, pauses the video and shows the end card.
 * onActivityResult and onWindowFocusChanged handle values coming back from another screen or from
 * an ad request, and the flags rewardDone, rewardReached and dialogShown stop these paths from
 * firing twice.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.AdCallback;
import com.bytedance.sdk.openadsdk.core.AdResponse;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SettingsManager;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardCountdownLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.view.EndCardDialog;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AppInfo;
import com.bytedance.sdk.openadsdk.core.config2.LiveRewardConfig;
import com.bytedance.sdk.openadsdk.core.config2.TouchInfo2;
import com.bytedance.sdk.openadsdk.core.interaction.ClickController;
import com.bytedance.sdk.openadsdk.core.interaction.control.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.task.stats.ExtraStatsTask;
import com.bytedance.sdk.openadsdk.core.task.stats.StatsReportTask;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.video.metrics.LiveMetricsReporter;
import com.bytedance.sdk.openadsdk.res.AdResources;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardCountdownController extends RewardBaseController {

    /**
     * Set when onTick builds the end card and cleared in the dialog's onClose; isDialogShown reads
     * it.
     */
    protected final AtomicBoolean dialogShown = new AtomicBoolean(false);
    /**
     * Once true, checkRewardProgress returns immediately, so the countdown and the completion
     * click happen at most once.
     */
    protected boolean rewardReached = false;
    /**
     * Created together with the end card in onTick; until then onReward does nothing.
     */
    private ClickController endCardHelper;
    private EndCardDialog endCardDialog;
    /**
     * Set in onActivityResult when the returned remaining value is zero or less; it makes
     * canFinish return true and makes later results be ignored.
     */
    private boolean rewardDone;

    public RewardCountdownController(TTBaseVideoActivity activity, AdModel model) {
        super(activity, model);
    }

    @Override
    public boolean isPreloadEnabled() {
        // isSwipeEnabled is always true here, so preloading depends only on the reward style being
        // 1.
        return isSwipeEnabled() && model.getRewardStyle() == 1;
    }

    public static boolean checkVideoSupported(AdModel model) {
        return LiveMetricsReporter.canReport(model);
    }

    @Override
    public void setupPlayerConfig() {
        // When skipping is allowed, the skip and download buttons and all three layout regions are
        // hidden; otherwise they are shown, with skip visible only if the model has a tracking
        // link.
        if (isSkipAllowed()) {
            bottom.setSkipVisible(false);           // 跳过
            bottom.setDownloadVisible(false);       // 下载
            layout.setTopVisibility(View.GONE);
            layout.setBottomVisibility(View.GONE);
            layout.setCenterVisibility(View.GONE);
        } else {
            bottom.setSkipVisible(model.hasTrackingLink());
            bottom.setDownloadVisible(true);        // 下载
            layout.setTopVisibility(View.VISIBLE);
            layout.setBottomVisibility(View.VISIBLE);
            layout.setCenterVisibility(View.VISIBLE);
        }
    }

    @Override
    public View createContentView() {
        // A rewardFrom value of 2 selects the alternative reward view; any other value uses the
        // default one.
        return rewardFrom == 2
                ? AdResources.getAltRewardView(activity)
                : AdResources.getRewardView(activity);
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public RewardLayout createLayout(boolean isSplit) {
        // Stored in the inherited layout field so the instanceof check in updateCountdown
        // succeeds.
        layout = new RewardCountdownLayout(activity, model, isSplit);
        return layout;
    }

    @Override
    public void initViews() {
        super.initViews();

        // After base setup this forces the same visible state as the non-skip branch of
        // setupPlayerConfig.
        bottom.setSkipVisible(model.hasTrackingLink());
        bottom.setDownloadVisible(true);

        layout.setTopVisibility(View.VISIBLE);
        layout.setBottomVisibility(View.VISIBLE);
        layout.setCenterVisibility(View.VISIBLE);
    }

    @Override
    public boolean canFinish() {
        // Checked first, so a granted reward allows finishing even for live ads; otherwise live
        // ads and style-one configs cannot finish.
        if (rewardDone) {
            return true;
        }
        // 直播广告不允许结束
        if (LiveManager.getInstance().isLiveAd(model)) {
            return false;
        }

        return !LiveRewardConfig.isStyleOne(model);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (LiveRewardConfig.isStyleOne(model)) {
            return;
        }

        // Only request code 1 is handled; any other result is left to the base class.
        if (requestCode != 1) {
            return;
        }

        if (data != null && data.getExtras() != null) {
            // After the reward has been granted, further results are ignored.
            if (rewardDone) {
                return;
            }
            long cur = data.getExtras().getLong(decrypt_string.decrypt(new int[]{7931, 152, 136, 145, 213, 137, 158,
                    140, 154, 137, 159, 164, 152, 148, 142, 149, 143, 159, 148, 140, 149, 164, 159, 142, 137, 154, 143,
                    146, 148, 149, 164, 150, 136}));
            // The returned value is subtracted from current progress, e.g. progress 20 and value 5
            // give 15. A value of zero or less grants the reward and zeroes handler progress;
            // Bundle.getLong yields 0 when the key is absent, so a missing value also grants it.
            int newProgress = (int) (getVideoProgress() - cur);
            activity.setVideoProgress(newProgress, false);
            if(cur <= 0) {
                sendRewardStatus(true);                // 发送奖励状态通知 true
                sendProgressToViews(0);
                rewardDone = true;
            } else {
                sendVideoProgress(newProgress);
            }
        }
    }

    /**
     * Sends progress only when the bridge exists and is ready, unlike sendRewardStatus, which only
     * checks that the bridge is non-null.
     */
    private void sendVideoProgress(long progress) {

        try {
            JSONObject data = new JSONObject();
            data.put(decrypt_string.decrypt(new int[]{22502, 149, 142, 137, 145, 178, 143, 139, 131}), progress);

            // 发送进度通知给 Web 层
            if (jsBridge != null && jsBridge.isReady()) {
                jsBridge.sendEvent(decrypt_string.decrypt(new int[]{2250, 184, 175, 189, 171, 184, 174, 131, 164, 164,
                        175, 184, 134, 163, 188, 175, 153, 162, 165, 189, 158, 163, 167, 175}), data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The whole focus-loss request is gated by this setting, which defaults to false.
        boolean isStyleEnabled = SettingsManager.getInstance().getBoolean(
                decrypt_string.decrypt(new int[]{64775, 110, 116, 88, 117, 98, 112, 102, 117, 99, 88, 99, 98, 98,
                        119, 88, 107, 110, 105, 108, 88, 115, 104, 88, 107, 110, 113, 98}), false);
        if (!isStyleEnabled) {
            return;
        }
        if (LiveRewardConfig.isStyleOne(model)) {
            return;
        }
        // 获得焦点时不请求
        if (hasFocus) {
            return;
        }
        JSONObject values = buildPlayableInfo();
        // The request carries buildPlayableInfo's object. An error reports false; a success
        // without rewardInfo reports nothing; otherwise the validity is reported, and a valid
        // reward also resets the activity's reward progress to 0.
        AdSdkContext.getInstance().requestAd(values, new AdCallback.Listener() {
            @Override
            public void onError(int code, String message) {
                sendRewardStatus(false);                // 发送奖励状态通知 false
            }

            @Override
            public void onSuccess(AdResponse.Result result) {
                if (result.rewardInfo == null) {
                    return;
                }

                boolean reward = result.rewardInfo.isValid();
                sendRewardStatus(reward);                    // 发送奖励状态通知

                if (reward) {
                    activity.setRewardProgress(0);
                }
            }
        });
    }

    private void sendRewardStatus(boolean status) {
        try {
            JSONObject data = new JSONObject();
            data.put(decrypt_string.decrypt(new int[]{40496, 67, 88, 95, 71, 99, 91, 89, 64}), status);

            // 发送奖励状态通知给 Web 层
            if (jsBridge != null) {
                jsBridge.sendEvent(decrypt_string.decrypt(new int[]{18155, 152, 131, 132, 156, 184, 128, 130, 155,
                        162, 133, 167, 130, 157, 142, 184, 136, 142, 133, 142}), data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty object when app info is missing, its extra JSON is empty or it cannot be
     * parsed. Otherwise it copies the duration and the value stored under the extra key, using
     * optString so an absent key gives an empty string, and adds one fixed pair; a failed put
     * returns what was built so far.
     */
    private JSONObject buildPlayableInfo() {
        String extra = decrypt_string.decrypt(new int[]{62163, 167, 188, 184, 182, 189});
        JSONObject jsonObject = new JSONObject();
        AppInfo appInfo = model.getAppInfo();
        if (appInfo == null) {
            return jsonObject;
        }
        String extraJson = appInfo.getExtraJson();
        if (TextUtils.isEmpty(extraJson)) {
            return jsonObject;
        }

        String aimExtra = "";
        try {
            aimExtra = new JSONObject(extraJson).optString(extra);
        } catch (JSONException e) {
            e.printStackTrace();
            return jsonObject;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{45182, 12, 27, 15, 33, 23, 26}), appInfo.getDuration());
            jsonObject.put(extra, aimExtra);
        } catch (JSONException e) {
            e.printStackTrace();
            return jsonObject;
        }

        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{47428, 37, 39, 48, 45, 43, 42}),
                    decrypt_string.decrypt(new int[]{16181, 68, 64, 80, 71, 76, 106, 87, 90, 77}));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public void onTick() {
        super.onTick();

        // Runs before the bridge check, so handlers get progress even when the web layer drives
        // the rest.
        trackPlayProgress();

        // A ready bridge means the web layer handles the countdown and the end card, so the native
        // logic below is skipped.
        if(jsBridge != null && jsBridge.isReady()) return;

        // 直播广告
        if (LiveManager.getInstance().isLiveAd(model)) {
            checkRewardProgress();
            return;
        }

        if (!LiveRewardConfig.isEnabled(model)) {
            return;
        }
        // 已经展示了端卡
        if (endCardDialog != null) {
            return;
        }

        boolean skipDialog = SettingsManager.getInstance().getBoolean(decrypt_string.decrypt(new int[]{58504, 225,
                251, 215, 250, 237, 255, 233, 250, 236, 215, 236, 237, 237, 248, 215, 228, 225, 230, 227, 215, 252,
                231, 215, 228, 225, 254, 237}), false);
        if(skipDialog) {
            return ;
        }

        // Position 1 disables the native end card.
        if (LiveRewardConfig.getPosition(model) == 1) {
            return;
        }
        // The configured delay is multiplied by 1000 before comparison with the timer, e.g. 5
        // becomes 5000.
        long delay = LiveRewardConfig.getDelay(model) * 1000L;
        // 直到达到设定的播放时间(秒)
        if (timer.getElapsed() < delay) {
            return;
        }
        // 标记已展示端卡
        dialogShown.set(true);
        // 暂停视频
        if (timer != null && timer.isRunning()) {
            activity.pauseVideo();
        }
        // 创建弹窗
        endCardDialog = new EndCardDialog(activity, model, new EndCardDialog.Callback() {
            @Override
            public void onClose(Dialog dialog) {
                // Closing dismisses the dialog, closes the video page and clears the shown flag.
                endCardDialog.dismiss();
                // 关闭页面
                activity.closeVideo();

                dialogShown.set(false);
            }

            @Override
            public void onReward(Dialog dialog) {
                // 触发广告点击
                if (endCardHelper == null) {
                    return;
                }
                Map<String, Object> extras = new HashMap<>();
                // The extra is put on the report task before the synthetic click, so the click
                // report carries it.
                extras.put(decrypt_string.decrypt(new int[]{54106, 51, 41, 5, 59, 47, 46, 53, 5, 57, 54, 51, 57, 49}),
                        true);
                endCardHelper.getTask(StatsReportTask.class).putExtras(extras);
                endCardHelper.performClick(null, new TouchInfo2());
            }
        });
        // 创建交互
        endCardHelper = new ClickController(activity, model, clickListener, 7) {
            @Override
            public void performClick(View v, TouchInfo2 touchInfo) {
                super.performClick(v, touchInfo);

                // Every click through this helper dismisses the end card after the base click
                // handling.
                endCardDialog.dismiss();
            }
        };
        // The activity receives the helper's extra stats task so it can use the task for this end
        // card.
        ExtraStatsTask extraTask = endCardHelper.getTask(ExtraStatsTask.class);
        activity.setStatsTask(extraTask);

        endCardDialog.setClickHandler(endCardHelper);
        // 展示视图
        if (!activity.isFinishing()) {
            // The dialog is not shown while the activity is finishing, but the flag and helper
            // remain set.
            endCardDialog.show();
        }
    }

    @Override
    public boolean isDialogShown() {
        return dialogShown.get();
    }

    /**
     * Used only for live ads. A completed handler state marks the reward reached and hides the
     * countdown. Ad type 2 shows the countdown with -1, and in mode 3 the same call may overwrite
     * it with the remaining seconds or, once the delay has passed, hide it and fire the completion
     * click.
     */
    private void checkRewardProgress() {
        if (rewardReached) {
            return;
        }
        if (clickHandler == null) {
            return;
        }
        if (clickHandler.getTask(BaseAdHandler.class).getState().isCompleted()) {
            rewardReached = true;
            updateCountdown(View.GONE, 0);
            return;
        }
        if (!LiveRewardConfig.isEnabled(model)) {
            return;
        }
        int mode = LiveRewardConfig.getPosition(model);

        if (model.getAdType() == 2) {
            updateCountdown(View.VISIBLE, -1);
        }
        if (mode == 3) {
            // 直到达到设定的播放时间(秒)
            long delay = LiveRewardConfig.getDelay(model) * 1000L;
            // 达成条件
            if (timer.getElapsed() >= delay) {
                updateCountdown(View.GONE, 0);
                notifyRewardCompleted(); // 通知 web 层
                rewardReached = true;
            } else {
                // Integer division truncates, e.g. delay 10000 and elapsed 3500 give 6 seconds.
                int sec = (int) ((delay - timer.getElapsed()) / 1000);
                updateCountdown(View.VISIBLE, sec);
            }
        }
    }

    /**
     * Does nothing unless the layout is a RewardCountdownLayout.
     */
    private void updateCountdown(int visible, int value) {
        if (layout == null) {
            return;
        }
        if (layout instanceof RewardCountdownLayout) {
            RewardCountdownLayout layout = (RewardCountdownLayout) this.layout;
            layout.updateCountdown(visible, value);
        }
    }

    /**
     * Marks the report extras, then performs a synthetic click with empty touch info on the main
     * click handler to signal completion.
     */
    private void notifyRewardCompleted() {
        if (clickHandler == null) {
            return;
        }
        Map<String, Object> extras = new HashMap<>();
        extras.put(decrypt_string.decrypt(new int[]{45104, 89, 67, 111, 81, 69, 68, 95, 111, 83, 92, 89, 83, 91}),
                true);
        clickHandler.getTask(StatsReportTask.class).putExtras(extras);
        // 触发事件
        clickHandler.performClick(null, new TouchInfo2());
    }

    /**
     * Non-live ads need app info; live ads continue without it and then only update the handlers.
     */
    public void trackPlayProgress() {
        if (!LiveRewardConfig.isEnabled(model)) {
            return;
        }
        AppInfo appInfo = model.getAppInfo();
        if (appInfo == null && !LiveManager.getInstance().isLiveAd(model)) {
            return;
        }
        int progress = getVideoProgress();

        if (appInfo != null) {
            appInfo.setProgress(progress);
        }
        sendProgressToViews(progress);
    }

    /**
     * The same progress becomes the duration on each of the three handlers that is non-null.
     */
    private void sendProgressToViews(int progress) {
        if (clickHandler != null) {
            clickHandler.getTask(BaseAdHandler.class).setDuration((long) progress);
        }
        if (overlayHandler != null) {
            overlayHandler.getTask(BaseAdHandler.class).setDuration((long) progress);
        }
        if (bottomHandler != null) {
            bottomHandler.getTask(BaseAdHandler.class).setDuration((long) progress);
        }
    }

    @Override
    public int getRewardPageLimit() {
        return getRewardType(model);
    }

    public static int getRewardType(AdModel model) {
        // Always 2; the model is not consulted.
        return 2;
    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    public boolean isVerticalVideo() {
        return true;
    }

}
