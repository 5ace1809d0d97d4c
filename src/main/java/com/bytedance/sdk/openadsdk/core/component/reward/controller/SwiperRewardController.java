/*
 * Reward controller for a swipeable run of ads. addSwiperPages makes one SwiperPage for the
 * current ad and, when the ad carries a JSON array of further ads that AdExtras.areAllSwiperAds
 * accepts together with it, one page per extra ad. onLayoutReady then hands that list to the
 * SwiperLayout. Resume, hide, visibility, refresh, completion and destroy callbacks are forwarded
 * to the layout's current page. Skip and video times are reduced by offset, updateCountdown does
 * nothing, and the three page-state methods add the current page's extra value under the same key.
 * shouldShowSwiper gates the ad on a daily limit and reports when that limit is hit.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.action.ActionCallback;
import com.bytedance.sdk.openadsdk.core.component.reward.action.ConfirmDialogAction;
import com.bytedance.sdk.openadsdk.core.component.reward.action.DialogAction;
import com.bytedance.sdk.openadsdk.core.component.reward.action.PageController;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.BasePage;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.SwiperLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.swiper.SwiperPage;
import com.bytedance.sdk.openadsdk.core.config2.AdExtras;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.FeedConfig;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.frequency.DailyCallCounter;
import com.bytedance.sdk.openadsdk.core.network.StatsReporter2;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SwiperRewardController extends RewardBaseController {
    /**
     * Pages in display order, with the main ad at index 0; positions match
     * SwiperLayout.getCurrentIndex, which getCurrentExtraValue relies on.
     */
    private final List<SwiperPage> swiperPages = new ArrayList<>();
    /**
     * Subtracted from the skip and video durations; starts at 0 and is not changed within this
     * class.
     */
    private int offset = 0;

    public SwiperRewardController(TTBaseVideoActivity activity, AdModel adModel) {
        super(activity, adModel);
    }

    @Override
    public View createContentView() {
        // An empty, transparent, full-size container with a fixed view id; this controller
        // supplies no prebuilt content view.
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setId(2114387959);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(params);
        frameLayout.setBackgroundColor(Color.TRANSPARENT);
        return frameLayout;
    }

    /**
     * Null or non-swiper ads give false. Swiper ads are limited per sub type, whose number as a
     * string is the counter key (sub type 5 uses "5"). A reached limit records an event carrying
     * the ad id and returns false.
     */
    public static boolean shouldShowSwiper(AdModel adModel) {
        if (adModel == null) return false;
        if (AdExtras.isSwiperAd(adModel)) {
            String limitKey = String.valueOf(AdRuntimeUtils.getSubType(adModel));
            if (DailyCallCounter.isLimitReached(limitKey)) {
                JSONObject dataPo = new JSONObject();
                try {
                    String dataKey = decrypt_string.decrypt(new int[]{
                            42527, 124, 118, 123
                    });
                    dataPo.put(dataKey, adModel.getAdId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String wparam1 = decrypt_string.decrypt(new int[]{
                        59778, 240, 231, 228, 240, 231, 241, 234, 221, 239, 227, 250
                });
                StatsReporter2.getInstance().submitRecord(adModel, wparam1, dataPo);
                // The same event name goes to both the stats reporter and the event logger.
                EventLogger.logEvent(adModel, AdRuntimeUtils.getTypeName(adModel), wparam1, (JSONObject) null);
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public RewardLayout createLayout(boolean endScreen) {
        SwiperLayout swiperLayout = new SwiperLayout(activity, adModel, endScreen);
        // The layout receives the base controller's minRatio and maxRatio as a two-element range.
        swiperLayout.setRatioRange(new float[]{minRatio, maxRatio});
        rewardLayout = swiperLayout;
        return rewardLayout;
    }

    /**
     * Returns null when the layout is not a SwiperLayout, which onLayoutReady checks before
     * setting pages.
     */
    private SwiperLayout getSwiperLayout() {
        if (rewardLayout instanceof SwiperLayout) {
            return (SwiperLayout) rewardLayout;
        } else {
            return null;
        }
    }

    @Override
    public void onResumeLayout() {
        // Assumes createLayout produced a SwiperLayout; the current page resumes after the base
        // resume.
        super.onResumeLayout();
        ((SwiperLayout) rewardLayout).resumeCurrent();
    }

    @Override
    public void setupControls() {
        //轻滑广告不需要控件
        controls.setSkipVisible(false);
        // Skip, sound and feedback controls are all hidden for this ad type.
        controls.setSoundVisible(false);
        controls.setFeedbackVisible(false);
    }

    @Override
    public void onPageHidden() {
        // The current page pauses after the base handling runs.
        super.onPageHidden();
        ((SwiperLayout) rewardLayout).pauseCurrent();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Showing resumes the current page and hiding pauses it, so playback follows visibility.
        super.onVisibilityChanged(visible);
        if (visible) {
            ((SwiperLayout) rewardLayout).resumeCurrent();
        } else {
            ((SwiperLayout) rewardLayout).pauseCurrent();
        }
    }

    @Override
    public void addSwiperPages() {
        super.addSwiperPages();
        // The last argument is true only for the main page; pages for extra ads pass false.
        SwiperPage mainSwiperPage = new SwiperPage(activity, adModel, sourceType, isCountdownVisible(), true);
        mainSwiperPage.setListener(listener);
        swiperPages.add(mainSwiperPage);

        // Without extra ads the list holds only the main page.
        if (!AdExtras.hasSwiperAds(adModel)) return;

        try {
            JSONArray jsonArray = new JSONArray(adModel.getSwiperAdsJson());
            List<AdModel> adModels = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                adModels.add(AdModelFactory.fromJson(jsonArray.getJSONObject(i)));
            }

            // The check covers the main ad plus every extra; if it fails, no extras are added but
            // the main page stays. For example, a main ad with two extras, one of which fails,
            // leaves a single page.
            List<AdModel> allAdModels = new ArrayList<>();
            allAdModels.add(adModel);
            allAdModels.addAll(adModels);

            if (!AdExtras.areAllSwiperAds(allAdModels)) return;

            for (int i = 0; i < adModels.size(); i++) {
                AdModel subModel = adModels.get(i);
                SwiperPage swiperPage = new SwiperPage(activity, subModel, sourceType, isCountdownVisible(), false);
                swiperPage.setListener(listener);
                swiperPages.add(swiperPage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLayoutReady() {
        // Content is shown, then pages are handed to the layout, then the activity's play state is
        // updated.
        rewardLayout.showContent(true);
        if (getSwiperLayout() != null) {
            getSwiperLayout().setPages(swiperPages);
        }
        activity.updatePlayState(false, true);
    }

    @Override
    public void onDestroyLayout() {
        super.onDestroyLayout();
        if (rewardLayout instanceof SwiperLayout) {
            ((SwiperLayout) rewardLayout).onDestroy();
        }
    }

    @Override
    protected int getSkipTime() {
        // For example, a skip duration of 15 with offset 0 gives 15.
        return FeedConfig.getSkipDuration(adModel) - offset;
    }

    @Override
    public void onVideoComplete() {
        super.onVideoComplete();
        if (rewardLayout instanceof SwiperLayout) {
            ((SwiperLayout) rewardLayout).handleVideoComplete();
        }
    }

    @Override
    protected int getCountdownTime(boolean includeCloseButton) {
        // true yields the skip time; false yields the video duration minus the same offset.
        if (includeCloseButton) return getSkipTime();
        return FeedConfig.getVideoDuration(adModel) - offset;
    }

    @Override
    protected int getTimeOffset() {
        return offset;
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
    }

    @Override
    public DialogAction.ActionResult showConfirmDialog(final ActionCallback callback) {
        // Playback pauses before the dialog; confirm and close resume it, but cancel does not.
        activity.pausePlayback();
        ConfirmDialogAction confirmDialogAction = new ConfirmDialogAction(activity, adModel);
        PageController pageController = confirmDialogAction;
        pageController.setParams(getDialogParams());

        return pageController.show(new ActionCallback() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                if (callback != null) callback.onConfirm();

                activity.resumePlayback();
            }

            @Override
            public void onCancel() {
                if (callback != null) callback.onCancel();
            }

            @Override
            public void onClose() {
                super.onClose();
                if (callback != null) callback.onClose();

                activity.resumePlayback();
                // Closing also reports an event with value 0 and an extra string argument.
                String wParam = decrypt_string.decrypt(new int[]{
                        39960, 106, 125, 111, 121, 106, 124, 71, 106, 125, 108, 121, 113, 118, 71, 124, 113, 121, 116, 119, 127, 71, 118, 125, 96, 108
                });
                activity.getEventReporter().report(wParam, 0, decrypt_string.decrypt(new int[]{
                        6817
                }));
            }
        });
    }

    @Override
    public void releaseResources() {
        // Order: base release, then the layout, then every page; swiperPages is final and created
        // at declaration.
        super.releaseResources();
        rewardLayout.onDestroy();
        if (this.swiperPages != null) {
            for (BasePage swiperPage : this.swiperPages) {
                swiperPage.destroy();
            }
        }
    }

    @Override
    public int getPageType() {
        return getSwiperPageType(adModel);
    }

    @Override
    public void putPageState(Map<String, Object> map) {
        // The same key and value go into this map, into putPageStateJson's JSON object and into
        // fillPageState's map.
        super.putPageState(map);
        Integer extraValue = getCurrentExtraValue();
        String wparam = decrypt_string.decrypt(new int[]{
                38348, 190, 169, 170, 190, 169, 191, 164, 147, 162, 185, 161
        });
        map.put(wparam, extraValue);
    }

    @Override
    public void putPageStateJson(JSONObject jsonObject) {
        super.putPageStateJson(jsonObject);
        String wparam = decrypt_string.decrypt(new int[]{
                44738, 176, 167, 164, 176, 167, 177, 170, 157, 172, 183, 175
        });
        try {
            // A JSON failure is only printed and the object is left without the key.
            jsonObject.put(wparam, getCurrentExtraValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fillPageState(Map<String, Object> map) {
        super.fillPageState(map);
        Integer extraValue = getCurrentExtraValue();
        String wparam = decrypt_string.decrypt(new int[]{
                14052, 150, 129, 130, 150, 129, 151, 140, 187, 138, 145, 137
        });
        map.put(wparam, extraValue);
    }

    @Override
    public void attachView(View player) {
        super.attachView(player);
    }

    @Override
    public void onRefreshLayout() {
        super.onRefreshLayout();
        ((SwiperLayout) rewardLayout).pauseCurrent();
    }

    /**
     * Each missing link returns 0: no layout, an index out of range (three pages with index 3), a
     * null page, model or extras.
     */
    private int getCurrentExtraValue() {
        SwiperLayout swiperLayout = (SwiperLayout) rewardLayout;
        if (swiperLayout == null) {
            return 0;
        }

        int index = swiperLayout.getCurrentIndex();
        if (index < 0 || index >= swiperPages.size()) {
            return 0;
        }

        SwiperPage swiperPage = swiperPages.get(index);
        if (swiperPage == null) {
            return 0;
        }

        AdModel model = swiperPage.getAdModel();
        if (model == null) {
            return 0;
        }

        AdExtras adExtras = model.getExtras();
        if (adExtras == null) {
            return 0;
        }

        return adExtras.getExtraValue();
    }

    /**
     * Returns 11 whatever ad model is passed.
     */
    public static int getSwiperPageType(AdModel adModel) {
        return 11;
    }

    /**
     * Deliberately empty, so the base countdown logic never runs for this controller.
     */
    @Override
    protected void updateCountdown() {
        //轻插不处理
    }

    /**
     * Fixed flags: no player, no close button, countdown visible and skipping always allowed.
     */
    @Override
    public boolean isPlayerEnabled() {
        return false;
    }

    @Override
    public boolean isCloseVisible() {
        return false;
    }

    @Override
    public boolean isCountdownVisible() {
        return true;
    }

    @Override
    public boolean isSkipEnabled() {
        return true;
    }
}
