package com.bytedance.adsdk.expression.parser;

import com.bytedance.adsdk.expression.engine.ast.PathSegment;
import com.bytedance.adsdk.expression.engine.parser.SegmentParser;

import java.util.Deque;

/**
 * A reader for one kind of expression piece. parse hands positions it does not own to
 * literalParser; handle runs it with a literal parser that takes nothing, so the index stays put.
 */
public abstract class SegmentHandler {
    private static final SegmentParser NONE = new SegmentParser() {
        @Override
        public int parseSegment(String expression, int index, Deque<PathSegment> segments) {
            return index;
        }
    };

    public abstract int parse(String v, int index, Deque<PathSegment> segments, SegmentParser literalParser);

    public int handle(String source, int offset, Deque<PathSegment> pending) {
        return parse(source, offset, pending, NONE);
    }

    /** The character at index, or 0 past the end. */
    protected static char charAt(int index, String v) {
        return index >= 0 && index < v.length() ? v.charAt(index) : 0;
    }
}
