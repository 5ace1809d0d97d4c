/*
 * A LogoWidget that reports clicks. On each click it packs the superclass's press and release
 * coordinates, together with the jump and area NativeManager gives for the view, into an
 * AdClickInfo for the widget click listener. Three constructors chain down to the three-argument
 * super constructor, so the view can be built from code or inflated from XML.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.LogoWidget;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.constant.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class ExposureClickView extends LogoWidget implements S9View {

    private String labelB = decrypt_string.decrypt(
new int[]{14293,231}            );
    private String labelD = decrypt_string.decrypt(
new int[]{18376,252}            );
    private String labelE = decrypt_string.decrypt(
new int[]{18540,89}            );

    public ExposureClickView(Context context) {
        // Null attributes, and then a zero default style, carry down the chain so that every path
        // ends in the same super call.
        this(context, null);
    }

    public ExposureClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExposureClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {

        AdClickInfo info = new AdClickInfo();
        // On any exception the plain AdClickInfo created above is delivered instead.
        try {
            info = AdClickInfo.create(downX, downY, upX, upY, true, RequestMethod.DEFAULT)
                    .setJump(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
        }catch (Exception e){

        }
        if (widgetClickListener != null) {
            widgetClickListener.onClick(v, info);
        }
    }
}
