/*
 * Builds the title bar of a hybrid ad page inside a RelativeLayout, using the colours, images,
 * sizes and title text from a HybridADSetting. It places a back icon on the left, a one-dp
 * vertical separator to its right, a close icon right of that, a single-line title centred in the
 * bar, and a one-dp line along the bottom. Each icon comes from a named drawable when the setting
 * supplies one that resolves to a BitmapDrawable, and otherwise from a built-in bitmap sized by
 * half the screen density. The separator and close icon start invisible, and getters hand out the
 * views so callers can change them.
 */
package com.qq.e.comm.plugin.titlebar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.ads.hybrid.HybridADSetting;
import com.qq.ads.comm.plugin.util.DensityUtil2;
import com.qq.ads.comm.plugin.util.ResourceUtil;
import com.valtevio.rhsdk.R;

/**
 * Package-private, so only code in this package can construct it; every child view is created once
 * in the constructor and held in a final field.
 */
class TitleBarView extends RelativeLayout {

	private final ImageView backButton;
	/**
	 * Vertical line between the back and close icons, tinted with the same separator colour as the
	 * bottom line.
	 */
	private final View separator;
	private final ImageView closeButton;
	private final TextView titleView;
	/**
	 * Has no getter, so it keeps the colour and position set in the constructor.
	 */
	private final View bottomSeparator;

	public TitleBarView(Context context, HybridADSetting setting) {
		super(context);

		//标题栏背景
		this.setBackgroundColor(setting.getTitleBarColor());

		//返回按钮
		this.backButton = new ImageView(context);
		this.backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The separator's RIGHT_OF rule refers to this id, so both must change together or the
		// separator loses its anchor.
		this.backButton.setId(R.plurals.al_exo_controls_rewind_by_amount_description);

		// Fallback bitmaps are scaled by half the density, so on a 3.0-density screen a 48 by 48
		// bitmap is shown at 72 by 72.
		final float scale = context.getResources().getDisplayMetrics().density / 2;
		int width;
		int height;
		Drawable forebackButton;

		// Skips lookup for a null or empty name; a lookup that returns null or a non-bitmap
		// drawable also fails the instanceof test and falls through to the built-in bitmap.
		if (!TextUtils.isEmpty(setting.getBackButtonImage())
				&& (forebackButton = ResourceUtil.getDrawableByName(context,
				setting.getBackButtonImage())) instanceof BitmapDrawable) {
			// A custom drawable uses its intrinsic size as reported, without the density scale
			// applied to the fallback.
			width = forebackButton.getIntrinsicWidth();
			height = forebackButton.getIntrinsicHeight();
			this.backButton.setImageDrawable(forebackButton);
		} else {
			// The built-in back image is decoded from the string returned by
			// decrypt_string.decrypt.
			Bitmap bitmap = ResourceUtil.decodeBitmap(decrypt_string.decrypt(new int[] { 36954, 51, 12, 24, 21, 8, 45, 106, 17,
					29, 61, 53, 27, 27, 27, 27, 20, 9, 15, 50, 31, 15, 61, 27, 27, 27, 28, 61, 27, 27, 27, 24, 3, 24, 27,
					23, 27, 27, 27, 25, 30, 47, 35, 106, 18, 27, 27, 27, 27, 23, 28, 24, 23, 12, 31, 15, 27, 27, 27, 27,
					40, 22, 14, 11, 43, 22, 14, 23, 35, 23, 48, 23, 47, 22, 48, 11, 40, 22, 48, 23, 40, 22, 14, 23, 41,
					22, 32, 3, 40, 22, 32, 23, 47, 22, 49, 3, 41, 22, 32, 23, 40, 22, 14, 11, 40, 22, 32, 15, 41, 22,
					32, 11, 40, 23, 30, 11, 43, 22, 14, 23, 60, 104, 14, 57, 60, 27, 27, 27, 27, 30, 105, 8, 9, 14, 54,
					23, 27, 104, 21, 3, 3, 16, 117, 40, 32, 15, 14, 45, 22, 8, 41, 46, 113, 3, 48, 44, 50, 50, 16, 3,
					110, 27, 27, 27, 27, 2, 49, 54, 31, 11, 12, 8, 19, 34, 104, 23, 3, 24, 59, 20, 61, 28, 19, 35, 25,
					49, 11, 45, 110, 12, 111, 17, 61, 104, 10, 27, 105, 98, 13, 43, 0, 111, 14, 113, 8, 3, 10, 30, 117,
					57, 24, 19, 23, 117, 54, 53, 45, 59, 44, 27, 11, 20, 0, 51, 14, 28, 19, 21, 111, 117, 44, 98, 50,
					19, 9, 18, 40, 60, 104, 41, 61, 2, 40, 2, 14, 117, 45, 32, 51, 28, 56, 21, 23, 29, 48, 107, 53, 48,
					57, 110, 48, 34, 63, 51, 10, 30, 25, 11, 3, 14, 3, 42, 51, 111, 41, 41, 23, 53, 104, 27, 15, 48, 19,
					16, 8, 23, 27, 53, 19, 27, 11, 27, 30, 110, 9, 111, 104, 32, 50, 110, 43, 54, 61, 27, 27, 27, 27,
					24, 16, 8, 15, 111, 31, 40, 49, 16, 61, 61, 61, 103, 103 }));
			// The cast truncates, so 45 pixels at scale 1.5 gives 67, not 68.
			width = (int) (bitmap.getWidth() * scale);
			height = (int) (bitmap.getHeight() * scale);
			this.backButton.setImageBitmap(bitmap);
		}
		// The view is sized exactly to the chosen image, then pinned to the left edge and centred
		// vertically.
		LayoutParams backParams = new LayoutParams(width, height);
		backParams.addRule(CENTER_VERTICAL, TRUE);
		backParams.addRule(ALIGN_PARENT_LEFT, TRUE);
		addView(this.backButton, backParams);

		//分割线
		this.separator = new View(context);
		// The close button's RIGHT_OF rule points at this id, which places the close icon after
		// the separator.
		this.separator.setId(com.tc.wxgg.vivo.R.plurals.exo_controls_fastforward_by_amount_description);
		this.separator.setBackgroundColor(setting.getSeparatorColor());
		// One dp wide; its height is getBackSeparatorLength converted from dp to pixels.
		LayoutParams separatorParams = new LayoutParams(DensityUtil2.dpToPx(context, 1),
				DensityUtil2.dpToPx(context, setting.getBackSeparatorLength()));
		separatorParams.addRule(CENTER_VERTICAL, TRUE);
		separatorParams.addRule(RIGHT_OF, R.plurals.al_exo_controls_rewind_by_amount_description);
		addView(this.separator, separatorParams);

		//关闭按钮
		this.closeButton = new ImageView(context);
		// Nothing in this class points a layout rule at this id.
		this.closeButton.setId(com.tc.wxgg.vivo.R.plurals.exo_controls_rewind_by_amount_description);
		this.closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

		Drawable foreCloseButton;
		// Follows the same rules as the back icon; width and height are overwritten in both
		// branches, so no value carries over from the back icon.
		if (!TextUtils.isEmpty(setting.getCloseButtonImage())
				&& (foreCloseButton = ResourceUtil.getDrawableByName(context,
				setting.getCloseButtonImage())) instanceof BitmapDrawable) {
			width = foreCloseButton.getIntrinsicWidth();
			height = foreCloseButton.getIntrinsicHeight();
			this.closeButton.setImageDrawable(foreCloseButton);
		} else {
			Bitmap bitmap = ResourceUtil.decodeBitmap(decrypt_string.decrypt(new int[] { 10700, 165, 154, 142, 131, 158, 187,
					252, 135, 139, 171, 163, 141, 141, 141, 141, 130, 159, 153, 164, 137, 153, 171, 141, 141, 141, 138,
					171, 141, 141, 141, 142, 149, 142, 141, 129, 141, 141, 141, 143, 136, 185, 181, 252, 132, 141, 141,
					141, 141, 135, 160, 142, 129, 154, 137, 153, 141, 141, 141, 141, 189, 128, 152, 157, 191, 129, 166,
					129, 190, 128, 182, 129, 190, 128, 166, 129, 190, 128, 166, 157, 189, 128, 166, 129, 190, 128, 152,
					157, 185, 128, 166, 129, 180, 129, 152, 254, 141, 171, 133, 141, 191, 128, 166, 129, 189, 128, 166,
					157, 189, 128, 152, 129, 252, 189, 187, 253, 175, 141, 141, 141, 141, 136, 148, 158, 159, 152, 160,
					129, 141, 162, 159, 130, 142, 245, 169, 131, 189, 175, 152, 175, 154, 141, 163, 173, 138, 142, 131,
					182, 148, 253, 171, 141, 141, 141, 128, 138, 134, 158, 137, 138, 153, 159, 129, 170, 184, 252, 190,
					137, 130, 187, 160, 141, 129, 158, 154, 138, 136, 139, 189, 136, 250, 143, 181, 136, 245, 167, 171,
					139, 181, 158, 188, 188, 129, 187, 141, 134, 133, 154, 143, 182, 143, 141, 189, 182, 141, 142, 189,
					181, 157, 133, 189, 154, 255, 141, 173, 189, 174, 181, 191, 244, 136, 231, 132, 150, 185, 166, 160,
					187, 244, 189, 250, 189, 189, 189, 185, 133, 185, 254, 231, 156, 249, 191, 189, 165, 245, 130, 248,
					249, 164, 231, 160, 166, 153, 187, 158, 169, 131, 252, 150, 185, 138, 162, 174, 252, 142, 190, 245,
					255, 143, 168, 184, 143, 166, 182, 252, 149, 180, 136, 173, 180, 188, 149, 137, 252, 136, 173, 180,
					188, 149, 252, 244, 141, 188, 139, 160, 166, 152, 187, 141, 167, 173, 131, 137, 137, 251, 191, 135,
					173, 142, 150, 149, 156, 251, 253, 174, 135, 130, 251, 167, 191, 173, 162, 184, 173, 174, 184, 182,
					157, 244, 129, 182, 248, 130, 168, 244, 173, 162, 149, 175, 173, 148, 171, 157, 253, 173, 187, 245,
					141, 150, 139, 138, 190, 136, 252, 142, 189, 139, 253, 162, 143, 159, 156, 171, 128, 227, 250, 148,
					186, 244, 142, 170, 143, 156, 138, 162, 129, 250, 186, 174, 186, 158, 163, 253, 184, 154, 154, 154,
					153, 154, 245, 157, 155, 244, 156, 167, 180, 255, 174, 154, 135, 185, 185, 187, 141, 141, 141, 141,
					142, 134, 158, 153, 249, 137, 190, 167, 134, 171, 171, 171, 241, 241 }));
			width = (int) (bitmap.getWidth() * scale);
			height = (int) (bitmap.getHeight() * scale);
			this.closeButton.setImageBitmap(bitmap);
		}
		// The close icon sits immediately right of the separator, giving a back, separator, close
		// order along the left.
		LayoutParams closeParams = new LayoutParams(width, height);
		closeParams.addRule(CENTER_VERTICAL, TRUE);
		closeParams.addRule(RIGHT_OF, com.tc.wxgg.vivo.R.plurals.exo_controls_fastforward_by_amount_description);
		addView(this.closeButton, closeParams);

		//标题文字
		this.titleView = new TextView(context);
		this.titleView.setTextSize(setting.getTitleSize());
		this.titleView.setTextColor(setting.getTitleColor());
		this.titleView.setText(setting.getTitle());
		this.titleView.setGravity(Gravity.CENTER);
		// Capped at 160 dp on one line, so a long title ends in an ellipsis instead of wrapping.
		this.titleView.setMaxWidth(DensityUtil2.dpToPx(context, 160));
		this.titleView.setSingleLine(true);
		this.titleView.setEllipsize(TextUtils.TruncateAt.END);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Centred on the whole bar, independent of where the icons end up.
		titleParams.addRule(CENTER_IN_PARENT, TRUE);
		addView(this.titleView, titleParams);

		//底部线
		this.bottomSeparator = new View(context);
		this.bottomSeparator.setBackgroundColor(setting.getSeparatorColor());
		// Spans the full width at one dp high, drawn along the bottom edge.
		LayoutParams bottomSeparatorParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil2.dpToPx(context,
				1));
		bottomSeparatorParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
		addView(this.bottomSeparator, bottomSeparatorParams);

		//默认隐藏关闭按钮和回退按钮分割线
		this.separator.setVisibility(View.INVISIBLE);
		this.closeButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Returns the same views built in the constructor, so changes made through these getters act
	 * directly on the displayed bar.
	 */
	public ImageView getBackButton() {
		return backButton;
	}

	public View getSeparator() {
		return separator;
	}

	public ImageView getCloseButton() {
		return closeButton;
	}

	public TextView getTitleView() {
		return titleView;
	}

}
