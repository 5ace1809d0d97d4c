package com.vivo.mobilead.model;

/**
 * Where the user returns after an ad opened another app: the media app's back link and the text
 * of the button that shows it.
 */
public class BackUrlInfo {
    private final String backUrl;
    private final String buttonText;

    public BackUrlInfo(String backUrl, String buttonText) {
        this.backUrl = backUrl;
        this.buttonText = buttonText;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public String getButtonText() {
        return buttonText;
    }
}
