/*
 * Runs a reward page whose countdown compares elapsed seconds with rewardTime and skipTime, which
 * initProgress sets from the extension JSON for draw and countdown styles and from AdTypeHelper
 * otherwise. updateProgress recomputes the remaining seconds, rewrites the bottom bar buttons for
 * the current style and calls finishReward once the reward time is reached. Focus changes pause
 * and resume both the VideoProgressTracker and the RewardProgressLayout timer, and on focus loss
 * the layout's counter is copied into the tracker. Several methods cast layout to
 * RewardProgressLayout directly and so expect createLayout to have run first.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.component.reward.action.ActionCallback;
import com.bytedance.sdk.openadsdk.core.component.reward.action.DialogAction;
import com.bytedance.sdk.openadsdk.core.component.reward.action.PageController;
import com.bytedance.sdk.openadsdk.core.component.reward.action.RewardDialogStep;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardProgressLayout;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.PlayableConfig2;
import com.bytedance.sdk.openadsdk.core.playable.PlayableManager;
import com.bytedance.sdk.openadsdk.core.progress.VideoProgressTracker;
import com.bytedance.sdk.openadsdk.core.ugeno.ConfigSync;
import com.bytedance.sdk.openadsdk.core.ugeno.video.AdExtInfo;
import com.bytedance.sdk.openadsdk.core.util.AdTypeHelper;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class RewardProgressController extends RewardBaseController {

    /**
     * Created and enabled in the constructor and shared with the layout through createLayout.
     */
    private VideoProgressTracker videoProgress;
    /**
     * Reward length in seconds, compared with getElapsedSeconds; it stays 0 until initProgress
     * runs, and 0 makes the remaining-time getters return 0.
     */
    int rewardTime = 0;
    /**
     * Seconds after which skipping is offered; set in initProgress.
     */
    int skipTime = 0;//跳过时间

    public RewardProgressController(TTBaseVideoActivity activity, AdModel model) {
        super(activity, model);
        videoProgress = new VideoProgressTracker(model);
        videoProgress.setEnabled(true);
    }

    /**
     * Needs layout type 1 and a valid playable template.
     */
    public static boolean isSupported(AdModel model) {
        return model.getLayoutType() == 1
                && PlayableConfig2.hasValidTemplate(model);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Resumes the tracker only when focus is gained.
        if (!hasFocus) {
            return;
        }
        // Both the tracker and the layout timer resume only on gaining focus.
        videoProgress.resume();

        if (layout instanceof RewardProgressLayout) {
            ((RewardProgressLayout) layout).resumeTimer();
        }
    }

    @Override
    public void onFocusLost(boolean hasFocus) {
        super.onFocusLost(hasFocus);

        if (layout instanceof RewardProgressLayout) {
            // 进度条运行中
            if (((RewardProgressLayout) layout).isProgressRunning()) {
                // The layout's counter is saved into the tracker so progress continues from the
                // same point after focus returns.
                AtomicInteger counter = ((RewardProgressLayout) layout).getProgressCounter();
                videoProgress.setPosition(counter.get());
            }
            ((RewardProgressLayout) layout).pauseTimer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void release() {
        super.release();

        // 进度条运行中
        if (layout instanceof RewardProgressLayout
                && ((RewardProgressLayout) layout).isProgressRunning()) {
            // The tracker is stopped only while the layout's progress is running, but the layout
            // is recycled either way.
            videoProgress.stop();
        }

        layout.recycle();
    }

    @Override
    public void setupPlayerConfig() {
        // The bottom region and bar are always shown; countdown style also shows download, and
        // draw or countdown style hides skip.
        layout.setBottomVisibility(View.VISIBLE);
        bottom.setBarVisible(true);

        if (ConfigSync.isCountdownStyle(model)) {
            bottom.setDownloadVisible(true);
        }

        if (ConfigSync.isDrawStyle(model) || ConfigSync.isCountdownStyle(model)) {
            bottom.setSkipVisible(false);
        } else {
            bottom.setSkipVisible(model.hasTrackingLink());    // 跳过
        }

        if (ConfigSync.isPlayableStyle(model)) {
            bottom.setCloseEnabled(true);
            bottom.setDownloadVisible(true);

            // The label is current progress plus a suffix, followed by text that depends on the
            // playable flag.
            String text = getVideoProgress() + decrypt_string.decrypt(new int[]{36235, 248})
                    + (playable ? decrypt_string.decrypt(new int[]{18214, 70440, 70857, 122784, 70896, 73328, 71063})
                    : decrypt_string.decrypt(new int[]{49431}));
            bottom.updateButtons(playable, text, null, true, true);

        } else {
            bottom.setDownloadVisible(false);
            bottom.updateButtons(false, null, null, true, true);
        }
    }

    @Override
    public void setAudioEnabled(boolean enabled) {
        super.setAudioEnabled(enabled);

        if (ConfigSync.isCountdownStyle(model)) {
            // 刷新图标
            ((RewardProgressLayout) layout).setAudioEnabled(enabled);
        }
    }

    @Override
    public boolean isCloseEnabled() {
        // 在播放中，不允许关闭
        if (getVideoProgress() > 0) {
            // Closing is refused while any video progress remains.
            return false;
        }
        // When closing is allowed, draw style sets the layout's displayed seconds to 0.
        if (ConfigSync.isDrawStyle(model)) {
            ((RewardProgressLayout) layout).setRemainingSeconds(0);
        }

        return true;
    }

    @Override
    public boolean isPreloadEnabled() {
        return false;
    }

    @Override
    public boolean isSkipAllowed() {
        return false;
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isVerticalVideo() {
        return false;
    }

    @Override
    protected int getRemainingTime(boolean includeAll) {
        // 是新样式 + 有模板，均不展示倒计时
        if (rewardConfig.isNewStyle() && PlayableConfig2.hasValidTemplate(model)) {
            return 0;
        }
        if (rewardTime == 0) {
            return 0;
        }
        if (ConfigSync.isDrawStyle(model) || ConfigSync.isCountdownStyle(model)) {
            // Draw and countdown styles use the full rewardTime; other styles cap it at 27, e.g.
            // rewardTime 30 and elapsed 5 give 25 here but 22 below.
            return Math.max(rewardTime - getElapsedSeconds(), 0);
        }
        return Math.max(Math.min(rewardTime, 27) - getElapsedSeconds(), 0);
    }

    @Override
    protected int getRemainingCount() {
        // 是新样式 + 有模板，均不展示倒计时
        if (rewardConfig.isNewStyle() && PlayableConfig2.hasValidTemplate(model)) {
            return 0;
        }
        if (rewardTime == 0) {
            return 0;
        }
        if (ConfigSync.isDrawStyle(model) || ConfigSync.isCountdownStyle(model)) {
            return Math.max(rewardTime - getElapsedSeconds(), 0);
        }
        int percent = model.getRewardPercent();
        // The reward percent scales rewardTime before the 27 cap, e.g. 30 at 50 percent gives 15,
        // minus elapsed 5 gives 10; at 100 percent the cap gives 27.
        return Math.max((int) Math.min(rewardTime * percent / 100.0F, 27.0F) - getElapsedSeconds(), 0);
    }
    @Override
    public void initProgress() {
        super.initProgress();

        // 预加载资源
        PlayableManager.getInstance().preload(model);


        if (ConfigSync.isDrawStyle(model) || ConfigSync.isCountdownStyle(model)) {
            // 取出元素信息
            AdExtInfo extInfo = model.getExtInfo();
            // Defaults to 30 when the extension info, its JSON or the key is missing.
            rewardTime = 30;
            if (extInfo != null) {
                JSONObject extJson = extInfo.getExtJson();
                if (extJson != null) {
                    rewardTime = extJson.optInt(decrypt_string.decrypt(new int[]{63505, 99, 116, 102, 112, 99, 117,
                            78, 101, 120, 124, 116}), 30);
                }
            }
        } else {
            // Other styles take the duration from AdTypeHelper.
            rewardTime = AdTypeHelper.getDuration(model);   // 播放时长
        }
        skipTime = AdTypeHelper.getCount(model);        // 可跳过时间
    }

    @Override
    public View createContentView() {
        FrameLayout layout = new FrameLayout(activity);
        // Fixed id for the content container so it can be looked up later.
        layout.setId(2114387959);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);
        return layout;
    }

    @Override
    protected void setupPageListener() {
        // Draw and countdown styles seed the layout's remaining seconds before the layout is made
        // visible and the end-card trigger is checked.
        bottom.setMode(4);

        layout.setCenterVisible(true);

        if (ConfigSync.isDrawStyle(model) || ConfigSync.isCountdownStyle(model)) {
            ((RewardProgressLayout) layout).setRemainingSeconds(Math.max(0, rewardTime - getElapsedSeconds()));
        }
        activity.setLayoutVisible(true, true);
        checkEndCardTrigger();
    }

    @Override
    public RewardLayout createLayout(boolean isSplit) {
        // The tracker and bottom bar are passed in so the layout shares their state with this
        // controller.
        layout = new RewardProgressLayout(activity, model, isSplit, videoProgress, bottom);
        return layout;
    }

    @Override
    public DialogAction.ActionResult buildRewardCallback(ActionCallback callback) {
        // The video is paused before the dialog. Confirm forwards to the callback and then closes
        // the video, unless countdown style has its overlay showing; cancel only forwards.
        activity.pauseVideo();
        activity.hideLoading();
        PageController page = new RewardDialogStep(activity, model);
        page.setStyle(rewardConfig.getPageStyle());
        page.setCallback(getPageCallback());
        return page.show(new ActionCallback() {
            @Override
            public void onConfirm() {
                if (callback != null) {
                    callback.onConfirm();
                }
                if (ConfigSync.isCountdownStyle(model) && ((RewardProgressLayout) layout).isOverlayShowing()) {
                    return;
                }
                activity.closeVideo();
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // For countdown style paused by the user, the paused flag is cleared and the base onPause
        // is skipped.
        if (ConfigSync.isCountdownStyle(model) &&
                ((RewardProgressLayout) layout).isPausedByUser()) {
            ((RewardProgressLayout) layout).setPaused(false);
        } else {
            super.onPause();
        }
    }

    @Override
    protected void updateProgress() {
        // Elapsed seconds drive everything below; remaining never drops under 0.
        int percentProgress = getElapsedSeconds();
        int remainingSeconds = Math.max(0, rewardTime - percentProgress);

        // Button updates apply only to the old style; the later steps run for both.
        if (!rewardConfig.isNewStyle()) {
            String text = decrypt_string.decrypt(new int[]{54536});
            // At or past the reward time the final buttons are set and finishReward runs, and this
            // repeats on every later call.
            if (percentProgress >= rewardTime) {
                if (ConfigSync.isPlayableStyle(model)) {
                    bottom.updateButtons(playable,
                            playable ? decrypt_string.decrypt(new int[]{64020, 90770, 108994, 104452, 108683}) : text,
                            null, true, true);
                } else {
                    bottom.updateButtons(false, null, null, true, true);
                }

                // 发放奖励
                activity.finishReward();

            } else {
                // When skipTime is not below rewardTime, only the remaining seconds are shown.
                if (skipTime >= rewardTime) {
                    // 跳过时间不小于奖励时间
                    bottom.updateButtons(false, String.valueOf(remainingSeconds), null, false, false);
                } else {
                    if (ConfigSync.isPlayableStyle(model)) {
                        bottom.updateButtons(playable,
                                remainingSeconds + decrypt_string.decrypt(new int[]{10160, 195})
                                        + (playable ? decrypt_string.decrypt(new int[]{52918, 105144, 105817, 87600,
                                        105824, 104416, 105479}) : text),
                                null, skipTime <= percentProgress, true);
                    } else {
                        if (ConfigSync.isDrawStyle(model) || ConfigSync.isCountdownStyle(model)) {
                            // Draw and countdown styles change the buttons only once elapsed
                            // reaches skipTime.
                            if (percentProgress >= skipTime) {
                                bottom.updateButtons(false, null, null, true, true);
                            }
                        } else {
                            // E.g. rewardTime 30, skipTime 5: at elapsed 3 the label shows 27
                            // remaining and 2 seconds to skip; at 6 it shows 24 and a fixed label,
                            // with the last flag true.
                            if (percentProgress >= skipTime) {
                                bottom.updateButtons(false, String.valueOf(remainingSeconds),
                                        decrypt_string.decrypt(new int[]{30418, 129825, 129301}), false, true);
                            } else {
                                bottom.updateButtons(false, String.valueOf(remainingSeconds),
                                        skipTime - percentProgress + decrypt_string.decrypt(new int[]{1170, 225, 86172,
                                                87933, 100705, 101205}), false, false);
                            }
                        }
                    }
                }
            }
        }

        // Countdown time on the activity is reset to 0 on every update.
        activity.setCountdownTime(0);
        if (ConfigSync.isDrawStyle(model)) {
            ((RewardProgressLayout) layout).setRemainingSeconds(remainingSeconds);
        }


        // onRewardComplete is called on every update once remaining reaches 0.
        if (remainingSeconds == 0 && layout instanceof RewardProgressLayout) {
            ((RewardProgressLayout) layout).onRewardComplete();
        }
    }


    @Override
    public int getRewardPageLimit() {
        return getRewardType(model);
    }

    /**
     * Playable style gives 6; every other style gives 7.
     */
    public static int getRewardType(AdModel model) {
        if (ConfigSync.isPlayableStyle(model)) {
            return 6;
        }
        return 7;
    }

}
