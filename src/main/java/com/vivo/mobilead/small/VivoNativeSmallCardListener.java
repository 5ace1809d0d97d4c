package com.vivo.mobilead.small;

/** What the media hears about its small card ad. */
public interface VivoNativeSmallCardListener {
    /** The card is drawn and can be added to the layout. */
    void onAdReady();

    /** The card has been shown on screen (once). */
    void onAdShow();

    void onAdClick();

    /** The user closed the card. */
    void onAdClose();
}
