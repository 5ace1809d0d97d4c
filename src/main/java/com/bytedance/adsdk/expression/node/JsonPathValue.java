/*
 * Resolves a delimited path against a JSON context. Evaluate takes the root object from the
 * context map under a fixed key and walks the path one segment at a time through lookup and
 * lookupSegments. A segment is either a plain key or a name followed by an integer index placed
 * between two decrypted markers, which selects an element of a JSONArray. Intermediate values that
 * are JSON strings are parsed into objects so the walk can continue. JSONObject.NULL at the end
 * becomes Java null.
 */
package com.bytedance.adsdk.expression.node;

import android.text.TextUtils;

import com.bytedance.adsdk.expression.engine.ast.PathSegment;
import com.bytedance.adsdk.expression.engine.type.ExpressionType;
import com.bytedance.adsdk.expression.engine.type.NodeType;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json 取值
 */
public class JsonPathValue implements PathSegment {

    private final String path;

    public JsonPathValue(String path) {
        this.path = path;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> contexts) {

        // An absent or empty context map yields null before any lookup.
        if (contexts == null || contexts.size() <= 0) {
            return null;
        }

        JSONObject rootJsonObj = contexts.get(decrypt_string.decrypt(new int[]{34056, 108, 109, 110, 105, 125, 100, 124, 87, 99, 109, 113}));


        Object lookup = lookup(path, rootJsonObj);
        // JSONObject.NULL marks an explicit JSON null. It is turned into Java null so callers see
        // a single kind of missing value.
        if (lookup == JSONObject.NULL) {
            return null;
        }

        return lookup;
    }

    @Override
    public NodeType getType() {
        return ExpressionType.VARIABLE;
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{37612, 186, 141, 158, 133, 141, 142, 128, 137, 162, 131, 136, 137, 204, 183, 128, 133, 152, 137, 158, 141, 128, 159, 209}) + path + decrypt_string.decrypt(new int[]{61827, 222});
    }

    @Override
    public String describe() {
        return path;
    }

    public Object lookup(String absPath, JSONObject contextObj) {
        if (TextUtils.isEmpty(absPath)) {
            return null;
        }
        // String.split treats the decrypted delimiter as a regular expression. Each resulting
        // piece is one path segment, walked starting from index 0.
        String[] paths = absPath.split(decrypt_string.decrypt(new int[]{37002, 214, 164}));
        return lookupSegments(paths, 0, contextObj);
    }

    private Object lookupSegments(String[] itemSegments, int index,
                                  JSONObject contextObj) {
        // Returns null when the segments run out or the current object is missing, which also ends
        // the recursion when an intermediate key is absent.
        if (itemSegments == null || itemSegments.length <= 0 || index >= itemSegments.length || contextObj == null) {
            return null;
        }
        Object node = null;
        String fragment = itemSegments[index];
        int startArr = fragment.indexOf(decrypt_string.decrypt(new int[]{54349, 22}));
        int endArr = fragment.indexOf(decrypt_string.decrypt(new int[]{2969, 196}));
        // The segment counts as an array access only when both markers are present and the opening
        // one comes first. Otherwise the whole segment is used as an object key.
        if (startArr < 0 || endArr < 0 || startArr > endArr) {
            node = contextObj.opt(fragment);
        } else {
            String arrName = fragment.substring(0, startArr);
            int arrayIndex = 0;
            try {
                // The text between the markers must parse as an int, or the lookup returns null.
                // An index that is out of range makes JSONArray.opt return null.
                arrayIndex = Integer.parseInt(fragment.substring(startArr + 1, endArr));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return null;
            }
            Object nObj = contextObj.opt(arrName);
            if (nObj instanceof JSONArray) {
                node = ((JSONArray) nObj).opt(arrayIndex);
            } else {
                node = null;
            }
        }

        // On the last segment, the value is returned as is, whatever its type.
        if (index == itemSegments.length - 1) {
            return node;
        }

        // A string intermediate value is parsed as a JSON object and the walk continues inside it.
        // If the string is not valid JSON, the string itself is returned and the remaining
        // segments are ignored.
        if (node instanceof String) {
            try {
                JSONObject newJsonObj = new JSONObject((String) node);
                return lookupSegments(itemSegments, index + 1, newJsonObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return node;
        } else if (node instanceof JSONObject) {
            return lookupSegments(itemSegments, index + 1, (JSONObject) node);
        }
        // Any other intermediate type, such as a number or an array, cannot be descended into, so
        // the result is null.
        return null;
    }
}
