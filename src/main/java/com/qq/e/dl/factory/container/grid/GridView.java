package com.qq.e.dl.factory.container.grid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.ComponentHost;

/**
 * A view that lays its children out in rows of a fixed number of equal-width cells.
 */
public class GridView extends ViewGroup implements ComponentHost {
    private Component component;
    private int columns = 1;
    private int gravity;

    public GridView(Context context) {
        super(context);
    }

    @Override
    public void setComponent(Component component) {
        this.component = component;
    }

    public void setColumns(int columns) {
        this.columns = Math.max(1, columns);
        requestLayout();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    public int getGravity() {
        return gravity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = width / columns;
        int height = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (i % columns == columns - 1 || i == getChildCount() - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = (r - l) / columns;
        int top = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = (i % columns) * cell;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (i % columns == columns - 1) {
                top += rowHeight;
                rowHeight = 0;
            }
        }
    }
}
