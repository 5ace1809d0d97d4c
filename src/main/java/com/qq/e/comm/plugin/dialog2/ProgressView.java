/*
 * Draws a circular progress ring: a full track circle and, over it, a white arc whose sweep
 * follows a value from 0 to 100. setProgress clamps and stores the value and requests a redraw,
 * and onDraw paints the track and the arc from the view's measured size. padding serves as both
 * the stroke width and the inset of the shapes, so the ring stays inside the view's edges.
 */
package com.qq.e.comm.plugin.dialog2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DensityUtil2;

public class ProgressView extends View {

	private Paint trackPaint;
	private Paint progressPaint;
	/**
	 * This is 4dp in pixels. Field initialisers run after super(context), so getContext is already
	 * set at this point.
	 */
	private int padding = DensityUtil2.dip2px(getContext().getApplicationContext(), 4);
	
	private int progress;
	private int maxProgress = 100;
	private RectF bounds;
	
	public ProgressView(Context context) {
		super(context);
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		initPaint();
	}

	private void initPaint() {
		trackPaint = new Paint();
		trackPaint.setAntiAlias(true);
		trackPaint.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{49074,145,241,129,241,134,241,135})));
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeWidth(padding);
		
		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setColor(Color.WHITE);
		progressPaint.setStrokeWidth(padding);
		
		bounds = new RectF();
	}
	
	public void setProgress(int progress) {
		// Values outside 0..100 are clamped, so 150 becomes 100 and -5 becomes 0. postInvalidate
		// lets this be called from a non-UI thread.
		if (progress <= 0) {
			this.progress = 0;
		} else if (progress >= 100) {
			this.progress = 100;
		} else {
			this.progress = progress;
		}
		postInvalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getMeasuredWidth();
		int h = getMeasuredHeight();
		int cx = w / 2;
		int cy = h / 2;
		// The radius comes from the width alone, so the ring fits a square view.
		int radius = cx;
		canvas.drawCircle(cx, cy, radius - padding, trackPaint);
		
		if (progress > 0) {
			bounds.left = padding;
			bounds.top = padding;
			bounds.right = w - padding;
			bounds.bottom = w - padding;
			// Starting at -90 degrees puts the arc's start at the top. For example, progress 25
			// sweeps 25/100*360 = 90 degrees, a quarter turn clockwise.
			int startAngle = -90;
			float sweepAngle = (float) progress / maxProgress * 360f;
			canvas.drawArc(bounds, startAngle, sweepAngle, false, progressPaint);
		}
	}
	

	/** Hides the ring once the load it shows is over. */
	public void dismiss() {
		setVisibility(View.GONE);
	}
}
