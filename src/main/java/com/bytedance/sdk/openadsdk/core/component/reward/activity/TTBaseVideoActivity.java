package com.bytedance.sdk.openadsdk.core.component.reward.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.component.reward.RewardAd;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardBaseController;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardMode;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.StandardRewardController;
import com.bytedance.sdk.openadsdk.core.component.reward.controller2.RewardTracker;
import com.bytedance.sdk.openadsdk.core.component.reward.controller2.RewardVideoController;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.ui.dialog.RewardDialogController;
import com.bytedance.sdk.openadsdk.core.component.reward.ui.dialog.RewardHost;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.VideoInfoWrapper;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.task.stats.ExtraStatsTask;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.bytedance.sdk.openadsdk.res.AdResources;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The reward / full-screen video page. RewardAd.show opens it on a loaded ad; the page builds the
 * ad's reward controller (which lays out the video, countdown, skip and close controls and the
 * end card), plays the video through RewardVideoController, and grants the reward once the
 * controller says it was reached. Its show and its close go to the event log (RewardTracker).
 * Controllers, bars and dialogs of the page talk back to it through the methods below.
 */
public class TTBaseVideoActivity extends Activity implements RewardHost {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> eventExtras = new HashMap<>();
    private RewardAd rewardAd;
    private AdModel adModel;
    private RewardBaseController controller;
    private RewardVideoController videoController;
    private RewardDialogController dialogController;
    private final RewardTracker tracker = new RewardTracker(this);
    private RewardMode rewardMode = new RewardMode();
    private SceneLayout sceneLayout;
    private PageEventLogger eventLogger;
    private final PlayInfoHelper playInfoHelper = new PlayInfoHelper();
    private ExtraStatsTask statsTask;
    private View loadingView;
    private TextView countdownView;
    private TextView closeButton;

    private boolean rewardReached;
    private boolean rewardEnabled = true;
    private boolean dialogShowing;
    private boolean endCardShown;
    private boolean playbackPaused;
    private int pageState;
    private int endCardState;
    private int rewardStatus;
    private int rewardProgress = Integer.MAX_VALUE;
    private int videoProgress;
    private int countdownTime;
    private int downloadState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        rewardAd = RewardAd.take(intent == null ? null : intent.getStringExtra(RewardAd.EXTRA_AD_KEY));
        if (rewardAd == null || rewardAd.getAdModel() == null) {
            finish();
            return;
        }
        adModel = rewardAd.getAdModel();
        eventLogger = new PageEventLogger(adModel);
        sceneLayout = new SceneLayout(this);
        setContentView(sceneLayout.getSceneFrameContainer());
        tracker.bind(adModel, adModel.getAdId(), sceneLayout.getSceneFrameContainer());

        videoController = new RewardVideoController(this);
        videoController.setAdModel(adModel);
        controller = new StandardRewardController(this, adModel);
        View content = controller.createContentView();
        if (content != null) {
            sceneLayout.getSceneFrame().addView(content, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The page kind's layout (header, video part, footer) goes over the content.
        RewardLayout layout = controller.createLayout(false);
        if (layout != null && layout.getParent() == null) {
            sceneLayout.getSceneFrame().addView(layout, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The video plays in the content's video frame (else in the page frame).
        FrameLayout videoFrame = AdResources.getVideoFrame(content);
        videoController.initPlayer(videoFrame != null ? videoFrame : sceneLayout.getSceneFrame(),
                VideoInfoWrapper.getVideoUrl(adModel), false);
        videoController.prepareVideo(0L, false, 0);
        countdownView = new TextView(this);
        countdownView.setTextColor(0xFFFFFFFF);
        countdownView.setBackgroundColor(0x99000000);
        sceneLayout.getSceneFrameContainer().addView(countdownView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        closeButton = new TextView(this);
        closeButton.setText("Close");
        closeButton.setTextColor(0xFFFFFFFF);
        closeButton.setBackgroundColor(0x99000000);
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishReward();
            }
        });
        sceneLayout.getSceneFrameContainer().addView(closeButton, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        dialogController = new RewardDialogController(this);
        // A reward-again ad carries the round the offer's load gave it (RewardDialogController.requestAd).
        dialogController.setRetryCount(rewardAd.getRetryCount());
        dialogController.setRewardCount(rewardAd.getRewardCount());
        dialogController.setLoadAd(rewardAd.isLoadAd());
        controller.setupPlayerConfig();
        controller.setupControls();
        controller.onShow();
        tracker.reportShowAction();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (controller != null) {
            controller.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (controller != null) {
            controller.onPause();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (controller != null) {
            controller.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (controller != null) {
            controller.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (controller != null) {
            controller.onDestroy();
            controller.release();
        }
        releaseVideo();
        super.onDestroy();
    }

    // ---- RewardHost (the "reward again" dialog) ----

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public AdModel getAdModel() {
        return adModel;
    }

    @Override
    public AdFetchConfig getAdSlot() {
        return rewardAd == null ? null : rewardAd.getAdSlot();
    }

    @Override
    public void onDialogShow() {
        dialogShowing = true;
        pausePlayback();
    }

    @Override
    public void onDialogCancel() {
        onDialogDismiss();
    }

    @Override
    public void onRewardAdShown() {
        finish();
    }

    @Override
    public void onVerifyStateChanged(boolean enabled, String title, String desc) {
        rewardEnabled = enabled;
    }

    @Override
    public void setLoadingView(int visibility, View view) {
        if (loadingView != null && (loadingView != view || visibility != View.VISIBLE)) {
            sceneLayout.getSceneFrameContainer().removeView(loadingView);
            loadingView = null;
        }
        if (view != null && visibility == View.VISIBLE) {
            if (view.getParent() == null) {
                sceneLayout.getSceneFrameContainer().addView(view, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            loadingView = view;
        }
    }

    // ---- what the page's controllers ask of it ----

    public RewardAd getRewardAd() {
        return rewardAd;
    }

    public RewardBaseController getCurrentController() {
        return controller;
    }

    public RewardVideoController getVideoController() {
        return videoController;
    }

    public RewardDialogController getDialogController() {
        return dialogController;
    }

    public Handler getHandler() {
        return handler;
    }

    public SceneLayout getSceneLayout() {
        return sceneLayout;
    }

    public PageEventLogger getEventLogger() {
        return eventLogger;
    }

    /** The same logger: the page reports its events through one place. */
    public PageEventLogger getEventReporter() {
        return eventLogger;
    }

    public PlayInfoHelper getPlayInfoHelper() {
        return playInfoHelper;
    }

    public RewardMode getRewardMode() {
        return rewardMode;
    }

    public void setRewardMode(int mode) {
        rewardMode = RewardMode.forMode(mode);
    }

    /** The extras every event of this page carries. */
    public Map<String, Object> getEventExtras() {
        return eventExtras;
    }

    /** The extras a click event carries: the page's extras plus where the page stands. */
    public Map<String, Object> getClickExtras() {
        Map<String, Object> extras = new HashMap<>(eventExtras);
        extras.put("page_state", pageState);
        extras.put("video_progress", videoProgress);
        return extras;
    }

    /** The extras a playback report carries. */
    public Map<String, Object> getReportExtra() {
        return shouldReportExtras() ? getClickExtras() : null;
    }

    public boolean shouldReportExtras() {
        return !eventExtras.isEmpty();
    }

    public void setStatsTask(ExtraStatsTask statsTask) {
        this.statsTask = statsTask;
    }

    public ExtraStatsTask getStatsTask() {
        return statsTask;
    }

    /** Skipping before the countdown ends is allowed once the reward was reached. */
    public boolean canSkipEarly() {
        return rewardReached;
    }

    public boolean isLastPage() {
        return controller == null || pageState >= controller.getRewardPageLimit() - 1;
    }

    public boolean isRewardReached() {
        return rewardReached;
    }

    public void setPageState(int pageState) {
        this.pageState = pageState;
    }

    public int getPageState() {
        return pageState;
    }

    public void setEndCardState(int endCardState) {
        this.endCardState = endCardState;
    }

    public int getEndCardState() {
        return endCardState;
    }

    public void setRewardStatus(int rewardStatus) {
        this.rewardStatus = rewardStatus;
    }

    public int getRewardStatus() {
        return rewardStatus;
    }

    /** Progress toward the reward; 0 or less means it was reached. */
    public void setRewardProgress(int rewardProgress) {
        this.rewardProgress = rewardProgress;
        if (rewardProgress <= 0) {
            onRewardReached();
        }
    }

    public int getRewardProgress() {
        return rewardProgress;
    }

    public void setVideoProgress(int progress, boolean fromUser) {
        this.videoProgress = progress;
        if (videoController != null) {
            videoController.setVideoProgress(progress);
        }
    }

    public int getVideoProgress() {
        return videoProgress;
    }

    public void setCountdownTime(int seconds) {
        countdownTime = seconds;
        updateCountdown(seconds);
    }

    public int getCountdownTime() {
        return countdownTime;
    }

    public void updateCountdown(int seconds) {
        if (countdownView != null) {
            countdownView.setText(seconds > 0 ? String.valueOf(seconds) : "");
        }
    }

    public void setCountdownVisibility(int visibility) {
        if (countdownView != null) {
            countdownView.setVisibility(visibility);
        }
    }

    public void onCountdownFinished() {
        updateCountdown(0);
        updateCloseButton(true, true);
    }

    public void onDialogDismiss() {
        dialogShowing = false;
        resumePlayback();
    }

    public boolean isDialogShowing() {
        return dialogShowing;
    }

    public void onRewardEnabled(boolean enabled) {
        rewardEnabled = enabled;
    }

    public void onRewardDisabled() {
        rewardEnabled = false;
    }

    /** The reward condition was met: the reward is granted once. */
    public void onRewardReached() {
        if (rewardReached || !rewardEnabled) {
            return;
        }
        rewardReached = true;
        rewardMode.getRewardData().putBoolean("reward_verify", true);
        if (adModel != null) {
            tracker.reportRewardEvent(true, pageState, controller == null ? 0L : controller.getWatchedSeconds() * 1000L);
        }
    }

    public void onVideoReady() {
        updatePlayState(true, false);
    }

    /** The user leaves the page (a reward counts only if the controller reached it before). */
    public void finishReward() {
        tracker.reportCloseAction();
        finish();
    }

    public void handleDownloadStart(int state) {
        downloadState = state;
        pausePlayback();
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void pausePlayback() {
        playbackPaused = true;
        if (videoController != null) {
            videoController.setVideoPaused(true);
        }
        if (controller != null) {
            controller.onVideoPaused();
        }
    }

    public void resumePlayback() {
        playbackPaused = false;
        if (videoController != null) {
            videoController.setVideoPaused(false);
            videoController.resumeIfPrepared();
        }
        if (controller != null) {
            controller.onResume();
        }
    }

    public void pauseVideo() {
        pausePlayback();
    }

    public boolean isPlaybackPaused() {
        return playbackPaused;
    }

    public void playVideoFrom(long position, boolean playing) {
        if (videoController != null) {
            videoController.seekTo(position, playing);
        }
    }

    public void closeVideo() {
        if (videoController != null) {
            videoController.stopPlayback();
        }
        showEndCard();
    }

    public void releaseVideo() {
        if (videoController != null) {
            videoController.releasePlayer();
        }
    }

    public void showEndCard() {
        endCardShown = true;
        endCardState = 1;
        updateCloseButton(true, true);
    }

    public void showEndCardView() {
        showEndCard();
        sceneLayout.getSceneFrame().setVisibility(View.VISIBLE);
    }

    public boolean isEndCardShown() {
        return endCardShown;
    }

    public void refreshView() {
        sceneLayout.getSceneFrameContainer().invalidate();
    }

    public void refreshContent() {
        sceneLayout.getSceneFrame().requestLayout();
    }

    public void hideLoading() {
        setLoadingView(View.GONE, null);
    }

    public void hideBottom() {
        setLayoutVisible(true, false);
    }

    public void hideControls() {
        updateTopBar(false, true);
        setCountdownVisibility(View.GONE);
    }

    public void hideSkipButton() {
        updateCloseButton(false, false);
    }

    public void updateCloseButton(boolean visible, boolean enabled) {
        if (closeButton != null) {
            closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            closeButton.setEnabled(enabled);
        }
    }

    /** Shows or hides the page's top part and bottom part. */
    public void setLayoutVisible(boolean top, boolean bottom) {
        updateTopBar(top, false);
        sceneLayout.getSceneFrame().setVisibility(bottom ? View.VISIBLE : View.INVISIBLE);
    }

    public void updateTopBar(boolean visible, boolean animate) {
        setCountdownVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void updatePlayState(boolean playing, boolean fromUser) {
        if (playing) {
            resumePlayback();
        } else {
            pausePlayback();
        }
    }

    /** The two frames of the page: the container (root) and the frame the ad's content goes into. */
    public static class SceneLayout {
        private final FrameLayout container;
        private final FrameLayout frame;

        SceneLayout(Activity activity) {
            container = new FrameLayout(activity);
            container.setBackgroundColor(0xFF000000);
            frame = new FrameLayout(activity);
            container.addView(frame, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public FrameLayout getSceneFrameContainer() {
            return container;
        }

        public FrameLayout getSceneFrame() {
            return frame;
        }
    }

    /** Reports the page's own events (dialog answers, slides) for its ad. */
    public static class PageEventLogger {
        private final AdModel adModel;

        PageEventLogger(AdModel adModel) {
            this.adModel = adModel;
        }

        public void logEvent(String tag, int value, String label) {
            JSONObject extra = new JSONObject();
            try {
                extra.put("value", value);
            } catch (JSONException ignored) {
                // plain value
            }
            EventLogger.logEvent(adModel, tag, label, extra);
        }

        /** The same event under the reporter's name. */
        public void report(String tag, int value, String label) {
            logEvent(tag, value, label);
        }

        /** A slide between pages of a draw page: the direction, the page left and its play time. */
        public void logSlide(boolean down, int page, long duration) {
            JSONObject extra = new JSONObject();
            try {
                extra.put("direction", down ? "down" : "up");
                extra.put("page", page);
                extra.put("duration", duration);
            } catch (JSONException ignored) {
                // plain values
            }
            EventLogger.logEvent(adModel, "draw_slide", "slide", extra);
        }
    }

    /** The play info that the page's reports carry (its version and the values put in). */
    public static class PlayInfoHelper {
        private final Map<String, Object> info = new HashMap<>();
        private Integer rcVersion;

        public Integer getRcVersion() {
            return rcVersion;
        }

        public void setRcVersion(Integer rcVersion) {
            this.rcVersion = rcVersion;
        }

        public void put(String key, Object value) {
            info.put(key, value);
        }

        public void appendTo(JSONObject json) {
            for (Map.Entry<String, Object> entry : info.entrySet()) {
                try {
                    json.put(entry.getKey(), entry.getValue());
                } catch (JSONException ignored) {
                    // a value JSON cannot hold is left out
                }
            }
        }

        public void appendToMap(Map<String, Object> map) {
            map.putAll(info);
        }
    }
}
