package com.bytedance.adsdk.ugeno.ui.recycler;

import android.graphics.Rect;
import android.view.View;

import com.bytedance.sdk.component.widget.recycler.RecyclerView;
import com.bytedance.sdk.component.widget.recycler.LinearLayoutManager;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the positions of the list items seen at least half shown when the list comes to rest;
 * reset() starts again when the list moves.
 */
public class ViewTracker {
    private final Set<Integer> shown = new LinkedHashSet<>();

    public void track(RecyclerView recyclerView) {
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        for (int i = Math.max(0, first); i <= last; i++) {
            View view = layoutManager.findViewByPosition(i);
            Rect rect = new Rect();
            if (view != null && view.getHeight() > 0 && view.getLocalVisibleRect(rect) && rect.height() * 2 >= view.getHeight()) {
                shown.add(i);
            }
        }
    }

    public void reset() {
        shown.clear();
    }
}
