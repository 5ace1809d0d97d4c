/*
 * Stores four expressions given by string key and resolves them against the parent size recorded
 * by measure. Any relative expression sets changed, which measure returns. Accepting a key sets
 * initialized, which reset clears. Each getter reads a field other than the one its name suggests;
 * see each getter.
 */
package com.qq.e.dl.factory;

import com.common.decrypt_string;
import com.qq.e.dl.expr.AttributeValue;
import com.qq.e.dl.expr.ExprValue2;

public class ValueAttributes {

    private ExprValue2 widthAttr;
    private ExprValue2 heightAttr;
    private ExprValue2 paddingAttr;
    private ExprValue2 marginAttr;
    private boolean initialized;
    /**
     * Nothing in this class sets it back to false, not even reset.
     */
    private boolean changed;
    private int parentHeight;
    private int parentWidth;

    /**
     * Clears only initialized; the expressions and changed are kept.
     */
    public void reset() {
        this.initialized = false;
    }

    public final boolean measure(int parentWidth2, int parentHeight2) {
        this.parentHeight = parentHeight2;
        this.parentWidth = parentWidth2;
        return this.changed;
    }

    /**
     * Matches the key by hashCode and then equals. Unknown keys return false and leave initialized
     * unchanged.
     */
    public boolean applyAttribute(String key, AttributeValue value) {
        int c;
        int hashCode = key.hashCode();
        if (hashCode != 57) {
            switch (hashCode) {
                case 1567:
                    if (key.equals(decrypt_string.decrypt(new int[]{13028, 213, 212}))) {
                        c = 1;
                        break;
                    }
                    c = -1;
                    break;
                case 1568:
                    if (key.equals(decrypt_string.decrypt(new int[]{59432, 25, 25}))) {
                        c = 2;
                        break;
                    }
                    c = -1;
                    break;
                case 1569:
                    if (key.equals(decrypt_string.decrypt(new int[]{40334, 191, 188}))) {
                        c = 3;
                        break;
                    }
                    c = -1;
                    break;
                default:
                    c = -1;
                    break;
            }
        } else {
            if (key.equals(decrypt_string.decrypt(new int[]{58703, 118}))) {
                c = 0;
            } else {
                c = -1;
            }
        }
        switch (c) {
            case 0:
                this.widthAttr = value.getExpr();
                this.changed = this.changed || this.widthAttr.isRelative();
                break;
            case 1:
                this.heightAttr = value.getExpr();
                this.changed = this.changed || this.heightAttr.isRelative();
                break;
            case 2:
                this.paddingAttr = value.getExpr();
                this.changed = this.changed || this.paddingAttr.isRelative();
                break;
            case 3:
                this.marginAttr = value.getExpr();
                this.changed = this.changed || this.marginAttr.isRelative();
                break;
            default:
                return false;
        }
        this.initialized = true;
        return true;
    }

    /**
     * Reads marginAttr. All four getters return 0 for a missing expression and return resolved
     * values without clamping.
     */
    public int getWidthValue() {
        ExprValue2 exprValue2 = this.marginAttr;
        return exprValue2 == null ? 0 : exprValue2.resolve(this.parentWidth, this.parentHeight);
    }

    /**
     * Reads widthAttr.
     */
    public int getHeightValue() {
        ExprValue2 exprValue2 = this.widthAttr;
        return exprValue2 == null ? 0 : exprValue2.resolve(this.parentWidth, this.parentHeight);
    }

    /**
     * Reads heightAttr.
     */
    public int getPaddingValue() {
        ExprValue2 exprValue2 = this.heightAttr;
        return exprValue2 == null ? 0 : exprValue2.resolve(this.parentWidth, this.parentHeight);
    }

    /**
     * Reads paddingAttr.
     */
    public int getMarginValue() {
        ExprValue2 exprValue2 = this.paddingAttr;
        return exprValue2 == null ? 0 : exprValue2.resolve(this.parentWidth, this.parentHeight);
    }

    public boolean isInitialized() {
        return this.initialized;
    }
}
