package com.vivo.mobilead.manager;

/**
 * Process-wide readiness of the ad SDK: ads may be shown once the SDK has been initialised.
 */
public final class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public boolean isReady() {
        return VivoAdHelper.from().isInit();
    }
}
