package com.bytedance.sdk.openadsdk.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tip a video shows over itself on a metered network: the size the video will cost, with a
 * button to play on and one to close. The listener hears the user's choice.
 */
public class NetworkTipView extends LinearLayout {

    /** What the user chose on the tip. */
    public enum Action {
        PAUSE,
        CLOSE,
        CONTINUE
    }

    /** Hears the user's choice on the tip; msg is the tip's text. */
    public interface ActionListener {
        void onTipsAction(Action action, String msg);
    }

    private final TextView messageView;
    private ActionListener listener;

    public NetworkTipView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.argb(204, 0, 0, 0));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView);
        addView(createButton(context, "Play", Action.CONTINUE));
        addView(createButton(context, "Close", Action.CLOSE));
        setVisibility(GONE);
    }

    private Button createButton(Context context, String text, final Action action) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (listener != null) {
                    listener.onTipsAction(action, messageView.getText().toString());
                }
            }
        });
        return button;
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    /** Shows the tip with the video's size (bytes; 0 or less shows no size). */
    public void show(long videoSize) {
        String size = videoSize > 0 ? String.format(java.util.Locale.US, " (%.1f MB)", videoSize / 1048576.0) : "";
        messageView.setText("Playing uses mobile data" + size);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
