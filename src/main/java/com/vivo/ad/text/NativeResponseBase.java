/*
 * Base for native ad responses that answers bid queries from an AdInfo, sends one win or loss
 * bidding report, and can add and reposition a close button inside a VivoNativeAdContainer. The
 * close button appears only when the global AdModel from AdModelManager enables it, and
 * layoutCloseButton moves only a button that addCloseButton already created. The layout params are
 * kept across calls, so a position set by layoutCloseButton survives a later addCloseButton. The
 * reported flag is shared by both notifications, so once reportBid has run, later win and loss
 * calls send nothing.
 */
package com.vivo.ad.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.ClosePosition;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.AdModelManager;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.VOpenLog;

public abstract class NativeResponseBase implements NativeResponse {

    protected AdInfo adModel;
    protected NativeAdListener listener;

    protected boolean isVideo;

    /**
     * Set by the first reportBid; later win, loss and reportBid calls are then ignored.
     */
    private volatile boolean reported;
    private ImageView closeButton;
    /**
     * Created once by addCloseButton and reused, so gravity and margins set earlier persist.
     */
    private FrameLayout.LayoutParams closeParams;

    public NativeResponseBase(AdInfo adModel, NativeAdListener listener) {
        this.listener = listener;
        this.adModel = adModel;
        isVideo = adModel != null && adModel.isAutoFill();
    }

    /**
     * 布局关闭按钮
     *
     * @param position
     */
    protected void layoutCloseButton(ClosePosition position) {
        AdModel adModel = AdModelManager.getInstance().getAdModel();
        if (adModel == null || !adModel.isCloseButtonEnabled()) return;

        // Only the margin on the chosen side is set; the opposite margin keeps any earlier value,
        // and a position outside the four cases keeps the current gravity.
        if (null != closeButton && closeParams != null) {
            int defaultMargin = DensityUtils.dip2px(closeButton.getContext(), 8);
            if (position == ClosePosition.LEFT_TOP) {
                closeParams.gravity = Gravity.LEFT | Gravity.TOP;
                closeParams.leftMargin = defaultMargin;
            } else if (position == ClosePosition.RIGHT_TOP) {
                closeParams.gravity = Gravity.RIGHT | Gravity.TOP;
                closeParams.rightMargin = defaultMargin;
            } else if (position == ClosePosition.LEFT_BOTTOM) {
                closeParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
                closeParams.leftMargin = defaultMargin;
            } else if (position == ClosePosition.RIGHT_BOTTOM) {
                closeParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                closeParams.rightMargin = defaultMargin;
            }
            closeButton.setLayoutParams(closeParams);
        }
    }

    @Override
    public int getPrice() {
        // Negative codes tell why no price exists: -2001 for no ad data, -2002 for frequency 0 and
        // -2003 for a negative rank. Otherwise the rank is the price, so rank 500 returns 500.
        if (adModel == null) {
            return -2001;
        }
        if (adModel.getFrequency() == 0) {
            return -2002;
        }
        if (adModel.getRank() < 0) {
            return -2003;
        }
        return adModel.getRank();
    }

    @Override
    public String getPriceLevel() {
        if (adModel != null && adModel.getToken() != null) {
            return adModel.getToken();
        }
        // Fixed fallback when the ad or its token is missing.
        return decrypt_string.decrypt(new int[]{57263});
    }

    @Override
    public void sendLossNotification(int code, int price, int reason, String token) {
        // Ads with frequency 0 take no part in bid reporting, matching the -2002 code from
        // getPrice.
        if (adModel == null || adModel.getFrequency() == 0) return;
        if (!reported) {
            reportBid(adModel, false, price, code, reason, token);
        }
    }

    @Override
    public void sendWinNotification(int price) {
        if (adModel == null || adModel.getFrequency() == 0) return;
        if (!reported) {

            // Frequency 2 accepts the caller's price only if 0 < price <= rank and makes it the
            // display mode. With rank 500, 300 is accepted, while 600 or 0 logs a warning and
            // reports onNoAD with code 402136. The win is still reported afterwards with the price
            // as given.
            if (adModel.getFrequency() == 2) {
                if (price > 0 && price <= adModel.getRank()) {
                    adModel.setDisplayMode(price);
                } else {
                    String msg = decrypt_string.decrypt(new int[]{46237,212,243,235,252,241,244,249,189,235,252,241,232,248,189,251,242,239,189,237,252,239,252,240,248,233,248,239,189,186,237,239,244,254,248,186,179,189,222,232,239,239,248,243,233,189,244,238,189}) + price + decrypt_string.decrypt(new int[]{32547,13});
                    VOpenLog.w(decrypt_string.decrypt(new int[]{27106,172,131,150,139,148,135,176,135,145,146,141,140,145,135}), msg);

                    if (listener != null) {
                        listener.onNoAD(new AdError(402136, decrypt_string.decrypt(new int[]{31727,79203,79128,127054,128726,75152,77733,79010,99555,72901,79055,76426,79128,70611,72185,79055,76426,76755,73231,73383}), null, null));
                    }
                }
            } else if (adModel.getFrequency() == 1) {
                // Frequency 1 replaces the caller's price with the rank; other frequencies report
                // the given price without setting a display mode.
                adModel.setDisplayMode(adModel.getRank());
                price = adModel.getRank();
            }
            reportBid(adModel, true, price, 0, 0, null);
        }
    }


    protected void addCloseButton(VivoNativeAdContainer container, View.OnClickListener listener) {
        if (container == null) {
            return;
        }
        Context context = container.getContext();
        AdModel adModel = AdModelManager.getInstance().getAdModel();
        if (adModel == null || !adModel.isCloseButtonEnabled()) return;

        // Any previous button is removed first, so repeated calls leave one button in the
        // container.
        if (null != closeButton) {
            container.removeView(closeButton);
            closeButton = null;
        }
        if (context != null) {
            closeButton = new ImageView(context);
            Bitmap normal = DrawableUtil.getBitmap(context, decrypt_string.decrypt(new int[]{34287,153,134,153,128,176,130,128,139,154,131,138,176,141,134,149,176,154,134,176,141,142,129,129,138,157,176,140,131,128,156,138,176,141,136,176,129,128,157,130,142,131,193,159,129,136}));
            closeButton.setImageBitmap(normal);
            // Defaults apply only on the first creation: a 16 dp square at the top right with an 8
            // dp right margin.
            if (null == closeParams) {
                int size = DensityUtils.dip2px(context, 16);
                int defaultMargin = DensityUtils.dip2px(context, 8);

                closeParams = new FrameLayout.LayoutParams(size, size);
                closeParams.rightMargin = defaultMargin;
                closeParams.gravity = Gravity.RIGHT | Gravity.TOP;
            }
            closeButton.setLayoutParams(closeParams);
            closeButton.setOnClickListener(listener);
            container.addView(closeButton);
        }
    }

    protected void reportBid(final AdInfo adModel, final boolean reportResult, final int price, final int code, final int reason, final String token) {
        // The flag is set before the reports are sent, so a failure while sending does not cause a
        // second attempt. Both reports carry the same result, price and code, and only the second
        // also receives reason and token.
        if (!reported) {
            reported = true;
            ReportUtil.reportBidResultForServer(adModel, reportResult, price, code, null);
            ReportUtil.reportBidResult(adModel, reportResult, price, code, reason, token, null);
        }
    }


}
