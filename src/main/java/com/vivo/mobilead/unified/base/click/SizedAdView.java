/*
 * ADWidget-based ad view, built from either one corner radius or an array of radii. Its click
 * report adds NativeManager jump and area data for the clicked view to the recorded coordinates,
 * and falls back to an empty AdClickInfo if that lookup fails.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.privacy.ADWidget;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;

public class SizedAdView extends ADWidget implements S8View {

    private String keyOne;
    private String keyTwo;
    private String keyThree;

    public SizedAdView(Context context, int radius) {
        super(context, radius);
        keyOne = decrypt_string.decrypt(new int[]{11142, 183});
        keyTwo = decrypt_string.decrypt(new int[]{49050, 169});
        keyThree = decrypt_string.decrypt(new int[]{63345, 68});
    }

    @Override
    public void onClick(View view) {
        // Empty default, so the listener still gets a non-null record when the chain below throws.
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            // Jump is attached before area. Any Exception from create or the NativeManager calls
            // is swallowed, and the empty record is kept.
            clickInfo = AdClickInfo.create(downX, downY, upX, upY, false, RequestMethod.ClickConfig.source)
                    .withJump(NativeManager.getInstance().handlerJump(view))
                    .withArea(NativeManager.getInstance().getArea(view));
        } catch (Exception unused) {
        }
        AdWidgetClickListener aDWidgetClickListener = this.widgetClickListener;
        // A null listener means the click is neither reported nor queued.
        if (aDWidgetClickListener != null) {
            aDWidgetClickListener.onClick(view, clickInfo);
        }
    }

    /**
     * Alternative constructor that hands ADWidget a float array instead of a single radius. It
     * sets the same three fields, using its own constants.
     */
    public SizedAdView(Context context, float[] fArr) {
        super(context, fArr);
        keyOne = decrypt_string.decrypt(new int[]{30928, 225});
        keyTwo = decrypt_string.decrypt(new int[]{20425, 250});
        keyThree = decrypt_string.decrypt(new int[]{59933, 40});
    }
}
