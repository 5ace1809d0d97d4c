/*
 * Assembles several overlay view trees in code and returns each root without attaching it to a
 * parent. Each builder needs only a Context and builds fresh views on every call. Sizes are scaled
 * through DisplayUtils.dpToPx. Drawables and strings are fetched through StringResolver, from
 * names that decrypt_string.decrypt produces. The methods share no state and can be called in any
 * order; what ties them to callers is the fixed child ids, several of which repeat across
 * builders. Many children start transparent, INVISIBLE, zero-tall or without text, so they show
 * nothing until something changes them after creation.
 */
package com.bytedance.sdk.component.adexpress.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.adsdk.lottie.LottieAnimationView;
import com.bytedance.sdk.component.adexpress.drawable.ShapeDrawableUtils;
import com.bytedance.sdk.component.adexpress.widget.FlowLightView;
import com.bytedance.sdk.component.utils.DisplayUtils;
import com.bytedance.sdk.component.utils.StringResolver;
import com.common.decrypt_string;

/**
 * Builds the interaction views of express ads in code; the raw numbers passed to setId are the view ids
 * that callers look the children up by.
 */
public class AdViewFactory {

    /**
     * Fills the parent and uses gravity 81, which is Gravity.BOTTOM (80) plus CENTER_HORIZONTAL
     * (1), to pin a 46 by 32 dp pill with one icon to the bottom middle. No id or listener is set
     * anywhere in this tree, so the returned root is the only handle a caller gets.
     */
    public static View createCloseButton(Context context) {
        LinearLayout closeLayout = new LinearLayout(context);
        closeLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        closeLayout.setGravity(81);

        LinearLayout btnLayout = new LinearLayout(context);
        btnLayout.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 46.0f), DisplayUtils.dpToPx(context, 32.0f)));
        // The shape arguments go to ShapeDrawableUtils.createShape in its own order, and the sizes
        // among them are already pixels from dpToPx. Both decoded strings pass through
        // Color.parseColor, which throws IllegalArgumentException unless they are valid color
        // strings.
        btnLayout.setBackground(ShapeDrawableUtils.createShape(0,
                Color.parseColor(decrypt_string.decrypt(new int[]{21275, 56, 34, 34, 43, 43, 43, 43, 43, 43})),
                new int[]{DisplayUtils.dpToPx(context, 40.0f)}, null, DisplayUtils.dpToPx(context, 1.0f),
                Color.parseColor(decrypt_string.decrypt(new int[]{51615, 188, 167, 167, 217, 217, 217, 217, 217, 217}))));
        // Gravity 17 is CENTER (16 + 1) and orientation 1 is VERTICAL, so the single icon sits in
        // the middle of the pill.
        btnLayout.setGravity(17);
        btnLayout.setOrientation(1);

        ImageView crossIcon = new ImageView(context);
        crossIcon.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The drawable goes in as a background, not as an image. With WRAP_CONTENT and no image
        // drawable, the view's size then comes from the background's minimum size.
        crossIcon.setBackground(StringResolver.getDrawable(context, decrypt_string.decrypt(new int[]{51465, 125, 125, 86, 122, 121, 101, 104, 122, 97, 86, 122, 101, 96, 109, 108, 86, 124, 121, 86, 56, 57})));

        // The icon goes into the pill and the pill into the full-size layout; the outer layout is
        // the one returned.
        btnLayout.addView(crossIcon);
        closeLayout.addView(btnLayout);
        return closeLayout;
    }

    /**
     * Builds three overlapping dot images and a caption inside a 100 dp band. The caption's text
     * is left unset, so it starts empty.
     */
    public static View createDotLoadingView(Context context) {
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mainLayout.setGravity(81);

        LinearLayout innerLayout = new LinearLayout(context);
        // Holds the band at 100 dp tall; the outer gravity 81 keeps it at the bottom middle of a
        // parent-sized root.
        innerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 100.0f)));
        innerLayout.setGravity(17);
        innerLayout.setOrientation(1);

        // A FrameLayout lets the three dots share one cell instead of following one another. Its
        // WRAP_CONTENT height ends at the lowest dot: 14 dp margin + 15 dp height = 29 dp.
        FrameLayout dotsContainer = new FrameLayout(context);
        dotsContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView dot1 = new ImageView(context);
        dot1.setId(2097610751);
        FrameLayout.LayoutParams dot1Params = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(context, 19.0f), DisplayUtils.dpToPx(context, 15.0f));
        // Gravity 1 is CENTER_HORIZONTAL inside the FrameLayout; with no top margin this dot is
        // the topmost one.
        dot1Params.gravity = 1;
        dot1.setLayoutParams(dot1Params);
        dot1.setScaleType(ImageView.ScaleType.FIT_XY);
        // The decoded name is computed once and reused for all three dots, while
        // StringResolver.getDrawable is still called once per dot.
        String dotResource = decrypt_string.decrypt(new int[]{18935, 131, 131, 168, 128, 159, 158, 131, 146, 168, 132, 155, 158, 147, 146, 168, 130, 135});
        dot1.setImageDrawable(StringResolver.getDrawable(context, dotResource));

        ImageView dot2 = new ImageView(context);
        dot2.setId(2097610750);
        FrameLayout.LayoutParams dot2Params = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(context, 19.0f), DisplayUtils.dpToPx(context, 15.0f));
        dot2Params.gravity = 1;
        // Top margins step by 7 dp (0, 7, 14) while each dot is 15 dp tall, so neighbouring dots
        // overlap by 8 dp.
        dot2Params.topMargin = DisplayUtils.dpToPx(context, 7.0f);
        dot2.setLayoutParams(dot2Params);
        dot2.setScaleType(ImageView.ScaleType.FIT_XY);
        dot2.setImageDrawable(StringResolver.getDrawable(context, dotResource));

        ImageView dot3 = new ImageView(context);
        dot3.setId(2097610749);
        FrameLayout.LayoutParams dot3Params = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(context, 19.0f), DisplayUtils.dpToPx(context, 15.0f));
        dot3Params.gravity = 1;
        dot3Params.topMargin = DisplayUtils.dpToPx(context, 14.0f);
        dot3.setLayoutParams(dot3Params);
        dot3.setScaleType(ImageView.ScaleType.FIT_XY);
        dot3.setImageDrawable(StringResolver.getDrawable(context, dotResource));

        dotsContainer.addView(dot1);
        dotsContainer.addView(dot2);
        dotsContainer.addView(dot3);

        innerLayout.addView(dotsContainer);

        // A zero-height view with weight 1 takes all the height left in the band. This pushes the
        // caption to the bottom: 100 dp minus 29 dp of dots, the caption's own height and its 5 dp
        // margin.
        View spacer = new View(context);
        spacer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        innerLayout.addView(spacer);

        TextView loadingText = new TextView(context);
        loadingText.setId(2097610748);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 5 dp bottom margin keeps the caption off the band's lower edge.
        textParams.setMargins(0, 0, 0, DisplayUtils.dpToPx(context, 5.0f));
        loadingText.setLayoutParams(textParams);
        // Gravity 1 centers the text across the full-width TextView. Color -1 is 0xFFFFFFFF,
        // opaque white. Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the 14 does not follow the
        // user's font scale.
        loadingText.setGravity(1);
        loadingText.setTextColor(-1);
        loadingText.setTextSize(1, 14.0f);

        innerLayout.addView(loadingText);
        mainLayout.addView(innerLayout);
        return mainLayout;
    }

    /**
     * Lays out a padded horizontal pill with an icon followed by a text. Only the text gets an id,
     * and its content is not set here, so it starts empty.
     */
    public static View createHintView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setBackground(StringResolver.getDrawable(context, decrypt_string.decrypt(new int[]{55684, 240, 240, 219, 247, 244, 232, 229, 247, 236, 219, 241, 234, 232, 235, 231, 239, 219, 230, 240, 234, 219, 230, 227})));
        // Padding is 38 dp left and right and 20 dp top and bottom. With WRAP_CONTENT, the
        // background spans the two children plus these paddings.
        layout.setPadding(DisplayUtils.dpToPx(context, 38.0f), DisplayUtils.dpToPx(context, 20.0f), DisplayUtils.dpToPx(context, 38.0f), DisplayUtils.dpToPx(context, 20.0f));
        layout.setGravity(17);
        // Orientation 0 is HORIZONTAL, and gravity 17 centers the icon and text both ways inside
        // the pill.
        layout.setOrientation(0);

        ImageView icon = new ImageView(context);
        icon.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        icon.setBackground(StringResolver.getDrawable(context, decrypt_string.decrypt(new int[]{6036, 224, 224, 203, 231, 228, 248, 245, 231, 252, 203, 231, 252, 245, 255, 241, 203, 252, 245, 250, 240})));

        TextView hintText = new TextView(context);
        hintText.setId(2097610747);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // An 8 dp left margin separates the text from the icon.
        textParams.setMargins(DisplayUtils.dpToPx(context, 8.0f), 0, 0, 0);
        hintText.setLayoutParams(textParams);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so unlike the dip sizes elsewhere in this class,
        // 17 scales with the user's font setting.
        hintText.setTextSize(2, 17.0f);
        hintText.setTextColor(-1);

        layout.addView(icon);
        layout.addView(hintText);
        return layout;
    }

    /**
     * Builds a 247 by 56 dp bar holding a start icon, a FlowLightView strip and an end icon, with
     * a status text under the bar. The root wraps its content, so it is as wide as the bar or the
     * text, whichever is wider.
     */
    public static View createUnlockSlideView(Context context) {
        RelativeLayout mainLayout = new RelativeLayout(context);
        mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RelativeLayout sliderBar = new RelativeLayout(context);
        sliderBar.setId(2097610746);
        // CENTER_HORIZONTAL keeps the bar centered over the status text when that text is wider
        // than 247 dp.
        RelativeLayout.LayoutParams sliderParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(context, 247.0f), DisplayUtils.dpToPx(context, 56.0f));
        sliderParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        sliderBar.setLayoutParams(sliderParams);
        sliderBar.setBackground(StringResolver.getDrawable(context, decrypt_string.decrypt(new int[]{20648, 220, 220, 247, 219, 216, 196, 201, 219, 192, 247, 221, 198, 196, 199, 203, 195, 247, 202, 220, 198, 247, 202, 207})));

        ImageView sliderIcon = new ImageView(context);
        sliderIcon.setId(2097610745);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(context, 48.0f), DisplayUtils.dpToPx(context, 48.0f));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The 4 dp left margin with ALIGN_PARENT_START puts the 48 dp icon at x 4 to 52 dp inside
        // the bar.
        iconParams.setMargins(DisplayUtils.dpToPx(context, 4.0f), 0, 0, 0);
        sliderIcon.setLayoutParams(iconParams);
        sliderIcon.setImageDrawable(StringResolver.getDrawable(context, decrypt_string.decrypt(new int[]{37238, 2, 2, 41, 5, 6, 26, 23, 5, 30, 41, 3, 24, 26, 25, 21, 29, 41, 31, 27, 23, 17, 19, 41, 17, 25})));

        FlowLightView flowView = new FlowLightView(context);
        flowView.setId(2097610744);
        RelativeLayout.LayoutParams flowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 24.0f));
        flowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        flowParams.setMargins(DisplayUtils.dpToPx(context, 12.0f), 0, DisplayUtils.dpToPx(context, 12.0f), 0);
        // START_OF names the end icon, which is added after this view. RelativeLayout resolves
        // sibling rules by id when it measures, not in addView order.
        flowParams.addRule(RelativeLayout.START_OF, 2097610743);
        // With both edges anchored, the MATCH_PARENT width becomes the gap between the icons minus
        // the 12 dp margins. The start icon ends at 52 dp and the end icon starts at 247 − 4 − 48
        // = 195 dp, so the strip spans 64 to 183 dp, 119 dp wide.
        flowParams.addRule(RelativeLayout.END_OF, 2097610745);
        flowView.setLayoutParams(flowParams);

        ImageView arrowIcon = new ImageView(context);
        arrowIcon.setId(2097610743);
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(context, 48.0f), DisplayUtils.dpToPx(context, 48.0f));
        // ALIGN_PARENT_END with the 4 dp end margin fixes this icon's place. No rule anchors its
        // start edge, so the 2 dp start margin does not move it.
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowParams.setMarginStart(DisplayUtils.dpToPx(context, 2.0f));
        arrowParams.setMarginEnd(DisplayUtils.dpToPx(context, 4.0f));
        arrowIcon.setLayoutParams(arrowParams);
        arrowIcon.setImageDrawable(StringResolver.getDrawable(context, decrypt_string.decrypt(new int[]{43008, 116, 116, 95, 115, 112, 108, 97, 115, 104, 95, 117, 110, 108, 111, 99, 107, 95, 105, 99, 111, 110, 95, 101, 109, 112, 116, 121})));

        // These three go into the bar only; the bar and the status text are added to the root at
        // the end.
        sliderBar.addView(sliderIcon);
        sliderBar.addView(flowView);
        sliderBar.addView(arrowIcon);

        TextView statusText = new TextView(context);
        statusText.setId(2097610742);
        RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // BELOW refers to the bar's id; this works because the bar and the text are siblings in
        // the same RelativeLayout.
        statusParams.addRule(RelativeLayout.BELOW, 2097610746);
        statusParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        statusParams.setMargins(0, DisplayUtils.dpToPx(context, 12.0f), 0, 0);
        statusText.setLayoutParams(statusParams);
        statusText.setTextColor(-1);
        // Radius and offsets go through dpToPx, so they scale with density, unlike the raw 4.0f
        // and 3.0f shadows in the splash, countdown and card tip builders. The decoded string must
        // parse as a color or Color.parseColor throws.
        int shadowColor = Color.parseColor(decrypt_string.decrypt(new int[]{25740, 175, 181, 181, 188, 188, 188, 188, 188, 188}));
        statusText.setShadowLayer(DisplayUtils.dpToPx(context, 3.0f), DisplayUtils.dpToPx(context, 3.0f), DisplayUtils.dpToPx(context, 3.0f), shadowColor);

        mainLayout.addView(sliderBar);
        mainLayout.addView(statusText);
        return mainLayout;
    }

    /**
     * Lays out six siblings around the 14 by 100 dp image with id 2097610732. Three images are
     * anchored to its bottom edge and two texts are stacked beneath it. Two of the images start at
     * alpha 0 and one starts zero tall.
     */
    public static View createGuideView(Context context) {
    RelativeLayout rootLayout = new RelativeLayout(context);
    rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
    ));
    // RelativeLayout gravity moves the laid-out children as one block, so the group is centered
    // vertically in the full-size root. Children are also not clipped to their own bounds when
    // they draw.
    rootLayout.setGravity(Gravity.CENTER_VERTICAL);
    rootLayout.setClipChildren(false);

    ImageView launchImage = new ImageView(context);
    launchImage.setId(2097610735);
    RelativeLayout.LayoutParams launchParams = new RelativeLayout.LayoutParams(
            DisplayUtils.dpToPx(context, 36),
            DisplayUtils.dpToPx(context, 36)
    );
    launchParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    // ALIGN_BOTTOM with a −24 dp bottom margin puts this 36 dp image's bottom edge 24 dp below the
    // anchor's bottom, so it overhangs the anchor's lower end.
    launchParams.addRule(RelativeLayout.ALIGN_BOTTOM, 2097610732);
    launchParams.setMargins(0, 0, 0, DisplayUtils.dpToPx(context, -24));
    launchImage.setLayoutParams(launchParams);
    launchImage.setBackground(StringResolver.getDrawable(context, decrypt_string.decrypt(new int[]{27612, 168, 168, 131, 175, 172, 176, 189, 175, 180, 131, 175, 176, 181, 184, 185, 131, 169, 172, 131, 191, 181, 174, 191, 176, 185})));
    // At alpha 0 the image is measured and placed but draws nothing until its alpha is raised.
    launchImage.setAlpha(0);

    ImageView tapImage = new ImageView(context);
    tapImage.setId(2097610734);
    RelativeLayout.LayoutParams tapParams = new RelativeLayout.LayoutParams(
            DisplayUtils.dpToPx(context, 67),
            DisplayUtils.dpToPx(context, 51)
    );
    tapParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    // RIGHT_OF with a −7 dp left margin starts the image 7 dp inside the anchor's right edge. The
    // −20 dp bottom margin drops its bottom 20 dp below the anchor's bottom.
    tapParams.addRule(RelativeLayout.RIGHT_OF, 2097610732);
    tapParams.addRule(RelativeLayout.ALIGN_BOTTOM, 2097610732);
    tapParams.setMargins(DisplayUtils.dpToPx(context, -7), 0, 0, DisplayUtils.dpToPx(context, -20));
    tapImage.setLayoutParams(tapParams);
    tapImage.setBackground(StringResolver.getDrawable(context, decrypt_string.decrypt(new int[]{59680, 84, 84, 127, 83, 80, 76, 65, 83, 72, 127, 83, 76, 73, 68, 69, 127, 85, 80, 127, 70, 73, 78, 71, 69, 82})));
    tapImage.setAlpha(0);

    ImageView stickImage = new ImageView(context);
    stickImage.setId(2097610733);
    // Height 0 with ALIGN_BOTTOM leaves this 10 dp-wide strip at the anchor's bottom edge with
    // nothing drawn until its height changes. Centered over the 14 dp anchor, it leaves 2 dp on
    // each side.
    RelativeLayout.LayoutParams stickParams = new RelativeLayout.LayoutParams(
            DisplayUtils.dpToPx(context, 10),
            0
    );
    stickParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    stickParams.addRule(RelativeLayout.ALIGN_BOTTOM, 2097610732);
    stickImage.setLayoutParams(stickParams);
    stickImage.setBackground(StringResolver.getDrawable(context, decrypt_string.decrypt(new int[]{44060, 104, 104, 67, 111, 108, 112, 125, 111, 116, 67, 111, 112, 117, 120, 121, 67, 105, 108, 67, 126, 123})));

    // The anchor is added fourth, yet the three views before it refer to its id, which
    // RelativeLayout resolves by dependency. It has no vertical rule, so its height is placed by
    // the root's gravity.
    ImageView backImage = new ImageView(context);
    backImage.setId(2097610732);
    RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
            DisplayUtils.dpToPx(context, 14),
            DisplayUtils.dpToPx(context, 100)
    );
    backParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    backImage.setLayoutParams(backParams);
    backImage.setBackground(StringResolver.getDrawable(context, decrypt_string.decrypt(new int[]{33086, 74, 74, 97, 77, 78, 82, 95, 77, 86, 97, 77, 82, 87, 90, 91, 97, 75, 78, 97, 95, 76, 76, 81, 73})));

    TextView mainText = new TextView(context);
    mainText.setId(2097610731);
    RelativeLayout.LayoutParams mainTextParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    );
    // This full-width text sits under the anchor. Its content comes from a decoded string, not
    // from resources.
    mainTextParams.addRule(RelativeLayout.BELOW, 2097610732);
    mainText.setLayoutParams(mainTextParams);
    mainText.setTextColor(-1);
    mainText.setText(decrypt_string.decrypt(new int[]{54450, 98467, 105144, 113251, 99866}));
    mainText.setTextSize(2, 18);
    // Shadow radius is 4 dp and the offsets 3 dp, in pixels from dpToPx. #99000000 is black at
    // alpha 0x99, which is 153/255, about 60%.
    mainText.setShadowLayer(DisplayUtils.dpToPx(context, 4), DisplayUtils.dpToPx(context, 3), DisplayUtils.dpToPx(context, 3), Color.parseColor("#99000000"));
    mainText.setGravity(Gravity.CENTER_HORIZONTAL);

    TextView subText = new TextView(context);
    subText.setId(2097610730);
    RelativeLayout.LayoutParams subTextParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    );
    // This sub text sits below the main text, with the same size-independent shadow, and starts
    // empty because no text is set.
    subTextParams.addRule(RelativeLayout.BELOW, 2097610731);
    subText.setLayoutParams(subTextParams);
    subText.setTextColor(-1);
    subText.setTextSize(2, 14);
    subText.setShadowLayer(DisplayUtils.dpToPx(context, 4), DisplayUtils.dpToPx(context, 3), DisplayUtils.dpToPx(context, 3), Color.parseColor("#99000000"));
    subText.setGravity(Gravity.CENTER_HORIZONTAL);

    // Add order is drawing order: the anchor draws over the three images where they overlap, and
    // both texts draw on top of everything.
    rootLayout.addView(launchImage);
    rootLayout.addView(tapImage);
    rootLayout.addView(stickImage);
    rootLayout.addView(backImage);
    rootLayout.addView(mainText);
    rootLayout.addView(subText);

    return rootLayout;
}

/**
 * Builds a centered content box holding three images, plus a text placed in the root itself. Ids
 * 2097610735, 2097610734, 2097610733 and 2097610730 repeat the ids of createGuideView with the
 * same view type for each. Ids 2097610732 and 2097610731 are absent, so findViewById returns null
 * for them on this tree.
 */
public static View createSplashView(Context context) {
    RelativeLayout rootLayout = new RelativeLayout(context);
    rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
    ));
    // Children are pushed below their parents' bottoms by negative margins (−40 and −95 dp).
    // Clipping is turned off on both the root and the content box, since clipping at either level
    // would cut the overhanging parts at that level's bounds.
    rootLayout.setClipChildren(false);
    rootLayout.setClipToPadding(false);
    rootLayout.setGravity(Gravity.CENTER_VERTICAL);

    RelativeLayout contentLayout = new RelativeLayout(context);
    contentLayout.setId(2097610729);
    RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
    );
    contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    contentParams.setMargins(0, 0, 0, 0);
    contentLayout.setLayoutParams(contentParams);
    contentLayout.setClipChildren(false);
    contentLayout.setClipToPadding(false);
    // ALIGN_PARENT_LEFT aligns to the padded edge, so the mask starts at 60 dp, the left icon at
    // 60 + 36 = 96 dp and the right icon (no horizontal rule) at 60 + 35 = 95 dp. The WRAP_CONTENT
    // width ends at the right icon's edge: 95 + 160 = 255 dp.
    contentLayout.setPadding(DisplayUtils.dpToPx(context, 60), 0, 0, 0);
    rootLayout.addView(contentLayout);

    ImageView maskView = new ImageView(context);
    maskView.setId(2097610735);
    RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(
            DisplayUtils.dpToPx(context, 80),
            DisplayUtils.dpToPx(context, 80)
    );
    maskParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    maskParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    // The −40 dp bottom margin with ALIGN_PARENT_BOTTOM hangs half of the 80 dp mask below the
    // content box. Alpha 0 keeps it undrawn until its alpha is raised.
    maskParams.setMargins(0, 0, 0, -DisplayUtils.dpToPx(context, 40));
    maskView.setLayoutParams(maskParams);
    maskView.setAlpha(0);
    maskView.setBackground(StringResolver.getDrawable(context, decrypt_string.decrypt(new int[]{31975, 147, 147, 184, 148, 151, 139, 134, 148, 143, 184, 148, 139, 142, 131, 130, 184, 146, 151, 184, 132, 142, 149, 132, 139, 130})));
    contentLayout.addView(maskView);

    ImageView leftIcon = new ImageView(context);
    leftIcon.setId(2097610733);
    // A 16 dp-wide strip with height 0, bottom-aligned at x 96 to 112 dp, that draws nothing until
    // its height is changed.
    RelativeLayout.LayoutParams leftIconParams = new RelativeLayout.LayoutParams(
            DisplayUtils.dpToPx(context, 16),
            0
    );
    leftIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    leftIconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    leftIconParams.setMargins(DisplayUtils.dpToPx(context, 36), 0, 0, 0);
    leftIcon.setLayoutParams(leftIconParams);
    leftIcon.setBackground(StringResolver.getDrawable(context, decrypt_string.decrypt(new int[]{56583, 115, 115, 88, 116, 119, 107, 102, 116, 111, 88, 116, 107, 110, 99, 98, 88, 114, 119, 88, 101, 96})));
    contentLayout.addView(leftIcon);

    ImageView rightIcon = new ImageView(context);
    rightIcon.setId(2097610734);
    RelativeLayout.LayoutParams rightIconParams = new RelativeLayout.LayoutParams(
            DisplayUtils.dpToPx(context, 160),
            DisplayUtils.dpToPx(context, 120)
    );
    rightIconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    // The 160 by 120 dp image spans x 95 to 255 dp and hangs 40 dp below the content box's bottom.
    // Like the mask, it starts at alpha 0.
    rightIconParams.setMargins(DisplayUtils.dpToPx(context, 35), 0, 0, -DisplayUtils.dpToPx(context, 40));
    rightIcon.setLayoutParams(rightIconParams);
    rightIcon.setAlpha(0);
    rightIcon.setBackground(StringResolver.getDrawable(context, decrypt_string.decrypt(new int[]{7942, 114, 114, 89, 117, 118, 106, 103, 117, 110, 89, 117, 106, 111, 98, 99, 89, 115, 118, 89, 96, 111, 104, 97, 99, 116})));
    contentLayout.addView(rightIcon);

    TextView appNameText = new TextView(context);
    appNameText.setId(2097610730);
    RelativeLayout.LayoutParams appNameParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DisplayUtils.dpToPx(context, 20)
    );
    appNameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    // ALIGN_PARENT_BOTTOM with a −95 dp margin puts this 20 dp-tall text from 75 to 95 dp below
    // the root's bottom edge. Whether it shows depends on the root's own parent not clipping the
    // root.
    appNameParams.setMargins(0, 0, 0, -DisplayUtils.dpToPx(context, 95));
    appNameText.setLayoutParams(appNameParams);
    appNameText.setGravity(Gravity.CENTER_HORIZONTAL);
    // This shadow uses raw pixel values 4, 3 and 3 rather than dpToPx, and the decoded string must
    // parse as a color. Text size unit 1 is dip.
    appNameText.setShadowLayer(4.0f, 3.0f, 3.0f, Color.parseColor(decrypt_string.decrypt(new int[]{47702, 117, 111, 111, 102, 102, 102, 102, 102, 102})));
    appNameText.setTextColor(-1);
    appNameText.setTextSize(1, 14.0f);
    rootLayout.addView(appNameText);

    return rootLayout;
}

/**
 * Builds a vertical column: a hidden text, a 110 dp square holding a hidden text, a 60 dp image
 * and a single-line text, then a bottom text. The last two texts get their content from decoded
 * strings.
 */
public static View createCountdownView(Context context) {
    LinearLayout rootLayout = new LinearLayout(context);
    rootLayout.setLayoutParams(new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    ));
    rootLayout.setOrientation(1);

    TextView subTimerText = new TextView(context);
    subTimerText.setId(2097610728);
    LinearLayout.LayoutParams subTimerParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    );
    subTimerParams.gravity = Gravity.CENTER;
    subTimerParams.setMargins(0, DisplayUtils.dpToPx(context, 12), 0, 0);
    subTimerText.setLayoutParams(subTimerParams);
    // 4 is View.INVISIBLE: unlike GONE, the text still takes its layout space, so showing it later
    // does not shift the views below.
    subTimerText.setVisibility(4);
    rootLayout.addView(subTimerText);

    LinearLayout countdownContainer = new LinearLayout(context);
    countdownContainer.setId(2097610727);
    LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
            DisplayUtils.dpToPx(context, 110),
            DisplayUtils.dpToPx(context, 110)
    );
    containerParams.gravity = Gravity.CENTER;
    countdownContainer.setLayoutParams(containerParams);
    // Gravity CENTER with vertical orientation stacks the three children in the middle of the 110
    // dp square. Their total height is the time text plus 60 dp plus the description text.
    countdownContainer.setGravity(Gravity.CENTER);
    countdownContainer.setOrientation(1);
    rootLayout.addView(countdownContainer);

    TextView timeText = new TextView(context);
    timeText.setId(2097610726);
    timeText.setLayoutParams(new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    ));
    // Also INVISIBLE, so this text keeps its place above the image inside the square.
    timeText.setVisibility(4);
    timeText.setTextSize(2, 14.0f);
    countdownContainer.addView(timeText);

    ImageView countdownImage = new ImageView(context);
    countdownImage.setId(2097610725);
    countdownImage.setLayoutParams(new LinearLayout.LayoutParams(
            DisplayUtils.dpToPx(context, 60),
            DisplayUtils.dpToPx(context, 60)
    ));
    countdownImage.setImageDrawable(StringResolver.getDrawable(context, decrypt_string.decrypt(new int[]{45706, 254, 254, 213, 249, 250, 230, 235, 249, 226, 213, 248, 229, 233, 225})));
    countdownContainer.addView(countdownImage);

    TextView descriptionText = new TextView(context);
    descriptionText.setId(2097610724);
    descriptionText.setLayoutParams(new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    ));
    descriptionText.setSingleLine(true);
    descriptionText.setText(decrypt_string.decrypt(new int[]{37553, 128758, 122033, 128758}));
    descriptionText.setTextColor(-1);
    descriptionText.setTextSize(2, 14.0f);
    countdownContainer.addView(descriptionText);

    TextView mainTimerText = new TextView(context);
    mainTimerText.setId(2097610723);
    LinearLayout.LayoutParams mainTimerParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    );
    mainTimerParams.gravity = Gravity.CENTER;
    mainTimerParams.setMargins(0, DisplayUtils.dpToPx(context, 12), 0, 0);
    mainTimerText.setLayoutParams(mainTimerParams);
    // Raw-pixel shadow again; no text size is set, so this text keeps the TextView default size.
    mainTimerText.setShadowLayer(4.0f, 3.0f, 3.0f, Color.parseColor(decrypt_string.decrypt(new int[]{2296, 219, 193, 193, 200, 200, 200, 200, 200, 200})));
    mainTimerText.setText(decrypt_string.decrypt(new int[]{42509, 128064, 129421, 77291, 116424, 81528, 115739, 122145, 124932, 115636, 129177, 119589}));
    mainTimerText.setTextColor(-1);
    rootLayout.addView(mainTimerText);

    return rootLayout;
}

/**
 * Reuses ids 2097610723 to 2097610728 from createCountdownView with the same view type per id:
 * TextViews at 723, 724, 726 and 728, a LinearLayout at 727 and an ImageView at 725. Order and
 * nesting differ: here 724 is a direct child of the root, not of the 727 container, and 726 and
 * 728 come before the container.
 */
public static View createCardTipView(Context context) {
    LinearLayout rootLayout = new LinearLayout(context);
    rootLayout.setLayoutParams(new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    ));
    rootLayout.setOrientation(1);

    // This first text is INVISIBLE at 18 dip with a 12 dp top margin, so it reserves its space at
    // the top of the column.
    TextView rule1Text = new TextView(context);
    rule1Text.setId(2097610726);
    LinearLayout.LayoutParams rule1Params = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    );
    rule1Params.gravity = Gravity.CENTER;
    rule1Params.setMargins(0, DisplayUtils.dpToPx(context, 12), 0, 0);
    rule1Text.setLayoutParams(rule1Params);
    rule1Text.setVisibility(4);
    rule1Text.setTextSize(1, 18.0f);
    rootLayout.addView(rule1Text);

    TextView rule2Text = new TextView(context);
    rule2Text.setId(2097610728);
    LinearLayout.LayoutParams rule2Params = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    );
    rule2Params.gravity = Gravity.CENTER;
    rule2Text.setLayoutParams(rule2Params);
    rule2Text.setVisibility(4);
    rule2Text.setTextSize(1, 14.0f);
    rootLayout.addView(rule2Text);

    LinearLayout goalContainer = new LinearLayout(context);
    goalContainer.setId(2097610727);
    LinearLayout.LayoutParams goalParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    );
    goalParams.gravity = Gravity.CENTER;
    goalContainer.setLayoutParams(goalParams);
    goalContainer.setGravity(Gravity.CENTER);
    goalContainer.setOrientation(1);
    rootLayout.addView(goalContainer);

    // The image is the container's only child, so the WRAP_CONTENT container measures 60 by 60 dp.
    ImageView goalBackground = new ImageView(context);
    goalBackground.setId(2097610725);
    goalBackground.setLayoutParams(new LinearLayout.LayoutParams(
            DisplayUtils.dpToPx(context, 60),
            DisplayUtils.dpToPx(context, 60)
    ));
    goalBackground.setImageDrawable(StringResolver.getDrawable(context, decrypt_string.decrypt(new int[]{18979, 87, 87, 124, 80, 83, 79, 66, 80, 75, 124, 81, 76, 64, 72})));
    goalContainer.addView(goalBackground);

    TextView goalText = new TextView(context);
    goalText.setId(2097610724);
    LinearLayout.LayoutParams goalTextParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    );
    goalTextParams.gravity = Gravity.CENTER;
    goalTextParams.setMargins(0, DisplayUtils.dpToPx(context, 12), 0, 0);
    goalText.setLayoutParams(goalTextParams);
    goalText.setSingleLine(true);
    // The id from StringResolver.getStringId goes straight to Context.getString, which throws
    // Resources.NotFoundException if that id is not a string resource.
    goalText.setText(context.getString(StringResolver.getStringId(context, decrypt_string.decrypt(new int[]{22561, 85, 85, 126, 82, 81, 77, 64, 82, 73, 126, 83, 78, 66, 74, 126, 85, 78, 81, 126, 85, 68, 89, 85}))));
    goalText.setTextColor(-1);
    // The decoded color string is kept and parsed again for the sub text below, so both texts
    // share one shadow color.
    String shadowColor = decrypt_string.decrypt(new int[]{16239, 76, 86, 86, 95, 95, 95, 95, 95, 95});
    goalText.setShadowLayer(4.0f, 3.0f, 3.0f, Color.parseColor(shadowColor));
    goalText.setTextSize(1, 18.0f);
    rootLayout.addView(goalText);

    TextView subTipText = new TextView(context);
    subTipText.setId(2097610723);
    LinearLayout.LayoutParams subTipParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    );
    subTipParams.gravity = Gravity.CENTER;
    subTipParams.setMargins(0, DisplayUtils.dpToPx(context, 12), 0, 0);
    subTipText.setLayoutParams(subTipParams);
    subTipText.setShadowLayer(4.0f, 3.0f, 3.0f, Color.parseColor(shadowColor));
    subTipText.setTextSize(1, 14.0f);
    subTipText.setText(context.getString(StringResolver.getStringId(context, decrypt_string.decrypt(new int[]{17937, 101, 101, 78, 98, 97, 125, 112, 98, 121, 78, 99, 126, 114, 122, 78, 101, 116, 105, 101}))));
    subTipText.setTextColor(-1);
    rootLayout.addView(subTipText);

    return rootLayout;
}

/**
 * Builds a 110 dp square holding a 100 dp LottieAnimationView with id 2097610706, followed by two
 * bold single-line texts loaded from string resources.
 */
public static View createLottieLoadingView(Context context) {
    LinearLayout rootLayout = new LinearLayout(context);
    rootLayout.setLayoutParams(new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    ));
    rootLayout.setOrientation(1);

    LinearLayout lottieContainer = new LinearLayout(context);
    lottieContainer.setId(2097610722);
    LinearLayout.LayoutParams lottieContainerParams = new LinearLayout.LayoutParams(
            DisplayUtils.dpToPx(context, 110),
            DisplayUtils.dpToPx(context, 110)
    );
    lottieContainerParams.gravity = Gravity.CENTER;
    lottieContainerParams.setMargins(0, 0, 0, DisplayUtils.dpToPx(context, 4));
    lottieContainer.setLayoutParams(lottieContainerParams);
    lottieContainer.setGravity(Gravity.CENTER);
    lottieContainer.setOrientation(1);
    // 0 is View.VISIBLE, which new views already have, so the container starts shown.
    lottieContainer.setVisibility(0);
    rootLayout.addView(lottieContainer);

    LottieAnimationView lottieAnimation = new LottieAnimationView(context);
    lottieAnimation.setId(2097610706);
    lottieAnimation.setLayoutParams(new LinearLayout.LayoutParams(
            DisplayUtils.dpToPx(context, 100),
            DisplayUtils.dpToPx(context, 100)
    ));
    lottieContainer.addView(lottieAnimation);

    TextView titleText = new TextView(context);
    titleText.setId(2097610719);
    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    );
    titleParams.gravity = Gravity.CENTER;
    titleText.setLayoutParams(titleParams);
    titleText.setSingleLine(true);
    titleText.setText(context.getString(StringResolver.getStringId(context, decrypt_string.decrypt(new int[]{64683, 223, 223, 244, 216, 219, 199, 202, 216, 195, 244, 220, 217, 194, 204, 204, 199, 206, 244, 223, 196, 219, 244, 223, 206, 211, 223}))));
    titleText.setTextColor(-1);
    titleText.setTextSize(1, 18.0f);
    // Style 1 is Typeface.BOLD; passing null uses the default family in bold. The shadow has a 2
    // px radius and sits 0.5 px below the text with no sideways offset.
    titleText.setTypeface(null, 1);
    String shadowColor = decrypt_string.decrypt(new int[]{14559, 252, 235, 155, 239, 239, 239, 239, 239, 239});
    titleText.setShadowLayer(2.0f, 0.0f, 0.5f, Color.parseColor(shadowColor));
    rootLayout.addView(titleText);

    TextView subtitleText = new TextView(context);
    subtitleText.setId(2097610718);
    LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    );
    subtitleParams.gravity = Gravity.CENTER;
    subtitleText.setLayoutParams(subtitleParams);
    subtitleText.setSingleLine(true);
    // The same getString lookup applies here, so a resolved id that is not a string resource
    // throws. This subtitle shares the title's bold style and shadow color string, at 14 dip.
    subtitleText.setText(context.getString(StringResolver.getStringId(context, decrypt_string.decrypt(new int[]{17441, 85, 85, 126, 82, 81, 77, 64, 82, 73, 126, 86, 83, 72, 70, 70, 77, 68, 126, 85, 68, 89, 85}))));
    subtitleText.setTextColor(-1);
    subtitleText.setTextSize(1, 14.0f);
    subtitleText.setTypeface(null, 1);
    subtitleText.setShadowLayer(2.0f, 0.0f, 0.5f, Color.parseColor(shadowColor));
    rootLayout.addView(subtitleText);

    return rootLayout;
}


}
