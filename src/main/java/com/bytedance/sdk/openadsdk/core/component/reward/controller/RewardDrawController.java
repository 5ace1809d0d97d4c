/*
 * A single VideoListener instance is shared by both player registries and the RewardBarView. It
 * feeds progress ticks into progress and drawItems, and reports grant, position and play mode. On
 * completion it swaps the player for the container when the countdown has finished or the switch
 * flag is on. Each updateProgress tick runs notifyCurrentItem, which first decides from the
 * model's count mode whether to show the bar and then counts it down. Four flags hold the state:
 * currentIndex gates the ticks, currentPage marks the bar as shown, maxPageReached marks the
 * countdown as done, and rewardGranted is set when play starts. updateProgress also writes the
 * shared AppInfoHolder.pageOffset.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.ui.bar.RewardBarView;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdSettings2;
import com.bytedance.sdk.openadsdk.core.config2.SwitchConfig;
import com.bytedance.sdk.openadsdk.core.interaction.control.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.task.stats.StatsReportTask;
import com.bytedance.sdk.openadsdk.core.info.AppInfoHolder;
import com.bytedance.sdk.openadsdk.core.video.listener.VideoListener;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Reward controller that shows a bar at a configured point in playback, counts it down over four
 * progress ticks, then hands the bar's reward click to the end card's or the page's click handler.
 */
public class RewardDrawController extends RewardBaseController {

    private RewardBarView pageSelected;
    private final int watchableTotal = 4;
    /**
     * Starts at 4 and drops by one on each tick from the tick that shows the bar. At 3, 2 and 1
     * the bar's countdown is updated, at 0 the countdown finishes, and below 0 nothing happens.
     */
    private long watchedTotal = 4;
    /**
     * Set only when the count mode is nonzero at initRewardBar. onTipUpdate clears it, which stops
     * both the trigger check and the countdown.
     */
    private final AtomicBoolean currentIndex = new AtomicBoolean(false);
    /**
     * Once set, getRewardLayout returns early and the trigger is not checked again.
     */
    private final AtomicBoolean currentPage = new AtomicBoolean(false);
    /**
     * Set when the countdown reaches 0 and cleared by onPlayReset. While it is set, completion is
     * handled here and getPlayMode reports 1 instead of 2.
     */
    private final AtomicBoolean maxPageReached = new AtomicBoolean(false);
    private final AtomicBoolean rewardGranted = new AtomicBoolean(false);
    /**
     * Holds the last position passed to onProgress; getPosition returns it.
     */
    protected final AtomicLong drawItems = new AtomicLong();

    private final VideoListener currentController = new VideoListener() {

        @Override
        public boolean handleCompletion() {
            // Returns false and leaves completion to the caller unless the countdown is done or
            // the switch flag is on.
            if (!maxPageReached.get() && !SwitchConfig.getFlag(model)) {
                return false;
            }
            advanceWatched();
            return true;
        }

        @Override
        public void onPlayReset() {
            // Playback is paused first unless this is the end-card page. The video is released in
            // every case.
            maxPageReached.set(false);
            containerView.setVisibility(View.GONE);
            if (!isEndCardPage()) {
                activity.pausePlayback();
            }
            activity.releaseVideo();
        }

        @Override
        public void onProgress(long position, long duration) {
            // progress must hold the new position before refreshBar reads it for the skip check
            // and the remaining time.
            progress.setProgress(position);
            refreshBar();
            drawItems.set(position);
        }

        @Override
        public void onPlayStart() {
            onStart();
            rewardGranted.set(true);
            activity.showEndCard();
        }

        @Override
        public boolean isGranted() {
            return rewardGranted.get();
        }

        @Override
        public long getPosition() {
            return drawItems.get();
        }

        @Override
        public boolean isSkippable() {
            return endCardHelper.isSkipAllowed();
        }

        @Override
        public Map<String, Object> getExtras() {
            Map<String, Object> map = new HashMap<>();
            map.put(decrypt_string.decrypt(new int[]{8536, 42, 61, 62, 61, 42}), decrypt_string.decrypt(new int[]{35260, 213, 210, 227, 202, 213, 216, 217, 211}));
            return map;
        }

        @Override
        public void onTipUpdate() {
            updateTipText();
        }

        @Override
        public void onVideoStopped() {
            activity.pausePlayback();
        }

        @Override
        public void onVideoReady() {
            if (activity != null) {
                activity.onVideoReady();
            }
        }

        @Override
        public int getPlayMode() {
            if (maxPageReached.get()) {
                return 1;
            } else {
                return 2;
            }
        }
    };

    public RewardDrawController(TTBaseVideoActivity activity, AdModel model) {
        super(activity, model);
    }

    public static boolean isDrawEligible(AdModel model) {
        return SwitchConfig.isEligible(model);
    }

    /**
     * Runs on every active tick until the bar is shown. Mode 1 uses the interval as the target
     * second but measures it against 1000 * intervalSeconds, not against the position. Mode 2
     * reads the interval as a percentage of the total: 30000 ms with an interval of 50 gives 30000
     * * 0.001 * 0.01 * 50 = 15 s. Mode 3 shows the bar once getRewardSeconds is 3 or less. Any
     * other mode never shows it.
     */
    public void getRewardLayout() {
        if (currentPage.get()) {
            return;
        }
        int position = (int) progress.getPosition();
        int total = (int) progress.getTotal();
        int mCount = SwitchConfig.getCount(model);
        if (mCount == 1) {
            handleTrigger(SwitchConfig.getInterval(model), total, 1000L * intervalSeconds, false);
        } else if (mCount == 2) {
            int targetTime = (int) (total * 0.001f * 0.01f * SwitchConfig.getInterval(model));
            handleTrigger(targetTime, total, position, false);
        } else if (mCount == 3) {
            int targetSeconds = getRewardSeconds();
            handleTrigger(targetSeconds, total, position, true);
        }
    }

    /**
     * Called when completion is handled here. It shows the container, hides the controls, fades
     * out the bar and sets reward mode 2.
     */
    private void advanceWatched() {
        containerView.setVisibility(View.VISIBLE);
        activity.hideControls();
        pageSelected.fadeOutAndNotify();
        activity.setRewardMode(2);
    }

    private void updateTipText() {
        currentIndex.set(false);
    }

    // Shows the bar when the target time lies at most 3.2 s ahead of the current position
    private void handleTrigger(int targetTimeSeconds, long totalTimeMs, long currentTimeMs,
                               boolean isFinalCheck) {
        // The final check looks only at the remaining reward seconds and ignores both times.
        if (isFinalCheck) {
            if (targetTimeSeconds <= 3) {
                checkEndCardTrigger();
            }
        } else {
            if (targetTimeSeconds >= 1) {
                long targetTimeMs = targetTimeSeconds * 1000L;
                if (targetTimeMs <= totalTimeMs) {
                    long delta = targetTimeMs - currentTimeMs;
                    // Example with a 15 s target: at 12500 ms the delta is 2500 and the bar shows;
                    // at 11000 ms the delta is 4000 and it waits; at 15000 ms the delta is 0 and
                    // it never triggers.
                    if (delta > 0 && Math.abs(delta) <= 3200L) {
                        checkEndCardTrigger();
                    }
                }
            }
        }
    }

    protected void checkEndCardTrigger() {
        // The flag is set first, so later ticks skip the trigger check and go straight to the
        // countdown.
        currentPage.set(true);
        pageSelected.showBar();
    }

    @Override
    public void setupPlayerConfig() {
        // The container starts hidden, and advanceWatched shows it later.
        containerView.setVisibility(View.GONE);
        containerView.setSkipVisibility(View.VISIBLE);
        tipView.setCountdownVisible(true);
        tipView.setSkipVisible(true);
        tipView.setCloseVisible(true);
        tipView.setTipVisible(true);
        activity.refreshView();
    }

    @Override
    protected void initRewardBar() {
        if (primaryRegistry != null) {
            primaryRegistry.forType(BaseAdHandler.class).add(currentController);
            primaryRegistry.forType(StatsReportTask.class).add(currentController);
        }
        if (secondaryRegistry != null) {
            secondaryRegistry.forType(BaseAdHandler.class).add(currentController);
            secondaryRegistry.forType(StatsReportTask.class).add(currentController);
        }
        pageSelected = new RewardBarView(activity, model, currentController);
        pageSelected.addBackgroundImage(activity.getSceneLayout().getSceneFrameContainer(), activity.getSceneLayout().getSceneFrame());
        currentIndex.set(SwitchConfig.getCount(model) != 0);
        if (currentIndex.get()) {
            setupEndCard();
            isEndCardShowing = true;
        }
    }

    @Override
    public int getRewardPageLimit() {
        return getDefaultPageCount(model);
    }

    @Override
    protected void updateProgress() {
        // The bar countdown runs before the eligibility check, so it advances even for ineligible
        // models.
        notifyCurrentItem();
        if (!AdSettings2.isEligible(model)) {
            return;
        }
        activity.setPageState(0);
        int watchedSeconds = getWatchedSeconds();
        int requiredSeconds = getRequiredSeconds();
        if (watchedSeconds > requiredSeconds || isCompleted) {
            AppInfoHolder.pageOffset = 0;
        } else {
            AppInfoHolder.pageOffset = getPageOffset();
        }
    }

    private void notifyCurrentItem() {
        if (!currentIndex.get()) {
            return;
        }
        // The trigger check comes first, so the tick that shows the bar also takes the first
        // countdown step.
        getRewardLayout();
        decrementWatched();
    }

    // Counts down once the bar is shown; at zero the bar hands over to the click handler of the current page
    private void decrementWatched() {
        if (!currentPage.get()) {
            return;
        }
        long i = this.watchedTotal - 1L;
        this.watchedTotal = i;
        if (i == 0) {
            this.pageSelected.updateCountdown(i);
            maxPageReached.set(true);
            // The end card page hands the reward click to the end card's click handler, any
            // other page to the page's own.
            if (isEndCardPage()) {
                pageSelected.applyRewardCallback(endCardHelper);
            } else {
                pageSelected.applyRewardCallback(clickHandler);
            }
        } else if (i > 0) {
            pageSelected.updateCountdown(i);
        }
    }

    @Override
    public void refreshBar() {
        super.refreshBar();
        isEndCardShowing = false;
        // The position is truncated to whole seconds. 5900 ms counts as 5, so with skipSeconds 6,
        // skip is ready only at 6000 ms or on the last page.
        boolean canSkip = (int) (progress.getPosition() / 1000L) >= skipSeconds || activity.isLastPage();
        // A finished progress shows a fixed label and returns. A paused one leaves the tip
        // unchanged.
        if (progress.isFinished()) {
            tipView.showTip(false, null, decrypt_string.decrypt(new int[]{23124, 120743, 120211}), false, true);
            return;
        }
        int remainingSeconds = progress.getRemaining();
        if (!progress.isPaused()) {
            tipView.showTip(false, remainingSeconds + decrypt_string.decrypt(new int[]{26416, 67}), canSkip ? decrypt_string.decrypt(new int[]{32833, 69042, 69510}) : decrypt_string.decrypt(new int[]{24415}), false, canSkip);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        tipView.showTip(false, decrypt_string.decrypt(new int[]{63780, 106610, 109461, 107734, 90530, 109298}), decrypt_string.decrypt(new int[]{6628, 103447, 103971}), false, true);
    }

    @Override
    public void onRewardSent() {
        super.onRewardSent();
        tipView.showTip(false, decrypt_string.decrypt(new int[]{33460, 121826, 118789, 122694, 72242, 119138}), decrypt_string.decrypt(new int[]{20163, 115504, 114948}), false, true);
    }

    @Override
    public VideoListener getVideoListener() {
        return currentController;
    }

    /**
     * Returns ten for every model, and the argument is not read.
     */
    public static int getDefaultPageCount(AdModel model) {
        return 10;
    }

    /**
     * Bar, swipe, skip, vertical video and preload are enabled for every model.
     */
    @Override
    public boolean isBarEnabled() {
        return true;
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isSkipEnabled() {
        return true;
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
