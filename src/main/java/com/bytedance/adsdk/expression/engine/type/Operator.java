package com.bytedance.adsdk.expression.engine.type;

/**
 * Operators by symbol, with their precedence (higher binds tighter). NOT and NEG take one operand.
 */
public enum Operator implements NodeType {
    OR("||", 1), AND("&&", 2),
    EQ("==", 3), NE("!=", 3),
    GT(">", 4), GE(">=", 4), LT("<", 4), LE("<=", 4),
    ADD("+", 5), SUB("-", 5),
    MUL("*", 6), DIV("/", 6), MOD("%", 6),
    NOT("!", 7), NEG("-", 7);

    private final String symbol;
    private final int precedence;

    Operator(String symbol, int precedence) {
        this.symbol = symbol;
        this.precedence = precedence;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getPrecedence() {
        return precedence;
    }

    public boolean isUnary() {
        return this == NOT || this == NEG;
    }

    /** The operator written as symbol ("-" gives the binary SUB), or null. */
    public static Operator fromSymbol(String symbol) {
        for (Operator op : values()) {
            if (op != NEG && op.symbol.equals(symbol)) return op;
        }
        return null;
    }

    /**
     * True when a node of this type leaves the parser waiting for an operand: an operator, an
     * opening parenthesis, a comma or a ternary mark.
     */
    public static boolean isOperator(NodeType type) {
        return type instanceof Operator || type == ExpressionType.LEFT_PAREN || type == ExpressionType.COMMA
                || type == ExpressionType.QUESTION || type == ExpressionType.COLON;
    }
}
