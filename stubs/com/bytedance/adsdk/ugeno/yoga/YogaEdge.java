// Stand-in for the Yoga flexbox layout engine (outside code backed by a native library): box edges.
package com.bytedance.adsdk.ugeno.yoga;

public enum YogaEdge {
    u, // left
    z, // top
    f, // right
    it // bottom
}
