package com.zk.adengine.lk_sdk.interfaces;

import com.zk.adengine.lk_sdk.AdLayoutEngine;

/** Something keyframe animations and groups drive: extra offsets, rotation, scale and alpha. */
public interface AnimationTarget {
    AdLayoutEngine getEngineUtil();

    void setExtraTranslation(float x, float y);

    void setExtraScale(float x, float y);

    void setExtraAlpha(float alpha);

    void setExtraRotation(float rotation);

    void setExtraRotationX(float rotation);

    void setExtraRotationY(float rotation);

    void setVisibility(float visibility);

    void setActive(float active);

    void startAnimations();

    void stopAnimations();

    void resumeAnimations();

    /** A property of the parent changed (x, y, alpha, rotation…): reapply the one named. */
    void broadcastEvent(String event);

    void setOffset(float x, float y);
}
