package com.qq.e.dl.anim;

import android.animation.ValueAnimator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A trigger's animations started one by one; a pause keeps each running animator's play time
 * and a resume restarts it from there.
 */
class LegacyAnimators extends PropertyHandler {
    private final Map<AnimatorWrapper, Long> pausedAt = new HashMap<>();

    private LegacyAnimators(String name, List<AnimatorWrapper> wrappers) {
        super(name, wrappers);
    }

    @Override
    public void start() {
        pausedAt.clear();
        for (AnimatorWrapper wrapper : wrappers) {
            wrapper.animator.cancel();
            wrapper.animator.start();
        }
    }

    @Override
    public void pause() {
        for (AnimatorWrapper wrapper : wrappers) {
            ValueAnimator animator = wrapper.animator;
            if (animator.isRunning()) {
                pausedAt.put(wrapper, animator.getCurrentPlayTime());
                animator.cancel();
            }
        }
    }

    @Override
    public void resume() {
        for (Map.Entry<AnimatorWrapper, Long> entry : pausedAt.entrySet()) {
            ValueAnimator animator = entry.getKey().animator;
            animator.start();
            animator.setCurrentPlayTime(entry.getValue());
        }
        pausedAt.clear();
    }

    static class Builder extends PropertyHandler.Builder {
        Builder(String name) {
            super(name);
        }

        @Override
        public PropertyHandler build() {
            return new LegacyAnimators(name, wrappers);
        }
    }
}
