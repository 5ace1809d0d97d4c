/*
 * TouchableWidget-based ad view that forwards each tap to the inherited widget listener. The
 * AdClickInfo it sends carries the recorded coordinates and the clicked view.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.TouchableWidget;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.viewcallback.S6View;

public class ClickCallbackAdView extends TouchableWidget implements S6View {

    private String keyOne;
    private String keyTwo;
    private String keyThree;

    public ClickCallbackAdView(Context context) {
        super(context);
        keyOne = decrypt_string.decrypt(new int[]{64339, 98});
        keyTwo = decrypt_string.decrypt(new int[]{31050, 126});
        keyThree = decrypt_string.decrypt(new int[]{56442, 79});
    }

    @Override
    public void onClick(View view) {
        // Nothing is built when no listener is registered. Unlike most sibling widgets, this one
        // passes true as the fifth argument to AdClickInfo.create.
        if (this.widgetClickListener != null) {
            this.widgetClickListener.onClick(view, AdClickInfo.create(this.downX, this.downY, this.upX, this.upY, true, RequestMethod.ClickConfig.source).withView(view));
        }
    }
}
