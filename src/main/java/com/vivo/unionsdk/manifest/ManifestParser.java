/*
 * Parses an XML component description from a stream into a ManifestInfo, using Android's
 * XmlPullParser. parse walks the events once, and on each start tag picks a branch by matching the
 * tag name against decrypted constants. Two local cursors carry state between tags: manifestItem
 * holds the most recently created entry and intentFilter the most recently created filter, so
 * filter, action, category and data tags must come after the tags that set them. Context supplies
 * the package name substituted for a placeholder and the resources used to resolve theme
 * identifiers.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class ManifestParser {
    // Reads the component description from the stream; parse errors are logged and the stream is always closed.
    public static ManifestInfo parse(Context context, InputStream manifestStream) {
        // A null stream yields null rather than an empty ManifestInfo; nothing is parsed or closed
        // in that case.
        if (manifestStream == null) {
            return null;
        }
        ManifestInfo manifestInfo = new ManifestInfo();
        try {
            try {
                XmlPullParser parser = Xml.newPullParser();
                // The encoding name passed to setInput is kept in decrypted form, as is every tag
                // and attribute name below.
                String encoding = decrypt_string.decrypt(new int[]{41770, 127, 126, 108, 7, 18});
                parser.setInput(manifestStream, encoding);
                int eventType = parser.getEventType();
                ManifestItem manifestItem = null;
                IntentFilter intentFilter = null;
                // 1 and 2 are XmlPullParser's END_DOCUMENT and START_TAG event codes; only start
                // tags are examined, and end tags and text are passed over by next().
                while (eventType != 1) {
                    String name = parser.getName();
                    if (eventType == 2) {
                        // These names are decrypted again on every start tag. The branches below
                        // compare the tag name in order, the first match wins, and a tag matching
                        // none is ignored.
                        String themedTag = decrypt_string.decrypt(new int[]{29848, 249, 251, 236, 241, 238, 241, 236, 225});
                        String resourceType = decrypt_string.decrypt(new int[]{60310, 229, 226, 239, 250, 243});
                        String packagePlaceholder = decrypt_string.decrypt(new int[]{45523, 147, 140, 163, 184, 180, 140, 147});
                        String flagAttr = decrypt_string.decrypt(new int[]{64666, 243, 244, 249, 246, 239, 254, 255});
                        String valueAttr = decrypt_string.decrypt(new int[]{63690, 164, 171, 167, 175});
                        if (themedTag.equals(name)) {
                            String attributeValue = parser.getAttributeValue(null, valueAttr);
                            if (!TextUtils.isEmpty(attributeValue)) {
                                // The placeholder is replaced with the host app's package name
                                // before the entry is built, so the stored name is the resolved
                                // one.
                                attributeValue = attributeValue.replace(packagePlaceholder, context.getPackageName());
                            }
                            ActivityEntry activityEntry = new ActivityEntry(attributeValue);
                            manifestItem = activityEntry;
                            // Entries whose flag attribute does not convert to true go to the
                            // unflagged list and get no theme; the others are registered and
                            // receive a resolved theme id.
                            if (!Helpers.stringToBoolean(parser.getAttributeValue(null, flagAttr), true)) {
                                manifestInfo.addUnflaggedActivity(activityEntry);
                            } else {
                                manifestInfo.addActivity(activityEntry);
                                String themeAttr = decrypt_string.decrypt(new int[]{53657, 237, 241, 252, 244, 252});
                                int themeId = 0;
                                String themeValue = parser.getAttributeValue(null, themeAttr);
                                if (!TextUtils.isEmpty(themeValue)) {
                                    // Only the text after the last separator is kept. If the
                                    // separator is absent, lastIndexOf returns -1 and the +1 makes
                                    // the start 0, so the whole value is used; a value ending in
                                    // the separator gives an empty name and themeId stays 0.
                                    String themeName = themeValue.substring(themeValue.lastIndexOf(decrypt_string.decrypt(new int[]{46708, 91})) + 1, themeValue.length());
                                    if (!TextUtils.isEmpty(themeName)) {
                                        // getIdentifier returns 0 when no such resource exists, so
                                        // an unresolved theme also leaves 0.
                                        themeId = context.getResources().getIdentifier(themeName, resourceType, decrypt_string.decrypt(new int[]{24360, 73, 70, 76, 90, 71, 65, 76}));
                                    }
                                }
                                activityEntry.setTheme(themeId);
                            }
                        } else if (decrypt_string.decrypt(new int[]{20994, 112, 103, 97, 103, 107, 116, 103, 112}).equals(name)) {
                            String entryName = parser.getAttributeValue(null, valueAttr);
                            // Unlike the themed branch, the name is used as read, with no
                            // placeholder substitution. A flagged entry is not stored anywhere,
                            // yet it still becomes manifestItem, so following filter tags attach
                            // to it.
                            ActivityEntry secondaryEntry = new ActivityEntry(entryName);
                            manifestItem = secondaryEntry;
                            if (!Helpers.stringToBoolean(parser.getAttributeValue(null, flagAttr), true)) {
                                manifestInfo.addUnflaggedSecondaryActivity(secondaryEntry);
                            }
                        } else if (decrypt_string.decrypt(new int[]{46442, 25, 15, 24, 28, 3, 9, 15}).equals(name)) {
                            String itemName = parser.getAttributeValue(null, valueAttr);
                            ManifestItem item = new ManifestItem(itemName);
                            manifestItem = item;
                            if (!Helpers.stringToBoolean(parser.getAttributeValue(null, flagAttr), true)) {
                                manifestInfo.addUnflaggedItem(item);
                            }
                        } else if (decrypt_string.decrypt(new int[]{4391, 78, 73, 83, 66, 73, 83, 10, 65, 78, 75, 83, 66, 85}).equals(name)) {
                            // The new filter attaches to the latest entry created by any branch.
                            // The cast requires that entry to be an ActivityEntry, so a filter
                            // after a plain item or meta-data entry, or before any entry, throws,
                            // and the catch below stops parsing with whatever was collected.
                            IntentFilter newFilter = new IntentFilter();
                            ((ActivityEntry) manifestItem).addIntentFilter(newFilter);
                            intentFilter = newFilter;
                        } else if (decrypt_string.decrypt(new int[]{21229, 140, 142, 153, 132, 130, 131}).equals(name)) {
                            // Action, category and data tags extend the most recent filter, which
                            // stays current across later entries until another filter tag replaces
                            // it; before any filter tag it is null and the call throws into the
                            // catch.
                            intentFilter.addAction(parser.getAttributeValue(null, valueAttr));
                        } else if (decrypt_string.decrypt(new int[]{56627, 80, 82, 71, 86, 84, 92, 65, 74}).equals(name)) {
                            intentFilter.addCategory(parser.getAttributeValue(null, valueAttr));
                        } else if (decrypt_string.decrypt(new int[]{46369, 69, 64, 85, 64}).equals(name)) {
                            String schemeAttr = decrypt_string.decrypt(new int[]{61440, 115, 99, 104, 101, 109, 101});
                            String scheme = parser.getAttributeValue(null, schemeAttr);
                            if (!TextUtils.isEmpty(scheme)) {
                                intentFilter.addDataScheme(scheme.replace(packagePlaceholder, context.getPackageName()));
                            }
                            String hostAttr = decrypt_string.decrypt(new int[]{32538, 114, 117, 105, 110});
                            String host = parser.getAttributeValue(null, hostAttr);
                            if (!TextUtils.isEmpty(host)) {
                                // A null port makes the authority match any port.
                                intentFilter.addDataAuthority(host, null);
                            }
                            String pathAttr = decrypt_string.decrypt(new int[]{8686, 158, 143, 154, 134});
                            String path = parser.getAttributeValue(null, pathAttr);
                            if (!TextUtils.isEmpty(path)) {
                                // Pattern type 0 is PatternMatcher.PATTERN_LITERAL, so the path
                                // must match exactly.
                                intentFilter.addDataPath(path, 0);
                            }
                        } else if (decrypt_string.decrypt(new int[]{31840, 21, 19, 5, 19, 77, 16, 5, 18, 13, 9, 19, 19, 9, 15, 14}).equals(name)) {
                            // Declared items are added without reading the flag attribute.
                            ManifestItem declaredItem = new ManifestItem(parser.getAttributeValue(null, valueAttr));
                            manifestInfo.addItem(declaredItem);
                            manifestItem = declaredItem;
                        } else if (decrypt_string.decrypt(new int[]{24559, 130, 138, 155, 142, 194, 139, 142, 155, 142}).equals(name)) {
                            String metaName = parser.getAttributeValue(null, valueAttr);
                            String metaValueAttr = decrypt_string.decrypt(new int[]{39255, 33, 54, 59, 34, 50});
                            String metaValue = parser.getAttributeValue(null, metaValueAttr);
                            // For one specific meta-data name, the value read from the attribute
                            // is discarded and replaced by a fixed constant.
                            if (decrypt_string.decrypt(new int[]{20393, 223, 192, 223, 198, 246, 220, 199, 192, 198, 199, 246, 218, 205, 194}).equals(metaName)) {
                                metaValue = decrypt_string.decrypt(new int[]{47800, 140, 150, 128, 150, 143, 150, 136});
                            }
                            MetaDataEntry metaDataEntry = new MetaDataEntry(metaName, metaValue);
                            manifestInfo.addMetaData(metaDataEntry);
                            manifestItem = metaDataEntry;
                        } else if (decrypt_string.decrypt(new int[]{40712, 108, 122, 105, 127, 105, 106, 100, 109}).equals(name)) {
                            // The remaining three branches record only names, create no entry
                            // objects, and leave manifestItem and intentFilter unchanged.
                            if (!Helpers.stringToBoolean(parser.getAttributeValue(null, flagAttr), true)) {
                                manifestInfo.addUnflaggedName(parser.getAttributeValue(null, valueAttr));
                            }
                        } else if (decrypt_string.decrypt(new int[]{40822, 26, 23, 15, 25, 3, 2}).equals(name)) {
                            if (!Helpers.stringToBoolean(parser.getAttributeValue(null, flagAttr), true)) {
                                manifestInfo.addUnflaggedEntryName(parser.getAttributeValue(null, valueAttr));
                            }
                        } else if (resourceType.equals(name)) {
                            if (!Helpers.stringToBoolean(parser.getAttributeValue(null, flagAttr), true)) {
                                manifestInfo.addUnflaggedResource(parser.getAttributeValue(null, valueAttr));
                            }
                        }
                    }
                    eventType = parser.next();
                }
            } catch (Exception e) {
                // Any Exception, including parser errors and the cast or null failures above, ends
                // the loop early; the partially filled ManifestInfo is still returned below.
                LOG.d(decrypt_string.decrypt(new int[]{35650, 26, 47, 46, 18, 35, 48, 49, 39, 48}), decrypt_string.decrypt(new int[]{2513, 133, 163, 176, 178, 180, 137, 188, 189, 129, 176, 163, 162, 180, 163, 133, 176, 162, 186, 241, 180, 169, 178, 180, 161, 165, 184, 190, 191, 235}), e);
            }
            if (manifestStream != null) {
                try {
                    manifestStream.close();
                } catch (IOException ignored) {
                }
            }
            // The result may be partial if parsing stopped at an exception.
            return manifestInfo;
        } catch (Throwable th) {
            // Reached only by throwables the inner catch does not handle, such as Errors; the
            // stream is closed and the throwable rethrown. Because the try block throws only
            // unchecked types, precise rethrow lets this compile without a throws clause.
            if (manifestStream != null) {
                try {
                    manifestStream.close();
                } catch (IOException ignored) {
                }
            }
            throw th;
        }
    }
}
