package com.vivo.advv.vaf.virtualview.view.text;

import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** A text node (TextView): attributes text, textSize (dp), textColor, lines. */
public class NativeText extends NativeViewBase {
    protected static final int STR_ID_text = "text".hashCode();
    protected static final int STR_ID_textSize = "textSize".hashCode();
    protected static final int STR_ID_textColor = "textColor".hashCode();
    protected static final int STR_ID_lines = "lines".hashCode();

    protected final TextView mNative;
    private int mTextSize;

    public NativeText(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mNative = new TextView(context.forViewConstruction());
        __mNative = mNative;
    }

    public void setText(String text) {
        mNative.setText(text);
    }

    public String getText() {
        return mNative.getText().toString();
    }

    public void setTextColor(int color) {
        mNative.setTextColor(color);
    }

    @Override
    protected boolean setAttribute(int key, String value) {
        if (super.setAttribute(key, value)) {
            return true;
        }
        if (key != STR_ID_text && key != STR_ID_textColor) {
            return false;
        }
        if (Utils.isEL(value)) {
            mViewCache.put(this, key, value, ViewCache.TYPE_STRING);
        } else if (key == STR_ID_text) {
            setText(value);
        } else {
            setTextColor(Color.parseColor(value));
        }
        return true;
    }

    @Override
    protected boolean setAttribute(int key, int value) {
        if (key == STR_ID_text) {
            setText(String.valueOf(value));
        } else if (key == STR_ID_textSize) {
            mTextSize = Utils.dp2px(value);
        } else if (key == STR_ID_textColor) {
            setTextColor(value);
        } else if (key == STR_ID_lines) {
            mNative.setMaxLines(value);
        } else {
            return super.setAttribute(key, value);
        }
        return true;
    }

    @Override
    protected boolean setAttribute(int key, float value) {
        if (key == STR_ID_textSize) {
            mTextSize = Utils.dp2px(value);
            return true;
        }
        return super.setAttribute(key, value);
    }

    @Override
    public void onParseValueFinished(float scale) {
        super.onParseValueFinished(scale);
        if (mTextSize > 0) {
            mNative.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * scale);
        }
    }

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new NativeText(context, viewCache);
        }
    }
}
