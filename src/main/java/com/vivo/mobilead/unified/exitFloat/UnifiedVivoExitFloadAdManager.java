package com.vivo.mobilead.unified.exitFloat;

/**
 * State of the exit-float ad: whether the server has one for this media. Other ad loads ask it to
 * load; a load is only wanted while no "no ad" answer has come back.
 */
public final class UnifiedVivoExitFloadAdManager {

    private static final UnifiedVivoExitFloadAdManager INSTANCE = new UnifiedVivoExitFloadAdManager();

    private volatile boolean hasAd = true;
    private volatile int loadRequests;

    private UnifiedVivoExitFloadAdManager() {
    }

    public static UnifiedVivoExitFloadAdManager from() {
        return INSTANCE;
    }

    public void setHasAd(boolean hasAd) {
        this.hasAd = hasAd;
    }

    public boolean hasAd() {
        return hasAd;
    }

    /** Counts a wanted load; none is wanted once the server said it has no exit-float ad. */
    public void loadAd() {
        if (hasAd) {
            loadRequests++;
        }
    }

    public int getLoadRequests() {
        return loadRequests;
    }
}
