/*
 * Interstitial container view that reports taps as clicks. onClick wraps the inherited press and
 * release coordinates and the clicked view in an AdClickInfo and passes it to the inherited widget
 * listener.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.AdContainerLayout;

public class InterstitialClickAdView extends AdContainerLayout implements S7View {

    private String keyOne;
    private String keyTwo;
    private String keyThree;

    public InterstitialClickAdView(Context context) {
        super(context);
        keyOne = decrypt_string.decrypt(new int[]{54178, 147});
        keyTwo = decrypt_string.decrypt(new int[]{12855, 3});
        keyThree = decrypt_string.decrypt(new int[]{5052, 137});
    }

    @Override
    public void onClick(View view) {
        AdClickInfo clickInfo = AdClickInfo.create(this.downX, this.downY, this.upX, this.upY, false, RequestMethod.ClickConfig.source).withView(view);
        AdWidgetClickListener adWidgetClickListener = this.widgetClickListener;
        // With no listener set, the click is dropped. The local copy means the field is read only
        // once for both the check and the call.
        if (adWidgetClickListener != null) {
            adWidgetClickListener.onClick(view, clickInfo);
        }
    }
}
