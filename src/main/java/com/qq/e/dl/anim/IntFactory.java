/*
 * Builds an integer animation for a component. The first two params are parsed as expressions and
 * evaluated to ints, and the animation runs from start to end. Each frame passes the current value
 * to the component's setIntValue.
 */
package com.qq.e.dl.anim;

import android.animation.PropertyValuesHolder;
import android.util.Property;

import com.common.decrypt_string;
import com.qq.e.dl.config.ActionInfo;
import com.qq.e.dl.expr.ExpressionParser;
import com.qq.e.dl.factory.Component;

import org.json.JSONArray;
import org.json.JSONObject;

class IntFactory extends AnimatorWrapper.AnimatorBuilder {
  private final Property<Component, Integer> integerProperty = new Property<Component, Integer>(Integer.class, decrypt_string.decrypt(new int[]{54031, 109, 96, 125, 107, 106, 125, 88, 102, 107, 123, 103})) {
    @Override
    public Integer get(Component object) {
      return 0;
    }

    @Override
    public void set(Component object, Integer value) {
      object.setIntValue(value);
    }
  };

  @Override
  PropertyValuesHolder[] createHolders(ActionInfo model) {
    JSONArray params = model.params;
    if (params.length() < 2) {
      return null;
    }

    // Both values are evaluated with an empty array of data objects. Example: params [0, 100]
    // count from 0 to 100.
    int start = ExpressionParser.parseValue(params.opt(0)).getIntValue(new JSONObject[0]);
    int end = ExpressionParser.parseValue(params.opt(1)).getIntValue(new JSONObject[0]);
    return new PropertyValuesHolder[]{PropertyValuesHolder.ofInt(integerProperty, start, end)};
  }
}
