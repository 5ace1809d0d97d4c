package com.qq.e.dl.expr;

import com.qq.e.dl.util.ScreenUtil;

/**
 * A size value: a number of dp, or a percentage of the parent written "50%" (of the width) or
 * "50%h" (of the height). The markers -1 and -2 of the layout sizes are kept as raw numbers.
 */
public class ExprValue2 {
    public static final int UNIT_DP = 0;
    public static final int UNIT_PERCENT_WIDTH = 1;
    public static final int UNIT_PERCENT_HEIGHT = 2;

    private final double raw;
    private final int unit;

    public ExprValue2(Object value) {
        int unit = UNIT_DP;
        Object number = value;
        if (value instanceof String) {
            String text = ((String) value).trim();
            if (text.endsWith("%h")) {
                unit = UNIT_PERCENT_HEIGHT;
                number = text.substring(0, text.length() - 2);
            } else if (text.endsWith("%w")) {
                unit = UNIT_PERCENT_WIDTH;
                number = text.substring(0, text.length() - 2);
            } else if (text.endsWith("%")) {
                unit = UNIT_PERCENT_WIDTH;
                number = text.substring(0, text.length() - 1);
            }
        }
        Double parsed = AttributeValue.toNumber(number);
        this.raw = parsed == null ? 0 : parsed;
        this.unit = parsed == null ? UNIT_DP : unit;
    }

    public double getRaw() {
        return raw;
    }

    public double getDoubleValue() {
        return raw;
    }

    public int getUnit() {
        return unit;
    }

    /**
     * True for a percentage, whose pixels depend on the parent size.
     */
    public boolean isRelative() {
        return unit != UNIT_DP;
    }

    /**
     * Pixels: a percentage of the parent width or height, or dp through the screen density.
     */
    public int resolve(int parentWidth, int parentHeight) {
        switch (unit) {
            case UNIT_PERCENT_WIDTH:
                return (int) Math.round(parentWidth * raw / 100D);
            case UNIT_PERCENT_HEIGHT:
                return (int) Math.round(parentHeight * raw / 100D);
            default:
                return ScreenUtil.dpToPx(raw);
        }
    }

    // The names the host's components call these by.

    public double getRawValue() {
        return raw;
    }

    public int toPixels(int parentWidth, int parentHeight) {
        return resolve(parentWidth, parentHeight);
    }

    /** Pixels with no parent size to take a percentage of. */
    public int getPixels() {
        return resolve(0, 0);
    }

    public int getValue() {
        return getPixels();
    }
}
