package com.vivo.mobilead.smallcard;

/** Told whether a small card could be drawn from its ad (bind). */
public interface SmallCardRenderCallback {
    void onRenderResult(boolean success);
}
