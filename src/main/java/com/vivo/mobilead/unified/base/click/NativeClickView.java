/*
 * An AdImageView that, on click, builds an AdClickInfo from the press and release coordinates kept
 * by the superclass, adds NativeManager's jump and area for the view, and sends it to the widget
 * click listener.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.AdImageView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.constant.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class NativeClickView extends AdImageView implements S1View {

    private String labelA = decrypt_string.decrypt(
new int[]{19415,230}            );
    private String labelB = decrypt_string.decrypt(
new int[]{38795,185}            );
    private String labelD = decrypt_string.decrypt(
new int[]{26875,207}            );

    /**
     * adSize is handed straight to AdImageView, which receives it unchanged.
     */
    public NativeClickView(Context context, int adSize) {
        super(context, adSize);
    }

    @Override
    public void onClick(View v) {
        AdClickInfo info = new AdClickInfo();
        try {
            // The click flag is false here, unlike the LogoWidget-based views, which pass true.
            // Any Throwable leaves the plain info in place.
            info = AdClickInfo.create(downX, downY, upX, upY, false, RequestMethod.DEFAULT)
                    .setJump(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
        } catch (Throwable e) {

        }

        if (widgetClickListener != null) {
            widgetClickListener.onClick(v, info);
        }
    }

}
