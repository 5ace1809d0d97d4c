/*
 * ActionWidget-based ad view that reports taps and also checks vertical slides. onClick sends the
 * recorded coordinates and the clicked view to the widget listener. onTouchEvent stores the press
 * Y, and on release asks SlideDetector.handleSlide whether the movement counts, consuming the
 * event when it does.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.privacy.ActionWidget;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.banner.gesture.SlideDetector;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;

public class TouchSwipeAdView extends ActionWidget implements S1View {

    private String keyOne;
    private String keyTwo;
    private String keyThree;
    private AdInfo adData;
    /**
     * Y of the most recent press, compared against the release position.
     */
    private float touchY;

    public TouchSwipeAdView(Context context) {
        super(context);
        keyOne = decrypt_string.decrypt(new int[]{5217, 80});
        keyTwo = decrypt_string.decrypt(new int[]{43975, 245});
        keyThree = decrypt_string.decrypt(new int[]{568, 12});
    }

    @Override
    public void onClick(View view) {
        AdClickInfo clickInfo = AdClickInfo.create(this.downX, this.downY, this.upX, this.upY, false, RequestMethod.ClickConfig.source).withView(view);
        AdWidgetClickListener aDWidgetClickListener = this.widgetClickListener;
        // No report is made while the listener is null.
        if (aDWidgetClickListener != null) {
            aDWidgetClickListener.onClick(view, clickInfo);
        }
    }

    /**
     * Supplies the ad passed to the slide check. The value is stored as given.
     */
    public void setData(AdInfo adInfo) {
        this.adData = adInfo;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Remember where the touch started; on release the slide check may consume the event.
        if (motionEvent.getAction() == 0) {
            this.touchY = motionEvent.getY();
        } else if (motionEvent.getAction() == 1 && SlideDetector.handleSlide(getContext(), this.adData, motionEvent.getY(), this.touchY)) {
            return true;
        }
        // Presses, other actions and releases that are not consumed reach the base class, which
        // keeps normal touch handling intact.
        return super.onTouchEvent(motionEvent);
    }
}
