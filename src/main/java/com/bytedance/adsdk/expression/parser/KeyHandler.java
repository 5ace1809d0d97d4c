package com.bytedance.adsdk.expression.parser;

import com.bytedance.adsdk.expression.engine.ast.PathSegment;
import com.bytedance.adsdk.expression.engine.parser.SegmentParser;
import com.bytedance.adsdk.expression.engine.util.CharClassifier;
import com.bytedance.adsdk.expression.node.FunctionCall;
import com.bytedance.adsdk.expression.node.JsonPathValue;
import com.bytedance.adsdk.expression.node.KeywordLiteral;

import java.util.Deque;

/**
 * Reads a name: a keyword, a function name (followed by "("), or a data path such as
 * "ad.images[0].url".
 */
public class KeyHandler extends SegmentHandler {
    @Override
    public int parse(String v, int index, Deque<PathSegment> segments, SegmentParser literalParser) {
        if (!CharClassifier.isNameStart(charAt(index, v))) {
            return literalParser.parseSegment(v, index, segments);
        }
        int end = index;
        while (true) {
            char c = charAt(end, v);
            if (CharClassifier.isNamePart(c)) {
                end++;
            } else if (c == '[') {
                int close = v.indexOf(']', end);
                if (close < 0) break;
                end = close + 1;
            } else {
                break;
            }
        }
        String name = v.substring(index, end);
        int next = end;
        while (charAt(next, v) == ' ') next++;
        if (charAt(next, v) == '(') {
            segments.push(new FunctionCall(name));
            return end;
        }
        try {
            segments.push(new KeywordLiteral(name));
        } catch (IllegalArgumentException notKeyword) {
            segments.push(new JsonPathValue(name));
        }
        return end;
    }
}
