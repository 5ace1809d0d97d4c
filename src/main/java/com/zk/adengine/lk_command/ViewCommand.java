/*
 * Holds one scripted call to a named view, parsed from XML and fired through execute.
 * parseAttributes splits a target of the form id.method and reads the argument, a condition
 * expression, a delay and a gate expression. execute checks the condition and then runs runAction
 * either immediately or after the delay. runAction looks up the target in the engine's viewsByName
 * map when it runs. It then dispatches by method name to one of three CommandTarget calls, or, for
 * any other name, to onValueChanged with the argument parsed as a float.
 */
package com.zk.adengine.lk_command;

import com.zk.adengine.lk_expression.Expression;
import android.os.Handler;

import com.common.decrypt_string;

import org.xmlpull.v1.XmlPullParser;

public class ViewCommand {
    private String argument;
    protected com.zk.adengine.lk_expression.Expression expression;
    private String targetId;
    protected com.zk.adengine.lk_sdk.AdLayoutEngine context;
    /**
     * When this evaluates to exactly 1, a non-zero delay is honoured; any other value runs the
     * action at once.
     */
    protected com.zk.adengine.lk_expression.Expression gate;
    protected String label;
    /**
     * Delay in milliseconds; it is 0 when the attribute is absent, which means the action runs
     * immediately.
     */
    protected int delay;
    protected com.zk.adengine.lk_expression.ExpressionValue formula;
    protected String value;
    /**
     * Stays -1 unless parseBase finds the order attribute.
     */
    protected int order;
    private String methodName;
    private java.lang.Runnable runAction;

    public ViewCommand(com.zk.adengine.lk_sdk.AdLayoutEngine engine) {
        this.order = -1;
        // Created once per command and reused, so a delayed post and an immediate run perform the
        // same lookup and dispatch.
        this.runAction = new java.lang.Runnable() {
            @Override
            public void run() {
                com.zk.adengine.lk_sdk.interfaces.CommandTarget target =
                        context.viewsByName.get(targetId);
                if (target != null) {
                    String methodNameStr = methodName;
                    String stateKey = decrypt_string.decrypt(new int[]{32257, 119, 104, 114, 104, 99, 104, 109, 104, 117, 120});
                    if (methodNameStr.equals(stateKey)) {
                        target.setState(argument);
                    } else {
                        String methodNameStr2 = methodName;
                        String commandKey = decrypt_string.decrypt(new int[]{15398, 71, 72, 79, 75, 71, 82, 79, 73, 72});
                        if (methodNameStr2.equals(commandKey)) {
                            target.onCommand(argument);
                        } else {
                            String methodNameStr3 = methodName;
                            String stateEventKey = decrypt_string.decrypt(new int[]{58287, 204, 195, 198, 204, 196, 206, 205, 195, 202});
                            if (methodNameStr3.equals(stateEventKey)) {
                                target.onStateEvent(argument);
                            } else {
                                // Any other method name is treated as a property update. The
                                // argument must parse as a float and the target must be an
                                // AnimatedView; a parse failure or ClassCastException is printed
                                // and dropped.
                                try {
                                    float value = Float.parseFloat(argument);
                                    ((com.zk.adengine.lk_view.AnimatedView) target).onValueChanged(methodName, value);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        };
        this.context = engine;
    }

    public void execute() {
        // The condition is evaluated again on each execute, and a value of exactly 0 suppresses
        // the call.
        this.expression.evaluate(null, null);
        float exprVal = this.expression.getValue();
        if (exprVal != 0.0F) {
            float gateVal = this.gate.getValue();
            float one = 1.0F;
            // Example: delay 200 with gate 1 posts the action to run 200 ms later; gate 0 or delay
            // 0 runs it synchronously.
            if (gateVal == one && delay != 0) {
                // new Handler() binds to the calling thread's Looper, so a delayed execute must
                // come from a thread that has one, such as the main thread.
                Handler handler = new Handler();
                int delayMs = this.delay;
                Runnable runnable = this.runAction;
                handler.postDelayed(runnable, delayMs);
            } else {
                this.runAction.run();
            }
        }
    }

    protected void parseBase(XmlPullParser parser) {
        try {
            // Optional attributes; order keeps -1 and the other fields stay null when their
            // attribute is absent.
            String orderAttr = decrypt_string.decrypt(new int[]{10740, 135, 151, 145, 154, 145, 128, 141, 132, 145});
            String orderStr = parser.getAttributeValue(null, orderAttr);
            if (orderStr != null) {
                this.order = Integer.parseInt(orderStr);
            }

            String formulaAttr = decrypt_string.decrypt(new int[]{60953, 124, 97, 109, 124, 119, 125});
            String formulaStr = parser.getAttributeValue(null, formulaAttr);
            if (formulaStr != null) {
                this.formula = new com.zk.adengine.lk_expression.ExpressionValue(this.context, formulaStr, null);
            }

            String valueAttr = decrypt_string.decrypt(new int[]{32976, 162, 181, 160, 191, 162, 164});
            this.value = parser.getAttributeValue(null, valueAttr);

            String labelAttr = decrypt_string.decrypt(new int[]{14681, 42, 58, 60, 55, 60});
            this.label = parser.getAttributeValue(null, labelAttr);
        } catch (Throwable e) {
            // a malformed attribute silently stops parsing the rest
        }
    }

    public boolean parseAttributes(XmlPullParser parser, String endTag) {
        boolean result;
        try {
            String targetAttr = decrypt_string.decrypt(new int[]{19847, 243, 230, 245, 224, 226, 243});
            String target = parser.getAttributeValue(null, targetAttr);
            // The target is split at its first dot: "a.b.c" gives targetId "a" and methodName
            // "b.c". Without a dot, indexOf returns -1 and substring throws, so the method returns
            // false; a missing target attribute fails the same way through a null reference.
            int dotIndex = target.indexOf(46);
            this.targetId = target.substring(0, dotIndex);
            this.methodName = target.substring(dotIndex + 1);

            String argAttr = decrypt_string.decrypt(new int[]{12246, 160, 183, 186, 163, 179});
            this.argument = parser.getAttributeValue(null, argAttr);

            String exprAttr = decrypt_string.decrypt(new int[]{50070, 245, 249, 248, 242, 255, 226, 255, 249, 248});
            String exprStr = parser.getAttributeValue(null, exprAttr);
            // The condition and the gate are both created with default 1 and no listener.
            this.expression = new com.zk.adengine.lk_expression.Expression(
                    this.context, null, exprStr, 1.0F, null, false);

            String delayAttr = decrypt_string.decrypt(new int[]{857, 61, 60, 53, 56, 32});
            String delayStr = parser.getAttributeValue(null, delayAttr);
            if (delayStr != null) {
                // A non-numeric delay throws NumberFormatException, which is caught below and
                // fails the whole parse, even though the fields read before it are already set.
                this.delay = Integer.parseInt(delayStr);
            }

            String gateAttr = decrypt_string.decrypt(new int[]{41358, 234, 235, 226, 239, 247, 205, 225, 224, 234, 231, 250, 231, 225, 224});
            String gateStr = parser.getAttributeValue(null, gateAttr);
            this.gate = new com.zk.adengine.lk_expression.Expression(
                    this.context, null, gateStr, 1.0F, null, false);

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }
}
