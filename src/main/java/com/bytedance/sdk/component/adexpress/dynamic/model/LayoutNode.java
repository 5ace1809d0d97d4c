/*
 * Holds one node of a layout tree: its tag, edge offsets, size and rotation, its WidgetInfo style,
 * free-form attributes, id-keyed texts and links to a parent, children and grouped children. Size
 * helpers read the layout DynamicConfig held by the style info. So a WidgetInfo with a set layout
 * must be given to setStyleInfo before the padding, outer-size, hasInvalidSize, isTextNode or
 * style-name methods run, or they throw NullPointerException. Parent and child links are set
 * separately, and nothing here keeps them consistent.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 动态布局树
 */
public class LayoutNode {

    private String tag; //当前节点名

    private float left;

    private float bottom;

    private float top;

    private float right;

    private float width;

    private float height;

    private float rotation;

    private WidgetInfo styleInfo; // 当前节点信息

    /**
     * Created with the node, so getAttributes and putAttribute never see null; getAttributes hands
     * out this live map, not a copy.
     */
    private Map<String, String> attributes = new HashMap<>();

    private String namespace;

    /**
     * Also created with the node and returned live by getTexts; parseTexts only adds to it and
     * never clears earlier entries.
     */
    private Map<Integer, String> texts = new HashMap<>();

    private LayoutNode parent;

    /**
     * Null until setChildren is called; isChildless treats null and an empty list alike.
     */
    private List<LayoutNode> children;

    /**
     * May hold null or empty groups until removeEmptyChildGroups runs.
     */
    private List<List<LayoutNode>> childGroups;

    private boolean expanded;

    public LayoutNode() {
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public Map<Integer, String> getTexts() {
        return texts;
    }

    /**
     * Each array entry supplies an integer key and a string value, and optInt gives key 0 when the
     * key field is missing. A repeated key keeps the last value. A non-object entry makes
     * optJSONObject return null, the call on it throws, and the catch stops the loop with earlier
     * entries already stored.
     */
    public void parseTexts(JSONArray textArray) {
        try {
            if (textArray == null || textArray.length() == 0) {
                return;
            }

            for (int i = 0; i < textArray.length(); i++) {
                JSONObject object = textArray.optJSONObject(i);
                texts.put(object.optInt(decrypt_string.decrypt(new int[]{55930, 19, 30})), object.optString(decrypt_string.decrypt(new int[]{17828, 210, 197, 200, 209, 193})));
            }

        } catch (Throwable e) {
            // ignored
        }
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }


    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }


    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }


    public float getBottom() {
        return bottom;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getRight() {
        return right;
    }

    public void setRight(float right) {
        this.right = right;
    }


    public void setHeight(float height) {
        this.height = height;
    }

    public WidgetInfo getStyleInfo() {
        return styleInfo;
    }

    public void setStyleInfo(WidgetInfo info) {
        this.styleInfo = info;
    }

    public List<LayoutNode> getChildren() {
        return children;
    }

    public void setChildren(List<LayoutNode> children) {
        this.children = children;
    }

    /**
     * 设置父节点
     *
     * @param parent 父节点
     */
    public void setParent(LayoutNode parent) {
        this.parent = parent;
    }

    public LayoutNode getParent() {
        return parent;
    }

    /**
     * 水平方向上的padding值
     *
     * @return left + right
     */
    public int getHorizontalPadding() {
        // Needs styleInfo and its layout to be non-null; it sums the two side paddings as ints.
        final DynamicConfig config = styleInfo.getLayout();
        return config.getPaddingLeft() + config.getPaddingRight();
    }

    /**
     * 垂直方向上的padding值
     *
     * @return top + bottom
     */
    public int getVerticalPadding() {
        final DynamicConfig config = styleInfo.getLayout();
        return config.getPaddingTop() + config.getPaddingBottom();
    }

    /**
     * 外部宽度 = 水平padding + 左右外边距 + 2 * 边框宽度
     */
    public float getOuterWidth() {
        final DynamicConfig config = styleInfo.getLayout();
        // Example: paddings 4 and 6, margins 2 and 3 and border width 1.5 give 10 + 5 + 3.0 =
        // 18.0; the border counts twice because it lines both sides.
        return getHorizontalPadding() + config.getMarginLeft() + config.getMarginRight() + config.getBorderWidth() * 2.0F;
    }

    /**
     * 外部高度 = 垂直padding + 上下外边距 + 2 * 边框宽度
     */
    public float getOuterHeight() {
        final DynamicConfig config = styleInfo.getLayout();
        // Uses the same sum as the width version, with top and bottom values in place of left and
        // right.
        return getVerticalPadding() + config.getMarginTop() + config.getMarginBottom() + config.getBorderWidth() * 2.0F;
    }

    public void setChildGroups(List<List<LayoutNode>> childGroups) {
        this.childGroups = childGroups;
    }

    public List<List<LayoutNode>> getChildGroups() {
        return childGroups;
    }

    public boolean isChildless() {
        return children == null || children.size() <= 0;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public Map<String, String> getAttributes() {
        return this.attributes;
    }

    public void putAttribute(String key, String attr) {
        this.attributes.put(key, attr);
    }

    /**
     * Builds a fresh list that keeps non-null, non-empty groups in their original order, then
     * swaps it in. A list obtained earlier from getChildGroups stays unchanged, and a null or
     * empty childGroups is left as it is.
     */
    public void removeEmptyChildGroups() {
        if (childGroups != null && childGroups.size() > 0) {
            List<List<LayoutNode>> newGroups = new ArrayList<>();
            for (List<LayoutNode> c : childGroups) {
                if (c != null && c.size() > 0) {
                    newGroups.add(c);
                }
            }
            childGroups = newGroups;
        }
    }

    public boolean isTextNode() {
        // TextUtils.equals tolerates a null data type and then returns false, but styleInfo and
        // its layout must exist.
        return TextUtils.equals(styleInfo.getLayout().getDataType(), decrypt_string.decrypt(new int[]{14925, 43, 33, 40, 53}));
    }

    public String getStyleName() {
        return styleInfo.getLayout().getStyleName();
    }

    /**
     * Writes into the layout object held by styleInfo, so anything else referencing that same
     * object sees the new value.
     */
    public void setStyleValue(String value) {
        styleInfo.getLayout().setStyleValue(value);
    }

    @Override
    public String toString() {
        // Concatenates the tag, four edges, height, style info and children; printing the children
        // list calls each child's toString, so the output covers the whole subtree.
        return decrypt_string.decrypt(new int[]{58149, 97, 92, 75, 68, 72, 76, 70, 105, 68, 92, 74, 80, 81, 112, 75, 76, 81, 94, 76, 65, 24, 2}) + tag + '\'' +
                decrypt_string.decrypt(new int[]{24464, 188, 176, 232, 173}) + left +
                decrypt_string.decrypt(new int[]{36289, 237, 225, 184, 252}) + bottom +
                decrypt_string.decrypt(new int[]{62349, 161, 173, 250, 228, 233, 249, 229, 176}) + top +
                decrypt_string.decrypt(new int[]{47889, 61, 49, 121, 116, 120, 118, 121, 101, 44}) + right +
                decrypt_string.decrypt(new int[]{5642, 38, 42, 120, 111, 103, 107, 99, 100, 93, 99, 110, 126, 98, 55}) + height +
                decrypt_string.decrypt(new int[]{45518, 226, 238, 188, 161, 161, 186, 140, 188, 167, 173, 165, 243}) + styleInfo +
                decrypt_string.decrypt(new int[]{44349, 17, 29, 94, 85, 84, 81, 89, 79, 88, 83, 127, 79, 84, 94, 86, 104, 83, 84, 73, 78, 0}) + children +
                '}';
    }

    public boolean hasInvalidSize() {
        DynamicConfig config = styleInfo.getLayout();
        // Any negative min or max bound counts as invalid, while zero passes; for example, min
        // width 0 and max height -1 give true.
        return config.getMinWidth() < 0 || config.getMinHeight() < 0 || config.getMaxWidth() < 0 || config.getMaxHeight() < 0;
    }

    /**
     * Joins the style type, tag, optional layout key and index with one separator string. When the
     * layout is null, its segment and separator are dropped, so the same type, tag and index give
     * three parts instead of four. styleInfo must be non-null.
     */
    public String buildCacheKey(int index) {
        StringBuilder builder = new StringBuilder();
        builder.append(styleInfo.getType());
        builder.append(decrypt_string.decrypt(new int[]{36280, 130}));
        builder.append(tag);
        if (styleInfo.getLayout() != null) {
            builder.append(decrypt_string.decrypt(new int[]{36280, 130}));
            builder.append(styleInfo.getLayout().getKey());
        }
        builder.append(decrypt_string.decrypt(new int[]{36280, 130}));
        builder.append(index);
        return builder.toString();
    }

}
