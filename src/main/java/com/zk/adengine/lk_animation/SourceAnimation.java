/*
 * Switches a HostView's source over time by picking one entry from a list of (time, source) pairs.
 * parse collects entries from child tags until the closing animation tag and records the largest
 * time as the duration. seekTo maps a time to an entry and calls setSource on the target only when
 * the chosen source differs from currentSource, which holds the last source applied.
 */
package com.zk.adengine.lk_animation;

import com.zk.adengine.lk_view.HostView;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SourceAnimation extends Animation2 {
    private ArrayList<SourceEntry> entries;
    /**
     * Cache of the source last pushed to the target. It starts as a fixed string from
     * decrypt_string, so an entry whose source equals that string never triggers setSource until
     * another source has been applied.
     */
    private String currentSource;
    private com.zk.adengine.lk_view.HostView target;
    private long maxTime;

    public SourceAnimation(com.zk.adengine.lk_view.HostView hostView) {
        this.target = hostView;
        this.entries = new ArrayList<SourceEntry>();
        this.currentSource = decrypt_string.decrypt(new int[]{16994});
    }

    private void addEntry(String source, long timeMs) {
        SourceEntry entry = new SourceEntry(source, timeMs);
        this.entries.add(entry);
    }

    @Override
    public long getDuration() {
        return this.maxTime;
    }

    @Override
    public void seekTo(long time) {
        int size = this.entries.size();
        // With no entries there is nothing to select, so the target is left untouched.
        if (size == 0) {
            return;
        }
        int selectedIndex = 0;
        int previousIndex = 0;

        // first entry at or after the time, otherwise the last one visited
        while (true) {
            // Running off the end leaves previousIndex on the last index, so times beyond every
            // entry keep the final source. For example, with entries (0, a), (500, b) and (1000,
            // c), time 600 selects c, time 1200 also selects c, and time 0 selects a.
            if (selectedIndex >= size) {
                selectedIndex = previousIndex;
                break;
            }
            if (time <= entries.get(selectedIndex).time) {
                break;
            }
            previousIndex = selectedIndex;
            selectedIndex++;
        }

        SourceEntry sourceEntry = entries.get(selectedIndex);
        String s = this.currentSource;
        String entrySource = sourceEntry.source;

        // Seeks that land on the same source as before do not call setSource again.
        if (!s.equals(entrySource)) {
            this.currentSource = s = sourceEntry.source;
            this.target.setSource(s);
        }
    }

    @Override
    public boolean parse(XmlPullParser parser) {
        String tag;
        try {
            while (true) {
                int eventType = parser.next();
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    return false;
                }

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();
                        String entryTag = decrypt_string.decrypt(new int[]{61256, 27, 39, 61, 58, 43, 45});
                        // Only entry tags add to the list. A missing or non-numeric time attribute
                        // makes Long.parseLong throw NumberFormatException, which is not caught
                        // here.
                        if (tag.equals(entryTag)) {
                            String sourceAttr = decrypt_string.decrypt(new int[]{34318, 125, 124, 109});
                            String source = parser.getAttributeValue(null, sourceAttr);
                            String timeAttr = decrypt_string.decrypt(new int[]{36635, 111, 114, 118, 126});
                            String timeStr = parser.getAttributeValue(null, timeAttr);
                            long timeVal = Long.parseLong(timeStr);
                            // maxTime starts at 0 and only grows, so the duration is the latest
                            // entry time whatever order the entries come in.
                            if (timeVal > this.maxTime) {
                                this.maxTime = timeVal;
                            }
                            this.addEntry(source, timeVal);
                        }
                        continue;
                    case XmlPullParser.END_TAG:
                        tag = parser.getName();
                        String animTag = decrypt_string.decrypt(new int[]{43601, 2, 62, 36, 35, 50, 52, 34, 16, 63, 56, 60, 48, 37, 56, 62, 63});
                        // The closing animation tag is the only successful exit.
                        if (tag.equals(animTag)) {
                            return true;
                        }
                        continue;
                }
            }
        } catch (XmlPullParserException e) {
            // Parse and I/O errors end with false; entries already added stay in the list.
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * One step of the schedule: its source is chosen for times after the previous entry's time, up
     * to and including its own time.
     */
    private static class SourceEntry {
        long time;
        String source;

        public SourceEntry(String source, long time) {
            this.source = source;
            this.time = time;
        }
    }
}
