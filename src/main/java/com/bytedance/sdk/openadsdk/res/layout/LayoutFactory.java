package com.bytedance.sdk.openadsdk.res.layout;

import android.content.Context;
import android.view.View;

/** Builds one of the SDK's layouts in code, with the view ids that its pages look up. */
public interface LayoutFactory {
    View createView(Context context);
}
