/*
 * Touch frame that can turn a vertical slide into an ad action. A press records its Y position; on
 * release with ad data set, SlideDetector.handleSlide compares the two positions and may consume
 * the event. Any other event goes to the base class.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.constants.TouchFrame;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.banner.gesture.SlideDetector;

public class TouchDataAdView extends TouchFrame implements S1View {

    private String keyOne;
    private String keyTwo;
    private String keyThree;
    /**
     * Stays null until setData is called. While it is null, a release is never checked and falls
     * through to the base class.
     */
    private AdInfo adData;
    /**
     * Y of the latest press, in view coordinates. It is overwritten on every press.
     */
    private float touchY;

    public TouchDataAdView(Context context) {
        // All constructors end in the three-argument form, which calls super and sets the fields.
        this(context, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Remember where the touch started; on release the slide check may consume the event.
        if (motionEvent.getAction() == 0) {
            this.touchY = motionEvent.getY();
        } else if (motionEvent.getAction() == 1 && this.adData != null && SlideDetector.handleSlide(getContext(), this.adData, motionEvent.getY(), this.touchY)) {
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setData(AdInfo adInfo) {
        this.adData = adInfo;
    }

    public TouchDataAdView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TouchDataAdView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        keyOne = decrypt_string.decrypt(new int[]{44005, 212});
        keyTwo = decrypt_string.decrypt(new int[]{41429, 231});
        keyThree = decrypt_string.decrypt(new int[]{33618, 102});
    }
}
