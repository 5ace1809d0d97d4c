/*
 * Banner-based button that reports taps the same way as NativeAdView. When a listener is set, it
 * applies the click state, then builds a record with click type 1, offsets of -1.0, and
 * NativeManager area and jump data, falling back to an empty record. It adds helpers for giving it
 * a dialog install-button look and changing its text.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.banner.BannerBaseView;

public class NativeClickAdView extends BannerBaseView implements S4View {

    private String keyOne;
    private String keyTwo;
    private String keyThree;

    public NativeClickAdView(Context context) {
        super(context);
        keyOne = decrypt_string.decrypt(new int[]{52525, 28});
        keyTwo = decrypt_string.decrypt(new int[]{64340, 102});
        keyThree = decrypt_string.decrypt(new int[]{55003, 232});
    }

    @Override
    public void onClick(View view) {
        if (this.widgetClickListener != null) {
            // Applied only when a listener is set, and before the click record is built, so a
            // failed build does not skip it.
            applyClickState(this.clickState);
            // Kept as the record to send if the chain below throws anything, Errors included.
            AdClickInfo adClickInfo = new AdClickInfo();
            try {
                // Offsets are set before the click type here. The resulting values match
                // NativeAdView: type 1 and offsets of -1.0.
                adClickInfo = AdClickInfo.create(this.downX, this.downY, this.upX, this.upY, true, RequestMethod.ClickConfig.source).withOffsetX(-1.0d).withOffsetY(-1.0d).withClickType(1).withArea(NativeManager.getInstance().getArea(view)).withJump(NativeManager.getInstance().handlerJump(view));
            } catch (Throwable unused) {
            }
            this.widgetClickListener.onClick(view, adClickInfo);
        }
    }

    /** The dialog's install-button look: white bold text. */
    public void initDialogStyle() {
        // Colour and typeface are set directly and replace whatever the base class held. No
        // refresh is called here.
        setTextColor(android.graphics.Color.WHITE);
        setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
    }

    public void setInstallText(String text) {
        // Passes the text unchanged to setText.
        setText(text);
    }

    /** Applies a text or style change. */
    public void updateStyle() {
        refresh();
    }

    /** Drops the click listener, so a dismissed dialog's button reports nothing. */
    public void release() {
        setOnADWidgetClickListener(null);
    }
}
