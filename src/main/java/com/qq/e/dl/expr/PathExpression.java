/*
 * Resolves a path against a JSON object. The constructor splits the text into name and index
 * segments once, and evaluate walks them from the root, with each segment selecting from the
 * previous result. When that walk yields null, evaluate falls back to PathResolver.resolve.
 */
package com.qq.e.dl.expr;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class PathExpression extends BaseExpression {
    /**
     * Null when the path has an empty piece or a malformed index; evaluate then returns null.
     */
    private final List<PathSegment> segments;


    PathExpression(String raw) {
        super(raw);
        segments = parseSegments(raw);
    }

    private List<PathSegment> parseSegments(String path) {
        String[] array = path.split(decrypt_string.decrypt(new int[]{26716, 0, 114, 32, 0, 7}));
        if (array != null && array.length > 0) {
            List<PathSegment> segments = new ArrayList<>(array.length);
            for (String key : array) {
                if (TextUtils.isEmpty(key)) {
                    return null;
                }
                // A piece with the index suffix loses its last character, and the rest must parse
                // as an int, so a non-numeric index rejects the whole path.
                if (key.endsWith(decrypt_string.decrypt(new int[]{56426, 55}))) {
                    try {
                        String subStr = key.substring(0, key.length() - 1);
                        int index = Integer.parseInt(subStr);
                        PathSegment segment = new PathSegment(index);
                        segments.add(segment);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                } else {
                    PathSegment segment = new PathSegment(key);
                    segments.add(segment);
                }
            }
            return segments;
        }
        return null;
    }

    private Object resolveSegments(JSONObject jsonObject) {
        int index = 0;
        Object result = jsonObject;
        // Stops at the first null, so later segments never see a missing value.
        while (index < segments.size() && result != null) {
            result = segments.get(index).select(result);
            index++;
        }
        return result;
    }

    @Override
    public AttributeValue obtain() {
        // Returns the same instance, which parseCached shares across every parse of the same path
        // text.
        return this;
    }

    @Override
    Object evaluate(JSONObject jsonObject) {
        if (jsonObject == null || jsonObject.length() <= 0) {
            return null;
        }
        if (segments == null || segments.size() <= 0) {
            return null;
        }
        Object result = resolveSegments(jsonObject);
        if (result == null) {
            result = PathResolver.resolve(jsonObject, segments);
        }

        return result;
    }
}
