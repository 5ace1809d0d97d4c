/*
 * Wraps another NativeAdListener and forwards each of the five callbacks to it, catching any
 * Throwable the delegate throws. Instead of passing the failure back to the code that made the
 * callback, it logs a warning that includes the exception message. Errors are caught as well as
 * exceptions.
 */
package com.vivo.ad.text;

import com.common.decrypt_string;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.util.VOpenLog;

import java.util.List;

public class SafeNativeAdListener implements NativeAdListener {
    /**
     * The wrapped delegate; a null value makes every callback throw inside its try block, and that
     * failure is logged like any other.
     */
    private NativeAdListener listener;

    public SafeNativeAdListener(NativeAdListener listener) {

        this.listener = listener;
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
        // An exception raised while the ad list is handled is stopped here, so the loading code
        // that made this call carries on.
        try {
            listener.onADLoaded(list);
        } catch (Throwable e) {
            VOpenLog.w(decrypt_string.decrypt(new int[]{
                    40868,
                    247,
                    197,
                    194,
                    193,
                    234,
                    197,
                    208,
                    205,
                    210,
                    193,
                    229,
                    192,
                    232,
                    205,
                    215,
                    208,
                    193,
                    202,
                    193,
                    214
            }), decrypt_string.decrypt(new int[]{64853}) + e.getMessage());
        }
    }

    @Override
    public void onAdClose() {
        // A failure while the close is handled is logged and not thrown again.
        try {
            listener.onAdClose();
        } catch (Throwable e) {
            VOpenLog.w(decrypt_string.decrypt(new int[]{33550, 93, 111, 104, 107, 64, 111, 122, 103, 120, 107, 79, 106, 66, 103, 125, 122, 107, 96, 107, 124}), decrypt_string.decrypt(new int[]{15542}) + e.getMessage());
        }
    }

    @Override
    public void onAdShow(NativeResponse nativeResponse) {
        // A failure in the show callback is logged, so rendering code that reports the impression
        // is not interrupted.
        try {
            listener.onAdShow(nativeResponse);
        } catch (Throwable e) {
            VOpenLog.w(decrypt_string.decrypt(new int[]{22052, 119, 69, 66, 65, 106, 69, 80, 77, 82, 65, 101, 64, 104, 77, 87, 80, 65, 74, 65, 86}), decrypt_string.decrypt(new int[]{62680}) + e.getMessage());
        }
    }

    @Override
    public void onClick(NativeResponse nativeResponse) {
        // A failure in the click callback is logged, so the click handling that made this call
        // finishes normally.
        try {
            listener.onClick(nativeResponse);
        } catch (Throwable e) {
            VOpenLog.w(decrypt_string.decrypt(new int[]{48981, 6, 52, 51, 48, 27, 52, 33, 60, 35, 48, 20, 49, 25, 60, 38, 33, 48, 59, 48, 39}), decrypt_string.decrypt(new int[]{11461}) + e.getMessage());
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        try {
            // A failure while the load error is handled is logged, not thrown again.
            listener.onNoAD(adError);
        } catch (Throwable e) {
            VOpenLog.w(decrypt_string.decrypt(new int[]{1996, 159, 173, 170, 169, 130, 173, 184, 165, 186, 169, 141, 168, 128, 165, 191, 184, 169, 162, 169, 190}), decrypt_string.decrypt(new int[]{4703}) + e.getMessage());
        }
    }
}
