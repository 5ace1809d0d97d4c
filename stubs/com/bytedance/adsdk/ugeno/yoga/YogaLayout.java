// Stand-in for the Yoga flexbox layout engine (outside code backed by a native library): a view
// group that lays its children in one row or column with margins, flex-grow, justification and
// cross-axis alignment; absolute children fill the box. No wrapping, no flex-basis.
package com.bytedance.adsdk.ugeno.yoga;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class YogaLayout extends ViewGroup {
    private final YogaNode node = new YogaNode();
    private Object widget;

    public YogaLayout(Context context) {
        super(context);
    }

    /** The widget this layout belongs to. */
    public void u(Object widget) {
        this.widget = widget;
    }

    public YogaNode getYogaNode() {
        return node;
    }

    private boolean row() {
        return node.direction == ci.z;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int padH = (int) (node.padding[0] + node.padding[2]);
        int padV = (int) (node.padding[1] + node.padding[3]);
        int main = 0;
        int cross = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            measureChildWithMargins(child, widthSpec, padH, heightSpec, padV);
            if (lp.position == ns.z) continue;
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            main += row() ? w : h;
            cross = Math.max(cross, row() ? h : w);
        }
        int w = row() ? main : cross;
        int h = row() ? cross : main;
        setMeasuredDimension(resolveSize(w + padH, widthSpec), resolveSize(h + padV, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = (int) node.padding[0];
        int top = (int) node.padding[1];
        int width = r - l - left - (int) node.padding[2];
        int height = b - t - top - (int) node.padding[3];
        int mainSize = row() ? width : height;
        int used = 0;
        float grow = 0;
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            if (c.getVisibility() == GONE || lp.position == ns.z) continue;
            used += row() ? c.getMeasuredWidth() + lp.leftMargin + lp.rightMargin
                    : c.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            grow += Math.max(0, lp.grow);
            count++;
        }
        int free = Math.max(0, mainSize - used);
        float pos = 0;
        float gap = 0;
        if (grow == 0) {
            if (node.justify == p.z) pos = free / 2f;
            else if (node.justify == p.f) pos = free;
            else if (node.justify == p.it && count > 1) gap = free / (float) (count - 1);
            else if (node.justify == p.ln && count > 0) {
                gap = free / (float) count;
                pos = gap / 2;
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            if (c.getVisibility() == GONE) continue;
            if (lp.position == ns.z) {
                c.layout(left, top, left + width, top + height);
                continue;
            }
            int extra = grow > 0 ? (int) (free * Math.max(0, lp.grow) / grow) : 0;
            int cw = c.getMeasuredWidth() + (row() ? extra : 0);
            int ch = c.getMeasuredHeight() + (row() ? 0 : extra);
            int crossSpace = row() ? height - lp.topMargin - lp.bottomMargin : width - lp.leftMargin - lp.rightMargin;
            int crossSize = row() ? ch : cw;
            u_2 align = lp.alignSelf >= 0 ? u_2.of(lp.alignSelf) : node.alignItems;
            if (align == u_2.it) crossSize = crossSpace;
            int crossOff = align == u_2.z ? (crossSpace - crossSize) / 2 : align == u_2.f ? crossSpace - crossSize : 0;
            if (row()) {
                int x = left + (int) pos + lp.leftMargin;
                int y = top + lp.topMargin + crossOff;
                c.layout(x, y, x + cw, y + crossSize);
                pos += cw + lp.leftMargin + lp.rightMargin + gap;
            } else {
                int x = left + lp.leftMargin + crossOff;
                int y = top + (int) pos + lp.topMargin;
                c.layout(x, y, x + crossSize, y + ch);
                pos += ch + lp.topMargin + lp.bottomMargin + gap;
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p.width, p.height);
    }

    /** A child's flex settings: margins, order, grow, shrink, alignment, aspect and position. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        int order;
        float grow;
        float shrink = 1;
        int alignSelf = -1;
        float aspectRatio = -1;
        float maxAspectRatio;
        ns position = ns.f;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public void xz(int left) {
            leftMargin = left;
        }

        public void p(int right) {
            rightMargin = right;
        }

        public void d(int top) {
            topMargin = top;
        }

        public void ns(int bottom) {
            bottomMargin = bottom;
        }

        public void x(int top) {
            topMargin = top;
        }

        public void dr(int left) {
            leftMargin = left;
        }

        public void lb(int bottom) {
            bottomMargin = bottom;
        }

        public void oe(int right) {
            rightMargin = right;
        }

        public void u(int order) {
            this.order = order;
        }

        public void ci(int alignSelf) {
            this.alignSelf = alignSelf;
        }

        public void f(float grow) {
            this.grow = grow;
        }

        public void z(float shrink) {
            this.shrink = shrink;
        }

        public void it(float aspectRatio) {
            this.aspectRatio = aspectRatio;
        }

        public void i(float maxAspectRatio) {
            this.maxAspectRatio = maxAspectRatio;
        }

        public void ln(int positionType) {
            this.position = ns.of(positionType);
        }
    }
}
