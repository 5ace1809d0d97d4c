/*
 * Draws and measures a single-line ad label on behalf of a FixedText view, keeping its text, paint
 * and StaticLayout in step. setText and setTextSizeRaw rebuild the layout through refreshLayout,
 * then ask the host view to re-measure and redraw. onMeasure stores a pixel width and height for
 * the getters, draw paints the cached layout, and an ACTION_UP tap is routed to any
 * FixedText.CustomClickableSpan under the touch point. Text size is held between 9 and 12 dp, and
 * text alpha is held at 77 or more.
 */
package com.vivo.ad.text;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.nativead.FixedText;
import com.vivo.mobilead.unified.base.view.ComplianceViewInterface;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.utils.BlankReplacementSpan;

public class AdTextView extends BaseTextView implements ComplianceViewInterface {
    /**
     * Reused by every onMeasure call, so measuring does not allocate a new metrics object.
     */
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    int textColor = 0xff999999;
    float textSize = 12;
    /**
     * Plain pixel height from onMeasure (padding plus line height), not an encoded MeasureSpec.
     */
    private int heightMeasureSpec;
    private CharSequence text = decrypt_string.decrypt(new int[]{764});
    protected TextPaint paint;
    /**
     * Null until refreshLayout first runs, so draw and the touch handler both check it before use.
     */
    private StaticLayout layout;
    private View view;
    private Context context;

    /**
     * Plain pixel width from onMeasure (padding plus desired text width).
     */
    private int widthMeasureSpec;

    public AdTextView(FixedText view, Context context) {
        super(view);
        this.view = view;
        this.context = context;
        paint = new TextPaint();
        paint.setTextAlign(Paint.Align.LEFT);
        // The paint starts at 12 dp, so the later setTextSize call returns early in setTextSizeRaw
        // if the view asks for the same size.
        paint.setTextSize(DensityUtils.dip2px(context, textSize));
        paint.setColor(textColor);
        paint.setShadowLayer(DensityUtils.dp2px(getContext(), 1), 0, DensityUtils.dp2px(getContext(), 1), Color.parseColor(decrypt_string.decrypt(new int[]{25091, 32, 65, 48, 58, 58, 58, 58, 58, 58})));
        paint.setUnderlineText(true);
        view.setClickable(true);
        view.setLongClickable(true);

        float size = view.size;
        // Only a positive size from the view overrides the default, and the 9 to 12 dp clamp still
        // applies.
        if (size > 0)
            setTextSize(size);

        int color = view.color;
        // A color of 0 is treated as unset, so the default grey is kept.
        if (color != 0)
            setTextColorRaw(color);
    }

    private void buildLayout() {
        int length = text.length();
        // The width is the rounded-up unwrapped text width, so the whole text stays on one line.
        layout = StaticLayout.Builder
                .obtain(text, 0, length, paint, (int) Math.ceil(Layout.getDesiredWidth(text, paint)))
                .build();
    }

    private Context getContext() {
        return context;
    }

    @Override
    public void onDraw(Canvas canvas, String appIcon) {

    }

    public void setText(CharSequence text) {
        // A null argument is replaced by a fixed string, so text is never null afterwards.
        this.text = text == null ? decrypt_string.decrypt(new int[]{60093}) : text;
        refreshLayout();
        if (view != null) {
            view.requestLayout();
            view.invalidate();
        }
    }


    @Override
    public void draw(Canvas canvas) {
        if (layout != null)
            layout.draw(canvas);
    }

    @Override
    public CharSequence ellipsize(CharSequence text, float maxWidth) {
        return TextUtils.ellipsize(text, paint, maxWidth, TextUtils.TruncateAt.END);
    }

    @Override
    public int getHeightMeasureSpec() {
        return heightMeasureSpec;
    }

    @Override
    public String getText() {
        return text != null ? text.toString() : decrypt_string.decrypt(new int[]{41817});
    }

    @Override
    public int getTextColor() {
        return paint.getColor();
    }

    @Override
    public float getTextSize() {
        return paint.getTextSize();
    }

    @Override
    public int getWidthMeasureSpec() {
        return widthMeasureSpec;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming specs are ignored; the size comes only from the text, the paint and the
        // host view's padding.
        int horizontalPadding = 0, verticalPadding = 0;
        if (view != null) {
            horizontalPadding = view.getPaddingLeft() + view.getPaddingRight();
            verticalPadding = view.getPaddingTop() + view.getPaddingBottom();
        }

        this.widthMeasureSpec = horizontalPadding + Math.round(Layout.getDesiredWidth(text, paint));

        paint.getFontMetrics(fontMetrics);
        // Height is the font's full extent from top to bottom, rounded, so descenders and the
        // shadow offset are not clipped.
        this.heightMeasureSpec = verticalPadding + Math.round(fontMetrics.bottom - fontMetrics.top);
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEventFixedText(MotionEvent event) {
        // Only the finger lift triggers a click, and only after a layout exists to map the touch
        // point to a character offset.
        if (event.getAction() == MotionEvent.ACTION_UP && layout != null) {
            if (text instanceof Spannable) {
                int length = text.length();
                FixedText.CustomClickableSpan[] span = ((Spannable) text).getSpans(0, length, FixedText.CustomClickableSpan.class);
                for (FixedText.CustomClickableSpan cs : span) {
                    int start = ((Spannable) text).getSpanStart(cs);
                    int end = ((Spannable) text).getSpanEnd(cs);
                    // The touch point is turned into a line and then a character offset, which is
                    // then checked against each span's range.
                    int line = layout.getLineForVertical((int) event.getY());
                    int off = layout.getOffsetForHorizontal(line, event.getX());
                    // The end is inclusive, so a tap on the position just after a span's last
                    // character still counts, and the first matching span wins.
                    if (off >= start && off <= end) {
                        cs.onClick(view);
                        return true;
                    }

                }
            }
        }
        // False leaves the event unhandled, so the host view can process it.
        return false;
    }

    @Override
    public void setTextColorRaw(int color) {
        // keep the text at least about 30% opaque
        if (Color.alpha(color) < 77)
            color = Color.argb(77, Color.red(color), Color.green(color), Color.blue(color));

        // Example: 0x20FFFFFF has alpha 32, so it is raised to 77 with the same red, green and
        // blue values.
        paint.setColor(color);
        if (view != null)
            view.invalidate();
    }

    @Override
    public void setTextSize(float size) {
        // Example: a request for 20 becomes 12 dp and a request for 5 becomes 9 dp, before the
        // value is converted to pixels.
        size = Math.min(12.0f, Math.max(9.0f, size));
        Context context = getContext();
        Resources r = context == null ? Resources.getSystem() : context.getResources();
        setTextSizeRaw(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, r.getDisplayMetrics()));
    }

    @Override
    public void setTextSizeRaw(float size) {
        // An unchanged size skips the layout rebuild and the re-layout request.
        if (size == paint.getTextSize())
            return;

        int max = DensityUtils.dip2px(getContext(), 12.0f);
        int min = DensityUtils.dip2px(getContext(), 9.0f);
        // The pixel value is clamped again, so direct raw calls also stay between 9 and 12 dp.
        paint.setTextSize(Math.min(max, Math.max(min, size)));
        refreshLayout();
        if (view != null) {
            view.requestLayout();
            view.invalidate();
        }
    }


    public CharSequence buildInfoText(String title, long size, String version, String company) {
        int padding = DensityUtils.dip2px(getContext(), 6.67f);

        // Each segment is ellipsized to its own fixed width with the current paint, so the results
        // depend on the text size already set.
        CharSequence ptitle = ellipsize(title, DensityUtils.dip2px(getContext(), 67));
        // Example: 3,145,728 bytes is over 1 << 20, so it shifts by 20 to 3; 524,288 bytes shifts
        // by 10 to 512; exactly 1,048,576 bytes shifts by 10 to 1024.
        CharSequence psize = ellipsize(String.valueOf(size >> (size > (1 << 20) ? 20 : 10)), DensityUtils.dip2px(getContext(), 45));
        CharSequence pversion = ellipsize(version, DensityUtils.dip2px(getContext(), 60));
        CharSequence pcompany = ellipsize(company, DensityUtils.dip2px(getContext(), 125));


        SpannableStringBuilder ssb = new SpannableStringBuilder(ptitle);
        String blank = decrypt_string.decrypt(new int[]{55214, 142});
        // Each blank carries a BlankReplacementSpan of about 6.67 dp, which sets the gap between
        // segments. The unit suffix uses the same threshold as the shift.
        return ssb.append(blank, new BlankReplacementSpan(padding), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                .append(psize).append(size > (1 << 20) ? decrypt_string.decrypt(new int[]{64430, 233, 236}) : decrypt_string.decrypt(new int[]{35914, 7, 8}))
                .append(blank, new BlankReplacementSpan(padding), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                .append(decrypt_string.decrypt(new int[]{
                13786,
                172})).append(pversion)
                .append(blank, new BlankReplacementSpan(padding), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                .append(pcompany);
    }

    private void refreshLayout() {
        // API 23 and above use the builder; older versions use the constructor with spacing
        // multiplier 1, extra spacing 0 and font padding included.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            buildLayout();
        else
            layout = new StaticLayout(text, paint, (int) Math.ceil(Layout.getDesiredWidth(text, paint)), Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
    }



}
