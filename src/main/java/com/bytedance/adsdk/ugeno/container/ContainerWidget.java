/*
 * Keeps an ordered list of child widgets for a container, attaches each child's view to the
 * container's own ViewGroup, and finds widgets by id or tag by checking the container itself and
 * then asking each child in list order. The nested LayoutParamsBuilder collects a child's size and
 * margin attributes one string at a time and turns them into MarginLayoutParams. In those params,
 * any side margin that was not set on its own falls back to a shared default margin. Subclasses
 * can supply their own builder by overriding applyTransforms, which createLayoutParamsBuilder
 * calls.
 */
package com.bytedance.adsdk.ugeno.container;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.adsdk.ugeno.util.DensityUtils2;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * 容器控件基类。
 * 负责管理子控件的添加和查找。
 */
public class ContainerWidget<E extends ViewGroup> extends BaseWidget {
    // 存储子控件的列表
    protected List<BaseWidget<View>> children = new ArrayList<>();

    /**
     * 构造函数。
     * @param context 上下文
     */
    public ContainerWidget(Context context) {
        // Chains to the two-argument constructor with no parent container.
        this(context, null);
    }

    /**
     * 构造函数。
     * @param context 上下文
     * @param parent 父容器
     */
    public ContainerWidget(Context context, ContainerWidget parent) {
        super(context, parent);
    }

    /**
     * 初始化容器。
     */
    @Override
    public void setup() {
        super.setup();
    }

    /**
     * 添加子控件（默认布局参数）。
     * @param widget 要添加的子控件
     */
    public void addChild(BaseWidget widget) {
        // A null widget is skipped entirely; otherwise the widget is recorded even when it has no
        // view yet, so searches still reach it.
        if (widget == null) return;
        children.add(widget);
        View childView = widget.getView();
        // A child without a view stays in children but is not attached, and view is assumed to be
        // a ViewGroup.
        if (childView != null) {
            ((ViewGroup) view).addView(childView);
        }
    }

    /**
     * 添加子控件（指定布局参数）。
     * @param widget 要添加的子控件
     * @param lp 布局参数
     */
    public void addChildWithLayout(BaseWidget widget, ViewGroup.LayoutParams lp) {
        // Same as addChild, but attaches the view with the given params, such as those from
        // LayoutParamsBuilder.toLayoutParams.
        if (widget == null) return;
        children.add(widget);
        View childView = widget.getView();
        if (childView != null) {
            ((ViewGroup) view).addView(childView, lp);
        }
    }

    /**
     * 获取所有子控件。
     * @return 子控件列表
     */
    public List<BaseWidget<View>> getChildren() {
        // Returns the live list rather than a copy, so callers that modify it modify this
        // container's children.
        return children;
    }

    /**
     * 根据id查找控件。
     * @param id 控件id
     * @return 匹配的控件，未找到返回null
     */
    @Override
    public BaseWidget matchesId(String id) {
        // An empty id never matches this container itself, but it is still passed down to the
        // children.
        if (!TextUtils.isEmpty(id) && TextUtils.equals(id, this.viewId)) {
            return this;
        }
        // Children are searched in insertion order and the first non-null result wins, so when ids
        // repeat, the earliest-added child's result is returned.
        for (BaseWidget<View> widget : children) {
            if (widget != null) {
                BaseWidget<View> state = widget.findById(id);
                if (state != null) return state;
            }
        }
        return null;
    }

    /**
     * 根据tag查找控件。
     * @param tag 控件tag
     * @return 匹配的控件，未找到返回null
     */
    @Override
    public BaseWidget matchesTag(String tag) {
        // Mirrors matchesId, comparing against viewTag and asking each child's findByTag.
        if (!TextUtils.isEmpty(tag) && TextUtils.equals(tag, this.viewTag)) {
            return this;
        }
        for (BaseWidget<View> stateContainer : children) {
            if (stateContainer != null) {
                BaseWidget<View> state = stateContainer.findByTag(tag);
                if (state != null) return state;
            }
        }
        return null;
    }

    /**
     * 获取布局参数构建器。
     * @return LayoutParamsBuilder实例
     */
    public LayoutParamsBuilder createLayoutParamsBuilder() {
        // Goes through applyTransforms, so a subclass that overrides it changes the builder
        // returned here.
        return applyTransforms();
    }

    /** A fresh layout-params builder for a child; containers with their own params override this. */
    public LayoutParamsBuilder applyTransforms() {
        return new LayoutParamsBuilder();
    }

    /**
     * 布局参数构建工具类。
     * 解析宽高、外边距等属性，生成ViewGroup.LayoutParams。
     */
    public static class LayoutParamsBuilder {
        /**
         * Width and height start at -2, the ViewGroup.LayoutParams value for wrap content, and -1
         * means match parent; any other value is a dimension parsed by
         * DensityUtils2.parseDimension.
         */
        protected float width = -2;
        protected float height = -2;
        protected float rightMargin;
        /**
         * Each has-flag records that its margin was set explicitly, which lets toLayoutParams tell
         * an explicit zero from an unset side that should take defaultMargin.
         */
        protected boolean hasRightMargin;
        protected float startMargin;
        protected boolean hasStartMargin;
        protected float endMargin;
        protected boolean hasEndMargin;
        protected float leftMargin;
        protected boolean hasLeftMargin;
        protected float topMargin;
        protected boolean hasTopMargin;
        protected float bottomMargin;
        protected boolean hasBottomMargin;
        /**
         * Applied to every side whose own margin was never set.
         */
        protected float defaultMargin;
        protected float padding;
        protected boolean hasPadding;
        protected float weight;
        protected float scale;
        protected boolean hasScale;
        protected ViewGroup.LayoutParams layoutParams;

        /**
         * 设置属性。
         * @param context 上下文
         * @param property 属性名
         * @param value 属性值
         */
        public void setAttribute(Context context, String property, String value) {
            if (TextUtils.isEmpty(property)) return;
            // 先按哈希定位属性，再比对属性名
            int index = -1;
            // The hash narrows the property to one candidate and equals confirms it; index then
            // selects the field to set in the second switch.
            switch (property.hashCode()) {
                case -1501175880:
                    if (property.equals(decrypt_string.decrypt(new int[]{12065, 81, 64, 69, 69, 72, 79, 70, 109, 68, 71, 85}))) {
                        index = 0;
                    }
                    break;
                case -1221029593:
                    if (property.equals(decrypt_string.decrypt(new int[]{1186, 202, 199, 203, 197, 202, 214}))) {
                        index = 1;
                    }
                    break;
                case -1081309778:
                    if (property.equals(decrypt_string.decrypt(new int[]{34850, 79, 67, 80, 69, 75, 76}))) {
                        index = 2;
                    }
                    break;
                case -1044792121:
                    if (property.equals(decrypt_string.decrypt(new int[]{58233, 20, 24, 11, 30, 16, 23, 45, 22, 9}))) {
                        index = 3;
                    }
                    break;
                case -806339567:
                    if (property.equals(decrypt_string.decrypt(new int[]{47897, 105, 120, 125, 125, 112, 119, 126}))) {
                        index = 4;
                    }
                    break;
                case -289173127:
                    if (property.equals(decrypt_string.decrypt(new int[]{38346, 167, 171, 184, 173, 163, 164, 136, 165, 190, 190, 165, 167}))) {
                        index = 5;
                    }
                    break;
                case 90130308:
                    if (property.equals(decrypt_string.decrypt(new int[]{65132, 28, 13, 8, 8, 5, 2, 11, 56, 3, 28}))) {
                        index = 6;
                    }
                    break;
                case 113126854:
                    if (property.equals(decrypt_string.decrypt(new int[]{8609, 214, 200, 197, 213, 201}))) {
                        index = 7;
                    }
                    break;
                case 202355100:
                    if (property.equals(decrypt_string.decrypt(new int[]{10263, 103, 118, 115, 115, 126, 121, 112, 85, 120, 99, 99, 120, 122}))) {
                        index = 8;
                    }
                    break;
                case 713848971:
                    if (property.equals(decrypt_string.decrypt(new int[]{57066, 154, 139, 142, 142, 131, 132, 141, 184, 131, 141, 130, 158}))) {
                        index = 9;
                    }
                    break;
                case 975087886:
                    if (property.equals(decrypt_string.decrypt(new int[]{38499, 14, 2, 17, 4, 10, 13, 49, 10, 4, 11, 23}))) {
                        index = 10;
                    }
                    break;
                case 1970934485:
                    if (property.equals(decrypt_string.decrypt(new int[]{24866, 79, 67, 80, 69, 75, 76, 110, 71, 68, 86}))) {
                        index = 11;
                    }
                    break;
                default:
                    break;
            }
            // 分别对应 -2 与 -1 的尺寸取值
            String wrapContentValue = decrypt_string.decrypt(new int[]{59846, 177, 180, 167, 182, 153, 165, 169, 168, 178, 163, 168, 178});
            String matchParentValue = decrypt_string.decrypt(new int[]{62681, 180, 184, 173, 186, 177, 134, 169, 184, 171, 188, 183, 173});
            // For sizes, the match string gives -1, the wrap string gives -2, and anything else is
            // parsed as a dimension; each margin case also raises its has-flag so it takes
            // precedence over defaultMargin.
            switch (index) {
                case 0:
                    padding = DensityUtils2.parseDimension(context, value);
                    hasPadding = true;
                    break;
                case 1:
                    if (TextUtils.equals(value, matchParentValue)) {
                        height = -1;
                    } else if (TextUtils.equals(value, wrapContentValue)) {
                        height = -2;
                    } else {
                        height = DensityUtils2.parseDimension(context, value);
                    }
                    break;
                case 2:
                    // defaultMargin has no flag, so a later value simply overwrites it, and it
                    // only affects sides that have no value of their own.
                    defaultMargin = DensityUtils2.parseDimension(context, value);
                    break;
                case 3:
                    topMargin = DensityUtils2.parseDimension(context, value);
                    hasTopMargin = true;
                    break;
                case 4:
                    weight = DensityUtils2.parseDimension(context, value);
                    break;
                case 5:
                    bottomMargin = DensityUtils2.parseDimension(context, value);
                    hasBottomMargin = true;
                    break;
                case 6:
                    startMargin = DensityUtils2.parseDimension(context, value);
                    hasStartMargin = true;
                    break;
                case 7:
                    if (TextUtils.equals(value, matchParentValue)) {
                        width = -1;
                    } else if (TextUtils.equals(value, wrapContentValue)) {
                        width = -2;
                    } else {
                        width = DensityUtils2.parseDimension(context, value);
                    }
                    break;
                case 8:
                    endMargin = DensityUtils2.parseDimension(context, value);
                    hasEndMargin = true;
                    break;
                case 9:
                    scale = DensityUtils2.parseDimension(context, value);
                    hasScale = true;
                    break;
                case 10:
                    rightMargin = DensityUtils2.parseDimension(context, value);
                    hasRightMargin = true;
                    break;
                case 11:
                    leftMargin = DensityUtils2.parseDimension(context, value);
                    hasLeftMargin = true;
                    break;
                default:
                    break;
            }
        }

        /**
         * 转为字符串。
         * @return 字符串表示
         */
        @Override
        public String toString() {
            // Lists size, default margin, the four side margins and layoutParams; start and end
            // margins, padding, weight and scale are left out.
            return decrypt_string.decrypt(new int[]{45568, 76, 97, 121, 111, 117, 116, 80, 97, 114, 97, 109, 115, 123, 109, 87, 105, 100, 116, 104, 61}) + width + decrypt_string.decrypt(new int[]{9276, 16, 28, 81, 116, 89, 85, 91, 84, 72, 1}) + height + decrypt_string.decrypt(new int[]{1611, 103, 107, 38, 6, 42, 57, 44, 34, 37, 118}) + defaultMargin + decrypt_string.decrypt(new int[]{35210, 166, 170, 231, 199, 235, 248, 237, 227, 228, 198, 239, 236, 254, 183}) + leftMargin + decrypt_string.decrypt(new int[]{53089, 77, 65, 12, 44, 0, 19, 6, 8, 15, 51, 8, 6, 9, 21, 92}) + rightMargin + decrypt_string.decrypt(new int[]{53585, 125, 113, 60, 28, 48, 35, 54, 56, 63, 5, 62, 33, 108}) + topMargin + decrypt_string.decrypt(new int[]{52260, 8, 4, 73, 105, 69, 86, 67, 77, 74, 102, 75, 80, 80, 75, 73, 25}) + bottomMargin + decrypt_string.decrypt(new int[]{32192, 236, 224, 173, 144, 161, 178, 161, 173, 179, 253}) + layoutParams + "}";
        }

        /**
         * 获取布局参数对象。
         * @return LayoutParams实例
         */
        public ViewGroup.LayoutParams toLayoutParams() {
            // The int cast truncates float sizes, so 12.7 becomes 12, while -1 and -2 pass through
            // unchanged as match parent and wrap content.
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams((int) width, (int) height);
            // Example: defaultMargin 8 with only topMargin 4 set gives left 8, right 8, top 4 and
            // bottom 8.
            lp.leftMargin = (int) (hasLeftMargin ? leftMargin : defaultMargin);
            lp.rightMargin = (int) (hasRightMargin ? rightMargin : defaultMargin);
            lp.topMargin = (int) (hasTopMargin ? topMargin : defaultMargin);
            lp.bottomMargin = (int) (hasBottomMargin ? bottomMargin : defaultMargin);
            // Start and end margins are set only when given, so otherwise the left and right
            // values computed above stand alone.
            if (hasStartMargin) lp.setMarginStart((int) startMargin);
            if (hasEndMargin) lp.setMarginEnd((int) endMargin);
            return lp;
        }
    }
}
