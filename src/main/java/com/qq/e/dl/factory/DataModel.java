package com.qq.e.dl.factory;

import com.qq.e.dl.factory.event.ComponentAttribute;

/**
 * The host's receiver of the user events of a rendered template's components.
 */
public interface DataModel {
    default void onClick(Component component, ComponentAttribute data) {
    }

    default void onTouch(Component component, ComponentAttribute data, float progress) {
    }

    /** True when the host consumed the event. */
    default boolean dispatch(Component component, ComponentAttribute data) {
        return false;
    }

    default void onLongClick(Component component, ComponentAttribute data) {
    }

    default void onAnimationStart(Component component, ComponentAttribute data) {
    }

    default void onAnimationUpdate(Component component, ComponentAttribute data, float progress) {
    }

    default void onAnimationEnd(Component component, ComponentAttribute data) {
    }

    default void onAnimationCancel(Component component, ComponentAttribute data) {
    }
}
