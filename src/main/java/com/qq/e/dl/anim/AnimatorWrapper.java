/*
 * Pairs a ValueAnimator with the action it came from and lets callers seek it by fraction. The
 * nested builder turns an action into a configured ObjectAnimator that targets a component, and
 * its subclasses supply the property holders.
 */
package com.qq.e.dl.anim;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Build;

import com.common.decrypt_string;
import com.qq.e.dl.config.ActionInfo;
import com.qq.e.dl.factory.Component;

public class AnimatorWrapper {
  public final ValueAnimator animator;
  public final ActionInfo model;
  private float fraction = 0;
  private static final boolean legacyFlag = Build.VERSION.SDK_INT < 24;
  boolean suppressed = false;

  public AnimatorWrapper(ActionInfo model, ValueAnimator animator) {
    this.model = model;
    this.animator = animator;
  }

  void setFraction(float f) {
    // A seek to the current fraction is ignored. The stored fraction keeps the unpinned value.
    // Example below API 24 with an action that does not hold: f=2 gives 2%2=0 and passes 2
    // through, f=3 is pinned to 1, and f=2.5 is never pinned because it is not whole.
    if (this.fraction != f) {
      this.fraction = f;
      // Before API 24, a whole-number fraction past the first cycle is pinned to the end
      // when the action holds or the cycle count is odd.
      if (legacyFlag && f > 1) {
        if ((int) f == f && (model.isHold() || (int) f % 2 == 1)) {
          f = 1;
        }
      }

      animator.setCurrentFraction(f);
    }
  }

  abstract static class AnimatorBuilder {
    String animatorName = decrypt_string.decrypt(new int[]{51162, 158, 150, 247, 155, 180, 179, 183, 187, 174, 179, 181, 180,
            247, 152, 175, 179, 182, 190, 191, 168});

    AnimatorWrapper build(ActionInfo model, Component targetView) {
      if (model == null || targetView == null) {
        return null;
      }

      PropertyValuesHolder[] holders = createHolders(model);
      if (holders == null || holders.length <= 0) {
        return null;
      }

      // The two paths differ. This one takes the repeat count and mode straight from the action
      // and sets no start delay. The other path applies the start delay. When the action has loops
      // and a positive repeat count, that path hands repetition to a RepeatListener instead of the
      // animator.
      if (AnimationManager.useObjectAnimator) {
        ValueAnimator animator = new ObjectAnimator();
        animator.setValues(holders);
        animator.setTarget(targetView);
        animator.setDuration(model.duration);
        animator.setRepeatCount(model.repeatCount);
        animator.setRepeatMode(model.repeatMode);
        animator.setInterpolator(InterpolatorFactory.create(model));
        return new AnimatorWrapper(model, animator);
      }

      ValueAnimator animator = new ObjectAnimator();
      animator.setValues(holders);
      animator.setTarget(targetView);
      animator.setStartDelay(model.startDelay);
      animator.setDuration(model.duration);
      animator.setInterpolator(InterpolatorFactory.create(model));
      if (model.loops > 0 && model.repeatCount > 0) {
        animator.addListener(new RepeatListener(model));
      } else {
        // A negative repeat count means the animation repeats forever.
        animator.setRepeatCount(model.repeatCount < 0 ? ValueAnimator.INFINITE : model.repeatCount);
        if (model.isReverse()) {
          animator.setRepeatMode(ValueAnimator.REVERSE);
        }
      }
      return new AnimatorWrapper(model, animator);
    }

    abstract PropertyValuesHolder[] createHolders(ActionInfo model);
  }
}
