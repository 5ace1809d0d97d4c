package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;

/** The countdown text: shows the bound text; setTime updates it. */
public class DynamicTimeOuter extends DynamicBaseWidget {

    public DynamicTimeOuter(Context context, DynamicRootView rootView, LayoutNode node) {
        super(context, rootView, node);
    }

    @Override
    protected View createContentView() {
        return createTextView();
    }

    /** Shows the remaining time and tells the view listener of the new text. */
    public void setTime(CharSequence text) {
        if (contentView instanceof TextView) {
            ((TextView) contentView).setText(text);
        }
        if (rootView.getViewListener() != null) {
            rootView.getViewListener().onTextChanged(text, 0, 0, false);
        }
    }
}
