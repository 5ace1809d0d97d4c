package com.bytedance.adsdk.expression.parser;

import com.bytedance.adsdk.expression.engine.ast.PathSegment;
import com.bytedance.adsdk.expression.engine.ast.node.RootValue;
import com.bytedance.adsdk.expression.engine.parser.SegmentParser;

import java.util.Deque;

/**
 * Reads "$", the whole data object.
 */
public class ProjectionHandler extends SegmentHandler {
    @Override
    public int parse(String v, int index, Deque<PathSegment> segments, SegmentParser literalParser) {
        if (charAt(index, v) == '$') {
            segments.push(new RootValue());
            return index + 1;
        }
        return literalParser.parseSegment(v, index, segments);
    }
}
