/*
 * Turns raw touch events on a view group into per-item callbacks for an AdLayoutEngine: presses,
 * moves, releases, cancels, single clicks, double clicks, flings and long presses.
 * dispatchTouchEvent keeps only the first pointer. onInterceptTouchEvent hit-tests
 * engine.activeItems on each ACTION_DOWN, and onTouchEvent routes each action to a handle method
 * and then to the registered touch listeners, including a GestureDetector. The touchTargets,
 * pressedTargets and clickableTargets lists and the targetDownTimes map are shared between these
 * steps and a main-looper Handler, whose delayed messages decide between a click and a double
 * click. Child views are tracked in their own list and added to or removed from the layout on the
 * engine's main thread.
 */
package com.zk.adengine.lk_view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import com.common.decrypt_string;
import com.zk.adengine.lk_interfaces.AdHost;
import com.zk.adengine.lk_sdk.AdLayoutEngine;
import com.zk.adengine.lk_sdk.interfaces.AnimationTarget;
import com.zk.adengine.lk_sdk.interfaces.Touchable;
import com.zk.adengine.lk_unlock.UnlockItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GestureLayout extends ViewGroup {
    private AdLayoutEngine engine;
    private ArrayList<View> childViews;
    /**
     * Items hit by the latest press. They stay here across presses so a repeat press within 300 ms
     * can be matched as a double click, and they are dropped once a press misses them.
     */
    private List<Touchable> touchTargets;
    /**
     * Items pressed again within 300 ms of their previous press. While this list is non-empty,
     * move forwarding and the ordinary down callbacks are suppressed.
     */
    private List<Touchable> pressedTargets;
    /**
     * Items released within 100 ms of their press. They get onClick when message 0 fires 300 ms
     * after release, or at once if the next release arrives first.
     */
    private List<Touchable> clickableTargets;
    private Handler handler;
    private GestureDetector gestureDetector;
    private Rect clipRect;
    private float downX;
    private float downY;
    private long downTime = 0L;
    private float lastX;
    private float lastY;
    private boolean flinged;
    private boolean longPressed;
    /**
     * Pointer id taken from index 0 on ACTION_DOWN. Events in which this pointer is no longer at
     * index 0 are swallowed.
     */
    private int activePointerId;
    private Scroller scroller;
    private ArrayList<View.OnTouchListener> touchListeners;
    /**
     * Uptime in ms of each item's last press, read by both the 100 ms click check and the 300 ms
     * double-click check.
     */
    private HashMap<Touchable, Long> targetDownTimes;

    public GestureLayout(AdLayoutEngine engine) {
        super(engine.context);
        this.lastX = 0f;
        this.lastY = 0f;
        this.engine = engine;
        this.childViews = new ArrayList<>();
        // Copy-on-write lists let the handler and callbacks change them while another loop
        // iterates, since each iterator works on a snapshot.
        this.touchTargets = new CopyOnWriteArrayList<>();
        this.targetDownTimes = new HashMap<>();
        this.pressedTargets = new CopyOnWriteArrayList<>();
        this.clickableTargets = new CopyOnWriteArrayList<>();
        this.touchListeners = new ArrayList<>();
        // Bound to the main looper, so all three message kinds are processed on the UI thread
        // after the touch handler that posted them returns.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                int what = message.what;
                if (what == 0) {
                    // delayed single click for targets released without a second tap
                    try {
                        if (!GestureLayout.this.clickableTargets.isEmpty()) {
                            for (Touchable target : GestureLayout.this.clickableTargets) {
                                target.onClick();
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                } else if (what == 1) {
                    // Message 1 drops any pending click and double-click state before reporting a
                    // long press to the resource loader. handleUp also removes this message on
                    // release.
                    if (GestureLayout.this.pressedTargets != null) {
                        GestureLayout.this.pressedTargets.clear();
                    }

                    if (GestureLayout.this.clickableTargets != null) {
                        GestureLayout.this.clickableTargets.clear();
                    }

                    if (GestureLayout.this.engine != null && GestureLayout.this.engine.resourceLoader != null) {
                        GestureLayout.this.engine.resourceLoader.onLongPress();
                    }
                } else {
                    // release position delivered to the touched targets
                    try {
                        // The release is forwarded as a final move plus up, except while both a
                        // double click and a click are pending. Because this runs from the queue,
                        // collectReleasedTargets and handleUp have already finished.
                        if (what == 2 && (GestureLayout.this.pressedTargets.isEmpty() || GestureLayout.this.clickableTargets.isEmpty())) {
                            for (Touchable target : GestureLayout.this.touchTargets) {
                                TouchPoint point = (TouchPoint) message.obj;
                                target.onTouchMove(point.pointX, point.pointY);
                                target.onTouchUp(point.pointX, point.pointY);
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
        };
        // The Scroller animates with a bounce, and computeScroll turns its position into this
        // layout's translation.
        BounceInterpolator interpolator = new BounceInterpolator();
        this.scroller = new Scroller(this.engine.context, interpolator);
        if (this.engine != null) {
            // The detector is built on engine.mainThread. From any other thread, initGestures is
            // posted to engine.mainHandler, so no gesture is detected until that task runs.
            if (Thread.currentThread() == this.engine.mainThread) {
                this.initGestures();
            } else {
                Runnable initTask = new Runnable() {
                    @Override
                    public void run() {
                        GestureLayout.this.initGestures();
                    }
                };
                this.engine.mainHandler.post(initTask);
            }
        }
    }


    /**
     * Creates the GestureDetector and registers a touch listener that feeds it. Every event
     * reaching onTouchEvent therefore reaches the detector after the handle methods have run.
     */
    private void initGestures() {
        this.gestureDetector = new GestureDetector(this.getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                return false;
            }

            @Override
            public boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX, float velocityY) {
                try {
                    if (GestureLayout.this.engine != null && GestureLayout.this.engine.resourceLoader != null) {
                        GestureLayout.this.engine.resourceLoader.onFling(startEvent, endEvent, velocityX, velocityY);
                        GestureLayout.this.flinged = true;
                    }

                    // onFling is raised on the release event after handleUp has stored lastX and
                    // lastY, so unlock items get a final move and up at the release point.
                    for (Touchable target : GestureLayout.this.touchTargets) {
                        if (target instanceof UnlockItem) {
                            target.onTouchMove(GestureLayout.this.lastX, GestureLayout.this.lastY);
                            target.onTouchUp(GestureLayout.this.lastX, GestureLayout.this.lastY);
                        }
                    }
                } catch (Throwable ignored) {
                }

                return true;
            }

            @Override
            public void onLongPress(MotionEvent event) {
                // longPressed is only set when a resource loader exists to receive the event.
                if (GestureLayout.this.engine != null && GestureLayout.this.engine.resourceLoader != null) {
                    GestureLayout.this.engine.resourceLoader.onLongPress();
                    GestureLayout.this.longPressed = true;
                }
            }

            @Override
            public boolean onScroll(MotionEvent startEvent, MotionEvent endEvent, float distanceX, float distanceY) {
                return true;
            }

            @Override
            public void onShowPress(MotionEvent event) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                return true;
            }
        });
        // The listener always returns true. onTouchEvent ignores that result and passes a null
        // view.
        this.addTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (GestureLayout.this.gestureDetector != null) {
                    GestureLayout.this.gestureDetector.onTouchEvent(event);
                }

                return true;
            }
        });
    }

    // targets hit on release within 100 ms of their press become click candidates
    private void collectReleasedTargets(MotionEvent event) {
        try {
            // A release that comes while earlier clicks are still waiting fires those clicks at
            // once, because the list is cleared right after.
            if (this.handler != null && this.handler.hasMessages(0)) {
                this.handler.removeMessages(0);
                for (Touchable target : this.clickableTargets) {
                    target.onClick();
                }
            }
            this.clickableTargets.clear();
            float x = event.getX();
            float y = event.getY();
            long now = SystemClock.uptimeMillis();
            // Example: an item pressed at 1000 ms and released at 1080 ms gives 80 ≤ 100, so it
            // becomes clickable; released at 1150 ms, it does not. Items in pressedTargets are
            // skipped so a double click's second release does not also click.
            for (Touchable target : this.engine.activeItems) {
                if (!target.isDisabled() && target.containsPoint(x, y) && !this.pressedTargets.contains(target) && this.touchTargets.contains(target) && now - this.targetDownTimes.get(target).longValue() <= 100L) {
                    this.clickableTargets.add(target);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Stores the cancel point in engine variables as the coordinate divided by engine.scale. It
     * then ends the touch for each target with a final move and a cancel.
     */
    private void handleCancel(MotionEvent event, float x, float y) {
        String prefix = decrypt_string.decrypt(new int[]{16242});
        this.engine.setStringVariable(decrypt_string.decrypt(new int[]{11616, 20, 15, 21, 3, 8, 63, 24}), prefix + x / this.engine.scale);
        this.engine.setStringVariable(decrypt_string.decrypt(new int[]{46725, 241, 234, 240, 230, 237, 218, 252}), prefix + y / this.engine.scale);
        if (this.engine.autoPlay) {
            this.engine.setStringVariable(decrypt_string.decrypt(new int[]{9916, 200, 211, 201, 223, 212, 227, 204, 206, 217, 207, 207, 201, 206, 217}), prefix + event.getPressure());
        }
        // Skipped only when both a double click and a click are pending, matching the release path
        // in the handler.
        if (this.pressedTargets.isEmpty() || this.clickableTargets.isEmpty()) {
            for (Touchable target : this.touchTargets) {
                target.onTouchMove(x, y);
                target.onTouchCancel(x, y);
            }
        }
    }

    /**
     * Records the press point for the 10 dp distance check in handleMove and publishes it scaled:
     * x = 540 with scale 1.5 gives 360.0 after the prefix. The resource loader gets truncated
     * integer pixels, so 540.7 becomes 540.
     */
    private void handleDown(MotionEvent event, float x, float y) {
        this.downX = x;
        this.downY = y;
        float scale = this.engine.scale;
        String prefix = decrypt_string.decrypt(new int[]{1680});
        this.engine.setStringVariable(decrypt_string.decrypt(new int[]{16326, 178, 169, 179, 165, 174, 153, 190}), prefix + x / scale);
        this.engine.setStringVariable(decrypt_string.decrypt(new int[]{34272, 148, 143, 149, 131, 136, 191, 153}), prefix + y / scale);
        AdHost host = this.engine.resourceLoader;
        if (host != null) {
            host.onTouchDown(event, (int) x, (int) y);
        }
        // Pressure is published only when engine.autoPlay is set, and the same rule holds in the
        // other handle methods.
        if (this.engine.autoPlay) {
            this.engine.setStringVariable(decrypt_string.decrypt(new int[]{852, 32, 59, 33, 55, 60, 11, 36, 38, 49, 39, 39, 33, 38, 49}), prefix + event.getPressure());
        }
    }

    private void handleMove(MotionEvent event, float x, float y) {
        String prefix = decrypt_string.decrypt(new int[]{34314});
        this.engine.setStringVariable(decrypt_string.decrypt(new int[]{3044, 144, 139, 145, 135, 140, 187, 156}), prefix + x / this.engine.scale);
        this.engine.setStringVariable(decrypt_string.decrypt(new int[]{13305, 141, 150, 140, 154, 145, 166, 128}), prefix + y / this.engine.scale);
        AdHost host = this.engine.resourceLoader;
        if (host != null) {
            host.onTouchMove(event, (int) x, (int) y);
        }
        if (this.engine.autoPlay) {
            this.engine.setStringVariable(decrypt_string.decrypt(new int[]{22369, 21, 14, 20, 2, 9, 62, 17, 19, 4, 18, 18, 20, 19, 4}), prefix + event.getPressure());
        }
        // Items get move updates only while no double click is pending.
        if (this.pressedTargets.isEmpty()) {
            for (Touchable target : this.touchTargets) {
                target.onTouchMove(x, y);
            }
        }
        // moving more than 10dp from the press point cancels the pending reset message
        try {
            float dx = x - this.downX;
            float dy = y - this.downY;
            // The threshold scales with display density. At density 2.0 it is 20 px, so dx = 15
            // and dy = 16 (distance about 21.9) exceed it.
            if (Math.sqrt(dx * dx + dy * dy) > this.engine.context.getResources().getDisplayMetrics().density * 10.0F) {
                this.handler.removeMessages(1);
            }
        } catch (Throwable ignored) {
        }
    }

    private void handleUp(MotionEvent event, float x, float y) {
        float scale = this.engine.scale;
        String prefix = decrypt_string.decrypt(new int[]{43854});
        this.engine.setStringVariable(decrypt_string.decrypt(new int[]{28697, 109, 118, 108, 122, 113, 70, 97}), prefix + x / scale);
        this.engine.setStringVariable(decrypt_string.decrypt(new int[]{48314, 206, 213, 207, 217, 210, 229, 195}), prefix + y / scale);
        AdHost host = this.engine.resourceLoader;
        if (host != null) {
            host.onTouchUp(event, (int) x, (int) y);
        }
        if (this.engine.autoPlay) {
            this.engine.setStringVariable(decrypt_string.decrypt(new int[]{42965, 161, 186, 160, 182, 189, 138, 165, 167, 176, 166, 166, 160, 167, 176}), prefix + event.getPressure());
        }
        if (this.handler != null) {
            // Earlier release and long-press messages are removed so only this release is
            // delivered. The move and up callbacks run later, from message 2.
            this.handler.removeMessages(1);
            this.handler.removeMessages(2);
            Message message = Message.obtain();
            message.what = 2;
            message.obj = new TouchPoint(x, y);
            this.handler.sendMessage(message);
        }
        // Stored for the fling callback, which runs after this method during the same event.
        this.lastX = x;
        this.lastY = y;
        // collectReleasedTargets filled this list in dispatchTouchEvent before the event reached
        // onTouchEvent. Example: a release at 1080 ms schedules the click for 1380 ms. A press at
        // 1200 ms falls within 300 ms of the 1000 ms press, so it removes the item from
        // clickableTargets and suppresses the click.
        if (!this.clickableTargets.isEmpty()) {
            if (this.handler != null) {
                this.handler.sendEmptyMessageDelayed(0, 300L);
            }
        }
    }

    /**
     * Reads the tracked list first, which is updated at once even while addView is still queued,
     * and falls back to getChildAt for indexes past its end.
     */
    public View getChildView(int index) {
        if (this.childViews != null && index < this.childViews.size()) {
            return this.childViews.get(index);
        }

        return super.getChildAt(index);
    }

    public void addTouchListener(View.OnTouchListener listener) {
        this.touchListeners.add(listener);
    }

    /**
     * The tracked list changes on the calling thread, while the real addView runs on
     * engine.mainThread and is posted there when called from elsewhere.
     */
    public void addChildView(final View view) {
        this.childViews.add(view);
        if (Thread.currentThread() == this.engine.mainThread) {
            this.addView(view);
            return;
        }

        Runnable addTask = new Runnable() {
            @Override
            public void run() {
                GestureLayout.this.addView(view);
            }
        };
        this.engine.mainHandler.post(addTask);
    }

    /**
     * AnimatedView and TextView components become child views. A LayerGroup is flattened by
     * recursing into getListeners, and any other component type adds nothing.
     */
    public void addComponent(AnimationTarget component) {
        if (!(component instanceof AnimatedView) && !(component instanceof TextView)) {
            if (component instanceof LayerGroup) {
                for (AnimationTarget child : ((LayerGroup) component).getListeners()) {
                    this.addComponent(child);
                }
            }

        } else {
            this.addChildView(((View) component));
        }
    }

    /**
     * Mirrors addChildView. Exceptions are printed, and a removal already made from the tracked
     * list is kept.
     */
    public void removeChildView(final View view) {
        try {
            this.childViews.remove(view);
            if (Thread.currentThread() == this.engine.mainThread) {
                this.removeView(view);

            } else {
                Runnable removeTask = new Runnable() {
                    @Override
                    public void run() {
                        GestureLayout.this.removeView(view);
                    }
                };
                this.engine.mainHandler.post(removeTask);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns true while the animation runs, and postInvalidate requests
        // another frame so this repeats until it ends.
        if (this.scroller.computeScrollOffset()) {
            this.setTranslationY(((float) this.scroller.getCurrY()));
            this.setTranslationX(((float) this.scroller.getCurrX()));
            this.postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While engine.touchDisabled is set, the event is neither handled here nor passed to
        // children.
        if (this.engine.touchDisabled) {
            return false;
        }

        if (event.getAction() == 0) {
            this.activePointerId = event.getPointerId(0);
        } else if (event.getAction() == 1) {
            // Runs before super.dispatchTouchEvent so that handleUp sees the new click candidates.
            this.collectReleasedTargets(event);
        }

        // only the first pointer is dispatched
        if (event.findPointerIndex(this.activePointerId) != 0) {
            return true;
        }

        // ACTION_POINTER_UP with index 0 means the tracked pointer lifted while others stay down.
        // It is rewritten as ACTION_UP so the rest of the code treats it as the release.
        if (event.getAction() == 6) {
            event.setAction(1);
            this.collectReleasedTargets(event);
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void draw(Canvas canvas) {
        // Clipping before super.draw limits the background and the children alike to clipRect.
        if (this.clipRect != null) {
            canvas.clipRect(this.clipRect);
        }

        super.draw(canvas);
    }

    public Rect getClipRect() {
        return this.clipRect;
    }

    /**
     * Returns the live touchTargets list, not a copy.
     */
    public List<Touchable> getCurClickable() {
        return this.touchTargets;
    }

    /**
     * Counts the tracked list, which can differ from getChildCount while add or remove tasks are
     * queued.
     */
    public int getMyChildCount() {
        return this.childViews == null ? super.getChildCount() : this.childViews.size();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Hit-tests only on ACTION_DOWN and always returns false, so children still receive events
        // and onTouchEvent handles whatever they leave.
        String prefix = decrypt_string.decrypt(new int[]{22988});

        try {
            if (event.getAction() != 0) {
                return false;
            }
            float x = event.getX();
            float y = event.getY();
            float scale = this.engine.scale;
            float scaledX = x / scale;
            float scaledY = y / scale;
            // Publishes the scaled press point under two pairs of variable names.
            this.engine.setStringVariable(decrypt_string.decrypt(new int[]{20357, 241, 234, 240, 230, 237, 218, 253}), prefix + scaledX);
            this.engine.setStringVariable(decrypt_string.decrypt(new int[]{3384, 76, 87, 77, 91, 80, 103, 65}), prefix + scaledY);
            this.engine.setStringVariable(decrypt_string.decrypt(new int[]{3543, 163, 184, 162, 180, 191, 136, 181, 178, 176, 190, 185, 136, 175}), prefix + scaledX);
            this.engine.setStringVariable(decrypt_string.decrypt(new int[]{63204, 144, 139, 145, 135, 140, 187, 134, 129, 131, 141, 138, 187, 157}), prefix + scaledY);
            this.pressedTargets.clear();
            long now = SystemClock.uptimeMillis();
            if (this.downTime == 0L) {
                this.downTime = now;
            }

            // Each enabled item under the point is refreshed in targetDownTimes and touchTargets.
            // Every other item is dropped from both, which ends any click window it had.
            for (Touchable target : this.engine.activeItems) {
                if (!target.isDisabled() && target.containsPoint(x, y)) {
                    // a second press within 300 ms counts as a double click
                    if (this.touchTargets.contains(target) && now - this.targetDownTimes.get(target).longValue() <= 300L) {
                        this.pressedTargets.add(target);
                        this.clickableTargets.remove(target);
                    }

                    // The time is written after the check, so the comparison uses the previous
                    // press.
                    this.targetDownTimes.put(target, now);
                    if (!this.touchTargets.contains(target)) {
                        this.touchTargets.add(target);
                    }
                    continue;
                }

                this.touchTargets.remove(target);
                this.targetDownTimes.remove(target);
            }

            // A double click replaces the ordinary down callbacks: either every hit item gets
            // onTouchDown, or the repeat-pressed ones get performDoubleClick.
            if (this.pressedTargets.isEmpty()) {
                for (Touchable target : this.touchTargets) {
                    target.onTouchDown(x, y);
                }
            } else {
                for (Touchable target : this.pressedTargets) {
                    this.clickableTargets.remove(target);
                    target.performDoubleClick();
                }
            }

        } catch (Throwable ignored) {
        }

        return false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int index;
        // Every child is placed at the top-left corner at its measured size, and the bounds passed
        // in are not used.
        for (index = 0; index < this.getChildCount(); ++index) {
            View child = this.getChildAt(index);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            float x = event.getX();
            float y = event.getY();
            // Action codes 0 to 3 are ACTION_DOWN, ACTION_UP, ACTION_MOVE and ACTION_CANCEL. Any
            // other action only reaches the listeners.
            switch (event.getAction()) {
                case 0:
                    this.handleDown(event, x, y);
                    break;
                case 1:
                    this.handleUp(event, x, y);
                    break;
                case 2:
                    this.handleMove(event, x, y);
                    break;
                case 3:
                    this.handleCancel(event, x, y);
                    break;
                default:
                    break;
            }

            // Listeners, including the gesture detector from initGestures, run after the handle
            // method and receive a null view.
            for (View.OnTouchListener listener : this.touchListeners) {
                listener.onTouch(null, event);
            }
        } catch (Throwable ignored) {
        }

        // Returning true on every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Passing null removes clipping, and invalidate redraws with the new bounds.
     */
    public void setClipRect(Rect clipRect) {
        this.clipRect = clipRect;
        this.invalidate();
    }

    /**
     * Carries the release point to the handler through message 2's obj field.
     */
    private class TouchPoint {
        private float pointX, pointY;


        public TouchPoint(float x, float y) {
            super();
            pointX = x;
            pointY = y;
        }
    }
}
