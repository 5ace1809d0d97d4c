package com.bytedance.adsdk.ugeno.ui.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.animation2.ActionDispatcher;
import com.bytedance.adsdk.ugeno.animation2.ActionListener;
import com.bytedance.adsdk.ugeno.animation2.DataSource;
import com.bytedance.adsdk.ugeno.animation2.EventHandler;
import com.bytedance.adsdk.ugeno.animation2.NodeTree.NodeData;
import com.bytedance.adsdk.ugeno.animation2.ViewBuilder;
import com.bytedance.adsdk.ugeno.components.recycler.ChildListener;
import com.bytedance.adsdk.ugeno.components.recycler.TemplateItem;
import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The list widget's adapter: each item is drawn with the item template whose view id hashes to the
 * item's type (holderCache), built once per holder and bound again with the item's data JSON.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ItemHolder> {
    private final Context context;
    private final List<TemplateItem> items = new ArrayList<>();
    private final List<ItemHolder> recyclerViewHolders = new ArrayList<>();
    private Map<Integer, NodeData> holderCache = new HashMap<>();
    private ActionListener clickListener;
    private ActionDispatcher actionDispatcher;
    private EventHandler touchListener;
    private DataSource dataSource;
    private HolderConfig holderConfig;
    private ChildListener childListener;
    private Listener listener;

    public RecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setClickListener(ActionListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setActionDispatcher(ActionDispatcher actionDispatcher) {
        this.actionDispatcher = actionDispatcher;
    }

    public void setTouchListener(EventHandler touchListener) {
        this.touchListener = touchListener;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setHolderConfig(HolderConfig holderConfig) {
        this.holderConfig = holderConfig;
    }

    public void setHolderCache(Map<Integer, NodeData> holderCache) {
        this.holderCache = holderCache;
    }

    public void setChildListener(ChildListener childListener) {
        this.childListener = childListener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Adds items at the end of the adapter's own list; the caller notifies the list view. */
    public void appendItems(List<? extends TemplateItem> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
        }
    }

    /** Binds the views now showing this item again, with its current data. */
    public void updateData(Object item) {
        if (!(item instanceof TemplateItem) || recyclerViewHolders.isEmpty()) {
            return;
        }
        for (ItemHolder holder : recyclerViewHolders) {
            if (holder.item == item) {
                holder.bind((TemplateItem) item);
            }
        }
    }

    /** Puts the item at this position and has its view bound again. */
    public void updateItem(int position, Object item) {
        if (item instanceof TemplateItem && position >= 0 && position < items.size()) {
            items.set(position, (TemplateItem) item);
            notifyItemChanged(position);
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout itemView = new FrameLayout(context);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ItemHolder holder = new ItemHolder(itemView, holderCache != null ? holderCache.get(viewType) : null);
        recyclerViewHolders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.bind(items.get(position));
        if (listener != null) {
            listener.onBind(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    /** One item's view: the widget tree built from its template. */
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnAttachStateChangeListener {
        private final NodeData template;
        private ViewBuilder builder;
        private BaseWidget<View> widget;
        TemplateItem item;

        ItemHolder(FrameLayout itemView, NodeData template) {
            super(itemView);
            this.template = template;
            itemView.addOnAttachStateChangeListener(this);
        }

        public BaseWidget<View> getWidget() {
            return widget;
        }

        void bind(TemplateItem item) {
            this.item = item;
            if (template == null || item == null) {
                return;
            }
            if (builder == null) {
                builder = new ViewBuilder(context);
                builder.setTemplate(null, dataSource);
                builder.setListener(clickListener);
                builder.setActionDispatcher(actionDispatcher);
                builder.setEventHandler(touchListener);
                // The item's data is set first so the template is built against it.
                builder.updateData(item.getData());
                widget = builder.renderNode(template);
                if (widget == null) {
                    builder = null;
                    return;
                }
                ((FrameLayout) itemView).addView(widget.getView());
            }
            builder.updateData(item.getData());
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            if (childListener != null && widget != null) {
                childListener.onChildAttached(widget);
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            if (childListener != null && widget != null) {
                childListener.onChildDetached(widget);
            }
        }
    }

    /** Settings for the item holders (none is handed in by the list widget's callers). */
    public interface HolderConfig {
    }

    /** Told of the adapter's items (none is handed in by the list widget's callers). */
    public interface Listener {
        /** An item's view was bound to its data (the holder is an ItemHolder). */
        default void onBind(RecyclerView.ViewHolder holder, int position) {
        }
    }

    /** A view an item decoration can make and is told to bind and recycle. */
    public interface ViewCallback {
        View createView();

        void onBind();

        void onRecycle();
    }
}
