package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;

/** The sound switch: a click toggles the root's mute state (told to the view listener). */
public class DynamicMutedView extends DynamicBaseWidget {

    public DynamicMutedView(Context context, DynamicRootView rootView, LayoutNode node) {
        super(context, rootView, node);
    }

    @Override
    protected View createContentView() {
        View view = createTextView();
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rootView.setSoundMute(!rootView.isSoundMute());
                v.setSelected(rootView.isSoundMute());
            }
        });
        return view;
    }
}
