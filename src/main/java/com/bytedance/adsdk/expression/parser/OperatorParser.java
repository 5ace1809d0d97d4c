/*
 * Parses an operator at the given position. Characters the classifier does not accept pass on to
 * literalParser. Otherwise a two-character symbol is tried first, then a one-character one. The
 * matching OperatorNode is pushed onto the segment stack, and the index after the symbol is
 * returned.
 */
package com.bytedance.adsdk.expression.parser;

import com.bytedance.adsdk.expression.engine.ast.PathSegment;
import com.bytedance.adsdk.expression.engine.ast.node.OperatorNode;
import com.bytedance.adsdk.expression.engine.parser.SegmentParser;
import com.bytedance.adsdk.expression.engine.type.Operator;
import com.bytedance.adsdk.expression.engine.util.CharClassifier;
import com.common.decrypt_string;

import java.util.Deque;

/**
 * 运算符解析
 */
public class OperatorParser extends SegmentHandler {


    @Override
    public int parse(String v, int index, Deque<PathSegment> segments, SegmentParser literalParser) {


        // 处理运算符
        if (!CharClassifier.isOperatorChar(charAt(index, v))) {
            return literalParser.parseSegment(v, index, segments);
        }

        // Reads two characters so that when the pair forms a known symbol it is consumed whole,
        // returning index + 2, before the first character alone is tried.
        String operator = new String(new char[]{charAt(index, v), charAt(index + 1, v)});
        Operator op2 = null;
        // 双字符运算符优先
        if (null != Operator.fromSymbol(operator)) {
            op2 = Operator.fromSymbol(operator);
            OperatorNode node = new OperatorNode(op2);
            segments.push(node);
            return index + 2;
        }

        // 单字符运算符
        operator = String.valueOf(charAt(index, v));
        if (null != Operator.fromSymbol(operator)) {
            Operator op1 = Operator.fromSymbol(operator);
            OperatorNode node = new OperatorNode(op1);
            segments.push(node);
            return index + 1;
        }

        // Reached when the classifier accepts the character but it matches no symbol, alone or
        // with the next character. The message carries the failing text and the expression read so
        // far.
        String message = decrypt_string.decrypt(new int[]{43305, 124, 71, 91, 76, 74, 70, 78, 71, 64, 83, 76, 77, 19});
        throw new IllegalArgumentException(message + operator + decrypt_string.decrypt(new int[]{43359, 58, 39, 62, 50, 54, 49, 58, 101}) + v.substring(0, index));
    }
}
