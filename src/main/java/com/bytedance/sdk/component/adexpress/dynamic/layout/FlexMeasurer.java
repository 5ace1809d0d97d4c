/*
 * Measures a tree of LayoutNode elements and computes each node's outer width and height from its
 * width and height modes, padding, outer space and child groups. measureOrCache is the cached
 * entry point. Childless nodes go through measure, which gets content sizes via measureItem,
 * measureWithCache, computeMeasure and nativeMeasure into SizeCalculator. Nodes with children go
 * through measureLayout, which measures each child group with measureGroup and measureChildren,
 * then spreads width or height with FloatUtils.distribute. Three maps keyed by node tags are
 * shared across calls; invalidateItem and invalidateGroup drop entries recursively before a
 * re-measure, and clearCache empties all three.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.render.AdRequest;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicConfig;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;
import com.bytedance.sdk.component.adexpress.dynamic.model.WidgetInfo;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FlexMeasurer {

    /**
     * Keyed by node tag only, so the first non-zero size a node gets is returned for any later
     * width and height until invalidateItem removes it.
     */
    public Map<String, Size> singleCache = new HashMap<>();
    /**
     * Keyed by the joined tags of a group's members, with the same reuse rule as singleCache but
     * for whole groups.
     */
    public Map<String, Size> groupCache = new HashMap<>();
    /**
     * Keyed by tag plus available width and height, so one node at different constraints gets
     * separate entries; the invalidate methods never touch it, and only clearCache empties it.
     */
    public Map<String, Size> measureCache = new HashMap<>();

    // 全局随机数
    private double randomSeed = Math.random();

    /**
     * maxWidth, maxLines, lineSpacing, containerType and renderer are not read here, only
     * forwarded unchanged to every SizeCalculator call.
     */
    private double maxWidth;
    private int maxLines;
    private double lineSpacing;
    private String containerType;
    private AdRequest renderer;

    public FlexMeasurer(double maxWidth, int maxLines, double lineSpacing, String containerType,AdRequest renderer) {
        this.maxWidth = maxWidth;
        this.maxLines = maxLines;
        this.lineSpacing = lineSpacing;
        this.containerType = containerType;
        this.renderer = renderer;

    }

    /**
     * Computes the outer size of a childless node. getTop() supplies its preset width and
     * getRight() its preset height, which the ratio height mode divides by; the width mode decides
     * whether width is clamped, content-measured or kept, and the height mode then derives the
     * height.
     */
    public Size measure(LayoutNode item, float width, float height) {
        // A node with neither a suffix nor layout content has nothing to measure and yields 0x0.
        if (TextUtils.isEmpty(item.getStyleInfo().getSuffix()) && item.getStyleInfo().getLayout().getContent() == null) {
            return new Size(0, 0);
        }
        // Nodes whose type equals this encoded constant also measure as 0x0.
        if(TextUtils.equals(item.getStyleInfo().getType(), decrypt_string.decrypt(new int[]{23217, 210, 195, 212, 208, 197, 216, 199, 212, 156, 193, 221, 208, 200, 208, 211, 221, 212, 156, 211, 208, 216, 197}))){
            return new Size(0, 0);
        }
        float oldWidth = item.getTop();
        float oldHeight = item.getRight();
        DynamicConfig layoutInfo = item.getStyleInfo().getLayout();
        String layoutWidth = layoutInfo.getWidthMode();
        String layoutHeight = layoutInfo.getHeightMode();
        float horizontalPadding = item.getHorizontalPadding();
        float verticalPadding = item.getVerticalPadding();
        float horizontalExtraSpace = item.getOuterWidth();
        float verticalExtraSpace = item.getOuterHeight();
        float finalWidth = width;
        float finalHeight = height;
        // 测得的高度先记入oldHeight，下方再按高度模式确定最终高度
        if (TextUtils.equals(layoutWidth, decrypt_string.decrypt(new int[]{20563, 53, 58, 43, 54, 55}))) {
            finalWidth = Math.min(oldWidth, width);
            if (TextUtils.equals(layoutHeight, decrypt_string.decrypt(new int[]{9473, 96, 116, 117, 110}))) {
                Size measureSize = measureItem(item, finalWidth - horizontalExtraSpace, height - verticalExtraSpace);
                oldHeight = measureSize.height + verticalExtraSpace;
            }
        } else if (TextUtils.equals(layoutWidth, decrypt_string.decrypt(new int[]{9473, 96, 116, 117, 110}))) {
            Size measureSize = measureItem(item, width - horizontalExtraSpace, height - verticalExtraSpace);
            finalWidth = measureSize.width + horizontalExtraSpace;
            if (TextUtils.equals(layoutHeight, decrypt_string.decrypt(new int[]{9473, 96, 116, 117, 110}))) {
                oldHeight = measureSize.height + verticalExtraSpace;
            }
        } else if (!TextUtils.equals(layoutWidth, decrypt_string.decrypt(new int[]{30264, 94, 84, 93, 64}))) {
            finalWidth = oldWidth;
        } else if (TextUtils.equals(layoutHeight, decrypt_string.decrypt(new int[]{9473, 96, 116, 117, 110}))) {
            Size measureSize = measureItem(item, width - horizontalExtraSpace, height - verticalExtraSpace);
            oldHeight = measureSize.height + verticalExtraSpace;
        }
        // Ratio height: height = round((width - horizontal padding) / oldHeight) + vertical
        // padding. E.g. width 210, padding 10, ratio 2, vertical padding 8 gives 108. If that
        // exceeds the available 90, the height becomes 90 and the width becomes round(82 * 2) + 10
        // = 174.
        if (TextUtils.equals(layoutHeight, decrypt_string.decrypt(new int[]{12028, 143, 159, 157, 144, 153}))) {
            finalHeight = Math.round((finalWidth - horizontalPadding) / oldHeight) + verticalPadding;
            if (finalHeight > height) {
                finalHeight = height;
                finalWidth = Math.round((finalHeight - verticalPadding) * oldHeight) + horizontalPadding;
            }
        } else if (TextUtils.equals(layoutHeight, decrypt_string.decrypt(new int[]{20563, 53, 58, 43, 54, 55}))) {
            finalHeight = Math.min(oldHeight + verticalPadding, height);
        } else if (!TextUtils.equals(layoutHeight, decrypt_string.decrypt(new int[]{30264, 94, 84, 93, 64}))) {
            finalHeight = oldHeight;
        }
        Size output = new Size();
        output.width = finalWidth;
        output.height = finalHeight;
        return output;
    }


    /**
     * Returns 0x0 when the node has no layout config. Otherwise it returns the cached content size
     * clamped to the box, e.g. 250x40 measured in 200x100 gives 200x40.
     */
    public Size measureItem(LayoutNode item, float width, float height) {
        Size result = new Size();
        if (item.getStyleInfo().getLayout() == null) {
            return result;
        }

        Size measureSize = measureWithCache(item, width, height);
        float t = measureSize.width;
        float a = measureSize.height;

        result.width = Math.min(t, width);
        result.height = Math.min(a, height);
        return result;
    }

    // 按节点标识与宽高缓存测量结果
    private Size measureWithCache(LayoutNode item, float width, float height) {
        // The key uses float toString, so 200.0 and 200.00001 are different keys. A hit returns
        // the very Size object stored earlier, shared among all callers.
        String k = item.getTag() + decrypt_string.decrypt(new int[]{3686, 57}) + width + decrypt_string.decrypt(new int[]{3686, 57})+ height;
        Size output;

        if (measureCache.containsKey(k)) {
            output = measureCache.get(k);
        } else {
            output = computeMeasure(item, width, height);
            measureCache.put(k, output);
        }
        return output;

    }

    /**
     * Copies min width, spacing, ratio and max lines from the node's layout into MeasureParams.
     * The field named height carries the available width, and SizeCalculator does the actual
     * sizing.
     */
    private Size computeMeasure(LayoutNode item, float width, float height) {
        Size output = new Size();
        DynamicConfig layoutInfo = item.getStyleInfo().getLayout();
        String type = item.getStyleInfo().getSuffix();
        layoutInfo.getPosition();
        float minWidth = layoutInfo.getMinWidth();
        int scale = layoutInfo.getSpacing();
        double ratio = layoutInfo.getRatio();
        int maxLines = layoutInfo.getMaxLines();
        boolean darkMode = layoutInfo.isDarkMode();
        boolean minFontFlag = layoutInfo.isMinFontEnabled();
        int minFontSize = layoutInfo.getMinFontSize();


        MeasureParams params = new MeasureParams();
        params.minWidth = minWidth;
        params.spacing = scale;
        params.maxLines = maxLines;
        params.ratio = ratio;
        params.height = width;
        output = nativeMeasure(item.getStyleInfo().getSuffix(), params,darkMode,minFontFlag,minFontSize,item);

        return output;
    }

    /**
     * 测量计算
     * @param name 组件名称
     * @param params 测量的通用参数
     * @param item 节点，配置信息在内部
     * @return 测量结果
     */
    private Size nativeMeasure(String name, MeasureParams params, boolean minFontFlag, boolean darkMode, int minFontSize, LayoutNode item) {
        // The parameters travel as a JSON string, alongside the node's suffix name and type, the
        // font flags, the node itself and the constructor settings.
        JSONObject configJson = MeasureParams.toJson(params);
        return SizeCalculator.calculateSize(name,item.getStyleInfo().getType(),configJson.toString(),minFontFlag,darkMode,minFontSize,item ,this.maxWidth, this.maxLines, this.lineSpacing, this.containerType, this.renderer);
    }

    /**
     * Returns null for a null node. A cached size is reused unless it is missing or exactly 0x0,
     * so a node measuring 0x0 is re-measured on every call. The new result is stored under the tag
     * alone.
     */
    public Size measureOrCache(LayoutNode item, float width, float height) {
        if (item == null) {
            return null;
        }
        Size size = getCachedSize(item);
        if(size == null || (size.width == 0 && size.height == 0)){
            size = measureLayout(item, width, height);
            putCachedSize(item, size);

        }
        return size;
    }

    /**
     * Returns 0x0 without visiting children when either available dimension is zero or less.
     * Childless nodes fall through to measure. Otherwise it derives a content box, measures each
     * child group, shrinks or redistributes by the width and height modes, then adds outer space
     * back.
     */
    public Size measureLayout(LayoutNode item, float width, float height) {
        Size output = new Size();
        if(height <= 0 || width <= 0){
            output.width = 0;
            output.height = 0;
            return output;
        }
        if(item.isChildless()){
            return measure(item,width,height);
        }
        float oldWidth = item.getTop();
        float oldHeight = item.getRight();
        float horizontalExtraSpace = item.getOuterWidth();
        float verticalExtraSpace = item.getOuterHeight();

        DynamicConfig layout = item.getStyleInfo().getLayout();
        String layoutWidth = layout.getWidthMode();
        String layoutHeight = layout.getHeightMode();

        // Two encoded width modes take the full available width, and any other mode clamps the
        // preset width. Subtracting outer space gives the content width, e.g. preset 320,
        // available 300 and outer space 20 give 280.
        float finalWidth = TextUtils.equals(layoutWidth, decrypt_string.decrypt(new int[]{29587, 245, 255, 246, 235})) || TextUtils.equals(layoutWidth, decrypt_string.decrypt(new int[]{60193, 64, 84, 85, 78})) ? width : Math.min(oldWidth, width);
        finalWidth = finalWidth - horizontalExtraSpace;//内容区域的宽度

        float finalHeight = height;
        // Ratio height on the content box, e.g. round(280 / 2) + 20 = 160. If 150 is available,
        // the height becomes 150 and the width becomes round(130 * 2) = 260.
        if (TextUtils.equals(layoutHeight, decrypt_string.decrypt(new int[]{40407, 164, 180, 182, 187, 178}))) {
            finalHeight = Math.round(finalWidth / oldHeight) + verticalExtraSpace;
            if (finalHeight > height) {
                finalHeight = height;
                finalWidth = Math.round((finalHeight - verticalExtraSpace) * oldHeight);
            }
        } else if (TextUtils.equals(layoutHeight, decrypt_string.decrypt(new int[]{60193, 64, 84, 85, 78})) || TextUtils.equals(layoutHeight, decrypt_string.decrypt(new int[]{29587, 245, 255, 246, 235}))) {
            finalHeight = height;
        } else {
            finalHeight = Math.min(oldHeight, height);
        }
        finalHeight = finalHeight - verticalExtraSpace;

        List<List<LayoutNode>> groups = item.getChildGroups();

        float fixedWidth = 0;
        float fixedHeight = 0;
        float hiddenGroup = 0;
        for (List<LayoutNode> group: groups) {
            Size groupSize = measureGroup(group, finalWidth, finalHeight);
            // Groups for which isGroupVisible is true are counted and left out of fixedWidth,
            // which holds the widest of the remaining groups.
            if (isGroupVisible(group)) {
                hiddenGroup++;
            } else {
                fixedWidth = Math.max(fixedWidth, groupSize.width);
            }
            if (item.getStyleInfo().getType().equals(decrypt_string.decrypt(new int[]{42035, 80, 82, 65, 92, 70, 64, 86, 95}))) {
                fixedHeight = Math.max(item.getRight(), groupSize.height);
            } else {
                fixedHeight += groupSize.height;
            }
        }
        // For a content-sized width, if every group was counted the width reverts to the full
        // available width. Otherwise it shrinks to the widest group, and each group is invalidated
        // first so measureGroup recomputes it at that width instead of returning the stale cached
        // size.
        if (TextUtils.equals(layoutWidth, decrypt_string.decrypt(new int[]{60193, 64, 84, 85, 78}))) {
            if (hiddenGroup == groups.size()) {
                finalWidth = width;
            } else {
                finalWidth = fixedWidth;
                for (List<LayoutNode> group : groups) {
                    invalidateGroup(group);
                    measureGroup(group, finalWidth, finalHeight);
                }
            }
        }
        // For a content-sized height, the node shrinks to its rows when they fit, and adjustGroups
        // splits the height when they overflow. The two fill modes keep their height and
        // redistribute only when the rows are taller.
        if (TextUtils.equals(layoutHeight, decrypt_string.decrypt(new int[]{60193, 64, 84, 85, 78}))) {
            if (fixedHeight <= finalHeight) {
                finalHeight = fixedHeight;
            } else {
                adjustGroups(groups, finalWidth, finalHeight);
            }
        } else if (TextUtils.equals(layoutHeight, decrypt_string.decrypt(new int[]{58617, 159, 144, 129, 156, 157})) || TextUtils.equals(layoutHeight, decrypt_string.decrypt(new int[]{29587, 245, 255, 246, 235}))) {
            if (finalHeight < fixedHeight) {
                adjustGroups(groups, finalWidth, finalHeight);
            }
        }
        finalHeight = finalHeight + verticalExtraSpace;

        // The result never exceeds the available width or height.
        output.width = Math.min(finalWidth + horizontalExtraSpace, width);
        output.height = Math.min(finalHeight, height);
        return output;
    }

    /**
     * First checks whether any group has a flex-height member under the narrow rule; if none does,
     * the second pass uses the wider rule. Matching groups become items of width 1 that are not
     * fixed, and the others keep their measured height as a fixed width. After
     * FloatUtils.distribute splits the height, each group whose share changed is invalidated and
     * re-measured at its new height.
     */
    private void adjustGroups(List<List<LayoutNode>> groups, float width, float height) {
        if (groups != null && groups.size() > 0) {
            boolean hasCustomRatio = false;
            for (List<LayoutNode> group : groups) {
                if (hasMatchingItem(group, false)) {
                    hasCustomRatio = true;
                }
            }
            List<FlexItem> tmpData = new ArrayList<>();
            for (List<LayoutNode> group : groups) {
                FlexItem item = new FlexItem();
                boolean hasSpecialItem = hasMatchingItem(group, !hasCustomRatio);
                Size measureSize = measureGroup(group, width, height);
                item.width = hasSpecialItem ? 1 : measureSize.height;
                item.fixed = !hasSpecialItem;
                tmpData.add(item);
            }
            List<FlexItem> calcHeights = FloatUtils.distribute(height, tmpData);
            for (int idx = 0; idx < groups.size(); idx++) {
                if (tmpData.get(idx).width != calcHeights.get(idx).width) {
                    invalidateGroup(groups.get(idx));
                    measureGroup(groups.get(idx), width, calcHeights.get(idx).width);
                }
            }
        }
    }

    /**
     * Returns true at once if any member uses the first encoded width mode. Otherwise only members
     * with the second mode and child groups count. Such a member yields true only when all of its
     * inner groups are visible, checked recursively, and an invisible one stops its loop with
     * false. The value left by the last such member with a non-empty inner list decides the
     * result, and an empty group gives false.
     */
    private boolean isGroupVisible(List<LayoutNode> group) {
        boolean visible = false;
        boolean hasVisibleFlex = false;
        for (LayoutNode item : group) {
            DynamicConfig layout = item.getStyleInfo().getLayout();
            if (TextUtils.equals(layout.getWidthMode(), decrypt_string.decrypt(new int[]{26164, 82, 88, 81, 76}))) {
                hasVisibleFlex = true;
                break;
            }
        }
        if (hasVisibleFlex) {
            return true;
        }
        for (LayoutNode item : group) {
            DynamicConfig layout = item.getStyleInfo().getLayout();
            if (TextUtils.equals(layout.getWidthMode(), decrypt_string.decrypt(new int[]{56983, 246, 226, 227, 248}))) {
                List<List<LayoutNode>> innerGroups = item.getChildGroups();
                if (innerGroups != null) {
                    int groupIndex = 0;
                    for (List<LayoutNode> ig: innerGroups) {
                        groupIndex++;
                        if (!isGroupVisible(ig)) {
                            // 子组不可见时重置结果，并跳过该节点剩余的子组
                            visible = false;
                            break;
                        }
                        if (groupIndex == innerGroups.size()) {
                            visible = true;
                        }
                    }
                }
            }
        }
        return visible;
    }

    /**
     * Same rule as measureOrCache, applied to groupCache: a missing or 0x0 entry is recomputed and
     * stored.
     */
    private Size measureGroup(List<LayoutNode> group, float width, float height) {
        Size output = getCachedGroupSize(group);
        if (output == null || (output.width == 0 && output.height == 0)) {
            output = measureChildren(group, width, height);
            putGroupSize(group, output);
        }
        return output;
    }

    /**
     * Lays out one group as a horizontal row. Members with flex mode 1 or 2 are measured only to
     * fill their caches and add nothing to the row size. The rest are measured, given widths,
     * re-measured at those widths, then stretched to the row height. A group with no other members
     * yields 0x0.
     */
    private Size measureChildren(List<LayoutNode> group, float width, float height) {
        groupKey(group);

        Size output = new Size();

        List<LayoutNode> flexs = new ArrayList<>();
        List<LayoutNode> items = new ArrayList<>();

        for (LayoutNode item: group) {
            DynamicConfig layout = item.getStyleInfo().getLayout();
            if (layout.getFlexMode() == 1 || layout.getFlexMode() == 2) {
                flexs.add(item);
            }
            if (layout.getFlexMode() != 1 && layout.getFlexMode() != 2) {
                items.add(item);
            }

        }
        //第一阶段：测量flex节点
        for (LayoutNode flex: flexs) {
            measureOrCache(flex, width, height);
        }

        if (items.size() <= 0) {
            return output;
        }

        // First-pass widths, each measured against the full available width of the row.
        List<Float> ws = new ArrayList<>();
        //第二阶段：测量其余节点的宽度
        for (LayoutNode item: items) {
            Size size = measureOrCache(item, width, height);
            ws.add(size.width);
        }

        List<FlexItem> scale = new ArrayList<>();
        //第三阶段：构建各节点的伸缩数据
        for (int idx = 0; idx < items.size(); idx++) {
            LayoutNode item = items.get(idx);
            DynamicConfig layout = item.getStyleInfo().getLayout();
            String layoutWidth = layout.getWidthMode();
            float oldWidth = item.getTop();
            // Here fixed is true for the encoded width mode, or for the second mode when any inner
            // group is visible. Such items use their preset width as the base and their measured
            // width as grow, e.g. preset 100 and measured 60 give width 100, grow 60, and a false
            // FlexItem.fixed. Other items use their measured width with grow 0.
            boolean fixed = TextUtils.equals(layoutWidth, decrypt_string.decrypt(new int[]{28142, 136, 130, 139, 150}));
            if (TextUtils.equals(layoutWidth, decrypt_string.decrypt(new int[]{46664, 41, 61, 60, 39}))) {
                fixed = false;
                List<List<LayoutNode>> innerGroups = item.getChildGroups();
                if (innerGroups != null && innerGroups.size() > 0) {
                    for (List<LayoutNode> ig : innerGroups) {
                        if (isGroupVisible(ig)) {
                            fixed = true;
                            break;
                        }
                    }
                }
            }

            FlexItem sa = new FlexItem();
            sa.width = fixed ? oldWidth : ws.get(idx);
            sa.fixed = !fixed;
            sa.grow = fixed ? ws.get(idx) : 0;
            scale.add(sa);
        }

        //第四阶段：总宽度超出时压缩文本节点，再按可用宽度分配
        shrinkFlexItems(scale, width, items);

        // Items whose distributed width differs from their first-pass width are invalidated, so
        // the next measureOrCache recomputes them instead of returning the old size.
        List<FlexItem> calcWidths = FloatUtils.distribute(width, scale);
        float fixedWidth = 0;
        for (int idx = 0; idx < items.size(); idx++) {
            fixedWidth += calcWidths.get(idx).width;
            if (ws.get(idx) != calcWidths.get(idx).width) {
                invalidateItem(items.get(idx));
            }
        }

        // hasFlexHeight ends true only when every item is height-flexible, and then the row takes
        // the full available height. Otherwise the row height is that of the tallest non-flexible
        // item.
        float fixedHeight = 0;
        int index = 0;
        boolean hasFlexHeight = false;
        for (LayoutNode item : items) {
            index++;
            if (!isFlexibleItem(item)) {
                hasFlexHeight = false;
                break;
            }
            if (index == items.size()) {
                hasFlexHeight = true;
            }
        }
        if (hasFlexHeight) {
            fixedHeight = height;
        }
        List<Size> actualSizes = new ArrayList<>();
        for (int idx = 0; idx < items.size(); idx++) {
            LayoutNode item = items.get(idx);
            // Items invalidated above are re-measured at their assigned width; the others return
            // their cached size.
            Size actualSize = measureOrCache(item, calcWidths.get(idx).width, height);
            if (!isFlexibleItem(item)) {
                fixedHeight = Math.max(fixedHeight, actualSize.height);
            }
            actualSizes.add(actualSize);
        }
        List<Float> tmpHeights = new ArrayList<>();
        for (Size size : actualSizes) {
            tmpHeights.add(size.height);
        }
        // Height-flexible items whose height differs from the row height are re-measured at that
        // height. The return value is dropped, because the call is made only to refresh the
        // caches.
        if (!hasFlexHeight) {
            for (int idx = 0; idx < items.size(); idx++) {
                LayoutNode item = items.get(idx);
                if (isFlexibleItem(item)) {
                    if (tmpHeights.get(idx) != fixedHeight) {
                        invalidateItem(item);
                        measureOrCache(item, calcWidths.get(idx).width, fixedHeight);
                    }
                }
            }
        }
        // The row width is the sum of the distributed widths, not the available width.
        output.width = fixedWidth;
        output.height = fixedHeight;
        return output;
    }

    /**
     * A null node is not flexible. A node is flexible if its height mode is the encoded flex
     * constant or isNestedFlexible accepts it.
     */
    private boolean isFlexibleItem(LayoutNode item) {
        if (item == null) {
            return false;
        }
        boolean itemFlex = TextUtils.equals(item.getStyleInfo().getLayout().getHeightMode(), decrypt_string.decrypt(new int[]{41568, 6, 12, 5, 24}));
        if (itemFlex) {
            return true;
        }
        boolean groupFlex = isNestedFlexible(item);
        if (groupFlex) {
            return true;
        }
        return false;
    }

    /**
     * Applies only to nodes with children whose height mode matches the encoded constant. With a
     * single group, every child must be flexible, and an empty group counts as flexible. With
     * several groups, any one group matching under the wider rule is enough.
     */
    private boolean isNestedFlexible(LayoutNode item) {
        if (item.isChildless()) {
            return false;
        }
        DynamicConfig layout = item.getStyleInfo().getLayout();
        String type = layout.getHeightMode();
        if (!TextUtils.equals(type, decrypt_string.decrypt(new int[]{20808, 41, 61, 60, 39}))) {
            return false;
        }
        List<List<LayoutNode>> groups = item.getChildGroups();
        if (groups != null && groups.size() > 0) {
            if (groups.size() == 1) {
                for (LayoutNode child: groups.get(0)) {
                    if (!isFlexibleItem(child)) {
                        return false;
                    }
                }
                return true;
            }
            for (List<LayoutNode> group: groups) {
                if (hasMatchingItem(group, true)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches a member whose height mode is the encoded constant. With rule set, it also matches a
     * member whose width mode is that constant, whose height mode is the second constant and whose
     * type code in WidgetInfo.TYPE_CODES is 7. Failing those, any member that isNestedFlexible
     * accepts also matches.
     */
    private boolean hasMatchingItem(List<LayoutNode> group, boolean rule) {
        for (LayoutNode item: group) {
            DynamicConfig layout = item.getStyleInfo().getLayout();
            String type = layout.getHeightMode();
            if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{11884, 10, 0, 9, 20}))) {
                return true;
            }
            if (rule) {
                if (TextUtils.equals(layout.getWidthMode(), decrypt_string.decrypt(new int[]{11884, 10, 0, 9, 20})) && (TextUtils.equals(layout.getHeightMode(), decrypt_string.decrypt(new int[]{7350, 197, 213, 215, 218, 211}))) && WidgetInfo.TYPE_CODES.get(item.getStyleInfo().getType()) == 7) {
                    return true;
                }
                if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{11884, 10, 0, 9, 20}))) {
                    return true;
                }
            }
        }
        for (LayoutNode item: group) {
            if (isNestedFlexible(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sums the widths of items whose fixed flag is set. If that total exceeds the row width, the
     * excess is split evenly over the text nodes among them, rounded up to three decimals, e.g. 10
     * over 3 nodes gives 3.334 each. Non-text items are untouched, and nothing changes if there is
     * no such text node; the list is edited in place.
     */
    private void shrinkFlexItems(List<FlexItem> scale, float width, List<LayoutNode> items) {
        float totalWidth = 0;
        for (FlexItem sa : scale) {
            if (sa.fixed) {
                totalWidth += sa.width;
            }
        }

        if (totalWidth > width) {
            int shrinkCount = 0;
            for (int idx = 0; idx < items.size(); idx++) {
                boolean variant = scale.get(idx).fixed;
                if (variant && items.get(idx).isTextNode()) {
                    shrinkCount++;
                }
            }
            if (shrinkCount > 0) {
                // 超出部分平均分摊到各文本节点，保留三位小数向上取整
                float avgTrim = (float) (Math.ceil(((totalWidth - width) / shrinkCount) * 1000) / 1000);
                for (int idx = 0; idx < items.size(); idx++) {
                    FlexItem item = scale.get(idx);
                    boolean variant = item.fixed;
                    if (!variant) {
                        continue;
                    }
                    if (items.get(idx).isTextNode()) {
                        item.width -= avgTrim;
                    }

                }
            }
        }
    }

    /**
     * The only method that drops measureCache entries; it also empties the node and group caches.
     */
    public void clearCache() {
        measureCache.clear();
        singleCache.clear();
        groupCache.clear();
    }

    /**
     * Returns null for a node whose tag has never been cached.
     */
    public Size getCachedSize(LayoutNode item) {
        String k = itemKey(item);
        return singleCache.get(k);
    }

    public Size getCachedGroupSize(List<LayoutNode> group) {
        String k = groupKey(group);
        return groupCache.get(k);
    }

    /**
     * Removes the node's entry, then recursively every descendant group and node through
     * invalidateGroup; the recursion stops at nodes with no child groups.
     */
    private void invalidateItem(LayoutNode item) {
        String k = itemKey(item);
        singleCache.remove(k);
        List<List<LayoutNode>> groups = item.getChildGroups();
        if (groups != null && groups.size() > 0) {
            for (List<LayoutNode> group : groups) {
                invalidateGroup(group);
            }
        }
    }

    private void invalidateGroup(List<LayoutNode> group) {
        // A null or empty group has no key and is skipped.
        if (group != null && group.size() > 0) {
            String k = groupKey(group);
            groupCache.remove(k);
            for (LayoutNode item : group) {
               invalidateItem(item);
            }
        }
    }

    private String itemKey(LayoutNode item) {
        // Nodes sharing a tag share one cache entry.
        return item.getTag();
    }

    private String groupKey(List<LayoutNode> group) {
        // Tags are joined in list order with one encoded separator and no trailing separator, e.g.
        // tags a, b and c give a, sep, b, sep, c, so reordering a group changes its key.
        StringBuilder idxb = new StringBuilder();
        for (int i = 0; i < group.size(); i++) {
            String childIndex = group.get(i).getTag();
            if (i < group.size() - 1) {
                idxb.append(childIndex).append(decrypt_string.decrypt(new int[]{41049, 116}));
            } else {
                idxb.append(childIndex);
            }
        }
        return idxb.toString();
    }

    private void putCachedSize(LayoutNode item, Size size) {
        String k = itemKey(item);
        singleCache.put(k, size);
    }

    private void putGroupSize(List<LayoutNode> group, Size size) {
        String k = groupKey(group);
        groupCache.put(k, size);
    }

    /**
     * One input to FloatUtils.distribute. width is the base size (a width in rows, a height across
     * groups), and grow holds the measured width for preset-width items. Because the class
     * implements Cloneable, super.clone() copies the fields and the catch branch cannot be
     * reached.
     */
    static class FlexItem implements Cloneable {
        float grow;
        float width;
        boolean fixed;
        @Override
        public Object clone() {
            FlexItem clone = null;
            try{
                clone = (FlexItem)super.clone();
            }catch(CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return clone;
        }
    }

    /**
     * The measurement settings that nativeMeasure turns into JSON, written under encoded key
     * names.
     */
    static class MeasureParams{
        float minWidth;
        int spacing;
        double ratio;
        float height;
        int maxLines;
        //转换为JSONObject，某项写入失败时直接返回已写入的部分
        static JSONObject toJson(MeasureParams params){
            JSONObject json = new JSONObject();
            try {
                json.put(decrypt_string.decrypt(new int[]{38446, 72, 65, 64, 90, 125, 71, 84, 75}), params.minWidth);
            } catch (JSONException e) {
                e.printStackTrace();
                return json;
            }
            try {
                json.put(decrypt_string.decrypt(new int[]{28080, 220, 213, 196, 196, 213, 194, 227, 192, 209, 211, 217, 222, 215}), params.spacing);
            } catch (JSONException e) {
                e.printStackTrace();
                return json;
            }
            try {
                json.put(decrypt_string.decrypt(new int[]{37561, 213, 208, 215, 220, 241, 220, 208, 222, 209, 205}), params.ratio);
            } catch (JSONException e) {
                e.printStackTrace();
                return json;
            }
            try {
                json.put(decrypt_string.decrypt(new int[]{11630, 3, 15, 22, 57, 7, 10, 26, 6}), params.height);
            } catch (JSONException e) {
                e.printStackTrace();
                return json;
            }
            try {
                json.put(decrypt_string.decrypt(new int[]{14612, 114, 123, 122, 96, 67, 113, 125, 115, 124, 96}), params.maxLines);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }
    }
    /**
     * A mutable width and height pair. The no-argument constructor gives 0x0, which measureOrCache
     * and measureGroup treat as not cached. Cached instances are shared objects.
     */
    static class Size {

        float width;
        float height;

        public Size() {}

        public Size(float width, float height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            // Builds the text from two encoded fragments around the width and height, then a
            // closing brace.
            return decrypt_string.decrypt(new int[]{54102, 3, 56, 63, 34, 5, 63, 44, 51, 45, 33, 63, 50, 34, 62, 107}) + width +
                    decrypt_string.decrypt(new int[]{24752, 156, 144, 216, 213, 217, 215, 216, 196, 141}) + height +
                    '}';
        }
    }

}
