package com.vivo.ad.privacy;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;

/**
 * The ad's action button (a text), reporting its clicks to an AdWidgetClickListener with the
 * touch's first (down) and last (up) points on screen.
 */
public class ActionWidget extends TextView implements View.OnClickListener {

    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;
    protected AdWidgetClickListener widgetClickListener;

    public ActionWidget(Context context) {
        super(context);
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
