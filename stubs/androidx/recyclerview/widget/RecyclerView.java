// Stand-in for androidx.recyclerview.widget.RecyclerView (androidx is not served as a jar): only the
// members that com.ss.android.downloadlib and com.qq.e.dl call. A LinearLayout that inflates and binds
// one view per adapter item (without recycling; at most MAX_CHILDREN items).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;
    static final int MAX_CHILDREN = 100;

    private Adapter adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.views.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.views.add(this);
        }
        bindAll();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if (layoutManager instanceof LinearLayoutManager) {
            setOrientation(((LinearLayoutManager) layoutManager).getOrientation());
        }
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void scrollToPosition(int position) {
        View child = getChildAt(position);
        if (child != null) {
            scrollTo(child.getLeft(), child.getTop());
        }
    }

    @SuppressWarnings("unchecked")
    void bindAll() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = Math.min(adapter.getItemCount(), MAX_CHILDREN);
        for (int i = 0; i < count; i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            if (holder.itemView.getParent() == null) {
                addView(holder.itemView);
            }
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> views = new ArrayList<>();

        public abstract VH onCreateViewHolder(android.view.ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<>(views)) {
                view.bindAll();
            }
        }
    }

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

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
    }
}
