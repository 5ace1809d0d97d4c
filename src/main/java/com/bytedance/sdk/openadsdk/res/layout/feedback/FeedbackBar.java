/*
 * Builds in code a white vertical panel with a 44dp top bar and a collapsible detail area under
 * it. The bar is a RelativeLayout holding a close icon, a refresh icon placed just after it, a
 * centred single-line title that gets no text here, and a right-aligned label whose text comes
 * from StringResolver. The detail area starts GONE and holds a divider, two single-line text rows
 * that get no text here, and a bottom row with two fixed labels split by a short centred line.
 * Many view ids are the same as those in IconTitleBar, so code that looks views up by id can work
 * with either layout.
 */
package com.bytedance.sdk.openadsdk.res.layout.feedback;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.component.utils.StringResolver;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.res.CornerDrawable;
import com.bytedance.sdk.openadsdk.res.CornerStateDrawable;
import com.bytedance.sdk.openadsdk.res.layout.LayoutFactory;
import com.common.decrypt_string;

public class FeedbackBar implements LayoutFactory {

    /**
     * Each call builds a new view tree from scratch; the class has no fields, so nothing is kept
     * or shared between calls.
     */
    @Override
    public View createView(Context context) {
        LinearLayout parent = new LinearLayout(context);
        parent.setId(2114387605);
        // WRAP_CONTENT height makes the panel as tall as its visible children: 44dp while the
        // detail area is GONE, and 44 + 77 = 121dp once it is shown.
        parent.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        // -1 as a color int is 0xFFFFFFFF, which is opaque white.
        parent.setBackgroundColor(-1);
        parent.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setId(2114387604);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, ScreenUtils.dpToPx(context, 44.0f)));

        ImageView closeIv = new ImageView(context);
        closeIv.setId(2114387708);
        RelativeLayout.LayoutParams closeIvLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 15 is CENTER_VERTICAL. With no horizontal rule, RelativeLayout puts the icon at its
        // left edge.
        closeIvLayoutParams.addRule(15);
        closeIvLayoutParams.setMargins(ScreenUtils.dpToPx(context, 5.0f), ScreenUtils.dpToPx(context, 5.0f), ScreenUtils.dpToPx(context, 5.0f), ScreenUtils.dpToPx(context, 5.0f));
        closeIv.setLayoutParams(closeIvLayoutParams);
        // Being clickable lets the view take the pressed state on touch, which the
        // StateListDrawable below needs to switch drawables.
        closeIv.setClickable(true);
        closeIv.setFocusable(true);
        // The 5dp padding on every side, plus the 5dp margin, enlarges the touch area around the
        // drawable.
        closeIv.setPadding(ScreenUtils.dpToPx(context, 5.0f), ScreenUtils.dpToPx(context, 5.0f), ScreenUtils.dpToPx(context, 5.0f), ScreenUtils.dpToPx(context, 5.0f));
        // Color.parseColor throws IllegalArgumentException if the decrypted string is not a color
        // it can parse, so a bad value makes createView fail.
        int clickColor = Color.parseColor(decrypt_string.decrypt(new int[]{53425, 146, 133, 137, 133, 137, 133, 137}));
        CornerDrawable clickDrawable = new CornerDrawable(48);
        clickDrawable.setColor(clickColor);
        // A single radius, in whole pixels from dpToPx, is shared by all four corner drawables, so
        // both icons have the same rounding.
        float radius = ScreenUtils.dpToPx(context, 2.0f);
        clickDrawable.setCornerRadius(radius);
        int normalColor = Color.parseColor(decrypt_string.decrypt(new int[]{63537, 18, 7, 7, 7, 7, 7, 7}));
        CornerDrawable normalDrawable = new CornerDrawable(48);
        normalDrawable.setColor(normalColor);
        normalDrawable.setCornerRadius(radius);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // 16842919 is android.R.attr.state_pressed. StateListDrawable uses the first entry whose
        // states match, and the empty set matches every state, so the pressed entry has to be
        // added first or it would never show.
        stateListDrawable.addState(new int[]{16842919}, clickDrawable);
        stateListDrawable.addState(new int[0], normalDrawable);
        closeIv.setImageDrawable(stateListDrawable);
        relativeLayout.addView(closeIv);

        ImageView refreshIv = new ImageView(context);
        refreshIv.setId(2114387707);
        RelativeLayout.LayoutParams refreshIvLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        refreshIvLayoutParams.addRule(15);
        // Rule 17 is END_OF. It is anchored on 2114387708, the id given to closeIv above, so
        // refresh sits right after the close icon, and the two ids must change together.
        refreshIvLayoutParams.addRule(17, 2114387708);
        refreshIv.setLayoutParams(refreshIvLayoutParams);
        refreshIv.setClickable(true);
        refreshIv.setFocusable(true);
        refreshIv.setPadding(ScreenUtils.dpToPx(context, 5.0f), ScreenUtils.dpToPx(context, 5.0f), ScreenUtils.dpToPx(context, 5.0f), ScreenUtils.dpToPx(context, 5.0f));
        // Uses the same pressed and normal colors and radius as the close icon, with the same
        // pressed-first order in the state list.
        CornerStateDrawable cornerStateDrawable = new CornerStateDrawable(48);
        cornerStateDrawable.setColor(clickColor);
        cornerStateDrawable.setCornerRadius(radius);
        CornerStateDrawable cornerStateDrawable2 = new CornerStateDrawable(48);
        cornerStateDrawable2.setColor(normalColor);
        cornerStateDrawable2.setCornerRadius(radius);
        StateListDrawable stateListDrawable2 = new StateListDrawable();
        stateListDrawable2.addState(new int[]{16842919}, cornerStateDrawable);
        stateListDrawable2.addState(new int[0], cornerStateDrawable2);
        refreshIv.setImageDrawable(stateListDrawable2);
        relativeLayout.addView(refreshIv);

        TextView titleTv = new TextView(context);
        titleTv.setId(2114387952);
        // The box is a fixed 200dp wide. With 25dp padding on each side, text gets 200 - 50 =
        // 150dp before it overflows.
        RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 200.0f), -2);
        // Rule 13 is CENTER_IN_PARENT and 15 is CENTER_VERTICAL, so the title sits in the middle
        // of the 44dp bar whatever width the icons take.
        titleTvParams.addRule(13);
        titleTvParams.addRule(15);
        titleTvParams.setMargins(ScreenUtils.dpToPx(context, 25.0f), 0, ScreenUtils.dpToPx(context, 25.0f), 0);
        titleTv.setLayoutParams(titleTvParams);
        // A single-line MARQUEE TextView scrolls text that overflows only while the view is
        // selected or focused; otherwise the text is simply clipped.
        titleTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // Gravity 17 is Gravity.CENTER, which centres the text inside the padded box.
        titleTv.setGravity(17);
        titleTv.setPadding(ScreenUtils.dpToPx(context, 25.0f), 0, ScreenUtils.dpToPx(context, 25.0f), 0);
        titleTv.setSingleLine(true);
        relativeLayout.addView(titleTv);

        TextView logoTv = new TextView(context);
        logoTv.setId(2114387630);
        RelativeLayout.LayoutParams logoTvParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 21 is ALIGN_PARENT_END and 11 is ALIGN_PARENT_RIGHT. Setting both keeps the label
        // at the right on platforms that ignore the END rule, and rule 15 centres it vertically.
        logoTvParams.addRule(21);
        logoTvParams.addRule(11);
        logoTvParams.addRule(15);
        logoTvParams.setMargins(0, 0, ScreenUtils.dpToPx(context, 15.0f), 0);
        logoTv.setLayoutParams(logoTvParams);
        logoTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // 8388613 is Gravity.END, so the text hugs the end side, 15dp in from the bar's right
        // edge.
        logoTv.setGravity(8388613);
        logoTv.setSingleLine(true);
        logoTv.setText(StringResolver.resolve(context, decrypt_string.decrypt(new int[]{43840, 52, 52, 31, 38, 37, 37, 36, 34, 33, 35, 43})));
        logoTv.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{19005, 30, 5, 13, 5, 13, 5, 13})));
        relativeLayout.addView(logoTv);
        // The bar is added before the detail container, so the vertical LinearLayout puts it on
        // top.
        parent.addView(relativeLayout);

        LinearLayout detailContainer = new LinearLayout(context);
        detailContainer.setId(2114387679);
        // The 77dp height is fixed. Within it, the divider (1), title (8 + 15), subtitle (7 + 15)
        // and bottom-row margin (8) take 54dp, leaving 23dp for the bottom row.
        LinearLayout.LayoutParams detailContainerParams1 = new LinearLayout.LayoutParams(-1, ScreenUtils.dpToPx(context, 77.0f));
        detailContainer.setLayoutParams(detailContainerParams1);
        detailContainer.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{21646, 173, 232, 232, 232, 232, 232, 232})));
        detailContainer.setOrientation(LinearLayout.VERTICAL);
        // GONE takes no space, so the panel collapses to the bar until this container is made
        // visible.
        detailContainer.setVisibility(View.GONE);

        ImageView detailTopLine = new ImageView(context);
        detailTopLine.setId(2114387603);
        // A full-width, 1dp line across the top of the detail area, in its own decrypted color.
        detailTopLine.setLayoutParams(new LinearLayout.LayoutParams(-1, ScreenUtils.dpToPx(context, 1.0f)));
        detailTopLine.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{62944, 195, 166, 210, 166, 210, 166, 210})));
        detailContainer.addView(detailTopLine);

        TextView detailTitle = new TextView(context);
        detailTitle.setId(2114387613);
        // A fixed 15dp height with a single line and END ellipsis means long text is cut with an
        // ellipsis instead of wrapping. The box has 16dp side margins and an 8dp top margin.
        LinearLayout.LayoutParams detailTitleParams = new LinearLayout.LayoutParams(-1, ScreenUtils.dpToPx(context, 15.0f));
        detailTitleParams.setMargins(ScreenUtils.dpToPx(context, 16.0f), ScreenUtils.dpToPx(context, 8.0f), ScreenUtils.dpToPx(context, 16.0f), 0);
        detailTitle.setLayoutParams(detailTitleParams);
        detailTitle.setEllipsize(TextUtils.TruncateAt.END);
        detailTitle.setSingleLine(true);
        // Decrypted once and reused for the title and subtitle, so both rows share one color.
        String detailTextColor = decrypt_string.decrypt(new int[]{25633, 2, 24, 24, 24, 24, 24, 24});
        detailTitle.setTextColor(Color.parseColor(detailTextColor));
        // 10sp text in a 15dp-high box. At a large font scale it may be clipped, because the
        // height does not grow.
        detailTitle.setTextSize(2, 10.0f);
        detailContainer.addView(detailTitle);

        TextView detailSubTitle = new TextView(context);
        detailSubTitle.setId(2114387704);
        LinearLayout.LayoutParams detailSubTitleParams = new LinearLayout.LayoutParams(-1, ScreenUtils.dpToPx(context, 15.0f));
        // Same 16dp side margins as the title, with a 7dp gap above.
        detailSubTitleParams.setMargins(ScreenUtils.dpToPx(context, 16.0f), ScreenUtils.dpToPx(context, 7.0f), ScreenUtils.dpToPx(context, 16.0f), 0);
        detailSubTitle.setLayoutParams(detailSubTitleParams);
        detailSubTitle.setEllipsize(TextUtils.TruncateAt.END);
        detailSubTitle.setSingleLine(true);
        detailSubTitle.setTextColor(Color.parseColor(detailTextColor));
        detailSubTitle.setTextSize(2, 10.0f);
        detailContainer.addView(detailSubTitle);

        RelativeLayout relativeLayout2 = new RelativeLayout(context);
        relativeLayout2.setId(2114387602);
        // In a vertical LinearLayout, MATCH_PARENT height gives this row whatever height the views
        // above leave, 31dp here, less its own 8dp top margin.
        LinearLayout.LayoutParams relativeLayoutParams2 = new LinearLayout.LayoutParams(-1, -1);
        relativeLayoutParams2.setMargins(0, ScreenUtils.dpToPx(context, 8.0f), 0, 0);
        relativeLayout2.setLayoutParams(relativeLayoutParams2);
        relativeLayout2.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{17612, 239, 254, 250, 143, 248, 143, 248, 143, 248})));

        TextView leftLabel = new TextView(context);
        leftLabel.setId(2114387601);
        // A 70dp-wide label whose height is MATCH_PARENT. Rules 20 and 9 (ALIGN_PARENT_START and
        // LEFT) pin it to the start, and rules 10 and 12 (ALIGN_PARENT_TOP and BOTTOM) stretch it
        // across the row.
        RelativeLayout.LayoutParams leftLabelParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 70.0f), -1);
        leftLabelParams.addRule(20);
        leftLabelParams.addRule(9);
        leftLabelParams.addRule(10);
        leftLabelParams.addRule(12);
        // The 64dp start margin moves the label in from the left, mirroring the right label's 64dp
        // end margin.
        leftLabelParams.setMargins(ScreenUtils.dpToPx(context, 64.0f), 0, 0, 0);
        leftLabel.setLayoutParams(leftLabelParams);
        leftLabel.setGravity(17);
        // The text is set straight from the decrypted string, without StringResolver, unlike the
        // bar label.
        leftLabel.setText(decrypt_string.decrypt(new int[]{15493, 90641, 84397, 89030, 109269}));
        leftLabel.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{64109, 78, 92, 44, 90, 94, 40, 85})));
        leftLabel.setTextSize(2, 12.0f);
        relativeLayout2.addView(leftLabel);

        ImageView dategoryLine = new ImageView(context);
        dategoryLine.setId(2114387600);
        // A short vertical line, 0.5dp wide and 9dp tall. Rule 13 centres it between the two
        // labels.
        RelativeLayout.LayoutParams dategoryLineParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 0.5f), ScreenUtils.dpToPx(context, 9.0f));
        dategoryLineParams.addRule(13);
        dategoryLine.setLayoutParams(dategoryLineParams);
        dategoryLine.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{48254, 93, 58, 70, 58, 70, 58, 70})));
        relativeLayout2.addView(dategoryLine);

        TextView rightLabel = new TextView(context);
        rightLabel.setId(2114387703);
        RelativeLayout.LayoutParams rightLabelParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 70.0f), -1);
        // Mirrors the left label: rules 21 and 11 pin it to the end and right, and 10 and 12
        // stretch it to the row's height.
        rightLabelParams.addRule(21);
        rightLabelParams.addRule(11);
        rightLabelParams.addRule(10);
        rightLabelParams.addRule(12);
        rightLabelParams.setMargins(0, 0, ScreenUtils.dpToPx(context, 64.0f), 0);
        rightLabel.setLayoutParams(rightLabelParams);
        rightLabel.setGravity(17);
        rightLabel.setText(decrypt_string.decrypt(new int[]{36644, 72116, 128741, 121963, 66698}));
        rightLabel.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{63512, 59, 41, 89, 47, 43, 93, 32})));
        rightLabel.setTextSize(2, 12.0f);
        relativeLayout2.addView(rightLabel);

        // The order of these addView calls sets the order from top to bottom: the divider, title,
        // subtitle and then this row.
        detailContainer.addView(relativeLayout2);
        parent.addView(detailContainer);

        // Only the root is returned; callers reach inner views through the fixed ids set above.
        return parent;
    }
}
