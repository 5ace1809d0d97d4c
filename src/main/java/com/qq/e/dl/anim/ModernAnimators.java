package com.qq.e.dl.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A trigger's animations as one AnimatorSet, paused and resumed natively.
 */
class ModernAnimators extends PropertyHandler {
    private final AnimatorSet set = new AnimatorSet();

    private ModernAnimators(String name, List<AnimatorWrapper> wrappers) {
        super(name, wrappers);
        List<Animator> animators = new ArrayList<>(wrappers.size());
        for (AnimatorWrapper wrapper : wrappers) {
            animators.add(wrapper.animator);
        }
        set.playTogether(animators);
    }

    @Override
    public void start() {
        set.cancel();
        set.start();
    }

    @Override
    public void pause() {
        set.pause();
    }

    @Override
    public void resume() {
        set.resume();
    }

    static class Builder extends PropertyHandler.Builder {
        Builder(String name) {
            super(name);
        }

        @Override
        public PropertyHandler build() {
            return new ModernAnimators(name, wrappers);
        }
    }
}
