package com.vivo.ad.b;

import android.content.Context;
import android.view.View;

/**
 * One row of a list: {@link #createView()} builds its views once, {@link #showItem()} shows the
 * item in them.
 *
 * @param <T> the item a row shows
 */
public abstract class ListRow<T> {
    protected final Context context;
    private T item;
    private View view;

    public ListRow(Context context) {
        this.context = context;
    }

    /** The item the row shows now, or null. */
    protected T getItem() {
        return item;
    }

    /** Shows the item in the row's views (built on first use) and returns the row's view. */
    public View getView(T item) {
        this.item = item;
        if (view == null) {
            view = createView();
        }
        showItem();
        return view;
    }

    protected abstract void showItem();

    protected abstract View createView();
}
