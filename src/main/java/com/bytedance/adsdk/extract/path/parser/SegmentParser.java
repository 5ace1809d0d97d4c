package com.bytedance.adsdk.extract.path.parser;

import com.bytedance.adsdk.expression.engine.ast.PathSegment;

import java.util.Deque;

/**
 * One link of the path compiler's handler chain: reads at offset and returns the new offset
 * (unchanged when nothing was recognised).
 */
public interface SegmentParser {
    int parse(String source, int offset, Deque<PathSegment> pending);
}
