/*
 * Plays a sound resource through the engine's resource loader. parseAttributes requires a resource
 * name, prefixes it with basePath and preloads it, then reads optional volume, loop and async
 * settings over the constructor defaults. execute plays with these stored values each time and has
 * no condition or delay.
 */
package com.zk.adengine.lk_command;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.AdLayoutEngine;

import org.xmlpull.v1.XmlPullParser;

public class MediaCommand extends ViewCommand {
    private String resourceName;
    private float volume;
    private boolean loop;
    private boolean async;

    public MediaCommand(final AdLayoutEngine adLayoutEngine) {
        super(adLayoutEngine);
        // Defaults used when the attributes are absent: volume 1.0, no looping, not async.
        volume = 1.0f;
        loop = false;
        async = false;
    }

    @Override
    public void execute() {
        context.resourceLoader.playSound(resourceName, volume, loop, async);
    }

    @Override
    public boolean parseAttributes(final XmlPullParser xmlPullParser, final String s) {
        final String resourceAttr = decrypt_string.decrypt(new int[]{14135, 68, 88, 66, 89, 83});

        try {
            resourceName = xmlPullParser.getAttributeValue(null, resourceAttr);
            // A missing resource attribute rejects the command, so it is never added to the block.
            if (resourceName == null) {
                return false;
            }
            // The same prefixed name goes to loadSound here and to playSound in execute. For
            // example, basePath "skin/" and resource "tap" give "skin/tap".
            resourceName = context.basePath + resourceName;
            context.resourceLoader.loadSound(resourceName);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        final String volumeAttr = decrypt_string.decrypt(new int[]{44228, 178, 171, 168, 177, 169, 161});

        try {
            final String attributeValue = xmlPullParser.getAttributeValue(null, volumeAttr);
            if (attributeValue != null) {
                // Non-numeric text makes parseFloat throw, which rejects the command. No range
                // check is applied to the volume.
                volume = Float.parseFloat(attributeValue);
            }
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
            return false;
        }

        final String loopAttr = decrypt_string.decrypt(new int[]{24584, 100, 103, 103, 120});

        try {
            final String attributeValue2 = xmlPullParser.getAttributeValue(null, loopAttr);
            if (attributeValue2 != null) {
                // Boolean.parseBoolean never throws: only "true", in any letter case, gives true,
                // and any other text gives false.
                loop = Boolean.parseBoolean(attributeValue2);
            }
        }
        catch (Exception ex3) {
            ex3.printStackTrace();
            return false;
        }

        final String asyncAttr = decrypt_string.decrypt(new int[]{48688, 91, 85, 85, 64, 115, 69, 66});

        try {
            final String attributeValue3 = xmlPullParser.getAttributeValue(null, asyncAttr);
            if (attributeValue3 != null) {
                async = Boolean.parseBoolean(attributeValue3);
            }
        }
        catch (Exception ex4) {
            ex4.printStackTrace();
            return false;
        }

        return true;
    }
}
