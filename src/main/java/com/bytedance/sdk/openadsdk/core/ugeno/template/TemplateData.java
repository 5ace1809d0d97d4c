package com.bytedance.sdk.openadsdk.core.ugeno.template;

import com.bytedance.sdk.component.adexpress.model.TemplateNode;

import org.json.JSONObject;

/**
 * The ugeno template bundle the SDK keeps on disk and in memory: a {@link TemplateNode} whose
 * type is the bundle's version and whose resources are the files the templates need.
 */
public class TemplateData extends TemplateNode {

    public TemplateData() {
    }

    /** A copy of the given bundle; a null bundle gives an empty (invalid) one. */
    public TemplateData(TemplateNode bundle) {
        if (bundle != null) {
            setName(bundle.getName());
            setType(bundle.getType());
            setValue(bundle.getValue());
            setResources(bundle.getResources());
        }
    }

    /** The bundle the given config JSON describes; an invalid config gives an empty (invalid) one. */
    public TemplateData(JSONObject config) {
        this(TemplateNode.fromJson(config));
    }

    /** The bundle read from its JSON (as written by toJson), or null when it is not a valid bundle. */
    public static TemplateData fromJson2(JSONObject json) {
        TemplateNode node = TemplateNode.fromJson(json);
        return node == null ? null : new TemplateData(node);
    }

    public String getVersion() {
        return getType();
    }
}
