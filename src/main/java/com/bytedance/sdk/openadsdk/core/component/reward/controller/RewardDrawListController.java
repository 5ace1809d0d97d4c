package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.component.reward.action.ActionCallback;
import com.bytedance.sdk.openadsdk.core.component.reward.action.ConfirmDialogAction;
import com.bytedance.sdk.openadsdk.core.component.reward.action.DialogAction;
import com.bytedance.sdk.openadsdk.core.component.reward.action.PageController;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.DrawPageHelper;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.DrawVideoHolder;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.DrawVideoItem;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.DrawRewardLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayout;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.FeedConfig;
import com.bytedance.sdk.openadsdk.core.config2.AdFilter;
import com.bytedance.sdk.openadsdk.res.AdResources;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bykv.vk.openvk.component.video.api.player.IVideoPlayer;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reward controller that shows the main ad followed by extra ads from the model's draw JSON as a
 * paged list, and grants the reward once enough watch time has built up.
 */
public class RewardDrawListController extends RewardBaseController {

    private final List<DrawVideoItem> drawItems = new ArrayList<>();
    private int watchableTotal = 0;
    private int watchedTotal = 0;
    private int currentIndex = 0;
    private int currentPage = 0;
    private int maxPageReached = 0;
    private DrawVideoHolder currentController;
    private final AtomicBoolean rewardGranted = new AtomicBoolean(false);
    private final AtomicBoolean pageSelected = new AtomicBoolean(false);

    public RewardDrawListController(TTBaseVideoActivity activity, AdModel adModel) {
        super(activity, adModel);
    }

    /**
     * Requires a model with extra config and a non-empty draw JSON string.
     */
    public static boolean isDrawEligible(AdModel adModel) {
        return adModel != null && FeedConfig.hasExtra(adModel) && !TextUtils.isEmpty(adModel.getDrawAdsJson());
    }

    @Override
    public RewardLayout createLayout(boolean resident) {
        DrawRewardLayout layout = new DrawRewardLayout(activity, adModel, resident);
        float[] size = {width, height};
        // A width or height under 10 is treated as unset, and the default size replaces both.
        if (size[0] < 10 || size[1] < 10) {
            size = defaultSize();
        }
        layout.setSize(size);
        rewardLayout = layout;
        return rewardLayout;
    }

    @Override
    public View createContentView() {
        return AdResources.createDrawView(activity);
    }

    private DrawRewardLayout getRewardLayout() {
        if (rewardLayout instanceof DrawRewardLayout) {
            return (DrawRewardLayout) rewardLayout;
        }
        return null;
    }

    @Override
    public void onPause() {
        // Once playback is closed, the holder is not paused and super.onPause is skipped as well.
        if (playback.isClosed()) {
            return;
        }

        // Any failure, such as a missing layout or holder, is only logged.
        try {
            DrawVideoHolder holder = (DrawVideoHolder) getRewardLayout().getListView().findHolder(currentPage);
            if (holder != null) {
                holder.pause();
            }
        } catch (Exception e) {
            LogUtils.error(decrypt_string.decrypt(new int[]{54662, 229, 243, 228, 239, 229, 166, 166, 244, 227, 245, 243, 235, 227, 166, 227, 254, 229, 227, 246, 242, 239, 233, 232, 188}) + e.getMessage());
        }

        super.onPause();
    }

    @Override
    public boolean isVerticalVideo() {
        // Orientation value 2 is treated as vertical.
        return adModel.getOrientation() == 2;
    }

    @Override
    public void setupPlayerConfig() {
        tipView.setCountdownVisible(true);
        tipView.setTitle(adModel.getTitle());
        tipView.setSkipVisible(true);
        tipView.setMuteVisible(true);
    }

    @Override
    public void initDrawItems() {
        super.initDrawItems();
        // The main ad always comes first and is the only item flagged true; entries parsed before
        // a JSON error are kept.
        drawItems.add(new DrawVideoItem(activity, adModel, videoContext, isVerticalVideo(), true));

        try {
            JSONArray array = new JSONArray(adModel.getDrawAdsJson());
            for (int i = 0; i < array.length(); i++) {
                drawItems.add(new DrawVideoItem(activity, AdModelFactory.fromJson(array.getJSONObject(i)), videoContext, isVerticalVideo(), false));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after parsing, so the extra items get the view state too.
        for (DrawVideoItem item : drawItems) {
            item.bindViewState(viewState);
        }
    }

    @Override
    protected void setupPageListener() {
        // Draw mode is set on any layout, but items and the listener are wired only for a
        // DrawRewardLayout; refreshState runs either way.
        rewardLayout.setDrawMode(true);
        if (getRewardLayout() != null) {
            getRewardLayout().getAdapter().setItems(drawItems);
            getRewardLayout().getPageHelper().setPageListener(new DrawPageHelper.PageListener() {
                @Override
                public void onFirstPageShown() {
                    currentIndex = 0;
                    bindController((DrawVideoHolder) getRewardLayout().getListView().findHolder(0));
                    notifyCurrentItem();

                    // Preload the next item, if there is one.
                    if (drawItems.size() > 1) {
                        drawItems.get(1).preload();
                    }

                    activity.updateTopBar(false, true);
                }

                @Override
                public void onPageSelected(boolean scrollingDown, int page, boolean unused) {
                    // Saved before currentPage is overwritten, so the slide event reports the page
                    // being left (1-based) and that holder's play time.
                    int previousPage = currentPage;
                    if (currentController != null) {
                        activity.getEventLogger().logSlide(scrollingDown, previousPage + 1, currentController.getPlayDuration());
                    }

                    currentPage = page;
                    // Kept 1-based: selecting page 0 records 1 page reached, page 4 records 5.
                    maxPageReached = Math.max(maxPageReached, page + 1);
                    // Pages can outnumber items, so the page wraps onto the item list; with 3
                    // items, page 4 maps to item 1.
                    currentIndex = page % drawItems.size();
                    bindController((DrawVideoHolder) getRewardLayout().getListView().findHolder(page));
                    getRewardLayout().onPageChanged();
                    pageSelected.set(true);
                }

                @Override
                public void onPageReleased(boolean unused, int index) {
                    DrawVideoHolder holder = (DrawVideoHolder) getRewardLayout().getListView().findHolder(index);
                    if (holder != null) {
                        holder.setActive(false);
                    }
                }

                // A null holder leaves the previous controller bound and only clears playing; the
                // tracker is still refreshed.
                private void bindController(DrawVideoHolder holder) {
                    if (holder != null) {
                        currentController = holder;
                        currentController.setActive(true);
                        currentController.setPlaybackListener(new PlaybackListener() {
                            @Override
                            public void onPlayStart() {
                                playing = true;
                                getRewardLayout().setPlayButtonVisible(false);
                            }

                            @Override
                            public void onPlayStop() {
                                playing = false;
                                getRewardLayout().setPlayButtonVisible(true);
                            }

                            @Override
                            public void onPlayProgress(int progress) {
                                // Progress raises both totals at once, unlike advanceWatched,
                                // which moves them separately.
                                watchableTotal += progress;
                                watchedTotal += progress;
                            }

                            @Override
                            public Map<String, Object> getExtraInfo() {
                                return activity.getEventExtras();
                            }

                            @Override
                            public void onPlayEnd() {
                                // Moves to the next page on its own only when the feed config
                                // enables it.
                                if (AdFilter.isEnabled(adModel) && getRewardLayout() != null) {
                                    getRewardLayout().getListView().scrollToPosition(currentPage + 1);
                                }
                            }
                        });

                        playing = currentController.isPlaying();
                        // The play button stays visible until the holder has started once.
                        getRewardLayout().setPlayButtonVisible(!currentController.isStarted());
                    } else {
                        playing = false;
                    }

                    notifyCurrentItem();
                }
            });
        }

        refreshState();
    }

    @Override
    public void onRewardSent() {
        super.onRewardSent();
        JSONObject payload = new JSONObject();
        try {
            payload.put(decrypt_string.decrypt(new int[]{21127, 241, 238, 244, 238, 229, 235, 226}), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The state is sent before the video resumes.
        playback.sendState(payload);
        resumeVideo();
    }

    @Override
    protected int getRemainingCount() {
        // Not clamped: with a limit of 30 and 35 watched this returns -5.
        return AdFilter.getSecondaryLimit(adModel) - watchedTotal;
    }

    @Override
    protected int getRemainingTime(boolean totalBudget) {
        // totalBudget picks the secondary limit; otherwise the effective limit is used against the
        // same watched total.
        return totalBudget ? getRemainingCount() : (AdFilter.getEffectiveLimit(adModel) - watchedTotal);
    }

    @Override
    protected int getWatchedCount() {
        return watchedTotal;
    }

    @Override
    protected void updateProgress() {
        // Order matters: the tip is built from the totals before this tick's increment, and the
        // swipe guide check comes last.
        updateTipText();
        advanceWatched();
        checkEndCardTrigger();
    }

    private void advanceWatched() {
        // Nothing accrues here while the bound holder is playing.
        if (currentController != null && currentController.isPlaying()) {
            return;
        }

        int itemWatched = drawItems.get(currentIndex).getWatchIncrement();
        // Negative increments count as zero, so watchableTotal never decreases here.
        watchableTotal += itemWatched > 0 ? itemWatched : 0;

        // The reward is granted only once, when the watched time reaches the required time.
        if (AdFilter.getSecondaryLimit(adModel) <= watchedTotal && !rewardGranted.get()) {
            activity.updateCountdown(0);
            activity.onRewardReached();
            rewardGranted.set(true);
        }

        // watchedTotal moves up by at most 1 per call and never passes watchableTotal; with
        // watchable 12 and watched 10, two more calls are needed to catch up.
        if (watchedTotal < watchableTotal) {
            watchedTotal++;
        }
    }

    private void updateTipText() {
        int minWatchTime = getMinWatchTime();
        // True whenever elapsed has not passed minWatchTime; with a minimum of 15, elapsed 10
        // gives true and 16 gives false.
        boolean rewardReady = Math.max(0, elapsed - minWatchTime) == 0;

        int minThreshold = AdFilter.getMinValue(adModel);
        int maxThreshold = AdFilter.getMaxValue(adModel);

        int tipCount = getTipCount(false);
        String unit = decrypt_string.decrypt(new int[]{58269, 97051, 110667, 98701, 110850});
        boolean showDynamicTip = false;

        // A zero minimum value turns on the dynamic tip, and the count suffix is used only when
        // the count is positive.
        if (minThreshold == 0) {
            if (tipCount > 0) {
                unit = tipCount + decrypt_string.decrypt(new int[]{20102, 245, 72328, 73065, 120320, 73040, 71632, 72759});
            }

            showDynamicTip = true;
        } else {
            if (tipCount > 0) {
                unit = tipCount + decrypt_string.decrypt(new int[]{11783, 116});
            }
        }

        // The text above is built from getTipCount(false), and the value stored afterwards comes
        // from getTipCount(true).
        setTipCount(getTipCount(true));

        // The end flag needs a max value of 0 and the continue label needs 1; any other value
        // shows neither.
        boolean showEnd = rewardReady && maxThreshold == 0;
        String continueLabel = rewardReady && maxThreshold == 1 ? decrypt_string.decrypt(new int[]{56555, 86296, 86828}) : null;

        tipView.updateTip(showDynamicTip, unit, continueLabel, showEnd, rewardReady);
    }

    protected void checkEndCardTrigger() {
        // The guide appears only until the user first selects a page, because pageSelected is
        // never reset.
        if (getCurrentProgress() > AdFilter.getThresholdOf(adModel) && !pageSelected.get() && getRewardLayout() != null) {
            getRewardLayout().showSwipeGuide();
        }
    }

    @Override
    public void setAudioEnabled(boolean enabled) {
        super.setAudioEnabled(enabled);
        if (currentController != null) {
            currentController.updateAudio(enabled);
        }

        for (DrawVideoItem item : drawItems) {
            item.onAudioChanged(enabled);
        }
    }

    @Override
    public DialogAction.ActionResult buildRewardCallback(ActionCallback callback) {
        activity.onDialogShow();

        PageController action = new ConfirmDialogAction(activity, adModel);
        action.setParams(getDialogParams());

        return action.show(new ActionCallback() {
            @Override
            public void onClose() {
                super.onClose();
                if (callback != null) {
                    callback.onClose();
                }

                activity.onDialogDismiss();
            }

            @Override
            public void onShow() {
                if (callback != null) {
                    callback.onShow();
                }
            }

            @Override
            public void onContinue() {
                super.onContinue();
                if (callback != null) {
                    callback.onContinue();
                }

                // Dismiss first, then move to the next page, then log the event.
                activity.onDialogDismiss();
                if (getRewardLayout() != null) {
                    getRewardLayout().getListView().scrollToPosition(currentPage + 1);
                }

                activity.getEventLogger().logEvent(decrypt_string.decrypt(new int[]{18041, 11, 28, 14, 24, 11, 29, 38, 11, 28, 13, 24, 16, 23, 38, 29, 16, 24, 21, 22, 30, 38, 23, 28, 1, 13}), 0, decrypt_string.decrypt(new int[]{45076}));
            }
        });
    }

    @Override
    public void release() {
        super.release();

        if (drawItems != null) {
            // Items are destroyed before the adapter is cleared.
            for (DrawVideoItem item : drawItems) {
                item.destroy();
            }
        }

        if (getRewardLayout() != null) {
            getRewardLayout().getAdapter().clear();
        }
    }

    private void notifyCurrentItem() {
        IVideoPlayer engine = currentController != null ? currentController.getVideoController() : null;
        // The tracker follows the item at currentIndex, and the engine is null when no holder is
        // bound.
        DrawVideoItem item = drawItems.get(currentIndex);
        playerTracker.bind(item != null ? item.getAdModel() : null, engine, item != null ? item.getVideoConfig() : null);
        playerTracker.setExtraInfo(activity.getEventExtras());
    }

    @Override
    public int getRewardPageLimit() {
        return getDefaultPageCount(adModel);
    }

    @Override
    public void putExtraInfo(Map<String, Object> extras) {
        super.putExtraInfo(extras);

        // Page is reported 1-based, and duration is added only when a holder is bound.
        Integer page = currentPage + 1;
        extras.put(decrypt_string.decrypt(new int[]{27341, 170, 191, 162, 184, 189, 146, 189, 162, 190}), page);
        if (currentController != null) {
            Long duration = currentController.getPlayDuration();
            extras.put(decrypt_string.decrypt(new int[]{29210, 126, 111, 104, 123, 110, 115, 117, 116}), duration);
        }
    }

    @Override
    public void putVideoProgress(JSONObject json) {
        super.putVideoProgress(json);

        try {
            // Index is written 1-based.
            json.put(decrypt_string.decrypt(new int[]{59092, 179, 166, 187, 161, 164, 139, 164, 187, 167}), currentIndex + 1);
        } catch (JSONException e) {
            e.printStackTrace();
            // If the index cannot be written, the duration is not attempted.
            return;
        }

        try {
            json.put(decrypt_string.decrypt(new int[]{20424, 172, 189, 186, 169, 188, 161, 167, 166}), currentController.getPlayDuration());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewAttached(View view) {
        super.onViewAttached(view);
        // Expects a holder to have been bound by page selection before this is called.
        currentController.attachView(view);
    }

    @Override
    public void resumeVideo() {
        super.resumeVideo();

        try {
            DrawVideoHolder holder = (DrawVideoHolder) getRewardLayout().getListView().findHolder(currentPage);
            if (holder != null) {
                holder.resume();
            }
        } catch (Exception e) {
            LogUtils.error(decrypt_string.decrypt(new int[]{6598, 165, 179, 164, 175, 165, 230, 182, 167, 179, 181, 163, 230, 163, 190, 165, 163, 182, 178, 175, 169, 168, 252}) + e.getMessage());
        }
    }

    public static int getDefaultPageCount(AdModel adModel) {
        // Always 8, whatever the model.
        return 8;
    }

    @Override
    public boolean isSkipAllowed() {
        return false;
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isPreloadEnabled() {
        return false;
    }

    public interface PlaybackListener {
        void onPlayStop();
        void onPlayEnd();
        void onPlayStart();
        void onPlayProgress(int progress);
        Map<String, Object> getExtraInfo();
    }
}
