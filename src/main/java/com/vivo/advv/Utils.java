package com.vivo.advv;

import android.content.res.Resources;

/** Value helpers of the virtual-view engine. */
public final class Utils {

    private Utils() {
    }

    /** Whether a template value is a data expression, "${path}", bound later from the view's data. */
    public static boolean isEL(String value) {
        return value != null && value.length() > 3 && value.startsWith("${") && value.endsWith("}");
    }

    /** The path inside an expression ("${a.b}" gives "a.b"). */
    public static String elPath(String value) {
        return value.substring(2, value.length() - 1).trim();
    }

    /** Device pixels for dp (rounded; at least 1 for a positive value). */
    public static int dp2px(double dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        int px = (int) (dp * density + 0.5);
        return px == 0 && dp > 0 ? 1 : px;
    }
}
