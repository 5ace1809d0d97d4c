package com.bytedance.sdk.openadsdk.core.component.splash.countdown;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The splash page's countdown: a text that counts the seconds down once started and tells its
 * listener when it starts and ends. A countdown that ends while its view is not on screen ran
 * past the page: it reports a timeout instead of the end.
 */
public class CountdownView {

    private final TextView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountdownListener listener;
    private int seconds = 3;
    private int remaining;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            remaining--;
            if (remaining <= 0) {
                running = false;
                view.setText("0");
                if (listener != null) {
                    if (view.isAttachedToWindow()) {
                        listener.onFinish();
                    } else {
                        listener.onTimeout();
                    }
                }
                return;
            }
            view.setText(String.valueOf(remaining));
            handler.postDelayed(this, 1000);
        }
    };

    public CountdownView(Context context) {
        view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0x99000000);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 8, 24, 8);
        view.setText(String.valueOf(seconds));
    }

    public View getView() {
        return view;
    }

    public void setCountdownListener(CountdownListener listener) {
        this.listener = listener;
    }

    /** The seconds counted from; a value below 1 keeps the last one. */
    public void setCountdownTime(int seconds) {
        if (seconds > 0) {
            this.seconds = seconds;
            if (!running) {
                view.setText(String.valueOf(seconds));
            }
        }
    }

    public int getRemaining() {
        return remaining;
    }

    public boolean isRunning() {
        return running;
    }

    /** Starts (or restarts) the countdown from its full time. */
    public void start() {
        handler.removeCallbacks(tick);
        remaining = seconds;
        running = true;
        view.setText(String.valueOf(remaining));
        if (listener != null) {
            listener.onStart();
        }
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
