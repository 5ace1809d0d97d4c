/*
 * Builds a fold animation that runs a progress value from 0 to 1. On each frame the property reads
 * the component's current values for the action and resolves them asynchronously into ints and
 * start/end factors. It then rewrites them as four stops for the current progress and applies the
 * result as styles. The direction comes from the second param.
 */
package com.qq.e.dl.anim;

import android.animation.PropertyValuesHolder;
import android.util.Property;

import com.common.decrypt_string;
import com.qq.e.dl.config.ActionInfo;
import com.qq.e.dl.expr.ExpressionParser;
import com.qq.e.dl.expr.StyleParser;
import com.qq.e.dl.factory.Component;

import org.json.JSONArray;

class FoldFactory extends AnimatorWrapper.AnimatorBuilder {

  @Override
  PropertyValuesHolder[] createHolders(ActionInfo model) {
    // params holds two entries; the second selects the direction, 0 meaning reversed.
    if (model == null) {
      return null;
    }
    // A new property is created on each call and holds this action and direction, so every fold
    // animator has its own state.
    FoldProperty prop = new FoldProperty(Float.class, decrypt_string.decrypt(new int[]{15715, 1, 2, 0, 8, 4, 17, 12, 22, 13, 7, 36, 17, 2, 7, 10, 6, 13, 23}));
    prop.sourceElement = model;
    if (model.params != null && model.params.length() == 2) {
      Object d = model.params.opt(1);
      if (d == null) {
        return null;
      }
      // The second param must read as an integer, or parseInt throws NumberFormatException. A
      // value of 0 makes the fold reversed, and any other integer runs it forward.
      int i = Integer.parseInt(d.toString());
      prop.reversed = i == 0;
      return new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat(prop, 0f, 1f)};
    }
    return null;
  }

  static class FoldProperty extends Property<Component, Float> {

    private boolean reversed;
    private ActionInfo sourceElement;

    public FoldProperty(Class<Float> type, String name) {
      super(type, name);
    }

    @Override
    public Float get(Component object) {
      return 0f;
    }

    @Override
    public void set(final Component object, final Float value) {
      if (sourceElement == null || object == null) {
        return;
      }
      JSONArray sizeParam = object.getActionValues(sourceElement);
      if (sizeParam == null || sizeParam.length() <= 0) {
        return;
      }
      // The values are resolved through the context's image loader and arrive in the callback,
      // where the styles are applied.
      StyleParser.getIntArrayAsync(ExpressionParser.parseValue(sizeParam.opt(0)), object.getDlContext().getRenderer(), new StyleParser.ObjectsCallback() {
        @Override
        public void onValues(Object[] contents) {
          // contents[0] holds the int values, contents[2] the start/end factors.
          int[] cValues = (int[]) contents[0];
          float[] factors = (float[]) contents[2];
          if (factors == null) {
            factors = new float[]{0, 1};
          }
          int[] endInts = new int[4];
          float[] endFactors = new float[4];

          // With factors {0,1}, forward at 0.25 gives {0,0.5,1,1} and at 0.75 gives {0,0,0.5,1}.
          // Reversed at 0.25 gives {0,0,0.5,1} and at 0.75 gives {0,0.5,1,1}. The first two stops
          // take cValues[0], and the last two take cValues[1].
          float minValue = factors[0];
          float maxValue = factors[1];
          float change = maxValue - minValue;
          if (reversed) {
            endInts[0] = cValues[0];
            endInts[1] = cValues[0];
            endInts[2] = cValues[1];
            endInts[3] = cValues[1];
            endFactors[0] = minValue;
            if (value <= 0.5) {
              endFactors[1] = minValue;
              endFactors[2] = minValue + change * value * 2;
            } else {
              endFactors[1] = minValue + change * (value - 0.5f) * 2;
              endFactors[2] = maxValue;
            }
            endFactors[3] = maxValue;
          } else {
            endInts[0] = cValues[0];
            endInts[1] = cValues[0];
            endInts[2] = cValues[1];
            endInts[3] = cValues[1];
            endFactors[0] = minValue;
            if (value <= 0.5f) {
              endFactors[1] = maxValue - change * value * 2;
              endFactors[2] = maxValue;
            } else {
              endFactors[1] = minValue;
              endFactors[2] = maxValue - change * (value - 0.5f) * 2;
            }
            endFactors[3] = maxValue;
          }
          // The new arrays replace their slots in contents, and the other entries reach
          // applyStyles unchanged.
          contents[0] = endInts;
          contents[2] = endFactors;
          object.applyStyles(contents);
        }
      });
    }
  }
}
