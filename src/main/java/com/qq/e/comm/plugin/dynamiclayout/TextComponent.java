/*
 * Dynamic-layout component whose view is a DraggableLayout. The constructor presets two
 * attributes, with values 124 and 40, before any layout attribute is handled. handleAttribute
 * consumes six attribute names so the base class never applies them, and another name passes an
 * AdData2 to view.setup; every other name goes to super. TextContainerView forwards visibility
 * changes to whichever component was set on it.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.fs.drag.DraggableLayout;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.expr.AttributeValue;
import com.qq.e.dl.expr.ExpressionParser;
import com.qq.e.dl.factory.BaseComponentView;
import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.ComponentHost;

class TextComponent
        extends BaseComponentView<TextComponent.TextContainerView> {

    static class TextViewFactory implements Component.ComponentFactory {
        @Override
        public Component create(DlContext context) {
            return new TextComponent(context);
        }
    }

    /**
     * Implements the raw ComponentHost type, so any Component can be set. listener stays null
     * until setComponent runs, and visibility changes are dropped until then.
     */
    static class TextContainerView extends DraggableLayout
            implements ComponentHost {
        private Component listener;

        public TextContainerView(Context context) {
            super(context);
        }

        @Override
        public void setComponent(Component listener) {
            this.listener = listener;
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            if (listener != null) {
                listener.onViewVisibilityChanged(changedView, visibility);
            }
        }
    }

    /**
     * These two values are applied through attributes.applyAttribute at construction, so they
     * exist before the view is created or any layout attribute is processed.
     */
    private TextComponent(DlContext context) {
        super(context);
        attributes.applyAttribute(decrypt_string.decrypt(new int[]{55799, 196}), ExpressionParser.parseValue(124));
        attributes.applyAttribute(decrypt_string.decrypt(new int[]{17920, 52}), ExpressionParser.parseValue(40));
    }

    @Override
    protected TextContainerView createView(DlContext context) {
        return new TextContainerView(context.getContext());
    }

    @Override
    protected boolean handleAttribute(String name, AttributeValue value) {
        // Returning true marks each of these names as handled, so the base class never applies
        // them to the view.
        if (name.equals(decrypt_string.decrypt(new int[]{55066, 41}))
                || name.equals(decrypt_string.decrypt(new int[]{26598, 210}))
                || name.equals(decrypt_string.decrypt(new int[]{25936, 97, 97}))
                || name.equals(decrypt_string.decrypt(new int[]{20316, 109, 110}))
                || name.equals(decrypt_string.decrypt(new int[]{43785, 48}))
                || name.equals(decrypt_string.decrypt(new int[]{25947, 106, 107}))) {
            // 这些属性在此处消费，不交给父类处理
            return true;
        }
        if (name.equals(decrypt_string.decrypt(new int[]{59727, 46, 43, 2, 32, 43, 42, 35}))) {
            // The value is cast directly, so an object of another type throws ClassCastException
            // here.
            view.setup((AdData2) value.getObject());
            return true;
        }
        return super.handleAttribute(name, value);
    }
}
