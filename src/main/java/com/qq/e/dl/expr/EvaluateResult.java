package com.qq.e.dl.expr;

import com.qq.e.dl.util.ScreenUtil;

/**
 * An animation end point: either pixels, or a percentage tied to the parent's width (boolValue
 * true) or height (boolValue false).
 */
public class EvaluateResult {
    private final ExprValue2 value;

    EvaluateResult(ExprValue2 value) {
        this.value = value;
    }

    public boolean isBool() {
        return value.isRelative();
    }

    public boolean boolValue() {
        return value.getUnit() == ExprValue2.UNIT_PERCENT_WIDTH;
    }

    /**
     * The number as written: the percentage for a relative value, the dp count otherwise.
     */
    public float percentValue() {
        return (float) value.getRaw();
    }

    public float floatValue() {
        return isBool() ? 0F : ScreenUtil.dpToPx(value.getRaw());
    }
}
