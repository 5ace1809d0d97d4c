/*
 * Writes an expression's value into a named string variable of the engine, optionally after a
 * delay. parseAttributes reads the variable name, a value expression, a condition, a delay and a
 * gate. execute applies the same condition-and-gate logic as the other delayed commands and then
 * runs notifyTask.
 */
package com.zk.adengine.lk_command;

import android.os.Handler;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdLayoutEngine;

import org.xmlpull.v1.XmlPullParser;

public class NotifyCommand extends ViewCommand {
    private String target;
    private String magicData;
    private Expression magicExpression;
    /**
     * The value expression is evaluated when the task runs, not at parse time, so a delayed post
     * sees the state at the moment it fires. The float result is appended to a decoded prefix, and
     * a value of 3 is written as "3.0" after that prefix.
     */
    private Runnable notifyTask = new Runnable() {
        @Override
        public void run() {
            magicExpression.evaluate(null, null);
            final String string = decrypt_string.decrypt(new int[]{ 60284 }) + magicExpression.getValue();
            context.setStringVariable(target, string);
        }
    };

    public NotifyCommand(final AdLayoutEngine ale) {
        super(ale);
    }

    @Override
    public void execute() {
        expression.evaluate(null, null);
        if (expression.getValue() != 0.0) {
            // Posts only when gate equals exactly 1.0 and delay is nonzero, using a Handler on the
            // calling thread's looper. Otherwise the variable is set immediately.
            if (gate.getValue() == 1.0 && delay != 0) {
                new Handler().postDelayed(notifyTask, (long)delay);
                return;
            }
            notifyTask.run();
        }
    }

    @Override
    public boolean parseAttributes(final XmlPullParser xmlPullParser, final String s) {
        final String targetAttr = decrypt_string.decrypt(new int[]{ 27262, 16, 31, 19, 27 });

        try {
            target = xmlPullParser.getAttributeValue(null, targetAttr);
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
            return false;
        }

        final String magicAttr = decrypt_string.decrypt(new int[]{ 25660, 89, 68, 76, 78, 89, 79, 79, 85, 83, 82 });

        try {
            magicData = xmlPullParser.getAttributeValue(null, magicAttr);
            // The value expression defaults to 0.0, while the condition and gate below default to
            // 1.0.
            magicExpression = new Expression(context, null, magicData, 0.0f, null, false);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        final String expressionAttr = decrypt_string.decrypt(new int[]{ 64927, 252, 240, 241, 251, 246, 235, 246, 240, 241 });

        try {
            expression = new Expression(context, null, xmlPullParser.getAttributeValue(null, expressionAttr), 1.0f, null, false);
        }
        catch (Exception ex4) {
            ex4.printStackTrace();
            return false;
        }

        final String delayAttr = decrypt_string.decrypt(new int[]{ 57748, 240, 241, 248, 245, 237 });

        try {
            // When the delay attribute is absent, delay keeps its inherited value. Non-numeric
            // text makes parseInt throw, which rejects the command.
            final String attributeValue = xmlPullParser.getAttributeValue(null, delayAttr);
            if (attributeValue != null) {
                delay = Integer.parseInt(attributeValue);
            }
        }
        catch (Exception ex3) {
            ex3.printStackTrace();
            return false;
        }

        final String gateAttr = decrypt_string.decrypt(new int[]{ 56719, 235, 234, 227, 238, 246, 204, 224, 225, 235, 230, 251, 230, 224, 225 });

        try {
            gate = new Expression(context, null, xmlPullParser.getAttributeValue(null, gateAttr), 1.0f, null, false);
        }
        catch (Exception ex5) {
            ex5.printStackTrace();
            return false;
        }

        return true;
    }
}
