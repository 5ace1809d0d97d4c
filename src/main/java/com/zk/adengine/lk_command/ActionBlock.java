/*
 * Parses one XML block into an ordered list of commands and replays them on demand. parse reads
 * the block's own attributes and then walks the following events, passing each start tag to
 * parseCommand until the closing tag named by the caller appears. run first may push a stored
 * state string to a named view found in the engine's viewsByName map, then executes every parsed
 * command in document order. The public key lets a CommandGroup choose which blocks to run.
 */
package com.zk.adengine.lk_command;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.AdLayoutEngine;
import com.zk.adengine.lk_sdk.interfaces.CommandTarget;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class ActionBlock{
    /**
     * Compared by CommandGroup.runById; when the attribute is missing it stays null and the block
     * matches no id.
     */
    public String key;
    private AdLayoutEngine context;
    private ArrayList<ViewCommand> commands;
    private String targetId;
    private String kind;
    private String value;
    /**
     * Looked up again in run on every call rather than at parse time, so a view registered after
     * parsing is still found.
     */
    private CommandTarget targetElement;

    public ActionBlock(final AdLayoutEngine context) {
        this.context = context;
        commands = new ArrayList<ViewCommand>();
    }

    /**
     * Maps the current start tag name to one of six command classes, and tags matching none are
     * skipped. A command is kept only when its parseAttributes returns true, so a malformed
     * command drops out without failing the whole block. Every command gets the same fixed decoded
     * string as its second argument.
     */
    private void parseCommand(final XmlPullParser xmlPullParser) {
        final String name = xmlPullParser.getName();
        ViewCommand viewCommand = null;
        if (decrypt_string.decrypt(new int[]{ 7335, 228, 200, 202, 202, 198, 201, 195 }).equals(name)) {
            viewCommand = new ViewCommand(context);
        }
        else if (decrypt_string.decrypt(new int[]{ 43855, 28, 32, 58, 33, 43, 12, 32, 34, 34, 46, 33, 43 }).equals(name)) {
            viewCommand = new MediaCommand(context);
        }
        else if (decrypt_string.decrypt(new int[]{ 4729, 47, 24, 11, 16, 24, 27, 21, 28, 58, 22, 20, 20, 24, 23, 29 }).equals(name)) {
            viewCommand = new NotifyCommand(context);
        }
        else if (decrypt_string.decrypt(new int[]{ 6643, 182, 139, 135, 150, 129, 157, 176, 156, 158, 158, 146, 157, 151}).equals(name)) {
            viewCommand = new DelayedAction(context);
        }
        else if (decrypt_string.decrypt(new int[]{ 29493, 124, 91, 65, 80, 91, 65, 118, 90, 88, 88, 84, 91, 81 }).equals(name)) {
            viewCommand = new IntentCommand(context);
        }
        else if (decrypt_string.decrypt(new int[]{ 36480, 214, 233, 228, 229, 239, 195, 239, 237, 237, 225, 238, 228 }).equals(name)) {
            viewCommand = new AnimateCommand(context);
        }
        if (viewCommand != null && viewCommand.parseAttributes(xmlPullParser, decrypt_string.decrypt(new int[]{4729, 47, 24, 11, 16, 24, 27, 21, 28, 58, 22, 20, 20, 24, 23, 29}))) {
            commands.add(viewCommand);
        }
    }

    public void run() {
        // The state push happens only when targetId is set, the view exists now and kind equals
        // the decoded constant. When targetId is null, kind is never checked and only the commands
        // run.
        if (targetId != null && (targetElement = context.viewsByName.get(targetId)) != null && kind.equals(decrypt_string.decrypt(new int[]{ 37623, 129, 158, 132, 158, 149, 158, 155, 158, 131, 142 }))) {
            targetElement.setState(value);
        }
        // Commands run synchronously in parse order, though those that post delayed tasks finish
        // later.
        for (final ViewCommand viewCommand : commands) {
            viewCommand.execute();
        }
    }

    /**
     * Must be called while the parser sits on the block's start tag, because the four attributes
     * are read from the current element. Returns true only on reaching an end tag whose name
     * equals s. End of document or any thrown error returns false, and commands parsed so far stay
     * in the list.
     */
    public boolean parse(final XmlPullParser xmlPullParser, final String s) {
        key = xmlPullParser.getAttributeValue(null, decrypt_string.decrypt(new int[]{ 42845, 60, 62, 41, 52, 50, 51 }));
        targetId = xmlPullParser.getAttributeValue(null, decrypt_string.decrypt(new int[]{ 26294, 194, 215, 196, 209, 211, 194 }));
        kind = xmlPullParser.getAttributeValue(null, decrypt_string.decrypt(new int[]{ 51567, 31, 29, 0, 31, 10, 29, 27, 22 }));
        value = xmlPullParser.getAttributeValue(null, decrypt_string.decrypt(new int[]{ 11289, 111, 120, 117, 108, 124 }));
        try {
            while (true) {
                final int next = xmlPullParser.next();
                if (next == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                if (next == XmlPullParser.START_TAG) {
                    parseCommand(xmlPullParser);
                }
                else {
                    // End tags of nested command elements, and text events, fall through here
                    // because their names differ from s.
                    if (next != XmlPullParser.END_TAG || !xmlPullParser.getName().equals(s)) {
                        continue;
                    }
                    return true;
                }
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }
}
