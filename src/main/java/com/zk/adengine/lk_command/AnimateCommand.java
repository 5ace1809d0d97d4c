/*
 * Applies one of three visual or playback changes to a named view through the engine.
 * parseAttributes reads a target, an optional source name and three expressions, then calls the
 * base-class parseBase. execute takes the first branch that applies: an alpha other than -1, then
 * a source name, then plain visibility with a flag.
 */
package com.zk.adengine.lk_command;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_expression.ExpressionValue;
import com.zk.adengine.lk_sdk.AdLayoutEngine;

import org.xmlpull.v1.XmlPullParser;

public class AnimateCommand extends ViewCommand {
    /**
     * All three expressions are compared against fixed numbers in execute: alpha against -1,
     * visibility and flag against 1.
     */
    private Expression visibility;
    private Expression alpha;
    private Expression flag;
    private String target;
    private String sourceName;

    public AnimateCommand(final AdLayoutEngine adLayoutEngine) {
        super(adLayoutEngine);
    }

    @Override
    public void execute() {
        // -1.0 is the default given to the alpha Expression, so this branch runs only when alpha
        // yields anything else. The value then goes to both setViewVolume and dispatchFloatValue
        // for the same target.
        if (alpha.getValue() != -1.0) {
            final float alphaValue = alpha.getValue();
            context.setViewVolume(target, alphaValue);
            context.dispatchFloatValue(target, alphaValue);
        }
        else if (sourceName != null) {
            final AdLayoutEngine context = this.context;
            final String target = this.target;
            final AdLayoutEngine context2 = this.context;
            final String s = context2.basePath + sourceName;
            final String label = this.label;
            final int order = this.order;
            final ExpressionValue formula = this.formula;
            String text = null;
            // Uses the formula text when a formula exists and otherwise a fixed decoded fallback
            // string.
            if (formula != null) {
                text = formula.getText();
            }
            else {
                text = decrypt_string.decrypt(new int[]{ 23664 });
            }
            context.setViewAction(target, s, label, order, text, value);
            // This branch always passes true as the second argument, and the third is true exactly
            // when flag equals 1.0, the flag's default.
            this.context.setViewState(this.target, true, flag.getValue() == 1.0f);
        }
        else {
            // For example, visibility 1 and flag 0 call setViewState(target, true, false). Any
            // visibility other than exactly 1.0 passes false.
            this.context.setViewState(this.target, visibility.getValue() == 1.0f, flag.getValue() == 1.0f);
        }
    }

    @Override
    public boolean parseAttributes(final XmlPullParser xmlPullParser, final String s) {
        final String targetAttr = decrypt_string.decrypt(new int[]{ 1007, 129, 142, 130, 138 });

        try {
            target = xmlPullParser.getAttributeValue(null, targetAttr);
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
            return false;
        }

        final String sourceAttr = decrypt_string.decrypt(new int[]{ 58797, 222, 223, 206 });

        try {
            sourceName = xmlPullParser.getAttributeValue(null, sourceAttr);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        final String visibilityName = decrypt_string.decrypt(new int[]{ 50516, 36, 56, 53, 45 });
        final String visibilityAttr = decrypt_string.decrypt(new int[]{ 24721, 225, 253, 240, 232 });

        try {
            // Each Expression gets a name, the raw attribute text and a default: -1 for visibility
            // and alpha, 1 for flag.
            visibility = new Expression(context, visibilityName, xmlPullParser.getAttributeValue(null, visibilityAttr), -1.0f, null, false);
        }
        catch (Exception ex4) {
            ex4.printStackTrace();
            return false;
        }

        final String alphaName = decrypt_string.decrypt(new int[]{ 7675, 136, 148, 142, 149, 159 });
        final String alphaAttr = decrypt_string.decrypt(new int[]{ 10082, 17, 13, 23, 12, 6 });

        try {
            alpha = new Expression(context, alphaName, xmlPullParser.getAttributeValue(null, alphaAttr), -1.0f, null, false);
        }
        catch (Exception ex3) {
            ex3.printStackTrace();
            return false;
        }

        final String flagName = decrypt_string.decrypt(new int[]{ 38704, 66, 85, 67, 85, 68 });

        try {
            flag = new Expression(context, flagName, xmlPullParser.getAttributeValue(null, decrypt_string.decrypt(new int[]{ 32937, 219, 204, 218, 204, 221 })), 1.0f, null, false);
            parseBase(xmlPullParser);
            return true;
        }
        catch (Exception ex6) {
            ex6.printStackTrace();
            return false;
        }
    }
}
