/*
 * Builds in code a white vertical panel whose 44dp top bar has a close icon, a refresh icon after
 * it, a centred group of a 17dp image and a bold title, and a right-aligned label from
 * StringResolver. Below the bar sits a 77dp detail area that starts GONE, with a divider, two
 * single-line text rows and a bottom row of two labels split by a short line. The layout and ids
 * match FeedbackBar apart from the centre of the bar. There, a wrap-width group with ids
 * 2114387599 and 2114387598 replaces the fixed 200dp title. The title keeps id 2114387952 but now
 * has text, size and bold type.
 */
package com.bytedance.sdk.openadsdk.res.layout.feedback;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.component.utils.StringResolver;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.core.appinfo.KeyPrefixer;
import com.bytedance.sdk.openadsdk.network.ImageLoader2;
import com.bytedance.sdk.openadsdk.res.CornerDrawable;
import com.bytedance.sdk.openadsdk.res.CornerStateDrawable;
import com.bytedance.sdk.openadsdk.res.layout.LayoutFactory;
import com.common.decrypt_string;

public class IconTitleBar implements LayoutFactory {

    /**
     * Returns a new tree on every call; no state is held between calls.
     */
    @Override
    public View createView(Context context) {
        LinearLayout parent = new LinearLayout(context);
        // Same root id, WRAP_CONTENT height and white background as FeedbackBar. The panel is 44dp
        // tall while collapsed and 121dp with the details shown.
        parent.setId(2114387605);
        parent.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        parent.setBackgroundColor(-1);
        parent.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setId(2114387604);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, ScreenUtils.dpToPx(context, 44.0f)));

        ImageView closeIv = new ImageView(context);
        closeIv.setId(2114387708);
        RelativeLayout.LayoutParams closeIvLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // CENTER_VERTICAL (15) with no horizontal rule puts the close icon at the bar's left edge.
        closeIvLayoutParams.addRule(15);
        closeIvLayoutParams.setMargins(ScreenUtils.dpToPx(context, 5.0f), ScreenUtils.dpToPx(context, 5.0f), ScreenUtils.dpToPx(context, 5.0f), ScreenUtils.dpToPx(context, 5.0f));
        closeIv.setLayoutParams(closeIvLayoutParams);
        closeIv.setClickable(true);
        closeIv.setFocusable(true);
        closeIv.setPadding(ScreenUtils.dpToPx(context, 5.0f), ScreenUtils.dpToPx(context, 5.0f), ScreenUtils.dpToPx(context, 5.0f), ScreenUtils.dpToPx(context, 5.0f));
        // Color.parseColor throws IllegalArgumentException on an unparsable decrypted string,
        // which would abort createView.
        int clickColor = Color.parseColor(decrypt_string.decrypt(new int[]{63745, 34, 53, 57, 53, 57, 53, 57}));
        CornerDrawable clickDrawable = new CornerDrawable(48);
        clickDrawable.setColor(clickColor);
        // dpToPx gives whole pixels; this one radius is shared by the four drawables of both
        // icons.
        float radius = ScreenUtils.dpToPx(context, 2.0f);
        clickDrawable.setCornerRadius(radius);
        int normalColor = Color.parseColor(decrypt_string.decrypt(new int[]{43760, 211, 198, 198, 198, 198, 198, 198}));
        CornerDrawable normalDrawable = new CornerDrawable(48);
        normalDrawable.setColor(normalColor);
        normalDrawable.setCornerRadius(radius);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // 16842919 is android.R.attr.state_pressed. The first matching entry wins, and the empty
        // state set matches everything, so the pressed drawable must come before it.
        stateListDrawable.addState(new int[]{16842919}, clickDrawable);
        stateListDrawable.addState(new int[0], normalDrawable);
        closeIv.setImageDrawable(stateListDrawable);
        relativeLayout.addView(closeIv);

        ImageView refreshIv = new ImageView(context);
        refreshIv.setId(2114387707);
        RelativeLayout.LayoutParams refreshIvLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        refreshIvLayoutParams.addRule(15);
        // END_OF (17) on closeIv's id 2114387708 places refresh directly after the close icon, so
        // that anchor depends on closeIv keeping its id.
        refreshIvLayoutParams.addRule(17, 2114387708);
        refreshIv.setLayoutParams(refreshIvLayoutParams);
        refreshIv.setClickable(true);
        refreshIv.setFocusable(true);
        refreshIv.setPadding(ScreenUtils.dpToPx(context, 5.0f), ScreenUtils.dpToPx(context, 5.0f), ScreenUtils.dpToPx(context, 5.0f), ScreenUtils.dpToPx(context, 5.0f));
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

        RelativeLayout relativeLayout2 = new RelativeLayout(context);
        relativeLayout2.setId(2114387599);
        // WRAP_CONTENT width with MATCH_PARENT height and CENTER_IN_PARENT (13) shrinks the group
        // to its content and centres it in the full 44dp bar. Gravity 17 then centres its child.
        RelativeLayout.LayoutParams relativeLayoutParams2 = new RelativeLayout.LayoutParams(-2, -1);
        relativeLayoutParams2.addRule(13);
        relativeLayout2.setLayoutParams(relativeLayoutParams2);
        // Added after the two icons, this group draws above them if a long title makes it wide
        // enough to overlap. logoTv, added later still, draws above it in turn.
        relativeLayout2.setGravity(17);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setId(2114387598);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(-2, -1);
        relativeLayoutParams.addRule(13);
        // The 25dp side margins keep the image and title group at least that far from whatever
        // flanks it.
        relativeLayoutParams.setMargins(ScreenUtils.dpToPx(context, 25.0f), 0, ScreenUtils.dpToPx(context, 25.0f), 0);
        linearLayout.setLayoutParams(relativeLayoutParams);
        // Gravity 16 is CENTER_VERTICAL, which lines the 17dp image and the title up on one
        // horizontal axis within the bar's height.
        linearLayout.setGravity(16);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        ImageView logoIv = new ImageView(context);
        logoIv.setId(2114387848);
        // A 17dp square image with a 6dp gap on its right before the title.
        LinearLayout.LayoutParams logoIvParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(context, 17.0f), ScreenUtils.dpToPx(context, 17.0f));
        logoIvParams.setMargins(0, 0, ScreenUtils.dpToPx(context, 6.0f), 0);
        logoIv.setLayoutParams(logoIvParams);
        // The decrypted string goes through KeyPrefixer.prefixWithAgentId, and ImageLoader2 loads
        // the result into logoIv.
        ImageLoader2.load(KeyPrefixer.prefixWithAgentId(decrypt_string.decrypt(new int[]{16076, 171, 165, 170, 184, 147, 174, 163, 180, 226, 188, 162, 171}))).into(logoIv);
        linearLayout.addView(logoIv);

        TextView titleTv = new TextView(context);
        titleTv.setId(2114387952);
        titleTv.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        titleTv.setGravity(17);
        titleTv.setSingleLine(true);
        // The title is set straight from the decrypted string, not through StringResolver.
        titleTv.setText(decrypt_string.decrypt(new int[]{32604, 128171, 66897, 76626, 114, 114, 114}));
        // -16777216 is 0xFF000000, which is opaque black.
        titleTv.setTextColor(-16777216);
        titleTv.setTextSize(2, 17.0f);
        // Bold 17sp text with no ellipsize or fixed width, so a long title widens the centred
        // group instead of being cut off.
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        linearLayout.addView(titleTv);
        relativeLayout2.addView(linearLayout);
        // The group is added to the bar after both icons, so it is drawn above them.
        relativeLayout.addView(relativeLayout2);

        TextView logoTv = new TextView(context);
        logoTv.setId(2114387630);
        RelativeLayout.LayoutParams logoTvParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rules 21 and 11 (ALIGN_PARENT_END and RIGHT) keep the label at the right even where END
        // is not supported, and 15 centres it vertically.
        logoTvParams.addRule(21);
        logoTvParams.addRule(11);
        logoTvParams.addRule(15);
        logoTvParams.setMargins(0, 0, ScreenUtils.dpToPx(context, 15.0f), 0);
        logoTv.setLayoutParams(logoTvParams);
        logoTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // 8388613 is Gravity.END. The 15dp end margin above keeps the text off the bar's right
        // edge.
        logoTv.setGravity(8388613);
        logoTv.setSingleLine(true);
        // StringResolver.resolve maps the decrypted string, with the context, to the label text.
        logoTv.setText(StringResolver.resolve(context, decrypt_string.decrypt(new int[]{52193, 149, 149, 190, 135, 132, 132, 133, 131, 128, 130, 138})));
        logoTv.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{17176, 59, 32, 40, 32, 40, 32, 40})));
        relativeLayout.addView(logoTv);
        parent.addView(relativeLayout);

        LinearLayout detailContainer = new LinearLayout(context);
        detailContainer.setId(2114387679);
        // Fixed 77dp. The divider, the two text rows with their margins and the bottom row's
        // margin take 1 + 23 + 22 + 8 = 54dp, so the bottom row gets 23dp.
        LinearLayout.LayoutParams detailContainerParams1 = new LinearLayout.LayoutParams(-1, ScreenUtils.dpToPx(context, 77.0f));
        detailContainer.setLayoutParams(detailContainerParams1);
        detailContainer.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{41753, 58, 127, 127, 127, 127, 127, 127})));
        detailContainer.setOrientation(LinearLayout.VERTICAL);
        // Starts GONE, taking no height until made visible.
        detailContainer.setVisibility(View.GONE);

        ImageView detailTopLine = new ImageView(context);
        detailTopLine.setId(2114387603);
        detailTopLine.setLayoutParams(new LinearLayout.LayoutParams(-1, ScreenUtils.dpToPx(context, 1.0f)));
        // A full-width divider 1dp tall.
        detailTopLine.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{16511, 92, 57, 77, 57, 77, 57, 77})));
        detailContainer.addView(detailTopLine);

        TextView detailTitle = new TextView(context);
        detailTitle.setId(2114387613);
        // A single line at a fixed 15dp with END ellipsis, so long text ends in an ellipsis
        // instead of wrapping. The side margins are 16dp and the top margin 8dp.
        LinearLayout.LayoutParams detailTitleParams = new LinearLayout.LayoutParams(-1, ScreenUtils.dpToPx(context, 15.0f));
        detailTitleParams.setMargins(ScreenUtils.dpToPx(context, 16.0f), ScreenUtils.dpToPx(context, 8.0f), ScreenUtils.dpToPx(context, 16.0f), 0);
        detailTitle.setLayoutParams(detailTitleParams);
        detailTitle.setEllipsize(TextUtils.TruncateAt.END);
        detailTitle.setSingleLine(true);
        // Decrypted once so the title and subtitle share a color.
        String detailTextColor = decrypt_string.decrypt(new int[]{56223, 188, 166, 166, 166, 166, 166, 166});
        detailTitle.setTextColor(Color.parseColor(detailTextColor));
        detailTitle.setTextSize(2, 10.0f);
        detailContainer.addView(detailTitle);

        TextView detailSubTitle = new TextView(context);
        detailSubTitle.setId(2114387704);
        LinearLayout.LayoutParams detailSubTitleParams = new LinearLayout.LayoutParams(-1, ScreenUtils.dpToPx(context, 15.0f));
        // Same side margins as the title, with a 7dp top gap.
        detailSubTitleParams.setMargins(ScreenUtils.dpToPx(context, 16.0f), ScreenUtils.dpToPx(context, 7.0f), ScreenUtils.dpToPx(context, 16.0f), 0);
        detailSubTitle.setLayoutParams(detailSubTitleParams);
        detailSubTitle.setEllipsize(TextUtils.TruncateAt.END);
        detailSubTitle.setSingleLine(true);
        detailSubTitle.setTextColor(Color.parseColor(detailTextColor));
        detailSubTitle.setTextSize(2, 10.0f);
        detailContainer.addView(detailSubTitle);

        RelativeLayout relativeLayout22 = new RelativeLayout(context);
        relativeLayout22.setId(2114387602);
        // MATCH_PARENT height in a vertical LinearLayout gives this row the height left after the
        // views above, 31dp here, less its own 8dp top margin.
        LinearLayout.LayoutParams relativeLayoutParams22 = new LinearLayout.LayoutParams(-1, -1);
        relativeLayoutParams22.setMargins(0, ScreenUtils.dpToPx(context, 8.0f), 0, 0);
        relativeLayout22.setLayoutParams(relativeLayoutParams22);
        relativeLayout22.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{27541, 182, 167, 163, 214, 161, 214, 161, 214, 161})));

        TextView leftLabel = new TextView(context);
        leftLabel.setId(2114387601);
        // 70dp wide and as tall as the row. Rules 20 and 9 pin it to the start and left, and 10
        // and 12 stretch it from top to bottom.
        RelativeLayout.LayoutParams leftLabelParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 70.0f), -1);
        leftLabelParams.addRule(20);
        leftLabelParams.addRule(9);
        leftLabelParams.addRule(10);
        leftLabelParams.addRule(12);
        // The 64dp start margin mirrors the right label's 64dp end margin, so the pair sit evenly
        // either side of the centre line.
        leftLabelParams.setMargins(ScreenUtils.dpToPx(context, 64.0f), 0, 0, 0);
        leftLabel.setLayoutParams(leftLabelParams);
        leftLabel.setGravity(17);
        // Set directly from the decrypted string, without StringResolver.
        leftLabel.setText(decrypt_string.decrypt(new int[]{61225, 111037, 104961, 100458, 96633}));
        leftLabel.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{9263, 12, 30, 110, 24, 28, 106, 23})));
        leftLabel.setTextSize(2, 12.0f);
        relativeLayout22.addView(leftLabel);

        ImageView dategoryLine = new ImageView(context);
        dategoryLine.setId(2114387600);
        RelativeLayout.LayoutParams dategoryLineParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 0.5f), ScreenUtils.dpToPx(context, 9.0f));
        dategoryLineParams.addRule(13);
        dategoryLine.setLayoutParams(dategoryLineParams);
        dategoryLine.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{32056, 27, 124, 0, 124, 0, 124, 0})));
        relativeLayout22.addView(dategoryLine);

        TextView rightLabel = new TextView(context);
        rightLabel.setId(2114387703);
        RelativeLayout.LayoutParams rightLabelParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 70.0f), -1);
        // The mirror of the left label: pinned to the end and right, stretched to full row height,
        // with a 64dp end margin.
        rightLabelParams.addRule(21);
        rightLabelParams.addRule(11);
        rightLabelParams.addRule(10);
        rightLabelParams.addRule(12);
        rightLabelParams.setMargins(0, 0, ScreenUtils.dpToPx(context, 64.0f), 0);
        rightLabel.setLayoutParams(rightLabelParams);
        rightLabel.setGravity(17);
        rightLabel.setText(decrypt_string.decrypt(new int[]{1422, 103198, 97359, 87745, 101920}));
        rightLabel.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{33765, 198, 212, 164, 210, 214, 160, 221})));
        rightLabel.setTextSize(2, 12.0f);
        relativeLayout22.addView(rightLabel);

        // addView order sets the vertical order: divider, title, subtitle, then this row.
        detailContainer.addView(relativeLayout22);
        parent.addView(detailContainer);

        // The caller gets the root and finds the inner views by the fixed ids above.
        return parent;
    }

}
