package com.ss.android.download.api.config;

/** The host's flow UI: shows the library's texts. */
public interface UiConfig extends ConfirmHandler {
}
