/*
 * TextView that hosts a component: drawing is wrapped by the component's decorator, measure specs
 * come from its layout, and visibility and background colour are sent on to it. setText recovers
 * from an IndexOutOfBoundsException by adding separators around metric-affecting spans and trying
 * again, and setTypeface ignores the same exception.
 */
package com.qq.e.dl.layout.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.MetricAffectingSpan;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.ComponentHost;
import com.qq.e.dl.factory.container.ComponentLayout;
import com.qq.e.dl.layout.decor.CanvasDecorator;

class TextComponentView extends TextView implements ComponentHost {
	private Component component;
	
	public TextComponentView(Context context) {
		super(context);
		getPaint().setAntiAlias(true);
		// Without font padding, the text height is the font metrics alone, with no extra top and
		// bottom space.
		setIncludeFontPadding(false);
	}

    private void fixSpanSpacing(CharSequence text, BufferType type) {
        // Retry after inserting a separator at span edges whose neighbouring character is not a space
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            SpannableStringBuilder ssb = new SpannableStringBuilder(spanned);
            Object[] spans = spanned.getSpans(0, spanned.length(), MetricAffectingSpan.class);
            String separator = com.common.decrypt_string.decrypt(new int[]{24010,234});
            if (spans != null && spans.length > 0) {
                for (Object span : spans) {
                    // Positions are read from ssb, not from spanned, because each insert shifts
                    // the positions of later spans.
                    int start = ssb.getSpanStart(span);
                    if (isBoundary(ssb, start - 1)) {
                        ssb.insert(start, separator);
                    }
                    // The end is read after the start insert, since that insert may have moved it.
                    int end = ssb.getSpanEnd(span);
                    if (isBoundary(ssb, end)) {
                        ssb.insert(end, separator);
                    }
                }
            }
            super.setText(ssb, type);
        }
    }

    private boolean isBoundary(CharSequence text, int index) {
        // True outside the text or on a non-space character, so index -1, just before the first
        // character, counts as a boundary.
        return (index < 0 || index >= text.length() || text.charAt(index) != ' ');
    }

	@Override
	public void setComponent(Component component) {
		this.component = component;
	}

	@Override
	public void draw(Canvas canvas) {
		// The size is read only when a decorator exists, and the decorator brackets super.draw.
		CanvasDecorator decor = component == null ? null : component.getDecorator();
		int width = 0;
		int height = 0;
		if (decor != null) {
			width = getWidth();
			height = getHeight();
			decor.beforeDraw(canvas, width, height);
		}
		super.draw(canvas);
		if (decor != null) {
			decor.afterDraw(canvas, width, height);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Needs the component to be set. The layout rewrites the parent's specs before TextView
		// measures, and fixed specs, when present, replace the measured size with their sizes.
		ComponentLayout layout = component.getLayout();
		Pair<Integer, Integer> specs = layout.resolveMeasureSpecs(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(specs.first, specs.second);
		specs = layout.getFixedMeasureSpecs(widthMeasureSpec, heightMeasureSpec);
		if (specs != null) {
			super.setMeasuredDimension(MeasureSpec.getSize(specs.first), MeasureSpec.getSize(specs.second));
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		if (component != null) {
		    component.onVisibilityChanged(changedView, visibility);
		}
	}
	
	@Override
	public void setBackgroundColor(int color) {
		// Sent to the component instead of the TextView, so the colour is handled by the
		// component.
		component.setBackgroundColor(color);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
	    try {
            super.setText(text, type);
        } catch (IndexOutOfBoundsException e) {
            fixSpanSpacing(text, type);
        }
    }

    @Override
    public void setTypeface(Typeface tf) {
	    try {
            // When the exception is caught, the previous typeface stays in use.
            super.setTypeface(tf);
        } catch (IndexOutOfBoundsException e) {
	        // ignored
        }
    }
}
