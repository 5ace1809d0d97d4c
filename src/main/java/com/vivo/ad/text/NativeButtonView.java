/*
 * Draws a call-to-action button's rounded background and centered label for a NativeAdButton host,
 * whose padding, size, scroll offset and context it reads. onMeasure computes pixel sizes from the
 * text metrics and dp limits and stores them for the host to read back. onSizeChanged builds the
 * rounded path that draw fills, and onDraw paints the text. The text and background colors are
 * checked against each other, so a new color too close to the other one is refused. Changes to
 * text size or text request a new layout and redraw of the host.
 */
package com.vivo.ad.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.nativead.NativeAdButton;
import com.vivo.mobilead.unified.base.view.ComplianceButtonInterface;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.utils.ColorUtils;

public class NativeButtonView extends BaseTextView implements ComplianceButtonInterface {

    private final TextPaint textPaint;
    private final Paint backgroundPaint;
    private final NativeAdButton button;
    /**
     * Metrics buffer refilled by measureHeight; onDraw reads its top value.
     */
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    float minHeightDp = 36.67f;
    float paddingDp = 10;
    float maxWidthDp = 66.67f;
    float maxHeightDp = 103.33f;
    float spacingDp = 33.33f;
    float radiusDp = 16.67f;
    float maxTextSizeDp = 46.67f;
    float minTextSizeDp = 6.67f;

    /**
     * When non-empty, replaces text for both measuring and drawing.
     */
    private String overrideText;
    /**
     * Plain pixel sizes from the last onMeasure, not encoded MeasureSpec values; both stay 0 until
     * onMeasure runs.
     */
    private int widthSpec;
    private int heightSpec;

    private final Path roundRectPath = new Path();

    private String text;

    public NativeButtonView(NativeAdButton button, Context context) {
        super(button);
        this.button = button;
        this.text = decrypt_string.decrypt(new int[]{29836,69191,75775,80519,130033});
        textPaint = new TextPaint();
        // Center alignment makes the x given to drawText the label's midpoint, which is why onDraw
        // passes half the host width.
        textPaint.setTextAlign(Paint.Align.CENTER);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Font box height (bottom minus top) plus the host's vertical padding; it also refreshes
     * fontMetrics.
     */
    private int measureHeight() {
        int paddingV = button != null ? button.getPaddingTop() + button.getPaddingBottom() : 0;
        textPaint.getFontMetrics(fontMetrics);
        return Math.round(fontMetrics.bottom - fontMetrics.top) + paddingV;
    }

    /**
     * Example: a label measuring 80.4 px with 12 px padding on each side gives 80 + 24 = 104.
     */
    private int measureWidth() {
        if (text == null) {
            text = decrypt_string.decrypt(new int[]{61122});
        }
        int paddingH = button != null ? button.getPaddingLeft() + button.getPaddingRight() : 0;
        String measured = TextUtils.isEmpty(overrideText) ? text : overrideText;
        return Math.round(textPaint.measureText(measured, 0, measured.length())) + paddingH;
    }

    @Override
    public void setTextSize(float size) {
    }

    public Context getHostContext() {
        return button.getContext();
    }

    @Override
    public void setTextSizeRaw(float rawSize) {
        // The raw size is clamped between the converted limits: with 20 px and 140 px, 200 becomes
        // 140 and 10 becomes 20. Layout is requested because measured width and height both follow
        // the text size.
        int minSizePx = DensityUtils.dip2px(getHostContext(), minTextSizeDp);
        int maxSizePx = DensityUtils.dip2px(getHostContext(), maxTextSizeDp);
        textPaint.setTextSize(Math.min(maxSizePx, Math.max(minSizePx, rawSize)));
        if (null != button) {
            button.requestLayout();
            button.invalidate();
        }
    }

    public void setOverrideText(String overrideText) {
        // The override text's width feeds measureWidth, hence the new layout pass.
        this.overrideText = overrideText;
        if (null != button) {
            button.requestLayout();
            button.invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // A background set on the host is cleared and this call draws nothing; the path fill is
        // drawn from the next draw on.
        if (button != null && button.getBackground() != null) {
            button.setBackground(null);
            return;
        }

        if (null != button) {
            int scrollX = button.getScrollX();
            int scrollY = button.getScrollY();
            // When the host is scrolled, the canvas is shifted by the scroll offset for the fill
            // and shifted back afterwards.
            if ((scrollX | scrollY) == 0)
                canvas.drawPath(roundRectPath, backgroundPaint);
            else {
                canvas.translate(scrollX, scrollY);
                canvas.drawPath(roundRectPath, backgroundPaint);
                canvas.translate(-scrollX, -scrollY);
            }
        }
    }

    @Override
    public CharSequence ellipsize(CharSequence text, float maxWidth) {
        // Returns the same fixed string whatever text and width are passed.
        return decrypt_string.decrypt(new int[]{48426});
    }


    @Override
    public boolean onTouchEventFixedText(MotionEvent event) {
        return false;
    }

    @Override
    public int getBgColor() {
        return backgroundPaint.getColor();
    }

    @Override
    public int getHeightMeasureSpec() {
        return heightSpec;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public int getTextColor() {
        return textPaint.getColor();
    }

    @Override
    public float getTextSize() {
        return textPaint.getTextSize();
    }

    @Override
    public int getWidthMeasureSpec() {
        return widthSpec;
    }

    @Override
    public void onDraw(Canvas canvas, String text) {
        String drawText = this.overrideText;
        if (!TextUtils.isEmpty(drawText)) {
            text = drawText;
        }
        float x = 0;
        int h = 0;
        if (null != button) {
            x = button.getWidth() / 2f;
            h = button.getHeight();
        }
        // |top| puts the font box's top at 0, and half the leftover height centers it.
        // fontMetrics.top is read before measureHeight refreshes it, so it comes from the previous
        // measurement. Example: top -40, bottom 10 and padding 20 give 70, so on a 100 px host y =
        // 40 + 15 = 55.
        float y = Math.abs(fontMetrics.top) + (h - measureHeight()) / 2f;
        canvas.drawText(text, x, y, textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minHeight = DensityUtils.dip2px(getHostContext(), minHeightDp);
        int maxWidth = DensityUtils.dip2px(getHostContext(), maxWidthDp);
        int defaultPadding = DensityUtils.dip2px(getHostContext(), paddingDp);
        int maxHeight = DensityUtils.dip2px(getHostContext(), maxHeightDp);
        int spacing = DensityUtils.dip2px(getHostContext(), spacingDp);

        /** 宽高预期取值 **/
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

        /** 宽高最大可设置值问题 **/
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        /** 文本宽高默认值问题 **/
        int textWidth = measureWidth();

        // Under EXACTLY the width is the largest of the given size, the text width and the
        // converted minHeightDp, so it can exceed the given size. Otherwise it is the larger of
        // the text width and the converted maxHeightDp, cut to the given size under AT_MOST.
        // Example: text 120, converted limit 310 and AT_MOST 200 give 200.
        if (widthMode == View.MeasureSpec.EXACTLY) { // 如果规定了宽度，布局时即指定了宽度，则统一按照100%宽度处理
            widthSpec = Math.max(minHeight, Math.max(textWidth, widthSize));
        } else {
            widthSpec = Math.max(textWidth, maxHeight);
            if (widthMode == View.MeasureSpec.AT_MOST) {
                widthSpec = Math.min(widthSize, widthSpec);
            }
        }

        int textHeight = measureHeight();

        // Under EXACTLY the height is at least the text height, the given size and the converted
        // paddingDp, but is capped by the converted maxWidthDp. Otherwise it is the larger of the
        // text height and the converted spacingDp, cut to the given size under AT_MOST.
        if (heightMode == View.MeasureSpec.EXACTLY) { // 如果规定了高度，布局时即指定了高度
            heightSpec = Math.min(maxWidth, Math.max(defaultPadding, Math.max(textHeight, heightSize)));
        } else {
            heightSpec = Math.max(textHeight, spacing);
            if (heightMode == View.MeasureSpec.AT_MOST) {
                heightSpec = Math.min(heightSize, heightSpec);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Rebuilt on every size change with the same radius on all four corners; until the first
        // call the path is empty and draw fills nothing.
        float radius = DensityUtils.dip2px(getHostContext(), radiusDp);
        roundRectPath.reset();
        roundRectPath.addRoundRect(0, 0, w, h, new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, Path.Direction.CW);
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Alpha is raised to at least 77 of 255 with RGB kept, so alpha 20 becomes 77. A color
        // refused by the CIEDE2000 check against the current text color leaves the old fill. This
        // setter does not invalidate the host.
        if (Color.alpha(backgroundColor) < 77) {
            backgroundColor = Color.argb(77, Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor));
        }
        double diff = ColorUtils.colorDifferenceCIEDE2000(backgroundColor, getTextColor());
        if (diff < 30) { // 颜色一致,背景颜色不可用
            return;
        }
        backgroundPaint.setColor(backgroundColor);
    }

    @Override
    public void setTextColorRaw(int textColor) {
        // Same alpha floor and check, here against the current fill, so whichever color is set
        // first limits the other.
        if (Color.alpha(textColor) < 77) {
            textColor = Color.argb(77, Color.red(textColor), Color.green(textColor), Color.blue(textColor));
        }
        double diff = ColorUtils.colorDifferenceCIEDE2000(textColor, getBgColor());
        if (diff < 30) { // 颜色一致,文字颜色不可用
            return;
        }
        textPaint.setColor(textColor);
        if (null != button) {
            button.invalidate();
        }
    }

}
