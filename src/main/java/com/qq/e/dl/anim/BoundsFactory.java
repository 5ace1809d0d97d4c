/*
 * Builds animations that set a component's four edge values from expression params resolved to
 * ints. In the single-value form, one integer runs from start to end and is written to all four
 * edges. In the pair form, per-edge start/end pairs are packed into two arrays and interpolated by
 * an evaluator that leaves edges without a value at -1.
 */
package com.qq.e.dl.anim;

import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.util.Property;

import com.common.decrypt_string;
import com.qq.e.dl.config.ActionInfo;
import com.qq.e.dl.expr.ExpressionParser;
import com.qq.e.dl.factory.Component;

import org.json.JSONArray;
import org.json.JSONObject;

class BoundsFactory extends AnimatorWrapper.AnimatorBuilder {
  private final Property<Component, Integer> intProperty = new Property<Component, Integer>(Integer.class, decrypt_string.decrypt(new int[]{366, 29, 15, 3, 11, 44, 1, 28, 10, 11, 28, 60, 15, 10, 7, 27, 29})) {
    @Override
    public Integer get(Component object) {
      // Start and end are always passed explicitly below, so this fixed read value does not set
      // the starting point.
      return 0;
    }

    @Override
    public void set(Component object, Integer value) {
      object.setEdges(new int[]{value, value, value, value});
    }
  };
  private final Property<Component, int[]> quadProperty = new Property<Component, int[]>(int[].class, decrypt_string.decrypt(new int[]{11618, 6, 11, 4, 4, 32, 13, 16, 6, 7, 16, 48, 3, 6, 11, 23, 17})) {
    @Override
    public void set(Component object, int[] value) {
      object.setEdges(value);
    }

    @Override
    public int[] get(Component object) {
      return new int[4];
    }
  };

  private PropertyValuesHolder createHolder(Object s, JSONArray a1) {
    int start = ExpressionParser.parseValue(s).resolveInt();
    // The end comes from params index 1, and the start is the index 0 value already read. For
    // example, params [10, 30] run all four edges from 10 to 30.
    int end = ExpressionParser.parseValue(a1.opt(1)).resolveInt();
    return PropertyValuesHolder.ofInt(intProperty, start, end);
  }

  private PropertyValuesHolder createQuadHolder(JSONArray startObj, JSONArray endObj) {
    // Edge 0 takes its pair from startObj, and edge i takes its pair from params entry i. An entry
    // that is not an array of at least two items leaves -1 at both ends. The loop covers
    // min(params length, 4) edges. Example: [[0,10], null, [5,20]] gives a start of {0,-1,5,-1}
    // and an end of {10,-1,20,-1}.
    int[][] posStyles = new int[][]{{-1, -1, -1, -1}, {-1, -1, -1, -1}}; // 第一个是start，第二个是end
    int max = Math.min(endObj.length(), posStyles[0].length);
    JSONArray a1 = startObj;
    int i = 0;
    do {
      if (a1 != null && a1.length() > 1) {
        posStyles[0][i] = ExpressionParser.parseValue(a1.opt(0)).resolveInt();
        posStyles[1][i] = ExpressionParser.parseValue(a1.opt(1)).resolveInt();
      }
      a1 = endObj.optJSONArray(++i);
      if (i >= max) {
        break;
      }
    } while (true);
    return PropertyValuesHolder.ofObject(quadProperty, new IntArrayEvaluator(), posStyles);
  }

  @Override
  PropertyValuesHolder[] createHolders(ActionInfo model) {
    JSONArray params = model.params;
    if (params.length() < 1) {
      return null;
    }
    Object s = params.opt(0);
    // A plain first value animates all four edges alike; otherwise each entry is a start/end pair per edge.
    if (!JSONObject.NULL.equals(s) && !(s instanceof JSONArray)) {
      if (params.length() < 2) {
        return null;
      }
      return new PropertyValuesHolder[]{createHolder(s, params)};
    } else {
      return new PropertyValuesHolder[]{createQuadHolder(s instanceof JSONArray ? (JSONArray)s : null, params)};
    }
  }

  private static class IntArrayEvaluator implements TypeEvaluator<int[]> {
    /**
     * The same array is returned on every call. An edge whose start is negative is never written
     * and stays -1. Example: start 0, end 10 at fraction 0.5 gives 5.
     */
    private final int[] values = new int[]{-1, -1, -1, -1};

    @Override
    public int[] evaluate(float fraction, int[] startValue, int[] endValue) {
      for (int i = 0; i < values.length; i++) {
        if (startValue[i] >= 0) {
          values[i] = (int) (startValue[i] + (endValue[i] - startValue[i]) * fraction);
        }
      }
      return values;
    }
  }
}
