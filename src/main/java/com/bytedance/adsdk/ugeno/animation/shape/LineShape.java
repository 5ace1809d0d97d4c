/*
 * Draws a diagonal gradient band that sweeps across the widget as its shine progress goes from 0
 * to 1, clipped to a pill-shaped outline of the widget. setSize stores the half sizes and builds
 * the clip path. parseAttributes reads the band width from JSON. createAnimationHolders animates
 * the shape's named property from 0 to 1.
 */
package com.bytedance.adsdk.ugeno.animation.shape;

import android.animation.PropertyValuesHolder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @功能简介: 线性
 */
public class LineShape extends ShapeBase {
    /**
     * Half sizes use integer division, so a width of 201 gives halfWidth 100.
     */
    private int halfHeight;
    private int bandWidth;


    private int halfWidth;
    private Paint paint;
    private Path clipPath;
    public LineShape(BaseWidget widget, JSONObject jsonObject) {
        super(widget, jsonObject);
        paint = new Paint();
        paint.setAntiAlias(true);
        clipPath = new Path();
    }

    @Override
    public void parseAttributes() {
        // Defaults to 30 when the JSON has no such key.
        this.bandWidth = jsonObject.optInt(decrypt_string.decrypt(new int[]{37506, 241, 234, 235, 236, 231, 213, 235, 230, 246, 234}), 30);
    }

    @Override
    public void draw(Canvas canvas) {
        // The band sweeps fully off both sides of the view. For width 200, height 40 and band 30
        // (halfWidth 100, halfHeight 20), left is -70 at progress 0, so the line spans -70 to -20. At
        // progress 1, left is 30 + 400 = 430.
        int left = (int) ((bandWidth * 2 + halfHeight * 2 + halfWidth * 4) * widget.getShineProgress()) -
                (halfHeight * 2 + bandWidth);
        // The gradient end sits halfway along the band's run: band 30 and halfHeight 20 give right
        // = left + 25.
        float right = left + (bandWidth + halfHeight) / 2.0f;
        // MIRROR repeats the three-color gradient back and forth beyond its end points, so the
        // whole stroke is colored.
        LinearGradient linearGradient = new LinearGradient(left, 0, right, halfHeight / 2.0f, new int[]{Color.parseColor(decrypt_string.decrypt(new int[]{16662, 53, 36, 38, 112, 112, 112, 112, 112, 112})), Color.parseColor(decrypt_string.decrypt(new int[]{9532, 31, 10, 12, 90, 90, 90, 90, 90, 90})), Color.parseColor(decrypt_string.decrypt(new int[]{15324, 255, 234, 233, 186, 186, 186, 186, 186, 186}))}, null, Shader.TileMode.MIRROR);
        paint.setShader(linearGradient);
        // Stroke width equals the view width, so the thin line is drawn as a broad band.
        paint.setStrokeWidth(halfWidth * 2);
        if (clipPath != null) {
            // Keeps the band inside the rounded outline built in setSize.
            canvas.clipPath(clipPath, Region.Op.INTERSECT);
        }
        canvas.drawLine(left, 0, left + bandWidth + halfHeight, halfHeight, paint);
    }

    @Override
    public void setSize(int width, int height) {
        this.halfWidth = width / 2;
        this.halfHeight = height / 2;
        RectF bounds = new RectF(0, 0, width, height);
        // A corner radius of half the height gives fully rounded ends: for 200x40 this makes a
        // pill with radius 20.
        clipPath.addRoundRect(bounds, height / 2.0f, height / 2.0f, Path.Direction.CW);
    }

    @Override
    public List<PropertyValuesHolder> createAnimationHolders() {
        PropertyValuesHolder rippleReset = PropertyValuesHolder.ofFloat(getName(), 0.0f, 1.0f);
        List<PropertyValuesHolder> holders = new ArrayList<>();
        holders.add(rippleReset);
        return holders;
    }
}
