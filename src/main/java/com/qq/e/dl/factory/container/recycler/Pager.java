package com.qq.e.dl.factory.container.recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Paging of a recycler component: whether the user may scroll, the page shown, and the paging
 * flags of the template.
 */
class Pager {
    private final RecyclerComponent component;
    private int flags;
    private int page;

    Pager(RecyclerComponent component) {
        this.component = component;
    }

    void setScrollable(boolean scrollable) {
        RecyclerHost host = component.getView();
        if (host != null) {
            host.setScrollable(scrollable);
        }
    }

    void setFlags(int flags) {
        this.flags = flags;
    }

    int getFlags() {
        return flags;
    }

    /** Shows the page's item. */
    void setPage(int page) {
        this.page = page;
        RecyclerHost host = component.getView();
        RecyclerView.Adapter adapter = host == null ? null : host.getAdapter();
        if (adapter == null || page < 0 || page >= adapter.getItemCount()) {
            return;
        }
        host.scrollToPosition(page);
    }

    int getPage() {
        return page;
    }
}
