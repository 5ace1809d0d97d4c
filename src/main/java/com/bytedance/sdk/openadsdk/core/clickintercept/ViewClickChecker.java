/*
 * Decides whether a click on an ad view passes. handle returns the negation of isBlockedView for
 * the inherited clickView. isBlockedView checks, in order, a tag marker on the view, whether the
 * view id is in the config's id list, and a fallback mode; mode 1 lets clickConfig's switch
 * decide. containsBlockedId fills an empty id list with defaults, and hitTestClickArea uses it to
 * search a view tree for a listed child under a screen point.
 */
package com.bytedance.sdk.openadsdk.core.clickintercept;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.common.decrypt_string;

import java.util.List;
import java.util.Map;

/**
 * View 点击检查拦截器
 *
 * 检查广告 View 是否应该被拦截。
 */
public class ViewClickChecker extends BaseClickInterceptor {

    public ViewClickChecker() {
        // 默认构造函数
    }

    public ViewClickChecker(AdModel adModel, Context context) {
        this.adModel = adModel;
        this.context = context;
    }

    @Override
    public boolean handle(Map<String, Object> params) {
        // True lets the click through. A null view or a null ad model counts as blocked, so such
        // clicks are rejected.
        return !isBlockedView(clickView);
    }

    /**
     * 检查视图是否被拦截
     */
    public boolean isBlockedView(View view) {
        if (view == null || adModel == null) {
            return true;
        }

        // 检查点击按钮类型标记
        String clickTag = String.valueOf(view.getTag(2097610717));
        // getTag is checked again instead of clickTag alone, because String.valueOf turns a null
        // tag into the text "null", which is not empty.
        if (view.getTag(2097610717) != null && !TextUtils.isEmpty(clickTag)) {
            // A tagged view is decided here: if the tag equals the constant, clickConfig's switch
            // decides, and any other tag value blocks.
            return decrypt_string.decrypt(new int[]{15177, 42, 37, 32, 42, 34}).equals(clickTag)
                    ? clickConfig.isSwitchOn()
                    : true;
        }

        // Falls back to the SDK-wide context when none was given; ctx is passed on, but
        // containsBlockedId does not read it.
        Context ctx = context != null ? context : AdSdkContext.getContext();

        // 检查广告位配置类型的视图
        if (containsBlockedId(view, ctx)) {
            // Listed views and other views each have their own mode on the ad model; only mode 1
            // lets the switch decide, and any other mode blocks.
            if (adModel.getListedViewClickMode() == 1) {
                return clickConfig.isSwitchOn();
            }
            return true;
        }

        // 默认拦截逻辑
        if (adModel.getOtherViewClickMode() == 1) {
            return clickConfig.isSwitchOn();
        }

        return true;
    }

    /**
     * 检查 View id 是否在拦截列表中
     */
    public boolean containsBlockedId(View view, Context context) {
        int id = view.getId();
        boolean found = false;

        List<Integer> idList = clickConfig.getViewIdList();
        // An empty list that is not null is filled in place with eight default ids. A null list
        // stays null, and then no id is found.
        if (idList != null && idList.size() == 0) {
            idList.add(2114387835);
            idList.add(2114387869);
            idList.add(2114387636);
            idList.add(2114387469);
            idList.add(2114387471);
            idList.add(2114387962);
            idList.add(2114387731);
            idList.add(2114387628);
        }

        if (idList != null && idList.contains(id)) {
            found = true;
        }
        return found;
    }

    /**
     * 检查点击点是否在视图区域内
     */
    public boolean hitTestClickArea(View view, Point clickPoint) {
        // Depth-first search. A listed child that contains the click decides the result; one that
        // does not is skipped and its later siblings are still checked. A non-group view returns false.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                Context ctx = context != null ? context : AdSdkContext.getContext();

                if (containsBlockedId(child, ctx)) {
                    int[] loc = new int[2];
                    // The bounds are in screen coordinates, so clickPoint must be in screen
                    // coordinates too, and the edges are inclusive. For example, a child at (100,
                    // 200) sized 50x40 accepts x from 100 to 150 and y from 200 to 240.
                    child.getLocationOnScreen(loc);
                    if (clickPoint.x >= loc[0]
                            && clickPoint.x <= loc[0] + child.getWidth()
                            && clickPoint.y >= loc[1]
                            && clickPoint.y <= loc[1] + child.getHeight()) {
                        return true;
                    }
                    continue;
                }

                if (hitTestClickArea(child, clickPoint)) {
                    return true;
                }
            }
        }
        return false;
    }
}
