package com.bytedance.adsdk.expression.parser;

import com.bytedance.adsdk.expression.engine.ast.PathSegment;
import com.bytedance.adsdk.expression.engine.ast.node.Punctuation;
import com.bytedance.adsdk.expression.engine.parser.SegmentParser;
import com.bytedance.adsdk.expression.engine.type.ExpressionType;

import java.util.Deque;

/**
 * Reads the ternary marks "?" and ":" that slice an expression into condition, then and else.
 */
public class SliceHandler extends SegmentHandler {
    @Override
    public int parse(String v, int index, Deque<PathSegment> segments, SegmentParser literalParser) {
        char c = charAt(index, v);
        if (c == '?') {
            segments.push(new Punctuation(ExpressionType.QUESTION, "?"));
            return index + 1;
        }
        if (c == ':') {
            segments.push(new Punctuation(ExpressionType.COLON, ":"));
            return index + 1;
        }
        return literalParser.parseSegment(v, index, segments);
    }
}
