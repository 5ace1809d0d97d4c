package com.vivo.mobilead.unified.interstitial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;

/**
 * A layout holding an ad's views that reports clicks on itself to an AdWidgetClickListener with the
 * touch's first (down) and last (up) points on screen, including touches that its children take.
 */
public class AdContainerLayout extends RelativeLayout implements View.OnClickListener {

    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;
    protected AdWidgetClickListener widgetClickListener;

    public AdContainerLayout(Context context) {
        this(context, null);
    }

    public AdContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.widgetClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getRawX();
            upY = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        if (widgetClickListener != null) {
            widgetClickListener.onClick(view, AdClickInfo.create(downX, downY, upX, upY, false, RequestMethod.ClickConfig.source).withView(view));
        }
    }
}
