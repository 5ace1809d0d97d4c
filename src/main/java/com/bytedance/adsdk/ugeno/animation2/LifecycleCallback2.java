package com.bytedance.adsdk.ugeno.animation2;

/**
 * Hears a template's build and render steps and its root widget's view lifecycle. Every step
 * has an empty default, so a listener overrides only the steps it needs; the widget-side names
 * (onAttach, onDetach, onVisibilityChanged) hand on to the listener-side ones.
 */
public interface LifecycleCallback2 {
    default void onPreBuild() {
    }

    default void onPostBuild() {
    }

    default void onPreUpdate() {
    }

    default void onRender(RenderEvent event) {
        onRenderEvent(event);
    }

    default void onRenderEvent(RenderEvent event) {
    }

    default void onCreate() {
    }

    default void onStart() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void onDestroy() {
    }

    default void onAttach() {
        onAttached();
    }

    default void onAttached() {
    }

    default void onDetach() {
        onDetached();
    }

    default void onDetached() {
    }

    default void onVisibilityChanged(boolean visible) {
        onForegroundChanged(visible);
    }

    default void onForegroundChanged(boolean foreground) {
    }

    default void onFrameStart() {
    }

    default void onFrameEnd() {
    }

    default void onMeasure() {
    }

    default void onLayout() {
    }

    default void onDraw() {
    }
}
