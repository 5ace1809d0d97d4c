/*
 * Turns raw touch events on a target view into slide interactions for an ad, and reports slides
 * that qualify to an InteractionListener. The constructor registers itself on the view. On
 * ACTION_DOWN, handleTouch decides whether a gesture may start, clears the previous one and
 * records the start point. On ACTION_MOVE and ACTION_UP, it records points through recordPoint,
 * which filters them by direction and by an on-screen rectangle. On ACTION_UP, the straight
 * distance, the longest excursion from the start and, for linkable ads, the stroke angle are
 * checked before onSlide fires.
 */
package com.vivo.mobilead.unified.base.touch;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.model.AdBaseInfo;
import com.vivo.ad.model.AdSizeInfo;
import com.vivo.ad.model.AdSizeInfo2;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.unified.base.component.listener.InteractionListener;
import com.vivo.mobilead.unified.base.dynamicimage.DynamicImageUtils;
import com.vivo.mobilead.unified.base.touch.view.SlideAreaView;
import com.vivo.mobilead.util.FloatUtils;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;

public class SlideTouchListener implements View.OnTouchListener {

    private AdBaseInfo ad;
    /**
     * Cached result of getMaxSlideDistance for the current gesture; zero means not yet computed,
     * and resetTracking sets it back to zero.
     */
    private double maxSlideDistance;
    private ViewBase vafView;
    /**
     * Threshold in raw screen pixels, compared inclusively both with the straight down-to-up
     * distance and with the longest recorded excursion.
     */
    private double minDistance = 200.0;
    // 滑动时候的点记录。
    private List<Pair<Float, Float>> points = new ArrayList<>();
    private View targetView;
    private SlideAreaView clickArea;

    /**
     * Raw screen coordinates of the last ACTION_DOWN. The ACTION_UP distance is measured from here
     * even when recordPoint filtered the down point out of points.
     */
    private float downX = 0;
    private float downY = 0;
    /**
     * Largest accepted stroke angle in degrees, where 0 means exactly along the expected
     * direction.
     */
    private float slopeLimit = 30;
    private InteractionListener slideListener;
    private VafContext vafContext;
    /**
     * Multiplies the dp-derived offsets of the slide rectangle. It stays 0 until setScale is
     * called, which shrinks the accepted horizontal band to the single column at the view's left
     * edge.
     */
    private float scale;
    /**
     * Checked with AdBaseInfo.isPlayableType on ACTION_UP; unless it passes, no slide is reported.
     */
    private int slideType;

    /**
     * Registering here makes the listener active as soon as it is built; with a null targetView
     * nothing is registered and recordPoint ignores every point.
     */
    public SlideTouchListener(ViewBase view, View targetView) {
        vafView = view;
        this.targetView = targetView;
        if (targetView != null) {
            targetView.setOnTouchListener(this);
        }
    }

    public void setVafContext(VafContext vafContext) {
        this.vafContext = vafContext;
    }

    public boolean isDistanceEnough(double distance) {
        return distance >= minDistance;
    }

    public void setMinDistance(double minDistance) {
        this.minDistance = minDistance;
    }

    public void setAd(AdBaseInfo ad) {
        this.ad = ad;
    }

    /**
     * Any Throwable from handleTouch is logged and swallowed, and the event is still reported as
     * consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            return handleTouch(v, event);
        } catch (Throwable e) {
            VADLog.e(decrypt_string.decrypt(new int[]{56214, 210, 239, 248, 247, 251, 255, 245, 197, 250, 255, 242, 243, 219, 247, 248, 247, 241, 243, 228}), decrypt_string.decrypt(new int[]{24312, 151, 150, 172, 151, 141, 155, 144, 216, 157, 138, 138, 151, 138}) + e.getMessage());
        }
        return true;
    }

    /**
     * Maps ad type codes to the direction used by getSlideAngle: 1, 12, 15 and 19 mean upward, and
     * 2, 13, 16 and 20 mean rightward. Any other type, or a null ad, yields NONE, which makes the
     * angle 0.
     */
    private int getSlideDirection(AdBaseInfo ba) {
        if (ba == null) {
            return DIRECTION_NONE;
        }
        int type = ba.getType();
        if (type == 1 || type == 12 || type == 15 || type == 19) {
            return DIRECTION_DOWN_TO_UP;
        } else if (type == 2 || type == 13 || type == 16 || type == 20) {
            return DIRECTION_LEFT_TO_RIGHT;
        }
        return DIRECTION_NONE;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setSlopeLimit(float slopeLimit) {
        this.slopeLimit = slopeLimit;
    }

    public void setSlideType(int slideType) {
        this.slideType = slideType;
    }

    /**
     * Measures how far the stroke from the first to the last recorded point leans away from the
     * expected direction, in degrees from 0 to 180, using atan2 of the absolute deltas. For an
     * upward slide from (100,500) to (130,300), atan2(200,30) is about 81.5, so the result is 90 -
     * 81.5 = 8.5. A purely sideways stroke gives 90, and a downward one lands above 90.
     */
    public double getSlideAngle(AdBaseInfo ba) {
        int slideDirection = getSlideDirection(ba);
        if (points.isEmpty() || slideDirection == DIRECTION_NONE) {
            return 0;
        }
        float sx = points.get(0).first;
        float sy = points.get(0).second;
        float ex = points.get(points.size() - 1).first;
        float ey = points.get(points.size() - 1).second;
        // A stroke with no net movement has no direction, so it counts as 0 degrees and passes any
        // non-negative slope limit.
        if (sx == ex && sy == ey) {
            return 0;
        }
        double angle = 0;
        switch (slideDirection) {
            // Rightward example: from (0,0) to (100,100), atan2(100,100) gives 45 degrees; had x
            // decreased instead, the result would be 180 - 45 = 135.
            case DIRECTION_LEFT_TO_RIGHT:
                if (sx > ex) {
                    angle = 180 - Math.atan2(Math.abs(ey - sy), Math.abs(ex - sx)) / Math.PI * 180;
                } else if (sx <= ex) {
                    angle = Math.atan2(Math.abs(ey - sy), Math.abs(ex - sx)) / Math.PI * 180;
                }
                break;
            case DIRECTION_RIGHT_TO_LEFT:
                if (sx <= ex) {
                    angle = 180 - Math.atan2(Math.abs(ey - sy), Math.abs(ex - sx)) / Math.PI * 180;
                } else if (sx > ex) {
                    angle = Math.atan2(Math.abs(ey - sy), Math.abs(ex - sx)) / Math.PI * 180;
                }
                break;
            case DIRECTION_DOWN_TO_UP:
                if (sy < ey) {
                    angle = Math.atan2(Math.abs(ey - sy), Math.abs(ex - sx)) / Math.PI * 180 + 90;
                } else if (sy >= ey) {
                    angle = 90 - Math.atan2(Math.abs(ey - sy), Math.abs(ex - sx)) / Math.PI * 180;
                }
                break;
            case DIRECTION_UP_TO_DOWN:
                if (sy <= ey) {
                    angle = 90 - Math.atan2(Math.abs(ey - sy), Math.abs(ex - sx)) / Math.PI * 180;
                } else if (sy > ey) {
                    angle = Math.atan2(Math.abs(ey - sy), Math.abs(ex - sx)) / Math.PI * 180 + 90;
                }
                break;
            default:
                break;
        }
        return angle;
    }

    public View getView() {
        return targetView;
    }

    public void setSlideListener(InteractionListener touchSlideListener) {
        this.slideListener = touchSlideListener;
    }

    /**
     * Inclusive: with the default limit of 30, an angle of exactly 30 degrees still passes.
     */
    public boolean isWithinSlopeLimit(double angle) {
        return angle <= slopeLimit;
    }

    public void setSlideEnabled(boolean enable) {
    }
    /**
     * Called at each accepted ACTION_DOWN, so points and the cached maximum describe only the
     * current gesture.
     */
    public void resetTracking() {
        maxSlideDistance = 0;
        points.clear();
    }

    /**
     * Points are raw screen coordinates, the same space as getLocationOnScreen, so the two are
     * compared directly.
     */
    public void recordPoint(Pair<Float, Float> point) {
        if (targetView == null) {
            return;
        }
        if (point == null || point.first == null || point.second == null) {
            return;
        }
        if (ad == null) {
            return;
        }
        // The reference is the first point of the gesture, not the previous one, so a point that
        // backtracks but stays past the start is kept.
        if (!points.isEmpty()) {
            Pair<Float, Float> lastPoint = points.get(0);
            if (lastPoint != null && lastPoint.first != null && lastPoint.second != null) {
                if (ad.isDeepLinkType()) {
                    // 向上滑动：新点的Y坐标不应大于起始点的Y坐标
                    if (point.second > lastPoint.second) return;
                } else if (ad.isActionType()) {
                    // 向右滑动：新点的X坐标不应小于起始点的X坐标
                    if (point.first < lastPoint.first) return;
                }
            }
        }
        AdSizeInfo2 primary = ad.getPrimary();
        AdSizeInfo2 extra;
        // Ads of type AdSizeInfo supply the rectangle from getSize, others from getExtra; primary
        // is only checked for null.
        if (ad instanceof AdSizeInfo) {
            AdSizeInfo adix = (AdSizeInfo) ad;
            extra = adix.getSize();
        } else {
            extra = ad.getExtra();
        }
        if (primary == null || extra == null) return;
        int[] locInWindow = new int[2];
        targetView.getLocationOnScreen(locInWindow);
        float rawX = point.first;
        float rawY = point.second;
        // A max scale or depth of -1 means no rectangle applies, so every point that passed the
        // direction check is kept.
        if (FloatUtils.isEqual(extra.getMaxScale(), -1.0F) || FloatUtils.isEqual(extra.getDepth(), -1.0F)) {
            points.add(point);
        } else {
            // The band height is the smaller of the view height and the max scale, truncated to an
            // int.
            int scaleHeight = (int) (targetView.getHeight() > extra.getMaxScale() ? extra.getMaxScale() : targetView.getHeight());
            float extraHeight = DynamicImageUtils.dpToPx(vafContext, extra.getHeight());
            float extraWidth = DynamicImageUtils.dpToPx(vafContext, extra.getWidth());
            float depth = DynamicImageUtils.dpToPx(vafContext, extra.getDepth());
            // The point must fall inside a rectangle offset from the view's screen position. For a
            // view at (0,100) with extraHeight 50 px, extraWidth 20 px, depth 300 px, scale 1 and
            // band height 200, y must lie in 150..350 and x in 20..320; anything outside is
            // dropped silently.
            if (rawY < locInWindow[1]) {
                return;
            } else if (rawY < locInWindow[1] + extraHeight * scale) {
                return;
            } else if (rawY > locInWindow[1] + extraHeight * scale + scaleHeight) {
                return;
            }else if (rawX < locInWindow[0] + extraWidth * scale) {
                return;
            } else if (rawX > locInWindow[0] + extraWidth * scale + depth * scale) {
                return;
            }

            points.add(point);
        }
    }



    public int getPointCount() {
        return points.size();
    }

    /**
     * Returns the largest straight distance from the first recorded point to any later point that
     * moves the allowed way, and caches it until resetTracking. For a deep-link ad with points
     * (100,500), (180,500) and (110,300), the second point is skipped because its y is not
     * smaller, so the result is sqrt(10^2 + 200^2), about 200.25.
     */
    public double getMaxSlideDistance(AdBaseInfo ad) {
        // A cached zero cannot be told apart from not computed, so a gesture with no qualifying
        // movement is recomputed on each call.
        if (maxSlideDistance != 0) {
            return maxSlideDistance;
        }
        if (ad == null) {
            return maxSlideDistance;
        }
        if (!points.isEmpty()) {
            float lastX = points.get(0).first;
            float lastY = points.get(0).second;
            for (int i = 1; i < points.size(); i++) {
                float nowX = points.get(i).first;
                float nowy = points.get(i).second;
                if (ad.isDeepLinkType()) {
                    // 向上滑动：只允许向上滑动，newY应该小于起始点Y
                    if (nowy >= lastY) continue;
                } else if (ad.isActionType()) {
                    // 向右滑动：只允许向右滑动，newX应该大于起始点X
                    if (nowX <= lastX) continue;
                }
                double distance = Math.sqrt(Math.pow((nowX - lastX), 2) + Math.pow((nowy - lastY), 2));
                if (distance > maxSlideDistance) {
                    maxSlideDistance = distance;
                }
            }
        }
        return maxSlideDistance;
    }
    public boolean handleTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();

            // Returning false on ACTION_DOWN leaves the gesture to the view's own handling. Types
            // 3 and 5 never slide, offer ads must start inside a visible click area, and playable
            // ads must start inside the slide rectangle.
            if (ad != null) {
                if (ad.getType() == 3 || ad.getType() == 5) {
                    return false;
                }
                if (ad.isOfferType()) {
                    if (clickArea != null && clickArea.isRealVisible()) {
                        if (!clickArea.containsPoint(event.getRawX(), event.getRawY())) {
                            return false; // 点击区域不一样不能滑动
                        }
                    }
                } else if (ad.isPlayable()){
                    if (!isInsideArea(event.getRawX(), event.getRawY())) {
                        return false; // 当前区域非滑动片区域，直接禁用滑动
                    }
                }
            }

            // Clearing before the down point is recorded keeps points from earlier gestures out of
            // the new distance and angle checks.
            resetTracking();
            Pair<Float, Float> pair = new Pair<>(downX, downY);
            recordPoint(pair);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE ) {
            float x = event.getRawX();
            float y = event.getRawY();
            Pair<Float, Float> pair = new Pair<>(x, y);
            recordPoint(pair);

            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getRawX();
            float y = event.getRawY();
            Pair<Float, Float> pair = new Pair<>(x, y);
            recordPoint(pair);

            // Straight distance from down to up in raw pixels: a down at (100,500) and an up at
            // (100,280) gives 220, enough for the default minDistance of 200.
            double distance = Math.sqrt(Math.pow(x - downX, 2) + Math.pow(y - downY, 2));
            boolean distanceEnough = distance >= minDistance;
            // Besides the distance test, a moving stroke needs at least two accepted points so
            // that there is a start and an end. The distance == 0 branch matters only when
            // minDistance is 0 or less.
            boolean canTrigger = distanceEnough && (distance == 0 || (distance > 0 && points.size() >= 2));
            if (canTrigger) {
                if (ad != null) {
                    if (AdBaseInfo.isPlayableType(slideType)) {
                        // This excursion, not the straight down-to-up distance, is what gets
                        // reported as the slide distance.
                        double maxSlideDistance = getMaxSlideDistance(ad);
                        boolean maxSlidEnough = isDistanceEnough(maxSlideDistance);
                        if (maxSlidEnough) {
                            // -1：未校验角度；1：角度在允许范围内
                            int angleFlag = -1;
                            // Only linkable ad types with real movement get an angle check; a
                            // stroke beyond slopeLimit ends the gesture as consumed without
                            // calling onSlide.
                            if (distance > 0 && ad.isLinkable(ad.getType())) {
                                ad.isDeepLinkType();
                                double angle = getSlideAngle(ad);
                                if (!isWithinSlopeLimit(angle)) {
                                    return true;
                                }
                                angleFlag = 1;
                            }
                            if (slideListener != null) {
                                // The reported click area is this prefix, followed by the virtual
                                // view's click area when a vafView exists.
                                String areaPrefix = decrypt_string.decrypt(new int[]{12385});
                                AdClickInfo info = new AdClickInfo()
                                        .setSlideAngleFlag(angleFlag)
                                        .setSlideDistance(maxSlideDistance)
                                        .setMinSlideDistance(RequestMethod.MethodControl.MIN_DISTANCE_2)
                                        .setRawX((int) event.getRawX())
                                        .setRawY((int) event.getRawY())
                                        .setX((int) event.getX())
                                        .setY((int) event.getY())
                                        .setAd(ad)
                                        .setAreaType(1)
                                        .setClickArea(vafView != null ? areaPrefix + vafView.getClickArea() : areaPrefix)
                                        .setView(v);
                                slideListener.onSlide(v, info);
                            }
                        }
                    }
                }
            }
        }

        return true;
    }

    public void setClickArea(SlideAreaView layout) {
        this.clickArea = layout;
    }

    /**
     * Applies the same rectangle test as recordPoint to a single point. A null ad or null size
     * info counts as outside, while a max scale or depth of -1 means no restriction.
     */
    public boolean isInsideArea(float x, float y) {
        if (ad == null) {
            return false;
        }

        AdSizeInfo2 info;
        if (ad instanceof AdSizeInfo) {
            info = ((AdSizeInfo) ad).getSize();
        } else {
            info = ad.getExtra();
        }

        if (info == null) {
            return false;
        }

        View right = targetView;

        int[] locInWindow = new int[2];

        right.getLocationOnScreen(locInWindow);

        if (FloatUtils.isEqual(info.getMaxScale(), -1.0F) || FloatUtils.isEqual(info.getDepth(), -1.0F)) {
            return true;
        } else {

            int scaleHeight = (int) (right.getHeight() > info.getMaxScale() ? info.getMaxScale() : right.getHeight());

            float extraHeight = DynamicImageUtils.dpToPx(vafContext, info.getHeight());
            float extraWidth = DynamicImageUtils.dpToPx(vafContext, info.getWidth());
            float depth = DynamicImageUtils.dpToPx(vafContext, info.getDepth());
            if (y < locInWindow[1]) {
                return false;
            } else if (y < locInWindow[1] + extraHeight * scale) {
                return false;
            } else if (y > locInWindow[1] + extraHeight * scale + scaleHeight) {
                return false;
            }else if (x < locInWindow[0] + extraWidth * scale) {
                return false;
            } else if (x > locInWindow[0] + extraWidth * scale + depth * scale) {
                return false;
            }

            return true;
        }
    }

    /**
     * NONE makes getSlideAngle return 0, which always passes a non-negative slope limit.
     */
    private static final int DIRECTION_NONE = 0;
    //向右
    private static final int DIRECTION_LEFT_TO_RIGHT = 1;
    //向左
    private static final int DIRECTION_RIGHT_TO_LEFT = 2;
    //向上
    private static final int DIRECTION_DOWN_TO_UP = 3;
    //向下
    private static final int DIRECTION_UP_TO_DOWN = 4;
}
