package com.bytedance.sdk.component.widget.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's list view: a vertical scrolling list that makes one view per adapter item (views are
 * kept, not recycled), spaces them by the item decorations and tells the scroll listeners
 * of scroll offsets and of the scroll state (0 idle, 1 dragged, 2 settling). Items are shown (top
 * to bottom, as the linear layout manager places them) only once a layout manager is set.
 */
public class RecyclerView extends ScrollView {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;
    /** Time without scroll movement after which the list counts as idle. */
    private static final long IDLE_DELAY_MS = 100;

    private final LinearLayout content;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final State state = new State();
    private Adapter adapter;
    private LayoutManager layoutManager;
    private int scrollState = SCROLL_STATE_IDLE;
    private boolean touching;
    private boolean layoutScrollPending;

    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            if (!touching) {
                setScrollState(SCROLL_STATE_IDLE);
            }
        }
    };

    public RecyclerView(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setVisibility(GONE);
        addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        if (this.layoutManager != null) {
            this.layoutManager.recyclerView = null;
        }
        this.layoutManager = layoutManager;
        if (layoutManager != null) {
            layoutManager.recyclerView = this;
            layoutScrollPending = true;
        }
        content.setVisibility(layoutManager != null ? VISIBLE : GONE);
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** Adds an item decoration; the item spacing is worked out again. */
    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        for (ViewHolder holder : holders) {
            applyDecorations(holder.itemView);
        }
    }

    /** Adds a scroll listener. */
    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** The adapter position of an item view of this list, or -1. */
    public int getChildAdapterPosition(View child) {
        for (int i = 0; i < holders.size(); i++) {
            if (holders.get(i).itemView == child) {
                return i;
            }
        }
        return -1;
    }

    /** Scrolls smoothly until the item at this position is at the top. */
    public void smoothScrollToPosition(int position) {
        if (position >= 0 && position < holders.size()) {
            setScrollState(SCROLL_STATE_SETTLING);
            smoothScrollTo(0, holders.get(position).itemView.getTop());
        }
    }

    public int getScrollState() {
        return scrollState;
    }

    /** True while the list is laying out or added items still wait for their layout pass. */
    public boolean p() {
        return isInLayout() || (layoutScrollPending && layoutManager != null);
    }

    int getItemCount() {
        return adapter != null ? adapter.getItemCount() : 0;
    }

    View getItemView(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position).itemView : null;
    }

    /** The first (or last) item whose view is at least partly inside the shown area, or -1. */
    int findVisible(boolean first) {
        int top = getScrollY();
        int bottom = top + getHeight();
        int found = -1;
        for (int i = 0; i < holders.size(); i++) {
            View v = holders.get(i).itemView;
            if (v.getBottom() > top && v.getTop() < bottom) {
                if (first) {
                    return i;
                }
                found = i;
            }
        }
        return found;
    }

    private void rebuild() {
        content.removeAllViews();
        holders.clear();
        if (adapter != null) {
            insertItems(0, adapter.getItemCount());
        }
    }

    @SuppressWarnings("unchecked")
    void insertItems(int start, int count) {
        if (adapter == null || start < 0 || start > holders.size()) {
            return;
        }
        // Only as many views as the adapter holds items beyond the current ones are added.
        int n = Math.min(count, adapter.getItemCount() - holders.size());
        for (int i = 0; i < n; i++) {
            int position = start + i;
            ViewHolder holder = adapter.onCreateViewHolder(content, adapter.getItemViewType(position));
            holders.add(position, holder);
            content.addView(holder.itemView, position);
        }
        for (int i = start; i < holders.size(); i++) {
            holders.get(i).position = i;
            if (i < start + n) {
                adapter.onBindViewHolder(holders.get(i), i);
            }
            applyDecorations(holders.get(i).itemView);
        }
        layoutScrollPending = true;
    }

    @SuppressWarnings("unchecked")
    void changeItems(int start, int count) {
        if (adapter == null) {
            return;
        }
        for (int i = Math.max(0, start); i < start + count && i < holders.size(); i++) {
            adapter.onBindViewHolder(holders.get(i), i);
        }
    }

    private void applyDecorations(View itemView) {
        Rect total = new Rect();
        Rect rect = new Rect();
        for (ItemDecoration decoration : decorations) {
            rect.setEmpty();
            decoration.getItemOffsets(rect, itemView, this, state);
            total.left += rect.left;
            total.top += rect.top;
            total.right += rect.right;
            total.bottom += rect.bottom;
        }
        LinearLayout.LayoutParams lp;
        ViewGroup.LayoutParams current = itemView.getLayoutParams();
        if (current instanceof LinearLayout.LayoutParams) {
            lp = (LinearLayout.LayoutParams) current;
        } else {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.setMargins(total.left, total.top, total.right, total.bottom);
        itemView.setLayoutParams(lp);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // As after each layout pass, listeners hear of a (0, 0) scroll once new items are placed.
        if (layoutScrollPending && layoutManager != null) {
            layoutScrollPending = false;
            dispatchScrolled(0, 0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!touching && scrollState == SCROLL_STATE_IDLE) {
            setScrollState(SCROLL_STATE_SETTLING);
        }
        dispatchScrolled(l - oldl, t - oldt);
        removeCallbacks(idleCheck);
        postDelayed(idleCheck, IDLE_DELAY_MS);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                setScrollState(SCROLL_STATE_DRAGGING);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (scrollState == SCROLL_STATE_DRAGGING) {
                    setScrollState(SCROLL_STATE_SETTLING);
                }
                removeCallbacks(idleCheck);
                postDelayed(idleCheck, IDLE_DELAY_MS);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void dispatchScrolled(int dx, int dy) {
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, dx, dy);
        }
    }

    private void setScrollState(int newState) {
        if (newState == scrollState) {
            return;
        }
        scrollState = newState;
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollStateChanged(this, newState);
        }
    }

    /** Makes and binds the item views. */
    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.rebuild();
            }
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            if (recyclerView != null) {
                recyclerView.insertItems(positionStart, itemCount);
            }
        }

        public final void notifyItemChanged(int position) {
            if (recyclerView != null) {
                recyclerView.changeItems(position, 1);
            }
        }
    }

    /** Holds one item's view. */
    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getLayoutPosition() {
            return position;
        }
    }

    /** Places the items; the list it is set on answers its position queries. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;
    }

    /** Space around each item view. */
    public abstract static class ItemDecoration {
        /** Fills outRect with the space around the item view; none by default. */
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    /** Told of scroll state changes and scroll offsets. */
    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** The list's state handed to item decorations. */
    public static class State {
    }
}
