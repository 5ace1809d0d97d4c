package com.bytedance.adsdk.expression.parser;

import com.bytedance.adsdk.expression.engine.ast.PathSegment;
import com.bytedance.adsdk.expression.engine.ast.node.Punctuation;
import com.bytedance.adsdk.expression.engine.parser.SegmentParser;
import com.bytedance.adsdk.expression.engine.type.ExpressionType;

import java.util.Deque;

/**
 * Reads "," between the items of a function's argument list.
 */
public class ArrayHandler extends SegmentHandler {
    @Override
    public int parse(String v, int index, Deque<PathSegment> segments, SegmentParser literalParser) {
        if (charAt(index, v) == ',') {
            segments.push(new Punctuation(ExpressionType.COMMA, ","));
            return index + 1;
        }
        return literalParser.parseSegment(v, index, segments);
    }
}
