/*
 * Implements a scratch-off layer: an offscreen ARGB bitmap filled with a solid color or the host's
 * bitmap, drawn on by a round-capped, alpha-0 stroke paint through a configurable blend mode.
 * inflate reads name, stroke width, threshold, color and blend mode from XML, and setup must
 * follow setHost to build the paint, bitmap and canvas. scheduleScan runs a debounced scan on a
 * private worker thread that publishes the share of fully transparent pixels as a percentage in
 * the engine's variable store. Once that share reaches the threshold, the view is marked finished,
 * and recycle later frees the bitmap on that thread and stops it.
 */
package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_interfaces.BitmapElement;
import com.zk.adengine.lk_sdk.AdLayoutEngine;
import com.zk.adengine.lk_util.BlendModes;

import org.xmlpull.v1.XmlPullParser;

public class ScratchView implements Expression.ExpressionListener {
	private String name;
	private Expression strokeWidthExpression;
	private Expression thresholdExpression;
	private int color;
	private String blendMode;
	private HostView host;
	public Paint paint;
	private Canvas canvas;
	private Bitmap bitmap;
	private boolean recycled;
	private boolean maskDrawn;
	/**
	 * Written by the worker thread's scan and read through isFinished from other threads.
	 */
	private volatile boolean finished = false;

	private HandlerThread workerThread;
	private Handler workerHandler;
	protected AdLayoutEngine engine;
	
	/**
	 * Registers itself in the engine's child items and starts its own HandlerThread, which runs
	 * until recycle.
	 */
	public ScratchView(AdLayoutEngine engine) {
		this.engine = engine;
		engine.childItems.add(this);

		workerThread = new HandlerThread(decrypt_string.decrypt(new int[]{15898, 120, 104, 111, 105, 114, 69, 106, 123, 115, 116, 110}));
		workerThread.start();
		workerHandler = new Handler(workerThread.getLooper());
	}

	private void reportProgress(int percent) {
		if (!TextUtils.isEmpty(name)) {
			// Published under the view's name plus a fixed encoded suffix, with a fixed encoded
			// prefix before the number.
			engine.variableStore.setValue(name + decrypt_string.decrypt(new int[]{23920, 94, 7, 25, 0, 21}), decrypt_string.decrypt(new int[]{31688}) + percent);
		}
	}

	public void scheduleScan() {
		// Dropping pending work first makes calls less than 50 ms apart collapse into one scan, 50
		// ms after the last call.
		workerHandler.removeCallbacksAndMessages(null); //reset the timer
		workerHandler.postDelayed(pixelCounter, 50);
	}

	// count the zero (fully transparent) pixels in the bitmap
	private Runnable pixelCounter = new Runnable() {
		public void run() {
			if (bitmap == null || bitmap.isRecycled() || host == null) {
				return;
			}

			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int size = width * height;
			float count0 = 0f;
			float total = size;

			Bitmap bm = bitmap;
			int pixels[] = new int[size];
			bm.getPixels(pixels, 0, width, 0, 0, width, height);

			for (int i = 0; i < width; ++i) {
				for (int j = 0; j < height; ++j) {
					// A pixel value of 0 means all ARGB channels are zero; e.g. 12000 such pixels
					// in a 200x100 bitmap give 12000*100/20000 = 60 percent.
					if (pixels[j * width + i] == 0) {
						++count0;
					}
				}
			}

			// With no cleared pixel nothing is published, so the variable keeps its last value.
			if (count0 <= 0 || total <= 0) {
				return;
			}

			int percent = (int) (count0 * 100 / total);
			reportProgress(percent);

			// Later scans past the threshold repeat this, republishing 100 each time.
			if (percent >= thresholdExpression.getValue()) {
				finished = true;
				host.postInvalidate();
				reportProgress(100);
			}
		}
	};


	public void setHost(HostView host) {
		this.host = host;
	}
	
	@Override
	public void onValueChanged(String name, float value) {
		if (name == null) {
			return;
		}

		if (name.equals(decrypt_string.decrypt(new int[]{61082, 237, 255, 243, 253, 242, 238})) && strokeWidthExpression != null) {
			paint.setStrokeWidth(value);
		}
	}
	
	public boolean inflate(XmlPullParser parser) {
		try {
			name = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{7928, 150, 153, 149, 157}));
			strokeWidthExpression = new Expression(engine, decrypt_string.decrypt(new int[]{46589, 138, 152, 148, 154, 149, 137}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{18861, 218, 200, 196, 202, 197, 217})), 0, this, true);
			thresholdExpression = new Expression(engine, decrypt_string.decrypt(new int[]{35717, 230, 233, 224, 228, 247, 218, 245, 224, 247, 230, 224, 235, 241}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{10427, 216, 215, 222, 218, 201, 228, 203, 222, 201, 216, 222, 213, 207})), 60, this, false);
			
			String color = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{20523, 72, 68, 71, 68, 89}));
			String blendMode = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{24385, 57, 39, 36, 51, 44, 46, 37, 36}));

			if (!TextUtils.isEmpty(color)) {
				this.color = Color.parseColor(color);
			}

			// Threshold above 100 becomes 100, e.g. 150 gives 100, and 0 becomes 60.
			if(thresholdExpression.getValue()>100){
				thresholdExpression.setValue(100);
			}else{
				if(thresholdExpression.getValue()==0){
					thresholdExpression.setValue(60);
				}
			}
			
			if (!TextUtils.isEmpty(blendMode)) {
				this.blendMode = blendMode;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public boolean isFinished() {
		return finished;
	}

	public Bitmap getBitmap() {
		// With no color, a host bitmap that was missing during setup is copied into the layer by
		// the first call that finds it.
		if (!maskDrawn && color == 0) {
			Bitmap mask = host.bitmapElement.getBitmap();
			if (mask != null) {
				canvas.drawBitmap(mask, 0, 0, null);
				maskDrawn = true;
			}
		}
		return bitmap;
	}

	public Canvas getCanvas() {
		return canvas;
	}

	public Paint getPaint() {
		return paint;
	}

	public void setup() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setAlpha(0);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidthExpression.getValue());
		paint.setXfermode(BlendModes.createXfermode(blendMode));

		BitmapElement bitmapElement = host.bitmapElement;
		if (bitmapElement != null) {
			// The layer matches the host bitmap element's size; without that element, bitmap and
			// canvas stay null and scans return at once.
			bitmap = Bitmap.createBitmap(bitmapElement.getWidth(), host.bitmapElement.getHeight(), Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			if (color != 0) {
				canvas.drawColor(color);
			} else {
				Bitmap mask = host.bitmapElement.getBitmap();
				if (mask != null) {
					canvas.drawBitmap(mask, 0, 0, null);
					maskDrawn = true;
				}
			}
		}

		host.invalidate();
	}

	public void recycle() {
		if (recycled) {
			return;
		}

		// Pending scans are dropped, and the bitmap is recycled on the worker thread, so it cannot
		// overlap a scan already running there.
		workerHandler.removeCallbacksAndMessages(null);
		workerHandler.post(new Runnable() {
			public void run() {
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
				workerThread.quit();
			}
		});
		canvas = null;
		recycled = true;
	}
	
}
