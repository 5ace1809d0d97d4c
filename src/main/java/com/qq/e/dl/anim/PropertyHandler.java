package com.qq.e.dl.anim;

import java.util.ArrayList;
import java.util.List;

/**
 * The animations of one trigger name, played together.
 */
public abstract class PropertyHandler {
    protected final String name;
    protected final List<AnimatorWrapper> wrappers;

    protected PropertyHandler(String name, List<AnimatorWrapper> wrappers) {
        this.name = name;
        this.wrappers = wrappers;
    }

    public abstract void start();

    public abstract void pause();

    public abstract void resume();

    /**
     * No value starts the group; a value seeks every animation to its fraction.
     */
    public void apply(PropertyValue value) {
        if (value == null) {
            start();
            return;
        }
        for (AnimatorWrapper wrapper : wrappers) {
            if (!wrapper.suppressed) {
                wrapper.setFraction(value.fraction);
            }
        }
    }

    public abstract static class Builder {
        protected final String name;
        protected final List<AnimatorWrapper> wrappers = new ArrayList<>();

        protected Builder(String name) {
            this.name = name;
        }

        public void add(AnimatorWrapper wrapper) {
            wrappers.add(wrapper);
        }

        public abstract PropertyHandler build();
    }
}
