/*
 * Builds alpha animations for a component. It reads a start and an end opacity from the action's
 * params and returns one float holder. The holder drives a property that reads the view's alpha
 * and writes alpha through the component.
 */
package com.qq.e.dl.anim;

import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.config.ActionInfo;
import com.qq.e.dl.factory.Component;

import org.json.JSONArray;

class AlphaFactory extends AnimatorWrapper.AnimatorBuilder {
  private final Property<Component, Float> alphaProperty = new Property<Component, Float>(Float.class, decrypt_string.decrypt(new int[]{47391, 126, 115, 111, 119, 126})) {
    @Override
    public Float get(Component object) {
      // Before a view exists, reads report full opacity.
      View view = object.getView();
      if (view == null) {
        return 1.0f;
      }

      return view.getAlpha();
    }

    @Override
    public void set(Component object, Float value) {
      object.setAlpha(value);
    }
  };

  @Override
  PropertyValuesHolder[] createHolders(ActionInfo model) {
    int length = model.params.length();
    if (length < 2) {
      return null;
    }

    // Missing or non-numeric entries default to -1, which fails the range check. Both values must
    // lie in 0 to 1: for example [0, 0.5] builds a holder, while [0, 1.5] returns null.
    float start = (float) model.params.optDouble(0, -1);
    if (start > 1 || start < 0) {
      return null;
    }

    float end = (float) model.params.optDouble(1, -1);
    if (end > 1 || end < 0) {
      return null;
    }

    PropertyValuesHolder pvh = PropertyValuesHolder.ofFloat(alphaProperty, start, end);
    return new PropertyValuesHolder[]{pvh};
  }
}
