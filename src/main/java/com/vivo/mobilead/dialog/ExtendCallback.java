package com.vivo.mobilead.dialog;

import com.vivo.mobilead.util.CallbackInfoBuilder;

/** Hears a loader's outcome (success or failure, with the ad's ids) for the mediation layer. */
public interface ExtendCallback {
    void onResult(CallbackInfoBuilder info);
}
