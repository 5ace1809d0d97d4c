/*
 * A touchable splash view that reports clicks. If a listener is set, it builds an AdClickInfo with
 * the press and release coordinates, both metrics set to -1.0, and NativeManager's jump and area
 * for the view, then passes it on.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.TouchableAdView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.constant.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class SplashClickView extends TouchableAdView implements S9View {

    private String labelB = decrypt_string.decrypt(
new int[]{13265,227}            );
    private String labelD = decrypt_string.decrypt(
new int[]{62263,3}            );
    private String labelE = decrypt_string.decrypt(
new int[]{15899,46}            );

    public SplashClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // The info is only built when a listener exists, so with none set a click does no work
        // here.
        if (widgetClickListener != null) {
            AdClickInfo info = new AdClickInfo();
            try {
                // A Throwable from any builder step falls back to the plain AdClickInfo, which is
                // still delivered below.
                info = AdClickInfo.create(downX, downY, upX, upY, true, RequestMethod.DEFAULT)
                        .setPrimaryMetric(-1.0)
                        .setSecondaryMetric(-1.0)
                        .setJump(NativeManager.getInstance().handlerJump(v))
                        .setArea(NativeManager.getInstance().getArea(v));
            } catch (Throwable e) {
            }

            widgetClickListener.onClick(v, info);
        }
    }
}
