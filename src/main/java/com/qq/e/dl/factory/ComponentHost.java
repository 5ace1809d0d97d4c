package com.qq.e.dl.factory;

/**
 * A view that hosts a component and hands its callbacks back to it.
 */
public interface ComponentHost<T extends Component> {
    void setComponent(T component);
}
