package com.qq.e.dl.anim;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import com.qq.e.dl.config.ActionInfo;

/**
 * The timing curve of an animation entry, from its interpolator kind: 0 linear, 1 accelerate,
 * 2 decelerate, 3 accelerate-decelerate, 4 overshoot, 5 bounce.
 */
final class InterpolatorFactory {
    private InterpolatorFactory() {
    }

    static TimeInterpolator create(ActionInfo model) {
        switch (model.getInterpolatorKind()) {
            case 1:
                return new AccelerateInterpolator();
            case 2:
                return new DecelerateInterpolator();
            case 3:
                return new AccelerateDecelerateInterpolator();
            case 4:
                return new OvershootInterpolator();
            case 5:
                return new BounceInterpolator();
            default:
                return new LinearInterpolator();
        }
    }
}
