package com.bytedance.adsdk.expression.engine.parser;

import com.bytedance.adsdk.expression.engine.ast.PathSegment;

import java.util.Deque;

/**
 * Reads one piece of an expression at index, pushes its node and returns the index after it; an
 * unchanged index means the piece was not recognised.
 */
public interface SegmentParser {
    int parseSegment(String expression, int index, Deque<PathSegment> segments);
}
