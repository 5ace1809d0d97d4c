package com.bytedance.adsdk.expression.engine.ast.node;

import com.bytedance.adsdk.expression.engine.ast.PathSegment;
import com.bytedance.adsdk.expression.engine.type.NodeType;
import com.bytedance.adsdk.expression.engine.type.Operator;
import com.bytedance.adsdk.extract.path.operator.NumberAddition;
import com.bytedance.adsdk.extract.path.operator.NumberDivision;
import com.bytedance.adsdk.extract.path.operator.NumberEquality;
import com.bytedance.adsdk.extract.path.operator.NumberGreaterThan;
import com.bytedance.adsdk.extract.path.operator.NumberLessThan;
import com.bytedance.adsdk.extract.path.operator.NumberMultiplication;
import com.bytedance.adsdk.extract.path.operator.NumberRemainder;
import com.bytedance.adsdk.extract.path.operator.NumberSubtraction;

import org.json.JSONObject;

import java.util.Map;

/**
 * An operator applied to its operands. Arithmetic and comparisons go through the Number*
 * operator classes; numeric text counts as a number. "+" joins text when either side is not a
 * number. A missing (null) operand makes arithmetic null.
 */
public class OperatorNode implements PathSegment {
    private Operator operator;
    private PathSegment left;
    private PathSegment right;

    public OperatorNode(Operator operator) {
        this.operator = operator;
    }

    public Operator getOperator() {
        return operator;
    }

    /** Turns a binary minus read where an operand was due into a sign. */
    public void makeUnary() {
        if (operator == Operator.SUB) operator = Operator.NEG;
    }

    public void setLeft(PathSegment left) {
        this.left = left;
    }

    public void setRight(PathSegment right) {
        this.right = right;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> contexts) {
        if (operator.isUnary()) {
            Object v = right.evaluate(contexts);
            if (operator == Operator.NOT) return !isTrue(v);
            Number n = toNumber(v);
            return n == null ? null : NumberSubtraction.subtract(0, n);
        }
        if (operator == Operator.AND) {
            return isTrue(left.evaluate(contexts)) && isTrue(right.evaluate(contexts));
        }
        if (operator == Operator.OR) {
            return isTrue(left.evaluate(contexts)) || isTrue(right.evaluate(contexts));
        }
        Object a = left.evaluate(contexts);
        Object b = right.evaluate(contexts);
        Number na = toNumber(a);
        Number nb = toNumber(b);
        switch (operator) {
            case ADD:
                if (na != null && nb != null) return NumberAddition.add(na, nb);
                return (a == null ? "" : String.valueOf(a)) + (b == null ? "" : String.valueOf(b));
            case SUB:
                return na == null || nb == null ? null : NumberSubtraction.subtract(na, nb);
            case MUL:
                return na == null || nb == null ? null : NumberMultiplication.multiply(na, nb);
            case DIV:
                return na == null || nb == null ? null : NumberDivision.divide(na, nb);
            case MOD:
                return na == null || nb == null ? null : NumberRemainder.remainder(na, nb);
            case GT:
                return na != null && nb != null && (Boolean) NumberGreaterThan.isGreaterThan(na, nb);
            case LT:
                return na != null && nb != null && (Boolean) NumberLessThan.lessThan(na, nb);
            case GE:
                return na != null && nb != null && !(Boolean) NumberLessThan.lessThan(na, nb);
            case LE:
                return na != null && nb != null && !(Boolean) NumberGreaterThan.isGreaterThan(na, nb);
            case EQ:
                return equal(a, b, na, nb);
            case NE:
                return !equal(a, b, na, nb);
            default:
                throw new IllegalStateException(operator.name());
        }
    }

    private static boolean equal(Object a, Object b, Number na, Number nb) {
        if (na != null && nb != null) return NumberEquality.equalTo(na, nb);
        if (a == null || b == null) return a == b;
        return String.valueOf(a).equals(String.valueOf(b));
    }

    /** Numbers as they are, numeric text parsed; anything else null. */
    static Number toNumber(Object v) {
        if (v instanceof Number) return (Number) v;
        if (v instanceof String) {
            String s = ((String) v).trim();
            try {
                if (s.indexOf('.') >= 0 || s.indexOf('e') >= 0 || s.indexOf('E') >= 0) return Double.parseDouble(s);
                return Long.parseLong(s);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /** false for null, false, 0 and empty text; true otherwise. */
    static boolean isTrue(Object v) {
        if (v == null) return false;
        if (v instanceof Boolean) return (Boolean) v;
        if (v instanceof Number) return ((Number) v).doubleValue() != 0;
        if (v instanceof String) return !((String) v).isEmpty();
        return true;
    }

    @Override
    public NodeType getType() {
        return operator;
    }

    @Override
    public String describe() {
        if (operator.isUnary()) return operator.getSymbol() + (right == null ? "" : right.describe());
        return (left == null ? "" : left.describe()) + operator.getSymbol() + (right == null ? "" : right.describe());
    }

    @Override
    public String toString() {
        return describe();
    }
}
