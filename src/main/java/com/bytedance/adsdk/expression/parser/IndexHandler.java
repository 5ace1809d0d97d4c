package com.bytedance.adsdk.expression.parser;

import com.bytedance.adsdk.expression.engine.ast.PathSegment;
import com.bytedance.adsdk.expression.engine.parser.SegmentParser;

import java.util.Deque;

/**
 * Moves the index over blanks between pieces; pushes nothing.
 */
public class IndexHandler extends SegmentHandler {
    @Override
    public int parse(String v, int index, Deque<PathSegment> segments, SegmentParser literalParser) {
        int end = index;
        while (Character.isWhitespace(charAt(end, v)) && charAt(end, v) != 0) end++;
        return end > index ? end : literalParser.parseSegment(v, index, segments);
    }
}
