package com.bytedance.sdk.component.adexpress.dynamic.model;

import java.util.List;

/** One laid-out box of a dynamic template: its node, position and size, and its child rows. */
public class LayoutItem {
    public String id;
    public LayoutNode node;
    public LayoutItem parent;
    public float left;
    public float top;
    public float width;
    public float height;
    /** The width available to the box's content. */
    public float limit;
    /** The row (nodes) of its parent the box sits in. */
    public List<LayoutNode> row;
    /** The child boxes, row by row. */
    public List<List<LayoutItem>> groups;
}
