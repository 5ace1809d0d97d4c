package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.component.reward.action.ActionCallback;
import com.bytedance.sdk.openadsdk.core.component.reward.action.DialogAction;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayout;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.VideoInfoWrapper;
import com.bytedance.sdk.openadsdk.core.interaction.ClickController;
import com.bytedance.sdk.openadsdk.core.video.listener.VideoListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The reward page's controller: what the page shows for its ad (content view, layout, bars and
 * controls), how long the ad must be watched for the reward, and how the countdown, skip and
 * close controls follow the time watched. From onShow until onDestroy it ticks once a second
 * while not paused (onTick: a second watched); each kind of reward page overrides the parts it shows differently.
 * The defaults are the plain page: a countdown to the reward time, skip and close once it is
 * reached.
 */
public class RewardBaseController {

    /** The longest a reward ever asks to be watched, in seconds. */
    protected static final int MAX_REWARD_SECONDS = 27;

    protected final TTBaseVideoActivity activity;
    /** The ad on show (both names are used by the page kinds). */
    protected AdModel model;
    protected AdModel adModel;

    protected RewardLayout layout;
    protected RewardLayout rewardLayout;
    protected View endCardView;

    protected final TipView tipView = new TipView();
    protected final ContainerView containerView = new ContainerView();
    protected final BottomBar bottom = new BottomBar();
    protected final Controls controls = new Controls();
    protected final PageHelper pageController = new PageHelper();
    protected final BarManager topBarManager = new BarManager();
    protected final BarManager bottomBarManager = new BarManager();
    protected final PlayTimer timer = new PlayTimer();
    protected final StatsHelper statsHelper = new StatsHelper();
    protected final RewardConfig rewardConfig = new RewardConfig();
    protected final Playback playback = new Playback();
    protected final PlayerTracker playerTracker = new PlayerTracker();
    protected final VideoProgress progress = new VideoProgress();
    protected HandlerRegistry primaryRegistry = new HandlerRegistry();
    protected HandlerRegistry secondaryRegistry = new HandlerRegistry();
    protected JsBridge jsBridge;

    /** The ad's click handlers: the page, its overlay, its bottom bar, its end card. */
    protected ClickController clickHandler;
    protected ClickController overlayHandler;
    protected ClickController bottomHandler;
    protected ClickController endCardHelper;
    /** The tag clicks of this page are reported under. */
    protected String clickListener;
    protected String eventTag;
    protected String eventContext;
    protected PageListener listener;
    protected JSONObject videoContext = new JSONObject();

    protected int orientation;
    protected int sourceType;
    protected int rewardFrom;
    protected int viewState;
    protected int skipSeconds;
    protected int skipStyle;
    protected int watchLimit;
    protected int intervalSeconds = 1;
    protected int elapsed;
    protected float width;
    protected float height;
    protected float minRatio = 0.5f;
    protected float maxRatio = 2.0f;
    protected boolean playable;
    protected boolean isEndCard;
    protected boolean isEndCardShowing;
    protected boolean isCompleted;
    protected boolean finished;
    /** A draw page's current video is playing. */
    protected boolean playing;

    private int tipCount;
    private int pageOffset;
    private boolean clickable = true;
    private boolean audioEnabled = true;
    private boolean countdownFinished;
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (finished || activity.isFinishing()) {
                return;
            }
            // Paused time (onPause, a dialog) does not count as watched.
            if (timer.isRunning()) {
                onTick();
            }
            activity.getHandler().postDelayed(this, 1000);
        }
    };

    public RewardBaseController(TTBaseVideoActivity activity, AdModel model) {
        this.activity = activity;
        this.model = model;
        this.adModel = model;
        this.orientation = activity.getResources().getConfiguration().orientation;
        this.isEndCard = model != null && AdModel.isEndCard(model);
        this.skipSeconds = Math.min(5, getRewardSeconds());
        this.watchLimit = skipSeconds;
        this.eventTag = model == null ? null : String.valueOf(model.getAdType());
        this.clickListener = eventTag;
        this.eventContext = eventTag;
        float[] size = defaultSize();
        this.width = size[0];
        this.height = size[1];
    }

    // ---- what the page builds ----

    /** The view the ad's content goes into (none by default: the page's frame is used). */
    public View createContentView() {
        return null;
    }

    public View getContentView() {
        return rewardLayout != null ? rewardLayout : layout;
    }

    public View getEndCardView() {
        return endCardView;
    }

    public RewardLayout createLayout(boolean flag) {
        layout = new RewardLayout(activity);
        rewardLayout = layout;
        return layout;
    }

    public RewardLayout createRewardLayout(boolean flag) {
        return createLayout(flag);
    }

    public void initViews() {
    }

    public void initProgress() {
        progress.setProgress(0);
    }

    public void initDrawItems() {
    }

    protected void initRewardBar() {
    }

    public void addSwiperPages() {
    }

    public void attachView(View player) {
    }

    /** Which controls show while the video plays: countdown, close once it may close. */
    public void setupPlayerConfig() {
        tipView.setCountdownVisible(isCountdownVisible());
        tipView.setCloseVisible(false);
        containerView.setSkipVisibility(isSkipEnabled() ? View.VISIBLE : View.GONE);
    }

    public void setupControls() {
        controls.setSoundVisible(true);
        controls.setSkipVisible(isSkipEnabled());
    }

    protected void setupPageListener() {
    }

    public void refreshBar() {
    }

    protected void onLayoutReady() {
    }

    // ---- the page's life ----

    /** The page is on screen: the time watched starts counting. */
    public void onShow() {
        progress.setTotal(getTotalDuration() * 1000L);
        timer.start();
        statsHelper.startTracking();
        activity.getHandler().removeCallbacks(ticker);
        activity.getHandler().postDelayed(ticker, 1000);
    }

    public void onStart() {
    }

    /** One second of the video was watched. */
    public void onTick() {
        elapsed++;
        progress.setProgress(elapsed * 1000L);
        updateProgress();
        updateCountdown();
        if (!isCompleted && elapsed >= getRequiredSeconds()) {
            isCompleted = true;
            activity.onRewardReached();
            onRewardSent();
        }
    }

    public void onResume() {
        timer.resume();
        progress.setPaused(false);
    }

    public void onPause() {
        timer.pause();
        progress.setPaused(true);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onFocusLost(boolean hasFocus) {
        onPause();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
        finished = true;
        activity.getHandler().removeCallbacks(ticker);
        statsHelper.stopTracking();
    }

    public void release() {
        onDestroy();
        if (layout != null) {
            layout.recycle();
        }
    }

    public void releaseResources() {
        release();
    }

    public void onDestroyLayout() {
        if (rewardLayout != null) {
            rewardLayout.onDestroy();
        }
    }

    public void onRefreshLayout() {
    }

    public void onResumeLayout() {
    }

    public void onVideoComplete() {
        isCompleted = true;
        activity.onRewardReached();
        showEndCard();
    }

    public void onVideoPaused() {
        timer.pause();
    }

    public void onPlayStatus(int status) {
    }

    public void onAudioChanged(boolean mute) {
        audioEnabled = !mute;
    }

    public void onPageHidden() {
        onPause();
    }

    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            onResume();
        } else {
            onPause();
        }
    }

    public void onViewAttached(View view) {
    }

    /** The reward was granted. */
    public void onRewardSent() {
    }

    // ---- countdown, progress and skip ----

    /** Moves the tip to the time left. */
    protected void updateProgress() {
        int remaining = getRemainingTime(true);
        boolean skipReady = getWatchedSeconds() >= skipSeconds || activity.isLastPage();
        tipView.showTip(playable, String.valueOf(remaining), null, false, skipReady);
        setProgressValue(remaining);
    }

    /** Moves the countdown shown by the page. */
    protected void updateCountdown() {
        int remaining = getRemainingTime(true);
        activity.updateCountdown(remaining);
        if (remaining <= 0) {
            if (!countdownFinished) {
                countdownFinished = true;
                activity.onCountdownFinished();
            }
        } else {
            onCountdownTick(remaining);
        }
    }

    protected void onCountdownTick(int remaining) {
    }

    protected void setProgressValue(int value) {
        activity.setRewardProgress(value);
    }

    /** Seconds watched. */
    public int getWatchedSeconds() {
        return elapsed;
    }

    public int getElapsedSeconds() {
        return elapsed;
    }

    public int getCurrentProgress() {
        return elapsed;
    }

    /** Seconds of video played, as the video reports it. */
    public int getVideoProgress() {
        return (int) (progress.getPosition() / 1000L);
    }

    /** The video's length in whole seconds. */
    public int getTotalDuration() {
        return model == null ? 0 : (int) VideoInfoWrapper.getVideoDuration(model);
    }

    /** Seconds the ad must be watched for the reward: the video's length, at most 27. */
    public int getRewardSeconds() {
        int duration = getTotalDuration();
        return duration <= 0 ? MAX_REWARD_SECONDS : Math.min(duration, MAX_REWARD_SECONDS);
    }

    public int getRequiredSeconds() {
        return getRewardSeconds();
    }

    public int getMinWatchTime() {
        return getRewardSeconds();
    }

    /** Seconds left to the reward (with total false: to the skip control). */
    protected int getRemainingTime(boolean total) {
        int target = total ? getRequiredSeconds() : skipSeconds;
        return Math.max(0, target - getWatchedSeconds());
    }

    public int getDisplayValue(boolean remaining) {
        return remaining ? getRemainingTime(true) : Math.max(0, getRequiredSeconds() - getWatchedSeconds());
    }

    protected int getCountdownTime(boolean includeCloseButton) {
        return getRemainingTime(!includeCloseButton);
    }

    protected int getRemainingCount() {
        return getRemainingTime(true);
    }

    protected int getWatchedCount() {
        return getWatchedSeconds();
    }

    protected int getSkipTime() {
        return skipSeconds;
    }

    protected int getTimeOffset() {
        return 0;
    }

    public int getTipCount(boolean stored) {
        return stored ? tipCount : getRemainingTime(true);
    }

    public void setTipCount(int tipCount) {
        this.tipCount = tipCount;
    }

    /** The skip control's style (7: the page's own countdown control). */
    public int getSkipStyle() {
        return skipStyle;
    }

    public int getPageOffset() {
        return pageOffset;
    }

    public void setPageOffset(int pageOffset) {
        this.pageOffset = pageOffset;
    }

    /** Refreshes the controls to where the page stands. */
    protected void refreshState() {
        updateProgress();
        updateCountdown();
    }

    protected void setupEndCard() {
        isEndCardShowing = true;
    }

    protected boolean isEndCardPage() {
        return isEndCardShowing;
    }

    /** Shows what the page offers once its trigger point is passed (nothing by default). */
    protected void checkEndCardTrigger() {
    }

    protected void showEndCard() {
        setupEndCard();
        activity.showEndCard();
    }

    // ---- the reward dialogs ----

    /** The "give up the reward?" dialog (none by default: the page may close). */
    public DialogAction.ActionResult buildRewardCallback(ActionCallback callback) {
        return new DialogAction.ActionResult(false, 0, null);
    }

    public DialogAction.ActionResult showConfirmDialog(ActionCallback callback) {
        return buildRewardCallback(callback);
    }

    public ActionCallback getPageCallback() {
        return null;
    }

    /** What the page's dialogs are filled with: the time watched and left. */
    public Map<String, Object> getDialogParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("watched", getWatchedSeconds());
        params.put("remaining", getRemainingTime(true));
        return params;
    }

    public boolean isDialogShown() {
        return activity.isDialogShowing();
    }

    // ---- what the page kind allows ----

    public VideoListener getVideoListener() {
        return null;
    }

    public int getAdType() {
        return model == null ? 0 : model.getAdType();
    }

    public int getPageType() {
        return 0;
    }

    public int getRewardPageLimit() {
        return 1;
    }

    public boolean canFinish() {
        return isCompleted;
    }

    public boolean canSkip() {
        return isSkipAllowed();
    }

    public boolean isSkipAllowed() {
        return getWatchedSeconds() >= skipSeconds;
    }

    public boolean isSkipEnabled() {
        return true;
    }

    protected boolean isSkippable() {
        return true;
    }

    public boolean isCloseEnabled() {
        return isCompleted;
    }

    public boolean isCloseVisible() {
        return true;
    }

    public boolean isCountdownVisible() {
        return true;
    }

    protected boolean isCountdownEnabled() {
        return true;
    }

    protected boolean isBarEnabled() {
        return false;
    }

    protected boolean isDisplayed() {
        return true;
    }

    protected boolean isEndCardEnabled() {
        return true;
    }

    public boolean isFinishAllowed() {
        return true;
    }

    public boolean isFullScreen() {
        return true;
    }

    public boolean isPlayerEnabled() {
        return true;
    }

    public boolean isPreloadEnabled() {
        return false;
    }

    public boolean isSwipeEnabled() {
        return false;
    }

    public boolean isVerticalVideo() {
        return orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean shouldSkipVideo() {
        return false;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setAudioEnabled(boolean enabled) {
        this.audioEnabled = enabled;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public void resumeVideo() {
        activity.resumePlayback();
    }

    // ---- what the page reports ----

    public void fillPageState(Map<String, Object> map) {
        putPageState(map);
    }

    public void putPageState(Map<String, Object> map) {
        if (map != null) {
            map.put("watched", getWatchedSeconds());
            map.put("completed", isCompleted);
        }
    }

    public void putPageStateJson(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            json.put("watched", getWatchedSeconds());
            json.put("completed", isCompleted);
        } catch (JSONException ignored) {
            // plain values
        }
    }

    public void putExtraInfo(Map<String, Object> extras) {
        putPageState(extras);
    }

    public void putVideoProgress(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            json.put("video_progress", getVideoProgress());
        } catch (JSONException ignored) {
            // plain value
        }
    }

    /** The layout size (width, height in dp) the page kind starts from: the activity's screen. */
    protected float[] defaultSize() {
        return RewardLayout.computeBarSizes(activity, 100.0f, orientation);
    }

    // ---- the page's parts ----

    /** Told of page events by the pages of a swiper page. */
    public interface PageListener {
        void onPageEvent(int event, int page);
    }

    /** The tip that tells how long is left and whether the page may be skipped or closed. */
    public static class TipView {
        public boolean tipVisible = true;
        public boolean closeVisible;
        public boolean countdownVisible;
        public boolean muteVisible;
        public boolean skipVisible;
        public int tipMode;
        public String title;
        public String text;
        public String skipText;
        public boolean skipReady;

        public void setTipVisible(boolean visible) {
            tipVisible = visible;
        }

        public void setCloseVisible(boolean visible) {
            closeVisible = visible;
        }

        public void setCountdownVisible(boolean visible) {
            countdownVisible = visible;
        }

        public void setMuteVisible(boolean visible) {
            muteVisible = visible;
        }

        public void setSkipVisible(boolean visible) {
            skipVisible = visible;
        }

        public void setTipMode(int mode) {
            tipMode = mode;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /** The tip's text, its skip text, and whether skip shows and may be used. */
        public void showTip(boolean playable, String text, String skipText, boolean showSkip, boolean skipReady) {
            this.text = text;
            this.skipText = skipText;
            this.skipVisible = showSkip || skipReady;
            this.skipReady = skipReady;
        }

        public void updateTip(boolean dynamic, String unit, String continueLabel, boolean showEnd, boolean rewardReady) {
            this.text = unit;
            this.skipText = continueLabel;
            this.skipReady = rewardReady;
        }
    }

    /** The video's container and its skip control. */
    public static class ContainerView {
        public int visibility = View.VISIBLE;
        public int skipVisibility = View.GONE;

        public void setVisibility(int visibility) {
            this.visibility = visibility;
        }

        public void setSkipVisibility(int visibility) {
            this.skipVisibility = visibility;
        }
    }

    /** The bottom bar: its mode, skip, download and close buttons. */
    public static class BottomBar {
        public boolean barVisible;
        public boolean closeEnabled;
        public boolean downloadVisible;
        public boolean skipVisible;
        public int mode;
        public String text;
        public String skipText;
        public boolean skipEnabled;

        public void setBarVisible(boolean visible) {
            barVisible = visible;
        }

        public void setCloseEnabled(boolean enabled) {
            closeEnabled = enabled;
        }

        public void setDownloadVisible(boolean visible) {
            downloadVisible = visible;
        }

        public void setSkipVisible(boolean visible) {
            skipVisible = visible;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void updateButtons(boolean playable, String text, String skipText, boolean skipVisible, boolean skipEnabled) {
            this.text = text;
            this.skipText = skipText;
            this.skipVisible = skipVisible;
            this.skipEnabled = skipEnabled;
        }
    }

    /** The page's top controls: feedback, sound and the skip button. */
    public static class Controls {
        public boolean feedbackVisible;
        public boolean soundVisible;
        public boolean skipVisible;
        public String skipText;
        public boolean skipEnabled;

        public void setFeedbackVisible(boolean visible) {
            feedbackVisible = visible;
        }

        public void setSoundVisible(boolean visible) {
            soundVisible = visible;
        }

        public void setSkipVisible(boolean visible) {
            skipVisible = visible;
        }

        public void updateSkipButton(boolean endCard, String text, String extra, boolean visible, boolean enabled) {
            skipText = text;
            skipVisible = visible;
            skipEnabled = enabled;
        }
    }

    /** The page's own skip rule (style 7): whether it governs skipping, and the countdown it shows. */
    public static class PageHelper {
        private boolean skipControlled;
        private boolean skipAllowed;
        public String countdownText;

        public boolean isSkipControlled() {
            return skipControlled;
        }

        public void setSkipControlled(boolean skipControlled) {
            this.skipControlled = skipControlled;
        }

        public boolean canSkip() {
            return skipAllowed;
        }

        public void onCountdownUpdate(String text, int watched, int extra, boolean done) {
            countdownText = text;
            skipAllowed = done || "0".equals(text);
        }
    }

    /** A top or bottom bar that shows or hides. */
    public static class BarManager {
        public boolean visible = true;

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }

    /** Play time in milliseconds, without the pauses. */
    public static class PlayTimer {
        private long startedAt;
        private long accumulated;
        private boolean running;

        public void start() {
            accumulated = 0;
            startedAt = System.currentTimeMillis();
            running = true;
        }

        public void pause() {
            if (running) {
                accumulated += System.currentTimeMillis() - startedAt;
                running = false;
            }
        }

        public void resume() {
            if (!running) {
                startedAt = System.currentTimeMillis();
                running = true;
            }
        }

        public boolean isRunning() {
            return running;
        }

        public long getElapsed() {
            return accumulated + (running ? System.currentTimeMillis() - startedAt : 0);
        }
    }

    /** Tracks the time the page was played, for its reports. */
    public static class StatsHelper {
        private final PlayTimer timer = new PlayTimer();
        private boolean tracking;

        public void startTracking() {
            tracking = true;
            timer.start();
        }

        public void stopTracking() {
            tracking = false;
            timer.pause();
        }

        public boolean isTrackingEnabled() {
            return tracking;
        }

        public Long getPlayedTime() {
            return timer.getElapsed();
        }
    }

    /** The page's style settings. */
    public static class RewardConfig {
        private int pageStyle;
        private boolean newStyle;

        public int getPageStyle() {
            return pageStyle;
        }

        public void setPageStyle(int pageStyle) {
            this.pageStyle = pageStyle;
        }

        public boolean isNewStyle() {
            return newStyle;
        }

        public void setNewStyle(boolean newStyle) {
            this.newStyle = newStyle;
        }
    }

    /** The state of a draw page's playback that its pages are told of. */
    public static class Playback {
        private boolean closed;
        private JSONObject lastState;

        public boolean isClosed() {
            return closed;
        }

        public void setClosed(boolean closed) {
            this.closed = closed;
        }

        public void sendState(JSONObject state) {
            lastState = state;
        }

        public JSONObject getLastState() {
            return lastState;
        }
    }

    /** The ad, player and video config now tracked, with the extras its reports carry. */
    public static class PlayerTracker {
        public AdModel adModel;
        public Object player;
        public Object videoConfig;
        public Map<String, Object> extraInfo;

        public void bind(AdModel adModel, Object player, Object videoConfig) {
            this.adModel = adModel;
            this.player = player;
            this.videoConfig = videoConfig;
        }

        public void setExtraInfo(Map<String, Object> extraInfo) {
            this.extraInfo = extraInfo;
        }
    }

    /** The position of the video in milliseconds, its length, and whether it is paused or done. */
    public static class VideoProgress {
        private long position;
        private long total;
        private boolean paused;

        public long getPosition() {
            return position;
        }

        public void setProgress(long position) {
            this.position = position;
        }

        public long getTotal() {
            return total;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        /** Whole seconds left. */
        public int getRemaining() {
            return (int) (Math.max(0, total - position) / 1000L);
        }

        public boolean isPaused() {
            return paused;
        }

        public void setPaused(boolean paused) {
            this.paused = paused;
        }

        public boolean isFinished() {
            return total > 0 && position >= total;
        }
    }

    /** The handlers of the page's clicks and stats, by kind. */
    public static class HandlerRegistry {
        private final Map<Class<?>, List<Object>> handlers = new HashMap<>();

        public List<Object> forType(Class<?> type) {
            List<Object> list = handlers.get(type);
            if (list == null) {
                list = new ArrayList<>();
                handlers.put(type, list);
            }
            return list;
        }
    }

    /** The page's web bridge (a playable page): events go to its script once it is ready. */
    public static class JsBridge {
        private boolean ready;
        private final List<String> sent = new ArrayList<>();

        public boolean isReady() {
            return ready;
        }

        public void setReady(boolean ready) {
            this.ready = ready;
        }

        public void sendEvent(String event, JSONObject data) {
            if (ready) {
                sent.add(event);
            }
        }

        public List<String> getSentEvents() {
            return sent;
        }
    }
}
