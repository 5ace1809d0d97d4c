package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.swiper.SwiperPage;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The swiper reward page's layout: its ads one page each, one on screen at a time; a completed
 * video moves on to the next page. The pages are sized within the ratio range the page kind sets.
 */
public class SwiperLayout extends RewardLayout {

    private final AdModel adModel;
    private final boolean endScreen;
    private final List<SwiperPage> pages = new ArrayList<>();
    private float[] ratioRange;
    private int currentIndex = -1;

    public SwiperLayout(TTBaseVideoActivity activity, AdModel adModel, boolean endScreen) {
        super(activity);
        this.adModel = adModel;
        this.endScreen = endScreen;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public boolean isEndScreen() {
        return endScreen;
    }

    /** {min, max} width/height ratio of a page. */
    public void setRatioRange(float[] ratioRange) {
        this.ratioRange = ratioRange;
    }

    public float[] getRatioRange() {
        return ratioRange;
    }

    public void setPages(List<SwiperPage> newPages) {
        pages.clear();
        getCenterView().removeAllViews();
        if (newPages != null) {
            pages.addAll(newPages);
        }
        for (int i = 0; i < pages.size(); i++) {
            SwiperPage page = pages.get(i);
            page.setIndex(i);
            page.getView().setVisibility(View.GONE);
            getCenterView().addView(page.getView());
        }
        showPage(pages.isEmpty() ? -1 : 0);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public SwiperPage getCurrentPage() {
        return currentIndex >= 0 && currentIndex < pages.size() ? pages.get(currentIndex) : null;
    }

    public void showPage(int index) {
        SwiperPage current = getCurrentPage();
        if (current != null) {
            current.setActive(false);
            current.getView().setVisibility(View.GONE);
        }
        currentIndex = index;
        SwiperPage next = getCurrentPage();
        if (next != null) {
            next.getView().setVisibility(View.VISIBLE);
            next.setActive(true);
        }
    }

    public void pauseCurrent() {
        SwiperPage page = getCurrentPage();
        if (page != null) {
            page.pause();
        }
    }

    public void resumeCurrent() {
        SwiperPage page = getCurrentPage();
        if (page != null) {
            page.resume();
        }
    }

    /** The current page's video completed: the next page comes on screen. */
    public void handleVideoComplete() {
        SwiperPage page = getCurrentPage();
        if (page != null) {
            page.onVideoComplete();
        }
        if (currentIndex + 1 < pages.size()) {
            showPage(currentIndex + 1);
        }
    }

    @Override
    public void onDestroy() {
        for (SwiperPage page : pages) {
            page.destroy();
        }
        pages.clear();
        currentIndex = -1;
        super.onDestroy();
    }
}
