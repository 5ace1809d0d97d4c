/*
 * Turns one parsed layout node into the matching on-screen widget for a dynamic render.
 * createWidget reads an integer type code from the node's style info and picks a widget class with
 * a switch. A few codes check extra state: a feature switch, the layout direction, or the root
 * view's render request. Every widget built here gets the same context, root view and node. After
 * construction, the root view's render request supplies the sensor setting for the widget. Unknown
 * codes, missing inputs and a few guarded branches give null, so callers must handle a null
 * widget.
 */
package com.bytedance.sdk.component.adexpress.dynamic.controller;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.ExpressFeatures;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseInternalScrollWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseScrollWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicButton;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicClose;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicDislike;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicDislikeFeedBack;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicImageFlipSlide;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicImageView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicLeisureWidget;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicLogoAd;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicLogoUnion;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicLottie;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicMutedView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicPrivacyView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicRoot;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicRootView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicSkipCountDown;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicSkipCountDownBtn;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicSkipCountDownContainer;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicSplitLineView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicStarView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTextView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTimeOuter;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTimeOuterContainerWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTimeOuterRewardFullSkip;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTimeOuterSkip;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicUnKnowView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicVerticalScrollWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicVideoView;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;
import com.bytedance.sdk.component.adexpress.render.AdRequest;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

public class DynamicWidgetFactory {

    /**
     * Returns a new widget for the node, or null when any argument or the node's style info is
     * missing. Null is also returned for a code no case lists, when code 28 runs with the feature
     * switch off, or when code 28 has no render request. The caller decides where the widget is
     * attached; this method only creates and configures it.
     */
    public static DynamicBaseWidget createWidget(Context context, DynamicRootView dynamicRootView, LayoutNode dynamicLayout) {
        if (context == null || dynamicRootView == null || dynamicLayout == null || dynamicLayout.getStyleInfo() == null)
            return null;

        DynamicBaseWidget dynamicBaseWidget = null;
        // The code comes from the style info, not from the node itself, so two nodes with the same
        // code always get the same class, apart from the guarded cases 15, 26 and 28.
        switch (dynamicLayout.getStyleInfo().resolveTypeCode()) {
            case 0:
                dynamicBaseWidget = new DynamicTextView(context, dynamicRootView, dynamicLayout);
                break;
            case 18:
                dynamicBaseWidget = new DynamicSplitLineView(context, dynamicRootView, dynamicLayout);
                break;
            case 1:
            // Codes 1 and 16 share one image widget class; any difference between them must be
            // handled inside DynamicImageView from the node data.
            case 16:
                dynamicBaseWidget = new DynamicImageView(context, dynamicRootView, dynamicLayout);
                break;
            case 2:
                dynamicBaseWidget = new DynamicButton(context, dynamicRootView, dynamicLayout);
                break;
            case 5:
                dynamicBaseWidget = new DynamicLogoUnion(context, dynamicRootView, dynamicLayout);
                break;
            case 4:
                dynamicBaseWidget = new DynamicLogoAd(context, dynamicRootView, dynamicLayout);
                break;
            case 3:
                dynamicBaseWidget = new DynamicDislike(context, dynamicRootView, dynamicLayout);
                break;
            case 7:
                dynamicBaseWidget = new DynamicVideoView(context, dynamicRootView, dynamicLayout);
                break;
            case 10:
                dynamicBaseWidget = new DynamicMutedView(context, dynamicRootView, dynamicLayout);
                break;
            case 11:
                dynamicBaseWidget = new DynamicStarView(context, dynamicRootView, dynamicLayout);
                break;
            case 12:
                dynamicBaseWidget = new DynamicDislikeFeedBack(context, dynamicRootView, dynamicLayout);
                break;
            case 13:
                dynamicBaseWidget = new DynamicTimeOuter(context, dynamicRootView, dynamicLayout);
                break;
            case 14:
                dynamicBaseWidget = new DynamicTimeOuterContainerWidgetImp(context, dynamicRootView, dynamicLayout);
                break;
            case 15:
                // Code 15 depends on the global ExpressFeatures switch. When it is on, the
                // reward/full skip variant is built; otherwise the plain skip widget is used, the
                // same class that code 27 always gets.
                if (ExpressFeatures.isEnabled()) {
                    dynamicBaseWidget = new DynamicTimeOuterRewardFullSkip(context, dynamicRootView, dynamicLayout);
                } else {
                    dynamicBaseWidget = new DynamicTimeOuterSkip(context, dynamicRootView, dynamicLayout);
                }
                break;

            case 19:
                dynamicBaseWidget = new DynamicSkipCountDownContainer(context, dynamicRootView, dynamicLayout);
                break;
            case 20:
                dynamicBaseWidget = new DynamicSkipCountDown(context, dynamicRootView, dynamicLayout);
                break;
            case 21:
                dynamicBaseWidget = new DynamicSkipCountDownBtn(context, dynamicRootView, dynamicLayout);
                break;
            case 22:
                dynamicBaseWidget = new DynamicClose(context, dynamicRootView, dynamicLayout);
                break;
            case 27:
                dynamicBaseWidget = new DynamicTimeOuterSkip(context, dynamicRootView, dynamicLayout);
                break;
            case 8:
                dynamicBaseWidget = new DynamicRoot(context, dynamicRootView, dynamicLayout);
                break;
            case 23:
                dynamicBaseWidget = new DynamicPrivacyView(context, dynamicRootView, dynamicLayout);
                break;
            case 24:
                dynamicBaseWidget = new DynamicBaseScrollWidgetImp(context, dynamicRootView, dynamicLayout);
                break;
            case 25:
                dynamicBaseWidget = new DynamicLeisureWidget(context, dynamicRootView, dynamicLayout);
                break;
            case 26:
                // Only code 26 reads the layout's direction string. getLayout() must be non-null
                // here, because no null check guards it.
                String type = dynamicLayout.getStyleInfo().getLayout().getDirection();
                // The constant sits on the left of equals, so a null direction simply fails the
                // match and falls through to the internal scroll widget rather than throwing.
                if (decrypt_string.decrypt(new int[]{10543, 89, 74, 93, 91, 70, 76, 78, 67}).equals(type))
                    dynamicBaseWidget = new DynamicVerticalScrollWidgetImp(context, dynamicRootView, dynamicLayout);
                else
                    dynamicBaseWidget = new DynamicBaseInternalScrollWidgetImp(context, dynamicRootView, dynamicLayout);
                break;
            case 28:
                // With the feature switch off, code 28 breaks out with a null widget, so the
                // sensor step below is skipped and null is returned.
                if (!ExpressFeatures.isEnabled())
                    break;
                // The animation widget needs data carried by the render request, so a missing
                // request returns null at once instead of building a widget without data.
                AdRequest request = dynamicRootView.getRenderRequest();
                if (request == null) {
                    return null;
                }
                LogUtils.log(decrypt_string.decrypt(new int[]{37622, 178, 143, 152, 151, 155, 159, 149, 160, 159, 147, 129, 176, 151, 149, 130, 153, 132, 143}), decrypt_string.decrypt(new int[]{22024, 124, 113, 120, 109, 40, 97, 123, 40, 100, 103, 124, 124, 97, 109}));


                // Unlike every other case, this constructor also takes the request's animation
                // data as a fourth argument.
                dynamicBaseWidget = new DynamicLottie(context, dynamicRootView, dynamicLayout, request.getLottieData());
                break;
            case 29:
                dynamicBaseWidget = new DynamicImageFlipSlide(context, dynamicRootView, dynamicLayout);
                break;
            // Code -1 maps to an explicit fallback widget, whereas codes that no case lists
            // produce null; callers see these two outcomes differently.
            case -1:
                dynamicBaseWidget = new DynamicUnKnowView(context, dynamicRootView, dynamicLayout);
                break;
            case 6:
            case 9:
            // Codes 6, 9 and 17 have no specialised class and share the generic base
            // implementation.
            case 17:
                dynamicBaseWidget = new DynamicBaseWidgetImp(context, dynamicRootView, dynamicLayout);
                break;
        }
        // The sensor flag is copied only when a widget was made and the root view has a render
        // request. Without a request, the widget keeps whatever default its own class sets.
        if (dynamicBaseWidget != null && dynamicRootView.getRenderRequest() != null) {
            dynamicBaseWidget.setCanUseSensor(dynamicRootView.getRenderRequest().canUseSensor());
        }
        // May be null, as described above.
        return dynamicBaseWidget;
    }
}
