/*
 * Builds an Android Intent from XML attributes at parse time and launches it through the engine's
 * resource loader when executed. parseAttributes starts from an empty Intent and lets
 * parseIntentUri replace it from a URI attribute. It then adds a launch flag, and
 * parseIntentFields overlays single fields and reads the condition, delay and gate. execute gates
 * the launch like the other delayed commands, and because the Intent is built once, every run
 * launches the same object.
 */
package com.zk.adengine.lk_command;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdLayoutEngine;

import org.xmlpull.v1.XmlPullParser;

public class IntentCommand extends ViewCommand {
    private Intent intent;
    /**
     * Exceptions from starting the activity are printed and swallowed, so a failed immediate
     * launch does not stop the remaining commands of the block.
     */
    private Runnable launchTask = new Runnable() {
        @Override
        public void run() {
            try {
                context.resourceLoader.startActivity(intent);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    public IntentCommand(final AdLayoutEngine ale) {
        super(ale);
    }

    /**
     * Only one of two attributes is used: when the first is present it wins and the second is
     * never read. Because intent is assigned only after parsing succeeds, a parse error leaves the
     * empty Intent from parseAttributes in place.
     */
    private void parseIntentUri(final XmlPullParser xmlPullParser) {
        final String attributeValue = xmlPullParser.getAttributeValue(null, decrypt_string.decrypt(new int[]{18131, 189, 178, 190, 182}));
        if (attributeValue != null) {
            try {
                intent = ((Intent)Intent.parseUri(attributeValue, 0).clone());
                return;
            }
            catch (Throwable t) {
                t.printStackTrace();
                return;
            }
        }

        final String attributeValue2 = xmlPullParser.getAttributeValue(null, decrypt_string.decrypt(new int[]{1321, 90, 76, 69, 76, 74, 93, 96, 71, 93, 76, 71, 93}));
        if (attributeValue2 == null) {
            return;
        }
        final String separator = decrypt_string.decrypt(new int[]{29716, 55, 93, 122, 96, 113, 122, 96});
        try {
            // the attribute holds two intent URIs; the second is used when the first resolves to no activity
            final int lastIndex = attributeValue2.lastIndexOf(separator);
            if (lastIndex < 0) {
                intent = ((Intent)Intent.parseUri(attributeValue2, 0).clone());
                return;
            }
            // The primary URI is the prefix ending one character before the last separator.
            // queryIntentActivities checks whether any installed activity resolves it, and when
            // none does, the text from the separator onward is parsed instead.
            Intent intent2 = Intent.parseUri(attributeValue2.substring(0, lastIndex - 1), 0);
            if (context.context.getPackageManager().queryIntentActivities(intent2, 0).isEmpty()) {
                intent2 = Intent.parseUri(attributeValue2.substring(lastIndex), 0);
            }
            intent = ((Intent)intent2.clone());
        }
        catch (Throwable t2) {
            t2.printStackTrace();
        }
    }

    /**
     * Each present attribute overrides or extends the Intent: action, data URI, type and a single
     * category. The component is set only when both attributes passed to setClassName(packageName,
     * className) are present. The condition and gate use default 1.0 as in the other gated
     * commands. A non-numeric delay throws out to parseAttributes, which rejects the command.
     */
    private void parseIntentFields(final XmlPullParser xmlPullParser) {
        final String attributeValue = xmlPullParser.getAttributeValue(null, decrypt_string.decrypt(new int[]{1576, 73, 75, 92, 65, 71, 70}));
        if (attributeValue != null) {
            intent.setAction(attributeValue);
        }
        final String attributeValue2 = xmlPullParser.getAttributeValue(null, decrypt_string.decrypt(new int[]{62258, 71, 64, 91}));
        if (attributeValue2 != null) {
            intent.setData(Uri.parse(attributeValue2));
        }
        final String attributeValue3 = xmlPullParser.getAttributeValue(null, decrypt_string.decrypt(new int[]{8152, 172, 161, 168, 189}));
        if (attributeValue3 != null) {
            intent.setType(attributeValue3);
        }
        final String attributeValue4 = xmlPullParser.getAttributeValue(null, decrypt_string.decrypt(new int[]{43568, 83, 81, 68, 85, 87, 95, 66, 73}));
        if (attributeValue4 != null) {
            intent.addCategory(attributeValue4);
        }
        final String attributeValue5 = xmlPullParser.getAttributeValue(null, decrypt_string.decrypt(new int[]{51889, 193, 208, 210, 218, 208, 214, 212}));
        final String attributeValue6 = xmlPullParser.getAttributeValue(null, decrypt_string.decrypt(new int[]{4492, 239, 224, 237, 255, 255}));
        if (attributeValue5 != null && attributeValue6 != null) {
            intent.setClassName(attributeValue5, attributeValue6);
        }
        expression = new Expression(context, null, xmlPullParser.getAttributeValue(null, decrypt_string.decrypt(new int[]{4205, 14, 2, 3, 9, 4, 25, 4, 2, 3})), 1.0f, null, false);
        final String attributeValue7 = xmlPullParser.getAttributeValue(null, decrypt_string.decrypt(new int[]{27526, 226, 227, 234, 231, 255}));
        if (attributeValue7 != null) {
            delay = Integer.parseInt(attributeValue7);
        }
        gate = new Expression(context, null, xmlPullParser.getAttributeValue(null, decrypt_string.decrypt(new int[]{46563, 135, 134, 143, 130, 154, 160, 140, 141, 135, 138, 151, 138, 140, 141})), 1.0f, null, false);
    }

    @Override
    public void execute() {
        expression.evaluate(null, null);
        if (expression.getValue() != 0.0) {
            if (gate.getValue() == 1.0 && delay != 0) {
                // Handler() binds to the calling thread's looper, unlike DelayedAction, which
                // posts to the main looper.
                new Handler().postDelayed(launchTask, (long)delay);
                return;
            }
            launchTask.run();
        }
    }

    @Override
    public boolean parseAttributes(final XmlPullParser xmlPullParser, final String anotherString) {
        // Any Throwable from building the Intent or reading fields returns false, so the block
        // drops the command.
        try {
            intent = new Intent();
            parseIntentUri(xmlPullParser);
            // 268435456 is 0x10000000, Intent.FLAG_ACTIVITY_NEW_TASK. It is added after URI
            // parsing so it is not lost when parseIntentUri replaces the Intent.
            intent.addFlags(268435456);
            parseIntentFields(xmlPullParser);
            return true;
        }
        catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }
}
