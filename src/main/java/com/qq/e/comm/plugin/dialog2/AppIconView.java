package com.qq.e.comm.plugin.dialog2;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/** The app icon of a download confirm view: an image clipped to rounded corners. */
public class AppIconView extends ImageView {
    private float cornerRadius;

    public AppIconView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        setClipToOutline(radius > 0);
        invalidateOutline();
    }
}
