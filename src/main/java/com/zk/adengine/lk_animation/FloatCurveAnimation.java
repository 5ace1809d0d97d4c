/*
 * Drives a float variable through a piecewise-linear curve built from timed key frames. parse
 * reads key-frame tags until the closing curve tag, builds an Expression for each frame, and keeps
 * the largest frame time as the duration. seekTo walks the frames in the order they were parsed,
 * which has to be ascending by time. It writes the matching or interpolated value as a string into
 * the sink variable node. lastValue suppresses writes when the value has not changed since the
 * previous seek.
 */
package com.zk.adengine.lk_animation;

import com.zk.adengine.lk_expression.Expression;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FloatCurveAnimation extends Animation2 {
    private com.zk.adengine.lk_sdk.AdLayoutEngine context;
    private ArrayList<KeyFrame> keyFrames;
    /**
     * Largest key-frame time seen by parse, reported as the duration; stays 0 until a frame is
     * parsed.
     */
    private long maxTime;
    private com.zk.adengine.lk_variable.VariableNode sink;
    private float lastValue;

    public FloatCurveAnimation(com.zk.adengine.lk_sdk.AdLayoutEngine engine, com.zk.adengine.lk_variable.VariableNode node) {
        this.context = engine;
        this.sink = node;
        this.keyFrames = new ArrayList<KeyFrame>();
        // Float.MAX_VALUE acts as a sentinel, so the first real value compares unequal and is
        // written.
        this.lastValue = 3.4028235E38F;
        this.init();
    }

    private void addKeyFrame(com.zk.adengine.lk_expression.Expression expr, long timeMs) {
        KeyFrame keyFrame = new KeyFrame(expr, timeMs);
        this.keyFrames.add(keyFrame);
    }

    @Override
    public long getDuration() {
        return this.maxTime;
    }

    @Override
    public void seekTo(long time) {
        // Frames earlier than time become the left endpoint, and the first frame at or after time
        // ends the walk. If time is past every frame, the loop finishes without writing, so the
        // sink keeps whatever was last set.
        int size = this.keyFrames.size();
        long prevTime = 0L;
        float prevValue = 0.0F;

        int i = 0;
        while (i < size) {
            KeyFrame frame = this.keyFrames.get(i);
            if (time > frame.time) {
                prevTime = frame.time;
                prevValue = frame.expression.getValue();
                i++;
            } else if (time == frame.time) {
                float value = frame.expression.getValue();
                String zero = decrypt_string.decrypt(new int[]{60088});
                Float floatVal = Float.valueOf(value);
                // Float.equals compares bit patterns against the autoboxed lastValue, so a
                // repeated value skips the sink write.
                if (!floatVal.equals(this.lastValue)) {
                    this.sink.setValue(zero + frame.expression.getValue());
                    this.lastValue = frame.expression.getValue();
                    return;
                }
                return;
            } else {
                float nextValue = frame.expression.getValue();
                // Linear interpolation between the previous frame and this one. With frames (100
                // ms, 10) and (300 ms, 50) and time 200, ratio = 100 / 200 = 0.5 and the value is
                // 10 + 40 * 0.5 = 30. Before the first frame the left endpoint is an implicit (0
                // ms, 0), so time 50 against (100 ms, 10) gives 5.
                float ratio = (float)(time - prevTime) / (frame.time - prevTime);
                float interpolated = prevValue + (nextValue - prevValue) * ratio;
                String zero = decrypt_string.decrypt(new int[]{60088});
                Float interpolatedFloat = Float.valueOf(interpolated);
                if (!interpolatedFloat.equals(this.lastValue)) {
                    this.sink.setValue(zero + interpolated);
                    this.lastValue = interpolated;
                    return;
                }
                return;
            }
        }
    }

    @Override
    public boolean parse(XmlPullParser parser) {
        try {
            while (true) {
                int eventType = parser.next();
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    return false;
                }

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tag = parser.getName();
                        String frameTag = decrypt_string.decrypt(new int[]{11224, 153, 182, 177, 158, 170, 185, 181, 189});
                        // Start tags other than the key-frame tag are skipped, but the loop still
                        // sees the tags nested inside them.
                        if (!tag.equals(frameTag)) {
                            break;
                        }

                        String exprAttr = decrypt_string.decrypt(new int[]{26503, 241, 230, 235, 242, 226});
                        String valueStr = parser.getAttributeValue(null, exprAttr);
                        com.zk.adengine.lk_sdk.AdLayoutEngine engine = this.context;
                        String source = null;

                        // Each frame's value is an Expression with default 0, no name and no
                        // listener; seekTo reads it through getValue on every seek.
                        com.zk.adengine.lk_expression.Expression expr = new com.zk.adengine.lk_expression.Expression(engine, source, valueStr, 0.0F, null, false);
                        String timeAttr = decrypt_string.decrypt(new int[]{39310, 250, 231, 227, 235});
                        String timeStr = parser.getAttributeValue(null, timeAttr);
                        // The time attribute is required. Long.parseLong throws
                        // NumberFormatException for a missing or non-numeric value, and that
                        // exception is not one of the two caught here, so it leaves parse.
                        long timeVal = Long.parseLong(timeStr);
                        if (timeVal > this.maxTime) {
                            this.maxTime = timeVal;
                        }
                        // Frames are appended in document order, and seekTo relies on that order
                        // being ascending.
                        this.addKeyFrame(expr, timeVal);
                        break;
                    case XmlPullParser.END_TAG:
                        tag = parser.getName();
                        String curveTag = decrypt_string.decrypt(new int[]{43821, 123, 76, 95, 68, 76, 79, 65, 72, 108, 67, 68, 64, 76, 89, 68, 66, 67});
                        // Only the closing curve tag ends parsing successfully; reaching the end
                        // of the document first returns false.
                        boolean isEnd = tag.equals(curveTag);
                        if (isEnd) {
                            return true;
                        }
                        break;
                }
            }
        } catch (XmlPullParserException e) {
            // Parser and I/O errors are printed and turned into a false result; frames added
            // before the error stay in the list.
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Pairs a value expression with its time in milliseconds on the curve's timeline.
     */
    private static class KeyFrame {
        com.zk.adengine.lk_expression.Expression expression;
        long time;

        public KeyFrame(com.zk.adengine.lk_expression.Expression expr, long timeMs) {
            this.expression = expr;
            this.time = timeMs;
        }
    }
}
