/*
 * Wraps a RecyclerView as a container widget. Items, listeners, attributes and child templates are
 * stored first, and setup() builds a RecyclerAdapter from them. setup() also attaches the layout
 * manager, a spacing decoration and a scroll listener that forwards scroll and visibility events
 * to a ScrollCallback. Children are never attached as views: each child's action data goes into
 * holderCache, keyed by the hash of its view id, and the adapter receives that cache. Methods that
 * use the adapter only take effect after setup().
 */
package com.bytedance.adsdk.ugeno.ui.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.adsdk.ugeno.animation2.DataSource;
import com.bytedance.adsdk.ugeno.animation2.NodeTree.NodeData;
import com.bytedance.adsdk.ugeno.components.recycler.ChildListener;
import com.bytedance.adsdk.ugeno.components.recycler.TemplateItem;
import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.container.ContainerWidget;
import com.bytedance.adsdk.ugeno.util.DensityUtils2;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;
import com.bytedance.sdk.component.widget.recycler.LinearLayoutManager;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RecyclerWidget extends ContainerWidget<RecyclerView> {

    /**
     * Stays null unless the layout attribute is given a value other than the one excluded value.
     */
    private RecyclerView.LayoutManager layoutManager;
    private List<TemplateItem> items;
    private ChildListener childListener;
    private RecyclerAdapter.HolderConfig holderConfig;
    /**
     * Two view ids with the same hashCode share one entry, and the later child's action data wins.
     */
    private Map<Integer, NodeData> holderCache = new HashMap<>();
    private DataSource dataSource2;
    private RecyclerAdapter adapter;
    private ScrollCallback scrollCallback;

    public RecyclerWidget(Context context) {
        super(context);
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource2 = dataSource;
    }

    @Override
    public View createView() {
        return new RecyclerView(context);
    }

    @Override
    public void setup() {
        super.setup();
        // Values are copied into the adapter here, so the setters for listeners, data source and
        // items must run before setup() to reach it.
        adapter = new RecyclerAdapter(context);
        adapter.setClickListener(clickListener);
        adapter.setActionDispatcher(actionDispatcher);
        adapter.setTouchListener(touchListener);
        adapter.setDataSource(dataSource2);
        adapter.setHolderConfig(holderConfig);
        adapter.setHolderCache(holderCache);
        adapter.setChildListener(childListener);
        // Passes the items given to setItems, which may still be null.
        adapter.appendItems(items);

        ((RecyclerView) view).setLayoutManager(layoutManager);
        ((RecyclerView) view).setAdapter(adapter);

        // 10 dp of spacing, converted to pixels for the decoration.
        int spacing = (int) DensityUtils2.dpToPx(context, 10);
        ((RecyclerView) view).addItemDecoration(new SpacingDecoration(spacing));
        ((RecyclerView) view).addOnScrollListener(new VisibilityScrollListener(new ViewTracker()) {

            @Override
            public void onScrollStateChangedCallback(RecyclerView recyclerView, int newState) {
                if (scrollCallback != null) {
                    scrollCallback.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrollIdle() {
                if (scrollCallback != null) {
                    scrollCallback.onScrollIdle();
                }
            }

            @Override
            public void onItemsVisible(int dx, int dy) {
                if (scrollCallback != null) {
                    scrollCallback.onScrolled(dx, dy);
                }
            }

            @Override
            public void onItemVisible(int position, View view) {
                // Negative or out-of-range positions are dropped, checked against this widget's
                // items list.
                if (scrollCallback != null && position >= 0 && items != null && position < items.size()) {
                    TemplateItem adExtraInfo = items.get(position);
                    scrollCallback.onItemBind(position, view, adExtraInfo);
                }
            }

        });
    }

    /** Told when item widgets are attached and detached. */
    public void setChildListener(ChildListener childListener) {
        this.childListener = childListener;
    }

    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    @Override
    public void bind(JSONObject object) {
        super.bind(object);
    }

    public void setItems(List<? extends TemplateItem> items) {
        // Copies the caller's list, so later appends to this.items leave the caller's list
        // unchanged.
        this.items = items == null ? null : new ArrayList<TemplateItem>(items);
    }


    /**
     * @param newItems 新增的数据列表
     */
    public void appendItems(List<? extends TemplateItem> newItems) {
        // 确保 adapter 已经被初始化
        if (adapter == null || newItems == null || newItems.isEmpty()) return;

        // 如果 this.items 尚未初始化，则先进行初始化
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        // 记录插入前的数据集大小
        int oldSize = this.items.size();
        // Both this.items and the adapter receive the new items, and the insert notice starts at
        // the old size. For example, 8 items plus 3 new ones gives notifyItemRangeInserted(8, 3).
        // Before setup() the whole call is a no-op, so this.items is not updated either.
        this.items.addAll(newItems);
        adapter.appendItems(newItems);

        adapter.notifyItemRangeInserted(oldSize, newItems.size());

    }

    public void updateItem(int position, Object updatedItem) {
        if (adapter != null) {
            // updateData runs before updateItem on the adapter. Both are skipped before setup().
            adapter.updateData(updatedItem);
            adapter.updateItem(position, updatedItem);
        }
    }

    /** Has the item at this position bound again (its listener hears it). */
    public void refreshItem(int position) {
        // The range check uses the adapter's count, not this.items.
        if (adapter != null && position >= 0 && position < adapter.getItemCount()) {
            adapter.notifyItemChanged(position);
        }
    }

        /**
         * The adapter is used directly, so this must be called after setup().
         */
        public void setListener(RecyclerAdapter.Listener listener) {
        adapter.setListener(listener);
    }

    @Override
    public void addChildWithLayout(BaseWidget child, ViewGroup.LayoutParams layoutParams) {
        // Records the child without attaching its view. The child and its view id must be non-null
        // here.
        children.add(child);
        holderCache.put(child.getViewId().hashCode(), child.getActionData());
    }

    @Override
    public void addChild(BaseWidget child) {
        if (child == null) return;
        children.add(child);
        if (child.getViewId() != null) {
            holderCache.put(child.getViewId().hashCode(), child.getActionData());
        }
    }

    @Override
    public ContainerWidget.LayoutParamsBuilder applyTransforms() {
        return null;
    }

    /**
     * Ignored: layout params passed in are not applied to the RecyclerView.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {

    }

    @Override
    public void applyAttribute(String key, String value) {
        // The super call runs first so that base attributes still apply. A LinearLayoutManager
        // created here only reaches the view at the next setup().
        super.applyAttribute(key, value);
        if (key.equals(decrypt_string.decrypt(new int[]{62703,131,142,150,128,154,155,187,150,159,138}))
                && !TextUtils.equals(decrypt_string.decrypt(new int[]{13246,217,204,215,218}), value)) {
            layoutManager = new LinearLayoutManager(context);
        }
    }

    /**
     * Receives events from the scroll listener that setup() installs. Every event is skipped while
     * no callback is set.
     */
    public interface ScrollCallback {
        void onScrolled(int dx, int dy);
        void onItemBind(int position, View itemView, TemplateItem adExtraInfo);
        void onScrollIdle();

        void onScrollStateChanged(RecyclerView recyclerView, int newState);
    }

    /**
     * Every item gets spacing left, right and bottom; top only where parent.getChildAdapterPosition(view) is 0.
     */
    private static class SpacingDecoration extends RecyclerView.ItemDecoration implements RecyclerAdapter.ViewCallback {
        private int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;

            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = spacing;
            }
        }

        /**
         * The ViewCallback methods do nothing, and createView supplies no view.
         */
        @Override
        public View createView() {
            return null;
        }

        @Override
        public void onBind() {

        }

        @Override
        public void onRecycle() {

        }
    }
}
