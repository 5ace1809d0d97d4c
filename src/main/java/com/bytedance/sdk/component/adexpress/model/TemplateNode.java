/*
 * Holds one node of an ad template tree (name, type, text value, a list of resources, an optional
 * style and named child nodes) and converts it to and from JSON. fromJson reads the fields,
 * resources, children and style, recursing into each child and dropping any child that fails
 * validation. toJson writes the same shape back, recursing through the children with the same key
 * strings. A node whose name, type or value is empty counts as invalid: fromJson returns null for
 * it and toJsonString yields null. The children map is concurrent, so it can be filled and
 * iterated from different threads without a ConcurrentModificationException.
 */
package com.bytedance.sdk.component.adexpress.model;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 模板结构信息封装 *
 */
public class TemplateNode {

    /**
     * 节点名字
     */
    private String name;

    /**
     * 节点类型
     */
    private String type;

    /**
     * 节点文本值
     */
    private String value;

    /**
     * 节点携带资源 *
     */
    private List<Resource> resources;


    /**
     * 样式集合 *
     */
    private Props style;

    /**
     * 子节点集合 *
     */
    private Map<String, TemplateNode> children = new ConcurrentHashMap<String, TemplateNode>();

    /**
     * Returns the live map, not a copy; fromJson fills children through it, and toJson serialises
     * whatever it holds at the moment of the call.
     */
    public Map<String, TemplateNode> getChildren() {
        return children;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setStyle(Props style) {
        this.style = style;
    }

    public Props getStyle() {
        return style;
    }

    /**
     * Creates an empty list on first access, so callers never get null; adding to the returned
     * list changes this node.
     */
    public List<Resource> getResources() {
        if (resources == null) {
            resources = new ArrayList<>();
        }
        return resources;
    }

    /**
     * A null argument becomes a fresh empty list, so the field stays non-null after any call.
     */
    public void setResources(List<Resource> resources) {
        if (resources != null) {
            this.resources = resources;
        } else {
            this.resources = new ArrayList<>();
        }
    }


    /**
     * All three strings must be non-empty. fromJson reads a missing key as "" through optString,
     * so a node with a name and type but no value fails here.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(getValue())
                && !TextUtils.isEmpty(getType())
                && !TextUtils.isEmpty(getName());
    }


    /*
     *
     * 将节点转化为Json对象
     *
     */
    public JSONObject toJson() {
        // Each step sits in its own try, and any failure makes the whole method return null rather
        // than a partly filled object.
        JSONObject jsonObject = null;
        //初始化对象
        try {
            jsonObject = new JSONObject();
        } catch (Throwable e) {
            return null;
        }
        try {
            // putOpt skips the key when the value is null, so an unset name leaves no entry
            // instead of failing.
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{60546, 236, 227, 239, 231}), getName());
        } catch (Throwable e) {
            return null;
        }
        try {
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{43205, 179, 160, 183, 182, 172, 170, 171}), getType());
        } catch (Throwable e) {
            return null;
        }
        try {
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{14144, 45, 33, 41, 46}), getValue());
        } catch (Throwable e) {
            return null;
        }
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray();
        } catch (Throwable e) {
            return null;
        }
        // getResources never returns null, so the resources array is always written, empty when
        // the node has none.
        List<Resource> resources = getResources();
        if (resources != null) {
            Iterator<Resource> iterator = null;
            try {
                iterator = getResources().iterator();
            } catch (Throwable e) {
                return null;
            }
            while (true) {
                Resource resource = null;
                JSONObject json = null;
                try {
                    if (!iterator.hasNext()) break;
                    resource = iterator.next();
                    json = new JSONObject();
                } catch (Throwable e) {
                    return null;
                }
                try {
                    // The first two resource keys use the same key strings as the name and value
                    // entries of the style block further down.
                    json.putOpt(decrypt_string.decrypt(new int[]{22551, 98, 101, 123}), resource.getName());
                } catch (Throwable e) {
                    return null;
                }
                try {
                    json.putOpt(decrypt_string.decrypt(new int[]{19839, 18, 27, 74}), resource.getUrl());
                } catch (Throwable e) {
                    return null;
                }
                try {
                    json.putOpt(decrypt_string.decrypt(new int[]{36712, 4, 13, 30, 13, 4}), resource.getType());
                } catch (Throwable e) {
                    return null;
                }
                try {
                    // Resources are written in list order, one JSON object each.
                    jsonArray.put(json);
                } catch (Throwable e) {
                    return null;
                }
            }
        }
        try {
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{17918, 140, 155, 141, 145, 139, 140, 157, 155, 141}), jsonArray);
        } catch (Throwable e) {
            return null;
        }

        //获取子节点 并进行循环解析
        if (children.isEmpty() == false) {
            JSONObject group = null;
            try {
                // isNULL stays true when every child looked up is null; in that case no children
                // object is added to the output.
                boolean isNULL = true;
                group = new JSONObject();
                //获取子节点集合
                for (String key : children.keySet()) {
                    TemplateNode child = children.get(key);
                    if (child != null) {
                        // Recursive call. When a child's own serialisation fails it yields null,
                        // and JSONObject.put with a null value removes the key rather than storing
                        // it.
                        group.put(key, child.toJson());
                        isNULL = false;
                    }
                }
                if (isNULL == false) {
                    try {
                        jsonObject.put(decrypt_string.decrypt(new int[]{55136, 5, 14, 7, 9, 14, 5, 19}), group);
                    } catch (Throwable e) {
                        return null;
                    }
                }
            } catch (Throwable e) {
                return null;
            }
        }
        //转化
        try {
            // The style block holds the style's name, its value and an object built from the
            // attribute pairs. A later pair with the same first element overwrites an earlier one.
            Props style = getStyle();
            if (style != null) {
                JSONObject styles = new JSONObject();
                try {
                    styles.put(decrypt_string.decrypt(new int[]{22551, 98, 101, 123}), style.name);
                } catch (Throwable e) {
                    return null;
                }
                try {
                    styles.put(decrypt_string.decrypt(new int[]{19839, 18, 27, 74}), style.value);
                } catch (Throwable e) {
                    return null;
                }
                JSONObject attr = new JSONObject();
                List<Pair<String, String>> attributes = style.getAttributes();
                if (attributes != null) {
                    for (Pair<String, String> pair : attributes) {
                        try {
                            attr.put(pair.first, pair.second);
                        } catch (Throwable e) {
                            return null;
                        }
                    }
                }
                try {
                    styles.put(decrypt_string.decrypt(new int[]{41689, 180, 184, 169}), attr);
                } catch (Throwable e) {
                    return null;
                }
                try {
                    // Put only when a style is set, so a node without a style has no entry under
                    // this key.
                    jsonObject.putOpt(decrypt_string.decrypt(new int[]{64287, 109, 122, 108, 112, 106, 109, 124, 122, 108, 64, 126, 109, 124, 119, 118, 105, 122}), styles);
                } catch (Throwable e) {
                    return null;
                }
            }
        } catch (Throwable e) {
            return null;
        }
        try {
            return jsonObject;
        } catch (Throwable e) {
            return null;
        }

    }

    /**
     * 将模板转化为Json字符串 *
     */
    /** The text a bundle file holds: the node as JSON (null for an invalid node). */
    public String getContent() {
        return toJsonString();
    }

    public String toJsonString() {
        if (isValid()) {
            JSONObject json = toJson();
            if (json != null) {
                return json.toString();
            }
        }
        return null;
    }

    /**
     * 将 json 字符串 转化为模板对象 *
     */
    public static TemplateNode fromJsonString(String jsonString) {
        // A null string returns null without parsing.
        if (jsonString == null) {
            return null;
        }
        TemplateNode node = null;
        try {
            // Malformed JSON throws here, and the empty catch turns that into a null result.
            node = fromJson(new JSONObject(jsonString));
        } catch (Exception e) {
        }
        return node;
    }

    /**
     * 将json对象转化为模板 *
     */
    public static TemplateNode fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        TemplateNode node = new TemplateNode();
        // optString gives "" for a missing key, which makes the isValid check at the end fail.
        node.setName(jsonObject.optString(decrypt_string.decrypt(new int[]{2965, 251, 244, 248, 240})));
        node.setType(jsonObject.optString(decrypt_string.decrypt(new int[]{48803, 213, 198, 209, 208, 202, 204, 205})));
        node.setValue(jsonObject.optString(decrypt_string.decrypt(new int[]{5195, 38, 42, 34, 37})));
        //获取资源集合
        JSONArray res = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{60072, 218, 205, 219, 199, 221, 218, 203, 205, 219}));
        // The list is always created, so the node gets an empty resource list when the array is
        // missing or empty.
        List<TemplateNode.Resource> resources = new ArrayList<TemplateNode.Resource>();

        if (res != null && res.length() > 0) {
            TemplateNode.Resource resource = null;
            for (int i = 0; i < res.length(); i++) {
                JSONObject r = res.optJSONObject(i);
                resource = new TemplateNode.Resource();
                resource.setName(r.optString(decrypt_string.decrypt(new int[]{35961, 12, 11, 21})));
                resource.setUrl(r.optString(decrypt_string.decrypt(new int[]{59322, 215, 222, 143})));
                // The resource type is read as an int and defaults to 0 when it is absent or not
                // numeric.
                resource.setType(r.optInt(decrypt_string.decrypt(new int[]{24375, 91, 82, 65, 82, 91})));
                resources.add(resource);
            }
        }
        node.setResources(resources);
        //获取子节点
        try {
            // Each child's JSON key becomes its map key. Each child is parsed recursively and
            // dropped when it comes back null. An exception stops the loop and is logged, and the
            // children already added stay in place.
            JSONObject children = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{5528, 253, 246, 255, 241, 246, 253, 235}));
            if (children != null) {
                TemplateNode item = null;
                Iterator<String> keys = children.keys();
                String key = null;
                while (keys.hasNext()) {
                    key = keys.next();
                    item = fromJson(children.optJSONObject(key));
                    if (item != null) {
                        node.getChildren().put(key, item);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error(decrypt_string.decrypt(new int[]{20397, 200, 195, 202, 196, 195, 200}), decrypt_string.decrypt(new int[]{32542, 110, 127, 108, 109, 123, 62, 123, 102, 125, 123, 110, 106, 119, 113, 112, 36}) + e.getMessage());
        }
        //解析样式数据
        if (jsonObject.has(decrypt_string.decrypt(new int[]{11, 121, 110, 120, 100, 126, 121, 104, 110, 120, 84, 106, 121, 104, 99, 98, 125, 110}))) {
            // The style is read only when the key exists and holds an object. Every attribute
            // value is taken as a string through optString, in the JSON object's key order.
            JSONObject p = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{11, 121, 110, 120, 100, 126, 121, 104, 110, 120, 84, 106, 121, 104, 99, 98, 125, 110}));
            if (p != null) {
                Props style = new Props();
                style.setName(p.optString(decrypt_string.decrypt(new int[]{35961, 12, 11, 21})));
                style.setValue(p.optString(decrypt_string.decrypt(new int[]{59322, 215, 222, 143})));
                JSONObject attributes = p.optJSONObject(decrypt_string.decrypt(new int[]{45625, 84, 88, 73}));
                if (attributes != null) {
                    Iterator<String> keys = attributes.keys();
                    List<Pair<String, String>> as = new ArrayList<Pair<String, String>>();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = attributes.optString(key);
                        as.add(new Pair<String, String>(key, value));
                    }
                    style.setAttributes(as);
                }
                node.setStyle(style);
            }
        }
        // Validation runs last, so the whole parsed subtree is discarded when this node's own
        // name, type or value is empty.
        if (node.isValid()) {
            return node;
        }
        return null;
    }

    /**
     * 资源 *
     */
    public static class Resource {
        private String name;
        private String url;
        private int type;

        /**
         * Two resources are equal only when this side's name and url are non-null and match the
         * other's; type is ignored. Objects that are not a Resource fall back to identity
         * comparison.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof Resource) {
                return (this.name != null && this.name.equals(((Resource) o).name)) && (this.url != null && this.url.equals(((Resource) o).url));
            }
            return super.equals(o);
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }


    /**
     * 样式数据 *
     */
    public static class Props {
        private String name;
        private String value;
        /**
         * Ordered name/value pairs; toJson copies them into the style's attributes object.
         */
        private List<Pair<String, String>> attributes;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setAttributes(List<Pair<String, String>> attributes) {
            this.attributes = attributes;
        }

        public List<Pair<String, String>> getAttributes() {
            return attributes;
        }
    }
}
