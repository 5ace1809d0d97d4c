package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardBaseController;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.progress.VideoProgressTracker;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The progress reward page's layout: a progress bar that counts the seconds watched while its
 * timer runs, the seconds left, and an overlay shown once the reward is complete. The user can
 * pause it (the page then keeps it paused until resumed).
 */
public class RewardProgressLayout extends RewardLayout {

    private final AdModel adModel;
    private final boolean split;
    private final VideoProgressTracker videoProgress;
    private final RewardBaseController.BottomBar bottom;
    private final ProgressBar progressBar;
    private final TextView remainingView;
    private final View overlay;
    private final AtomicInteger progressCounter = new AtomicInteger();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private boolean pausedByUser;
    private boolean audioEnabled = true;
    private int remainingSeconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            progressBar.setProgress(progressCounter.incrementAndGet());
            handler.postDelayed(this, 1000);
        }
    };

    public RewardProgressLayout(TTBaseVideoActivity activity, AdModel adModel, boolean split,
                                VideoProgressTracker videoProgress, RewardBaseController.BottomBar bottom) {
        super(activity);
        this.adModel = adModel;
        this.split = split;
        this.videoProgress = videoProgress;
        this.bottom = bottom;
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        bottomView.addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        remainingView = new TextView(activity);
        remainingView.setTextColor(Color.WHITE);
        topView.addView(remainingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
        overlay = new View(activity);
        overlay.setBackgroundColor(0x99000000);
        overlay.setVisibility(View.GONE);
        addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public boolean isSplit() {
        return split;
    }

    public VideoProgressTracker getVideoProgress() {
        return videoProgress;
    }

    public RewardBaseController.BottomBar getBottomBar() {
        return bottom;
    }

    /** Starts or resumes the progress count, unless the user paused it. */
    public void resumeTimer() {
        if (running || pausedByUser) {
            return;
        }
        running = true;
        handler.postDelayed(tick, 1000);
    }

    public void pauseTimer() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public boolean isProgressRunning() {
        return running;
    }

    /** Seconds counted so far. */
    public AtomicInteger getProgressCounter() {
        return progressCounter;
    }

    public void setRemainingSeconds(int seconds) {
        remainingSeconds = seconds;
        remainingView.setText(seconds > 0 ? String.valueOf(seconds) : "");
        progressBar.setMax(progressCounter.get() + Math.max(seconds, 0));
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public boolean isPausedByUser() {
        return pausedByUser;
    }

    public void setPaused(boolean paused) {
        pausedByUser = paused;
        if (paused) {
            pauseTimer();
        } else {
            resumeTimer();
        }
    }

    /** The reward is complete: the count stops and the overlay shows. */
    public void onRewardComplete() {
        pauseTimer();
        setRemainingSeconds(0);
        overlay.setVisibility(View.VISIBLE);
    }

    public boolean isOverlayShowing() {
        return overlay.getVisibility() == View.VISIBLE;
    }

    @Override
    public void recycle() {
        pauseTimer();
        super.recycle();
    }
}
