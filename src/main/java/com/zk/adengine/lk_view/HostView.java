package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zk.adengine.lk_interfaces.BitmapElement;
import com.zk.adengine.lk_sdk.AdLayoutEngine;

import org.xmlpull.v1.XmlPullParser;

/**
 * An image element: draws the bitmap named by its "src" attribute (a path under the layout
 * folder) into its bounds. Without a width and height it takes the bitmap's size.
 */
public class HostView extends AnimatedView {
    public BitmapElement bitmapElement;
    private Bitmap bitmap;
    private String xfermode;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public HostView(AdLayoutEngine engine) {
        super(engine);
    }

    public boolean parse(XmlPullParser parser, String tag) {
        if (!parseAttributes(parser)) {
            return false;
        }
        xfermode = parser.getAttributeValue(null, "xfermode");
        String src = parser.getAttributeValue(null, "src");
        if (src != null) {
            setSource(src);
        }
        return parseUntilTag(parser, tag);
    }

    /** Loads another bitmap of the layout folder; a missing file leaves the view empty. */
    @Override
    public void setSource(String source) {
        try {
            bitmapElement = engineUtil.createResource(source, this, 0);
        } catch (Exception e) {
            bitmapElement = null;
        }
        bitmap = null;
        fitToBitmap();
        postInvalidate();
    }

    /** Shows a bitmap handed in by the host instead of the layout's own. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fitToBitmap();
        postInvalidate();
    }

    public Bitmap getBitmap() {
        if (bitmap != null) {
            return bitmap;
        }
        return bitmapElement != null ? bitmapElement.getBitmap() : null;
    }

    public String getXfermode() {
        return xfermode;
    }

    private void fitToBitmap() {
        Bitmap b = getBitmap();
        if (b != null && widthExpression != null && widthExpression.getValue() == 0 && heightExpression.getValue() == 0) {
            setSize(b.getWidth(), b.getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap b = getBitmap();
        if (b != null && !b.isRecycled()) {
            canvas.drawBitmap(b, null, bounds, paint);
        }
    }
}
