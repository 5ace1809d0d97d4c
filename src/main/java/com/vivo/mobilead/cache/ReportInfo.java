/*
 * Collects four strings (title, content, category, source) through setters and converts them into
 * a JSONObject with toJson, under keys taken from decrypt_string. Category and source both start
 * with the same decoded default, so a report built without those setters still carries values for
 * them.
 */
package com.vivo.mobilead.cache;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONObject;

public class ReportInfo {

    private String title;
    private String content;
    private String category;
    /**
     * The chained assignment gives category and source the same initial value; it runs as a field
     * initializer, before any setter can be called.
     */
    private String source = category = decrypt_string.decrypt(new int[]{26406});

    /**
     * The argument is stored as title, whatever the parameter's name says.
     */
    public void setTitle(String category) {
        this.title = category;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * The argument is stored as category.
     */
    public void setCategory(String title) {
        this.category = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * A field that is still null has no key in the result, because Android's JSONObject.put
     * removes the key when given a null value. Any exception is logged and null is returned, so
     * callers must handle a null result.
     */
    public JSONObject toJson() {
        try {
            JSONObject object = new JSONObject();
            object.put(decrypt_string.decrypt(new int[]{45476, 215, 203, 209, 214, 199, 193}), title);
            object.put(decrypt_string.decrypt(new int[]{16910, 125, 122, 111, 122, 123, 125}), content);
            object.put(decrypt_string.decrypt(new int[]{29429, 150, 154, 145, 144}), category);
            object.put(decrypt_string.decrypt(new int[]{61714, 96, 119, 115, 97, 125, 124}), source);
            return object;
        } catch (Exception e) {
            VADLog.e(decrypt_string.decrypt(new int[]{12171, 217, 238, 251, 228, 249, 255, 219, 234, 249, 234, 230}), decrypt_string.decrypt(new int[]{43963, 207, 212, 241, 200, 212, 213, 244, 217, 209, 222, 216, 207, 155, 241, 232, 244, 245, 254, 195, 216, 222, 203, 207, 210, 212, 213, 155, 129, 155}) + e);
        }
        return null;
    }
}
