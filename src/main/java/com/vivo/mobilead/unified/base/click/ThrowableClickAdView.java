/*
 * Image ad widget whose click report adds NativeManager jump and area data for the clicked view to
 * the recorded coordinates. It falls back to an empty AdClickInfo when building fails, and the
 * listener is always sent whichever record results.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.AdImageView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;

public class ThrowableClickAdView extends AdImageView implements S3View {

    private String keyOne;
    private String keyTwo;
    private String keyThree;

    public ThrowableClickAdView(Context context, int radius) {
        super(context, radius);
        keyOne = decrypt_string.decrypt(new int[]{9478, 53});
        keyTwo = decrypt_string.decrypt(new int[]{24976, 164});
        keyThree = decrypt_string.decrypt(new int[]{110, 91});
    }

    @Override
    public void onClick(View view) {
        // The empty record is what the listener receives if the chain below fails.
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            // Catching Throwable rather than Exception means even an Error from create or the
            // NativeManager lookups is swallowed, and the click is still reported.
            clickInfo = AdClickInfo.create(downX, downY, upX, upY, false, RequestMethod.ClickConfig.source)
                    .withJump(NativeManager.getInstance().handlerJump(view))
                    .withArea(NativeManager.getInstance().getArea(view));
        } catch (Throwable unused) {
        }
        AdWidgetClickListener aDWidgetClickListener = this.widgetClickListener;
        if (aDWidgetClickListener != null) {
            aDWidgetClickListener.onClick(view, clickInfo);
        }
    }
}
