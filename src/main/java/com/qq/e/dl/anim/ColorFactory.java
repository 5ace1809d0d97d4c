/*
 * Builds colour animations. Two colour strings from an action's params are parsed and animated
 * with ArgbEvaluator. Two subclasses bind the builder to a component's text colour or background
 * colour, and the private constructor limits construction to those subclasses.
 */
package com.qq.e.dl.anim;

import android.animation.ArgbEvaluator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Property;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.config.ActionInfo;
import com.qq.e.dl.factory.Component;
import com.qq.e.dl.util.ErrorReporter;

class ColorFactory extends AnimatorWrapper.AnimatorBuilder {

  private final Property<Component, Integer> colorProperty;

  private ColorFactory(Property<Component, Integer> colorProperty) {
    this.colorProperty = colorProperty;
  }

  @Override
  PropertyValuesHolder[] createHolders(ActionInfo model) {
    // Fewer than two params, an empty string or a string that will not parse returns null, so no
    // animator is built. Parse failures are also reported under the builder's name. Example:
    // ["#FF0000", "#0000FF"] animates red to blue.
    if (model.params.length() < 2) {
      return null;
    }

    String fromColor;
    String toColor;
    ArgbEvaluator colorEvaluator;

    int fc;
    int tc;
    try {
      fromColor = model.params.optString(0);
      if (TextUtils.isEmpty(fromColor)) {
        return null;
      }
      fc = Color.parseColor(fromColor);
      toColor = model.params.optString(1);
      if (TextUtils.isEmpty(toColor)) {
        return null;
      }
      tc = Color.parseColor(toColor);
    } catch (IllegalArgumentException e) {
      ErrorReporter.report(animatorName, e.toString());
      return null;
    }

    PropertyValuesHolder pvh = PropertyValuesHolder.ofInt(colorProperty, fc, tc);
    // The evaluator blends each ARGB channel separately. Plain int interpolation would carry
    // values across channel bytes.
    colorEvaluator = new ArgbEvaluator();
    pvh.setEvaluator(colorEvaluator);
    return new PropertyValuesHolder[]{pvh};
  }

  public static class TextColorFactory extends ColorFactory {
    TextColorFactory() {
      super(new Property<Component, Integer>(Integer.class, decrypt_string.decrypt(new int[]{28104, 170, 167, 186, 172, 173, 186, 139, 167, 164, 167, 186})) {
        @Override
        public Integer get(Component object) {
          return 0;
        }

        @Override
        public void set(Component object, Integer value) {
          object.setTextColor(value);
        }
      });
    }
  }

  public static class BackgroundColorFactory extends ColorFactory {
    BackgroundColorFactory() {
      super(new Property<Component, Integer>(Integer.class, decrypt_string.decrypt(new int[]{27012, 230, 229, 231, 239, 227, 246, 235, 241, 234, 224, 199, 235, 232, 235, 246})) {
        @Override
        public Integer get(Component object) {
          // Reports 0 unless the view exists and its background is a ColorDrawable, in which case
          // that drawable's colour is returned.
          View view = object.getView();
          if (view == null) {
            return 0;
          }

          Drawable drawable = view.getBackground();
          if (!(drawable instanceof ColorDrawable)) {
            return 0;
          }

          return ((ColorDrawable) drawable).getColor();
        }

        @Override
        public void set(Component object, Integer value) {
          object.setBackgroundColor(value);
        }
      });
    }
  }
}
