package com.bytedance.adsdk.ugeno.widget.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.util.StyleParser;
import com.bytedance.adsdk.ugeno.util.ValueUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A template text: "text", "textColor", "textSize" (sp), "lines", "fontWeight" and "textAlign"
 * (left, center, right). Subclasses build their text from named parts.
 */
public class TextWidget extends BaseWidget<TextView> {
    protected String text;
    /** The text colour when not pressed. */
    protected int hasTranslationY = Color.BLACK;
    protected float textSize;
    protected int lines;
    protected boolean bold;
    protected int textGravity = Gravity.START | Gravity.CENTER_VERTICAL;
    protected final Map<String, String> parts = new HashMap<>();

    public TextWidget(Context context) {
        super(context);
    }

    @Override
    public TextView createView() {
        return new TextView(context);
    }

    @Override
    public void applyAttribute(String key, String value) {
        super.applyAttribute(key, value);
        if (key == null) return;
        switch (key) {
            case "text":
                text = value;
                break;
            case "textColor":
                hasTranslationY = StyleParser.parseColor(value);
                break;
            case "textSize":
                textSize = ValueUtils.parseFloat(value, 0f);
                break;
            case "lines":
                lines = ValueUtils.parseInt(value, 0);
                break;
            case "fontWeight":
                bold = "bold".equals(value) || ValueUtils.parseInt(value, 400) >= 600;
                break;
            case "textAlign":
                textGravity = "center".equals(value) ? Gravity.CENTER
                        : "right".equals(value) ? (Gravity.END | Gravity.CENTER_VERTICAL)
                        : (Gravity.START | Gravity.CENTER_VERTICAL);
                break;
            default:
                break;
        }
    }

    /** Stores one named part of the text; subclasses combine parts in refresh. */
    public void setPart(String source, String content) {
        if (source != null) parts.put(source, content);
    }

    /** Shows centerText as the whole text; subclasses that compose parts put it between them. */
    public void setCenter(String centerText) {
        text = centerText;
        view.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    @Override
    public void setup() {
        super.setup();
        refresh();
    }

    @Override
    public void refresh() {
        super.refresh();
        view.setText(TextUtils.isEmpty(text) ? "" : text);
        view.setTextColor(hasTranslationY);
        if (textSize > 0) view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        if (lines > 0) view.setMaxLines(lines);
        view.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        view.setGravity(textGravity);
    }
}
