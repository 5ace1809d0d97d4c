package com.zk.adengine.lk_view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zk.adengine.lk_expression.ExpressionValue;
import com.zk.adengine.lk_sdk.AdLayoutEngine;

import org.xmlpull.v1.XmlPullParser;

/**
 * A text element: shows its "text" attribute, which may read variables (see ExpressionValue), in
 * the "color" and "size" given. The host can replace the text (SdkApi.setText).
 */
public class ImageItem extends AnimatedView implements ExpressionValue.ResultListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public ImageItem(AdLayoutEngine engine) {
        super(engine);
    }

    public boolean parse(XmlPullParser parser, String tag) {
        if (!parseAttributes(parser)) {
            return false;
        }
        String color = parser.getAttributeValue(null, "color");
        paint.setColor(color != null ? Color.parseColor(color) : Color.BLACK);
        String size = parser.getAttributeValue(null, "size");
        paint.setTextSize((size != null ? Float.parseFloat(size) : 24f) * engineUtil.scale);
        String source = parser.getAttributeValue(null, "text");
        if (source != null) {
            new ExpressionValue(engineUtil, source, this);
        }
        return parseUntilTag(parser, tag);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text != null ? text : "";
        postInvalidate();
    }

    @Override
    public void onResult(String text) {
        setText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawText(text, 0, -paint.ascent(), paint);
    }
}
