package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;

/**
 * A node of a template's view tree. Each node has an Android view (getNativeView) that shows it;
 * its attributes (layout size and margins, padding, visibility, background, name) come from the
 * template and from the data bound with setVData. Visibility uses the engine's codes: INVISIBLE 0,
 * VISIBLE 1, GONE 2.
 */
public abstract class ViewBase {
    public static final int INVISIBLE = 0;
    public static final int VISIBLE = 1;
    public static final int GONE = 2;

    protected static final int STR_ID_name = "name".hashCode();
    protected static final int STR_ID_layoutWidth = "layoutWidth".hashCode();
    protected static final int STR_ID_layoutHeight = "layoutHeight".hashCode();
    protected static final int STR_ID_layoutMarginLeft = "layoutMarginLeft".hashCode();
    protected static final int STR_ID_layoutMarginTop = "layoutMarginTop".hashCode();
    protected static final int STR_ID_layoutMarginRight = "layoutMarginRight".hashCode();
    protected static final int STR_ID_layoutMarginBottom = "layoutMarginBottom".hashCode();
    protected static final int STR_ID_paddingLeft = "paddingLeft".hashCode();
    protected static final int STR_ID_paddingTop = "paddingTop".hashCode();
    protected static final int STR_ID_paddingRight = "paddingRight".hashCode();
    protected static final int STR_ID_paddingBottom = "paddingBottom".hashCode();
    protected static final int STR_ID_visibility = "visibility".hashCode();
    protected static final int STR_ID_background = "background".hashCode();
    protected static final int STR_ID_clickArea = "clickArea".hashCode();

    /** Builds a view of one registered type. */
    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }

    protected final VafContext mContext;
    protected final ViewCache mViewCache;
    protected String mName;
    protected Layout mParent;
    protected Layout.Params mParams;
    protected int mVisibility = VISIBLE;
    protected int mBackground = Color.TRANSPARENT;
    protected int mClickArea;
    protected float mScaleFactor = 1f;
    protected int mPaddingLeft;
    protected int mPaddingTop;
    protected int mPaddingRight;
    protected int mPaddingBottom;
    protected int mAutoDimX;
    protected int mAutoDimY;

    public ViewBase(VafContext context, ViewCache viewCache) {
        this.mContext = context;
        this.mViewCache = viewCache;
        this.mParams = new Layout.Params();
    }

    /** The Android view that shows this node. */
    public abstract View getNativeView();

    public String getName() {
        return mName;
    }

    /** This node or the first node of its subtree with the name; null when none. */
    public ViewBase findViewBaseByName(String name) {
        return name != null && name.equals(mName) ? this : null;
    }

    public Layout getParent() {
        return mParent;
    }

    public ViewCache getViewCache() {
        return mViewCache;
    }

    public int getVisibility() {
        return mVisibility;
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
        View view = getNativeView();
        if (view != null) {
            view.setVisibility(visibility == VISIBLE ? View.VISIBLE
                    : visibility == INVISIBLE ? View.INVISIBLE : View.GONE);
        }
    }

    public int getBackground() {
        return mBackground;
    }

    public void setBackground(int color) {
        mBackground = color;
        View view = getNativeView();
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    public int getClickArea() {
        return mClickArea;
    }

    public int getComPaddingTop() {
        return mPaddingTop;
    }

    public void setAutoDimX(int value) {
        mAutoDimX = value;
    }

    public void setAutoDimY(int value) {
        mAutoDimY = value;
    }

    public Layout.Params getComLayoutParams() {
        return mParams;
    }

    /** Takes the layout size and margins and applies them to the native view. */
    public void setComLayoutParams(Layout.Params params) {
        mParams = params;
        applyLayoutParams();
    }

    public int getComMeasuredWidth() {
        View view = getNativeView();
        return view == null ? 0 : view.getMeasuredWidth();
    }

    public int getComMeasuredHeight() {
        View view = getNativeView();
        return view == null ? 0 : view.getMeasuredHeight();
    }

    /** Binds data (a JSONObject) to the expressions of the whole template this node belongs to. */
    public void setVData(Object data) {
        if (mViewCache != null) {
            mViewCache.bind(data);
        }
    }

    protected int rp2px(int value) {
        return mContext != null && mContext.getViewManager() != null ? mContext.getViewManager().rp2px(value) : value;
    }

    private static boolean isBaseKey(int key) {
        return key == STR_ID_name || key == STR_ID_layoutWidth || key == STR_ID_layoutHeight
                || key == STR_ID_layoutMarginLeft || key == STR_ID_layoutMarginTop || key == STR_ID_layoutMarginRight
                || key == STR_ID_layoutMarginBottom || key == STR_ID_paddingLeft || key == STR_ID_paddingTop
                || key == STR_ID_paddingRight || key == STR_ID_paddingBottom || key == STR_ID_visibility
                || key == STR_ID_background || key == STR_ID_clickArea;
    }

    private int dimension(int value) {
        return value < 0 ? value : Utils.dp2px(value);
    }

    private boolean setDimension(int key, int px) {
        if (key == STR_ID_layoutWidth) {
            mParams.mLayoutWidth = px;
        } else if (key == STR_ID_layoutHeight) {
            mParams.mLayoutHeight = px;
        } else if (key == STR_ID_layoutMarginLeft) {
            mParams.mLayoutMarginLeft = px;
        } else if (key == STR_ID_layoutMarginTop) {
            mParams.mLayoutMarginTop = px;
        } else if (key == STR_ID_layoutMarginRight) {
            mParams.mLayoutMarginRight = px;
        } else if (key == STR_ID_layoutMarginBottom) {
            mParams.mLayoutMarginBottom = px;
        } else if (key == STR_ID_paddingLeft) {
            mPaddingLeft = px;
        } else if (key == STR_ID_paddingTop) {
            mPaddingTop = px;
        } else if (key == STR_ID_paddingRight) {
            mPaddingRight = px;
        } else if (key == STR_ID_paddingBottom) {
            mPaddingBottom = px;
        } else {
            return false;
        }
        return true;
    }

    /** Handles a string attribute; false when the key is not this view's. */
    protected boolean setAttribute(int key, String value) {
        if (Utils.isEL(value)) {
            if (!isBaseKey(key)) {
                return false;
            }
            if (mViewCache != null) {
                mViewCache.put(this, key, value, ViewCache.TYPE_STRING);
            }
            return true;
        }
        if (key == STR_ID_name) {
            mName = value;
        } else if (key == STR_ID_background) {
            try {
                mBackground = Color.parseColor(value);
            } catch (IllegalArgumentException e) {
                throw new ELIllegalArgumentException("bad colour " + value, e);
            }
        } else if (key == STR_ID_visibility) {
            mVisibility = "gone".equals(value) ? GONE : "invisible".equals(value) ? INVISIBLE : VISIBLE;
        } else if ("match_parent".equals(value) || "wrap_content".equals(value)) {
            return setDimension(key, "match_parent".equals(value) ? ViewGroup.LayoutParams.MATCH_PARENT
                    : ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            return false;
        }
        return true;
    }

    /** Handles an int attribute (dimensions in dp); false when the key is not this view's. */
    protected boolean setAttribute(int key, int value) {
        if (key == STR_ID_visibility) {
            mVisibility = value;
        } else if (key == STR_ID_background) {
            mBackground = value;
        } else if (key == STR_ID_clickArea) {
            mClickArea = value;
        } else {
            return setDimension(key, dimension(value));
        }
        return true;
    }

    /** Handles a float attribute (dimensions in dp); false when the key is not this view's. */
    protected boolean setAttribute(int key, float value) {
        return setDimension(key, value < 0 ? (int) value : Utils.dp2px(value));
    }

    /** Handles a dimension given in responsive pixels (already converted to px). */
    public boolean setRPAttribute(int key, int value) {
        return setDimension(key, value);
    }

    /**
     * Sets one template attribute by its value's kind: a number (Integer or Double) in dp, a
     * string ending in "rp" in responsive pixels, any other string as it is. False when no
     * handler took the key.
     */
    public boolean applyAttribute(int key, Object value) {
        if (value instanceof Integer || value instanceof Long) {
            return setAttribute(key, ((Number) value).intValue());
        }
        if (value instanceof Number) {
            return setAttribute(key, ((Number) value).floatValue());
        }
        String text = String.valueOf(value);
        if (text.endsWith("rp") && !Utils.isEL(text)) {
            try {
                return setRPAttribute(key, rp2px(Integer.parseInt(text.substring(0, text.length() - 2).trim())));
            } catch (NumberFormatException e) {
                throw new ELIllegalArgumentException("bad rp value " + text, e);
            }
        }
        return setAttribute(key, text);
    }

    /** All attributes are set: applies them to the native view at the given scale. */
    public void onParseValueFinished(float scale) {
        mScaleFactor = scale;
        View view = getNativeView();
        if (view == null) {
            return;
        }
        view.setPadding((int) (mPaddingLeft * scale), (int) (mPaddingTop * scale),
                (int) (mPaddingRight * scale), (int) (mPaddingBottom * scale));
        if (mBackground != Color.TRANSPARENT) {
            view.setBackgroundColor(mBackground);
        }
        setVisibility(mVisibility);
        applyLayoutParams();
    }

    /** Back to the template's state before reuse; nothing is kept by default. */
    public void reset() {
    }

    private static int scaled(int value, float scale) {
        return value < 0 ? value : (int) (value * scale);
    }

    void applyLayoutParams() {
        View view = getNativeView();
        if (view == null || mParams == null) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(scaled(mParams.mLayoutWidth, mScaleFactor),
                scaled(mParams.mLayoutHeight, mScaleFactor));
        lp.leftMargin = scaled(mParams.mLayoutMarginLeft, mScaleFactor);
        lp.topMargin = mParams.mLayoutMarginTop < 0 ? mParams.mLayoutMarginTop : (int) (mParams.mLayoutMarginTop * mScaleFactor);
        lp.rightMargin = scaled(mParams.mLayoutMarginRight, mScaleFactor);
        lp.bottomMargin = scaled(mParams.mLayoutMarginBottom, mScaleFactor);
        view.setLayoutParams(lp);
    }
}
