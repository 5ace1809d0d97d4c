/*
 * Composites a host's bitmap with an image drawn through a blend-mode paint into an offscreen
 * bitmap. parse reads the attributes, loads the image through loadSource, builds a Paint whose
 * Xfermode comes from the mode attribute, and allocates a mask bitmap element sized to the host.
 * updateMask then clears that bitmap, draws the host into host.bounds and draws the image on top,
 * translated and rotated, with the paint. getMaskedBitmap exposes the result, and onValueChanged
 * invalidates the host so it is drawn again. parse must succeed before updateMask is called,
 * because the elements and paint it uses are created there.
 */
package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.common.decrypt_string;
import com.zk.adengine.lk_interfaces.BitmapElement;
import com.zk.adengine.lk_sdk.AdLayoutEngine;
import com.zk.adengine.lk_util.BlendModes;

import org.xmlpull.v1.XmlPullParser;

public class MaskView extends AnimatedView {
	private HostView host;
	private BitmapElement imageElement;
	private BitmapElement maskElement;
	private String sourcePath;
	private Paint paint;
	private Bitmap maskedBitmap;
	private Canvas canvas;
	private int maskAlign;

	public MaskView(AdLayoutEngine context, HostView host) {
		super(context);

		this.host = host;
	}

	/**
	 * Loads the image at sourcePath with createResource; any exception returns false, which makes
	 * parse fail.
	 */
	private boolean loadSource() {

		try {
			imageElement = engineUtil.createResource(sourcePath, host, 3);

			// adjust size based on image size if size expressions are not specified
			if (widthExpression.getValue() == 0 || heightExpression.getValue() == 0) {
				setSize(imageElement.getWidth(), imageElement.getHeight());
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void onValueChanged(String name, float value) {
		super.onValueChanged(name, value);

		// With maskAlign 1, every value change redraws the host, because updateMask places the
		// image relative to the host's translation; otherwise only two specific names trigger a
		// redraw.
		if (maskAlign == 1 || name.equals(decrypt_string.decrypt(new int[]{62750, 105, 119, 122, 106, 118})) || name.equals(decrypt_string.decrypt(new int[]{50371, 171, 166, 170, 164, 171, 183}))) {
			host.invalidate();
		}
	}

	public boolean parse(XmlPullParser xpp, String tag) {
		parseAttributes(xpp);

		sourcePath = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{50090, 217, 216, 201}));
		String mode = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{32822, 78, 80, 83, 68, 91, 89, 82, 83}));
		String align = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{53665, 192, 205, 200, 198, 207}));
		// Only one specific align value selects mode 1; a missing or different value gives 0.
		if (align != null && align.equals(decrypt_string.decrypt(new int[]{54037, 116, 119, 102, 122, 121, 96, 97, 112}))) {
			maskAlign = 1;
		} else {
			maskAlign = 0;
		}

		if (!loadSource()) {
			return false;
		}
		// create paint
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setXfermode(BlendModes.createXfermode(mode));

		// The mask bitmap is sized once, here, from the host's size expressions truncated to int.
		maskElement = engineUtil.resourceLoader.createBitmap((int) host.widthExpression.getValue(), (int) host.heightExpression.getValue(), Bitmap.Config.ARGB_8888);

		return true;
	}

	public int getMaskAlign() {
		return maskAlign;
	}

	public Bitmap getMaskedBitmap() {
		return maskedBitmap;
	}


	// update the content
	public void updateMask() {
		Bitmap b = maskElement.getBitmap();
		if (b == null) {
			return;
		}
		// A new Canvas is built only when the element hands back a different bitmap, so the canvas
		// always draws into the current maskedBitmap.
		if (b != maskedBitmap) {
			maskedBitmap = b;
			canvas = new Canvas(maskedBitmap);
		}

		// Clearing to transparent keeps the previous frame's pixels out of the composite.
		maskedBitmap.eraseColor(0);

		// draw the host
		b = host.getBitmap();
		if (b != null) {
			// The host goes in first, so the paint's transfer mode combines the image with the
			// host's pixels.
			canvas.drawBitmap(b, null, host.bounds, null);
		}

		canvas.save();
		if (maskAlign == 1) {
			// The host's translation is subtracted; for example, x 100 with host translationX 30
			// draws at 70.
			canvas.translate(xExpression.getValue() - host.getTranslationX(), yExpression.getValue() - host.getTranslationY());
		} else {
			canvas.translate(xExpression.getValue(), yExpression.getValue());
		}
		// The pivot is given in the already translated coordinates.
		canvas.rotate(rotationExpression.getValue(), xAlignExpression.getValue(), yAlignExpression.getValue());
		// draw the image in specified mode
		b = imageElement.getBitmap();
		if (b != null) {
			canvas.drawBitmap(b, null, bounds, paint);
		}
		// The canvas is reused across calls, so without restore the translate and rotate would add
		// up on every update.
		canvas.restore();
	}
}
