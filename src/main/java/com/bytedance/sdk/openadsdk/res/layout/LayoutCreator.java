package com.bytedance.sdk.openadsdk.res.layout;

import android.content.Context;
import android.view.View;

/** Builds a whole page layout in code, with the view ids that its page looks up. */
public interface LayoutCreator {
    View createView(Context context);
}
