package com.bytedance.sdk.openadsdk.core.component.reward.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.interaction.ClickController;

/**
 * The end card a live reward page shows over its video after the configured delay: the ad's
 * title, a button that takes the reward (the ad's click) and a close control that leaves.
 */
public class EndCardDialog extends Dialog {

    /** What the end card tells its page. */
    public interface Callback {
        void onClose(Dialog dialog);

        void onReward(Dialog dialog);
    }

    private final AdModel adModel;
    private final Callback callback;
    private ClickController clickHandler;

    public EndCardDialog(Activity activity, AdModel adModel, final Callback callback) {
        super(activity);
        this.adModel = adModel;
        this.callback = callback;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(48, 48, 48, 48);

        TextView title = new TextView(activity);
        title.setTextColor(Color.BLACK);
        title.setText(adModel == null ? null : adModel.getTitle());
        root.addView(title);

        TextView reward = new TextView(activity);
        reward.setText("Get reward");
        reward.setTextColor(Color.WHITE);
        reward.setBackgroundColor(0xFF3366FF);
        reward.setPadding(32, 24, 32, 24);
        reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EndCardDialog.this.callback != null) {
                    EndCardDialog.this.callback.onReward(EndCardDialog.this);
                }
            }
        });
        root.addView(reward);

        TextView close = new TextView(activity);
        close.setText("Close");
        close.setTextColor(Color.DKGRAY);
        close.setPadding(32, 24, 32, 24);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EndCardDialog.this.callback != null) {
                    EndCardDialog.this.callback.onClose(EndCardDialog.this);
                }
            }
        });
        root.addView(close);
        setContentView(root);
        setCancelable(false);
    }

    public AdModel getAdModel() {
        return adModel;
    }

    /** The click handler that the end card's reward click goes through. */
    public void setClickHandler(ClickController clickHandler) {
        this.clickHandler = clickHandler;
    }

    public ClickController getClickHandler() {
        return clickHandler;
    }
}
