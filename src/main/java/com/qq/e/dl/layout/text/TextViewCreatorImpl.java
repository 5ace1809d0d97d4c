package com.qq.e.dl.layout.text;

import android.graphics.Typeface;
import android.util.TypedValue;

import com.qq.e.dl.DlContext;
import com.qq.e.dl.factory.Component;

/**
 * Creates the text component of the "text" node type: a TextComponentView whose text, colour,
 * size (dp), weight, line spacing, line count and gravity come from the node's attributes.
 */
public class TextViewCreatorImpl implements Component.ComponentFactory {

    @Override
    public Component create(DlContext dlContext) {
        return new TextComponent(dlContext);
    }

    static class TextComponent extends BaseTextComponent {
        TextComponent(DlContext dlContext) {
            super(dlContext);
        }

        @Override
        protected TextComponentView createHost(DlContext context) {
            return new TextComponentView(context.getContext());
        }

        @Override
        protected TextProperties createLayout() {
            return new TextProperties(this, view);
        }

        @Override
        protected void setText(CharSequence value) {
            view.setText(value);
        }

        @Override
        public void setTextColor(int value) {
            view.setTextColor(value);
        }

        @Override
        protected void setBold(boolean value) {
            view.setTypeface(value ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }

        @Override
        protected void setLineSpacing(int value) {
            view.setLineSpacing(value, 1F);
        }

        @Override
        protected void setMaxLines(int value) {
            if (value > 0) {
                view.setMaxLines(value);
            }
        }

        @Override
        protected void setTextSize(int value) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, value);
        }

        @Override
        protected void setGravity(int value) {
            view.setGravity(value);
        }
    }
}
