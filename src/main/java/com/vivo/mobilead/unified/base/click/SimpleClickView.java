/*
 * A ClickRecordView that, on click, wraps the superclass's press and release coordinates and the
 * clicked view in an AdClickInfo, then passes it to the widget click listener.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.ClickRecordView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.constant.RequestMethod;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class SimpleClickView extends ClickRecordView implements S1View {

    private String labelA = decrypt_string.decrypt(
new int[]{1045,36}            );
    private String labelB = decrypt_string.decrypt(
new int[]{10613,71}            );
    private String labelD = decrypt_string.decrypt(
new int[]{19771,15}            );

    public SimpleClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // No try block guards this call, so an exception from create or withView ends onClick
        // without notifying the listener.
        AdClickInfo info =
                AdClickInfo.create(downX, downY, upX, upY, false, RequestMethod.DEFAULT).withView(v);

        if (widgetClickListener != null) {
            widgetClickListener.onClick(v, info);
        }
    }
}
