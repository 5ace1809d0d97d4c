/*
 * Turns a click on this LogoWidget into an AdClickInfo and hands it to the widget click listener.
 * The press and release coordinates downX, downY, upX and upY come from the superclass.
 * NativeManager's singleton supplies the jump and area values for the clicked view.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.LogoWidget;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.constant.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;

public class ClickTrackingView extends LogoWidget implements S2View {


    private String labelA = decrypt_string.decrypt(
new int[]{20206,223}            );
    private String labelD = decrypt_string.decrypt(
new int[]{8113,133}            );
    private String labelE = decrypt_string.decrypt(
new int[]{42973,232}            );

    public ClickTrackingView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        AdClickInfo info = new AdClickInfo();
        // If building the info throws, the plain AdClickInfo created just above is kept, so the
        // listener still receives a non-null object.
        try {
            info = AdClickInfo.create(downX, downY, upX, upY, true, RequestMethod.DEFAULT)
                    .setJump(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
        } catch (Exception e) {

        }

        // With no listener set, the built info is discarded and the click has no further effect.
        if (widgetClickListener != null) {
            widgetClickListener.onClick(v, info);
        }
    }


}
