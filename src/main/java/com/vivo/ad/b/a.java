package com.vivo.ad.b;

import android.content.Context;
import android.view.View;

/**
 * One row of a list: {@link #d()} builds its views once, {@link #a()} shows the item in them.
 *
 * @param <T> the item a row shows
 */
public abstract class a<T> {
    protected final Context c;
    private T item;
    private View view;

    public a(Context context) {
        this.c = context;
    }

    /** The item the row shows now, or null. */
    protected T c() {
        return item;
    }

    /** Shows the item in the row's views (built on first use) and returns the row's view. */
    public View b(T item) {
        this.item = item;
        if (view == null) {
            view = d();
        }
        a();
        return view;
    }

    protected abstract void a();

    protected abstract View d();
}
