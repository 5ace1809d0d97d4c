package com.vivo.mobilead.unified.base.callbacks;

/** Hears that an ad view has been shown on screen (its exposure). */
public interface ExposureListener {
    void onExposure();
}
