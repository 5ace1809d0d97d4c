package com.vivo.advv.vaf.virtualview;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ELIllegalArgumentException;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Builds view trees from template nodes. A node is a JSON object: "type" (a built-in name, or the
 * number a host view was registered under), "children" (for layouts) and its attributes.
 */
public class ViewFactory {
    private final Map<String, ViewBase.IBuilder> builders = new HashMap<>();

    public ViewFactory() {
        ViewBase.IBuilder layout = new Layout.Builder();
        builders.put("FrameLayout", layout);
        builders.put("VHLayout", layout);
        builders.put("Layout", layout);
        builders.put("NText", new NativeText.Builder());
        builders.put("NImage", new NativeImage.Builder());
        builders.put("NLine", new NativeLine.Builder());
    }

    public void registerBuilder(int id, ViewBase.IBuilder builder) {
        builders.put(String.valueOf(id), builder);
    }

    public void registerBuilder(String type, ViewBase.IBuilder builder) {
        builders.put(type, builder);
    }

    public ViewBase newView(String type, VafContext context, ViewCache cache) {
        ViewBase.IBuilder builder = builders.get(type);
        if (builder == null) {
            throw new ELIllegalArgumentException("unknown view type " + type);
        }
        return builder.build(context, cache);
    }

    /** The tree of node, its attributes set (data expressions kept in cache). */
    public ViewBase build(JSONObject node, VafContext context, ViewCache cache) {
        String type = node.optString("type");
        ViewBase view = newView(type, context, cache);
        int nameId = context.getStringLoader().getStringId("name", true);
        if (node.has("name")) {
            view.applyAttribute(nameId, node.opt("name"));
        }
        Iterator<String> keys = node.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if ("type".equals(key) || "children".equals(key) || "name".equals(key)) {
                continue;
            }
            view.applyAttribute(context.getStringLoader().getStringId(key, true), node.opt(key));
        }
        JSONArray children = node.optJSONArray("children");
        if (children != null) {
            if (!(view instanceof Layout)) {
                throw new ELIllegalArgumentException("children under " + type);
            }
            for (int i = 0; i < children.length(); i++) {
                JSONObject child = children.optJSONObject(i);
                if (child != null) {
                    ((Layout) view).addView(build(child, context, cache));
                }
            }
        }
        return view;
    }
}
