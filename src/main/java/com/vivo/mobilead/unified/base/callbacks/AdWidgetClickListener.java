package com.vivo.mobilead.unified.base.callbacks;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

/**
 * Told when an ad widget is clicked, with the click's details. Callers override the one of the
 * three names they use; each hands on to the next.
 */
public interface AdWidgetClickListener {

    default void onClick(View view, AdClickInfo clickInfo) {
        onWidgetClick(view, clickInfo);
    }

    default void onWidgetClick(View view, AdClickInfo clickInfo) {
        onAdWidgetClick(view, clickInfo);
    }

    default void onAdWidgetClick(View view, AdClickInfo clickInfo) {
    }
}
