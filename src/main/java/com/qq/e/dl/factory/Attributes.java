/*
 * Collects layout attributes given by string key and resolves them against the parent size
 * recorded by the last measure call. applyAttribute stores six expressions, a gravity, a weight
 * and four integers that are resolved right away. Accepting a key sets dirty until clearDirty, and
 * storing a relative expression sets visible, which measure returns. The resolving getters read
 * parentWidth and parentHeight, so measure has to come first. Some getters read a field other than
 * the one their name suggests; each comment below traces the field actually read.
 */
package com.qq.e.dl.factory;

import com.common.decrypt_string;
import com.qq.e.dl.expr.AttributeValue;
import com.qq.e.dl.expr.ExprValue2;
import com.qq.e.dl.expr.StyleParser;

import org.json.JSONObject;

public class Attributes {

    /**
     * Set by every accepted applyAttribute call and cleared only by clearDirty.
     */
    private boolean dirty;
    private int parentWidth;
    private int parentHeight;
    private ExprValue2 heightValue;
    private ExprValue2 paddingValue;
    private ExprValue2 marginValue;
    private ExprValue2 alphaValue;
    private ExprValue2 widthValue;
    private ExprValue2 offsetValue;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;
    private float weight;
    /**
     * Stays -1 until a gravity key is applied.
     */
    private int gravity = -1;
    /**
     * Becomes true once any of the six expression slots holds a relative expression. Nothing in
     * this class sets it back to false.
     */
    private boolean visible;

    /**
     * Null gives 0. A negative raw value keeps -1 or -2 and turns any other negative into 0.
     * Otherwise the expression is resolved against the parent size, and negative results are
     * clamped to 0.
     */
    private int resolveValue(ExprValue2 expr) {
        if (expr == null) {
            return 0;
        }
        // The int cast truncates, so a raw value of -0.5 becomes 0 and is resolved rather than
        // returned.
        int rawValue = (int) expr.getRaw();
        // -1 and -2 are passed through as special size values
        if (rawValue < 0) {
            return rawValue == -1 || rawValue == -2 ? rawValue : 0;
        }
        int rv = expr.resolve(this.parentWidth, this.parentHeight);
        return rv < 0 ? 0 : rv;
    }

    public final void clearDirty() {
        this.dirty = false;
    }

    /**
     * Only records the parent size for later resolution. The returned flag is true when some
     * stored expression is relative.
     */
    public final boolean measure(int parentWidth2, int parentHeight2) {
        this.parentHeight = parentHeight2;
        this.parentWidth = parentWidth2;
        return this.visible;
    }

    /**
     * Matches the key in two steps, first by hashCode and then by equals, so that a colliding key
     * still maps to -1. Unknown keys return false and leave dirty unchanged.
     */
    public boolean applyAttribute(String key, AttributeValue value) {
        int c;
        int hashCode = key.hashCode();
        if (hashCode != 1570) {
            if (hashCode != 1666) {
                switch (hashCode) {
                    case 51:
                        if (key.equals(decrypt_string.decrypt(new int[]{51975, 52}))) {
                            c = 0;
                            break;
                        }
                        c = -1;
                        break;
                    case 52:
                        if (key.equals(decrypt_string.decrypt(new int[]{53393, 165}))) {
                            c = 1;
                            break;
                        }
                        c = -1;
                        break;
                    case 53:
                        if (key.equals(decrypt_string.decrypt(new int[]{13917, 104}))) {
                            c = 5;
                            break;
                        }
                        c = -1;
                        break;
                    case 54:
                        if (key.equals(decrypt_string.decrypt(new int[]{37040, 134}))) {
                            c = 3;
                            break;
                        }
                        c = -1;
                        break;
                    case 55:
                        if (key.equals(decrypt_string.decrypt(new int[]{41525, 2}))) {
                            c = 2;
                            break;
                        }
                        c = -1;
                        break;
                    case 56:
                        if (key.equals(decrypt_string.decrypt(new int[]{49788, 68}))) {
                            c = 4;
                            break;
                        }
                        c = -1;
                        break;
                    default:
                        switch (hashCode) {
                            case 1759:
                                if (key.equals(decrypt_string.decrypt(new int[]{38495, 104, 105}))) {
                                    c = 8;
                                    break;
                                }
                                c = -1;
                                break;
                            case 1760:
                                if (key.equals(decrypt_string.decrypt(new int[]{32378, 77, 77}))) {
                                    c = 9;
                                    break;
                                }
                                c = -1;
                                break;
                            case 1761:
                                if (key.equals(decrypt_string.decrypt(new int[]{44658, 69, 74}))) {
                                    c = 10;
                                    break;
                                }
                                c = -1;
                                break;
                            case 1762:
                                if (key.equals(decrypt_string.decrypt(new int[]{52325, 82, 92}))) {
                                    c = 11;
                                    break;
                                }
                                c = -1;
                                break;
                            default:
                                c = -1;
                                break;
                        }
                }
            } else {
                if (key.equals(decrypt_string.decrypt(new int[]{26950, 114, 112}))) {
                    c = 7;
                } else {
                    c = -1;
                }
            }
        } else {
            if (key.equals(decrypt_string.decrypt(new int[]{13750, 135, 133}))) {
                c = 6;
            } else {
                c = -1;
            }
        }
        // Cases 0 to 5 replace an expression and add its relativity to visible. Case 6 decodes
        // gravity bits, and case 7 stores the weight.
        switch (c) {
            case 0:
                this.widthValue = value.getExpr();
                this.visible = this.visible || this.widthValue.isRelative();
                break;
            case 1:
                this.heightValue = value.getExpr();
                this.visible = this.visible || this.heightValue.isRelative();
                break;
            case 2:
                this.offsetValue = value.getExpr();
                this.visible = this.visible || this.offsetValue.isRelative();
                break;
            case 3:
                this.marginValue = value.getExpr();
                this.visible = this.visible || this.marginValue.isRelative();
                break;
            case 4:
                this.alphaValue = value.getExpr();
                this.visible = this.visible || this.alphaValue.isRelative();
                break;
            case 5:
                this.paddingValue = value.getExpr();
                this.visible = this.visible || this.paddingValue.isRelative();
                break;
            case 6:
                this.gravity = StyleParser.getGravityFlags(value);
                break;
            case 7:
                this.weight = (float) value.getFloatValue();
                break;
            case 8:
                // Cases 8 to 11 resolve once, with no JSON data, at the moment the key is applied.
                // Later measure calls do not change them.
                this.marginLeft = value.resolveInt(new JSONObject[0]);
                break;
            case 9:
                this.marginTop = value.resolveInt(new JSONObject[0]);
                break;
            case 10:
                this.marginRight = value.resolveInt(new JSONObject[0]);
                break;
            case 11:
                this.marginBottom = value.resolveInt(new JSONObject[0]);
                break;
            default:
                return false;
        }
        this.dirty = true;
        return true;
    }

    public final float getWeight() {
        return this.weight;
    }

    public final int getGravity() {
        return this.gravity;
    }

    /**
     * Reads heightValue through resolveValue, so -1 and -2 are passed through and other negatives
     * become 0.
     */
    public final int getWidthResolved() {
        return resolveValue(this.heightValue);
    }

    /**
     * Reads alphaValue and resolves it directly. Unlike resolveValue, this does not clamp, so
     * negative results are returned unchanged. Null gives 0.
     */
    public final int getHeightResolved() {
        ExprValue2 exprValue2 = this.alphaValue;
        return exprValue2 == null ? 0 : exprValue2.resolve(this.parentWidth, this.parentHeight);
    }

    /**
     * Reads marginValue, resolved directly without clamping.
     */
    public final int getPaddingResolved() {
        ExprValue2 exprValue2 = this.marginValue;
        return exprValue2 == null ? 0 : exprValue2.resolve(this.parentWidth, this.parentHeight);
    }

    /**
     * Reads paddingValue, resolved directly without clamping.
     */
    public final int getMarginResolved() {
        ExprValue2 exprValue2 = this.paddingValue;
        return exprValue2 == null ? 0 : exprValue2.resolve(this.parentWidth, this.parentHeight);
    }

    public final int getOffsetResolved() {
        ExprValue2 exprValue2 = this.offsetValue;
        return exprValue2 == null ? 0 : exprValue2.resolve(this.parentWidth, this.parentHeight);
    }

    /**
     * Returns marginBottom, the value set by case 11.
     */
    public final int getAlphaValue() {
        return this.marginBottom;
    }

    public final int getMarginTop() {
        return this.marginTop;
    }

    public final int getMarginRight() {
        return this.marginRight;
    }

    public final int getMarginLeft() {
        return this.marginLeft;
    }

    public int getParentHeight() {
        return this.parentHeight;
    }

    public int getParentWidth() {
        return this.parentWidth;
    }

    /**
     * Reads widthValue through resolveValue.
     */
    public final int getLeftResolved() {
        return resolveValue(this.widthValue);
    }

    public final boolean isDirty() {
        return this.dirty;
    }

    // The host's names for the members above.
    public final int getReferenceWidth() { return getParentWidth(); }
    public final int getReferenceHeight() { return getParentHeight(); }
    /**
     * Goes through getLeftResolved to widthValue.
     */
    public final int getWidth() { return getLeftResolved(); }
    /**
     * Goes through getWidthResolved to heightValue.
     */
    public final int getHeight() { return getWidthResolved(); }
    public boolean set(String key, AttributeValue value) { return applyAttribute(key, value); }
}
