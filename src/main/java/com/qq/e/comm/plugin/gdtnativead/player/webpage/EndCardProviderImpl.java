package com.qq.e.comm.plugin.gdtnativead.player.webpage;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.comm.plugin.adconfig.AdData2;

/** An end card with the ad's title and description on a dark veil, hidden until the video ends. */
public class EndCardProviderImpl implements EndCardProvider {
    private final LinearLayout view;

    public EndCardProviderImpl(Context context, AdData2 adData) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.argb(0xCC, 0, 0, 0));
        TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setText(adData == null ? null : adData.getTitle());
        TextView desc = new TextView(context);
        desc.setTextColor(Color.LTGRAY);
        desc.setText(adData == null ? null : adData.getDesc());
        view.addView(title);
        view.addView(desc);
        view.setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        view.setVisibility(View.GONE);
    }
}
