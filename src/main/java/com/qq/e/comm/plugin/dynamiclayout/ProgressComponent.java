/*
 * Renders a progress bar inside the dynamic layout. The factory creates a component, and its
 * createView builds a RoundedProgressBar subclass with a 0 to 100 scale and fixed default colors.
 * handleProperty then maps layout attributes onto that view. Color attributes may resolve
 * asynchronously through the renderer, so their values arrive later in callbacks that set the
 * view's fill or gradient colors. The view keeps a back reference to its component so it can
 * forward visibility changes.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.dialog2.RoundedProgressBar;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.expr.AttributeValue;
import com.qq.e.dl.expr.ExpressionParser;
import com.qq.e.dl.expr.StyleParser;
import com.qq.e.dl.factory.BaseComponentView;
import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.ComponentHost;
import com.qq.e.dl.util.ImageColorLoader;

class ProgressComponent extends BaseComponentView<ProgressComponent.ProgressView> {
    private ProgressComponent(DlContext context) {
        super(context);
    }

    /**
     * Matches the attribute name against a fixed set of keys in order and stops at the first
     * match, returning true. Unmatched names go to the base handler.
     */
    @Override
    protected boolean handleProperty(String attributeName, AttributeValue attributeValue) {
        if (attributeName.equals(decrypt_string.decrypt(new int[]{39618, 160, 163, 176, 128, 165, 144, 163, 166, 171, 183,
                177}))) {
            // The dimension's raw value is cast to float with no unit conversion here.
            view.setCornerRadius((float) attributeValue.getDimension().getValue());
            return true;
        }
        if (attributeName.equals(decrypt_string.decrypt(new int[]{45771, 169, 170, 185, 153, 164, 190, 165, 175, 142, 165,
                170, 169, 167, 174}))) {
            // Any positive integer turns rounding on; zero or a negative value turns it off.
            boolean rounded = attributeValue.asInt() > 0;
            view.setRounded(rounded);
            return true;
        }
        if (attributeName.equals(decrypt_string.decrypt(new int[]{32240, 128, 130, 159, 151, 130, 149, 131, 131}))) {
            // Integer progress goes straight to the bar on its 0 to 100 scale.
            view.setProgress(attributeValue.asInt());
            return true;
        }
        if (attributeName.equals(decrypt_string.decrypt(new int[]{20899, 211, 209, 204, 196, 209, 198, 208, 208, 197}))) {
            // Float progress is treated as a fraction: ProgressView.setProgress(float) scales it
            // by 100 and truncates, so 0.425 becomes 42.
            view.setProgress(attributeValue.asFloat());
            return true;
        }
        if (attributeName.equals(decrypt_string.decrypt(new int[]{9609, 235, 232, 251, 202, 230, 229, 230, 251}))) {
            // This attribute sets the fill color, not the progress, once its color resolves.
            bindProgress(attributeValue);
            return true;
        }
        if (attributeName.equals(decrypt_string.decrypt(new int[]{22542, 126, 124, 97, 105, 124, 107, 125, 125, 73, 124,
                111, 106, 103, 107, 96, 122}))) {
            // The gradient colors resolve asynchronously and are applied only when the callback
            // runs.
            StyleParser.getIntArrayAsync(attributeValue, getDlContext().getRenderer(),
                    new StyleParser.ObjectsCallback() {
                        @Override
                        public void onValues(Object[] objectValues) {
                            view.setGradientColors(objectValues);
                        }
                    });
            return true;
        }

        return super.handleProperty(attributeName, attributeValue);
    }

    @Override
    protected ProgressView createView(DlContext dlContext) {
        ProgressView view = new ProgressView(dlContext.getContext());

        // Fixes the scale so that integer progress values read as percentages.
        view.setMaxProgress(100);

        // Default fill and background colors come from fixed expressions parsed once per view;
        // attributes may override them later.
        view.setFillColor(StyleParser.getColor(ExpressionParser.parse(decrypt_string.decrypt(new int[]{8796, 127, 106, 106, 26, 26, 26, 26,
                26, 26}))));

        view.setBackgroundColor(StyleParser.getColor(ExpressionParser.parse(decrypt_string.decrypt(new int[]{2169, 90, 74, 74, 63,
                63, 63, 63, 63, 63}))));

        return view;
    }

    @Override
    protected void loadBackgroundColor(String attributeValue) {
        // Empty values are ignored. A loaded color is applied as the bar's fill color, not its
        // background.
        if (TextUtils.isEmpty(attributeValue)) {
            return;
        }
        ImageColorLoader.loadColor(getDlContext().getRenderer(), attributeValue,
                new ImageColorLoader.ColorCallback() {
                    @Override
                    public void onColorLoaded(int color) {
                        view.setFillColor(color);
                    }
                });
    }

    /**
     * Resolves the color through the renderer and sets it as the fill when ready; nothing changes
     * until the callback fires.
     */
    protected void bindProgress(AttributeValue progressValue) {
        StyleParser.getColorAsync(progressValue, getDlContext().getRenderer(), new StyleParser.IntCallback() {
            @Override
            public void onValue(int value) {
                view.setFillColor(value);
            }
        });
    }

    /**
     * Sends the color straight to the view without calling the base implementation.
     */
    @Override
    public void setBackgroundColor(int color) {
        view.setBackgroundColor(color);
    }

    static class ProgressComponentFactory implements Component.ComponentFactory {
        @Override
        public Component create(DlContext dlContext) {
            return new ProgressComponent(dlContext);
        }
    }

    /**
     * Bar view that hosts the component. Rounding is on by default and can be turned off by the
     * rounding attribute.
     */
    static class ProgressView extends RoundedProgressBar implements ComponentHost<ProgressComponent> {
        private ProgressComponent owner;

        public ProgressView(Context context) {
            super(context);
            setRounded(true);
        }

        @Override
        public void bind(ProgressComponent component) {
            this.owner = component;
        }

        /**
         * Scales a 0 to 1 fraction to the integer 0 to 100 range; the cast truncates toward zero.
         */
        void setProgress(float f) {
            super.setProgress((int) (f * 100));
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            // Reads the field once into a local. Before bind runs the owner is null, so visibility
            // changes are not forwarded.
            Component owner = this.owner;
            if (owner != null){
                owner.dispatchVisibility(changedView, visibility);
            }
        }
    }
}
