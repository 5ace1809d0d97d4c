package com.bytedance.sdk.component.adexpress.model;

/**
 * The index record kept for a stored template: the group (name) it is listed under, its id and
 * its value (the template's md5), as the meta store saves it per group.
 */
public class TemplateMeta {
    private final String name;
    private final String id;
    private final String value;

    public TemplateMeta(String name, String id, String value) {
        this.name = name;
        this.id = id;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    /** The group name, as the native express cache calls it. */
    public String getGroupId() {
        return name;
    }

    /** The id, as the native express cache calls it. */
    public String getTemplateId() {
        return id;
    }
}
