package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marks an ad view of kind 2 for the native click checks (NativeManager); it declares nothing.
 */
public interface S2View {
}
