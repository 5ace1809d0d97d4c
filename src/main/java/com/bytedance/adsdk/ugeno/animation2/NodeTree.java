/*
 * Turns a JSON template into a tree of NodeData records that ViewBuilder later turns into widgets.
 * The constructor picks a root object, a map of named child templates and a config object, each by
 * one of two keys. From the config it records a name, a label and whether the template came in the
 * keyed form. buildRoot parses the root recursively through parseNode, and getChildren parses each
 * entry of the named map on its own. Every node keeps its own JSON keys, minus its children array,
 * as attrs. The data context is used only to resolve references into the named map.
 */
package com.bytedance.adsdk.ugeno.animation2;

import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.expression.ExpressionResolver;
import com.bytedance.adsdk.ugeno.util.JsonArrayMerger;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构建VNode树节点关系
 */
public class NodeTree {

    /**
     * Read from the config under a key that depends on the keyed form. In the keyed form it falls
     * back to a fixed name when empty or when there is no config. It stays null when the template
     * is null.
     */
    private String name;

    private JSONObject primaryJson;
    private JSONObject childrenJson;

    private String label;
    /**
     * True only when the template has the first of the two root keys. parseNode then adds a suffix
     * to one component type, and ViewBuilder marks widgets interactive from it.
     */
    private boolean keyed;

    private JSONObject dataContext;

    private JSONObject extraJson;

    /**
     * Without an extra object, mergeExtra returns at once for every node.
     */
    public NodeTree(JSONObject template, JSONObject dataContext) {
        this(template, dataContext, null);
    }

    public NodeTree(JSONObject template, JSONObject dataContext, JSONObject extra) {
        // A null template leaves every field null or false, including the data context and extra,
        // so buildRoot and getChildren both return null.
        if (template != null) {
            // The same key that selects the root here also decides the keyed form below. If its
            // value is not an object, the root is null and buildRoot returns null.
            if (template.has(decrypt_string.decrypt(new int[]{26190, 44, 33, 42, 55}))) {
                primaryJson = template.optJSONObject(decrypt_string.decrypt(new int[]{26190, 44, 33, 42, 55}));
            } else {
                primaryJson = template.optJSONObject(decrypt_string.decrypt(new int[]{16452, 41, 37, 45, 42, 27, 48, 33, 41, 52, 40, 37, 48, 33}));
            }
            childrenJson = template.optJSONObject(decrypt_string.decrypt(new int[]{41443, 144, 150, 129, 188, 151, 134, 142, 147, 143, 130, 151, 134, 144}));

            JSONObject configJson;
            if (template.has(decrypt_string.decrypt(new int[]{5974, 59, 51, 34, 55}))) {
                configJson = template.optJSONObject(decrypt_string.decrypt(new int[]{5974, 59, 51, 34, 55}));
            } else {
                configJson = template.optJSONObject(decrypt_string.decrypt(new int[]{53482, 158, 143, 135, 154, 134, 139, 158, 143, 181, 131, 132, 140, 133}));
            }

            if (configJson != null) {
                if (template.has(decrypt_string.decrypt(new int[]{26190, 44, 33, 42, 55}))) {
                    keyed = true;
                    name = configJson.optString(decrypt_string.decrypt(new int[]{63209, 159, 140, 155, 154, 128, 134, 135}));
                    if (TextUtils.isEmpty(name)) {
                        name = decrypt_string.decrypt(new int[]{34731, 152, 133, 155});
                    }
                } else {
                    // Outside the keyed form there is no fallback, so a missing key gives whatever
                    // optString returns.
                    name = configJson.optString(decrypt_string.decrypt(new int[]{54932, 231, 240, 255, 203, 226, 241, 230, 231, 253, 251, 250}));
                }
                // The label is set only when the key exists; otherwise it stays null on every
                // node.
                if (configJson.has(decrypt_string.decrypt(new int[]{9689, 184, 189, 141, 160, 169, 188}))) {
                    this.label = configJson.optString(decrypt_string.decrypt(new int[]{9689, 184, 189, 141, 160, 169, 188}));
                }
            } else {
                // With no config, a keyed template still gets the fixed name; a non-keyed one
                // keeps a null name.
                if (template.has(decrypt_string.decrypt(new int[]{26190, 44, 33, 42, 55}))) {
                    name = decrypt_string.decrypt(new int[]{34731, 152, 133, 155});
                    keyed = true;
                }
            }
            this.dataContext = dataContext;
            this.extraJson = extra;
        }
    }

    /**
     * Each call parses the root again and returns a fresh tree, with a null parent at the top.
     */
    public NodeData buildRoot() {
        return parseNode(primaryJson, null);
    }

    public String getName() {
        return name;
    }

    /**
     * Order follows the map's key iteration. Entries whose value is not a JSON object are dropped,
     * so the list can be shorter than the map.
     */
    public List<NodeData> getChildren() {
        if (childrenJson == null) {
            return null;
        }
        List<NodeData> result = new ArrayList<>();
        Iterator<String> iterator = childrenJson.keys();
        
        while (iterator.hasNext()) {
            String key = iterator.next();
            NodeData data = parseNode(childrenJson.optJSONObject(key), null);
            if (data != null) {
                result.add(data);
            }
        }
        return result;
    }

    /**
     * Recursive: each child array element becomes a NodeData whose parent is this node. A null
     * object ends the branch with null.
     */
    private NodeData parseNode(JSONObject nodeJson, NodeData parentNode) {
        if (nodeJson == null) {
            return null;
        }
        String type;
        String expr;
        // The type uses the same two-key choice as the root and config, so either spelling of the
        // template works.
        if (nodeJson.has(decrypt_string.decrypt(new int[]{46412, 56, 53, 60, 41}))) {
            type = nodeJson.optString(decrypt_string.decrypt(new int[]{46412, 56, 53, 60, 41}));
        } else {
            type = nodeJson.optString(decrypt_string.decrypt(new int[]{59673, 119, 120, 116, 124}));
        }
        expr = nodeJson.optString(decrypt_string.decrypt(new int[]{18575, 230, 235}));
        JSONObject attrs = new JSONObject();
        Iterator<String> iterator = nodeJson.keys();
        
        while (iterator.hasNext()) {
            String key = iterator.next();
            // The children array is left out of attrs because children become NodeData objects
            // below, not attributes.
            if (!TextUtils.equals(key, decrypt_string.decrypt(new int[]{5616, 147, 152, 153, 156, 148, 130, 149, 158}))) {
                Object data1 = null;
                try {
                    data1 = nodeJson.opt(key);
                    attrs.put(key, data1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        NodeData node = new NodeData();
        // ViewBuilder evaluates the expression into the view id.
        node.idExpression = expr;
        // Only in the keyed form does this one type get a suffix appended. ViewBuilder then looks
        // up a different factory for the suffixed name.
        if (keyed && TextUtils.equals(decrypt_string.decrypt(new int[]{49572, 242, 205, 192, 193, 203}), type)) {
            node.value = type + decrypt_string.decrypt(new int[]{10051, 21, 112});
        } else {
            node.value = type;
        }
        node.attrs = attrs;
        node.parent = parentNode;

        // Every node in the tree gets the same tree-wide name and label.
        node.tag = name;
        node.text = label;

        // This runs after attrs is fully copied, because mergeExtra reads its lookup key and
        // overrides from attrs.
        if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{34933, 54, 0, 6, 1, 26, 24, 54, 26, 24, 5, 26, 27, 16, 27, 1}))) {
            // The merged list is written to this node's attrs; the template JSON is left as it is.
            mergeExtra(nodeJson, node.attrs);
        }

        //子节点
        JSONArray childrenArray = nodeJson.optJSONArray(decrypt_string.decrypt(new int[]{5616, 147, 152, 153, 156, 148, 130, 149, 158}));

        if (childrenArray != null && childrenArray.length() > 0) {
            for (int i = 0; i < childrenArray.length(); i++) {
                // Elements that are not JSON objects are skipped, as in getChildren().
                JSONObject childJson = childrenArray.optJSONObject(i);
                if (childJson == null) {
                    continue;
                }
                // Recomputed per child with the same two-key choice as the type above.
                String parentType;
                if (nodeJson.has(decrypt_string.decrypt(new int[]{46412, 56, 53, 60, 41}))) {
                    parentType = nodeJson.optString(decrypt_string.decrypt(new int[]{46412, 56, 53, 60, 41}));
                } else {
                    parentType = nodeJson.optString(decrypt_string.decrypt(new int[]{59673, 119, 120, 116, 124}));
                }
                // The child's expression is evaluated against the data context. For one parent
                // type, the result names an entry in the named map. For example, a result of x
                // parses the map's entry x, and an absent entry makes parseNode return null so the
                // child is skipped.
                String childKey = ExpressionResolver.evaluate(childJson.optString(decrypt_string.decrypt(new int[]{18575, 230, 235})), dataContext);
                
                NodeData child;
                if (TextUtils.equals(parentType, decrypt_string.decrypt(new int[]{49505, 53, 4, 12, 17, 13, 0, 21, 4}))) {
                    final JSONObject childrenJson1 = childrenJson;
                    if (childrenJson1 != null) {
                        child = parseNode(childrenJson1.optJSONObject(childKey), node);
                    } else {
                        child = null;
                    }
                } else {
                    // For every other parent type, the child's own JSON is parsed directly.
                    child = parseNode(childJson, node);
                }
                // Null children are dropped, so a node's child count can be below the array
                // length.
                if (child != null) {
                    node.addChild(child);
                }
            }
        }
        return node;
    }

    public boolean isKeyed() {
        return keyed;
    }

    /**
     * Merges an extra JSON string, chosen by a key taken from the node's attributes, with the
     * node's overrides, and stores nodeJson's list plus the result as a new list in attributes. A
     * parse failure is logged and leaves attributes unchanged.
     */
    private void mergeExtra(JSONObject nodeJson, JSONObject attributes) {
        // Without extra data or attributes nothing changes.
        if (extraJson == null || attributes == null) {
            return;
        }
        String extraKey = attributes.optString(decrypt_string.decrypt(new int[]{50186, 126, 107, 120, 109, 111, 126, 67, 110}));
        try {
            // The looked-up value must be a JSON object string; a parse failure throws and is
            // caught below.
            String extraString = extraJson.optString(extraKey);
            if (TextUtils.isEmpty(extraString)) {
                return;
            }
            // This local shadows the field. Changes go to this parsed copy, and the extra field
            // itself is never modified.
            JSONObject extraJson = new JSONObject(extraString);
            JSONObject overrides = attributes.optJSONObject(decrypt_string.decrypt(new int[]{40351, 235, 254, 237, 248, 250, 235, 207, 237, 240, 239, 236}));
            // Without an overrides object nothing is written back, and the parsed extra is
            // discarded.
            if (overrides != null) {
                Iterator<String> iterator = overrides.keys();
                
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object override = overrides.opt(key);
                    // For this one key, when it exists on both sides, an array override is merged
                    // into the existing array rather than replacing it, and a non-array override
                    // is ignored. Every other key is put, replacing or adding.
                    if (TextUtils.equals(key, decrypt_string.decrypt(new int[]{6575, 202, 217, 202, 193, 219, 220})) && extraJson.has(decrypt_string.decrypt(new int[]{6575, 202, 217, 202, 193, 219, 220}))) {
                        if (override instanceof JSONArray) {
                            //合并
                            JsonArrayMerger.merge(extraJson.optJSONArray(decrypt_string.decrypt(new int[]{6575, 202, 217, 202, 193, 219, 220})), (JSONArray) override);
                        }
                    } else {
                        extraJson.put(key, override);
                    }
                }
                //写回数据
                // A copy of the template's list, so a rebuild or a reused template never gains an
                // entry; each node gets the template's entries plus its own one.
                JSONArray mergedList = new JSONArray();
                JsonArrayMerger.merge(mergedList, nodeJson.optJSONArray(decrypt_string.decrypt(new int[]{21071, 44, 39, 38, 35, 43, 61, 42, 33})));
                mergedList.put(extraJson);

                // Replaces the attribute copied from the template with the enlarged list; nodeJson
                // itself is untouched.
                attributes.put(decrypt_string.decrypt(new int[]{21071, 44, 39, 38, 35, 43, 61, 42, 33}), mergedList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * ViewBuilder's build methods return null for any node failing this check, so the parent skips
     * it.
     */
    public static boolean isValid(NodeData node) {
        return node != null && node.attrs != null;
    }

    /**
     * A plain record whose fields are set directly by parseNode, since they have no setters.
     */
    public static class NodeData {
        private String value;
        private String idExpression;
        private String tag;
        private String text;
        private JSONObject attrs;
        private NodeData parent;
        private List<NodeData> children;

        public String getIdExpression() {
            return idExpression;
        }

        public String getTag() {
            return tag;
        }

        /**
         * 组件名
         */
        public String getValue() {
            return value;
        }

        public JSONObject getAttrs() {
            return attrs;
        }

        public List<NodeData> getChildren() {
            return children;
        }

        /**
         * The list is created lazily, so leaf nodes return null from getChildren; ViewBuilder
         * checks for both null and empty.
         */
        public void addChild(NodeData child) {
            if (children == null) {
                children = new ArrayList<>();
            }
            children.add(child);
        }

        @Override
        public String toString() {
            // Only the id expression and value are shown, not attrs or children.
            return decrypt_string.decrypt(new int[]{24994, 247, 229, 236, 205, 198, 199, 217, 203, 198, 159, 133})
                    +
                    idExpression +
                    '\'' +
                    decrypt_string.decrypt(new int[]{45623, 27, 23, 89, 86, 90, 82, 10, 16})
                    +
                    value +
                    '\'' +
                    '}';
        }
    }
}
