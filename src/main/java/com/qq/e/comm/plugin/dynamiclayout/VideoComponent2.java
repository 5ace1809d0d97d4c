/*
 * Builds a square, centered video area inside a dynamic-layout component, and what it contains
 * depends on a mode attribute. applyAttribute stores the mode on the component. onBind and refresh
 * then call the host view's rebuildView, which reads that mode and the component's layout spec.
 * rebuildView swaps in one of three mode views and keeps the DlContext view tracker in step with
 * the view on screen. rebuildView dereferences the bound component, so bind must run before onBind
 * or refresh triggers a rebuild.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.dl.widget.ActiveModeView;
import com.qq.e.comm.plugin.dl.widget.BackdropView;
import com.qq.e.comm.plugin.dl.widget.BackedModeView;
import com.qq.e.comm.plugin.dl.widget.ModeView;
import com.qq.e.comm.plugin.dl.widget.PlainModeView;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.expr.AttributeValue;
import com.qq.e.dl.factory.BaseComponentView;
import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.ComponentHost;

class VideoComponent2 extends BaseComponentView<VideoComponent2.VideoView> {

    /**
     * Written by applyAttribute and compared in rebuildView against three fixed strings; null or
     * any other value leaves the view with no children.
     */
    private String mode;

    public static class VideoComponentFactory implements Component.ComponentFactory {
        @Override
        public Component create(DlContext ctx) {
            return new VideoComponent2(ctx);
        }
    }

    public VideoComponent2(DlContext dlContext) {
        super(dlContext);
    }

    /**
     * Whether the first build waits for refresh (the flag the first build was keyed on is not in
     * the tree: off, so the view builds when bound).
     */
    static boolean deferFirstBuild = false;

    /**
     * When deferFirstBuild is true, the first build waits for refresh.
     */
    @Override
    protected void onBind() {
        // The base binding runs before the optional build, so the build sees a bound component.
        super.onBind();
        if (!deferFirstBuild) {
            view.rebuildView();
        }
    }

    @Override
    protected boolean applyAttribute(String key, AttributeValue val) {
        // Only this key is handled here: its string form becomes the mode, and the method returns
        // true without calling the base class.
        if (key.equals(decrypt_string.decrypt(new int[]{44515, 151, 148, 138, 144, 151, 183, 154, 147, 134}))) {
            mode = val.toString();
            return true;
        }
        return super.applyAttribute(key, val);
    }

    @Override
    protected VideoView create(DlContext ctx) {
        return new VideoView(ctx.getContext());
    }

    /**
     * FrameLayout host that, after a rebuild, holds no children, only a mode view, or a backdrop
     * with a mode view on top, all sized to the same centered square.
     */
    static class VideoView extends FrameLayout implements ComponentHost<VideoComponent2> {

        public VideoView(Context context) {
            this(context, null);
        }

        public VideoView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        private VideoComponent2 component;
        private ModeView currentView;

        // drops the previous child views and builds the ones for the current mode
        private void rebuildView() {
            // Clearing first keeps repeated rebuilds from stacking children.
            removeAllViews();

            // The previous mode view is unregistered, so the tracker does not keep one that is no
            // longer attached.
            if (currentView != null) {
                component.getDlContext().getViewTracker().remove(currentView);
                currentView = null;
            }
            // Side of the square is the smaller layout dimension; for example, a 300 by 200 spec
            // gives a 200 by 200 child.
            int min = Math.min(component.getLayoutSpec().getWidth(), component.getLayoutSpec().getHeight());
            FrameLayout.LayoutParams layoutParams = new LayoutParams(min, min);
            layoutParams.gravity = Gravity.CENTER;
            if (decrypt_string.decrypt(new int[]{24885, 81, 90, 64, 87, 89, 80, 116, 71, 71, 90, 66}).equals(component.mode)) {
                addView(new BackdropView(getContext(), min), layoutParams);
                currentView = new BackedModeView(getContext(), min);
                component.getDlContext().getViewTracker().add(currentView);
            } else if (decrypt_string.decrypt(new int[]{28123, 232, 191}).equals(component.mode)) {
                currentView = new PlainModeView(getContext(), min);
                component.getDlContext().getViewTracker().add(currentView);
            } else if (decrypt_string.decrypt(new int[]{51538, 54, 61, 39, 48, 62, 55, 30, 59, 60, 55}).equals(component.mode)) {
                addView(new BackdropView(getContext(), min), layoutParams);
                currentView = new ActiveModeView(getContext(), min);
                component.getDlContext().getViewTracker().add(currentView);
                // Only this branch asks the tracker to update right after registering the new
                // view.
                component.getDlContext().getViewTracker().update();
            } else {
                // An unmatched mode exits here, after the old children were removed and
                // currentView cleared, so the host stays empty.
                return;
            }
            // Added after any backdrop, so FrameLayout draws the mode view on top; the cast needs
            // each ModeView implementation to be a View.
            addView((View) currentView, layoutParams);
        }

        @Override
        public void bind(VideoComponent2 component) {
            this.component = component;
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            // Visibility callbacks may arrive before bind, so they are forwarded only once a
            // component is set.
            if (component != null) {
                component.dispatchVisibilityChanged(changedView, visibility);
            }
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // Every refresh rebuilds from scratch whatever deferFirstBuild holds, and a mode change
        // takes effect here.
        view.rebuildView();
    }
}
