/*
 * Lays out a horizontal row of three single-line text views, left, middle and right, that share
 * one colour and text size. The constructors build the children once through initViews. Callers
 * then fill them with setTexts, which hides any part passed as null and sizes the middle view to
 * its text, or with setMiddleTextOnly, which hides both sides and lets the middle view wrap its
 * content. setTextColor and setTextSize apply one value to all three children.
 */
package com.qq.e.comm.plugin.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DensityUtil2;

public class InfoRow extends LinearLayout {

	/**
	 * Defaults the text colour to white.
	 */
	public InfoRow(Context context) {
		this(context, Color.WHITE);
	}
	
	public InfoRow(Context context, int color) {
		super(context);
		initViews(context, color);
	}
	
	private TextView leftText;
	private TextView middleText;
	private TextView rightText;
	
	private void initViews(Context context, int color) {
		setGravity(Gravity.CENTER);
		
		leftText = new TextView(context);
		leftText.setIncludeFontPadding(false);
		LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// These margins are raw pixels, not dp, so the gap between the left and middle views does
		// not scale with screen density.
		layoutParams0.setMargins(0, 0, 5, 0);
		leftText.setLayoutParams(layoutParams0);
		leftText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		leftText.setTextColor(color);
		leftText.setSingleLine();
		leftText.setEllipsize(TextUtils.TruncateAt.END);
		
		middleText = new TextView(context);
		middleText.setIncludeFontPadding(false);
		// The middle view starts at a fixed 16dp width until setTexts or setMiddleTextOnly
		// replaces it.
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(DensityUtil2.dip2px(context, 16), LayoutParams.WRAP_CONTENT);
		middleText.setLayoutParams(layoutParams1);
		middleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		middleText.setTextColor(color);
		middleText.setSingleLine();
		middleText.setGravity(Gravity.CENTER);
		
		rightText = new TextView(context);
		rightText.setIncludeFontPadding(false);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams2.setMargins(5, 0, 0, 0);
		rightText.setLayoutParams(layoutParams2);
		rightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		rightText.setTextColor(color);
		rightText.setSingleLine();
		rightText.setEllipsize(TextUtils.TruncateAt.END);
		
		addView(leftText);
		addView(middleText);
		addView(rightText);
	}
	
	
	
	public TextView getLeftText() {
		return leftText;
	}

	public void setTextColor(int color) {
		leftText.setTextColor(color);
		middleText.setTextColor(color);
		rightText.setTextColor(color);
	}

	public void setTextSize(int unit, int size) {
		leftText.setTextSize(unit, size);
		middleText.setTextSize(unit, size);
		rightText.setTextSize(unit, size);
	}

	public void setMiddleText(CharSequence text) {
		middleText.setText(text);
	}
	
	
	public void setTexts(CharSequence leftText, CharSequence middleText, CharSequence rightText) {
		// A null argument hides its view with GONE, so the view takes no space in the row, while
		// an empty string keeps the view visible.
		this.leftText.setVisibility(leftText == null ? View.GONE : View.VISIBLE);
		this.middleText.setVisibility(middleText == null ? View.GONE : View.VISIBLE);
		this.rightText.setVisibility(rightText == null ? View.GONE : View.VISIBLE);
		
		this.leftText.setText(leftText);
		// A hidden middle view still needs a string for the width calculation below, so a fallback
		// value is substituted.
		if (middleText == null) {
			middleText = decrypt_string.decrypt(new int[]{23714});
		}
		// Middle text width grows with its length (9dp per character).
		int middleTextWidth = DensityUtil2.dip2px(getContext(), middleText.length() * 9);
		// For example, a three-character middle text gives 27dp, which is then converted to pixels
		// for the screen density.
		ViewGroup.LayoutParams layoutParams = this.middleText.getLayoutParams();
		layoutParams.width = middleTextWidth;
		this.middleText.setLayoutParams(layoutParams);
		this.middleText.setText(middleText);
		this.rightText.setText(rightText);
	}

	/**
	 * Unlike setTexts, this does not clear the side views' text, so making them visible again
	 * shows whatever they held before.
	 */
	public void setMiddleTextOnly(String text) {
		leftText.setVisibility(View.GONE);
		rightText.setVisibility(View.GONE);
		middleText.setText(text);
		LayoutParams layoutParams = (LayoutParams) middleText.getLayoutParams();
		layoutParams.width = LayoutParams.WRAP_CONTENT;
		middleText.setLayoutParams(layoutParams);
	}

}
