// Stand-in for the Yoga flexbox layout engine (outside code backed by a native library): a
// container's flex settings, read by YogaLayout.
package com.bytedance.adsdk.ugeno.yoga;

public class YogaNode {
    ci direction = ci.z;
    p justify = p.u;
    ln display = ln.u;
    u_2 alignItems = u_2.it;
    u_2 alignContent = u_2.ci;
    final float[] padding = new float[4];

    public void u(ci direction) {
        this.direction = direction;
    }

    public void u(p justify) {
        this.justify = justify;
    }

    public void u(ln display) {
        this.display = display;
    }

    /** Cross-axis alignment of the children. */
    public void u(u_2 alignItems) {
        this.alignItems = alignItems;
    }

    public void z(u_2 alignContent) {
        this.alignContent = alignContent;
    }

    public void f(YogaEdge edge, float value) {
        padding[edge.ordinal()] = value;
    }
}
