/*
 * Turns attribute values into trees of AttributeValue nodes: plain values become ArrayValue
 * literals, '$' scopes become PathExpression, ';' scopes become TernaryExpression, and mixed text
 * becomes a ConcatExpression. parse and parseExpression check the shared cache first, then hand
 * text to parseComposite. parseComposite cuts it into segments with splitTemplate and turns each
 * segment into a node with parseSingle, which calls parseCached for path text and parseValue for
 * ternary branches.
 */
package com.qq.e.dl.expr;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExpressionParser {
    /**
     * One cache shared by parse, parseExpression, parseCached and parseValue, keyed by the raw
     * input (paths under a separate entry key) and never cleared. An entry stored by one method is
     * seen by the others, which then reuse it, reject it or overwrite it depending on its type.
     */
    private static final Map<Object, AttributeValue> CACHE = new ConcurrentHashMap<>(20);

    /**
     * On a cache hit the node is returned through obtain(). Otherwise, text or a JSON array that
     * parseComposite rejects, and every other input type, is wrapped as a literal ArrayValue and
     * cached under the raw object. JSONObject.NULL.equals also holds for a Java null, so both
     * return null before the cache is touched.
     */
    public static AttributeValue parse(Object raw) {
        if (JSONObject.NULL.equals(raw)) {
            return null;
        }
        Map<Object, AttributeValue> cache = CACHE;
        AttributeValue result = cache.get(raw);
        if (result != null) {
            return result.obtain();
        }
        if (raw instanceof String) {
            String strRaw = (String) raw;
            result = parseComposite(strRaw);
        }
        if (raw instanceof JSONArray) {
            String strRaw = raw.toString();
            result = parseComposite(strRaw);
        }
        if (result == null) {
            result = new ArrayValue(raw);
        }
        cache.put(raw, result);
        return result;
    }

    /**
     * True when the text contains either of two marker substrings; only text that passes goes on
     * to splitTemplate and the stack walk in parseSingle.
     */
    public static boolean isExpression(String expr) {
        if (TextUtils.isEmpty(expr)) {
            return false;
        }
        return expr.contains(decrypt_string.decrypt(new int[]{51012, 96, 63})) || expr.contains(decrypt_string.decrypt(new int[]{41411, 248, 184}));
    }


    /**
     * 解析一个表达式（返回一个BaseExpression)
     */
    public static BaseExpression parseExpression(Object raw) {
        Map<Object, AttributeValue> cache = CACHE;
        // A cached BaseExpression is returned without obtain(). Any other cached node, such as a
        // literal stored by parse, makes this return null instead of reparsing.
        AttributeValue result = cache.get(raw);
        if (result instanceof BaseExpression) {
            return (BaseExpression) result;
        }
        if (result != null) {
            return null;
        }
        if (raw instanceof String) {
            String strRaw = (String) raw;
            result = parseComposite(strRaw);
        }
        if (raw instanceof JSONArray) {
            String strRaw = raw.toString();
            result = parseComposite(strRaw);
        }
        // Only successful parses are cached, so failing input is parsed again on every call.
        if (result != null) {
            cache.put(raw, result);
        }
        return (BaseExpression) result;
    }

    private static PathExpression parseCached(String path) {
        if (path == null) {
            return null;
        }
        Map<Object, AttributeValue> cache = CACHE;
        Object key = new AbstractMap.SimpleImmutableEntry<Object, String>(PathExpression.class, path);
        AttributeValue cachedValue = cache.get(key);
        // Paths use their own key, so a literal stored by parse for the same text is left alone.
        if (cachedValue instanceof PathExpression) {
            return (PathExpression) cachedValue;
        }
        PathExpression expression = new PathExpression(path);
        cache.put(key, expression);
        return expression;
    }

    /**
     * String and Number literals are cached and reused; other types, such as booleans or JSON
     * objects, get a new ArrayValue on each call. A JSON null or a Java null gives an
     * EmptyExpression.
     */
    public static ArrayValue parseValue(Object raw) {
        if (JSONObject.NULL.equals(raw)) {
            return new EmptyExpression();
        }
        if (raw instanceof String || raw instanceof Number) {
            Map<Object, AttributeValue> cache = CACHE;
            AttributeValue cachedValue = cache.get(raw);
            if (cachedValue instanceof ArrayValue) {
                return (ArrayValue) cachedValue;
            }
            ArrayValue arrayValue = new ArrayValue(raw);
            cache.put(raw, arrayValue);
            return arrayValue;
        }
        return new ArrayValue(raw);
    }

    /**
     * Cuts a template into three kinds of segment: literal runs, ${...} segments ending at the
     * first following '}', and ;{...} segments whose nested braces are counted so they end at the
     * matching '}'. Example: x;{${a}?y:z}w gives x, ;{${a}?y:z} and w, because an inner ${ is not
     * split while inExpression is set. A ${ with no later '}' stays literal, and an unclosed ;{
     * becomes one trailing segment.
     */
    private static List<String> splitTemplate(String templateExpr) {
        List<String> segments = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        int i = 0;
        boolean inExpression = false;
        int braceDepth = 0;
        int expressionStart = 0;
        final int len = templateExpr.length();
        for (; i < len; i++) {
            char c = templateExpr.charAt(i);
            if (c == '$' && i + 1 < len && templateExpr.charAt(i + 1) == '{' && !inExpression) {
                int closeIndex = templateExpr.indexOf('}', i + 2);
                if (closeIndex != -1) {
                    if (current.length() > 0) {
                        segments.add(current.toString());
                        current.setLength(0);
                    }
                    segments.add(templateExpr.substring(i, closeIndex + 1));
                    i = closeIndex;
                    continue;
                }
            }
            if (c == ';' && i + 1 < len && templateExpr.charAt(i + 1) == '{' && !inExpression) {
                if (current.length() > 0) {
                    segments.add(current.toString());
                    current.setLength(0);
                }
                current.append(c);
                inExpression = true;
                expressionStart = i;
                continue;
            }

            // The first '{' after ';' raises the depth to 1 and each inner pair moves it up and
            // back, so only the brace that returns it to 0 closes the segment.
            if (c == '{' && inExpression) {
                braceDepth++;
            } else if (c == '}' && inExpression && braceDepth > 1) {
                braceDepth--;
            } else if (c == '}' && inExpression && braceDepth == 1) {
                braceDepth--;
                current.append(c);
                if (current.length() > 0) {
                    segments.add(templateExpr.substring(expressionStart, i + 1));
                    current.setLength(0);
                }
                inExpression = false;
                continue;
            }
            current.append(c);
        }

        if (current.length() > 0) {
            segments.add(current.toString());
        }
        return segments;
    }

    /**
     * Returns null for text without a marker, so parse keeps it as a literal. A single segment is
     * parsed whole; several become a ConcatExpression, and if any segment fails the whole input is
     * rejected rather than partly joined.
     */
    private static AttributeValue parseComposite(String raw) {
        if (!isExpression(raw)) {
            return null;
        }

        List<String> segments = splitTemplate(raw);
        if (segments.isEmpty()) {
            return null;
        }
        if (segments.size() == 1) {
            return parseSingle(raw);
        }
        List<AttributeValue> nodes = new ArrayList<>();
        for (String nodeRaw : segments) {
            AttributeValue node = parseSingle(nodeRaw);
            if (node == null) {
                return null;
            }
            nodes.add(node);
        }


        return new ConcatExpression(nodes);
    }

    /**
     * Parses one segment with a scope stack and an operand stack. Tracing ;{${c}?x:y}: ; and {
     * open a ternary scope. ${ saves it and opens a path scope, whose } pushes PathExpression c
     * and restores the ternary. ? starts branch text, : pushes literal x, and the last } pushes
     * literal y, pops y, x and c, and pushes one TernaryExpression. Text outside any scope is
     * never pushed, so surrounding literals must already be split off.
     */
    private static AttributeValue parseSingle(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        if (!isExpression(raw)) {
            return new ArrayValue(raw);
        }

        int len = raw.length();
        // Four characters is the shortest complete scope (operator, opening brace, one content
        // character, closing brace), so anything shorter is kept as a literal.
        if (len < 4) {
            return new ArrayValue(raw);
        }

        Deque<AttributeValue> operands = new LinkedList<AttributeValue>();
        Deque<Character> scopes = new LinkedList<Character>();

        Integer start = null;
        Character scope = null;

        Character lastOp = null;
        for (int i = 0; i < len; i++) {
            char c = raw.charAt(i);
            switch (c) {
                // '$' and ';' only mark the next '{' as opening a path or ternary scope; any other
                // character in between clears the mark, so the brace must follow directly.
                case '$':
                case ';':
                    lastOp = c;
                    break;
                case '}':
                    if (scope == null) {
                        return null;
                    }

                    /*
                     * '$'表示 path,
                     * <br>
                     * '?'表示 3元的开始
                     * <br>
                     * ':'表示 3元的次分支
                     * <br>
                     * '}' 一个scope结束
                     */
                    if ('$' == scope) {
                        if (start == null || start.intValue() == i) {
                            //path的括号是空的
                            return null;
                        }
                        String path = raw.substring(start.intValue(), i);
                        operands.offerFirst(parseCached(path));
                    } else if (';' == scope) {
                        // if than 结束
                        if (start != null) {
                            if (start.intValue() == i) {
                                // 少于一个operand
                                return null;
                            }
                            operands.offerFirst(parseValue(raw.substring(start.intValue(), i)));
                        }
                        // Operands come off in reverse push order, so the condition, pushed first,
                        // becomes leftNode. The center is null when ? is followed directly by :,
                        // but a missing condition or right branch rejects the segment.
                        AttributeValue rightNode = operands.pollFirst();
                        AttributeValue centerNode = operands.pollFirst();
                        AttributeValue leftNode = operands.pollFirst();

                        if (leftNode != null && rightNode != null) {
                            operands.offerFirst(new TernaryExpression(leftNode, centerNode, rightNode, raw));
                        } else {
                            return null;
                        }
                    }
                    // Clearing start after any scope closes stops an enclosing ternary from taking
                    // the nested text again as a literal branch, since the nested node is already
                    // on the operand stack.
                    scope = scopes.pollFirst();
                    //scope结束了，但不区分path还是ternary
                    start = null;
                    break;
                case '{':
                    if (lastOp == null) {
                        //scope可以嵌套，但scope的前面必须是操作符
                        return null;
                    }
                    //一个嵌套的表达式范围开始
                    start = i + 1;
                    if (scope != null) {
                        scopes.offerFirst(scope);
                    }
                    scope = lastOp;
                    lastOp = null;
                    break;
                case ':':
                    if (scope == null || ';' != scope) {
                        //只允许ternary中出现:
                        return null;
                    }
                    if (start != null) {
                        if (start.intValue() != i) {
                            String value = raw.substring(start.intValue(), i);
                            operands.offerFirst(parseValue(value));
                        } else {
                            operands.offerFirst(null);
                        }
                    }
                    start = i + 1;
                    break;
                case '?':
                    // The condition must be a nested scope. Plain text after the ternary's '{'
                    // leaves start set and rejects the segment, and so does a second '?'.
                    if (start != null || scope == null || ';' != scope) {
                        //问号只能出现在ternary中
                        return null;
                    }
                    start = i + 1;
                    break;
                default:
                    lastOp = null;
                    break;
            }
        }

        // Accepted only when the scope stack is empty and exactly one node is left; any other
        // leftover gives null.
        if (scopes.isEmpty() && operands.size() == 1) {
            AttributeValue node = operands.pollFirst();

            return node;
        }

        return null;
    }

}
