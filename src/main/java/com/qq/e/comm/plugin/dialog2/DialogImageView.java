package com.qq.e.comm.plugin.dialog2;

import android.content.Context;
import android.widget.ImageView;

/** The image of a loading dialog, scaled to fit inside its box. */
public class DialogImageView extends ImageView {

    public DialogImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        setAdjustViewBounds(true);
    }
}
