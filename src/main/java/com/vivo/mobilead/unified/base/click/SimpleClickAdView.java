/*
 * ClickableWidget-based ad view that reports each tap. onClick creates an AdClickInfo from the
 * inherited press and release coordinates and the clicked view, then gives it to the inherited
 * widget listener.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.ClickableWidget;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;

public class SimpleClickAdView extends ClickableWidget implements S3View {

    private String keyOne;
    private String keyTwo;
    private String keyThree;

    public SimpleClickAdView(Context context) {
        super(context);
        keyOne = decrypt_string.decrypt(new int[]{36101, 54});
        keyTwo = decrypt_string.decrypt(new int[]{14364, 40});
        keyThree = decrypt_string.decrypt(new int[]{18539, 94});
    }

    @Override
    public void onClick(View view) {
        AdClickInfo adClickInfo = AdClickInfo.create(this.downX, this.downY, this.upX, this.upY, false, RequestMethod.ClickConfig.source).withView(view);
        AdWidgetClickListener aDWidgetClickListener = this.widgetClickListener;
        // The report is skipped entirely when no listener is set. The local keeps the check and
        // the call on one reference.
        if (aDWidgetClickListener != null) {
            aDWidgetClickListener.onClick(view, adClickInfo);
        }
    }
}
