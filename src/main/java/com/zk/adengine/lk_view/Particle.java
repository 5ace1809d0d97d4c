package com.zk.adengine.lk_view;

import android.graphics.Paint;
import android.graphics.Rect;

/** One sprite of a touch trail: where it is, its size, drawn bounds and paint (alpha). */
public class Particle {
    public float x;
    public float y;
    public float width;
    public float height;
    public float vx;
    public float vy;
    public float age;
    public Rect bounds;
    public Paint paint;
}
