package com.qq.e.dl.factory.container.recycler;

import android.content.Context;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.ComponentHost;

/**
 * The list view of a recycler component; scrolling by touch can be turned off.
 */
public class RecyclerHost extends RecyclerView implements ComponentHost {
    private Component component;
    private boolean scrollable = true;

    public RecyclerHost(Context context) {
        super(context);
    }

    @Override
    public void setComponent(Component component) {
        this.component = component;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
