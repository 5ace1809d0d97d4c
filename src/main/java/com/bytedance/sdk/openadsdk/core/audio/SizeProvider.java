package com.bytedance.sdk.openadsdk.core.audio;

/** The current size (px) of the area a web page is shown in. */
public interface SizeProvider {
    int getWidth();

    int getHeight();
}
