/*
 * Reward controller that picks a prebuilt content view by screen orientation and layout type,
 * builds a StandardLayout, hides its header and footer, and drives the skip button's countdown.
 * updateCountdown runs the base countdown first and then, only for ads that AdSettings2.isEligible
 * accepts, does three things: it writes the remaining time into the static
 * CountdownState.remainingTime, updates the skip button's text and enabled state, and forwards the
 * value to pageController for skip style 7. The remaining overrides return fixed answers: page
 * type 3, and end card, skipping, countdown and close all enabled.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import android.content.res.Configuration;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.StandardLayout;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdSettings2;
import com.bytedance.sdk.openadsdk.res.AdResources;
import com.bytedance.sdk.openadsdk.util.AdTypeChecker;
import com.common.decrypt_string;

public class StandardRewardController extends RewardBaseController {
    public StandardRewardController(TTBaseVideoActivity activity, AdModel adModel) {
        super(activity, adModel);
    }

    @Override
    public View createContentView() {
        View view;
        // Only layout types 3 and 33 have dedicated views; any other value, for example landscape
        // with type 7, falls to the default view for that orientation.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横向
            switch (adModel.getLayoutType()) {
                default:
                    view = AdResources.createLandscapeDefaultView(activity);
                    break;
                case 3:
                    view = AdResources.createLandscapeType3View(activity);
                    break;
                case 33:
                    view = AdResources.createLandscapeType33View(activity);
                    break;
            }
        } else {
            switch (adModel.getLayoutType()) {
                default:
                    view = AdResources.createPortraitDefaultView(activity);
                    break;
                case 3:
                    view = AdResources.createPortraitType3View(activity);
                    break;
                case 33:
                    view = AdResources.createPortraitType33View(activity);
                    break;
            }
        }
        return view;
    }

    @Override
    public RewardLayout createLayout(boolean endScreen) {
        // Kept in rewardLayout so setupControls and the countdown can use it; createLayout has to
        // run before setupControls.
        rewardLayout = new StandardLayout(activity, adModel, endScreen);
        return rewardLayout;
    }

    /**
     * Null gives false; otherwise the result is the inverse of AdModel.isEndCard.
     */
    public static boolean isNotEndCard(AdModel adModel) {
        if (adModel == null) return false;
        if (AdModel.isEndCard(adModel)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean isSkipEnabled() {
        // When the page controller governs skipping, its canSkip answer decides; otherwise
        // skipping is always allowed. pageController is expected to be set here.
        if (pageController.isSkipControlled()) {
            return pageController.canSkip();
        } else {
            return true;
        }
    }

    @Override
    public void setupControls() {
        rewardLayout.setHeaderVisibility(View.GONE);
        rewardLayout.setFooterVisibility(View.GONE);
        controls.setFeedbackVisible(AdTypeChecker.isFeedbackEnabled(adModel));
        controls.setSoundVisible(adModel.isSoundEnabled());
    }

    @Override
    protected void updateCountdown() {
        // The base countdown always runs; the rest applies only to eligible ads.
        super.updateCountdown();

        if (!AdSettings2.isEligible(adModel)) {
            return;
        }

        // 0 is the value of View.VISIBLE.
        activity.setCountdownVisibility(0);
        int cValue = getCurrentProgress();
        int totalDuration = getTotalDuration();
        String fallbackText = decrypt_string.decrypt(new int[]{44396});
        // The finished branch is taken once progress passes the total or the finished flag is set;
        // for example, total 30 and progress 31 set the shared remaining time to 0, enable the
        // button and tell the activity the countdown is over.
        if (cValue > totalDuration || this.finished) {
            com.bytedance.sdk.openadsdk.core.status.CountdownState.remainingTime = 0;
            // End cards get their own label; other ads get fallbackText.
            controls.updateSkipButton(isEndCard, isEndCard ? decrypt_string.decrypt(new int[]{21438, 117560, 65640, 78254, 65825}) : fallbackText, null, true, true);
            activity.onCountdownFinished();
            // Only skip style 7 forwards countdown updates to the page controller.
            if (pageController != null && getSkipStyle() == 7) {
                String countdownFinishAddrId = decrypt_string.decrypt(new int[]{11113, 89});
                pageController.onCountdownUpdate(countdownFinishAddrId, cValue, 0, false);
            }
        } else {
            // getRemainingTime(true) feeds the shared remaining time and onCountdownTick;
            // getRemainingTime(false) is the number shown on the button.
            int secondCountdownValue = getRemainingTime(true);
            int endCardDelay = getRemainingTime(false);
            com.bytedance.sdk.openadsdk.core.status.CountdownState.remainingTime = secondCountdownValue;
            boolean buttonUsable;
            // The button becomes usable once progress exceeds watchLimit or the activity allows
            // early skipping; with watchLimit 5, progress 6 enables it and progress 5 does not
            // unless canSkipEarly is true.
            if (cValue > watchLimit || activity.canSkipEarly()) {
                buttonUsable = true;
            } else {
                buttonUsable = false;
            }

            String countdownTextParam = fallbackText;
            String separatorText = decrypt_string.decrypt(new int[]{26618, 137});
            String alternateText = decrypt_string.decrypt(new int[]{23500, 69570, 67619, 115530, 67610, 66202, 67965});
            if (isEndCard) countdownTextParam = alternateText;
            // For example, an endCardDelay of 12 gives "12", then the separator, then the end-card
            // or fallback suffix.
            String finalAddrText = endCardDelay + separatorText + countdownTextParam;
            controls.updateSkipButton(isEndCard, finalAddrText, null, buttonUsable, buttonUsable);
            onCountdownTick(secondCountdownValue);
            if (pageController != null && getSkipStyle() == 7) {
                // The page controller receives the same delay as a plain number string.
                String contentUpdateParam = endCardDelay + "";
                pageController.onCountdownUpdate(contentUpdateParam, cValue, 0, false);
            }
        }

    }

    @Override
    public int getPageType() {
        return getPageTypeCode(adModel);
    }

    /**
     * Returns 3 whatever ad model is passed.
     */
    public static int getPageTypeCode(AdModel adModel) {
        return 3;
    }

    @Override
    protected boolean isEndCardEnabled() {
        return true;
    }

    @Override
    protected boolean isSkippable() {
        return true;
    }

    @Override
    public boolean isCountdownVisible() {
        return true;
    }

    @Override
    public boolean isCloseVisible() {
        return true;
    }
}
