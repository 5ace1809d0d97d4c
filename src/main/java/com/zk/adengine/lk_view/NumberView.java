/*
 * Draws the integer value of a count expression as a row of digit bitmaps. parse splits the image
 * name at its last '.', loads ten images named prefix, separator, digit and suffix, and registers
 * the view as a listener on the count. When the count changes, layoutDigits resizes the view, and
 * draw places the digit bitmaps left to right.
 */
package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_interfaces.BitmapElement;
import com.zk.adengine.lk_sdk.AdLayoutEngine;

import org.xmlpull.v1.XmlPullParser;

public class NumberView extends AnimatedView {
	private Expression countExpression;
	private String namePrefix;
	private String nameSuffix;
	private Paint paint = null;
	/**
	 * Indexed by digit value 0 to 9; the slots after a failed load stay null.
	 */
	private BitmapElement digits[] = new BitmapElement[10];

	public NumberView(AdLayoutEngine context) {
		super(context);
	}

	private void layoutDigits() {
		try {
			// Each character of the resulting string selects digits[character - '0'].
			String number = decrypt_string.decrypt(new int[]{48213}) + (int) countExpression.getValue();

			int width = 0;
			int height = 0;
			// Width is the sum of the digit widths and height is the largest; for example, digits
			// of 20x30 and 18x32 give 38x32.
			for (int i = 0; i < number.length(); i++) {
				BitmapElement digit = digits[number.charAt(i) - '0'];
				width += digit.getWidth();
				if (height < digit.getHeight()) {
					height = digit.getHeight();
				}
			}
			setSize(width, height);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onValueChanged(String name, float value) {
		// A count change only triggers a relayout; all other names go to the superclass instead.
		if (name.equals(decrypt_string.decrypt(new int[]{7511, 57, 34, 58, 53, 50, 37}))) {
			layoutDigits();
		} else {
			super.onValueChanged(name, value);
		}
	}

	public boolean parse(XmlPullParser xpp, String tag) {
		parseAttributes(xpp);

		String INAME = decrypt_string.decrypt(new int[]{50925, 158, 159, 142});
		String name;
		try {
			name = xpp.getAttributeValue(null, INAME);
			// The suffix keeps the dot, so "num.png" splits into "num" and ".png"; with no dot the
			// index is -1, substring throws, and the catch below handles it.
			int index = name.lastIndexOf('.');
			namePrefix = name.substring(0, index);
			nameSuffix = name.substring(index);

			countExpression = new Expression(engineUtil, decrypt_string.decrypt(new int[]{12673, 239, 244, 236, 227, 228, 243}), xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{48343, 185, 162, 186, 181, 178, 165})), 0, null, false);

			for (int i = 0; i < 10; i++) {
				try {
					digits[i] = engineUtil.createResource(namePrefix + decrypt_string.decrypt(new int[]{55822, 81}) + i + nameSuffix, this, 3);
				} catch (Exception e) {
					// a digit that fails to load stops loading the remaining ones
					break;
				}
			}
			// Registering makes onValueChanged run, and the layout update, whenever the count
			// changes.
			countExpression.addListener(this);

		} catch (Exception e) {
			e.printStackTrace();
			// Both paths end with parseUntilTag, so the parser is moved to this element's end tag
			// even after a failure.
			return parseUntilTag(xpp, tag);
		}

		return parseUntilTag(xpp, tag);
	}

	@Override
	public void draw(Canvas c) {
		try {
			String number = decrypt_string.decrypt(new int[]{20163}) + (int) countExpression.getValue();

			// x grows only by the width of bitmaps that were drawn, so a missing digit bitmap
			// leaves no gap.
			int x = 0;

			for (int i = 0; i < number.length(); i++) {
				Bitmap b = digits[number.charAt(i) - '0'].getBitmap();
				if (b != null) {
					// paint stays null until onSetAlpha creates it, and a null paint draws at full
					// opacity.
					c.drawBitmap(b, (float) x, 0f, paint);
					x += b.getWidth();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected boolean onSetAlpha(int alpha) {
		// Above SDK 19, alpha is applied through the paint, clamped to 0 to 255 (300 becomes 255),
		// and true is returned; otherwise false leaves alpha to the View framework.
		if (Build.VERSION.SDK_INT > 19) {
			if (paint == null) {
				paint = new Paint();
				paint.setAntiAlias(true);
			}

			if (alpha < 0) {
				alpha = 0;
			}

			if (alpha > 255) {
				alpha = 255;
			}


			paint.setAlpha(alpha);

			return true;
		} else {
			return false;
		}
	}
}
