package com.qq.e.dl.factory;

/**
 * A view that hosts a component and hands its callbacks back to it.
 */
public interface ComponentHost<T extends Component> {
    default void setComponent(T component) {
        setOwner(component);
    }

    // The host views' other names for setComponent.
    default void setOwner(T owner) {
        bind(owner);
    }

    default void bind(T component) {
        setParentComponent(component);
    }

    default void setParentComponent(T component) {
    }
}
