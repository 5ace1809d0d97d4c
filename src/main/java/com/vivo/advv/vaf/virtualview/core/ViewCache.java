package com.vivo.advv.vaf.virtualview.core;

import com.vivo.advv.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The data expressions of one built template: which view attribute takes which "${path}" of the
 * data given to setVData.
 */
public class ViewCache {
    public static final int TYPE_INT = 0;
    public static final int TYPE_FLOAT = 1;
    public static final int TYPE_STRING = 2;

    private static final class Item {
        final ViewBase view;
        final int key;
        final String expression;
        final int type;

        Item(ViewBase view, int key, String expression, int type) {
            this.view = view;
            this.key = key;
            this.expression = expression;
            this.type = type;
        }
    }

    private final List<Item> items = new ArrayList<>();

    /** Remembers that the view's attribute key takes the value of expression; type is a TYPE_* hint. */
    public void put(ViewBase view, int key, String expression, int type) {
        items.add(new Item(view, key, expression, type));
    }

    /** Looks up a dotted path ("a.b", "list.0") in the data; null when absent. */
    public static Object resolve(Object data, String path) {
        Object current = data;
        for (String part : path.split("\\.")) {
            if (current instanceof JSONObject) {
                current = ((JSONObject) current).opt(part);
            } else if (current instanceof JSONArray) {
                try {
                    current = ((JSONArray) current).opt(Integer.parseInt(part));
                } catch (NumberFormatException e) {
                    return null;
                }
            } else {
                return null;
            }
            if (current == null || current == JSONObject.NULL) {
                return null;
            }
        }
        return current;
    }

    /** Sets every remembered attribute from the data, then lets each touched view apply its values. */
    public void bind(Object data) {
        Set<ViewBase> touched = new LinkedHashSet<>();
        for (Item item : items) {
            Object value = resolve(data, Utils.elPath(item.expression));
            if (value == null) {
                continue;
            }
            if (value instanceof Number) {
                Number number = (Number) value;
                if (item.type == TYPE_FLOAT || value instanceof Double || value instanceof Float) {
                    // A decimal the view takes no float for, as a price in a text, goes in as text.
                    if (!item.view.setAttribute(item.key, number.floatValue())) {
                        item.view.setAttribute(item.key, String.valueOf(value));
                    }
                } else {
                    item.view.setAttribute(item.key, number.intValue());
                }
            } else {
                item.view.setAttribute(item.key, String.valueOf(value));
            }
            touched.add(item.view);
        }
        for (ViewBase view : touched) {
            view.onParseValueFinished(view.mScaleFactor);
        }
    }
}
