/*
 * Image ad widget whose click report also carries jump and area data looked up for the clicked
 * view through the NativeManager singleton. If building that record fails, it still reports the
 * click with a plain AdClickInfo.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.AdImageView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;

public class ClickHandlingAdView extends AdImageView implements S8View {

    private String keyOne;
    private String keyTwo;
    private String keyThree;

    public ClickHandlingAdView(Context context, int radius) {
        super(context, radius);
        keyOne = decrypt_string.decrypt(new int[]{55867, 10});
        keyTwo = decrypt_string.decrypt(new int[]{46352, 35});
        keyThree = decrypt_string.decrypt(new int[]{7152, 197});
    }

    @Override
    public void onClick(View view) {
        // Starts as an empty AdClickInfo, so the listener still receives a non-null record if the
        // chain below throws.
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            // Jump data is attached before area data. Any Exception from create or either
            // NativeManager lookup is swallowed, and the empty record above is kept.
            clickInfo = AdClickInfo.create(downX, downY, upX, upY, false, RequestMethod.ClickConfig.source)
                    .withJump(NativeManager.getInstance().handlerJump(view))
                    .withArea(NativeManager.getInstance().getArea(view));
        } catch (Exception unused) {
        }
        AdWidgetClickListener aDWidgetClickListener = this.widgetClickListener;
        if (aDWidgetClickListener != null) {
            aDWidgetClickListener.onClick(view, clickInfo);
        }
    }
}
