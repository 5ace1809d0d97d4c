package com.bytedance.sdk.openadsdk.core.interaction;

import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.config2.TouchInfo2;

import org.json.JSONObject;

/**
 * Records the touches on the views it is bound to (where and when the finger went down and up,
 * and the points in between) and hands each click with its touch to the dispatcher.
 */
public class TouchTracker implements View.OnTouchListener, View.OnClickListener {
    private final ClickDispatcher dispatcher;
    private View touchedView;
    private float downX;
    private float downY;
    private float upX;
    private float upY;
    private long downTime;
    private long upTime;
    private int toolType;
    private int deviceId;
    private int source;
    private SparseArray<ClickDispatcher.Segment> touchEvents = new SparseArray<>();
    private final JSONObject touchExtra = new JSONObject();

    public TouchTracker(ClickDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void bindView(View view) {
        if (view != null) {
            view.setOnTouchListener(this);
            view.setOnClickListener(this);
        }
    }

    public void unbindView(View view) {
        if (view != null) {
            view.setOnTouchListener(null);
            view.setOnClickListener(null);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchedView = v;
            downX = event.getRawX();
            downY = event.getRawY();
            downTime = System.currentTimeMillis();
            toolType = event.getToolType(0);
            deviceId = event.getDeviceId();
            source = event.getSource();
            touchEvents = new SparseArray<>();
        } else if (action == MotionEvent.ACTION_UP) {
            upX = event.getRawX();
            upY = event.getRawY();
            upTime = System.currentTimeMillis();
        }
        touchEvents.put(touchEvents.size(), new ClickDispatcher.Segment(action, event.getRawX(), event.getRawY(), System.currentTimeMillis()));
        return false;
    }

    @Override
    public void onClick(View v) {
        dispatcher.onViewClick(v, buildTouchInfo());
    }

    /** The last touch as a TouchInfo2. */
    public TouchInfo2 buildTouchInfo() {
        TouchInfo2 info = new TouchInfo2();
        info.setDownX(downX);
        info.setDownY(downY);
        info.setUpX(upX);
        info.setUpY(upY);
        info.setDownTime(downTime);
        info.setUpTime(upTime);
        info.setToolType(toolType);
        info.setDeviceId(deviceId);
        info.setSource(source);
        info.setTouched(touchedView != null);
        return info;
    }

    public View getTouchedView() {
        return touchedView;
    }

    public float getDownX() {
        return downX;
    }

    public float getDownY() {
        return downY;
    }

    public float getUpX() {
        return upX;
    }

    public float getUpY() {
        return upY;
    }

    public long getDownTime() {
        return downTime;
    }

    public long getUpTime() {
        return upTime;
    }

    public SparseArray<ClickDispatcher.Segment> getTouchEvents() {
        return touchEvents;
    }

    public JSONObject getTouchExtra() {
        return touchExtra;
    }
}
