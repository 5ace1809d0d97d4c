/*
 * Draws a spinning ring whose stroke fades along a sweep gradient while a rotation angle advances.
 * startSpin posts spinRunnable, which adds 10 degrees each step and, while spinning is set,
 * requests a redraw and reposts itself every 20 ms. stopSpin clears the flag and removes pending
 * posts. onDraw paints only while spinning is set.
 */
package com.qq.e.comm.plugin.dialog2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.View;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DensityUtil2;

public class SpinnerView extends View {

	public SpinnerView(Context context) {
		super(context);
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		initPaint();
	}
	
	private Paint paint;
	private Matrix matrix;
	/**
	 * This value is both the stroke width and the inset of the arc's bounds.
	 */
	private int padding = DensityUtil2.dip2px(getContext().getApplicationContext(), 4);
	
	private RectF bounds;
	
	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(padding);
		
		matrix = new Matrix();
		bounds = new RectF();
	}
	
	private boolean spinning;
	private int angle = 0;
	private SweepGradient gradient;
	
	
	// Advances the rotation by 10 degrees every 20 ms while spinning.
	Runnable spinRunnable = new Runnable() {
		@Override
		public void run() {
			int delay = 20;
			angle = angle + 10;
			// The modulo wraps 350 plus 10 back to 0. A full turn takes 36 steps, about 720 ms.
			angle = angle % 360;
			if (spinning) {
				postInvalidate();
				postDelayed(spinRunnable, delay);
			}
		}
	};
	
	
	public void startSpin() {
		// Without this guard a second call would post another loop, and two loops would double the
		// speed.
		if (spinning) {
			return;
		}
		spinning = true;
		post(spinRunnable);
	}

	public void stopSpin() {
		spinning = false;
		removeCallbacks(spinRunnable);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (spinning) {
			int w = getMeasuredWidth();
			int h = getMeasuredHeight();
			if (gradient == null) {
				// Colour 0 is fully transparent, so the stroke fades in from nothing toward the
				// end colour.
				int start = 0;	
				int colorEnd = Color.parseColor(decrypt_string.decrypt(new int[]{56443,88,61,61,56,72,56,79,56,78}));
				// The gradient is built once, centred on the size seen at the first draw while
				// spinning.
				gradient = new SweepGradient(w / 2, h / 2, new int[] {start, colorEnd}, null);
			}
			gradient.setLocalMatrix(matrix);
			matrix.setRotate(angle, w / 2, h / 2);
			paint.setShader(gradient);
			
			bounds.left = padding;
			bounds.top = padding;
			bounds.right = w - padding;
			bounds.bottom = h - padding;
			
			// A 359-degree sweep starting at the current angle draws a nearly closed ring whose
			// gap moves as the angle advances.
			canvas.drawArc(bounds, angle, 359, false, paint);
		}
	}

}
