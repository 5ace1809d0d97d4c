package com.zk.adengine.lk_sdk.interfaces;

/** An element the gesture layout hands touches to, in layout coordinates. */
public interface Touchable {
    boolean isDisabled();

    boolean containsPoint(float x, float y);

    void onTouchDown(float x, float y);

    void onTouchMove(float x, float y);

    void onTouchUp(float x, float y);

    void onTouchCancel(float x, float y);

    void onClick();

    void performDoubleClick();
}
