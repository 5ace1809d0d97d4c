/*
 * Turns RecyclerView scroll events into per-item visibility reports. When scrolling settles, or a
 * scroll event with dy 0 arrives, it walks positions up to the last item that is at least half
 * visible and calls onItemVisible for each. lastPosition carries the walk's boundary between
 * calls. scrollingDown, set in onScrolled, decides whether reaching the final item triggers
 * onScrollIdle. Both handlers cast the layout manager to LinearLayoutManager.
 */
package com.bytedance.adsdk.ugeno.ui.recycler;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.component.widget.recycler.RecyclerView;
import com.bytedance.sdk.component.widget.recycler.LinearLayoutManager;
import com.common.decrypt_string;

public abstract class VisibilityScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Shared by both handlers. onScrolled with dy 0 sets it to the first visible position, and
     * idle handling sets it to the last well-visible one, so the next idle walk starts from there.
     */
    private int lastPosition;
    /**
     * Reflects only the most recent onScrolled, so a trailing dy 0 event clears it before idle.
     */
    private boolean scrollingDown = false;
    private ViewTracker listener;

    public VisibilityScrollListener(ViewTracker listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        String stateMsg = decrypt_string.decrypt(new int[]{10106,21,20,41,25,8,21,22,22,41,14,27,14,31,57,18,27,20,29,31,30,64,90,20,31,13,41,14,27,14,31,90,71,90}) + newState;
        String TAG = decrypt_string.decrypt(new int[]{3472,223,254,195,243,226,255,252,252,220,249,227,228,245,254,245,226});
        Log.d(TAG, stateMsg);

        // The layout manager must be a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        //newState = SCROLL_STATE_IDLE，代表停止滚动
        if (newState == 0) {
            // Example: lastPosition 3, last visible position 7, with item 7 only 40% shown.
            // lastVisible becomes 6, the loop reports items 3 to 6, and lastPosition becomes 6.
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            Log.d(TAG, decrypt_string.decrypt(new int[]{47492,226,237,246,247,240,205,240,225,233,212,235,247,237,240,237,235,234,164,185,164}) + lastPosition + decrypt_string.decrypt(new int[]{51437,214,205,129,140,158,153,164,153,136,128,189,130,158,132,153,132,130,131,205,208,205}) + lastVisibleItemPosition);
            int firstVisible = Math.min(lastPosition, lastVisibleItemPosition);
            int lastVisible = !isVisibleEnough(layoutManager.findViewByPosition(lastVisibleItemPosition), 50) ?
                    lastVisibleItemPosition - 1 : lastVisibleItemPosition;
            int foundLastVisible = Math.max(lastVisible, lastPosition);
            // end is clamped to at least 0. The view passed to onItemVisible is whatever
            // findViewByPosition returns and can be null.
            int end = Math.max(0, foundLastVisible);
            for (int i = firstVisible; i <= end; i++) {
                onItemVisible(i, layoutManager.findViewByPosition(i));
                Log.d(TAG, decrypt_string.decrypt(new int[]{47537,222,223,226,210,195,222,221,221,226,197,208,197,212,242,217,208,223,214,212,213,139,145,194,217,222,198,145,193,222,194,145,140,145}) + i);
            }
            lastPosition = lastVisible;

            int totalItemCount = layoutManager.getItemCount();
            //最后一个可见Item的位置是 总Item数量-1
            listener.track(recyclerView);
            // Idle is reported when the last well-visible item is the final one after a downward
            // scroll, or whenever the list holds exactly one item.
            if ((lastVisible == totalItemCount - 1 && scrollingDown) || totalItemCount == 1) {
                onScrollIdle();
            }
        }

        // Forwarded for every state, after any idle handling.
        onScrollStateChangedCallback(recyclerView, newState);
    }

    /**
     * Integer percent of the measured height that is visible. For example, 120 of 300 px gives 40.
     * Returns -1 when nothing is visible or the height is 0.
     */
    private int visiblePercent(View itemView) {
        Rect rect = new Rect();
        boolean r = itemView.getLocalVisibleRect(rect);
        if (r && itemView.getMeasuredHeight() > 0) {
            // rect.height()为可见范围的高度，itemView.getMeasuredHeight()为原view的高度
            return rect.height() * 100 / itemView.getMeasuredHeight();
        }
        return -1;
    }

    private boolean isVisibleEnough(View itemView, int visibleLimit) {
        if (itemView == null) return false;
        Rect rect = new Rect();
        boolean r = itemView.getLocalVisibleRect(rect);
        // Both callers pass 50, so at least half of the view's height must show.
        return r && itemView.getVisibility() == View.VISIBLE && visiblePercent(itemView) >= visibleLimit;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        // Unlike the idle path, this walk starts at the first visible item and resets lastPosition
        // to it.
        if (dy == 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            lastPosition = firstVisibleItem;
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            boolean preCache = !isVisibleEnough(layoutManager.findViewByPosition(lastVisibleItemPosition), 50);
            int lastVisible = preCache ? lastVisibleItemPosition - 1 : lastVisibleItemPosition;
            int foundLastVisible = Math.max(lastVisible, firstVisibleItem);
            int end = Math.max(0, foundLastVisible);
            for (int i = firstVisibleItem; i <= end; i++) {
                String TAG = decrypt_string.decrypt(new int[]{44030,145,144,173,157,140,145,146,146,155,154,196,222,141,150,145,137,222,142,145,141,222,195,222}) + i;
                Log.d(decrypt_string.decrypt(new int[]{38657,78,111,82,98,115,110,109,109,77,104,114,117,100,111,100,115}), TAG);
                onItemVisible(i, layoutManager.findViewByPosition(i));
            }
        }

        scrollingDown = dy > 0;
        // reset() runs on every scroll event, while track() runs only when the list goes idle.
        listener.reset();
        onItemsVisible(dx, dy);
    }

    public abstract void onScrollStateChangedCallback(RecyclerView view, int newState);

    public abstract void onScrollIdle();   //停止滚动且到达末尾时回调

    public abstract void onItemsVisible(int dx, int dy); //滚动距离回调

    public abstract void onItemVisible(int position, View view);   //每个item的可见回调
}
