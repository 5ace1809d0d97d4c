package com.bytedance.sdk.component.adexpress.dynamic.model;

/** A mutable point in dp, used as the layout cursor. */
public class Point2 {
    public float x;
    public float y;

    public Point2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
