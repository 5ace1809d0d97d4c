package com.bytedance.sdk.component.adexpress.theme;

/** Told when the system switches between light and dark theme. */
public interface ThemeChangeListener {
    default void onThemeChanged(boolean dark) {
    }
}
