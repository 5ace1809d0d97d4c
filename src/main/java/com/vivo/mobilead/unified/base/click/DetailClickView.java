/*
 * Builds an AdClickInfo from the superclass's touch coordinates and the clicked view, adds the
 * view's alpha and bounds as measured by ViewUtils, and passes the result to the widget click
 * listener.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.DetailBaseView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.constant.RequestMethod;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.view.ViewUtils;

public class DetailClickView extends DetailBaseView implements S9View {

    private String labelB = decrypt_string.decrypt(
new int[]{13388,126}            );
    private String labelD = decrypt_string.decrypt(
new int[]{18870,130}            );
    private String labelE = decrypt_string.decrypt(
new int[]{34036,193}            );

    public DetailClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // No try block surrounds these steps, so an exception from the builder or from ViewUtils
        // leaves onClick before the listener is called.
        AdClickInfo info =
                new AdClickInfo().setTouchRawX(downX).setTouchRawY(downY).setTouchX(upX).setTouchY(upY).setClickFlag(true)
                        .setRequestMethod(RequestMethod.DEFAULT)
                        .withView(v);
        info.alphaPercent = ViewUtils.getAlphaPercent(v);
        info.bounds = ViewUtils.getBoundsString(v);
        // alphaPercentText is the text form of the alpha just measured, and reportedBounds reuses
        // the same bounds string, so each pair carries one measurement.
        info.alphaPercentText = String.valueOf(info.alphaPercent);
        info.reportedBounds = info.bounds;
        if (widgetClickListener != null) {
            widgetClickListener.onClick(v, info);
        }
    }

}
