/*
 * A banner-based button view that shows an ad's button text and reports clicks. bindData stores
 * the ad and sets its text. onClick, only when a listener is set, first calls prepareClick on the
 * current clickTarget. It then sends an AdClickInfo with the coordinates, jump and area, and with
 * both metrics set to -1.0. resetState clears the pressed look and the click target, and the
 * remaining public methods forward to bindData, resetState or refresh.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.constant.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.banner.BannerBaseView;

public class FeedClickView extends BannerBaseView implements S9View {

    private String labelB = decrypt_string.decrypt(
new int[]{26638,60}            );
    private String labelD = decrypt_string.decrypt(
new int[]{22546,38}            );
    private String labelE = decrypt_string.decrypt(
new int[]{15591,210}            );

    public FeedClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {

        if (widgetClickListener != null) {
            prepareClick(clickTarget);

            AdClickInfo info = new AdClickInfo();
            try{
                // Catching Throwable rather than only Exception means even errors raised while
                // building fall back to the plain AdClickInfo.
                info = AdClickInfo.create(downX, downY, upX, upY, true, RequestMethod.DEFAULT)
                        .setPrimaryMetric(-1.0)
                        .setSecondaryMetric(-1.0)
                        .setJump(NativeManager.getInstance().handlerJump(v))
                        .setArea(NativeManager.getInstance().getArea(v));
            }catch (Throwable e){

            }

            widgetClickListener.onClick(v, info);
        }
    }


    /**
     * Holds the ad last passed to bindData; each call replaces it.
     */
    private com.vivo.ad.model.AdInfo boundAd;

    /** Shows the ad's button text for the scene. */
    public void bindData(com.vivo.ad.model.AdInfo adInfo, int scene) {
        boundAd = adInfo;
        setText(adInfo);
        // setText(adInfo) runs first, then BtnTextUtils sets the scene's button text on this same
        // view.
        com.vivo.mobilead.util.BtnTextUtils.setButtonText(getContext(), scene, adInfo, this);
    }

    /** Back to the unpressed look. */
    public void resetState() {
        setPressed(false);
        clickTarget = null;
        // Besides dropping the pressed look, this nulls clickTarget and returns clickState to -1,
        // so a later onClick passes null to prepareClick until a new target is set.
        clickState = -1;
    }

    public void refreshStyle() {
        refresh();
    }

    /** Same as bindData. */
    public void bindAdInfo(com.vivo.ad.model.AdInfo adInfo, int scene) {
        bindData(adInfo, scene);
    }

    /** Same as resetState. */
    public void resetUI() {
        resetState();
    }

    public void updateStyle() {
        refresh();
    }
}
