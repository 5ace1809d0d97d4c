package com.vivo.ad.privacy;

import android.content.Context;

import com.vivo.ad.model.AdBaseInfo;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.constants.ClickType;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.component.listener.InteractionListener;

/**
 * Turns a detected shake into a click on the ad: the interaction listener hears onShake with the
 * shake's force and angle (and the click listener, if any, the click), unless touch is locked.
 */
public class ShakeListener {
    private final AdBaseInfo ad;
    private final OverlayView overlayView;
    private final InteractionListener interactionListener;
    private final AdWidgetClickListener clickListener;
    private volatile boolean locked;

    public ShakeListener(Context context, AdBaseInfo ad, ShakeManager shakeManager, OverlayView overlayView,
            InteractionListener interactionListener, AdWidgetClickListener clickListener, boolean locked) {
        this.ad = ad;
        this.overlayView = overlayView;
        this.interactionListener = interactionListener;
        this.clickListener = clickListener;
        this.locked = locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    void onShake(ShakeManager manager) {
        if (locked) {
            return;
        }
        AdClickInfo info = new AdClickInfo().setAd(ad).setClickType(ClickType.SHAKE).setScene(1)
                .setPrimaryMetric(manager.getShakeForce()).setSecondaryMetric(manager.getShakeAngle())
                .setView(overlayView);
        if (interactionListener != null) {
            interactionListener.onShake(info);
        }
        if (clickListener != null) {
            clickListener.onClick(overlayView, info);
        }
    }
}
