/*
 * Holds one parsed animation set: a parent entry with settings for the whole set, plus a list of
 * child entries that each describe one animation. Parsing runs from text to a JSONObject to the
 * three-argument parse. That method reads the parent keys and passes each element of the child
 * array to ComponentChild.parse. Several values are run through ExpressionResolver against the
 * widget's JSON data before they are read as numbers, so the widget must be non-null and already
 * hold its data when parse is called. The English getters read the same fields that the generic
 * setters fill, so one parse fills both views.
 */
package com.bytedance.adsdk.ugeno.animation2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.expression.ExpressionResolver;
import com.bytedance.adsdk.ugeno.util.DensityUtils2;
import com.bytedance.adsdk.ugeno.util.JsonArrayMerger;
import com.bytedance.adsdk.ugeno.util.StyleParser;
import com.bytedance.adsdk.ugeno.util.ValueUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Component {

    /**
     * Filled from the first key read in parse; both getName and getOrdering return it.
     */
    private String name;
    /**
     * Holds -1 when the JSON text equals the special word compared in parse, and the parsed float
     * otherwise. Text that does not parse gives 0, and so does a missing key, because optString
     * then returns an empty string, which Float.parseFloat rejects.
     */
    private float weight;
    /**
     * Null when the JSON has no child array. Otherwise it has one entry per array element, and an
     * entry is null where that element is not an object.
     */
    private List<ComponentChild> children;
    /**
     * Read with optLong and a default of 0; getDuration exposes it.
     */
    private long version;
    /**
     * The evaluated result of an expression over the widget data, with 0 passed to
     * ValueUtils.parseLong as the fallback; getStartDelay exposes it.
     */
    private long timestamp;
    /**
     * Kept as the raw string from the JSON; getRepeatMode exposes it.
     */
    private String label;

    /**
     * 获取动画名
     *
     * @return 动画名
     */
    public String getName() {
        return name;
    }

    /**
     * 设置动画名
     *
     * @param name 动画名
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置权重
     *
     * @param weight 权重
     */
    public void setWeight(float weight) {
        this.weight = weight;
    }

    /**
     * 获取权重
     *
     * @return 权重
     */
    public float getWeight() {
        return weight;
    }

    /**
     * 子项列表
     *
     * @return 子项列表
     */
    public List<ComponentChild> getChildren() {
        return children;
    }

    /**
     * 设置子项列表
     *
     * @param children 子项列表
     */
    public void setChildren(List<ComponentChild> children) {
        this.children = children;
    }

    /**
     * 获取版本号
     *
     * @return 版本号
     */
    public long getVersion() {
        return version;
    }

    /**
     * 设置版本号
     *
     * @param version 版本号
     */
    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * 获取时间戳
     *
     * @return 时间戳
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * 设置时间戳
     *
     * @param timestamp 时间戳
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 获取Label标识
     *
     * @return Label标识
     */
    public String getLabel() {
        return label;
    }

    /**
     * 设置Label标识
     *
     * @param label Label标识
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * 解析动画配置JSON
     *
     * @param json json文本
     * @param widget 小部件
     * @return 动画配置
     */
    /** The animation order of the children (the name field). */
    public String getOrdering() {
        return name;
    }

    /** Repeat count for every child; -1 repeats forever, 0 leaves it to the children (the weight). */
    public float getRepeatCount() {
        return weight;
    }

    /** The whole set's duration in ms (the version field). */
    public long getDuration() {
        return version;
    }

    /** The set's start delay in ms (the timestamp field). */
    public long getStartDelay() {
        return timestamp;
    }

    /** The repeat mode for every child (the label field). */
    public String getRepeatMode() {
        return label;
    }

    /**
     * Returns null for null or empty text and for text that is not a valid JSON object. The
     * JSONException is only printed, never rethrown.
     */
    public static Component parse(String json, BaseWidget widget) {
        if(TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            return parse(new JSONObject(json), widget);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 解析动画配置JSON
     *
     * @param json json对象
     * @param widget 小部件
     * @return 动画配置
     */
    public static Component parse(JSONObject json, BaseWidget widget) {
        // Passes no template, so each child is parsed exactly as written.
        return parse(json, null, widget);
    }

    /**
     * 解析动画配置JSON
     *
     * @param json json对象
     * @param templateJson 模版JSON
     * @param widget 小部件
     * @return 动画配置
     */
    public static Component parse(JSONObject json, JSONObject templateJson, BaseWidget widget) {
        // A null object gives null rather than an empty Component.
        if(json == null) {
            return null;
        }

        Component component = new Component();
        component.setName(json.optString(decrypt_string.decrypt(new int[]{610, 13, 16, 6, 7, 16, 11, 12, 5})));
        String weightText = json.optString(decrypt_string.decrypt(new int[]{40709, 105, 106, 106, 117}));
        // A special word selects -1, which getRepeatCount treats as repeating forever. Any other
        // text is parsed as a number, so "3" gives 3.0 and "abc" gives 0.
        if(TextUtils.equals(decrypt_string.decrypt(new int[]{51306, 3, 4, 12, 3, 4, 3, 30, 15}), weightText)) {
            component.setWeight(-1);
        } else {
            try {
                component.setWeight(Float.parseFloat(weightText));
            } catch (NumberFormatException e) {
                component.setWeight(0);
            }
        }

        // Not evaluated as an expression. A non-numeric value falls back to 0 through optLong.
        component.setVersion(json.optLong(decrypt_string.decrypt(new int[]{63843, 7, 22, 17, 2, 23, 10, 12, 13}), 0));
        // The raw text may be an expression, so it is evaluated against widget.getJsonData()
        // first; widget must not be null here. A result that is not a long gives the 0 fallback,
        // e.g. an expression that evaluates to "300" gives 300.
        component.setTimestamp(ValueUtils.parseLong(ExpressionResolver.evaluate(json.optString(decrypt_string.decrypt(new int[]{41560, 43, 44, 57, 42, 44, 28, 61, 52, 57, 33})), widget.getJsonData()), 0));
        // Stored as plain text with no expression evaluation, unlike the start delay.
        component.setLabel(json.optString(decrypt_string.decrypt(new int[]{59860, 184, 187, 187, 164, 153, 187, 176, 177})));

        // Child entries are optional. Without the array, children stays null rather than empty.
        JSONArray childrenArray = json.optJSONArray(decrypt_string.decrypt(new int[]{58401, 64, 79, 72, 76, 64, 85, 78, 83, 82}));
        if(childrenArray != null) {
            List<ComponentChild> children = new ArrayList<>();
            JSONObject tmp;
            for(int i = 0;i < childrenArray.length();i++) {
                tmp = childrenArray.optJSONObject(i);
                // When a template is given, JsonArrayMerger.merge is called with the template and
                // the child before the child is parsed, so the child parser sees whatever that
                // merge leaves in tmp.
                if(templateJson != null) {
                    JsonArrayMerger.merge(templateJson, tmp);
                }

                // ComponentChild.parse returns null for a null element, so the list can hold nulls
                // at the positions of array entries that are not objects.
                children.add(ComponentChild.parse(tmp, widget));
            }

            component.setChildren(children);
        }

        return component;
    }

    /**
     * One animation inside the set. The fields have generic names, and each English getter reads
     * one of them, so a setter and its getter must keep pointing at the same field.
     */
    public static class ComponentChild {
        private String type;
        /**
         * Holds one of three things, chosen by type in parse: a parsed colour int stored as a
         * float, a dimension converted to pixels, or a raw number.
         */
        private float left;
        private float top;
        /**
         * Null unless the JSON has a non-empty array; when set, its length matches that array.
         */
        private float[] padding;
        private String text;
        /**
         * Evaluated from an expression, the same way as the parent's start delay.
         */
        private long order;
        private String value;
        /**
         * Follows the same rule as the parent's weight: -1 for the special word, the parsed float
         * otherwise, and 0 for unparsable text.
         */
        private float width;
        /**
         * Only set for one particular type; for every other type it stays null.
         */
        private String hint;
        private long time;

        /**
         * 获取动画执行时间
         *
         * @return 动画执行时间
         */
        /** The animation's duration in ms (the time field). */
        public long getDuration() {
            return time;
        }

        /** The start delay in ms (the order field). */
        public long getStartDelay() {
            return order;
        }

        /** The start value (the left field). */
        public float getFromValue() {
            return left;
        }

        /** The end value (the top field). */
        public float getToValue() {
            return top;
        }

        /** Repeat count; -1 repeats forever (the width field). */
        public float getRepeatCount() {
            return width;
        }

        /** The repeat mode name (the value field). */
        public String getRepeatMode() {
            return value;
        }

        /** Key values that replace from/to when present (the padding field). */
        public float[] getValues() {
            return padding;
        }

        /** The ripple colour (the hint field). */
        public String getRippleColor() {
            return hint;
        }

        /** The interpolator name (the text field). */
        public String getInterpolator() {
            return text;
        }

        public long getTime() {
            return time;
        }

        /**
         * 设置动画执行时间
         *
         * @param time 动画执行时间
         */
        public void setTime(long time) {
            this.time = time;
        }

        public float getWidth() {
            return width;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * 获取执行顺序
         *
         * @return 执行顺序
         */
        public long getOrder() {
            return order;
        }

        /**
         * 设置执行顺序
         *
         * @param order 执行顺序
         */
        public void setOrder(long order) {
            this.order = order;
        }

        /**
         * 获取类型
         *
         * @return 类型
         */
        public String getType() {
            return type;
        }

        /**
         * 设置类型
         *
         * @param type 类型
         */
        public void setType(String type) {
            this.type = type;
        }

        /**
         * 获取左值
         *
         * @return 左值
         */
        public float getLeft() {
            return left;
        }

        /**
         * 设置左值
         *
         * @param left 左值
         */
        public void setLeft(float left) {
            this.left = left;
        }

        /**
         * 获取上值
         *
         * @return 上值
         */
        public float getTop() {
            return top;
        }

        /**
         * 设置上值
         *
         * @param top 上值
         */
        public void setTop(float top) {
            this.top = top;
        }

        /**
         * 获取填充值
         *
         * @return 填充值
         */
        public float[] getPadding() {
            return padding;
        }

        /**
         * 设置填充值
         *
         * @param padding 填充值
         */
        public void setPadding(float[] padding) {
            this.padding = padding;
        }

        /**
         * 获取文本
         *
         * @return 文本
         */
        public String getText() {
            return text;
        }

        /**
         * 获取提示文本
         *
         * @return 提示文本
         */
        public String getHint() {
            return hint;
        }

        /**
         * 设置提示文本
         *
         * @param hint 提示文本
         */
        public void setHint(String hint) {
            this.hint = hint;
        }

        /**
         * 设置文本
         *
         * @param text 文本
         */
        public void setText(String text) {
            this.text = text;
        }

        /**
         * 解析动画样式子组件
         *
         * @param json json对象
         * @param widget 小部件
         * @return 动画样式子组件
         */
        public static ComponentChild parse(JSONObject json, BaseWidget widget) {
            // Null input gives null, and Component.parse stores that null in its list.
            if(json == null) {
                return null;
            }

            ComponentChild componentChild = new ComponentChild();
            componentChild.setTime(json.optLong(decrypt_string.decrypt(new int[]{9970, 150, 135, 128, 147, 134, 155, 157, 156})));
            String widthText = json.optString(decrypt_string.decrypt(new int[]{19064, 20, 23, 23, 8}));
            if(TextUtils.equals(decrypt_string.decrypt(new int[]{11049, 64, 71, 79, 64, 71, 64, 93, 76}), widthText)) {
                componentChild.setWidth(-1);
            } else {
                try {
                    componentChild.setWidth(Float.parseFloat(widthText));
                } catch (NumberFormatException e) {
                    componentChild.setWidth(0);
                }
            }
            componentChild.setValue(json.optString(decrypt_string.decrypt(new int[]{37223, 11, 8, 8, 23, 42, 8, 3, 2})));

            componentChild.setType(json.optString(decrypt_string.decrypt(new int[]{46856, 124, 113, 120, 109})));
            // The ripple colour is read only for this one type.
            if(TextUtils.equals(componentChild.getType(), decrypt_string.decrypt(new int[]{30662, 180, 175, 182, 182, 170, 163}))) {
                componentChild.setHint(json.optString(decrypt_string.decrypt(new int[]{34966, 228, 255, 230, 230, 250, 243, 213, 249, 250,249,228})));
            }

            // widget must be non-null, but its view may be null. In that case context is null and
            // the pixel-converting branches below are skipped.
            View view = widget.getView();
            Context context = view != null ? view.getContext() : null;

            // These three type checks decide how left and top are read: as colours, as dp values
            // converted to pixels, or as plain numbers.
            boolean isDtb = TextUtils.equals(componentChild.getType(), decrypt_string.decrypt(new int[]{21879, 21, 22, 20, 28, 16, 5, 24, 2, 25, 19, 52, 24, 27, 24, 5}));
            boolean isD = TextUtils.equals(componentChild.getType(), decrypt_string.decrypt(new int[]{17966, 90, 92, 79, 64, 93, 66, 79, 90, 75, 118}));
            boolean isDb = TextUtils.equals(componentChild.getType(), decrypt_string.decrypt(new int[]{15266, 214, 208, 195, 204, 209, 206, 195, 214, 199, 251}));
            // Colour branch: only the top text goes through the expression resolver. Both texts
            // are parsed with StyleParser.parseColor, the first result goes to left and the second
            // to top, and both are stored as floats.
            if(isDtb) {
                String top = ExpressionResolver.evaluate(json.optString(decrypt_string.decrypt(new int[]{64667, 237, 250, 247, 238, 254, 207, 244})), widget.getJsonData());
                int alpha = StyleParser.parseColor(json.optString(decrypt_string.decrypt(new int[]{42814, 72, 95, 82, 75, 91, 120, 76, 81, 83})));
                int color = StyleParser.parseColor(top);
                componentChild.setLeft(alpha);
                componentChild.setTop(color);
            } else if((isD || isDb) && context != null) {
                try {
                    // A missing key gives NaN from optDouble, and that NaN is passed to toPx
                    // unchanged.
                    float left = DensityUtils2.toPx(context, (float) json.optDouble(decrypt_string.decrypt(new int[]{42814, 72, 95, 82, 75, 91, 120, 76, 81, 83})));
                    float top = DensityUtils2.toPx(context, (float) json.optDouble(decrypt_string.decrypt(new int[]{64667, 237, 250, 247, 238, 254, 207, 244})));
                    componentChild.setLeft(left);
                    componentChild.setTop(top);
                } catch (Exception e) {
                    Log.e(decrypt_string.decrypt(new int[]{2385, 48, 63, 56, 60, 48, 37, 56, 62, 63}), decrypt_string.decrypt(new int[]{33332, 85, 90, 93, 89, 85, 64, 93, 91, 90, 20}));
                }
            } else {
                // Plain branch: values are used as written. A missing key stores NaN, since
                // optDouble is given no default here.
                componentChild.setLeft((float) json.optDouble(decrypt_string.decrypt(new int[]{42814, 72, 95, 82, 75, 91, 120, 76, 81, 83})));
                componentChild.setTop((float) json.optDouble(decrypt_string.decrypt(new int[]{64667, 237, 250, 247, 238, 254, 207, 244})));
            }
            componentChild.setText(json.optString(decrypt_string.decrypt(new int[]{65508, 141, 138, 144, 129, 150, 148, 139, 136, 133, 144, 139, 150})));

            // The delay text is evaluated against the widget data before parsing, so it can be an
            // expression. A result that does not parse falls back to the 0 passed to
            // ValueUtils.parseLong.
            String order = ExpressionResolver.evaluate(json.optString(decrypt_string.decrypt(new int[]{39451, 104, 111, 122, 105, 111, 95, 126, 119, 122, 98})), widget.getJsonData());
            Log.d(decrypt_string.decrypt(new int[]{24179, 39, 50, 52}), decrypt_string.decrypt(new int[]{38047, 252, 237, 250, 254, 235, 250, 222, 241, 246, 242, 254, 235, 246, 240, 241, 210, 240, 251, 250, 243, 165, 191}));
            componentChild.setOrder(ValueUtils.parseLong(order, 0));

            JSONArray paddingArray = json.optJSONArray(decrypt_string.decrypt(new int[]{31925, 195, 212, 217, 192, 208, 198}));
            // An empty or missing array leaves padding null rather than a zero-length array.
            if(paddingArray != null && paddingArray.length() > 0) {
                float[] padding = new float[paddingArray.length()];

                // Repeats the isD/isDb test inline. Those two types, when a context exists,
                // convert every element to pixels; all other types store the elements raw. In both
                // cases a non-numeric element becomes NaN through optDouble.
                if((TextUtils.equals(componentChild.getType(), decrypt_string.decrypt(new int[]{17966, 90, 92, 79, 64, 93, 66, 79, 90, 75, 118})) || TextUtils.equals(componentChild.getType(), decrypt_string.decrypt(new int[]{15266, 214, 208, 195, 204, 209, 206, 195, 214, 199, 251}))) && context != null) {
                    float value;
                    for(int i = 0;i < paddingArray.length();i++) {
                        value = (float) paddingArray.optDouble(i);
                        padding[i] = DensityUtils2.toPx(context, value);
                    }
                } else {
                    for(int i = 0;i < paddingArray.length();i++) {
                        padding[i] = (float) paddingArray.optDouble(i);
                    }
                }

                componentChild.setPadding(padding);
            }
            return componentChild;
        }
    }
}
