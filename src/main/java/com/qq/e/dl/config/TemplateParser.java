/*
 * Turns a JSON template string into a tree of TemplateNode objects and records in statusCode how
 * the last step ended. parse builds the JSONObject and hands it to parseNode, which recurses
 * through child arrays and delegates view-config, action and view-info entries to parseItem,
 * parseAction and parseOption. parseItem and parseOption pass their nested object on to
 * fillActionAttrs or fillViewInfoAttrs. One StringBuilder is threaded through the whole recursion
 * to gather every kept node's source text, which parse stores on the root. parseNode and the fill
 * methods remove the keys they consume from the JSONObject they are given, so the caller's objects
 * are changed.
 */
package com.qq.e.dl.config;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.JsonUtil;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.dl.expr.ArrayValue;
import com.qq.e.dl.expr.BaseExpression;
import com.qq.e.dl.expr.AttributeValue;
import com.qq.e.dl.expr.ExpressionParser;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateParser {

    /**
     * Outcome code of the latest parse: 100 when the text is not a JSON object, 101 once it parses
     * (kept only for an empty object), and 102 to 107 from parseNode. It is never reset, so after
     * a null or too-short input to parse it still holds the previous call's value. Nested calls
     * overwrite it, but a node that finishes sets 107 last, so a non-null root always leaves 107.
     */
    public int statusCode;

    /**
     * Returns a unless it is zero, in which case b; parseNode uses it so a node's own level, when
     * set, overrides the one it inherited. Example: a = 0, b = 2 gives 2; a = 3, b = 2 gives 3.
     */
    private int firstNonZero(int a, int b) {
        return (0 == a) ? b : a;
    }

    /**
     * Builds an ActionInfo from one action object by visiting every key and setting the matching
     * builder field; keys that match none of the ten names are skipped, and fields whose key is
     * absent keep the builder's defaults.
     */
    private ActionInfo parseAction(JSONObject json) {
        ActionInfo.Builder builder = new ActionInfo.Builder();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!TextUtils.isEmpty(key)) {
                // 65535 marks no match, so the second switch does nothing for unknown keys.
                char c = 65535;
                // The hash only narrows the candidates; the equals check confirms the name, since
                // different strings can share a hash code.
                switch (key.hashCode()) {
                    case 1606:
                        if (key.equals(decrypt_string.decrypt(new int[]{59504, 66, 72}))) {
                            c = 0;
                            break;
                        }
                        break;
                    case 1607:
                        if (key.equals(decrypt_string.decrypt(new int[]{22559, 45, 38}))) {
                            c = 1;
                            break;
                        }
                        break;
                    case 1629:
                        if (key.equals(decrypt_string.decrypt(new int[]{64919, 164, 167}))) {
                            c = 2;
                            break;
                        }
                        break;
                    case 1630:
                        if (key.equals(decrypt_string.decrypt(new int[]{11598, 125, 127}))) {
                            c = 3;
                            break;
                        }
                        break;
                    case 1631:
                        if (key.equals(decrypt_string.decrypt(new int[]{22530, 49, 48}))) {
                            c = 4;
                            break;
                        }
                        break;
                    case 1632:
                        if (key.equals(decrypt_string.decrypt(new int[]{49759, 108, 108}))) {
                            c = 5;
                            break;
                        }
                        break;
                    case 1633:
                        if (key.equals(decrypt_string.decrypt(new int[]{29902, 253, 250}))) {
                            c = 6;
                            break;
                        }
                        break;
                    case 1634:
                        if (key.equals(decrypt_string.decrypt(new int[]{50451, 32, 38}))) {
                            c = 7;
                            break;
                        }
                        break;
                    case 1635:
                        if (key.equals(decrypt_string.decrypt(new int[]{21594, 105, 108}))) {
                            c = 8;
                            break;
                        }
                        break;
                    case 1638:
                        if (key.equals(decrypt_string.decrypt(new int[]{23813, 54, 60}))) {
                            c = 9;
                            break;
                        }
                        break;
                }
                switch (c) {
                    case 0:
                        // The key is known to exist here, so the ActionInfo default applies only
                        // when optString finds no usable value; non-string values are turned into
                        // text.
                        builder.target = json.optString(key, ActionInfo.DEFAULT_VALUE);
                        break;
                    case 1:
                        // optInt coerces numbers and numeric strings and yields 0 when the value
                        // cannot be read as a number; the other int fields below behave the same.
                        builder.type = json.optInt(key);
                        break;
                    case 2:
                        // optJSONArray gives null when the value is not an array, so a wrong type
                        // leaves params null instead of failing.
                        builder.params = json.optJSONArray(key);
                        break;
                    case 3:
                        builder.mode = json.optInt(key);
                        break;
                    case 4:
                        builder.trigger = json.optInt(key);
                        break;
                    case 5:
                        builder.delay = json.optInt(key);
                        break;
                    case 6:
                        // Unlike the other ints, an unreadable value falls back to 1 instead of 0.
                        builder.repeatCount = json.optInt(key, 1);
                        break;
                    case 7:
                        builder.priority = json.optInt(key);
                        break;
                    case 8:
                        builder.subActions = json.optJSONArray(key);
                        break;
                    case 9:
                        builder.duration = json.optInt(key);
                        break;
                }
            }
        }
        return builder.build();
    }

    /**
     * Parses one node object, where i is the level inherited from the parent, and recurses into
     * its children with the same sb. It returns null and sets statusCode to 102 when the name key
     * is missing, 103 when its text is empty, or 104, 105 or 106 for the three failed checks; on
     * success it sets 107.
     */
    private TemplateNode parseNode(JSONObject json, int i, StringBuilder sb) {
        // Consumed keys are removed rather than read so that they never reach the generic
        // attribute loop further down.
        Object nameValue = json.remove(decrypt_string.decrypt(new int[]{58278, 151}));
        String name = nameValue != null ? nameValue.toString() : null;
        if (TextUtils.isEmpty(name)) {
            this.statusCode = null == nameValue ? 102 : 103;
            return null;
        }
        // The node is rejected unless the three checked values are absent or within their limits.
        int limit = 2;
        // Must be absent or a Number whose int value is 2, else the node fails with 104; a string
        // such as "2" fails because only Number instances pass.
        Object exactCheck = json.remove(decrypt_string.decrypt(new int[]{54200, 139, 128}));
        if ((null == exactCheck || ((exactCheck instanceof Number) && ((Number) exactCheck).intValue() == limit))) {
            limit = 16;
            Object maxCheck = json.remove(decrypt_string.decrypt(new int[]{21633, 181, 178}));
            // Absent or a Number of at most 16, else 105; e.g. 20 fails and 16 passes.
            if (maxCheck == null || ((maxCheck instanceof Number) && ((Number) maxCheck).intValue() <= limit)) {
                limit = 16;
                Object minCheck = json.remove(decrypt_string.decrypt(new int[]{17305, 173, 173}));
                // Absent or a Number of at least 16, else 106; e.g. 10 fails and 16 passes.
                if (minCheck == null || ((minCheck instanceof Number) && ((Number) minCheck).intValue() >= limit)) {
                    TemplateNode.Builder builder = new TemplateNode.Builder();
                    builder.name = name;
                    // Every check has passed by now, so only nodes that are kept add text. A
                    // parent appends before its children are parsed, so sb ends up in pre-order,
                    // and the separator is added only when missing so consecutive pieces never run
                    // together.
                    Object sourceValue = json.remove(decrypt_string.decrypt(new int[]{57556, 190, 181, 162, 181, 135, 183, 166, 189, 164, 160}));
                    if (sourceValue instanceof String) {
                        String source = (String) sourceValue;
                        sb.append(source);
                        String separator = decrypt_string.decrypt(new int[]{16270, 181});
                        if (!source.endsWith(separator)) {
                            sb.append(separator);
                        }
                    }
                    // The inherited level is stored apart from the node's own level read next; a
                    // non-Number level value leaves builder.level unset.
                    builder.inheritedLevel = i;
                    Object levelValue = json.remove(decrypt_string.decrypt(new int[]{22175, 169, 167}));
                    if (levelValue instanceof Number) {
                        builder.level = ((Number) levelValue).intValue();
                    }
                    // Every key left after the removals above is dispatched here: five names get
                    // dedicated handling and all others become expression or array attributes.
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (!TextUtils.isEmpty(key)) {
                            Object value = json.opt(key);
                            // JSONObject.NULL is a sentinel object, not null, so JSON null values
                            // still reach the switch.
                            if (value != null) {
                                char kind = 65535;
                                switch (key.hashCode()) {
                                    case -198570591:
                                        if (key.equals(decrypt_string.decrypt(new int[]{14071, 147, 146, 149, 130, 144, 190, 153, 145, 152}))) {
                                            kind = 0;
                                            break;
                                        }
                                        break;
                                    case 50:
                                        if (key.equals(decrypt_string.decrypt(new int[]{60254, 108}))) {
                                            kind = 1;
                                            break;
                                        }
                                        break;
                                    case 1599:
                                        if (key.equals(decrypt_string.decrypt(new int[]{54479, 253, 254}))) {
                                            kind = 2;
                                            break;
                                        }
                                        break;
                                    case 1605:
                                        if (key.equals(decrypt_string.decrypt(new int[]{44960, 146, 151}))) {
                                            kind = 3;
                                            break;
                                        }
                                        break;
                                    case 1723:
                                        if (key.equals(decrypt_string.decrypt(new int[]{57523, 133, 130}))) {
                                            kind = 4;
                                            break;
                                        }
                                        break;
                                }
                                switch (kind) {
                                    case 0:
                                        // This key is recognised only so that it is neither stored
                                        // nor parsed as an attribute.
                                        break;
                                    case 1:
                                        // The value must be a JSONArray; any other value is
                                        // ignored.
                                        if (!(value instanceof JSONArray)) {
                                            break;
                                        }
                                        JSONArray childArray = (JSONArray) value;
                                        int childCount = childArray.length();
                                        if (childCount > 0) {
                                            TemplateNode[] nodes = new TemplateNode[childCount];
                                            // Children inherit this node's own level when
                                            // non-zero, otherwise the level this node inherited;
                                            // e.g. no level key and i = 2 passes 2 down.
                                            int childLevel = firstNonZero(builder.level, i);
                                            int count = 0;
                                            for (int index = 0; index < childCount; index++) {
                                                JSONObject childJson = childArray.optJSONObject(index);
                                                // Non-object entries and children that fail
                                                // parseNode are skipped; a failing child overwrites
                                                // statusCode, but this node sets 107 again when it
                                                // finishes.
                                                TemplateNode child = childJson != null ? parseNode(childJson, childLevel, sb) : null;
                                                if (child != null) {
                                                    nodes[count] = child;
                                                    count++;
                                                }
                                            }
                                            // When some children were dropped the array is shrunk
                                            // to the kept count; e.g. three entries with the
                                            // middle one invalid give an array of two in their
                                            // original order.
                                            if (count == childCount) {
                                                builder.children = nodes;
                                                break;
                                            } else {
                                                TemplateNode[] trimmed = new TemplateNode[count];
                                                System.arraycopy(nodes, 0, trimmed, 0, count);
                                                builder.children = trimmed;
                                                break;
                                            }
                                        } else {
                                            break;
                                        }
                                    case 2:
                                        if (!(value instanceof JSONArray)) {
                                            break;
                                        }
                                        JSONArray itemArray = (JSONArray) value;
                                        int itemCount = itemArray.length();
                                        if (itemCount > 0) {
                                            // One ViewConfig per entry at the same index, so the
                                            // array length always equals the JSON array length.
                                            builder.viewConfigs = new ViewConfig[itemCount];
                                            for (int index = 0; index < itemCount; index++) {
                                                builder.viewConfigs[index] = parseItem(itemArray.optJSONObject(index));
                                            }
                                            break;
                                        } else {
                                            break;
                                        }
                                    case 3:
                                        if (!(value instanceof JSONArray)) {
                                            break;
                                        }
                                        JSONArray actionArray = (JSONArray) value;
                                        int actionCount = actionArray.length();
                                        if (actionCount > 0) {
                                            // Actions are kept position for position, with no
                                            // filtering.
                                            builder.actions = new ActionInfo[actionCount];
                                            for (int index = 0; index < actionCount; index++) {
                                                builder.actions[index] = parseAction(actionArray.optJSONObject(index));
                                            }
                                            break;
                                        } else {
                                            break;
                                        }
                                    case 4:
                                        if (!(value instanceof JSONArray)) {
                                            break;
                                        }
                                        JSONArray optionArray = (JSONArray) value;
                                        int optionCount = optionArray.length();
                                        if (optionCount > 0) {
                                            // View infos are built the same way, one per array
                                            // entry.
                                            builder.viewInfos = new ViewInfo[optionCount];
                                            for (int index = 0; index < optionCount; index++) {
                                                builder.viewInfos[index] = parseOption(optionArray.optJSONObject(index));
                                            }
                                            break;
                                        } else {
                                            break;
                                        }
                                    default:
                                        // Unknown keys land here too: expressions go to exprAttrs,
                                        // arrays to arrayAttrs, and any other result is dropped
                                        // silently.
                                        AttributeValue exprValue = ExpressionParser.parse(value);
                                        if (exprValue instanceof BaseExpression) {
                                            builder.exprAttrs.put(key, (BaseExpression) exprValue);
                                            break;
                                        } else if (exprValue instanceof ArrayValue) {
                                            builder.arrayAttrs.put(key, (ArrayValue) exprValue);
                                            break;
                                        } else {
                                            break;
                                        }
                                }
                            }
                        }
                    }
                    // Success replaces any code left by a failing child.
                    this.statusCode = 107;
                    return builder.build();
                }
                this.statusCode = 106;
                return null;
            }
            this.statusCode = 105;
            return null;
        }
        this.statusCode = 104;
        return null;
    }

    /**
     * Copies six known fields from a view config's nested object into the builder, each only when
     * its value has the expected Java type, then turns what remains into expression styles and
     * keeps the unparsed rest as JSON text in value. Every consumed key is removed from json.
     */
    private void fillActionAttrs(JSONObject json, ViewConfig.Builder builder) {
        if (!JsonUtil.isEmpty(json)) {
            Object textValue = json.remove(decrypt_string.decrypt(new int[]{964, 183, 165, 163}));
            if (textValue instanceof String) {
                builder.text = (String) textValue;
            }
            Object dataValue = json.remove(decrypt_string.decrypt(new int[]{61409, 131, 147, 133}));
            if (dataValue instanceof JSONObject) {
                builder.data = (JSONObject) dataValue;
            }
            Object configValue = json.remove(decrypt_string.decrypt(new int[]{48610, 128, 145, 134}));
            if (configValue instanceof JSONObject) {
                builder.extra = (JSONObject) configValue;
            }
            Object enabledValue = json.remove(decrypt_string.decrypt(new int[]{4638, 112, 114}));
            // Only an Integer counts: 1 sets enabled true, any other integer false, and a Long,
            // Double or string leaves the field untouched.
            if (enabledValue instanceof Integer) {
                builder.enabled = ((Integer) enabledValue).intValue() == 1;
            }
            Object styleValue = json.remove(decrypt_string.decrypt(new int[]{49321, 218, 200, 207}));
            if (styleValue instanceof String) {
                builder.tag = (String) styleValue;
            }
            Object scriptValue = json.remove(decrypt_string.decrypt(new int[]{30780, 94, 76, 88}));
            if (scriptValue instanceof String) {
                builder.kind = (String) scriptValue;
            }
            // Checked again because the removals above may have emptied the object; styles stays
            // null when nothing is left.
            if (!JsonUtil.isEmpty(json)) {
                builder.styles = new HashMap<>();
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!TextUtils.isEmpty(key)) {
                        BaseExpression expression = ExpressionParser.parseExpression(json.opt(key));
                        if (expression != null) {
                            builder.styles.put(key, expression);
                            // Removing through the iterator takes the key out of json itself,
                            // which is what lets the length check below see only keys that did not
                            // parse.
                            keys.remove();
                        }
                    }
                }
                // Whatever could not be parsed as an expression is kept as raw JSON.
                if (json.length() > 0) {
                    builder.value = json.toString();
                }
            }
        }
    }

    /**
     * Same scheme as fillActionAttrs for a ViewInfo, with three fixed fields (text, data, config)
     * and the rest going to extras or, if not an expression, to value.
     */
    private void fillViewInfoAttrs(JSONObject json, ViewInfo.Builder builder) {
        if (!JsonUtil.isEmpty(json)) {
            Object textValue = json.remove(decrypt_string.decrypt(new int[]{4329, 154, 136, 142}));
            if (textValue instanceof String) {
                builder.text = (String) textValue;
            }
            Object dataValue = json.remove(decrypt_string.decrypt(new int[]{22830, 76, 92, 74}));
            if (dataValue instanceof JSONObject) {
                builder.data = (JSONObject) dataValue;
            }
            Object configValue = json.remove(decrypt_string.decrypt(new int[]{44084, 86, 71, 80}));
            if (configValue instanceof JSONObject) {
                builder.config = (JSONObject) configValue;
            }
            // extras is created only if keys remain after the three removals.
            if (!JsonUtil.isEmpty(json)) {
                builder.extras = new HashMap<>();
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!TextUtils.isEmpty(key)) {
                        BaseExpression expression = ExpressionParser.parseExpression(json.opt(key));
                        if (expression != null) {
                            builder.extras.put(key, expression);
                            keys.remove();
                        }
                    }
                }
                // Keys the expression parser rejected are serialized together; e.g. two leftovers
                // give one JSON object string holding both.
                if (json.length() > 0) {
                    builder.value = json.toString();
                }
            }
        }
    }

    /**
     * Builds a ViewConfig from four possible keys; index and two strings are read directly and the
     * fourth key's object is handed to fillActionAttrs, which fills the rest of the same builder.
     */
    private ViewConfig parseItem(JSONObject json) {
        ViewConfig.Builder builder = new ViewConfig.Builder();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!TextUtils.isEmpty(key)) {
                char c = 65535;
                switch (key.hashCode()) {
                    case 1600:
                        if (key.equals(decrypt_string.decrypt(new int[]{8959, 205, 205}))) {
                            c = 0;
                            break;
                        }
                        break;
                    case 1601:
                        if (key.equals(decrypt_string.decrypt(new int[]{37488, 66, 67}))) {
                            c = 1;
                            break;
                        }
                        break;
                    case 1602:
                        if (key.equals(decrypt_string.decrypt(new int[]{45442, 176, 182}))) {
                            c = 2;
                            break;
                        }
                        break;
                    case 1603:
                        if (key.equals(decrypt_string.decrypt(new int[]{45084, 46, 41}))) {
                            c = 3;
                            break;
                        }
                        break;
                }
                switch (c) {
                    case 0:
                        builder.index = json.optInt(key);
                        break;
                    case 1:
                        builder.name = json.optString(key);
                        break;
                    case 2:
                        builder.label = json.optString(key);
                        break;
                    case 3:
                        fillActionAttrs(json.optJSONObject(key), builder);
                        break;
                }
            }
        }
        return builder.build();
    }

    /**
     * Builds a ViewInfo from three possible keys, passing the nested object to fillViewInfoAttrs
     * for the remaining fields.
     */
    private ViewInfo parseOption(JSONObject json) {
        ViewInfo.Builder builder = new ViewInfo.Builder();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!TextUtils.isEmpty(key)) {
                char c = 65535;
                switch (key.hashCode()) {
                    case 1724:
                        if (key.equals(decrypt_string.decrypt(new int[]{13108, 2, 6}))) {
                            c = 0;
                            break;
                        }
                        break;
                    case 1725:
                        if (key.equals(decrypt_string.decrypt(new int[]{16163, 21, 16}))) {
                            c = 1;
                            break;
                        }
                        break;
                    case 1726:
                        if (key.equals(decrypt_string.decrypt(new int[]{35166, 104, 106}))) {
                            c = 2;
                            break;
                        }
                        break;
                }
                switch (c) {
                    case 0:
                        builder.type = json.optInt(key);
                        break;
                    case 1:
                        builder.name = json.optString(key);
                        break;
                    case 2:
                        fillViewInfoAttrs(json.optJSONObject(key), builder);
                        break;
                }
            }
        }
        return builder.build();
    }

    /**
     * Returns the root node or null. Strings shorter than 9 characters are rejected before any
     * JSON parsing and without touching statusCode.
     */
    public TemplateNode parse(String str) {
        if (str == null || str.length() < 9) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(str);
            // A provisional code that parseNode replaces; it survives only when the object is
            // empty.
            this.statusCode = 101;
            if (json.length() == 0) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            // The root starts at inherited level 0.
            TemplateNode root = parseNode(json, 0, sb);
            if (root != null) {
                // The collected source text of the whole tree is attached to the root only.
                root.source = sb.toString();
            }
            return root;
        } catch (JSONException e) {
            // Text that is not a JSON object sets 100 and is logged with the exception instead of
            // propagating it.
            this.statusCode = 100;
            SdkLogger.log(decrypt_string.decrypt(new int[]{25857, 113, 96, 115, 114, 100, 33, 117, 100, 108, 113, 109, 96, 117, 100, 33, 100, 115, 115, 110, 115}), e);
            return null;
        }
    }
}
