package com.bytedance.adsdk.extract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.bytedance.adsdk.extract.error.PathSyntaxException;
import com.bytedance.adsdk.extract.path.JsonPathCompiler;
import com.bytedance.adsdk.ugeno.expression.ExpressionResolver;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/** Expressions with arithmetic, comparison and ternaries, evaluated against JSON. */
@RunWith(RobolectricTestRunner.class)
public class ExpressionJobsTest {

    /** The ad data under whatever context name the nodes ask for. */
    private static Map<String, JSONObject> data(final JSONObject json) {
        return new AbstractMap<String, JSONObject>() {
            @Override
            public JSONObject get(Object key) {
                return json;
            }

            @Override
            public Set<Entry<String, JSONObject>> entrySet() {
                return Collections.singletonMap("", json).entrySet();
            }
        };
    }

    private static Object eval(String expr, JSONObject json) {
        return JsonPathCompiler.parse(expr).evaluate(data(json));
    }

    @Test
    public void evaluatesFieldsArithmeticAndTernary() throws Exception {
        JSONObject ad = new JSONObject("{\"price\":5,\"score\":\"4.5\",\"title\":\"Car\"}");
        assertEquals("big", eval("price * 2 + 1 > 10 ? 'big' : 'small'", ad));
        assertEquals("small", eval("price * 2 > 10 ? 'big' : 'small'", ad));
        assertEquals(9, eval("(1 + 2) * 3", ad));
        assertEquals(3, eval("-2 + 5", ad));
        assertEquals(3, eval("7 % 4", ad));
        assertEquals(true, eval("score >= 4.5 && !(price == 6)", ad));
        assertEquals("Car!", eval("title + '!'", ad));
        assertEquals("a", eval("price < 3 ? 'c' : price < 6 ? 'a' : 'b'", ad));
        assertNull(eval("missing * 2", ad));
    }

    @Test
    public void templateAttributeExpressionsResolveAgainstAdData() throws Exception {
        JSONObject ad = new JSONObject("{\"price\":5,\"title\":\"Car\"}");
        // The attribute markers are the resolver's own (hidden) delimiters.
        String open = decrypt_string.decrypt(new int[]{18014, 122, 37});
        String close = decrypt_string.decrypt(new int[]{40187, 134});
        assertEquals("10", ExpressionResolver.evaluate(open + "price * 2" + close, ad));
        assertEquals("Car sale", ExpressionResolver.evaluate(open + "title + ' sale'" + close, ad));
        // Plain text and expressions that don't compile come back unchanged.
        assertEquals("plain", ExpressionResolver.evaluate("plain", ad));
        String bad = open + "price *" + close;
        assertEquals(bad, ExpressionResolver.evaluate(bad, ad));
    }

    @Test
    public void rejectsMalformedExpressions() {
        for (String bad : new String[]{"1 +", "(1 + 2", "'open", "1 ? 2", "1 2"}) {
            try {
                JsonPathCompiler.parse(bad);
                fail(bad);
            } catch (PathSyntaxException expected) {
            }
        }
    }
}
