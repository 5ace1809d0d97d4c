package com.bytedance.sdk.component.widget.recycler;

import android.content.Context;
import android.view.View;

/** The linear (top to bottom) layout manager: answers which items of its list are shown. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    /** The first item at least partly shown, or -1. */
    public int findFirstVisibleItemPosition() {
        return recyclerView != null ? recyclerView.findVisible(true) : -1;
    }

    /** The last item at least partly shown, or -1. */
    public int findLastVisibleItemPosition() {
        return recyclerView != null ? recyclerView.findVisible(false) : -1;
    }

    /** The view of the item at this position, or null. */
    public View findViewByPosition(int position) {
        return recyclerView != null ? recyclerView.getItemView(position) : null;
    }

    /** The number of items in the list's adapter. */
    public int getItemCount() {
        return recyclerView != null ? recyclerView.getItemCount() : 0;
    }
}
