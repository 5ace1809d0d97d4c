package com.bytedance.sdk.component.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/** Sends touches inside bounds (in the parent's coordinates) to the view, enlarging its touch area. */
public class ExpandedTouchDelegate extends TouchDelegate {
    public ExpandedTouchDelegate(Rect bounds, View delegateView) {
        super(bounds, delegateView);
    }
}
