package com.bytedance.sdk.openadsdk.core.component.reward.swiper;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardBaseController;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.BasePage;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * One ad of a swiper reward page: the page's main ad or one of the ads swiped to after it. It
 * tells the page's listener when it comes on screen (event 1), leaves it (2) and when its video
 * completes (3).
 */
public class SwiperPage extends BasePage {

    public static final int EVENT_SHOWN = 1;
    public static final int EVENT_HIDDEN = 2;
    public static final int EVENT_COMPLETED = 3;

    private final int sourceType;
    private final boolean countdownVisible;
    private final boolean main;
    private RewardBaseController.PageListener listener;
    private int index;
    private boolean paused;

    public SwiperPage(TTBaseVideoActivity activity, AdModel adModel, int sourceType, boolean countdownVisible, boolean main) {
        super(activity, adModel);
        this.sourceType = sourceType;
        this.countdownVisible = countdownVisible;
        this.main = main;
    }

    public void setListener(RewardBaseController.PageListener listener) {
        this.listener = listener;
    }

    public int getSourceType() {
        return sourceType;
    }

    public boolean isCountdownVisible() {
        return countdownVisible;
    }

    public boolean isMain() {
        return main;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void setActive(boolean active) {
        boolean changed = this.active != active;
        super.setActive(active);
        if (changed) {
            notifyListener(active ? EVENT_SHOWN : EVENT_HIDDEN);
        }
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void onVideoComplete() {
        notifyListener(EVENT_COMPLETED);
    }

    private void notifyListener(int event) {
        if (listener != null && !destroyed) {
            listener.onPageEvent(event, index);
        }
    }
}
