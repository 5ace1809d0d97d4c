/*
 * Parses a numeric literal as one handler in a chain. If the position does not start a number, the
 * work passes to literalParser. Otherwise the parser consumes an optional leading minus sign,
 * digits and at most one decimal point. It pushes a NumberLiteral onto the segment stack and
 * returns the index just after the number.
 */
package com.bytedance.adsdk.expression.parser;

import com.bytedance.adsdk.expression.engine.ast.PathSegment;
import com.bytedance.adsdk.expression.engine.ast.node.NumberLiteral;
import com.bytedance.adsdk.expression.engine.parser.SegmentParser;
import com.bytedance.adsdk.expression.engine.type.Operator;
import com.bytedance.adsdk.expression.engine.util.CharClassifier;
import com.common.decrypt_string;

import java.util.Deque;

/**
 * 解析数值
 */
public class NumberParser extends SegmentHandler {


    /**
     * 判断该位置字符是不是一个数值起始字符
     *
     * @param v     表达式字符串
     * @param index 断点位置
     * @return 结果
     */
    private boolean isNumberStart(String v, int index, Deque<PathSegment> segments) {
        // A minus sign starts a number only when the stack is empty or its top is an operator.
        // After an operand, the minus is left for another handler as a binary operator.
        if ('-' == charAt(index, v)) {
            if (segments.peek() != null && !Operator.isOperator(segments.peek().getType())) {
                return false;
            }
            // A unary minus must be followed directly by a digit. Otherwise parsing fails, and the
            // message includes the text before the minus.
            if (!CharClassifier.isDigit(charAt(index + 1, v))) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{15653, 112, 75, 87, 64, 70, 74, 66, 75, 76, 95, 64, 65, 5, 8, 5, 86, 92, 72, 71, 74, 73, 9, 5, 75, 74, 81, 5, 68, 5, 75, 64, 66, 68, 81, 76, 83, 64, 5, 75, 80, 72, 71, 64, 87, 5, 74, 87, 5, 74, 85, 64, 87, 68, 81, 74, 87, 9, 5, 85, 87, 74, 71, 73, 64, 72, 5, 87, 68, 75, 66, 64, 31}) + v.substring(0, index));
            }
            return true;
        }
        return CharClassifier.isDigit(charAt(index, v));
    }

    @Override
    public int parse(String v, int index, Deque<PathSegment> segments, SegmentParser literalParser) {

        if (!isNumberStart(v, index, segments)) {
            return literalParser.parseSegment(v, index, segments);
        }

        // 跳过负号
        int start = index;
        // Start only skips the sign for scanning. The substring below still begins at index, so
        // the literal keeps its sign: for -3.5+1 at index 0, start is 1, the scan stops at 4 on
        // the plus, and the literal is -3.5.
        if ('-' == charAt(index, v)) {
            start = index + 1;
        }

        // 遍历数字
        int end = start;
        boolean dotParsed = false;
        while (true) {

            char item = charAt(end, v);
            if (CharClassifier.isDigit(item) || (!dotParsed && item == '.')) {
                ++end;
                if (item == '.') {
                    dotParsed = true;
                }
                continue;
            }

            // A second dot is rejected rather than ending the literal. For 1.2.3, the scan stops
            // at index 3 with dotParsed already true, so parsing fails.
            if (item == '.') {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{38715, 114, 87, 87, 94, 92, 90, 87, 27, 85, 94, 92, 90, 79, 82, 77, 94, 27, 85, 78, 86, 89, 94, 73, 27, 93, 84, 73, 86, 90, 79, 23, 27, 75, 73, 84, 89, 87, 94, 86, 27, 82, 85, 79, 94, 73, 77, 90, 87, 1}) + v.substring(index, end));
            }
            break;
        }

        String s = v.substring(index, end);
        segments.push(new NumberLiteral(s));
        return end;
    }
}
