package com.vivo.advv.vaf.virtualview.core;

import android.view.View;
import android.widget.FrameLayout;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.ViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A node that holds others, stacked in a FrameLayout and placed by their layout size and margins.
 */
public class Layout extends ViewBase {

    /** Layout size (px, or -1 match parent, -2 wrap content) and margins (px). */
    public static class Params {
        public int mLayoutWidth = -2;
        public int mLayoutHeight = -2;
        public int mLayoutMarginLeft;
        public int mLayoutMarginTop;
        public int mLayoutMarginRight;
        public int mLayoutMarginBottom;
    }

    protected final List<ViewBase> mSubViews = new ArrayList<>();
    private final FrameLayout mNative;

    public Layout(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mNative = new FrameLayout(context.forViewConstruction());
    }

    @Override
    public View getNativeView() {
        return mNative;
    }

    public List<ViewBase> getSubViews() {
        return mSubViews;
    }

    /** Fresh params for a child of this layout. */
    public Params generateParams(ViewFactory factory) {
        return new Params();
    }

    public void addView(ViewBase child) {
        child.mParent = this;
        mSubViews.add(child);
        View view = child.getNativeView();
        if (view != null) {
            if (view.getParent() == null) {
                mNative.addView(view);
            }
            child.applyLayoutParams();
        }
    }

    @Override
    public ViewBase findViewBaseByName(String name) {
        ViewBase found = super.findViewBaseByName(name);
        for (int i = 0; found == null && i < mSubViews.size(); i++) {
            found = mSubViews.get(i).findViewBaseByName(name);
        }
        return found;
    }

    @Override
    public void reset() {
        super.reset();
        for (ViewBase child : mSubViews) {
            child.reset();
        }
    }

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new Layout(context, viewCache);
        }
    }
}
