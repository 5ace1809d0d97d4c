package com.qq.e.comm.plugin.webview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bar with back and forward buttons along the bottom of a page. It hides while the user scrolls
 * down the page and shows again when they scroll up.
 */
class NavigationBar extends LinearLayout {
    interface NavigationListener {
        void onForward();

        void onBack();

        void onShow();

        void onDismiss();
    }

    private final AdWebView webView;
    private NavigationListener listener;

    NavigationBar(Context context, AdWebView webView) {
        super(context);
        this.webView = webView;
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.argb(230, 245, 245, 245));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        setLayoutParams(params);
        addView(button(context, "<", v -> {
            if (this.webView.canGoBack()) {
                this.webView.goBack();
            }
            if (listener != null) {
                listener.onBack();
            }
        }));
        addView(button(context, ">", v -> {
            if (this.webView.canGoForward()) {
                this.webView.goForward();
            }
            if (listener != null) {
                listener.onForward();
            }
        }));
    }

    private static TextView button(Context context, String text, View.OnClickListener click) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.BLACK);
        button.setTextSize(18);
        button.setGravity(Gravity.CENTER);
        button.setPadding(24, 12, 24, 12);
        button.setOnClickListener(click);
        button.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    void setListener(NavigationListener listener) {
        this.listener = listener;
    }

    void show() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            if (listener != null) {
                listener.onShow();
            }
        }
    }

    void hide() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }
}
