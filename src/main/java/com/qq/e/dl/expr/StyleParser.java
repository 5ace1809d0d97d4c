/*
 * Converts layout attribute values into drawing values: colors through a static string-to-int
 * cache, a color-list description delivered through a callback, float pairs, four-side int arrays
 * and packed gravity bits. getIntArrayAsync sends each entry of its first array through
 * getColorAsync and waits until every index has reported; deliverResult then builds one Object[]
 * for the callback. getColorAsync parses strings starting with '#' itself, hands other non-empty
 * strings to ImageColorLoader when a loader is given, and otherwise reports 0. COLOR_CACHE is
 * shared by getColor and getColorAsync.
 */
package com.qq.e.dl.expr;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseIntArray;
import android.view.Gravity;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.dl.ImageLoader2;
import com.qq.e.dl.util.ImageColorLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class StyleParser {

    private static final String TAG = "n";
    // Gravity flag for each bit of a packed gravity value
    private static final int[] BIT_VALUES;
    /**
     * Number of low bits getGravityFlags reads; higher bits of the packed value are ignored.
     */
    private static final int BIT_COUNT;
    /**
     * Keyed by the attribute's string form. Entries are added but never removed, and
     * loader-resolved colors are not stored here.
     */
    private static final Map<String, Integer> COLOR_CACHE;

    /**
     * Receives one resolved color. getColorAsync calls it synchronously on every path except the
     * ImageColorLoader path.
     */
    public interface IntCallback {
        void onValue(int i);
    }

    /**
     * Receives null when the input does not fit the expected shape, or the four-element array
     * built by deliverResult.
     */
    public interface ObjectsCallback {
        void onValues(Object[] objArr);
    }

    /** The host's name for ObjectsCallback (see getValuesAsync). */
    public interface ArrayCallback extends ObjectsCallback {
    }

    /**
     * An ArrayCallback is an ObjectsCallback, so it can be passed straight to getIntArrayAsync.
     */
    public static void getValuesAsync(AttributeValue value, ImageLoader2 loader, ArrayCallback cb) {
        getIntArrayAsync(value, loader, cb);
    }

    static {
        // Slot i holds the flag that bit i of the packed value turns on, so the order of the
        // assignments below is the bit order.
        int[] iArr = new int[6];
        BIT_VALUES = iArr;
        iArr[0] = Gravity.TOP;
        iArr[1] = 80;
        iArr[2] = 3;
        iArr[3] = 5;
        iArr[4] = 16;
        iArr[5] = 1;
        BIT_COUNT = BIT_VALUES.length;
        COLOR_CACHE = new HashMap();
    }

    /**
     * Gets its result synchronously from Color.parseColor and caches it. An empty string form
     * gives 0. Parse errors are not caught here, so they reach the caller.
     */
    public static int getColor(AttributeValue value) {
        Integer iColor = null;
        String strValStr = value.toString();
        if (!TextUtils.isEmpty(strValStr)) {
            // When the cache is empty the lookup is skipped. Both branches leave the parsed value
            // in the cache.
            if (COLOR_CACHE.size() > 0) {
                iColor = COLOR_CACHE.get(strValStr);
                if (iColor == null) {
                    iColor = Integer.valueOf(Color.parseColor(strValStr));
                    COLOR_CACHE.put(strValStr, iColor);
                }
            } else {
                iColor = Integer.valueOf(Color.parseColor(strValStr));
                COLOR_CACHE.put(strValStr, iColor);
            }
        }
        return iColor == null ? 0 : iColor.intValue();
    }

    /**
     * Checks run in this order: empty string, cache hit, '#' prefix, missing loader, loader
     * lookup.
     */
    public static void getColorAsync(AttributeValue value, ImageLoader2 loader, final IntCallback callback) {
        String iColor = value.toString();
        if (TextUtils.isEmpty(iColor)) {
            callback.onValue(0);
            return;
        }
        Integer color = COLOR_CACHE.get(iColor);
        if (color != null) {
            callback.onValue(color.intValue());
        } else if ('#' == iColor.charAt(0)) {
            Integer iValueOf = null;
            try {
                try {
                    iValueOf = Integer.valueOf(Color.parseColor(iColor));
                } catch (Exception e) {
                    SdkLogger.log(TAG, e.getMessage());
                }
            } catch (Throwable th) {
                callback.onValue(0);
                throw th;
            }
            // A failed parse reports 0 and is not cached, so the same bad string is parsed again
            // on every call.
            if (iValueOf == null) {
                callback.onValue(0);
                return;
            }
            COLOR_CACHE.put(iColor, iValueOf);
            callback.onValue(iValueOf.intValue());
        } else if (loader == null) {
            callback.onValue(0);
        } else {
            ImageColorLoader.loadColor(loader, (String) iColor, new ImageColorLoader.ColorCallback() {
                public void onColorLoaded(int color) {
                    callback.onValue(color);
                }
            });
        }
    }

    /**
     * Expects [[c0, c1, ...], int, [stroke floats], [border floats]], or a string holding that
     * JSON. A string that fails to parse is logged and yields null. The outer array needs at least
     * 2 entries and the first inner array needs at least 2 colors.
     */
    public static void getIntArrayAsync(AttributeValue value, ImageLoader2 loader, final ObjectsCallback cb) {
        Object obj = value.getRawValue();
        if (obj instanceof String) {
            try {
                obj = new JSONArray(obj.toString());
            } catch (Throwable e) {
                SdkLogger.logWarning(TAG, decrypt_string.decrypt(new int[]{3561, 135, 134, 157, 201, 136, 201, 163, 186, 166, 167, 168, 155, 155, 136, 144}));
            }
        }
        if (!(obj instanceof JSONArray)) {
            cb.onValues(null);
            return;
        }
        final JSONArray array = (JSONArray) obj;
        if (array.length() < 2) {
            cb.onValues(null);
            return;
        }
        JSONArray colorArray = array.optJSONArray(0);
        if (colorArray == null || colorArray.length() < 2) {
            cb.onValues(null);
            return;
        }
        final int count = colorArray.length();
        // Results are keyed by index, so callbacks that arrive out of order still line up. With
        // count 3, replies for 2, 0 and 1 deliver once, after the third, with valueAt(0..2) in key
        // order 0, 1, 2.
        final SparseIntArray values = new SparseIntArray(count);
        for (int i = 0; i < count; i++) {
            Object color = colorArray.opt(i);
            if (color == null) {
                // If a null entry stops the loop, earlier requests can never fill all count keys,
                // so deliverResult is not reached and only this null result is delivered.
                cb.onValues(null);
                return;
            } else {
                final int index = i;
                getColorAsync(ExpressionParser.parseValue(color), loader, new IntCallback() {
                    public void onValue(int value) {
                        values.put(index, value);
                        // all colors resolved, deliver once
                        if (values.size() == count) {
                            int[] colors = new int[count];
                            for (int j = 0; j < count; j++) {
                                colors[j] = values.valueAt(j);
                            }
                            StyleParser.deliverResult(array, colors, count, cb);
                        }
                    }
                });
            }
        }
    }

    /**
     * Array form: x is index 0 and y is index 1, each defaulting to 1.0, so [2] gives (2, 1). An
     * empty array gives null. Any other form gives the single float value for both axes.
     */
    public static Pair<Float, Float> getScale(AttributeValue value) {
        Object obj = value.getRawValue();
        if (obj instanceof JSONArray) {
            JSONArray array = (JSONArray) obj;
            if (array.length() == 0) {
                return null;
            }
            return new Pair<>(Float.valueOf((float) array.optDouble(0, 1.0d)), Float.valueOf((float) array.optDouble(1, 1.0d)));
        }
        float data = value.getFloatValue();
        return new Pair<>(Float.valueOf(data), Float.valueOf(data));
    }

    /**
     * Each array entry is parsed as its own expression before it is read as a double. A non-array
     * value is used for both x and y.
     */
    public static Pair<Float, Float> getFloatPair(AttributeValue value) {
        Object obj = value.getRawValue();
        if (obj instanceof JSONArray) {
            JSONArray array = (JSONArray) obj;
            if (array.length() == 0) {
                return null;
            }
            float x = (float) ExpressionParser.parseValue(array.opt(0)).getExpr().getDoubleValue();
            float y = (float) ExpressionParser.parseValue(array.opt(1)).getExpr().getDoubleValue();
            return new Pair<>(Float.valueOf(x), Float.valueOf(y));
        }
        Float data = Float.valueOf((float) value.getExpr().getDoubleValue());
        return new Pair<>(data, data);
    }

    /**
     * Up to four entries are resolved against the parent size. Only positive results are stored,
     * so [0, 8] gives {0, 8, 0, 0}. A scalar 4 gives {4, 4, 4, 4}. Returns null when no result is
     * positive.
     */
    public static int[] getSideValues(AttributeValue value, int pw, int ph) {
        int[] sideValues = new int[4];
        boolean hasValue = false;
        if (value.getRawValue() instanceof JSONArray) {
            JSONArray array = (JSONArray) value.getRawValue();
            int len = Math.min(4, array.length());
            for (int i = 0; i < len; i++) {
                int res = ExpressionParser.parseValue(array.opt(i)).getExpr().resolve(pw, ph);
                if (res > 0) {
                    hasValue = true;
                    sideValues[i] = res;
                }
            }
        } else {
            int res2 = value.getExpr().resolve(pw, ph);
            if (res2 > 0) {
                hasValue = true;
                sideValues[0] = res2;
                sideValues[1] = res2;
                sideValues[2] = res2;
                sideValues[3] = res2;
            }
        }
        return !hasValue ? null : sideValues;
    }

    /**
     * Needs exactly four entries. The first three are resolved as sizes against pw and ph, and the
     * fourth is parsed as a color through getColor.
     */
    public static int[] getSideColors(AttributeValue value, int pw, int ph) {
        int[] sideColors = new int[4];
        Object obj = value.getRawValue();
        if (!(obj instanceof JSONArray)) {
            return null;
        }
        JSONArray array = (JSONArray) obj;
        if (array.length() != 4) {
            return null;
        }
        for (int i = 0; i < 3; i++) {
            int res = ExpressionParser.parseValue(array.opt(i)).getExpr().resolve(pw, ph);
            sideColors[i] = res;
        }
        int lastColor = getColor(ExpressionParser.parseValue(array.opt(3)));
        sideColors[3] = lastColor;
        return sideColors;
    }

    /**
     * Index 1 is read with optInt, which gives 0 when it is missing. The result order is {int[]
     * colors, Integer, float[] or null, float[] or null}.
     */
    private static void deliverResult(JSONArray array, int[] colors, int count, ObjectsCallback cb) {
        int color = array.optInt(1);
        JSONArray strokeColorArray = array.optJSONArray(2);
        int strokeColorCount = strokeColorArray == null ? 0 : strokeColorArray.length();
        float[] strokeColors = null;
        // Stroke values are kept only when their count equals the color count. With 3 colors, [0,
        // 0.5, 1] is kept but [0, 1] becomes null.
        if (!(strokeColorCount == 0 || strokeColorCount != count)) {
            strokeColors = new float[strokeColorCount];
        }
        if (strokeColors != null) {
            for (int i = 0; i < strokeColorCount; i++) {
                strokeColors[i] = (float) strokeColorArray.optDouble(i);
            }
        }
        float[] borders = null;
        JSONArray borderArray = array.optJSONArray(3);
        // Borders take any length; an empty array gives an empty float[] rather than null.
        if (borderArray != null) {
            int borderLen = borderArray.length();
            if (borderLen >= 0) {
                borders = new float[borderLen];
                for (int i2 = 0; i2 < borderLen; i2++) {
                    borders[i2] = (float) borderArray.optDouble(i2);
                }
            }
        }
        cb.onValues(new Object[]{colors, Integer.valueOf(color), strokeColors, borders});
    }

    /**
     * Bit i of the int value adds BIT_VALUES[i]. For example, 5 (binary 101) gives BIT_VALUES[0] |
     * BIT_VALUES[2]. Zero or negative input returns 0 because the loop never runs.
     */
    public static int getGravityFlags(AttributeValue value) {
        int result = 0;
        int bits = value.getIntValue();
        int i = 0;
        while (bits > 0 && i < BIT_COUNT) {
            if ((bits & 1) > 0) {
                result |= BIT_VALUES[i];
            }
            bits >>= 1;
            i++;
        }
        return result;
    }
}
