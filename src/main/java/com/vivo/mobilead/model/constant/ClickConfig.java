package com.vivo.mobilead.model.constant;

/**
 * How a click on an ad dialog or web view is handled: NORMAL for a tap on one of the dialog's own
 * buttons, DEFAULT for the ad's usual click handling.
 */
public enum ClickConfig {
    NORMAL,
    DEFAULT
}
