/*
 * Spawns particle bitmaps along touch drags on the root view and animates them on a background
 * thread. TouchListener records the down point. Once a move goes more than 40 px from it, the
 * first such move attaches this view to the root, provided no TrailView child is already there,
 * and later moves emit particles, limited to the parsed hit rectangles when fadeRate is 1. emit
 * spawns emitCount particles and, when the list was empty, starts an UpdateThread. Every 50 ms
 * that thread calls ParticleUpdater.update, posts an invalidate and detaches the view once the
 * list is empty. The particle list is shared by the touch handler, the update thread and onDraw,
 * and all three lock on the list itself. parseAttributes must run before any drag, since spawning
 * reads the expressions it creates.
 */
package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_interfaces.BitmapElement;
import com.zk.adengine.lk_sdk.AdLayoutEngine;
import com.zk.adengine.lk_sdk.interfaces.Touchable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class TrailView extends View implements Expression.ExpressionListener, Touchable {
	public int zIndex;
	public Expression spread;
	public Expression lifetime;
	public Expression speed;
	public Expression fadeRate;
	private BitmapElement particleElement;
	private Expression emitCount;
	private Expression emitterWidth;
	private Expression emitterHeight;
	private ParticleUpdater particleUpdater;
	/**
	 * Used by three threads of control; each compound step takes the list's own lock, the same
	 * mutex synchronizedList uses.
	 */
	private List<Particle> particles;
	/**
	 * Rectangles in scaled pixels; when the list is empty, hitTest always returns false.
	 */
	private List<Rect> hitRects;
	/**
	 * True while an UpdateThread is running; the thread clears it when the list empties.
	 */
	private boolean animating = false;
	/**
	 * Set when the touch listener adds this view to the root, and cleared when the update thread
	 * removes it.
	 */
	private boolean addedToParent = false;
	/**
	 * Position of the last ACTION_DOWN, the reference point for the 40 px drag threshold.
	 */
	private float downX;
	private float downY;

	protected AdLayoutEngine context;

	public TrailView(AdLayoutEngine context) {
		super(context.context);
		this.context = context;
		zIndex = AdLayoutEngine.screenWidth;
		init();
	}

	private void init() {
		particles = Collections.synchronizedList(new ArrayList<Particle>());
		hitRects = new ArrayList<Rect>();
		particleUpdater = new ParticleUpdater();

		// listen for touch events
		context.rootView.addTouchListener(new TouchListener());

		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	/**
	 * Looks for one child element with a fixed name and hands its contents to parseRects. Returns
	 * true at the end of that child or at this element's end tag, and false at end of document or
	 * on a parse error.
	 */
	private boolean parseChildren(XmlPullParser xpp, String tag) {
		String endTag = decrypt_string.decrypt(new int[]{41076, 36, 21, 0, 28, 48, 21, 0, 21});
		try {
			for (; ; ) {
				int eventType = xpp.next();
				switch (eventType) {
					case XmlPullParser.START_TAG:
						String tagName = xpp.getName();
						if (tagName.equals(endTag)) {
							if (parseRects(xpp, endTag)) {
								return true;
							}
						}
						break;
					case XmlPullParser.END_TAG:
						tagName = xpp.getName();
						if (tagName.equals(tag)) {
							return true;
						}
						break;
					case XmlPullParser.END_DOCUMENT:
						return false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}


	/**
	 * Each matching child gives a points attribute of four values, each multiplied by
	 * context.scale and truncated; values 10, 20, 110 and 60 at scale 2 give left 20, top 40,
	 * right 220 and bottom 120. Entries that do not have exactly four parts are ignored, and a
	 * number that cannot be parsed ends parsing with false.
	 */
	private boolean parseRects(XmlPullParser xpp, String tag) {
		try {
			for (; ; ) {
				int eventType = xpp.next();
				String tagName;

				switch (eventType) {
					case XmlPullParser.START_TAG:
						tagName = xpp.getName();
						if( tagName.equals(decrypt_string.decrypt(new int[]{31232, 82, 97, 110, 103, 101})) ) {
							String points = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{49794, 240, 231, 225, 246}));
							if (!TextUtils.isEmpty(points)) {
								String[] pointsArray = points.split(decrypt_string.decrypt(new int[]{61045, 89}));
								if (pointsArray.length == 4) {
									Rect hitRect = new Rect();
									hitRect.left = (int) (Float.parseFloat(pointsArray[0]) * context.scale);
									hitRect.top = (int) (Float.parseFloat(pointsArray[1]) * context.scale);
									hitRect.right = (int) (Float.parseFloat(pointsArray[2]) * context.scale);
									hitRect.bottom = (int) (Float.parseFloat(pointsArray[3]) * context.scale);
									hitRects.add(hitRect);
								}
							}
						}
						break;
					case XmlPullParser.END_TAG:
						tagName = xpp.getName();
						if (tagName.equals(tag)) {
							return true;
						}
						break;
					case XmlPullParser.END_DOCUMENT:
						return false;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

	private void emit(float x, float y) {
		synchronized (particles) {
			// The size is read before spawning, under the same lock, so only a transition from an
			// empty list starts a thread. If emitCount is 0, the thread starts and then stops on
			// its first pass.
			int length = particles.size();
			spawn(x, y);

			if (length == 0) {
				animating = true;
				// start the particle update thread.
				new UpdateThread().start();
			}
		}
	}

	private void spawn(float touchX, float touchY) {
		synchronized (particles) {
			// generate particles
			for (int i = 0; i < (int) emitCount.getValue(); i++) {

				// create new particle
				Particle particle = new Particle();

				// anchor point
				particle.x = touchX;
				particle.y = touchY;

				particle.width = emitterWidth.getValue();
				particle.height = emitterHeight.getValue();

				// Bounds start at the touch point and extend right and down; a touch at (100, 200)
				// with a 60x60 emitter gives (100, 200, 160, 260).
				particle.bounds = new Rect((int) touchX, (int) touchY, (int) (particle.width + touchX), (int) (particle.height + touchY));

				// Each particle gets its own Paint from particleUpdater.
				particle.paint = particleUpdater.createPaint();

				particles.add(particle);
			}
		}
	}

	public boolean parseAttributes(XmlPullParser xpp, String tagName) {

		String emitterWidthString = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{43911, 240}));
		String emitterHeightString = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{18943, 151}));

		String emitterCountString = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{18970, 121, 117, 111, 116, 110}));

		String lifetimeString = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{2168, 21, 23, 14, 29, 39, 10, 25, 28, 17, 13, 11}));
		String speedString = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{43218, 161, 162, 183, 183, 185, 141, 161, 183, 177}));
		String spreadString = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{58645, 103, 112, 113, 96, 118, 112, 74, 102, 124, 111, 112}));
		String fadeRateString = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{8273, 34, 52, 37, 14, 33, 48, 37, 57}));

		String imageName = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{4278, 197, 196, 213}));

		// Expressions are created even when an attribute is absent; each one receives a fixed
		// number from this call, for example 6 for emitCount.
		emitterWidth = new Expression(context, decrypt_string.decrypt(new int[]{4513, 214}), emitterWidthString, 60, this, true);
		emitterHeight = new Expression(context, decrypt_string.decrypt(new int[]{49388, 132}), emitterHeightString, 60, this, true);

		emitCount = new Expression(context, decrypt_string.decrypt(new int[]{49772, 15, 3, 25, 2, 24}), emitterCountString, 6, this, false);
		speed = new Expression(context, decrypt_string.decrypt(new int[]{11823, 92, 95, 74, 74, 68, 112, 92, 74, 76}), speedString, 2.5f, this, true);
		lifetime = new Expression(context, decrypt_string.decrypt(new int[]{2081, 76, 78, 87, 68, 126, 83, 64, 69, 72, 84, 82}), lifetimeString, 16f, this, true);
		spread = new Expression(context, decrypt_string.decrypt(new int[]{23624, 58, 45, 44, 61, 43, 45, 23, 59, 33, 50, 45}), spreadString, 3f, this, true);
		fadeRate = new Expression(context, decrypt_string.decrypt(new int[]{65048, 107, 125, 108, 71, 104, 121, 108, 112}), fadeRateString, 0, this, false);

		if (!TextUtils.isEmpty(imageName)) {
			// A name starting with '@' is resolved through variableStore, with the rest of the
			// name as the key.
			if (imageName.charAt(0) == '@') {
				String value = context.variableStore.resolveValue(imageName.substring(1));
				imageName = value;
			}

			BitmapElement element = context.createResource(imageName, this, 3);
			particleElement = element;
		}

		// A fadeRate of 1 also decides two other things: only then are child hit rectangles
		// parsed, and only then is emission limited to them in handleMove.
		if (fadeRate.getValue() == 1) {
			parseChildren(xpp, tagName);
		}
		return true;
	}

	@Override
	public void onClick() {
	}

	@Override
	public void performDoubleClick() {
	}

	@Override
	public boolean containsPoint(float touchX, float touchY) {
		return true;
	}

	@Override
	public void onTouchDown(float touchX, float touchY) {
	}

	@Override
	public void onValueChanged(String name, float value) {
	}

	@Override
	public void onTouchUp(float touchX, float touchY) {
	}

	@Override
	public boolean isDisabled() {
		return false;
	}

	@Override
	public void onTouchMove(float x, float y) {
	}

	@Override
	public void onTouchCancel(float x, float y) {
	}

	/**
	 * All four edges count as inside; with no rectangles the result is false, which blocks all
	 * emission when fadeRate is 1.
	 */
	private boolean hitTest(float x, float y) {
		if (hitRects.size() > 0) {
			for (Rect rect : hitRects) {
				if (x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * update and the empty-list check run under one lock, so an emit cannot add particles between
	 * them unseen. postInvalidate is used because this is not the UI thread. The 50 ms sleep
	 * allows at most about 20 updates per second.
	 */
	private class UpdateThread extends Thread {
		@Override
		public void run() {
			super.run();
			while (animating) {
				synchronized (particles) {
					particleUpdater.update(particles, TrailView.this);
					if (particles.size() == 0) {
						animating = false;
						if (addedToParent) {
							context.rootView.removeChildView(TrailView.this);
							addedToParent = false;
						}
					}
				}
				TrailView.this.postInvalidate();
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
				}
			}
		}
	}

	private class TouchListener implements android.view.View.OnTouchListener {
		private void handleMove(MotionEvent event) {
			float mx = event.getX();
			float my = event.getY();

			float dx = mx - downX;
			float dy = my - downY;

			// The distance is measured from the down point, not from the previous move, so once a
			// drag is past 40 px, every later move qualifies; a move from (0, 0) to (45, 10)
			// passes.
			if (Math.abs(dx) > 40 || Math.abs(dy) > 40) {

				// The first qualifying move only attaches the view and spawns nothing. If another
				// TrailView child already exists, nothing is added, addedToParent stays false, and
				// this instance never emits during the drag.
				if (!addedToParent) {
					int count = context.rootView.getChildCount();
					boolean exist = false;
					for (int i = 0; i < count; i++) {
						View child = context.rootView.getChildAt(i);
						if (child instanceof TrailView) {
							exist = true;
						}
					}
					if (!exist) {
						context.rootView.addChildView(TrailView.this);
						addedToParent = true;
					}
				} else {
					// fadeRate is null only if parseAttributes has not run; in that case emission
					// is not restricted.
					if (fadeRate == null || fadeRate.getValue() != 1 || hitTest(mx, my)) {
						emit(mx, my);
					}
				}
			}
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();

			switch (action) {
				case MotionEvent.ACTION_DOWN:
					downX = event.getX();
					downY = event.getY();
					break;

				case MotionEvent.ACTION_MOVE:
					handleMove(event);
					break;
			}
			// Only down and move actions are handled, but true is returned for every action, which
			// marks each event as consumed by this listener.
			return true;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// clear takes the list lock, so the next update pass sees an empty list, stops the thread
		// and detaches the view if it was added.
		particles.clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		synchronized (particles) {
			// Nothing is drawn until the bitmap is loaded and while it is recycled; every particle
			// scales the same bitmap into its own bounds.
			Bitmap bitmap = particleElement != null ? particleElement.getBitmap() : null;
			if (bitmap != null && !bitmap.isRecycled()) {
				for (int i = 0; i < particles.size(); i++) {
					Particle particle = particles.get(i);
					Paint paint = particle.paint;
					canvas.drawBitmap(bitmap, null, particle.bounds, paint);
				}
			}
		}
	}

}
