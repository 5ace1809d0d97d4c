package com.vivo.mobilead.unified.base.callbacks;

import com.vivo.mobilead.model.AdClickInfo;

/** Hears a light component's page (through its JS bridge): clicks, close and load finished. */
public interface LightComponentListener {
    /** code is the page's click code, passed on unchanged. */
    void onClick(int code, AdClickInfo clickInfo);

    void onClose();

    void onLoadFinish();
}
