package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.DrawPageHelper;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.DrawVideoHolder;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.DrawVideoItem;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The draw reward page's layout: its ads one full page each, moved through by slides (pages wrap
 * onto the item list when there are more pages than items), a play button over a page that has
 * not started, and a swipe guide.
 */
public class DrawRewardLayout extends RewardLayout {

    private final AdModel adModel;
    private final boolean resident;
    private final DrawAdapter adapter = new DrawAdapter();
    private final DrawPageHelper pageHelper = new DrawPageHelper();
    private final DrawListView listView;
    private final TextView playButton;
    private final TextView swipeGuide;

    public DrawRewardLayout(TTBaseVideoActivity activity, AdModel adModel, boolean resident) {
        super(activity);
        this.adModel = adModel;
        this.resident = resident;
        listView = new DrawListView(getCenterView());
        playButton = new TextView(activity);
        playButton.setText("Play");
        playButton.setTextColor(Color.WHITE);
        playButton.setBackgroundColor(0x99000000);
        playButton.setVisibility(View.GONE);
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        swipeGuide = new TextView(activity);
        swipeGuide.setText("Swipe up");
        swipeGuide.setTextColor(Color.WHITE);
        swipeGuide.setVisibility(View.GONE);
        addView(swipeGuide, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public boolean isResident() {
        return resident;
    }

    public DrawListView getListView() {
        return listView;
    }

    public DrawAdapter getAdapter() {
        return adapter;
    }

    public DrawPageHelper getPageHelper() {
        return pageHelper;
    }

    /** A new page is on screen: the swipe guide has done its job. */
    public void onPageChanged() {
        swipeGuide.setVisibility(View.GONE);
    }

    public void setPlayButtonVisible(boolean visible) {
        playButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isPlayButtonVisible() {
        return playButton.getVisibility() == View.VISIBLE;
    }

    public void showSwipeGuide() {
        swipeGuide.setVisibility(View.VISIBLE);
    }

    public boolean isSwipeGuideShowing() {
        return swipeGuide.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onDestroy() {
        adapter.clear();
        super.onDestroy();
    }

    /** The items the pages show. */
    public class DrawAdapter {
        private final List<DrawVideoItem> items = new ArrayList<>();

        public void setItems(List<DrawVideoItem> newItems) {
            items.clear();
            if (newItems != null) {
                items.addAll(newItems);
            }
            listView.reset();
            if (!items.isEmpty()) {
                listView.scrollToPosition(0);
            }
        }

        public List<DrawVideoItem> getItems() {
            return items;
        }

        public int getItemCount() {
            return items.size();
        }

        public void clear() {
            items.clear();
            listView.reset();
        }
    }

    /** The pages, one holder each, one on screen at a time. */
    public class DrawListView {
        private final FrameLayout container;
        private final SparseArray<DrawVideoHolder> holders = new SparseArray<>();
        private int position = -1;

        DrawListView(FrameLayout container) {
            this.container = container;
        }

        /** The holder of the page, or null when there is nothing to show on it. */
        public DrawVideoHolder findHolder(int page) {
            if (page < 0 || adapter.items.isEmpty()) {
                return null;
            }
            DrawVideoHolder holder = holders.get(page);
            if (holder == null) {
                holder = new DrawVideoHolder(new FrameLayout(container.getContext()));
                holder.bind(adapter.items.get(page % adapter.items.size()));
                holders.put(page, holder);
            }
            return holder;
        }

        public int getPosition() {
            return position;
        }

        /** Moves to the page: its holder replaces the one on screen. */
        public void scrollToPosition(int page) {
            DrawVideoHolder holder = findHolder(page);
            if (holder == null || page == position) {
                return;
            }
            holder.bind(adapter.items.get(page % adapter.items.size()));
            boolean byUser = position >= 0;
            position = page;
            container.removeAllViews();
            View view = holder.getItemView();
            if (view.getParent() != null) {
                ((FrameLayout) view.getParent()).removeView(view);
            }
            container.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            pageHelper.onPageChanged(page, byUser);
        }

        void reset() {
            holders.clear();
            position = -1;
            container.removeAllViews();
        }
    }
}
