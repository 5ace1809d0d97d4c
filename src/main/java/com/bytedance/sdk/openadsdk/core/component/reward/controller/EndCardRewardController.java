/*
 * Runs the reward end-card page: it sets up the tip view, counts remaining seconds against a
 * duration taken from the model, and decides when to show the end card, allow skip or open the
 * reward dialog. setupPageListener stores duration and count, and getRemainingTime,
 * getRemainingCount and updateProgress compare these fields with getWatchedSeconds. initDrawItems
 * registers a home-key receiver and starts the PlayableManager for the model, and release undoes
 * both. The receiver only sets homePressed, and reportEvent logs nothing unless that flag is set.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import com.bytedance.gromore.R;
import android.content.Context;
import android.content.IntentFilter;
import android.view.View;

import com.bytedance.sdk.component.utils.HomeWatcherReceiver;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.action.ActionCallback;
import com.bytedance.sdk.openadsdk.core.component.reward.action.DialogAction;
import com.bytedance.sdk.openadsdk.core.component.reward.action.PageController;
import com.bytedance.sdk.openadsdk.core.component.reward.action.RewardDialogStep;
import com.bytedance.sdk.openadsdk.core.component.reward.endcard.layout.RewardJointEndCardFrameLayout;
import com.bytedance.sdk.openadsdk.core.config2.AdConfig2;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.PlayableConfig2;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.playable.PlayableManager;
import com.bytedance.sdk.openadsdk.core.util.AdTypeHelper;
import com.bytedance.sdk.openadsdk.res.AdResources;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class EndCardRewardController extends EndCardController {

    /**
     * Stays 0 until setupPageListener reads it from the model. While it is 0, getRemainingTime and
     * getRemainingCount both return 0. It is compared with getWatchedSeconds, so it uses the same
     * unit.
     */
    int duration = 0;
    /**
     * Threshold for updateProgress. When it is at or above duration, the tip shows only the
     * remaining time.
     */
    int count = 0;
    boolean homePressed = false;
    /**
     * Registered on the application context, which is why unregisterHomeWatcher also goes through
     * getApplicationContext.
     */
    private HomeWatcherReceiver homeWatcher;

    public EndCardRewardController(TTBaseVideoActivity activity, AdModel model) {
        super(activity, model);
    }

    public static boolean isClickable(AdModel model) {
        return AdTypeHelper.isClickable(model);
    }

    @Override
    public View getEndCardView() {
        // Interactive models get a new RewardJointEndCardFrameLayout on every call, which replaces
        // endCardView before the base class returns it.
        if (PlayableConfig2.isInteractive(model)) {
            endCardView = new RewardJointEndCardFrameLayout(activity, model);
        }
        return super.getEndCardView();
    }

    @Override
    public View createContentView() {
        return AdResources.getLayout(activity);
    }

    @Override
    protected void setupPageListener() {
        tipView.setTipMode(4);
        statsHelper.startTracking();
        activity.hideBottom();
        statsHelper.stopTracking();
        if (PlayableConfig2.isSpecial(model)) {
            tipView.setCloseVisible(true);
        }
        // Read here, before any progress tick uses them. Until then both fields stay 0.
        duration = AdTypeHelper.getDuration(model);
        count = AdTypeHelper.getCount(model);
        setupEndCard();
        if (PlayableConfig2.isInteractive(model)) {
            activity.showEndCardView();
        }
    }

    @Override
    public boolean isSwipeEnabled() {
        return PlayableConfig2.isInteractive(model) && AdModel.isEndCardEnabled(model);
    }

    @Override
    protected int getRemainingTime(boolean forProgress) {
        if (PlayableConfig2.isSpecial(model)) {
            return 0;
        }
        if (this.duration == 0) {
            return 0;
        }
        // The value is capped at 27 and never drops below 0. With duration 30 and 10 watched
        // seconds the result is min(30, 27) - 10 = 17. With 30 watched seconds it is max(0, -3) =
        // 0.
        return Math.max(0, (int) Math.min(duration, 27.0f) - getWatchedSeconds());
    }

    @Override
    protected int getRemainingCount() {
        if (PlayableConfig2.isSpecial(model)) {
            return 0;
        }
        if (this.duration == 0) {
            return 0;
        }
        // The percentage is taken of duration, and the product is truncated. For example, 50
        // percent of 40 is 20, and 5 watched seconds leave 15. 33 percent of 10 is 3.3, which is
        // cut to 3.
        int progressPercent = model.getProgressPercent();
        return Math.max(0, (int) Math.min((progressPercent * duration) / 100.0f, 27.0f) - getWatchedSeconds());
    }

    @Override
    public void setupPlayerConfig() {
        tipView.setTipVisible(true);
        containerView.setSkipVisibility(View.GONE);
        // Playable ads take their state from the end-card type. All others show the countdown, and
        // show close only when the model has a tracking link. Skip is hidden in both cases.
        if (PlayableConfig2.isPlayableAd(model)) {
            updateEndCardState();
        } else {
            tipView.setCountdownVisible(true);
            tipView.setCloseVisible(model.hasTrackingLink());
        }
    }

    /**
     * Type 0 shows the container and the countdown, and shows close when there is a tracking link.
     * Type 1 shows the container and close the same way. For type 1 the countdown needs either an
     * interactive model with the end card enabled or, if not interactive, a splash model. Type 3
     * hides countdown and close, shows a tip with no texts and leaves the container as it was. Any
     * other type changes nothing.
     */
    public void updateEndCardState() {
        int endCardType = model.getEndCardType();
        if (endCardType == 0) {
            containerView.setVisibility(View.VISIBLE);
            tipView.setCountdownVisible(true);
            tipView.setCloseVisible(model.hasTrackingLink());
            return;
        }
        if (endCardType != 1) {
            if (endCardType == 3) {
                tipView.setCountdownVisible(false);
                tipView.setCloseVisible(false);
                tipView.showTip(false, null, null, true, true);
                return;
            }
            return;
        }
        containerView.setVisibility(View.VISIBLE);
        tipView.setCloseVisible(model.hasTrackingLink());
        if (PlayableConfig2.isInteractive(model)) {
            tipView.setCountdownVisible(AdModel.isEndCardEnabled(model));
        } else {
            tipView.setCountdownVisible(com.bytedance.sdk.openadsdk.core.util.AdTypeHelper.isSplash(model));
        }
    }

    @Override
    public void initDrawItems() {
        super.initDrawItems();
        registerHomeWatcher();
        PlayableManager.getInstance().start(model);
    }

    @Override
    public void onVisibilityChanged(boolean isDisplayed) {
        super.onVisibilityChanged(isDisplayed);
        reportEvent(decrypt_string.decrypt(new int[]{106, 24, 15, 30, 31, 24, 4, 53, 12, 5, 24, 15, 13, 24, 5, 31, 4, 14}));
    }

    @Override
    public void onPageHidden() {
        super.onPageHidden();
        activity.hideSkipButton();
        // The skip button is hidden before the report, and the report is dropped unless
        // homePressed is set.
        reportEvent(decrypt_string.decrypt(new int[]{24888, 95, 87, 103, 90, 89, 91, 83, 95, 74, 87, 77, 86, 92}));
    }

    @Override
    public void onAudioChanged(boolean mute) {
        super.onAudioChanged(mute);
    }

    @Override
    public void release() {
        super.release();
        unregisterHomeWatcher(activity);
        PlayableManager.getInstance().stop(model);
    }

    @Override
    public void onViewAttached(View view) {
        super.onViewAttached(view);
        // Only the view with id download_txt is forwarded to endCardHelper.onViewClicked.
        if (view.getId() == R.id.download_txt) {
            endCardHelper.onViewClicked();
        }
    }

    /**
     * Home and recent-apps presses set the same flag. If building the receiver or setting its
     * listener throws, nothing is registered. A failed registration is swallowed while homeWatcher
     * stays set, and the try in unregisterHomeWatcher absorbs that case.
     */
    private void registerHomeWatcher() {
        try {
            homeWatcher = new HomeWatcherReceiver();
            homeWatcher.setListener(new HomeWatcherReceiver.HomeKeyListener() {
                @Override
                public void onHomePressed() {
                    homePressed = true;
                }

                @Override
                public void onRecentAppsPressed() {
                    homePressed = true;
                }
            });
        } catch (Throwable e) {
            return;
        }
        String action = decrypt_string.decrypt(new int[]{35789, 172, 163, 169, 191, 162, 164, 169, 227, 164, 163, 185, 168, 163, 185, 227, 172, 174, 185, 164, 162, 163, 227, 142, 129, 130, 158, 136, 146, 158, 148, 158, 153, 136, 128, 146, 137, 132, 140, 129, 130, 138, 158});
        try {
            IntentFilter intentFilter = new IntentFilter(action);
            activity.getApplicationContext().registerReceiver(homeWatcher, intentFilter);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Skipped when no watcher was created. One that was never registered throws inside the try
     * and is ignored.
     */
    private void unregisterHomeWatcher(Context context) {
        if (homeWatcher == null) {
            return;
        }
        try {
            homeWatcher.setListener(null);
            context.getApplicationContext().unregisterReceiver(homeWatcher);
        } catch (Throwable e) {
        }
    }

    /**
     * Nothing is logged unless a home or recent-apps press came first. Each event carries the
     * played time from statsHelper under one fixed key. One specific tag clears the flag after it
     * is logged, so later events need a new key press.
     */
    public void reportEvent(String tag) {
        if (!homePressed) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        Long playedTime = statsHelper.getPlayedTime();
        map.put(decrypt_string.decrypt(new int[]{48227, 7, 22, 17, 2, 23, 10, 12, 13}), playedTime);
        EventLogger.log(model, eventContext, tag, map);
        if (decrypt_string.decrypt(new int[]{56158, 44, 59, 42, 43, 44, 48, 1, 56, 49, 44, 59, 57, 44, 49, 43, 48, 58}).equals(tag)) {
            homePressed = false;
        }
    }

    /**
     * Skip is never allowed while getRewardSeconds is above 0. After that, interactive models and
     * models with a nonzero switch flag may skip. All other models follow
     * statsHelper.isTrackingEnabled.
     */
    @Override
    public boolean canSkip() {
        if (getRewardSeconds() > 0) {
            return false;
        }
        if (PlayableConfig2.isInteractive(model)) {
            return true;
        }
        if (AdConfig2.getSwitchFlag(model) != 0) {
            return true;
        }
        return statsHelper.isTrackingEnabled();
    }

    /**
     * Example with duration 30 and count 5. At 3 watched seconds the tip shows 27 plus a text
     * built from 5 - 3 = 2. At 7 it shows 23 with a fixed label and the last flag true. At 30 it
     * clears the tip and shows the end card.
     */
    @Override
    protected void updateProgress() {
        if (PlayableConfig2.isSpecial(model)) {
            return;
        }
        int watched = getWatchedSeconds();
        int remaining = this.duration - watched;
        if (watched >= this.duration) {
            tipView.showTip(false, null, null, true, true);
            if (!PlayableConfig2.isSpecial(model)) {
                activity.showEndCard();
            }
        } else {
            int threshold = this.count;
            if (threshold >= this.duration) {
                tipView.showTip(false, String.valueOf(remaining), null, false, false);
            } else if (watched >= threshold) {
                tipView.showTip(false, String.valueOf(remaining), decrypt_string.decrypt(new int[]{25219, 126832, 126276}), false, true);
            } else {
                tipView.showTip(false, String.valueOf(remaining), (this.count - watched) + decrypt_string.decrypt(new int[]{50496, 51, 102734, 104111, 84147, 84615}), false, false);
            }
        }
        activity.setPageState(0);
    }

    @Override
    protected boolean isBarEnabled() {
        return PlayableConfig2.isInteractive(model);
    }

    @Override
    public DialogAction.ActionResult buildRewardCallback(final ActionCallback callback) {
        if (endCardHelper.isRewardBlocked()) {
            return new DialogAction.ActionResult(false, 0, decrypt_string.decrypt(new int[]{34677}));
        }
        activity.hideControls();
        activity.hideSkipButton();
        PageController controller = new RewardDialogStep(activity, model);
        controller.setTrackingEnabled(statsHelper.isTrackingEnabled());
        controller.setPageOffset(getPageOffset());
        return controller.execute(new ActionCallback() {
            @Override
            public void onConfirm() {
                if (callback != null) {
                    callback.onConfirm();
                }
                activity.pausePlayback();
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
    public int getRewardPageLimit() {
        return getDefaultPageCount(model);
    }

    /**
     * Slot type one is checked first, so a model that is both slot type one and playable gets 5.
     */
    public static int getDefaultPageCount(AdModel model) {
        if (AdConfig2.isSlotTypeOne(model)) {
            return 5;
        }
        if (PlayableConfig2.isPlayableAd(model)) {
            return 6;
        }
        return 0;
    }

    /**
     * For every model this controller never allows skip, always reports a vertical video and
     * always enables preload.
     */
    @Override
    public boolean isSkipAllowed() {
        return false;
    }

    @Override
    public boolean isVerticalVideo() {
        return true;
    }

    @Override
    public boolean isPreloadEnabled() {
        return true;
    }
}
