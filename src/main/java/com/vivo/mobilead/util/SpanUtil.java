package com.vivo.mobilead.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Builds texts with a highlighted keyword.
 */
public final class SpanUtil {

    private SpanUtil() {
    }

    /** text in textColor, with every occurrence of keyword in keywordColor (colours as "#rrggbb"). */
    public static CharSequence createHighlightText(String text, String keyword, String textColor, String keywordColor) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(ColorUtil.parseColor(textColor)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(keyword)) {
            int color = ColorUtil.parseColor(keywordColor);
            for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
                span.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    public static CharSequence highlight(String text, String keyword, String textColor, String keywordColor) {
        return createHighlightText(text, keyword, textColor, keywordColor);
    }
}
