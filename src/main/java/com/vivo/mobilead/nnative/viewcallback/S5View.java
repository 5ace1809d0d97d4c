package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marks an ad view of kind 5 for the native click checks (NativeManager); it declares nothing.
 */
public interface S5View {
}
