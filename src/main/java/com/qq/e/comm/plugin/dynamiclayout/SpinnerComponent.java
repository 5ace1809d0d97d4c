/*
 * Renders a circular gauge arc as a dynamic-layout component. applyAttribute maps attribute names
 * to SpinnerView setters, and each setter stores its value and calls postInvalidate. onDraw draws
 * a background arc across the configured angles, adds two triangular pointers at its ends when
 * style is 1, and, when progress is positive, draws a completeColor arc whose sweep is the total
 * sweep times progress. Factory creates the component, and measurement is delegated to the
 * component's layout.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Pair;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.expr.AttributeValue;
import com.qq.e.dl.expr.StyleParser;
import com.qq.e.dl.factory.BaseComponentView;
import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.ComponentHost;
import com.qq.e.dl.factory.container.ComponentLayout;

import org.json.JSONArray;

class SpinnerComponent extends BaseComponentView<SpinnerComponent.SpinnerView> {

    public SpinnerComponent(DlContext dlContext) {
        super(dlContext);
    }

    @Override
    protected boolean applyAttribute(String name, AttributeValue value) {
        if (name.equals(decrypt_string.decrypt(new int[]{89, 104, 111}))) {
            view.setBackgroundColor(StyleParser.getColor(value));
        } else if (name.equals(decrypt_string.decrypt(new int[]{31368, 250, 237, 230, 236, 237, 250, 218, 233, 230, 239, 237}))) {
            if (value.getValue() instanceof JSONArray) {
                JSONArray array = (JSONArray) value.getValue();
                // Missing array entries default to a full circle from 0 to 360 degrees.
                view.setAngles((float) array.optDouble(0, 0), (float) array.optDouble(1, 360));
            }
        } else if (name.equals(decrypt_string.decrypt(new int[]{14266, 202, 200, 213, 221, 200, 223, 201, 201, 220}))) {
            view.setProgress(value.getFloat());
        } else if (name.equals(decrypt_string.decrypt(new int[]{45801, 154, 157, 144, 133, 140}))) {
            view.setStyle(value.getInt());
        } else if (name.equals(decrypt_string.decrypt(new int[]{57961, 88, 80}))) {
            view.setCompleteColor(StyleParser.getColor(value));
        } else if (name.equals(decrypt_string.decrypt(new int[]{11743, 238, 231}))) {
            view.setStrokeWidth(value.getDimension().getPixels());
        } else {
            return super.applyAttribute(name, value);
        }
        return true;
    }

    @Override
    protected SpinnerView createView(DlContext context) {
        return new SpinnerView(context.getContext());
    }

    static class SpinnerView extends View implements ComponentHost<SpinnerComponent> {
        // start angle, end angle, sweep angle, middle angle
        private final float[] angles = new float[4];
        private final RectF bounds = new RectF();
        private final Paint paint = new Paint();
        private final Path pointerPath = new Path();
        private SpinnerComponent component;
        private float progress;
        private int color;
        private int completeColor;
        private int style;
        private int strokeWidth;

        public SpinnerView(Context context) {
            super(context);
            // These defaults match what setAngles(0, 360) would store: sweep 360 and middle 180.
            angles[0] = 0;
            angles[1] = 360;
            angles[2] = 360;
            angles[3] = 180;
        }

        private void drawBackground(Canvas canvas) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(isButtCap() ? Paint.Cap.BUTT : Paint.Cap.ROUND);
            paint.setStrokeWidth(strokeWidth);

            canvas.drawArc(bounds, angles[0], angles[2], false, paint);
        }

        /**
         * The pointers are filled triangles at both ends of the arc; they switch to completeColor
         * once progress reaches 1.
         */
        private void drawPointer(Canvas canvas, float mainRad, float width) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setColor(progress >= 1.0f ? completeColor : color);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(1);

            buildPointerPath(pointerPath, mainRad, width, angles[0], true);
            canvas.drawPath(pointerPath, paint);

            buildPointerPath(pointerPath, mainRad, width, angles[1], false);
            canvas.drawPath(pointerPath, paint);

        }

        /**
         * Builds a triangle whose base runs radially from mainRad+width to mainRad-width at the
         * given angle, with its tip shifted tangentially by width, backwards for the start end.
         * For example, angle 0 with mainRad 40 and width 6 gives a tip at (40, -6) and a base from
         * (46, 0) to (34, 0), relative to the center.
         */
        private void buildPointerPath(Path path, float mainRad, float width,
                                      double angle, boolean isStart) {
            double rad = Math.PI * angle / 180;
            float cosA = (float) Math.cos(rad);
            float sinA = (float) Math.sin(rad);
            float xt = mainRad * cosA;
            float yt = mainRad * sinA;
            float r1 = mainRad + width;
            float r2 = mainRad - width;
            float xt1 = isStart ? xt + width * sinA : xt - width * sinA;
            float yt1 = isStart ? yt - width * cosA : yt + width * cosA;

            float cx = bounds.centerX();
            float cy = bounds.centerY();

            path.reset();
            path.moveTo(xt1 + cx, yt1 + cy);
            path.lineTo(r1 * cosA + cx, r1 * sinA + cy);
            path.lineTo(r2 * cosA + cx, r2 * sinA + cy);
            path.close();
        }

        private boolean isReverseStyle() {
            return style == 2;
        }

        private void drawProgress(Canvas canvas) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setColor(completeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(strokeWidth);

            // For angles 90 to 270 (sweep 180, middle 180) at progress 0.5, the sweep is 90 and
            // the arc spans 135 to 225; style 2 instead spans 90 to 180.
            float sweep = angles[2] * progress;
            float start;

            if (isReverseStyle()) {
                start = angles[0];
            } else {
                // grow symmetrically around the middle angle
                start = angles[3] - sweep / 2;
            }

            canvas.drawArc(bounds, start, sweep, false, paint);
        }

        private boolean isButtCap() {
            return style == 1;
        }


        void setProgress(float progress) {
            this.progress = progress;
            postInvalidate();
        }

        /**
         * Sweep and middle are derived from the ends; for example, sa 135 and ea 405 give a sweep
         * of 270 and a middle of 270.
         */
        void setAngles(float sa, float ea) {
            angles[0] = sa;
            angles[1] = ea;
            angles[2] = ea - sa;
            angles[3] = sa + angles[2] / 2;
            postInvalidate();
        }

        void setCompleteColor(int color) {
            completeColor = color;
            postInvalidate();
        }

        @Override
        public void bind(SpinnerComponent component) {
            this.component = component;
        }

        void setStrokeWidth(int width) {
            strokeWidth = width;
            postInvalidate();
        }

        void setStyle(int style) {
            this.style = style;
            postInvalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The arc is inset by 1.5 times the stroke width so that the pointer tips, which reach
            // sw beyond mainRad, stay inside. A 100 by 80 view with stroke 4 gives sw 6, width 68,
            // mainRad 34, and a square from 6 to 74 at the top left.
            float sw = strokeWidth * 1.5f;

            float width = Math.min(getWidth(), getHeight()) - sw * 2;
            float mainRad = width / 2;

            bounds.top = sw;
            bounds.left = sw;
            bounds.right = bounds.bottom = width + sw;
            drawBackground(canvas);

            if (isButtCap()) {
                drawPointer(canvas, mainRad, sw);
            }

            if (progress > 0) {
                drawProgress(canvas);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Requires bind to have been called first, since the layout comes from the component;
            // a second measure pass runs only when the layout returns adjusted specs.
            ComponentLayout<SpinnerView> layout = component.getLayout();
            Pair<Integer, Integer> pair = layout.getMeasureSpecs(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(pair.first, pair.second);
            pair = layout.getAdjustedMeasureSpecs(widthMeasureSpec, heightMeasureSpec);
            if (pair != null) {
                super.onMeasure(pair.first, pair.second);
            }
        }

        @Override
        public void setBackgroundColor(int color) {
            this.color = color;
            postInvalidate();
        }
    }

    static class Factory implements Component.ComponentFactory {

        @Override
        public Component create(DlContext context) {
            return new SpinnerComponent(context);
        }
    }
}
