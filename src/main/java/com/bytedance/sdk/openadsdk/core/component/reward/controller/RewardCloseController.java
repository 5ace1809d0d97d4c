/*
 * Runs the live-room variant of a reward ad: it builds a LiveRewardLayout, supplies an empty
 * full-screen frame as content, logs a click when the end card shows, and opens the live room
 * through the static showRewardDialog. When the live room returns, onActivityResult reads the
 * returned extras and either finishes the activity at once or shows loading and closes it two
 * seconds later. Two pieces of state tie this together. The closed flag lets closeOnce run only
 * once, whether reached from onPlayStatus or the delayed task. closeOnComplete, fixed in the
 * constructor, decides which result codes finish immediately.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import com.bytedance.gromore.R;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.live.config.LiveAdConfig;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.LiveRewardLayout;
import com.bytedance.sdk.openadsdk.core.config2.PlayableConfig;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdSettings2;
import com.bytedance.sdk.openadsdk.core.config2.LiveRewardConfig;
import com.bytedance.sdk.openadsdk.core.config2.VideoInfoWrapper;
import com.bytedance.sdk.openadsdk.core.config2.MediaConfig;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class RewardCloseController extends RewardBaseController {

    /**
     * Set by closeOnce so that a second route to closing, such as play status 0 after the delayed
     * task, does nothing.
     */
    boolean closed = false;
    private boolean closeOnComplete = false;

    public RewardCloseController(TTBaseVideoActivity activity, AdModel model) {
        super(activity, model);
        // True only when the ad's close mode equals 1; read in onActivityResult when the returned
        // value is not positive.
        closeOnComplete = LiveAdConfig.getCloseMode(model) == 1;
    }

    /** Opens the live room for the ad; returns true when the live manager reports success. */
    public static boolean showRewardDialog(Context context, AdModel adModel) {
        // When this check fails, the live room is not opened and the method returns false.
        if (!LiveRewardConfig.shouldShowText(adModel)) {
            return false;
        }

        // The duration is in milliseconds: the playable timeout in seconds times 1000, otherwise
        // the primary video's duration times 1000. It stays 0 when neither applies, which makes
        // showToast 0.
        long dur = 0L;
        if (PlayableConfig.isEnabledFor(adModel)) {
            dur = PlayableConfig.getTimeout(adModel) * 1000L;
        } else if (VideoInfoWrapper.getOrCreatePrimaryVideo(adModel) != null) {
            dur = (long) (VideoInfoWrapper.getVideoDuration(adModel) * 1000.0);
        }

        int tp = adModel.getRewardPercent();
        // For example, a 30 s video with reward percent 80 gives 30000 * 0.8 = 24000 ms. If
        // AdSettings2.getDuration() is 15000, the cap lowers it to 15000.
        long showToast = (long) (dur * (tp / 100.0F));
        showToast = Math.min(AdSettings2.getDuration(), showToast);

        // Holds three entries (computed time, a fixed string value, close mode) that are handed to
        // jumpToLive.
        Map<String, Object> eventObjs = new HashMap<>(3);
        eventObjs.put(decrypt_string.decrypt(new int[]{51805, 47, 56, 42, 60, 47, 57, 2, 62, 50, 40, 51, 41, 57, 50, 42, 51}), showToast);
        eventObjs.put(decrypt_string.decrypt(new int[]{17644, 137, 154, 137, 130, 152, 179, 152, 141, 139}), decrypt_string.decrypt(new int[]{26302, 204, 219, 201, 223, 204, 218, 219, 218, 225, 200, 215, 218, 219, 209}));
        Integer closeMode = LiveAdConfig.getCloseMode(adModel);
        eventObjs.put(decrypt_string.decrypt(new int[]{57441, 19, 4, 22, 0, 19, 5, 62, 13, 8, 23, 4, 62, 18, 2, 4, 15, 4}), closeMode);
        int result = LiveManager.getInstance().jumpToLive(context, adModel, eventObjs);
        // Only code 0 counts as success; any other code yields false.
        return result == 0;
    }

    @Override
    public RewardLayout createRewardLayout(boolean isVertical) {
        // Kept in the inherited rewardLayout field, which updateLayoutState requires to be a
        // LiveRewardLayout.
        rewardLayout = new LiveRewardLayout(activity, adModel, isVertical);
        return rewardLayout;
    }

    @Override
    protected void showEndCard() {
        activity.updateCloseButton(true, true);
        rewardLayout.setVisibleState(true);
        topBarManager.setVisible(false);
        bottomBarManager.setVisible(false);

        // No real touch exists, so every coordinate and time is -1 and the source is -1024.
        // Orientation is 1 for portrait and 2 otherwise.
        final int dpi = ScreenUtils.getDensityDpi(AdSdkContext.getContext());
        final float density = ScreenUtils.getCachedDensity(AdSdkContext.getContext());
        final float scaledDensity = ScreenUtils.getScaledDensity(AdSdkContext.getContext());
        MediaConfig mediaConfig = new MediaConfig.Builder().downX(-1.0F)
                .downY(-1.0F)
                .upX(-1.0F).upY(-1.0F)
                .downTime(-1L)
                .upTime(-1L)
                .toolType(-1).deviceId(-1).source(-1024)
                .orientation(SdkManager.getInstance().isPortrait() ? 1 : 2)
                .densityDpi(dpi)
                .density(density)
                .scaledDensity(scaledDensity)
                .build();
        EventLogger.sendClickEvent(decrypt_string.decrypt(new int[]{24417, 2, 13, 8, 2, 10}), adModel, mediaConfig, eventTag, true,
                activity.getEventExtras(), -1, false);
    }


    @Override
    public int getAdType() {
        // Delegates to getDefaultType, which returns 9 for every model.
        return getDefaultType(adModel);
    }

    public static int getDefaultType(AdModel adModel) {
        return 9;
    }

    /**
     * This and the next three overrides return false for this controller.
     */
    @Override
    public boolean isCloseEnabled() {
        return false;
    }

    @Override
    public boolean isFinishAllowed() {
        return false;
    }

    @Override
    public boolean shouldSkipVideo() {
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onVideoPaused() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String tag = decrypt_string.decrypt(new int[]{59237, 23, 0, 18, 4, 23, 1, 36, 16, 17, 13, 35, 9, 4, 2});
        LogUtils.debug(tag, decrypt_string.decrypt(new int[]{49072, 194, 213, 193, 144, 211, 223, 212, 213, 144, 141, 144}) + requestCode);
        // Only request code 1 is processed; any other code, or a result without extras, finishes
        // the activity immediately.
        if (requestCode != 1) {
            activity.finish();
            return;
        }
        if (data == null || data.getExtras() == null) {
            activity.finish();
            return;
        }
        // A positive value finishes the activity at once. A missing key reads as 0 and so takes
        // the branch below.
        long result = data.getExtras().getLong(decrypt_string.decrypt(new int[]{62029, 46, 62, 39, 99, 63, 40, 58, 44, 63, 41, 18, 46, 34, 56, 35, 57, 41, 34, 58, 35, 18, 41, 56, 63, 44, 57, 36, 34, 35, 18, 32, 62}));
        LogUtils.debug(tag, decrypt_string.decrypt(new int[]{59592, 186, 173, 191, 232, 164, 161, 190, 232, 171, 172, 232, 245, 232}) + result);
        if (result <= 0) {
            // The code defaults to 0 when absent, so closeOnComplete alone never finishes here
            // without code 1.
            int returnCode = data.getExtras().getInt(decrypt_string.decrypt(new int[]{21480, 139, 155, 130, 198, 154, 141, 159, 137, 154, 140, 183, 137, 157, 156, 128, 183, 155, 156, 137, 156, 157, 155}), 0);
            LogUtils.debug(tag, decrypt_string.decrypt(new int[]{46744, 234, 253, 239, 184, 249, 237, 236, 184, 235, 236, 249, 236, 237, 235, 184, 165, 184}) + returnCode);
            LogUtils.debug(tag, decrypt_string.decrypt(new int[]{12418, 240, 231, 245, 162, 227, 247, 246, 162, 241, 225, 231, 236, 231, 162, 191, 162}) + closeOnComplete);
            // Immediate finish needs both close mode 1 and code 1. Otherwise the reward status is
            // set to 0, loading is shown, and closing waits 2000 ms on the activity's handler.
            if (closeOnComplete && returnCode == 1) {
                LogUtils.debug(tag, decrypt_string.decrypt(new int[]{53591, 37, 50, 32, 119, 57, 56, 119, 49, 62, 57, 119, 54, 34, 35, 63}));
                activity.finish();
            } else {
                LogUtils.info(tag, decrypt_string.decrypt(new int[]{8743, 81, 66, 85, 78, 65, 94, 7, 85, 66, 80, 9, 9, 9, 9}));
                activity.setRewardStatus(0);
                updateLayoutState(true);
                // Close the page after a short delay
                activity.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Goes through closeOnce so a close already triggered by onPlayStatus does
                        // not finish the activity twice.
                        closeOnce();
                    }
                }, 2000L);
            }
        } else {
            activity.finish();
        }
    }

    @Override
    public void onPlayStatus(int status) {
        super.onPlayStatus(status);
        // Status 0 closes the page; other statuses only reach the base class.
        if (status == 0) {
            closeOnce();
        }
    }

    @Override
    public View getContentView() {
        // Returns an empty frame that fills its parent and carries a fixed resource id.
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setId(R.id.tt_reward_full_live_frame_layout);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    /** Finishes the activity, at most once. */
    private void closeOnce() {
        if (closed) {
            return;
        }
        closed = true;
        // Loading is hidden before finishing, so the indicator shown in onActivityResult does not
        // stay up.
        updateLayoutState(false);
        activity.finish();
    }

    private void updateLayoutState(boolean show) {
        // Does nothing unless createRewardLayout has installed a LiveRewardLayout.
        if (!(rewardLayout instanceof LiveRewardLayout)) {
            return;
        }
        // The view update is posted to the main thread. rewardLayout is checked for null again
        // inside because the field may change before the task runs.
        com.bytedance.sdk.openadsdk.util.ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (rewardLayout == null) {
                    return;
                }
                LiveRewardLayout liveLayout = (LiveRewardLayout) rewardLayout;
                if (show) {
                    liveLayout.showLoading();
                } else {
                    liveLayout.hideLoading();
                }
            }
        });
    }
}
