package com.vivo.unionsdk.open;

/**
 * Optional listener the game hands in through VivoConfigInfo; it is told when the SDK's init has
 * finished.
 */
public interface InitCallback {
    void onInitFinished();
}
