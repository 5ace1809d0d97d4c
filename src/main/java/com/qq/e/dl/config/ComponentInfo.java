package com.qq.e.dl.config;

/**
 * A named, parsed template ready to render: its root node.
 */
public class ComponentInfo {
    public final String name;
    public final TemplateNode node;

    public ComponentInfo(String name, TemplateNode node) {
        this.name = name;
        this.node = node;
    }
}
