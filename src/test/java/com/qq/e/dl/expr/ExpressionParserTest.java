package com.qq.e.dl.expr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * T11: layout expressions evaluated against ad data. The parser's markers (the expression tag, the
 * path separator and the index suffix) are the texts the string runtime gives for the parser's
 * own arrays, so the expressions are built from them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExpressionParserTest {
    /** Text whose presence marks an expression; used as the first key of every path here. */
    private static final String KEY = decrypt_string.decrypt(new int[]{51012, 96, 63});
    private static final String SEP = decrypt_string.decrypt(new int[]{26716, 0, 114, 32, 0, 7});
    private static final String INDEX = decrypt_string.decrypt(new int[]{56426, 55});

    private static String path(String... keys) {
        return "${" + String.join(SEP, keys) + "}";
    }

    @Test
    public void pathsResolveKeysIndicesNestedJsonTextAndLaterDataObjects() throws Exception {
        JSONObject ad = new JSONObject().put(KEY, new JSONObject()
                .put("imgs", new JSONArray().put("a.png").put("b.png"))
                .put("info", "{\"name\":\"Game\"}")
                .put("score", 42));

        assertEquals("b.png", ExpressionParser.parse(path(KEY, "imgs", "1" + INDEX)).getStringValue(ad));
        // The value under "info" is JSON text: the second walk parses it.
        assertEquals("Game", ExpressionParser.parse(path(KEY, "info", "name")).getStringValue(ad));
        assertEquals(42, ExpressionParser.parse(path(KEY, "score")).getIntValue(ad));
        // The first data object lacks the key, so the next one answers.
        assertEquals("b.png", ExpressionParser.parse(path(KEY, "imgs", "1" + INDEX))
                .getStringValue(new JSONObject(), ad));
        assertNull(ExpressionParser.parse(path(KEY, "imgs", "5" + INDEX)).getStringValue(ad));
    }

    @Test
    public void concatJoinsLiteralTextAndFailsWhenAPieceIsMissing() throws Exception {
        AttributeValue value = ExpressionParser.parse("Play " + path(KEY) + " now");
        assertTrue(value instanceof ConcatExpression);
        assertEquals("Play Game now", value.getStringValue(new JSONObject().put(KEY, "Game")));
        assertNull(value.getStringValue(new JSONObject().put("other", 1)));
    }

    @Test
    public void ternaryPicksItsBranchFromTheCondition() throws Exception {
        AttributeValue value = ExpressionParser.parse(";{" + path(KEY) + "?yes:no}");
        assertEquals("yes", value.getStringValue(new JSONObject().put(KEY, true)));
        assertEquals("yes", value.getStringValue(new JSONObject().put(KEY, "x")));
        assertEquals("no", value.getStringValue(new JSONObject().put(KEY, 0)));
        assertEquals("no", value.getStringValue(new JSONObject().put("other", 1)));
    }

    @Test
    public void ternaryInsideATernaryBranchPicksTheInnerBranch() throws Exception {
        AttributeValue value = ExpressionParser.parse(
                ";{" + path(KEY, "c") + "?;{" + path(KEY, "d") + "?x:y}:z}");
        assertEquals("x", value.getStringValue(new JSONObject().put(KEY, new JSONObject().put("c", true).put("d", true))));
        assertEquals("y", value.getStringValue(new JSONObject().put(KEY, new JSONObject().put("c", true).put("d", false))));
        assertEquals("z", value.getStringValue(new JSONObject().put(KEY, new JSONObject().put("c", false))));
    }

    @Test
    public void malformedOrPlainTextStaysALiteral() {
        // An unclosed path and a ternary without its branches are not expressions.
        assertNull(ExpressionParser.parseExpression("${" + KEY));
        assertNull(ExpressionParser.parseExpression(";{" + KEY + "}"));
        AttributeValue plain = ExpressionParser.parse("#FF0000");
        assertFalse(plain instanceof BaseExpression);
        assertEquals("#FF0000", plain.getStringValue(new JSONObject()));
        assertTrue(ExpressionParser.parse(Integer.valueOf(3)) instanceof ArrayValue);
    }

    @Test
    public void sizesResolveAgainstTheParent() {
        ExprValue2 width = ExpressionParser.parseValue("50%").getExpr();
        ExprValue2 height = ExpressionParser.parseValue("25%h").getExpr();
        assertTrue(width.isRelative());
        assertEquals(200, width.resolve(400, 800));
        assertEquals(200, height.resolve(400, 800));
        assertFalse(ExpressionParser.parseValue(-1).getExpr().isRelative());
        assertEquals(-1, (int) ExpressionParser.parseValue(-1).getExpr().getRaw());
    }
}
