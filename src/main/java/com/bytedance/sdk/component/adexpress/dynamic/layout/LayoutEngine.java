/*
 * Positions a tree of LayoutNode objects into a tree of LayoutItem boxes. measure() first has
 * FlexMeasurer size the root and cache sizes for nodes and rows. layoutChildren() then walks each
 * node's child groups as rows, placing children with a moving cursor plus padding, border, margins
 * and alignment, and recurses into each child. Children with position type 1 are placed relative
 * to their parent, and type 2 relative to the root's cached size via bounds. Each result is
 * written back onto its node through the setLeft/setBottom/setTop/setRight slots, and the root
 * item is kept in frame.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.render.AdRequest;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicConfig;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutItem;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;
import com.bytedance.sdk.component.adexpress.dynamic.model.Point2;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class LayoutEngine {

    /**
     * Root of the positioned tree from the latest measure call, or null before the first one.
     */
    public LayoutItem frame;
    private LayoutNode rootNode;
    private Bounds bounds;
    /**
     * Size cache shared by measure and layoutChildren; every getCachedSize lookup depends on the
     * measureOrCache run done in measure.
     */
    protected FlexMeasurer layout;

    public LayoutEngine(double viewWidth, int maxLineCount, double lineSpace, String tag, AdRequest request) {
        layout = new FlexMeasurer(viewWidth, maxLineCount, lineSpace, tag, request);
    }

    public void setBounds(Bounds bounds) {
        this.bounds = bounds;
    }

    /**
     * measure also clears this cache itself before measuring.
     */
    public void reset() {
        layout.clearCache();
    }

    /**
     * Precondition: a node must have been passed at least once, since a null node reuses rootNode
     * from the previous call.
     */
    public void measure(LayoutNode node, float left, float top)
    {

        if (node != null) rootNode = node;

        LayoutNode itemkey = rootNode;
        // The node's top slot is read as width and its right slot as height, matching how the
        // setters below store width and height.
        float maxWidth = itemkey.getTop();
        float maxHeight = itemkey.getRight();

        // Only a height mode equal to the fixed mode string uses the node's own height; any other
        // mode measures against a height limit of 65536.
        float measureHei = TextUtils.equals(itemkey.getStyleInfo().getLayout().getHeightMode(),
                decrypt_string.decrypt(new int[]{61475, 69, 74, 91, 70, 71})) ? maxHeight : 65536.0F;
        //重置组件缓存
        layout.clearCache();
        //当前组件布局
        layout.measureOrCache(itemkey, maxWidth, measureHei);

        //根据测量结果，返回的尺寸大小，修正轮廓大小
        FlexMeasurer.Size root = layout.getCachedSize(itemkey);

        // Falls back to the node's stored width and height when the measurer cached no size for
        // the root.
        LayoutItem item = new LayoutItem();
        item.node = itemkey;
        item.left = left;
        item.top = top;
        item.width = root != null ? root.width : maxWidth;
        item.height = root != null ? root.height : maxHeight;
        item.id = decrypt_string.decrypt(new int[]{55771, 169, 180, 180, 175});
        // The root's limit is fixed at 1280, while children get their row's spare width instead.
        item.limit = 1280;

        // Slots are written as left to setLeft, top to setBottom, width to setTop and height to
        // setRight; the same mapping is used for every child.
        item.node.setLeft(item.left);
        item.node.setBottom(item.top);
        item.node.setTop(item.width);
        item.node.setRight(item.height);

        // Recursion starts at step 0 and fills item.groups in place.
        frame = layoutChildren(item, 0);

        logTree(frame);
    }

    //打印结点树，Debug 输出
    public void logTree(LayoutItem item) {

        // Logs depth-first: each item, then every item in its rows in order.
        if (item ==null) return;

        String msg = decrypt_string.decrypt(new int[]{55455, 241, 254, 235, 246, 233, 250, 191, 239, 254, 237, 236, 250,
                237, 165, 191, 235, 230, 239, 250, 191, 162, 191}) + item.node.getStyleInfo().getType()
                + decrypt_string.decrypt(new int[]{25375, 36, 63, 104, 118, 123, 107, 119, 63, 34, 63}) + item.width
                + decrypt_string.decrypt(new int[]{56184, 67, 88, 16, 29, 17, 31, 16, 12, 88, 69, 88}) + item.height
                + decrypt_string.decrypt(new int[]{18434, 57, 34, 122, 34, 63, 34}) + item.left
                + decrypt_string.decrypt(new int[]{37845, 238, 245, 172, 245, 232, 245}) + item.top;
        LogUtils.logMessage(decrypt_string.decrypt(new int[]{15154, 118, 75, 92, 83, 95, 91, 81, 113, 83, 92, 68, 83, 65}), msg);
        if (item.groups != null && item.groups.size()>0) {
            for (List<LayoutItem> array: item.groups){
                if(array !=null && array.size()>0){
                   for (LayoutItem item2:array){
                       logTree(item2);
                   }
                }
            }
        }
    }

    /**
     * Positions every child of item row by row and recurses into each one, returning the same item
     * with its groups filled; a node without children returns item unchanged.
     */
    public LayoutItem layoutChildren(LayoutItem item, float step)
    {
        LayoutNode node = item.node;

        if (node == null)return item;

        // Empty groups are removed first so they do not count toward the row count used in the
        // spacing divisions.
        node.removeEmptyChildGroups();
        List<List<LayoutNode>> array = node.getChildGroups();
        if (array == null || array.size() ==0) return item;

        DynamicConfig cfg = node.getStyleInfo().getLayout();
        float top = cfg.getPaddingTop();
        float right= cfg.getPaddingRight();
        float bottom = cfg.getPaddingBottom();
        float left = cfg.getPaddingLeft();
        // The border width is subtracted on both sides of the inner size below, but the starting x
        // and y only add padding.
        float padding = cfg.getBorderWidth();
        String alignItem = cfg.getHorizontalAlign();
        String justifyContent = cfg.getVerticalAlign();

        float x = item.left + left;
        final float y = item.top + top;
        float maxX = item.width-left-right;
        float maxY = item.height - top - bottom;
        // Inner space available to children, for example width 200, padding 10 each side and
        // border 2 gives 176.
        final float maxXn = maxX - padding*2;
        final float maxYn = maxY - padding*2;

        //创建游标
        final Point2 cursor = new Point2(x, y);
        // Rows are appended into this list, which is created on first use.
        if (item.groups ==null) item.groups = new ArrayList<List<LayoutItem>> ();

        // Uses each row's cached group size as its height contribution.
        float totalHeight = 0;
        for (List<LayoutNode> row: array) {
            FlexMeasurer.Size childSize = layout.getCachedGroupSize(row);
            if (childSize !=null)  totalHeight+=childSize.height;
        }

        String spaceBetween = decrypt_string.decrypt(new int[]{19291, 40, 43, 58, 56, 62, 118, 57, 62, 47, 44, 62, 62, 53});
        String spaceEvenly = decrypt_string.decrypt(new int[]{36649, 90, 89, 72, 74, 76, 4, 72, 91, 70, 92, 71, 77});
        String alignEnd = decrypt_string.decrypt(new int[]{27836, 218, 208, 217, 196, 145, 217, 210, 216});
        String alignCenter = decrypt_string.decrypt(new int[]{21951, 220, 218, 209, 203, 218, 205});

        //确定根布局默认纵向偏移位置
        float offY = 0;
        float stepY = 0;
        // Vertical distribution only applies when rows leave spare room; overflowing content
        // starts at the top padding.
        if (totalHeight<maxYn)
        {
            if (TextUtils.equals(justifyContent, alignCenter)){
                offY = (maxYn-totalHeight)/2;
            }else if (TextUtils.equals(justifyContent, alignEnd)){
                offY =  maxYn-totalHeight;
            }else if (TextUtils.equals(justifyContent, spaceEvenly)){
                // With maxYn 100, rows totalling 70 and 2 rows, the evenly mode gives 10 before
                // the first row and 10 between rows, while centre would give offY 15.
                offY = FloatUtils.normalize((maxYn-totalHeight)/(array.size()+1));
                stepY =  offY;
            }else {
                if (TextUtils.equals(justifyContent, spaceBetween) && array.size()>1){
                    // In the same case the between mode gives stepY 30 and no leading offset; with
                    // a single row nothing is spread.
                    stepY = FloatUtils.normalize((maxYn-totalHeight)/(array.size()-1));
                }
            }
        }
        cursor.y += offY;
        int i = 0;
        for (List<LayoutNode> row: array) {
            // Incremented before use, so the first row is index 1 and groups index 0 is never
            // filled by this loop.
            i++;

            // Grows the list until index i exists; from an empty list, i 1 adds two lists, then i
            // 2 adds one more.
            if (i>= item.groups.size()){
                int count = i - item.groups.size()+1;
                for (int a =0;a<count;a++){
                    item.groups.add(new ArrayList<LayoutItem>());
                }
            }

            // Width taken by in-flow children, skipping those whose width mode matches the fixed
            // mode string and position types 1 and 2.
            float weight = 0;
            for (LayoutNode n: row) {
                DynamicConfig nCfg = n.getStyleInfo().getLayout();
                String key = nCfg.getWidthMode();
                int type = nCfg.getPositionType();
                if (TextUtils.equals(key, decrypt_string.decrypt(new int[]{34425, 31, 21, 28, 1}))|| type ==1 || type ==2) continue;
                FlexMeasurer.Size child = layout.getCachedSize(n);
                if (child !=null) weight+=child.width;
            }

            // Spare row width handed to each child as its limit, clamped at 0 when the row
            // overflows.
            float spcwidth = Math.max(maxXn-weight,0);

            //确定X偏移
            float offX = 0;
            float stepX = 0;
            // Unlike weight, this sum includes children of every width mode and only skips
            // position types 1 and 2.
            float fixedWidth = 0;
            for (LayoutNode n : row) {
                DynamicConfig nCfg = n.getStyleInfo().getLayout();
                int type = nCfg.getPositionType();
                if (type == 1 || type == 2) continue;
                FlexMeasurer.Size child = layout.getCachedSize(n);
                if (child != null) fixedWidth += child.width;
            }

            // Horizontal spacing follows the vertical rules, but it divides by row.size(), which
            // also counts positioned children.
            if (fixedWidth < maxXn) {
                if (TextUtils.equals(alignItem, alignCenter)) {
                    offX = (maxXn - fixedWidth) / 2;
                } else if (TextUtils.equals(alignItem, alignEnd)) {
                    offX = maxXn - fixedWidth;
                } else if (TextUtils.equals(alignItem, spaceEvenly)) {
                    offX = FloatUtils.normalize((maxXn - fixedWidth) / (row.size() + 1));
                    stepX = offX;
                } else if (TextUtils.equals(alignItem, spaceBetween) && row.size() > 1) {
                    stepX = FloatUtils.normalize((maxXn - fixedWidth) / (row.size() - 1));
                }
            }


            // cursor.x was reset to the row start at the end of the previous row, so offX applies
            // per row.
            cursor.x += offX;
            //计算本行的布局高度

            float rowHeight = 0;
            // Row height is the tallest in-flow child; positioned children contribute 0.
            for (LayoutNode k : row) {
                float h = layout.getCachedSize(k) != null
                        ? layout.getCachedSize(k).height
                        : 0;
                DynamicConfig dc = k.getStyleInfo().getLayout();
                int type = dc.getPositionType();
                float hh = type== 1 || type == 2? 0 : h;
                rowHeight = Math.max(rowHeight,hh);
            }

            //逐个布局本行组件
            for (LayoutNode dd:row){

                FlexMeasurer.Size size = layout.getCachedSize(dd);
                DynamicConfig dc = dd.getStyleInfo().getLayout();
                // leftkey holds the right margin and rightkey the left margin; the left margin
                // shifts the child right and both are removed from its size.
                float topkey = dc.getMarginTop();
                float leftkey = dc.getMarginRight();
                float bottomkey = dc.getMarginBottom();
                float rightkey= dc.getMarginLeft();

                float width = size ==null? 0: size.width;
                float height = size ==null? 0: size.height;

                //节点标签匹配时，以当前行号作为 step
                if (TextUtils.equals(item.node.getTag(), decrypt_string.decrypt(new int[]{5094, 148, 137, 137, 146}))) {
                    step = i;
                }

                // basePos may be the shared cursor object, but its values are copied into itemk
                // before the cursor moves.
                Point2 basePos = dc.getPositionType() == 1 ?
                        computeChildOffset(item,dc,width-leftkey-rightkey,height-topkey -bottomkey)
                        :cursor;

                // Type 2 ignores the parent and places the child against the root's cached size,
                // so setBounds must have been called first.
                if (dc.getPositionType() == 2){
                    basePos = computeOffset(dc,
                            layout.getCachedSize(rootNode),
                            new FlexMeasurer.Size(width-leftkey-rightkey,height-topkey -bottomkey));
                }

                // Cross-axis alignment inside the row uses the parent's row-item align; with
                // rowHeight 40 and child height 30, centre shifts 5 and end shifts 10.
                float offYk = 0;
                String align = cfg.getRowItemAlign();
                if (rowHeight>height && TextUtils.equals(align,
                        decrypt_string.decrypt(new int[]{39396, 130, 136, 129, 156, 201, 151, 144, 133, 150, 144}))==false){
                    if (align.equals(alignCenter)){
                        offYk = (rowHeight-height)/2;
                    } else if (align.equals(alignEnd)) {
                        offYk =  rowHeight - height;
                    }
                }

                LayoutItem itemk = new LayoutItem();
                // Positions are absolute, because the cursor already includes the parent's left
                // and top.
                itemk.left = basePos.x+rightkey;
                itemk.top = basePos.y+topkey+offYk;
                itemk.width = width-leftkey-rightkey;
                itemk.height = height-topkey -bottomkey;
                itemk.id = item.id + decrypt_string.decrypt(new int[]{40657, 255}) + dd.getTag();
                itemk.parent = item;
                itemk.node =dd;
                // Every child in the row receives the same spare width computed above.
                itemk.limit = spcwidth;
                itemk.row = row;
                itemk.node.setLeft(itemk.left);
                itemk.node.setBottom(itemk.top);
                itemk.node.setTop(itemk.width);
                itemk.node.setRight(itemk.height);
                // The recursion returns itemk itself, now carrying its own rows.
                LayoutItem group = layoutChildren(itemk,step);
                item.groups.get(i).add(group);

                // Only in-flow children advance the cursor, by their cached width including
                // margins plus the row's gap.
                int type = dc.getPositionType();
                if (type !=1 && type !=2){
                    cursor.x +=  width+stepX;
                }

            }
            // Next row starts at the padded left edge, below the tallest child plus the vertical
            // gap.
            cursor.x = x;
            cursor.y += rowHeight + stepY;
        }
        return  item;
    }

    //按根布局尺寸计算定位位置
    private Point2 computeOffset(DynamicConfig cfg, FlexMeasurer.Size itemSize, FlexMeasurer.Size selfSize) {
        // Returns a position in the root's coordinate frame without adding the parent's origin;
        // the left offset wins over right and top wins over bottom, and with neither set that axis
        // stays 0.
        float _t = cfg.getOffsetTop();
        float _b = cfg.getOffsetBottom();
        float _l = cfg.getOffsetLeft();
        float _r = cfg.getOffsetRight();

        boolean _ht = cfg.hasOffsetTop();
        boolean _hb = cfg.hasOffsetBottom();
        boolean _hl = cfg.hasOffsetLeft();
        boolean _hr = cfg.hasOffsetRight();

        float width = 0;
        float height = 0;

        if (_hl){
            width = _l;
        } else if (_hr) {
            // A nonzero bounds limit caps the root size; with root width 300, no cap, right offset
            // 10 and child width 50, x is 240.
            float parentWidth = bounds.maxWidth != 0
                    ? Math.min(bounds.maxWidth,itemSize.width)
                    :itemSize.width;
            width = parentWidth - _r - selfSize.width;
        }

        if (_ht){
            height = _t;
        } else if (_hb){
            float parentHeight = bounds.maxHeight != 0
                    ?  Math.min(bounds.maxHeight,itemSize.height)
                    : itemSize.height;
            height = parentHeight - _b - selfSize.height;
        }
        return new Point2(width, height);
    }


    //根据对齐方式确定子元素位置
    private Point2 computeChildOffset(LayoutItem item, DynamicConfig cfg, float width, float height){

        // Starts from the parent's top-left, which is kept for any align mode not matched below or
        // for axes with no offset.
        float x = item.left;
        float y = item.top;
        float _t = cfg.getOffsetTop();
        float _b = cfg.getOffsetBottom();
        float _l = cfg.getOffsetLeft();
        float _r = cfg.getOffsetRight();

        boolean _ht = cfg.hasOffsetTop();
        boolean _hb = cfg.hasOffsetBottom();
        boolean _hl = cfg.hasOffsetLeft();
        boolean _hr = cfg.hasOffsetRight();


        String alig = cfg.getAlignMode();

        float parentWidth = item.width;
        float parentHeight = item.height;

        // The first mode positions both axes from offsets, the second centres horizontally, the
        // third centres vertically, and the fourth centres both.
        if(TextUtils.equals(alig, decrypt_string.decrypt(new int[]{57072, 192}))){

            if (_hl){
                x = item.left +_l;
            }else if (_hr){
                x  = item.left + parentWidth - _r - width;
            }

            if (_ht){
                y = item.top + _t;
            }else if (_hb){
                y = item.top + parentHeight -_b - height;
            }
        } else if (TextUtils.equals(alig, decrypt_string.decrypt(new int[]{34727, 150}))) {
            // For example, a parent at left 0 with width 200 and a child of width 50 gives x 75.
            x = item.left + (parentWidth - width)/2;

            if (_ht){
                y = item.top + _t;
            }else if (_hb){
                y = item.top + parentHeight -_b - height;
            }
        } else if (TextUtils.equals(alig, decrypt_string.decrypt(new int[]{24138, 120}))) {
            y  = item.top + (parentHeight - height)/2;

            if (_hl){
                x = item.left +_l;
            }else if (_hr){
                x  = item.left + parentWidth - _r - width;
            }
        } else if (TextUtils.equals(alig, decrypt_string.decrypt(new int[]{57838, 221}))) {
            x  = item.left + (parentWidth - width)/2;
            y = item.top + (parentHeight - height)/2;
        }
        return new Point2(x,y);
    }

    /**
     * Limits used only by computeOffset; a maxWidth or maxHeight of 0 means the root's cached size
     * is used uncapped.
     */
    static class Bounds {
        float maxWidth;
        float maxHeight;
        float padding;
    }

}
