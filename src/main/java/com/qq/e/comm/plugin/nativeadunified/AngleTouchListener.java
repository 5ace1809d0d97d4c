/*
 * Decides whether a touch on an ad view becomes a click, based on a state read from the ad at
 * construction. In state 2, the gesture's direction from the press point must fall in one of the
 * angle ranges taken from the shown ad's extras. In state 1, any release clicks and fires the
 * callback. Other states only perform the view click. A successful trigger resets the state to 0,
 * and after disable every event is passed through unhandled.
 */
package com.qq.e.comm.plugin.nativeadunified;

import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.AdRequestItem;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.dl.util.ScreenUtil;
import com.qq.e.dl.view.effect.ViewPressEffect;

import org.json.JSONArray;

public class AngleTouchListener implements View.OnTouchListener {
  // 每两个元素为一个角度区间：起始角度、结束角度
  private int[] angleRanges = new int[0];
  private int rangeCount;

  private final AdData2 ad;
  /**
   * Minimum move distance in pixels, converted from the dp value passed in.
   */
  private final int mode;
  private final NativeAdHost listener;
  private float startX;
  private float startY;

  private int state;
  private boolean moved;
  private boolean disabled;

  public AngleTouchListener(
    AdData2 ad, int mode, NativeAdHost listener) {
    this.ad = ad;
    this.mode = ScreenUtil.dpToPx(mode);
    this.listener = listener;
    this.state = ad.getLoadVersion();
    AdRequestItem adRequestItem = ad.getShownAd();
    if (adRequestItem != null) {
      JSONArray ignoredAngles = adRequestItem.getExtras();
      // Entries are paired as start and end, and an odd count rounds up. For example, 5 entries
      // give 3 ranges, and the last end defaults to 360 through optInt.
      rangeCount = ignoredAngles == null ? 0 : (ignoredAngles.length() + 1) / 2;
      if (rangeCount > 0) {
        angleRanges = new int[2 * rangeCount];
        for (int i = 0; i < rangeCount; i++) {
          angleRanges[i * 2] = rangeCount > 0 ? ignoredAngles.optInt(i * 2, 0) : 0;
          angleRanges[i * 2 + 1] = rangeCount > 0 ? ignoredAngles.optInt(i * 2 + 1, 360) : 360;
        }
      }
    }
  }

  private void onTouchFinished() {
    if (ad.checkLoadReady()) {
      state = 0;
      if (listener.actionCallback != null) {
        listener.actionCallback.onClickTriggered();
      }
    }
  }

  private boolean isInAngleRange(float x, float y) {
    double angle = Double.NaN;
    float deltaX = x - startX;
    float deltaY = y - startY;
    if (deltaX != 0 || deltaY != 0) {
      // 只要有一个非零，就能计算
      angle = Math.atan2(deltaY, deltaX) / Math.PI * 180;
      if (angle < 0) {
        angle += 360;
      }
    }
    for (int i = 0; i < rangeCount; i++) {
      int position = i * 2;
      // A release at the press point has no direction and passes whenever at least one range
      // exists. With no ranges the loop is skipped and false is returned.
      if (Double.isNaN(angle)) {
        return true;
      } else if (angleRanges[position] < angleRanges[position + 1]) {
        if (!(angle < angleRanges[position]) && !(angle > angleRanges[position + 1])) {
          return true;
        }
      } else if (!(angle < angleRanges[position] && angle > angleRanges[position + 1])) {
        return true;
      }
    }
    return false;
  }

  public void disable() {
    this.disabled = true;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (disabled) {
      return false;
    }
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        moved = false;
        startX = event.getX();
        startY = event.getY();
        if (ad.isRetryReached()) {
          state = 0;
        }
        if (state > 0) {
          ViewPressEffect.applyPressEffect(v, true);
        }
        break;
      case MotionEvent.ACTION_MOVE:
        // The direction check runs once per gesture, when the pointer first gets farther than mode
        // from the press point. Falling outside the ranges here only removes the press effect.
        if (state == 2 && !moved) {
          float moveY = event.getY() - startY;
          float moveX = event.getX() - startX;
          double distance = Math.hypot(moveY, moveX);
          Object[] params = {moveX, moveY, distance, mode};
          SdkLogger.log(decrypt_string.decrypt(new int[]{36227, 238, 236, 245, 234, 237, 228, 163, 243, 241, 236, 224, 230, 240, 240, 163, 231, 230, 247, 230, 224, 247, 163, 231, 230, 239, 247, 226, 163, 251, 163, 190, 163, 166, 173, 177, 229, 175, 163, 231, 230, 239, 247, 226, 163, 250, 163, 190, 163, 166, 173, 177, 229, 175, 163, 235, 250, 243, 236, 247, 163, 190, 163, 166, 173, 177, 229, 175, 163, 240, 239, 236, 243, 163, 190, 163, 166, 231}), params);
          if (distance > mode) {
            if (!isInAngleRange(event.getX(), event.getY())) {
              ViewPressEffect.applyPressEffect(v, false);
            }
            moved = true;
          }
        }
        break;
      case MotionEvent.ACTION_UP:
        if (state > 0) {
          ViewPressEffect.applyPressEffect(v, false);
        }
        // On release the direction is measured again, from the press point to the release point.
        if (state == 2) {
          if (!isInAngleRange(event.getX(), event.getY())) {
            return true;
          } else {
            v.performClick();
          }
        } else {
          v.performClick();
          // Outside state 1 the click is performed but the callback is skipped.
          if (state != 1) {
            return true;
          }
        }
        onTouchFinished();
        return true;
    }
    // Returning false for press, move and other actions lets the view's own touch handling run.
    return false;
  }
}
