/*
 * Forwards every touch on a child view to the click tracker registered for the container, passing
 * the child's offset inside the container along with the event. View and container positions are
 * logged on each event. A click is performed on release only if the pointer went down on the view
 * and never left its bounds. Every event is consumed.
 */
package com.qq.e.comm.plugin.nativeadunified;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.codec.TouchManager;
import com.qq.e.comm.plugin.touch.ViewClickTracker;
import com.qq.ads.comm.plugin.util.SdkLogger;

class ParentTouchListener implements View.OnTouchListener {
  private final ViewGroup container;
  // 有无在触摸控件内部按下
  private boolean pressed;

  public ParentTouchListener(ViewGroup container) {
    this.container = container;
  }

  // 触点是否超出控件范围
  private boolean isOutside(float x, float y, int width, int height) {
    // Edges count as inside, so x equal to width is not outside.
    return x < 0
        || x > width
        || y < 0
        || y > height;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // 触摸控件相对于窗口的左上角
    int[] location = new int[2];
    v.getLocationInWindow(location);
    // 触摸控件左上角在窗口中的坐标
    int touchViewStartX = location[0];
    int touchViewStartY = location[1];
    // 容器左上角和窗口左上角的距离
    int[] containerLocation = new int[2];
    container.getLocationInWindow(containerLocation);
    int touchContainerStartX = containerLocation[0];
    int touchContainerStartY = containerLocation[1];
    // 触摸控件相对于容器的偏移量
    int offsetX = Math.round(touchViewStartX - touchContainerStartX);
    int offsetY = Math.round(touchViewStartY - touchContainerStartY);
    Object[] obj = new Object[]{event.getActionMasked(), touchViewStartX, touchViewStartY, touchContainerStartX, touchContainerStartY, offsetX, offsetY};
    String festId = decrypt_string.decrypt(new int[]{25888, 110, 65, 84, 73, 86, 69, 117, 78, 73, 70, 73, 69, 68, 116, 79, 85, 67, 72, 69, 108, 73, 83, 84, 69, 78, 69, 82});
    SdkLogger.log(festId, decrypt_string.decrypt(new int[]{63984, 159, 158, 164, 159, 133, 147, 152, 208, 149, 134, 149, 158, 132, 208, 205, 208, 213, 148, 220, 208, 147, 156, 153, 147, 155, 166, 153, 149, 135, 168, 205, 213, 148, 220, 208, 147, 156, 153, 147, 155, 166, 153, 149, 135, 169, 205, 213, 148, 220, 208, 134, 153, 149, 135, 183, 130, 159, 133, 128, 168, 205, 213, 148, 220, 134, 153, 149, 135, 183, 130, 159, 133, 128, 169, 205, 213, 148, 220, 208, 130, 149, 156, 145, 132, 153, 134, 149, 179, 159, 158, 132, 145, 153, 158, 149, 130, 168, 205, 213, 148, 220, 208, 130, 149, 156, 145, 132, 153, 134, 149, 179, 159, 158, 132, 145, 153, 158, 149, 130, 169, 205, 213, 148}), obj);
    ViewClickTracker viewClickTracker = TouchManager.getInstance().getTracker(container);
    // Without a tracker for the container the touch is only logged, but the click handling below
    // still runs.
    if (viewClickTracker != null) {
      viewClickTracker.recordTouchWithOffset(event, false, offsetX, offsetY);
    } else {
      SdkLogger.logWarning(festId, decrypt_string.decrypt(new int[]{51674, 172, 179, 191, 173, 250, 178, 187, 169, 180, 253, 174, 250, 187, 174, 174, 187, 185, 178, 191, 250, 174, 181, 250, 185, 181, 182, 182, 191, 185, 174, 181, 168}));
    }
    int clickViewWidth = v.getWidth();
    int clickViewHeight = v.getHeight();
    // getX and getY are relative to the touched view, which matches the bounds test against its
    // own width and height.
    float startX = event.getX();
    float startY = event.getY();
    Object[] logArgs = new Object[]{clickViewWidth, clickViewHeight, startX, startY, event.getRawX(), event.getRawY()};
    SdkLogger.log(festId, decrypt_string.decrypt(new int[]{52083, 28, 29, 39, 28, 6, 16, 27, 83, 4, 26, 23, 7, 27, 78, 86, 23, 95, 83, 27, 22, 26, 20, 27, 7, 78, 86, 23, 95, 83, 22, 5, 22, 29, 7, 43, 78, 86, 93, 65, 21, 95, 83, 22, 5, 22, 29, 7, 42, 78, 86, 93, 65, 21, 95, 83, 22, 5, 22, 29, 7, 33, 18, 4, 43, 78, 86, 93, 65, 21, 95, 83, 22, 5, 22, 29, 7, 33, 18, 4, 42, 78, 86, 93, 65, 21}), logArgs);
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        pressed = true;
        break;
      case MotionEvent.ACTION_MOVE:
        if (isOutside(startX, startY, clickViewWidth, clickViewHeight)) {
          // Once the pointer leaves, pressed stays false even if it comes back, so the release
          // will not click.
          pressed = false;
        }
        break;
      case MotionEvent.ACTION_UP:
        if (isOutside(startX, startY, clickViewWidth, clickViewHeight)) {
          pressed = false;
        }
        if (pressed) {
          v.performClick();
        }
        break;
      // Cancel and any other action, such as a second pointer, clear pressed and so block the
      // click.
      default:
        pressed = false;
        break;
    }
    // Returning true consumes each event, so the view's own touch handling never sees it.
    return true;
  }
}
