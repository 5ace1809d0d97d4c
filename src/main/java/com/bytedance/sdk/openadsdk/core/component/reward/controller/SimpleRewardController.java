/*
 * Controls a plain reward video's tip view and container. setupPlayerConfig hides or shows the
 * container, skip and close depending on isSkipAllowed, and onShow makes them visible whatever
 * that returns. Each updateProgress tick writes the remaining value into AppInfoHolder.pageOffset
 * and the progress, and writes the display value and skip readiness into the tip.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdSettings2;
import com.bytedance.sdk.openadsdk.core.info.AppInfoHolder;
import com.common.decrypt_string;

public class SimpleRewardController extends RewardBaseController {

    public SimpleRewardController(TTBaseVideoActivity activity, AdModel model) {
        super(activity, model);
    }

    @Override
    public boolean isPreloadEnabled() {
        return isVerticalVideo();
    }

    @Override
    public void setupPlayerConfig() {
        if (isSkipAllowed()) {
            containerView.setVisibility(View.GONE);
            containerView.setSkipVisibility(View.GONE);
            tipView.setTipVisible(false);
            tipView.setCloseVisible(false);
        } else {
            containerView.setVisibility(View.VISIBLE);
            containerView.setSkipVisibility(View.VISIBLE);
            tipView.setCountdownVisible(true);
            tipView.setCloseVisible(model.hasTrackingLink());
            activity.refreshView();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        tipView.setCloseVisible(model.hasTrackingLink());
        tipView.setCountdownVisible(true);
        containerView.setSkipVisibility(View.VISIBLE);
        containerView.setVisibility(View.VISIBLE);
        activity.refreshView();
    }

    @Override
    public void onPause() {
        super.onPause();
        refreshState();
    }

    @Override
    protected void updateProgress() {
        // Ineligible models return before setPageState, so neither the tip nor the offset changes.
        if (!AdSettings2.isEligible(model)) {
            return;
        }
        boolean last = !AdSettings2.isStateOn();
        boolean allow = AdSettings2.isStateOn();
        activity.setPageState(0);
        int watched = getWatchedSeconds();
        int required = getRequiredSeconds();
        String text1 = decrypt_string.decrypt(new int[]{45717, 81766, 81234});
        String text2 = decrypt_string.decrypt(new int[]{32960});
        // Completion, or more watched seconds than required, sets the offset to 0, shows the final
        // tip and refreshes the content without setting progress.
        if (watched > required || isCompleted) {
            AppInfoHolder.pageOffset = 0;
            tipView.showTip(playable,
                    playable ? decrypt_string.decrypt(new int[]{47623, 74369, 125393, 120855, 125080}) : text2,
                    last ? text1 : text2,
                    allow, true);
            activity.refreshContent();
            return;
        }
        int remaining = getDisplayValue(true);
        int displayValue = getDisplayValue(false);
        AppInfoHolder.pageOffset = remaining;
        // Needs strictly more watched seconds than skipSeconds: with skipSeconds 5, 5 seconds is
        // not ready and 6 is, unless this is the last page. The third text and the fourth flag of
        // the tip turn on only once skip is ready.
        boolean skipReady = getWatchedSeconds() > this.skipSeconds || activity.isLastPage();
        final boolean lastPlay = last && skipReady;
        final boolean pauseBtnShow = allow && skipReady;
        tipView.showTip(playable, displayValue + decrypt_string.decrypt(new int[]{54828, 95}) + (playable ? decrypt_string.decrypt(new int[]{64844, 108866, 110243, 91594, 110234, 107546, 110589}) : text2), lastPlay ? text1 : text2, pauseBtnShow, skipReady);
        setProgressValue(remaining);
    }

    @Override
    protected boolean isDisplayed() {
        return true;
    }

    @Override
    protected boolean isBarEnabled() {
        // Requires a playable ad and excludes render type 2 with subtype 3 or 7. Render type 2
        // with subtype 5 keeps the bar, and so does any other render type.
        if (!playable) {
            return false;
        }
        if (model.getRenderType() == 2 && model.getSubType() == 3) {
            return false;
        }
        return model.getRenderType() != 2 || model.getSubType() != 7;
    }

    @Override
    public int getRewardPageLimit() {
        return getDefaultPageCount(model);
    }

    /**
     * One page for any model; isDrawEligible likewise accepts every model.
     */
    public static int getDefaultPageCount(AdModel model) {
        return 1;
    }

    public static boolean isDrawEligible(AdModel model) {
        return true;
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isVerticalVideo() {
        return true;
    }
}
