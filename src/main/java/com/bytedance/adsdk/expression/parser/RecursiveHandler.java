package com.bytedance.adsdk.expression.parser;

import com.bytedance.adsdk.expression.engine.ast.PathSegment;
import com.bytedance.adsdk.expression.engine.ast.node.Punctuation;
import com.bytedance.adsdk.expression.engine.parser.SegmentParser;
import com.bytedance.adsdk.expression.engine.type.ExpressionType;

import java.util.Deque;

/**
 * Reads "(" and ")", which open and close a nested expression or a function's arguments.
 */
public class RecursiveHandler extends SegmentHandler {
    @Override
    public int parse(String v, int index, Deque<PathSegment> segments, SegmentParser literalParser) {
        char c = charAt(index, v);
        if (c == '(') {
            segments.push(new Punctuation(ExpressionType.LEFT_PAREN, "("));
            return index + 1;
        }
        if (c == ')') {
            segments.push(new Punctuation(ExpressionType.RIGHT_PAREN, ")"));
            return index + 1;
        }
        return literalParser.parseSegment(v, index, segments);
    }
}
