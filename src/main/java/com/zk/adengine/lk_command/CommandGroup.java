/*
 * Collects the action blocks found in one XML section and runs them by key. parse scans events up
 * to the caller's closing tag and turns each start tag carrying the block tag name into an
 * ActionBlock. runById later executes the blocks that match.
 */
package com.zk.adengine.lk_command;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.AdLayoutEngine;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CommandGroup
{
    protected AdLayoutEngine context;
    /**
     * Kept in document order, and only blocks whose parse returned true are added.
     */
    public ArrayList<ActionBlock> groups;

    public CommandGroup(final AdLayoutEngine context) {
        this.context = context;
        groups = new ArrayList<ActionBlock>();
    }

    /**
     * Runs every block whose key equals the id, in list order, so duplicate keys all fire. A block
     * with a null key never matches.
     */
    public void runById(final String anotherString) {
        for (final ActionBlock actionBlock : groups) {
            if (actionBlock.key != null && actionBlock.key.equals(anotherString)) {
                actionBlock.run();
            }
        }
    }

    /**
     * Start tags with other names are passed over, but their children are still scanned, so a
     * block tag at any depth becomes a block. Returns true only at an end tag named s. End of
     * document or any error returns false, and blocks already added remain.
     */
    public boolean parse(final XmlPullParser xmlPullParser, final String s) {
        final String blockTag = decrypt_string.decrypt(new int[]{ 39418, 174, 136, 147, 157, 157, 159, 136 });
        try {
            int next;
            do {
                next = xmlPullParser.next();
                if (next == XmlPullParser.END_DOCUMENT) {
                    return false;
                }
                if (next != XmlPullParser.START_TAG) {
                    continue;
                }
                if (xmlPullParser.getName().equals(blockTag)) {
                    final ActionBlock actionBlock = new ActionBlock(context);
                    if (actionBlock.parse(xmlPullParser, blockTag)) {
                        groups.add(actionBlock);
                    }
                    // In a do-while, continue jumps to the condition. next is still START_TAG
                    // there, so the loop goes on after ActionBlock.parse has consumed the block's
                    // own closing tag.
                    continue;
                }
            } while (next != XmlPullParser.END_TAG || !xmlPullParser.getName().equals(s));
            return true;
        }
        catch (XmlPullParserException ex) {
            ex.printStackTrace();
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }
}
