package com.zk.adengine.lk_expression;

import static org.junit.Assert.assertEquals;

import com.common.decrypt_string;

import org.junit.Test;

import java.util.Arrays;

/** Precedence, fallbacks and argument splitting of the layout expressions. */
public class ExpressionRulesTest {

    private static float eval(String source, float fallback) {
        return new Expression(null, "e", source, fallback, null, false).getValue();
    }

    @Test
    public void operatorsBindAsInC() {
        assertEquals(14f, eval("2+3*4", 0), 0f);
        assertEquals(1f, eval("10 % 3", 0), 0f);
        assertEquals(-4f, eval("-(1+3)", 0), 0f);
        assertEquals(1f, eval("1 < 2 && !(3 == 4) || 0", 0), 0f);
        assertEquals(7f, eval("0 ? 5 : 1 ? 7 : 9", 0), 0f);
        assertEquals(3f, eval("ifelse(0, 1, 1, 3, 4)", 0), 0f);
    }

    @Test
    public void unreadableSourceKeepsTheDefault() {
        assertEquals(255f, eval(null, 255), 0f);
        assertEquals(6f, eval("2 +", 6), 0f);
        assertEquals(6f, eval("nosuch(1)", 6), 0f);
        assertEquals(0f, eval("1/0", 6), 0f);
    }

    @Test
    public void conditionalWithNoTrueConditionShowsTheDefault() {
        String ifelse = decrypt_string.decrypt(new int[]{61314, 235, 228, 231, 238, 241, 231});
        assertEquals("2", new ExpressionValue(null, ifelse + "(0, 1, 2)", null).getText());
    }

    @Test
    public void splitKeepsNestedCommas() {
        assertEquals(Arrays.asList("#a>1", "max(#b, 2)", "'x,y'"), Expression.split("#a>1, max(#b, 2),'x,y'"));
    }
}
