/*
 * Runs a named engine action, optionally after a delay on the main thread. parseAttributes reads
 * the target name, a condition expression, a delay in milliseconds and a gate expression, then
 * calls parseBase. execute evaluates the condition and either posts delayedTask or runs it at
 * once. The task picks between two fixed targets and a general runAction call.
 */
package com.zk.adengine.lk_command;

import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_expression.ExpressionValue;
import com.zk.adengine.lk_sdk.AdLayoutEngine;

import org.xmlpull.v1.XmlPullParser;

public class DelayedAction extends ViewCommand {
    private String target;
    /**
     * Two targets matching decoded constants advance the engine with onTick(50), and the first
     * also triggers the loader's default action. Any other target goes to runAction with the order
     * and the formula text, which is null when there is no formula.
     */
    private Runnable delayedTask = new Runnable() {
        @Override
        public void run() {
            if (target.equals(decrypt_string.decrypt(new int[]{ 7273, 28, 7, 5, 6, 10, 2 }))) {
                context.onTick(50L);
                context.resourceLoader.runDefaultAction();
                return;
            }
            if (target.equals(decrypt_string.decrypt(new int[]{ 25965, 27, 4, 15, 31, 12, 25, 8 }))) {
                context.onTick(50L);
                return;
            }
            String text = null;
            final ExpressionValue formulaValue = formula;
            if (formulaValue != null) {
                text = formulaValue.getText();
            }
            context.resourceLoader.runAction(target, order, text);
        }
    };

    public DelayedAction(final AdLayoutEngine ale) {
        super(ale);
    }

    @Override
    public void execute() {
        // Only a nonzero result runs the task, and the condition Expression is built with default
        // 1.0.
        expression.evaluate(null, null);
        if (expression.getValue() != 0.0) {
            // The delay applies only when gate equals exactly 1.0 and delay is nonzero. For
            // example, delay 500 with gate 1 posts the task 500 ms later on the main looper, while
            // gate 0 runs it now despite the delay.
            if (gate.getValue() == 1.0 && delay != 0) {
                new Handler(Looper.getMainLooper()).postDelayed(delayedTask, (long)delay);
                return;
            }
            delayedTask.run();
        }
    }

    @Override
    public boolean parseAttributes(final XmlPullParser xmlPullParser, final String s) {
        final String targetAttr = decrypt_string.decrypt(new int[]{23141, 6, 10, 8, 8, 4, 11, 1});

        try {
            target = xmlPullParser.getAttributeValue(null, targetAttr);
        }
        catch (Exception ex3) {
            ex3.printStackTrace();
            return false;
        }

        final String expressionAttr = decrypt_string.decrypt(new int[]{6412, 111, 99, 98, 104, 101, 120, 101, 99, 98});

        try {
            expression = new Expression(context, null, xmlPullParser.getAttributeValue(null, expressionAttr), 1.0f,  null, false);
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
            return false;
        }

        final String delayAttr = decrypt_string.decrypt(new int[]{62853, 225, 224, 233, 228, 252});

        try {
            final String attributeValue = xmlPullParser.getAttributeValue(null, delayAttr);
            if (attributeValue != null) {
                delay = Integer.parseInt(attributeValue);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        final String gateAttr = decrypt_string.decrypt(new int[]{52178, 182, 183, 190, 179, 171, 145, 189, 188, 182, 187, 166, 187, 189, 188});

        try {
            gate = new Expression(context, null, xmlPullParser.getAttributeValue(null, gateAttr), 1.0f,  null, false);
            parseBase(xmlPullParser);
            return true;
        }
        catch (Exception ex4) {
            ex4.printStackTrace();
            return false;
        }
    }
}
