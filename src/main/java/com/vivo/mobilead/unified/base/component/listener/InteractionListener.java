package com.vivo.mobilead.unified.base.component.listener;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

/** Hears the interactive gestures on an ad that count as clicks: a slide over it, or a shake. */
public interface InteractionListener {
    void onSlide(View view, AdClickInfo clickInfo);

    void onShake(AdClickInfo clickInfo);
}
