package com.vivo.ad.feedback;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The feedback dialog's panel: a LinearLayout that never grows taller than maxHeight pixels.
 */
public class FeedbackContainer extends LinearLayout {

    private final int maxHeight;

    public FeedbackContainer(Context context, int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(heightMeasureSpec);
        if (maxHeight > 0 && (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || size > maxHeight)) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
