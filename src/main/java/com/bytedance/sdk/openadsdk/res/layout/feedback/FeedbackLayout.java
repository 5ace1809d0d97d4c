/*
 * Builds the feedback view tree in code and returns its root: a white vertical column holding a
 * 44dp header row and a 77dp panel below it. The header has two pressable image buttons at the
 * start, a centered single-line title with no text set here, and an end-aligned label. The panel
 * starts as GONE and holds a 1dp divider, two single-line text rows, and a bottom row with two
 * labels split by a thin centered line. Every view gets a fixed id so callers can look it up with
 * findViewById. Each call creates new views and keeps no state.
 */
package com.bytedance.sdk.openadsdk.res.layout.feedback;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.component.utils.StringResolver;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.res.CornerDrawable;
import com.bytedance.sdk.openadsdk.res.CornerStateDrawable;
import com.bytedance.sdk.openadsdk.res.layout.LayoutCreator;
import com.common.decrypt_string;

public class FeedbackLayout implements LayoutCreator {

    @Override
    public View createView(Context context) {
        // Root of the returned tree: it fills the parent's width and wraps its height. While the
        // panel is GONE, that height is just the 44dp header.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setId(2114387605);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(linearParams);
        linearLayout.setBackgroundColor(Color.WHITE);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setId(2114387604);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(context, 44.0f));
        relativeLayout.setLayoutParams(relativeParams);
        ImageView imageView = new ImageView(context);
        // The id has to be set before it is read at the END_OF rule below. Reading it earlier
        // would give View.NO_ID and leave the rule with no anchor.
        imageView.setId(2114387708);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The 5dp margin sits outside the button and the 5dp padding inside it, so the drawable is
        // inset 10dp from the header's start edge.
        imageParams.setMargins(ScreenUtils.dpToPx(context, 5.0f),
                ScreenUtils.dpToPx(context, 5.0f),
                ScreenUtils.dpToPx(context, 5.0f),
                ScreenUtils.dpToPx(context, 5.0f));
        imageView.setLayoutParams(imageParams);
        imageView.setClickable(true);
        imageView.setFocusable(true);
        int padding = ScreenUtils.dpToPx(context, 5.0f);
        imageView.setPadding(padding, padding, padding, padding);
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, and nothing
        // here catches it, so a bad string would make createView fail. This color and normalColor
        // are reused by the second button.
        int pressedColor = Color.parseColor(decrypt_string.decrypt(new int[]{34207, 188, 169, 218, 169, 218, 169, 218}));
        // All four button drawables use the same constructor argument 48 and a 2dp radius, so the
        // two buttons differ only in drawable class.
        CornerDrawable cornerDrawableHandle = new CornerDrawable(48);
        cornerDrawableHandle.setColor(pressedColor);
        cornerDrawableHandle.setRadius(ScreenUtils.dpToPx(context, 2.0f));
        int normalColor = Color.parseColor(decrypt_string.decrypt(new int[]{31365, 166, 199, 180, 199, 180, 199, 180}));
        CornerDrawable cornerDrawableNormal = new CornerDrawable(48);
        cornerDrawableNormal.setColor(normalColor);
        cornerDrawableNormal.setRadius(ScreenUtils.dpToPx(context, 2.0f));
        // StateListDrawable picks the first state set that matches. The pressed set is added first
        // and the empty set last, so the empty set acts as the fallback. If the order were
        // reversed, the empty set would always match and the pressed color would never show.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, cornerDrawableHandle);
        stateListDrawable.addState(new int[]{}, cornerDrawableNormal);
        imageView.setImageDrawable(stateListDrawable);
        relativeLayout.addView(imageView);
        // The second button copies the first button's padding and colors but uses
        // CornerStateDrawable. It is placed after the first button by the END_OF rule below.
        ImageView imageView2 = new ImageView(context);
        imageView2.setId(2114387707);
        RelativeLayout.LayoutParams imageParams2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        // Places this button after the first one in layout direction, so the pair stays together
        // whichever way the text runs.
        imageParams2.addRule(RelativeLayout.END_OF, imageView.getId());
        imageView2.setLayoutParams(imageParams2);
        imageView2.setClickable(true);
        imageView2.setFocusable(true);
        imageView2.setPadding(padding, padding, padding, padding);
        CornerStateDrawable cornerStateDrawableHandle = new CornerStateDrawable(48);
        cornerStateDrawableHandle.setColor(pressedColor);
        cornerStateDrawableHandle.setRadius(ScreenUtils.dpToPx(context, 2.0f));
        CornerStateDrawable cornerStateDrawableNormal = new CornerStateDrawable(48);
        cornerStateDrawableNormal.setColor(normalColor);
        cornerStateDrawableNormal.setRadius(ScreenUtils.dpToPx(context, 2.0f));
        StateListDrawable stateListDrawable2 = new StateListDrawable();
        stateListDrawable2.addState(new int[]{android.R.attr.state_pressed}, cornerStateDrawableHandle);
        stateListDrawable2.addState(new int[]{}, cornerStateDrawableNormal);
        imageView2.setImageDrawable(stateListDrawable2);
        relativeLayout.addView(imageView2);
        // Title is a fixed 200dp wide and centered in the header. Its 25dp padding on each side
        // leaves 150dp for text (200 − 25 − 25). No text is set here.
        TextView textView = new TextView(context);
        textView.setId(2114387952);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                ScreenUtils.dpToPx(context, 200.0f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.setMargins(ScreenUtils.dpToPx(context, 25.0f), 0, ScreenUtils.dpToPx(context, 25.0f), 0);
        textView.setLayoutParams(textParams);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setGravity(Gravity.CENTER);
        int textPadding = ScreenUtils.dpToPx(context, 25.0f);
        textView.setPadding(textPadding, 0, textPadding, 0);
        textView.setSingleLine(true);
        relativeLayout.addView(textView);
        // ALIGN_PARENT_RIGHT is added next to ALIGN_PARENT_END so the label also pins right on
        // platform versions that ignore start/end rules. A 15dp right margin keeps it off the
        // edge.
        TextView textView2 = new TextView(context);
        textView2.setId(2114387630);
        RelativeLayout.LayoutParams textParams2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams2.addRule(RelativeLayout.ALIGN_PARENT_END);
        textParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        textParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams2.setMargins(0, 0, ScreenUtils.dpToPx(context, 15.0f), 0);
        textView2.setLayoutParams(textParams2);
        textView2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView2.setGravity(Gravity.END);
        textView2.setSingleLine(true);
        // The label's text is looked up through StringResolver using a key produced by
        // decrypt_string.decrypt, not set as a literal.
        textView2.setText(StringResolver.getString(context, decrypt_string.decrypt(new int[]{53584, 36, 36, 15, 54, 53, 53, 52, 50, 49, 51, 59})));
        textView2.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{20869, 166, 189, 181, 189, 181, 189, 181})));
        relativeLayout.addView(textView2);
        linearLayout.addView(relativeLayout);
        // Panel is a fixed 77dp tall and starts GONE, so it takes no space until a caller makes it
        // visible.
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setId(2114387679);
        LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(context, 77.0f));
        linearLayout2.setLayoutParams(linearParams2);
        linearLayout2.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{37214, 125, 56, 56, 56, 56, 56, 56})));
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setVisibility(View.GONE);
        // A 1dp-tall full-width view with only a background color acts as a divider line at the
        // top of the panel.
        ImageView imageView3 = new ImageView(context);
        imageView3.setId(2114387603);
        LinearLayout.LayoutParams imageParams3 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(context, 1.0f));
        imageView3.setLayoutParams(imageParams3);
        imageView3.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{42139, 184, 221, 169, 221, 169, 221, 169})));
        linearLayout2.addView(imageView3);
        // Each text row is a fixed 15dp tall at 10sp. Being single-line with END ellipsizing, long
        // text is cut with an ellipsis instead of wrapping.
        TextView textView3 = new TextView(context);
        textView3.setId(2114387613);
        LinearLayout.LayoutParams textParams3 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(context, 15.0f));
        textParams3.setMargins(ScreenUtils.dpToPx(context, 16.0f),
                ScreenUtils.dpToPx(context, 8.0f),
                ScreenUtils.dpToPx(context, 16.0f), 0);
        textView3.setLayoutParams(textParams3);
        textView3.setEllipsize(TextUtils.TruncateAt.END);
        textView3.setSingleLine(true);
        // The color string is decoded once and used for both text rows, so the two rows always
        // share a color.
        String str = decrypt_string.decrypt(new int[]{28768, 67, 89, 89, 89, 89, 89, 89});
        textView3.setTextColor(Color.parseColor(str));
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        linearLayout2.addView(textView3);
        TextView textView4 = new TextView(context);
        textView4.setId(2114387704);
        LinearLayout.LayoutParams textParams4 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(context, 15.0f));
        textParams4.setMargins(ScreenUtils.dpToPx(context, 16.0f),
                ScreenUtils.dpToPx(context, 7.0f),
                ScreenUtils.dpToPx(context, 16.0f), 0);
        textView4.setLayoutParams(textParams4);
        textView4.setEllipsize(TextUtils.TruncateAt.END);
        textView4.setSingleLine(true);
        textView4.setTextColor(Color.parseColor(str));
        textView4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        linearLayout2.addView(textView4);
        RelativeLayout relativeLayout2 = new RelativeLayout(context);
        relativeLayout2.setId(2114387602);
        // MATCH_PARENT height inside the vertical panel gives this row whatever height the rows
        // above leave, less its own 8dp top margin.
        LinearLayout.LayoutParams relativeParams2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Worked height: 77 − (1 divider + 8 margin + 15 row + 7 margin + 15 row) = 31dp. Taking
        // off this row's 8dp top margin leaves 23dp for the bottom row.
        relativeParams2.setMargins(0, ScreenUtils.dpToPx(context, 8.0f), 0, 0);
        relativeLayout2.setLayoutParams(relativeParams2);
        relativeLayout2.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{49511, 68, 85, 81, 36, 83, 36, 83, 36, 83})));
        // Left label is 70dp wide and spans the row's full height through the TOP and BOTTOM
        // rules. It is inset 64dp from the start edge, with LEFT added beside START for older
        // platforms.
        TextView textView5 = new TextView(context);
        textView5.setId(2114387601);
        RelativeLayout.LayoutParams textParams5 = new RelativeLayout.LayoutParams(
                ScreenUtils.dpToPx(context, 70.0f),
                ViewGroup.LayoutParams.MATCH_PARENT);
        textParams5.addRule(RelativeLayout.ALIGN_PARENT_START);
        textParams5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textParams5.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        textParams5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textParams5.setMargins(ScreenUtils.dpToPx(context, 64.0f), 0, 0, 0);
        textView5.setLayoutParams(textParams5);
        textView5.setGravity(Gravity.CENTER);
        // The label's text comes straight from decrypt_string.decrypt, not from resources, so it
        // is not localized through StringResolver.
        textView5.setText(decrypt_string.decrypt(new int[]{18220, 72120, 78340, 73839, 119164}));
        textView5.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{10482, 209, 195, 179, 197, 193, 183, 202})));
        textView5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        relativeLayout2.addView(textView5);
        // A 0.5dp × 9dp line centered in the row. It sits midway between the two labels because
        // both are inset 64dp from opposite edges.
        ImageView imageView4 = new ImageView(context);
        imageView4.setId(2114387600);
        RelativeLayout.LayoutParams imageParams4 = new RelativeLayout.LayoutParams(
                ScreenUtils.dpToPx(context, 0.5f),
                ScreenUtils.dpToPx(context, 9.0f));
        imageParams4.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView4.setLayoutParams(imageParams4);
        imageView4.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{55695, 172, 203, 183, 203, 183, 203, 183})));
        relativeLayout2.addView(imageView4);
        // Mirrors the left label: 70dp wide, full height, inset 64dp from the end edge, with RIGHT
        // added beside END.
        TextView textView6 = new TextView(context);
        textView6.setId(2114387703);
        RelativeLayout.LayoutParams textParams6 = new RelativeLayout.LayoutParams(
                ScreenUtils.dpToPx(context, 70.0f),
                ViewGroup.LayoutParams.MATCH_PARENT);
        textParams6.addRule(RelativeLayout.ALIGN_PARENT_END);
        textParams6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        textParams6.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        textParams6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textParams6.setMargins(0, 0, ScreenUtils.dpToPx(context, 64.0f), 0);
        textView6.setLayoutParams(textParams6);
        textView6.setGravity(Gravity.CENTER);
        textView6.setText(decrypt_string.decrypt(new int[]{62005, 91301, 101364, 106874, 96667}));
        textView6.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{13015, 244, 230, 150, 224, 228, 146, 239})));
        textView6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        relativeLayout2.addView(textView6);
        linearLayout2.addView(relativeLayout2);
        linearLayout.addView(linearLayout2);
        // The nested views are all attached before returning, so the caller receives one complete
        // tree.
        return linearLayout;
    }

}
