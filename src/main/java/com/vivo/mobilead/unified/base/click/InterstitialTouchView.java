/*
 * A container layout that is its own click listener and reports clicks at the position where the
 * finger was last lifted. onTouchEvent records raw and view-relative coordinates on ACTION_UP
 * before handing the event to the superclass, whose touch handling can then trigger onClick.
 * onClick builds an AdClickInfo from those saved values plus NativeManager's area and jump. The
 * listener is set through setOnADWidgetClickListener, and setRadius can clip the view to rounded
 * corners.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.constant.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.AdContainerLayout;

public class InterstitialTouchView extends AdContainerLayout implements View.OnClickListener,
        S1View {

    private String labelA = decrypt_string.decrypt(
new int[]{27469,124}            );
    private String labelB = decrypt_string.decrypt(
new int[]{60110,252}            );
    private String labelD = decrypt_string.decrypt(
new int[]{63710,234}            );
    /**
     * Coordinates of the most recent ACTION_UP; all four stay 0 until a touch is first lifted.
     */
    private int lastX = 0;
    private int lastY = 0;
    private int lastRawX = 0;
    private int lastRawY = 0;

    private AdWidgetClickListener clickListener;

    public InterstitialTouchView(Context context) {
        super(context);
        // Registering itself as click listener also makes the view clickable, so taps reach
        // onClick.
        setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        AdClickInfo info = new AdClickInfo();
        try {
            // Raw screen coordinates fill the first two slots and view-relative ones the last two,
            // with the click flag false; a failure keeps the plain info.
            info = AdClickInfo.create(lastRawX, lastRawY, lastX, lastY, false, RequestMethod.DEFAULT)
                    .setArea(NativeManager.getInstance().getArea(v))
                    .setJump(NativeManager.getInstance().handlerJump(v));
        } catch (Exception e) {

        }
        if (null != clickListener) {
            clickListener.onClick(v, info);
        }
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is recorded, so press and move events leave the fields unchanged and a
        // click reports where the finger left the screen.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The float positions are cast to int, which drops the fraction; for example, 120.7
            // becomes 120.
            lastRawX = (int)event.getRawX();
            lastRawY = (int)event.getRawY();
            lastX = (int)event.getX();
            lastY = (int)event.getY();
        }
        // The coordinates are stored before this call because the superclass's handling of the
        // same event is what can lead to onClick.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

    /** Rounds the view's corners (px). */
    public void setRadius(final int radius) {
        setOutlineProvider(new android.view.ViewOutlineProvider() {
            @Override
            public void getOutline(View view, android.graphics.Outline outline) {
                // The outline is computed from the current width and height each time it is
                // requested, so it follows later size changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // A radius of zero or less turns clipping off, leaving the view's corners square.
        setClipToOutline(radius > 0);
    }
}
