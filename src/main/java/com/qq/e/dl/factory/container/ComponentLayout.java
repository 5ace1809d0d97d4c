package com.qq.e.dl.factory.container;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.dl.factory.Attributes;
import com.qq.e.dl.factory.Component;

/**
 * The layout helper of a component's host view. For a container it places each child's view with
 * params made from the child's attributes; for any component it turns the attributes into the
 * measure specs of its view.
 */
public class ComponentLayout<V extends View> {
    protected final Component component;
    protected final V view;

    public ComponentLayout(Component component, V view) {
        this.component = component;
        this.view = view;
    }

    /**
     * Called once the component's attributes are applied.
     */
    public void onBind() {
    }

    /**
     * Called with the size the component is measured at.
     */
    public void layout(int width, int height) {
    }

    /**
     * Ends a child's pass through the parent: its view is placed in the host with params made from
     * its current attributes (added, or updated when already there).
     */
    public void removeChild(Component child) {
        View childView = child.getView();
        if (!(view instanceof ViewGroup) || childView == null || !(component instanceof ContainerWidget)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        ViewGroup.LayoutParams params = ((ContainerWidget) component).createLayoutParams(child.getLayoutSpec());
        if (childView.getParent() == group) {
            group.updateViewLayout(childView, params);
        } else {
            if (childView.getParent() instanceof ViewGroup) {
                ((ViewGroup) childView.getParent()).removeView(childView);
            }
            group.addView(childView, params);
        }
    }

    /**
     * The specs the view is measured with: an attribute size that resolves to pixels is exact.
     */
    public Pair<Integer, Integer> resolveMeasureSpecs(int widthMeasureSpec, int heightMeasureSpec) {
        Attributes attributes = component.getLayoutSpec();
        attributes.measure(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
        return new Pair<>(toSpec(attributes.getLeftResolved(), widthMeasureSpec),
                toSpec(attributes.getWidthResolved(), heightMeasureSpec));
    }

    /**
     * Exact specs when both attribute sizes resolve to pixels, else null (the view's own measure
     * stands).
     */
    public Pair<Integer, Integer> getFixedMeasureSpecs(int widthMeasureSpec, int heightMeasureSpec) {
        Attributes attributes = component.getLayoutSpec();
        int width = attributes.getLeftResolved();
        int height = attributes.getWidthResolved();
        if (width <= 0 || height <= 0) {
            return null;
        }
        return new Pair<>(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }

    // The host views' names for the two passes above.
    public Pair<Integer, Integer> getMeasureSpecs(int widthMeasureSpec, int heightMeasureSpec) {
        return resolveMeasureSpecs(widthMeasureSpec, heightMeasureSpec);
    }

    public Pair<Integer, Integer> measureOuter(int widthMeasureSpec, int heightMeasureSpec) {
        return resolveMeasureSpecs(widthMeasureSpec, heightMeasureSpec);
    }

    public Pair<Integer, Integer> getAdjustedMeasureSpecs(int widthMeasureSpec, int heightMeasureSpec) {
        return getFixedMeasureSpecs(widthMeasureSpec, heightMeasureSpec);
    }

    public Pair<Integer, Integer> measureInner(int widthMeasureSpec, int heightMeasureSpec) {
        return getFixedMeasureSpecs(widthMeasureSpec, heightMeasureSpec);
    }

    public Pair<Integer, Integer> resolveRemeasureSpecs(int widthMeasureSpec, int heightMeasureSpec) {
        return getFixedMeasureSpecs(widthMeasureSpec, heightMeasureSpec);
    }

    private static int toSpec(int size, int parentSpec) {
        return size > 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) : parentSpec;
    }
}
