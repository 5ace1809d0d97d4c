package com.bytedance.sdk.openadsdk.core.widget.listener;

import android.view.View;

/**
 * Told the action that a widget page asks for: click, open, swipe, feedback or close.
 */
public interface WidgetActionListener {
    void onClick(View view);

    void onOpen(View view);

    void onSwipe();

    void onFeedback(View view);

    void onClose(View view);
}
