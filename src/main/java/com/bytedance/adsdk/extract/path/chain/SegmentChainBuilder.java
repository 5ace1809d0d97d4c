package com.bytedance.adsdk.extract.path.chain;

import com.bytedance.adsdk.expression.engine.ast.ConditionalNode;
import com.bytedance.adsdk.expression.engine.ast.PathSegment;
import com.bytedance.adsdk.expression.engine.ast.node.OperatorNode;
import com.bytedance.adsdk.expression.engine.type.ExpressionType;
import com.bytedance.adsdk.expression.engine.type.FunctionType;
import com.bytedance.adsdk.expression.engine.type.NodeType;
import com.bytedance.adsdk.expression.engine.type.Operator;
import com.bytedance.adsdk.expression.node.ConditionalExpression;
import com.bytedance.adsdk.expression.node.FunctionCall;

import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Map;

/**
 * Builds the evaluation tree from the pieces in source order, by operator precedence (operator
 * precedence parsing): parentheses group, function calls take their comma-separated arguments,
 * "c ? a : b" binds loosest and to the right, unary "!" and "-" bind tightest.
 */
public final class SegmentChainBuilder {
    private SegmentChainBuilder() {
    }

    /** An empty expression gives a node that evaluates to null. */
    public static PathSegment create(List<PathSegment> path, String source, int offset) {
        if (path.isEmpty()) {
            return new PathSegment() {
                @Override
                public Object evaluate(Map<String, JSONObject> contexts) {
                    return null;
                }

                @Override
                public NodeType getType() {
                    return ExpressionType.KEYWORD;
                }

                @Override
                public String describe() {
                    return "";
                }
            };
        }
        Deque<PathSegment> out = new ArrayDeque<>();
        Deque<PathSegment> ops = new ArrayDeque<>();
        Deque<int[]> argCounts = new ArrayDeque<>();
        PathSegment previous = null;
        for (int i = 0; i < path.size(); i++) {
            PathSegment seg = path.get(i);
            NodeType type = seg.getType();
            if (type == FunctionType.CALL) {
                ops.push(seg);
            } else if (type == ExpressionType.LEFT_PAREN) {
                if (previous != null && previous.getType() == FunctionType.CALL) {
                    boolean empty = i + 1 < path.size() && path.get(i + 1).getType() == ExpressionType.RIGHT_PAREN;
                    argCounts.push(new int[]{empty ? 0 : 1});
                }
                ops.push(seg);
            } else if (type == ExpressionType.COMMA) {
                popUntilParen(out, ops, source);
                if (argCounts.isEmpty()) throw new IllegalArgumentException("',' outside a call in " + source);
                argCounts.peek()[0]++;
            } else if (type == ExpressionType.RIGHT_PAREN) {
                popUntilParen(out, ops, source);
                ops.pop();
                if (!ops.isEmpty() && ops.peek().getType() == FunctionType.CALL) {
                    FunctionCall call = (FunctionCall) ops.pop();
                    int n = argCounts.pop()[0];
                    PathSegment[] args = new PathSegment[n];
                    for (int k = n - 1; k >= 0; k--) args[k] = pop(out, source);
                    call.setArguments(args);
                    out.push(call);
                }
            } else if (type == ExpressionType.QUESTION) {
                while (!ops.isEmpty() && ops.peek().getType() instanceof Operator) reduce(out, ops.pop(), source);
                ops.push(seg);
            } else if (type == ExpressionType.COLON) {
                while (!ops.isEmpty() && (ops.peek().getType() instanceof Operator || ops.peek().getType() == ExpressionType.COLON)) {
                    reduce(out, ops.pop(), source);
                }
                if (ops.isEmpty() || ops.peek().getType() != ExpressionType.QUESTION) {
                    throw new IllegalArgumentException("':' without '?' in " + source);
                }
                ops.pop();
                ops.push(seg);
            } else if (type instanceof Operator) {
                OperatorNode node = (OperatorNode) seg;
                boolean operandDue = previous == null || Operator.isOperator(previous.getType());
                if (operandDue) {
                    node.makeUnary();
                    if (!node.getOperator().isUnary()) {
                        throw new IllegalArgumentException("operand missing before " + node.getOperator().getSymbol() + " in " + source);
                    }
                    ops.push(node);
                } else {
                    int p = node.getOperator().getPrecedence();
                    while (!ops.isEmpty() && ops.peek().getType() instanceof Operator
                            && ((Operator) ops.peek().getType()).getPrecedence() >= p) {
                        reduce(out, ops.pop(), source);
                    }
                    ops.push(node);
                }
            } else {
                out.push(seg);
            }
            previous = seg;
        }
        while (!ops.isEmpty()) {
            PathSegment op = ops.pop();
            if (op.getType() == ExpressionType.LEFT_PAREN || op.getType() == FunctionType.CALL) {
                throw new IllegalArgumentException("')' missing in " + source);
            }
            reduce(out, op, source);
        }
        if (out.size() != 1) {
            throw new IllegalArgumentException("not one expression: " + source);
        }
        return out.pop();
    }

    private static void popUntilParen(Deque<PathSegment> out, Deque<PathSegment> ops, String source) {
        while (!ops.isEmpty() && ops.peek().getType() != ExpressionType.LEFT_PAREN) {
            PathSegment op = ops.pop();
            if (op.getType() == ExpressionType.QUESTION || op.getType() == FunctionType.CALL) {
                throw new IllegalArgumentException("unbalanced expression: " + source);
            }
            reduce(out, op, source);
        }
        if (ops.isEmpty()) throw new IllegalArgumentException("'(' missing in " + source);
    }

    private static void reduce(Deque<PathSegment> out, PathSegment op, String source) {
        if (op.getType() == ExpressionType.COLON) {
            PathSegment elseValue = pop(out, source);
            PathSegment thenValue = pop(out, source);
            ConditionalNode node = new ConditionalExpression();
            node.setCondition(pop(out, source));
            node.setThenValue(thenValue);
            node.setElseValue(elseValue);
            out.push(node);
            return;
        }
        if (!(op instanceof OperatorNode)) {
            throw new IllegalArgumentException("unbalanced '" + op.describe() + "' in " + source);
        }
        OperatorNode node = (OperatorNode) op;
        node.setRight(pop(out, source));
        if (!node.getOperator().isUnary()) node.setLeft(pop(out, source));
        out.push(node);
    }

    private static PathSegment pop(Deque<PathSegment> out, String source) {
        if (out.isEmpty()) throw new IllegalArgumentException("operand missing in " + source);
        return out.pop();
    }
}
