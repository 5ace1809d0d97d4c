/*
 * Interstitial container that handles its own clicks. It keeps its own listener, registers itself
 * as its own OnClickListener, and on each tap sends that listener an AdClickInfo. The record holds
 * the recorded coordinates plus area and jump data from NativeManager for the clicked view.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.AdContainerLayout;

public class ListenerAdView extends AdContainerLayout implements View.OnClickListener, S8View {

    /**
     * Set only through setOnADWidgetClickListener below. The listener stays in this class rather
     * than going to the base class, and onClick reads only this field.
     */
    private AdWidgetClickListener clickListener;

    private String keyOne;
    private String keyTwo;
    private String keyThree;

    public ListenerAdView(Context context) {
        super(context);
        keyOne = decrypt_string.decrypt(new int[]{51279, 126});
        keyTwo = decrypt_string.decrypt(new int[]{32335, 124});
        keyThree = decrypt_string.decrypt(new int[]{11480, 237});
        // The view registers itself as its own click listener, so taps on it reach onClick below
        // without the caller wiring anything.
        setOnClickListener(this);
    }

    @Override
    public void setOnADWidgetClickListener(AdWidgetClickListener adWidgetClickListener) {
        this.clickListener = adWidgetClickListener;
    }

    @Override
    public void onClick(View view) {
        // Starts as an empty record, so a failed build still leaves something non-null to report.
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            // Here area is attached before jump. If create or either NativeManager lookup throws
            // an Exception, the empty record is delivered instead.
            adClickInfo = AdClickInfo.create(this.downX, this.downY, this.upX, this.upY, false, RequestMethod.ClickConfig.source).withArea(NativeManager.getInstance().getArea(view)).withJump(NativeManager.getInstance().handlerJump(view));
        } catch (Exception unused) {
        }
        AdWidgetClickListener adWidgetClickListener = this.clickListener;
        if (adWidgetClickListener != null) {
            adWidgetClickListener.onClick(view, adClickInfo);
        }
    }
}
