/*
 * Banner-based ad view that, on a tap, first applies its current click state and then reports the
 * click. The report is an AdClickInfo with fixed click type and offsets, plus area and jump data
 * from NativeManager. Nothing happens at all while no widget listener is set.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.banner.BannerBaseView;

public class NativeAdView extends BannerBaseView implements S2View {

    private String keyOne;
    private String keyTwo;
    private String keyThree;

    public NativeAdView(Context context) {
        // Shorter constructors chain down with a null attribute set and zero default style, so
        // only the three-argument form calls super.
        this(context, null);
    }

    public NativeAdView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public NativeAdView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        keyOne = decrypt_string.decrypt(new int[]{28725, 4});
        keyTwo = decrypt_string.decrypt(new int[]{27218, 102});
        keyThree = decrypt_string.decrypt(new int[]{60070, 147});
    }

    @Override
    public void onClick(View view) {
        if (this.widgetClickListener != null) {
            // Runs before the record is built, so the click state is applied even if the build
            // fails. It runs only when a listener exists.
            applyClickState(this.clickState);
            // Fallback record, sent unchanged if anything in the chain below throws.
            AdClickInfo adClickInfo = new AdClickInfo();
            try {
                // Click type 1 and offsets of -1.0 are fixed for every tap. Catching Throwable
                // means even an Error from the NativeManager lookups leaves the empty record,
                // which is still sent.
                adClickInfo = AdClickInfo.create(this.downX, this.downY, this.upX, this.upY, true, RequestMethod.ClickConfig.source).withClickType(1).withOffsetX(-1.0d).withOffsetY(-1.0d).withArea(NativeManager.getInstance().getArea(view)).withJump(NativeManager.getInstance().handlerJump(view));
            } catch (Throwable unused) {
            }
            this.widgetClickListener.onClick(view, adClickInfo);
        }
    }
}
