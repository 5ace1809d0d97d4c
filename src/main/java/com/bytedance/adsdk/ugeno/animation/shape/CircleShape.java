/*
 * Draws a translucent filled circle centred in the widget, whose radius grows with the widget's
 * ripple progress. The color comes from the shape's JSON and setSize supplies the centre.
 * createAnimationHolders supplies a 0-to-1 animation under the shape's name.
 */
package com.bytedance.adsdk.ugeno.animation.shape;

import android.animation.PropertyValuesHolder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.util.StyleParser;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @功能简介: 圆形
 */
public class CircleShape extends ShapeBase {

    private int color;
    private Paint paint;
    private int centerX;
    private int centerY;

    public CircleShape(BaseWidget widget, JSONObject jsonObject) {
        super(widget, jsonObject);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void parseAttributes() {
        // Runs from the ShapeBase constructor, before this class's constructor body, so it must
        // not use paint.
        color = StyleParser.parseColor(jsonObject.optString(decrypt_string.decrypt(new int[]{32093, 63, 58, 30, 50, 49, 50, 47})));
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            paint.setColor(color);
            // Set after setColor so that alpha 90 out of 255 replaces whatever alpha the parsed
            // color carried.
            paint.setAlpha(90);
            // Radius is the smaller half-size times two times progress: for 200x80,
            // min(100,40)=40, giving 40 at progress 0.5 and 80 at 1.
            canvas.drawCircle(centerX, centerY, Math.min(centerX, centerY) * 2 * widget.getRippleProgress(), paint);
        } catch (Throwable e) {
            String msg = decrypt_string.decrypt(new int[]{41646, 220, 199, 222, 222, 194, 203, 142, 207, 192, 199, 195, 207, 218, 199, 193, 192, 142, 203, 220, 220, 193, 220, 142}) + e.getMessage();
            Log.d(decrypt_string.decrypt(new int[]{13901, 15, 44, 62, 40, 8, 43, 43, 40, 46, 57, 26, 63, 44, 61, 61, 40, 63}), msg);
        }
    }

    /**
     * Until this is called both centres are 0, so the circle has no radius.
     */
    @Override
    public void setSize(int width, int height) {
        centerX = width / 2;
        centerY = height / 2;
    }

    @Override
    public List<PropertyValuesHolder> createAnimationHolders() {
        PropertyValuesHolder rippleReset = PropertyValuesHolder.ofFloat(getName(), 0.0f, 1.0f);
        List<PropertyValuesHolder> holders = new ArrayList<>();
        holders.add(rippleReset);
        return holders;
    }
}
