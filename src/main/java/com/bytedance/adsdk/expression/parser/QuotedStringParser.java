/*
 * Parses a single-quoted string. Any other starting character passes on to literalParser.
 * Otherwise the text up to the next single quote becomes a StringLiteral pushed onto the segment
 * stack, and the index after the closing quote is returned.
 */
package com.bytedance.adsdk.expression.parser;

import com.bytedance.adsdk.expression.engine.ast.PathSegment;
import com.bytedance.adsdk.expression.node.StringLiteral;
import com.bytedance.adsdk.expression.engine.parser.SegmentParser;
import com.bytedance.adsdk.expression.error.ExpressionException;
import com.common.decrypt_string;

import java.util.Deque;

/**
 * 单引号字符串解析
 */
public class QuotedStringParser extends SegmentHandler {

    @Override
    public int parse(String exp, int index, Deque<PathSegment> segments, SegmentParser literalParser) {
        if ('\'' != charAt(index, exp)) {
            return literalParser.parseSegment(exp, index, segments);
        }
        int temp = index + 1;
        int total = exp.length();
        int end;
        // 找出第二个单引号的索引
        for (end = temp; end < total; end++) {
            if ('\'' == charAt(end, exp)) {
                break;
            }
        }

        // When no closing quote was found, ExpressionException is thrown with the rest of the
        // expression from the opening quote on.
        if ('\'' != charAt(end, exp)) {
            String msg = decrypt_string.decrypt(new int[]{54556, 79, 104, 110, 117, 114, 123, 60, 121, 100, 108, 110, 121, 111, 111, 117, 115, 114, 60, 114, 115, 104, 60, 111, 105, 110, 110, 115, 105, 114, 120, 121, 120, 60, 126, 101, 60, 59});
            // 如果没找到第二个单引号，则说明单引号格式不正常，抛出异常
            throw new ExpressionException(msg, exp.substring(index));
        }

        // For 'ab'+x at index 0, temp is 1 and end is 3, so raw is ab and 4 is returned.
        String raw = exp.substring(temp, end);
        StringLiteral stringLiteral = new StringLiteral(raw);
        segments.push(stringLiteral);
        return end + 1;
    }
}
