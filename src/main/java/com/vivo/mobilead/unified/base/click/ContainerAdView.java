package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.ADWidget;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;

/**
 * Rounded ADWidget ad view: the radius goes straight to the base class. onClick reports each tap
 * as an AdClickInfo holding the recorded coordinates and the clicked view.
 */
public class ContainerAdView extends ADWidget implements S7View {

    private String keyOne;
    private String keyTwo;
    private String keyThree;

    public ContainerAdView(Context context, int radius) {
        super(context, radius);
        keyOne = decrypt_string.decrypt(new int[]{3376, 1});
        keyTwo = decrypt_string.decrypt(new int[]{54048, 20});
        keyThree = decrypt_string.decrypt(new int[]{65314, 23});
    }

    @Override
    public void onClick(View view) {
        AdClickInfo clickInfo = AdClickInfo.create(this.downX, this.downY, this.upX, this.upY, false, RequestMethod.ClickConfig.source).withView(view);
        AdWidgetClickListener aDWidgetClickListener = this.widgetClickListener;
        // A missing listener means the tap is silently ignored. Reading the field into a local
        // first keeps the check and the call on the same reference.
        if (aDWidgetClickListener != null) {
            aDWidgetClickListener.onClick(view, clickInfo);
        }
    }
}
